/*
 * Checks the live search screen. Each text change filters the list regardless of case, and an
 * empty text brings back all four shops. Tapping the fourth row opens WebViewActivity with that
 * shop's id and the raw shops.json text.
 */
package com.calvalia.shoppinga2z;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDemoActivityTest extends AppTestBase {

    @Test
    public void typingNarrowsTheListAndARowOpensTheItemPage() throws Exception {
        SearchDemoActivity live = start(SearchDemoActivity.class);
        List<String> all = List.of("Green Grocer", "Fresh Market", "Style Corner", "Denim House");
        assertEquals(all, shown(live, R.id.listview));

        SearchView box = (SearchView) live.findViewById(R.id.search);
        // Uppercase "GR" still matches Green Grocer, showing that the match ignores case.
        box.setQuery("GR", false);
        idle();
        assertEquals(List.of("Green Grocer"), shown(live, R.id.listview));
        box.setQuery("", false);
        idle();
        assertEquals(all, shown(live, R.id.listview));

        ((ListView) live.findViewById(R.id.listview)).getChildAt(3).performClick();
        // The fourth row is Denim House, whose id in the data is "4".
        Intent item = shadowOf(live).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("4", item.getStringExtra("id"));
        assertEquals(Files.readString(Paths.get("stubs/shopserver/data/shops.json")), item.getStringExtra("json_result"));
    }
}
