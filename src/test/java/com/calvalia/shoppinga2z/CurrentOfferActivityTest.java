/*
 * Checks the offers screen against the offers data the local server returns. The two offers are
 * listed, and tapping one leads to a page that loads that offer's image URL. Offline, the screen
 * shows a toast and no rows. A WebViewActivity given an id not in offers.json loads nothing.
 */
package com.calvalia.shoppinga2z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrentOfferActivityTest extends AppTestBase {

    @Test
    public void tapOnAnOfferOpensItsPage() throws Exception {
        CurrentOfferActivity offers = start(CurrentOfferActivity.class);
        assertEquals(List.of("Ten percent off all fruit", "Second pair of jeans half price"), shown(offers, R.id.listview));

        ListView list = (ListView) offers.findViewById(R.id.listview);
        // Simulates a tap on the second row at position 1 with id 1, so the page must load the
        // second offer's URL.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Builds the page from the exact Intent the offers screen fired, so its extras are the
        // ones the app produced.
        Activity page = startNext(offers);
        assertEquals("http://localhost:8080/images/offer2.png",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsTheToastAndNoOffers() {
        setOffline();
        CurrentOfferActivity offers = start(CurrentOfferActivity.class);
        // The toast text is compared exactly, so rewording it breaks this check.
        assertEquals("Internet connection is required", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(offers, R.id.listview).isEmpty());
    }

    @Test
    public void itemPageLoadsNothingForAnUnknownId() throws Exception {
        // The Intent is built by hand from the same data file the server uses, so only the lookup
        // by id is exercised.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("id", "99")
                .putExtra("json_result", Files.readString(Paths.get("stubs/shopserver/data/offers.json")));
        WebViewActivity page = start(WebViewActivity.class, intent);
        // A null last URL means loadUrl was never called.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
