/*
 * Splash screen that sends the device's push token to the server, then opens HomeActivity after
 * four seconds. With a stored device id whose active status is "0", it resends that id. With no
 * stored id, it takes the Firebase token, stores it locally with status "0" and sends it.
 * SetDeviceId posts the id and the date, and updates the local device table only on a "success"
 * reply.
 */
package com.calvalia.shoppinga2z;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvalia.shoppinga2z.general.Common;
import com.calvalia.shoppinga2z.general.ConnectionDetector;
import com.calvalia.shoppinga2z.general.DBAdapter;
import com.calvalia.shoppinga2z.handler.NetworkDataHandler;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    MainActivity activeClass=this;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    DBAdapter dbAdapter;
    Common common;
    NetworkDataHandler networkDataHandler;
    String tokenId = "";
    String deviceIdStatus="";
    String date="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        networkDataHandler = new NetworkDataHandler(this);
        cd = new ConnectionDetector(this);
        dbAdapter = new DBAdapter(this);
        common = new Common(this);
        date= common.getDate();
        String deviceId = common.getDeviceId();
        System.out.println("Device Id"+deviceId);
        System.out.println("Date"+date);
        if (deviceId!=null && !deviceId.isEmpty()) {
            // Any status other than "0" skips the send, so a stored id with another status is not
            // sent again.
            if (common.getDeviceActiveStatus().equals("0")) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    tokenId = deviceId;
                    new SetDeviceId().execute(10);
                }
            }
        } else {
            // May be null when no token has been issued yet; then nothing is stored or sent on
            // this launch.
            tokenId = FirebaseInstanceId.getInstance().getToken();
            if (tokenId == null) {
                System.out.println("Do Nothing" + tokenId);
            } else {
                dbAdapter.open();
                // Saved before the connectivity check, so the token is stored even when offline.
                dbAdapter.insertDeviceInfo(tokenId, date, "0");
                dbAdapter.close();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    new SetDeviceId().execute(10);
                }
            }
        }

        Handler handler = new Handler();
        // Runs after 4000 ms whether or not the send has finished; the task's result only updates
        // the local database.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(activeClass, HomeActivity.class);
                startActivity(intent);
            }
        }, 4000);
    }

    private class SetDeviceId extends AsyncTask<Integer, Integer, String> {
        protected String doInBackground(Integer... time) {
            System.out.println("Calling Set Device Function");
            String dmc="4";
            // tokenId is either the stored id or the new Firebase token, depending on the branch
            // taken in onCreate.
            return networkDataHandler.setDeviceInfo(dmc, tokenId,date);
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Db Return Result-------" + result);
            if (!result.isEmpty()) {
                // Opened before the try and closed after the catch, so the database closes even
                // when the reply is not JSON or lacks "re".
                dbAdapter.open();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("re");
                    if(status.equals("success")){
                        dbAdapter.updateDeviceTable(1,"1");
                    }

                } catch (Exception e) {

                }
                dbAdapter.close();
            }
          }
    }
}
