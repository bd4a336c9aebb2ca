/*
 * Fetches the same product list in the background and turns each JSON entry into a ShopItem, shown
 * through a ListViewAdapter. The activity itself listens to the SearchView and passes every text
 * change to the adapter's filter, which takes effect only once loading has set the adapter. During
 * parsing, the name, image path and id are also appended to three index-aligned lists, and every
 * ShopItem keeps the full response string.
 */
package com.calvalia.shoppinga2z;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SearchView;

import com.calvalia.shoppinga2z.general.Common;
import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDemoActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final int DIALOG_SHOW_TIME = 5000;
    SearchDemoActivity activeClass = this;
    ListViewAdapter adapter;
    String[] shopNameList;
    SearchView editsearch;
    ListView list;
    ArrayList<ShopItem> arraylist = new ArrayList<ShopItem>();
    Common common;
    ConnectionDetector cd;
    AlertDialog dialog;
    Boolean isInternetPresent = false;
    NetworkDataHandler networkDataHandler;
    ArrayList<String> productTitleArray = new ArrayList<>();
    ArrayList<String> productSNArray = new ArrayList<>();
    ArrayList<String> productImageArray = new ArrayList<>();
    ArrayList<String> productTypeArray = new ArrayList<>();
    ArrayList<String> productColorArray = new ArrayList<>();
    ArrayList<String> productLinkURLArray = new ArrayList<>();
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Starts empty and is replaced by the raw response when loading finishes.
     */
    String resultString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_demo);


        common = new Common(activeClass);
        cd = new ConnectionDetector(activeClass);
        networkDataHandler = new NetworkDataHandler(activeClass);

        // Starting the request before list is looked up works because onPostExecute runs on the UI
        // thread only after onCreate returns, and by then list is set.
        setProductItem();

        list = findViewById(R.id.listview);
        editsearch = findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);

    }


    private void setProductItem() {

        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            dialog = new SpotsDialog(activeClass);
            dialog.show();
            // Touching outside only closes the dialog; the request continues and onPostExecute
            // still sets the adapter.
            dialog.setCanceledOnTouchOutside(true);
            new SetRecordInner().execute(DIALOG_SHOW_TIME);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; returning false keeps SearchView's default submit
        // handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter only exists once the product list has loaded
        if (adapter != null) {
            // Filtering is done by ListViewAdapter over the loaded ShopItem entries.
            adapter.filter(newText);
        }
        return false;
    }

    private class SetRecordInner extends AsyncTask<Integer, Integer, String> {


        @Override
        protected String doInBackground(Integer... integers) {
            String dmc = "1";
            String type = "1";

            // Runs off the UI thread with the fixed dmc and type values "1"; the raw response is
            // parsed in onPostExecute.
            return networkDataHandler.getProductAll(dmc, type);
        }

        @Override
        protected void onPostExecute(String result) {
            // This is set before the loop so that every ShopItem entry carries the full
            // response.
            resultString = result;
            System.out.println("Db Return Result-------" + result);
            dialog.dismiss();
            dialog.hide();

            // An empty response leaves adapter null, so later text changes are ignored.
            if (!result.isEmpty()) {

                try {
                    // Any parse error or missing key jumps to the catch. Entries added before it
                    // stay in the lists and in arraylist, but no adapter is set.
                    JSONArray jsonArray = new JSONArray(result.toString());

                    if (jsonArray.length() > 0) {
                        hashMap.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String shop_name = jsonObject.getString("shop_name");
                            String id = jsonObject.getString("id");
                            String image_url_path = jsonObject.getString("image_url_path");

                            // These three appends keep index i of each list aligned with entry i
                            // of arraylist.
                            productTitleArray.add(shop_name);
                            productImageArray.add(image_url_path);
                            productSNArray.add(id);

                            // ShopItem takes the name, image path, id and response in that order,
                            // which differs from the order the JSON keys are read above.
                            ShopItem shopItem = new ShopItem(shop_name, image_url_path, id, resultString);
                            // Pass the results into ArrayList
                            arraylist.add(shopItem);
                            System.out.println("Shop Name" + shop_name);
                        }
                        // Set the results into ListViewAdapter and ListView
                        adapter = new ListViewAdapter(activeClass, arraylist);
                        list.setAdapter(adapter);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
