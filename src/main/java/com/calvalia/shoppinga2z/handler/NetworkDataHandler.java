/*
 * Each public method lays out its arguments as alternating name and value strings for post. post
 * URL-encodes them into a single form body, sends it as a POST, and reads the whole reply as a
 * String. The call blocks until the exchange finishes or times out.
 */
package com.calvalia.shoppinga2z.handler;

import android.content.Context;

import com.calvalia.shoppinga2z.general.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form requests to the shop server's controller and returns its reply. Called from
 * AsyncTask background threads. The server is Common.strUrl, or the URL in the system property
 * server.url when that is set.
 */
public class NetworkDataHandler {

    Context context;

    public NetworkDataHandler(Context context) {
        this.context = context;
    }

    public String setDeviceInfo(String dmc, String deviceId, String date) {
        return post("dmc", dmc, "device_id", deviceId, "date", date);
    }

    public String getOfferList(String dmc) {
        return post("dmc", dmc);
    }

    public String getProductAll(String dmc, String type) {
        return post("dmc", dmc, "type", type);
    }

    // Sends the name/value pairs as a form and returns the body, or "" on any failure.
    private String post(String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Steps over the fields two at a time as name and value; for example ("dmc", "1",
            // "type", "1") builds dmc=1&type=1.
            for (int i = 0; i < fields.length; i += 2) {
                // Adds a separator only between pairs, so the body never starts with '&'.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are encoded separately, so a value containing & or = cannot
                // split a field; a null value throws and post returns "".
                form.append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // Read on every call, so setting or clearing server.url takes effect at the next
            // request.
            URL url = new URL(System.getProperty("server.url", Common.strUrl));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds: 10 s to connect and 20 s per read. Going past
            // either throws, and post returns "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Enabling output makes HttpURLConnection send the request as a POST carrying the form
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any non-200 status returns "", the same as a network error, so callers cannot tell
            // the two apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // Decodes the body as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
