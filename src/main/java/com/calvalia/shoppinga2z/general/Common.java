/*
 * Supplies small helpers tied to one Context: current date and time strings, long toasts, random
 * numeric strings, the battery percentage, and the device id and status stored in the local
 * database. The Context given to the constructor is used for every toast, receiver registration
 * and DBAdapter these helpers open. The date helpers build a new SimpleDateFormat on each call,
 * with the default locale and time zone. The database helpers open their own DBAdapter and close
 * it before returning, so no connection outlives a call. showRecord appends one JSON object per
 * call to the shared req array, so repeated calls accumulate rows.
 */
package com.calvalia.shoppinga2z.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common  {

	
	/**
	 * Must be non-null before showToast, getBatteryPercentage or the device helpers run, since
	 * each passes it straight on.
	 */
	Context ctx;

	public Common(Context ctx) {
		this.ctx = ctx;
	}

	public static final String strUrl = "http://shop-backend.example/shopping_a2z_app/app_file//db_controller.php";
	public static final String strUrlInsert = "http://collection-backend.example/app/insert_collection_details_entry.php";
	
	ArrayList<String> userMaster = new ArrayList<String>();
	JSONObject reqObj;
	JSONArray req = new JSONArray();

	public String getDate() {

		Date today = Calendar.getInstance().getTime();

		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = dateFormatter.format(today);
		return currentDate;

	}

	/**
	 * Formats today and parses the string back, which drops the time of day, then adds one day;
	 * Calendar.add carries into month and year, so the last day of a month yields the first of the
	 * next. If parsing failed, cal would keep the present instant and a day would still be added.
	 */
	public String getTomorrowDate() {

		Date today = Calendar.getInstance().getTime();

		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = dateFormatter.format(today);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(dateFormatter.parse(currentDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return dateFormatter.format(cal.getTime());

	}

	public String getDateTime() {

		Date today = Calendar.getInstance().getTime();

		// HH is the 24-hour clock, so an afternoon hour prints as 13 to 23 with no AM/PM marker.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		return dateFormatter.format(today);
	}

	public String getCurrentTime() {
		Date today = Calendar.getInstance().getTime();
		SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm:ss");
		String strTime = dateFormatter.format(today);
		return strTime;
	}

	public void showToast(String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();

	}

	private void sendtoServer(JSONArray req) {
		System.out.println("Print Json Record" + req.toString());
	}

	/**
	 * Cursor must sit on a row with at least ten columns, read by position 0 to 9; reqObj is
	 * replaced on each call while req keeps every earlier object.
	 */
	private void showRecord(Cursor c) throws JSONException {

		reqObj = new JSONObject();
		System.out.println("cc_center_id" + c.getString(1));
		System.out.println("Supplier Id" + c.getString(2));
		c.getString(3);
		String dbcollectedQTY = c.getString(5);
		String dbcollectedFAT = c.getString(6);
		String dbcollectedCLR = c.getString(7);
		String dbcollectedSNF = c.getString(8);
		String dbcollectedMilkType = c.getString(9);
		String rowId = c.getString(0);
		String cc_centerId = c.getString(1);
		String supplierId = c.getString(2);
		String supplierName = c.getString(3);
		String collectedDate = c.getString(4);
		

		reqObj.put("rowId", rowId);
		reqObj.put("cc_center_id", cc_centerId);
		reqObj.put("supplierId", supplierId);
		reqObj.put("supplier_id", supplierName);
		reqObj.put("collection_date", collectedDate);
		reqObj.put("collected_qty", dbcollectedQTY);
		reqObj.put("collected_fat", dbcollectedFAT);
		reqObj.put("collected_clr", dbcollectedCLR);
		reqObj.put("collected_snf", dbcollectedSNF);
		reqObj.put("dbcollectedMilkType", dbcollectedMilkType);

		req.put(reqObj);
	}

	/**
	 * Math.random() lies in [0, 1), so the rounded result runs from 0 to 10,000,000 with no
	 * leading zeros: 0.0000421 gives 421 and the string "421". Values can repeat.
	 */
	public String getRandomNumber() {
		Long randomNumber = Math.round(Math.random() * 10000000);
		String strRandomNumber = randomNumber.toString();
		return strRandomNumber;
	}

	String batteryLevelData;

	// Returns the current battery level in percent, from the sticky battery broadcast
	public String getBatteryPercentage() {

		// Unregisters itself on its first delivery so it runs at most once; level stays -1 when
		// either extra is missing or scale is 0. With level 45 and scale 50 it stores (45 * 100) /
		// 50 = 90.
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			int level = -1;

			@Override
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);
				if (rawlevel >= 0 && scale > 0) {
					level = (rawlevel * 100) / scale;
				}
				System.out.println("Battry Status---" + level);
				batteryLevelData = "" + level;
			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// Cleared so a value from an earlier call is not returned, and so the check below can tell
		// whether onReceive has already run.
		batteryLevelData = null;
		// The sticky battery broadcast is returned here at once; its dispatch to onReceive may
		// only come after this method has returned, so it is handed on directly.
		Intent batteryStatus = ctx.registerReceiver(batteryLevelReceiver, batteryLevelFilter);
		if (batteryLevelData == null && batteryStatus != null) {
			batteryLevelReceiver.onReceive(ctx, batteryStatus);
		}
		// Null only when registerReceiver returned no sticky intent; otherwise a string such as
		// "90", or "-1" when the extras were unusable.
		return batteryLevelData;
	}

	// Reads the device id (column 2) of the first device_table row, or "" if there is none
	public String getDeviceId() {
		String devicePresent = "";
		DBAdapter dbAdapter = new DBAdapter(ctx);
		dbAdapter.open();
		Cursor c = dbAdapter.getDeviceId();
		// With no ORDER BY, "first" is whichever row SQLite returns first; column 2 is device_id
		// in DBAdapter.getDeviceId's projection.
		if (c.moveToFirst()) {
			devicePresent = c.getString(2);
		}
		c.close();
		dbAdapter.close();
		return devicePresent;

	}

	// Reads the active status of the first device_table row, or "0" if there is none
	public String getDeviceActiveStatus() {
		String deviceIdStatus = "0";
		DBAdapter dbAdapter = new DBAdapter(ctx);
		dbAdapter.open();
		Cursor c = dbAdapter.getDeviceId();
		if (c.moveToFirst()) {
			// Column 3 of the same projection is active_status; the "0" default stands when
			// device_table is empty.
			deviceIdStatus = c.getString(3);
		}
		c.close();
		dbAdapter.close();
		return deviceIdStatus;

	}
}
