/*
 * Checks the search screen's action-bar SearchView. Submitting "er" keeps only the names that
 * contain it. Typing without submitting keeps every name until the text equals a whole name.
 */
package com.calvalia.shoppinga2z;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestBase {

    @Test
    public void submittedQueryLeavesTheNamesThatContainIt() {
        SearchActivity search = start(SearchActivity.class);
        assertEquals(List.of("Green Grocer", "Fresh Market", "Style Corner", "Denim House"), shown(search, R.id.listview));

        // true submits the query, as pressing the search key would.
        searchBox(search).setQuery("er", true);
        idle();
        assertEquals(List.of("Green Grocer", "Style Corner"), shown(search, R.id.listview));
    }

    @Test
    public void typingKeepsTheNamesUntilTheTextIsAWholeName() {
        SearchActivity search = start(SearchActivity.class);
        SearchView box = searchBox(search);
        // false only changes the text; "G" appears in two names, yet the list stays full.
        box.setQuery("G", false);
        idle();
        assertEquals(List.of("Green Grocer", "Fresh Market", "Style Corner", "Denim House"), shown(search, R.id.listview));

        box.setQuery("Fresh Market", false);
        idle();
        assertEquals(List.of("Fresh Market"), shown(search, R.id.listview));
    }

    static SearchView searchBox(SearchActivity search) {
        // The search item is in the toolbar's menu; expanding it creates the SearchView, and idle
        // lets that finish before the view is used.
        MenuItem item = ((Toolbar) search.findViewById(R.id.action_bar)).getMenu().findItem(R.id.mi_search);
        item.expandActionView();
        idle();
        return (SearchView) item.getActionView();
    }
}
