/*
 * Loads shop categories into a horizontal RecyclerView and shops into a GridView, and narrows the
 * grid to one category when a category is tapped. onCreate starts two AsyncTasks.
 * GetProductCategoryInner fills categoryIdArray and the category adapter. SetRecordInner fills the
 * grid and keeps the raw shop JSON in resultString. A touch listener maps a tap to a category id
 * and passes it, with resultString, to setGridViewItem, which re-filters that stored JSON without
 * a new request.
 */
package com.calvalia.shoppinga2z;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.calvalia.shoppinga2z.general.Common;
import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoActivity extends AppCompatActivity {
    ConnectionDetector cd;
    Common common;
    NetworkDataHandler networkDataHandler;
    AlertDialog dialog;
    private static final int DIALOG_SHOW_TIME = 5000;
    Boolean isInternetPresent = false;
    ArrayList<String> productTitleArray = new ArrayList<>();
    ArrayList<String> productSNArray = new ArrayList<>();
    ArrayList<String> productImageArray = new ArrayList<>();
    ArrayList<String> productTypeArray = new ArrayList<>();
    ArrayList<String> productColorArray = new ArrayList<>();
    ArrayList<String> productLinkURLArray = new ArrayList<>();
    /**
     * Null until the category task parses its reply. Position p matches row p of the category
     * adapter, because both lists are filled in the same loop.
     */
    ArrayList<String>categoryIdArray;
    HashMap<Integer, String> hashMap = new HashMap<>();
    DemoActivity activeClass=this;

    GridView gridView;
    GridCustomShopAdapter gridCustomShopAdapter;

    RecyclerView recyclerView;

    ArrayList<String>categoryNameArray;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    RecyclerViewAdapter RecyclerViewHorizontalAdapter;
    LinearLayoutManager HorizontalLayout;

    View ChildView;
    int RecyclerViewItemPosition;


    String resultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        recyclerView = findViewById(R.id.recyclerview1);
        // A vertical manager is set first and replaced by a horizontal one when the categories
        // arrive.
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);

        gridView=findViewById(R.id.grid);

        common = new Common(activeClass);
        cd = new ConnectionDetector(activeClass);
        networkDataHandler = new NetworkDataHandler(activeClass);

        getProductCategory();
        setProductItem();

        RecyclerView.OnItemTouchListener listener=new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(DemoActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    // Returning true makes the detector report a tap only at finger-up, so drags
                    // and flings are not taken as selections.
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                // Before the category adapter is set the list has no children, so ChildView is
                // null and categoryIdArray, still null then, is not read.
                ChildView = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildView != null && gestureDetector.onTouchEvent(motionEvent)) {
                    RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(ChildView);
                    String categoryId = categoryIdArray.get(RecyclerViewItemPosition);
                    // If the shop fetch has not finished, resultString is null. setGridViewItem
                    // then throws inside its try and sets no new adapter.
                    setGridViewItem(categoryId,resultString);
                }
                // Returning false lets the RecyclerView keep handling the gesture, so scrolling
                // still works after a tap is detected.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        recyclerView.addOnItemTouchListener(listener);
    }

    private void setGridViewItem(String categoryId, String resultString) {
        // Cleared before parsing, so these lists are emptied even if parsing then fails.
        productTitleArray.clear();
        productImageArray.clear();
        productSNArray.clear();
        try {
            JSONArray jsonArray = new JSONArray(resultString.toString());
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject =jsonArray.getJSONObject(i);
                    String dbcategory_id = jsonObject.getString("category_id");


                    // Ids are compared as strings. Example: for shops whose category_id values are
                    // "5", "7" and "5", a tap on category "5" puts shops 0 and 2 into grid rows 0
                    // and 1.
                    if(dbcategory_id.equals(categoryId)) {
                        String shop_name = jsonObject.getString("shop_name");
                        String id = jsonObject.getString("id");
                        String image_url_path=jsonObject.getString("image_url_path");
                        productTitleArray.add(shop_name);
                        productImageArray.add(image_url_path);
                        productSNArray.add(id);
                        // Keys are indexes into the full response, not grid positions, and the map
                        // is not cleared here, so entries from earlier taps remain. In the example
                        // above the keys are 0 and 2.
                        hashMap.put(i, id);
                        System.out.println("Shop Name"+shop_name);
                    }

                }
                gridCustomShopAdapter = new GridCustomShopAdapter(activeClass,productTitleArray, productImageArray, productSNArray);
                // A new adapter is built on every tap. If no shop matches, the lists are empty and
                // the grid shows no cells.
                gridView.setAdapter(gridCustomShopAdapter);

            }

        }catch (Exception e){

        }
    }

    private void setProductItem() {
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            dialog = new SpotsDialog(activeClass);
            // Only this second dialog is shown: it is the one the field holds when either fetch
            // finishes.
            dialog.show();
            dialog.setCancelable(true);

            // The 5000 argument reaches doInBackground, which does not read it.
            new SetRecordInner().execute(DIALOG_SHOW_TIME);
        }
    }

    private void getProductCategory() {
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            dialog = new SpotsDialog(activeClass);
            dialog.setCancelable(true);

            // Started before the shop task. On AsyncTask's default serial executor the two run in
            // execute order, so this reply is handled first and its dismiss closes the shown
            // dialog.
            new GetProductCategoryInner().execute(DIALOG_SHOW_TIME);
        }
    }
    private class SetRecordInner extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... time) {
            String dmc="1";
            String type="1";
            return networkDataHandler.getProductAll(dmc,type);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Db Return Result-------" + result);
            dialog.dismiss();
            // Kept before the empty check, so later taps can filter this same text without another
            // request.
            resultString=result.toString();
            if (!result.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    if(jsonArray.length()>0){
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject =jsonArray.getJSONObject(i);
                            String shop_name = jsonObject.getString("shop_name");
                            String id = jsonObject.getString("id");
                            String image_url_path=jsonObject.getString("image_url_path");
                            productTitleArray.add(shop_name);
                            productImageArray.add(image_url_path);
                            productSNArray.add(id);
                            // Here every entry is added, so the keys equal grid positions.
                            hashMap.put(i, id);
                            System.out.println("Shop Name"+shop_name);
                        }
                        gridCustomShopAdapter = new GridCustomShopAdapter(activeClass,productTitleArray, productImageArray, productSNArray);
                        gridView.setAdapter(gridCustomShopAdapter);

                    }

                } catch (Exception e) {

                }
            }
        }
    }
    private class GetProductCategoryInner extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... time) {
            String dmc="2";
            String type="1";
            return networkDataHandler.getProductAll(dmc,type);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Db Return Result-------" + result);
            dialog.dismiss();
            if (!result.isEmpty()) {
                // Both lists are recreated on each reply, so the names shown and the ids looked up
                // on a tap are replaced together.
                categoryNameArray = new ArrayList<String>();
                categoryIdArray = new ArrayList<String>();
                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    if(jsonArray.length()>0){
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject =jsonArray.getJSONObject(i);
                            String category_id = jsonObject.getString("category_id");
                            String category_name = jsonObject.getString("category_name");
                            System.out.println("Category Id"+category_id);
                            categoryNameArray.add(category_name);
                            categoryIdArray.add(category_id);
                        }
                    }
                    // Set even when the array is empty. A parse error skips this, leaving the
                    // vertical manager and no adapter.
                    RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(categoryNameArray);
                    HorizontalLayout = new LinearLayoutManager(DemoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(HorizontalLayout);
                    recyclerView.setAdapter(RecyclerViewHorizontalAdapter);

                } catch (Exception e) {

                }
            }
        }
    }
}
