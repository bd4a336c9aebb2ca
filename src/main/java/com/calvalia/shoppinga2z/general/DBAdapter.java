/*
 * Wraps the local SQLite database and its three tables: user_master for user rows, price_visible
 * for timestamps and device_table for a device id with an active flag. A caller constructs the
 * adapter, calls open() before any query or write, and then calls close(). Queries return live
 * cursors with fixed projections, so callers read columns by position (Common reads device_table
 * columns 2 and 3). Cursors must be closed by the caller. Writes return the row id or a success
 * flag instead of throwing.
 */
package com.calvalia.shoppinga2z.general;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/**
	 * These names appear in both the CREATE statements and the projections and ContentValues
	 * below, so renaming one changes the schema only for new installs, because onCreate runs only
	 * when the database file does not yet exist.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_MOBILE = "mobile_number";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_PASSWORD = "user_password";
	public static final String KEY_USER_TYPE = "user_type";
	public static final String KEY_USER_ACTIVE = "active_status";
	public static final String KEY_DEVICE_ID = "device_id";
	public static final String KEY_DATE_TIME = "date_time";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "hellosteelapp";
	private static final String DATABASE_TABLE = "user_master";
	private static final String DATABASE_PRICE_TABLE = "price_visible";
	private static final String DATABASE_DEVICE_TABLE = "device_table";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes onUpgrade run on installs created with a lower
	 * version.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * user_id and name are NOT NULL, so every insert into user_master must supply both or the
	 * insert fails and returns -1.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE
			+ " (_id integer primary key autoincrement, "
			+ KEY_USER_ID
			+ " text not null,"
			+ KEY_NAME
			+ " text not null,"
			+ KEY_MOBILE
			+ " text, "
			+ KEY_EMAIL
			+ " text,"
			+ KEY_PASSWORD
			+ " text,"
			+ KEY_USER_TYPE
			+ " text, "
			+ KEY_USER_ACTIVE
			+ " text" + ");";
	private static final String DATABASE_CREATE_PRICE_VISIBLE = "create table "
			+ DATABASE_PRICE_TABLE + " (_id integer primary key autoincrement, "
			+ KEY_DATE_TIME + " text not null," + KEY_DEVICE_ID + " text );";
	/**
	 * Column order here matches the getDeviceId projection, which callers index positionally;
	 * changing either breaks those reads.
	 */
	private static final String DATABASE_CREATE_DEVICE_TABLE = "create table "
			+ DATABASE_DEVICE_TABLE
			+ " (_id integer primary key autoincrement, " + KEY_DATE_TIME
			+ " text not null," + KEY_DEVICE_ID + " text," + KEY_USER_ACTIVE
			+ " text );";

	private final Context context;

	private DatabaseHelper DBHelper;
	/**
	 * Null until open() runs; every data method dereferences it.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when the database file is first created. A failing statement is caught
			// and printed, the statements after it are skipped, and the helper still records the
			// database as created.
			try {
				db.execSQL(DATABASE_CREATE);
				db.execSQL(DATABASE_CREATE_PRICE_VISIBLE);
				db.execSQL(DATABASE_CREATE_DEVICE_TABLE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// After the drop it re-runs onCreate, whose SQLException handling applies here too.
			db.execSQL("DROP TABLE IF EXISTS contacts");
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// The first call creates the file or runs onUpgrade as needed; later calls return the
		// cached connection.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes the helper's connection while db still refers to it, so data calls after close()
		// fail until open() is called again.
		DBHelper.close();
	}

	// ---insert a contact into the database---
	public long insertContact(String name, String email) {
		ContentValues initialValues = new ContentValues();
		// user_id is not null; a contact has no user id of its own
		initialValues.put(KEY_USER_ID, "");
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_EMAIL, email);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public long insertUserInformation(String user_id, String tempName,
			String user_mobile_number, String user_email, String user_password,
			String user_type) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_USER_ID, user_id);
		initialValues.put(KEY_NAME, tempName);
		initialValues.put(KEY_MOBILE, user_mobile_number);
		initialValues.put(KEY_EMAIL, user_email);
		initialValues.put(KEY_PASSWORD, user_password);
		initialValues.put(KEY_USER_TYPE, user_type);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---deletes a particular contact---
	public boolean deleteContact(long rowId) {
		// rowId is a long, so concatenating it gives a numeric condition; true when at least one
		// row was removed.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	// ---retrieves all the contacts---
	public Cursor getAllContacts() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_USER_ID,
				KEY_NAME, KEY_EMAIL }, null, null, null, null, null);
	}

	public Cursor getUserDetails() {
		// Positions are 0 _id, 1 name, 2 email, 3 user_type, 4 user_id, which differs from
		// getAllContacts' order.
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME,
				KEY_EMAIL, KEY_USER_TYPE, KEY_USER_ID }, null, null, null,
				null, null);
	}

	public Cursor getPriceInfoVisible() {
		return db.query(DATABASE_PRICE_TABLE, new String[] { KEY_ROWID,
				KEY_DATE_TIME }, null, null, null, null, null);
	}

	public void deleteLoginUpdate() {
		// Removes every user_master row; AUTOINCREMENT keeps SQLite from reusing the old ids for
		// later inserts.
		db.execSQL("delete from " + DATABASE_TABLE);

	}

	// ---retrieves a particular contact---
	public Cursor getContact(long rowId) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_NAME, KEY_EMAIL }, KEY_ROWID + "=" + rowId,
				null, null, null, null, null);
		// When no row has that id the cursor is empty, moveToFirst returns false, and reading a
		// column throws.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// ---updates a contact---
	public boolean updateContact(long rowId, String name, String email) {
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_EMAIL, email);
		// update returns the changed row count, so false means no row had that id.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	// ---inserts a price visibility record---
	public long insertPriceInfo(String dateTime) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DATE_TIME, dateTime);
		// device_id is left null in price_visible rows written here.
		return db.insert(DATABASE_PRICE_TABLE, null, initialValues);
	}

	public Cursor getDeviceId() {
		// Positions are 0 _id, 1 date_time, 2 device_id, 3 active_status.
		return db.query(DATABASE_DEVICE_TABLE, new String[] { KEY_ROWID,
				KEY_DATE_TIME, KEY_DEVICE_ID, KEY_USER_ACTIVE }, null, null,
				null, null, null);
	}

	// ---updates a device's active status---
	public boolean updateDeviceTable(long rowId, String status) {
		ContentValues args = new ContentValues();
		args.put(KEY_USER_ACTIVE, status);
		// Only active_status changes; date_time and device_id keep their stored values.
		return db
				.update(DATABASE_DEVICE_TABLE, args, KEY_ROWID + "=" + rowId,
						null) > 0;
	}

	public long insertDeviceInfo(String deviceId, String date, String status) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_DEVICE_ID, deviceId);
		initialValues.put(KEY_DATE_TIME, date);
		initialValues.put(KEY_USER_ACTIVE, status);
		// insert returns the new _id, or -1 when the row could not be written.
		return db.insert(DATABASE_DEVICE_TABLE, null, initialValues);
	}

}
