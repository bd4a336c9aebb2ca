/*
 * Displays one item's page in a WebView, working only from the data handed over in the Intent
 * rather than making a new request.
 */
package com.calvalia.shoppinga2z;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Item page. Finds in the json_result extra (a JSON array) the object whose id equals the id
 * extra and loads its image_url_path. Nothing is loaded when no object matches.
 */
public class WebViewActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webview);

        String id = getIntent().getStringExtra("id");
        String jsonResult = getIntent().getStringExtra("json_result");
        try {
            JSONArray jsonArray = new JSONArray(jsonResult);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString yields "" for an object without id instead of throwing, so that object
                // is skipped; ids are compared as text, so the extra "2" also matches a numeric id
                // 2.
                if (jsonObject.optString("id").equals(id)) {
                    webView.loadUrl(jsonObject.getString("image_url_path"));
                    // Stops at the first match, so when ids repeat the earliest object wins.
                    break;
                }
            }
        } catch (Exception e) {
            // An empty or broken json_result leaves the page blank.
        }
    }
}
