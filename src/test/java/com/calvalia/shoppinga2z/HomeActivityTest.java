/*
 * Checks the home screen end to end against the local server. All four shops are listed in order,
 * and tapping the second row starts WebViewActivity with id "2" and the raw shops.json text. Each
 * of the four buttons starts its own screen, and a stopped server leaves the list empty.
 */
package com.calvalia.shoppinga2z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

    @Test
    public void listsShopsAndOpensTheItemPageAndEachScreen() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        assertEquals(List.of("Green Grocer", "Fresh Market", "Style Corner", "Denim House"), shown(home, R.id.recyclerview1));

        ((RecyclerView) home.findViewById(R.id.recyclerview1)).getChildAt(1).findViewById(R.id.linear_main).performClick();
        // Reads the Intent without starting the page, so its extras are checked directly.
        Intent item = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("2", item.getStringExtra("id"));
        // Must equal the file exactly, so any change to the response text on its way to the Intent
        // fails here.
        assertEquals(Files.readString(Paths.get("stubs/shopserver/data/shops.json")), item.getStringExtra("json_result"));

        int[] buttons = {R.id.button_category, R.id.button_search, R.id.button_live_search, R.id.button_offers};
        Class<?>[] screens = {DemoActivity.class, SearchActivity.class, SearchDemoActivity.class, CurrentOfferActivity.class};
        // buttons and screens are paired by index; each click's Intent is taken off the queue
        // before the next click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listsNothingWhenTheServerIsDown() {
        // Stopping before start makes the request fail, so post returns "" and HomeActivity sets
        // no adapter.
        server.stop();
        assertTrue(shown(start(HomeActivity.class), R.id.recyclerview1).isEmpty());
    }
}
