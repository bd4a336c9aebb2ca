/*
 * Loads shop names in the background when a connection is present, shows a spinner dialog while
 * loading, and lists the names in a ListView. A search view in the options menu then narrows that
 * list. Submitting keeps names that contain the text, and typing resets the list and filters only
 * on an exact name. The background task fills shop_name_arraylist and the search callbacks read
 * it, so a search made before loading finishes sees an empty list. With no connection no request
 * is made and the list stays empty.
 */
package com.calvalia.shoppinga2z;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toolbar;

import com.calvalia.shoppinga2z.general.Common;
import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {


    private static final int DIALOG_SHOW_TIME = 5000;
    ListView lv_shop_names;
    SearchActivity activeClass = this;
    ArrayList<String> shop_name_arraylist, search_result_arraylist;
    Common common;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    NetworkDataHandler networkDataHandler;

    String resultString;
    Toolbar toolbar;

    ArrayAdapter<String> adapter;
    CustomList customList;
    private String keyword;
    ArrayAdapter<String> shop_name_adapter;
    AlertDialog dialog;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        lv_shop_names = findViewById(R.id.listview);
        common = new Common(activeClass);
        cd = new ConnectionDetector(activeClass);
        networkDataHandler = new NetworkDataHandler(activeClass);
        setList();
    }

    /**
     * Both lists are created here before any request, so the search callbacks always find non-null
     * lists, even when offline.
     */
    private void setList() {
        shop_name_arraylist = new ArrayList<String>();
        search_result_arraylist = new ArrayList<>();

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            dialog = new SpotsDialog(activeClass);
            dialog.show();
            // Cancelling only closes the dialog; the request keeps running and still fills the
            // list.
            dialog.setCancelable(true);
            new GetProductListInner().execute(DIALOG_SHOW_TIME);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.advance_search, menu);
        final MenuItem search_item = menu.findItem(R.id.mi_search);
        final SearchView searchView = (SearchView) search_item.getActionView();
        searchView.setFocusable(false);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Earlier results are cleared, then each name is kept if it contains the submitted
                // text as a case-sensitive substring. For example, "Mart" matches "City Mart" but
                // not "city mart".
                search_result_arraylist.clear();
                for (int i = 0; i < shop_name_arraylist.size(); i++) {
                    if (shop_name_arraylist.get(i).contains(s)) {
                        search_result_arraylist.add(shop_name_arraylist.get(i).toString());
                        System.out.println("Record Match");
                    } else {
                        System.out.println("No Record Found");
                    }
                }
                // A new adapter over the results replaces whatever the list showed, including the
                // full list set while typing.
                shop_name_adapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, search_result_arraylist);
                lv_shop_names.setAdapter(shop_name_adapter);
                // Returning false leaves SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Whatever is typed, the list is reset to all loaded names.
                shop_name_adapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, shop_name_arraylist);
                lv_shop_names.setAdapter(shop_name_adapter);
                // The filter is applied only when the text equals a whole loaded name.
                if (shop_name_arraylist.contains(query)) {
                    // ArrayAdapter's filter runs asynchronously and, ignoring case, keeps names
                    // whose text or any word starts with the query. So typing the full name "Mart"
                    // also keeps "Mart Plus" and "Super Mart".
                    shop_name_adapter.getFilter().filter(query);
                }
                return false;
            }
        });
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private class GetProductListInner extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... integers) {
            String dmc = "1";
            String type = "1";
            return networkDataHandler.getProductAll(dmc, type);
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println("Db Return Result-------" + result);
            dialog.dismiss();
            dialog.hide();

            // The raw response is kept before parsing, so it is stored even when the JSON below
            // fails to parse.
            resultString = result.toString();
            // An empty response skips parsing and leaves the ListView without an adapter.
            if (!result.isEmpty()) {
                try {

                    // The response must be a top-level JSON array of objects; any other shape
                    // throws and is discarded by the catch.
                    JSONArray jsonArray = new JSONArray(result.toString());

                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // A missing key throws JSONException, which the catch below discards.
                            // Names added before that point stay in shop_name_arraylist, but no
                            // adapter is set.
                            String shop_name = jsonObject.getString("shop_name");
                            String id = jsonObject.getString("id");
                            String image_url_path = jsonObject.getString("image_url_path");
                            shop_name_arraylist.add(shop_name);
                            System.out.println("Shop Name" + shop_name);
                        }
                        // The adapter is set once, after every entry has parsed; an empty array
                        // leaves the list without one.
                        shop_name_adapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, shop_name_arraylist);
                        lv_shop_names.setAdapter(shop_name_adapter);
                    }
                } catch (Exception e) {

                }
            }
        }
    }


}
