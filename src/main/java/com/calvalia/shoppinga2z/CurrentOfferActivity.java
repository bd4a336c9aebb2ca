/*
 * Fetches the current offers over the network, shows them as a list, and opens a web view for the
 * tapped offer. onCreate calls setList, which starts GetOfferList only when a connection is
 * present. The task's onPostExecute parses the JSON array into parallel lists and builds a
 * CustomOfferList over them. It also keeps the raw response in resultString. A tap sends that
 * string and the tapped row's id to WebViewActivity, so taps depend on data filled by the task.
 */
package com.calvalia.shoppinga2z;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvalia.shoppinga2z.general.Common;
import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentOfferActivity extends AppCompatActivity {
    ConnectionDetector cd;
    Common common;
    NetworkDataHandler networkDataHandler;
    ListView listView;
    CustomOfferList customOfferList;

    AlertDialog dialog;
    private static final int DIALOG_SHOW_TIME = 5000;
    /**
     * These are parallel lists indexed by each offer's position in the response. Entry i of each
     * list describes the same offer, because every loop pass appends to each list once.
     */
    ArrayList<String> offerNameArray = new ArrayList<>();
    ArrayList<String> offerDetailsArray = new ArrayList<>();
    ArrayList<String> offerImageArray = new ArrayList<>();
    ArrayList<String> productSNArray = new ArrayList<>();
    ArrayList<String> updownIndicatorArray = new ArrayList<>();
    ArrayList<String> dateArray = new ArrayList<>();
    ArrayList<String> timeArray = new ArrayList<>();
    HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Starts empty and is replaced by the full response text when the fetch completes.
     */
    String resultString="";

    CurrentOfferActivity activeClass=this;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_offer);
        listView = findViewById(R.id.listview);
        common = new Common(activeClass);
        networkDataHandler = new NetworkDataHandler(activeClass);

        setList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("Clicked Item");
                // Position i indexes productSNArray directly, so it must stay in the same order
                // and length as offerNameArray, which sets the adapter's row count.
                String id = productSNArray.get(i);
                System.out.println("Id Line 139 Value"+id);
                Intent intent = new Intent(activeClass, WebViewActivity.class);
                intent.putExtra("id", id);
                // The whole response is passed on, not just the tapped offer, so the next screen
                // gets every offer along with the id.
                intent.putExtra("json_result",resultString);
                System.out.println("Json Result For Intent"+resultString.toString());
                startActivity(intent);
            }

        });
    }
    private void setList() {
        cd = new ConnectionDetector(activeClass);
        // Without a connection no dialog is shown and no task starts, so the list stays empty and
        // nothing can be tapped.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            dialog = new SpotsDialog(activeClass);
            dialog.show();
            dialog.setCancelable(true);
            // The 5000 passed here arrives as doInBackground's time argument, which it does not
            // read.
            new GetOfferList().execute(DIALOG_SHOW_TIME);
        } else {
            common.showToast("Internet connection is required");
        }
    }
    private class GetOfferList extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... time) {
            String dmc = "3";
            // Runs off the main thread and passes the fixed code "3" to the handler; the returned
            // text goes to onPostExecute.
            return networkDataHandler.getOfferList(dmc);
        }
        @Override
        protected void onPostExecute(String result) {
            System.out.println("Result Record" + result.toString());
            // Stored before the empty check, so an empty reply also leaves resultString empty.
            resultString=result.toString();
            // Dismissed before parsing, so the dialog closes even when the reply is empty or
            // malformed.
            dialog.dismiss();
            if (!result.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    // A missing key or a non-object entry throws, ends the loop and falls into the
                    // empty catch. Offers added before that point stay in the lists and are still
                    // shown. Example: if entry 2 of 4 lacks "image_url_path", the throw happens
                    // before any add for that entry, so only rows 0 and 1 appear.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String offer_name = jsonObject.getString("offer_name");
                        String offer_details = jsonObject.getString("offer_details");
                        String offer_id = jsonObject.getString("offer_id");
                        String  id = jsonObject.getString("id");
                        String image_url_path=jsonObject.getString("image_url_path");
                        offerNameArray.add(offer_name);
                        hashMap.put(i, offer_id);
                        offerDetailsArray.add(offer_details);
                        offerImageArray.add(image_url_path);
                        productSNArray.add(id);
                        updownIndicatorArray.add("Jane Roe");
                        dateArray.add("Jane Roe");
                        timeArray.add("Jane Roe");
                    }
                } catch (Exception e) {

                }
                // The adapter keeps these list references and uses offerNameArray's size as its
                // row count.
                customOfferList = new CustomOfferList(activeClass, offerNameArray, offerDetailsArray, offerImageArray, productSNArray, updownIndicatorArray, productSNArray, dateArray);
                listView.setAdapter(customOfferList);
            }
        }
    }
}
