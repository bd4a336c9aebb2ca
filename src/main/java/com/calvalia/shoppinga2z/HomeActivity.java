/*
 * Shows every shop fetched from the server as a vertical list, with four buttons that each start
 * another screen. onCreate wires the buttons first, then setProductItem checks connectivity and,
 * only when connected, shows a spinner dialog and starts SetRecordInner. That task sends the
 * request on a background thread, then on the main thread dismisses the dialog, fills the three
 * parallel lists from the JSON array and installs the adapter. When offline nothing is requested,
 * so the list stays empty.
 */
package com.calvalia.shoppinga2z;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen, opened by the splash. Lists all shops and has a button for each of the other
 * screens.
 */
public class HomeActivity extends AppCompatActivity {
    ConnectionDetector cd;
    NetworkDataHandler networkDataHandler;
    AlertDialog dialog;
    private static final int DIALOG_SHOW_TIME = 5000;
    Boolean isInternetPresent = false;
    ArrayList<String> productTitleArray = new ArrayList<>();
    ArrayList<String> productSNArray = new ArrayList<>();
    ArrayList<String> productImageArray = new ArrayList<>();
    /**
     * Lets the anonymous listeners and the inner task pass the activity as a Context.
     */
    HomeActivity activeClass = this;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerView = findViewById(R.id.recyclerview1);
        // A RecyclerView with no layout manager lays out no rows, so this must be set before the
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(activeClass));

        cd = new ConnectionDetector(activeClass);
        networkDataHandler = new NetworkDataHandler(activeClass);

        setButton(R.id.button_category, DemoActivity.class);
        setButton(R.id.button_search, SearchActivity.class);
        setButton(R.id.button_live_search, SearchDemoActivity.class);
        setButton(R.id.button_offers, CurrentOfferActivity.class);

        setProductItem();
    }

    /**
     * Each button starts the given class with an explicit Intent; activityClass is final so the
     * anonymous listener can capture it.
     */
    private void setButton(int buttonId, final Class<?> activityClass) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activeClass, activityClass));
            }
        });
    }

    private void setProductItem() {
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // The dialog must exist before the task starts, because onPostExecute dismisses it.
            dialog = new SpotsDialog(activeClass);
            dialog.show();
            // Cancelable lets the user close the spinner; the task keeps running and its result is
            // still applied.
            dialog.setCancelable(true);
            new SetRecordInner().execute(DIALOG_SHOW_TIME);
        }
    }

    private class SetRecordInner extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... time) {
            // Fixed values sent as the dmc and type form fields.
            String dmc = "1";
            String type = "1";
            return networkDataHandler.getProductAll(dmc, type);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Db Return Result-------" + result);
            dialog.dismiss();
            // post returns "" on any failure, so an empty result sets no adapter and the list
            // stays blank.
            if (!result.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element needs shop_name, image_url_path and id; getString throws
                        // when one is missing, and the catch then skips setting the adapter even
                        // though earlier entries were already appended.
                        productTitleArray.add(jsonObject.getString("shop_name"));
                        productImageArray.add(jsonObject.getString("image_url_path"));
                        productSNArray.add(jsonObject.getString("id"));
                    }
                    // The raw response goes to the adapter too; the tests show it arriving at
                    // WebViewActivity as json_result, where the tapped shop is found again by id.
                    recyclerView.setAdapter(new RecyclerViewProductAdapter(activeClass, productTitleArray, productImageArray, productSNArray, result));
                } catch (Exception e) {

                }
            }
        }
    }
}
