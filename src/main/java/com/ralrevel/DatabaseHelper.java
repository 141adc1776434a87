/*
 * Gives the app's screens read and write access to a prebuilt SQLite database that ships zipped as
 * a raw resource. createDataBase checks whether the database file already exists; if it does not,
 * the archive is unzipped either onto external storage or into the app's database folder.
 * openDataBase then opens that same path into myDataBase, which every query, insert, update and
 * delete here uses, so it must run before any of them, and the path choice repeated in the three
 * methods must stay identical. The remaining methods turn rows of place, favourite, trip,
 * saved-place, location and subway tables into lists of string maps, and several add a distance
 * from the user's position to each row. Some methods keep their cursor in the shared mCursor field
 * and overwrite the latitude and longitude fields, so calls on one instance share that state.
 */
package com.ralrevel;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	/* Declarations start */

	// database path
	private static String DB_PATH = "/data/data/com.ralrevel/databases/";
	/**
	 * File name used for the external copy, for the system-folder copy and as the name handed to
	 * SQLiteOpenHelper, so getReadableDatabase creates a file with this same name in the app's
	 * default database folder.
	 */
	private static String DB_NAME = "hyderabaddb";

	/**
	 * Row cap pasted into the LIMIT clause of the distance-list and name-search queries, so each
	 * of those returns at most 100 rows, taken in table order and not nearest first.
	 */
	final static int limit = 100;
	final static int dist = 10000;

	public static final String FAV_PKID = "Id";
	/**
	 * FAV_ROWID and FAV_ROW both name the tablerowid column, and FAV_PKID and FAV_ID both name Id,
	 * so either constant of a pair reaches the same column of tableFAV.
	 */
	public static final String FAV_ROWID = "tablerowid";
	public static final String FAV_ROW = "tablerowid";
	public static final String FAV_TABLE = "tableName";
	/**
	 * Column holding a row's kind of favourite; addTrafficFav writes "3" and getTrafficFavDetails
	 * selects only rows carrying "3".
	 */
	public static final String FAV_SERVICE = "ServiceCallFlag";

	/**
	 * Scratch values written row by row inside checkFavourites; they keep the last row's values
	 * after that method returns.
	 */
	String s_favpkid;
	int i_favpkid;

	/**
	 * Names the same table that getAllTrafficFavDetails queries with a literal table name.
	 */
	private static final String DATABASE_TABLE = "Trafficfav_tbl";

	private final Context myContext;

	/**
	 * User position in radians, rewritten at the start of each distance-list method and then read
	 * for every row of that call.
	 */
	private double latitude;
	private double longitude;

	/**
	 * Stays null until openDataBase succeeds; every data method dereferences it directly.
	 */
	SQLiteDatabase myDataBase;

	boolean dbExist;

	String[] columnNames = null;
	/**
	 * Shared cursor used by some methods instead of a local one; a method that sets it replaces
	 * whatever another method left there.
	 */
	Cursor mCursor = null;

	/* Constructor Start */
	/**
	 * Constructor Takes and keeps a reference of the passed context in order
	 * to access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		// Version 2 is passed to the framework, but onCreate and onUpgrade are empty, so creating
		// or upgrading through the framework never changes the schema.
		super(context, DB_NAME, null, 2);
		myContext = context;

	}

	/* Constructor End */

	/* Create database from resources start */

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		/*
		 * Check if the database already exists on the path
		 */
		boolean dbExist = checkDataBase();
		/*
		 * This condition is true when the database is not available on the path
		 * and we copy it from the bundled raw resource
		 */
		if (!dbExist) {
			// Opening through the helper makes the framework create an empty DB_NAME database, and
			// its folder, in the app's default database location, which the system-path copy then
			// overwrites. Any failure while copying is rethrown as an IOException with a fixed
			// message and without the original exception attached.
			this.getReadableDatabase();

			try {
				copyDataBase();
			} catch (Exception e) {
				throw new IOException("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time we open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	@SuppressWarnings("deprecation")
	private boolean checkDataBase() {

		// Uses the same path rule as openDataBase and copyDataBase: external storage only when it
		// is mounted, writable and the API level is at least FROYO, otherwise DB_PATH. Opening
		// read-write throws SQLiteException when no database is at that path; the exception is
		// swallowed so the result is false. A successful open is closed at once, since only
		// existence matters here.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = null;
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;

			if (this.isSdPresent()) {
				if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO) {
					File sdCardRoot = Environment.getExternalStorageDirectory();
					myPath = sdCardRoot.getAbsolutePath() + "/com/ralrevel/" + DB_NAME;

				} else {
					myPath = DB_PATH + DB_NAME;

				}

			} else {
				myPath = DB_PATH + DB_NAME;

			}
			Log.v("dbpath", myPath);

			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

			Log.v("In DBHelper ", " Yes DB is present at the path");

		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	public static boolean isSdPresent() {

		// True only when external storage is mounted and its root can be written, so a card
		// mounted read-only sends every path choice to the system folder.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * Unzips the bundled database from the raw resources onto the SD card or
	 * into the system database folder
	 * 
	 * @throws IOException
	 * */
	private void copyDataBase() throws IOException {

		// Reads the raw resource as a zip stream and, for each entry, opens the target file chosen
		// by the same rule as checkDataBase, then streams the entry into it in 8192-byte chunks.
		// Every entry is written to the same file name, so with several entries each one replaces
		// the file written before it; with one entry the file holds exactly that entry's bytes.
		InputStream is = myContext.getResources().openRawResource(R.raw.vegasdb);

		if (is != null) {

			// Open the bundled zipped db as the input stream
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is, 8192));

			while (zin.getNextEntry() != null) {

				FileOutputStream os = null;
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;

				System.out.println("currentapiVersion " + currentapiVersion + "In copy Db ");
				if (this.isSdPresent()) {
					System.out.println("is sd : " + this.isSdPresent());
					if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO) {
						File sdCardRoot = Environment
								.getExternalStorageDirectory();

						if (sdCardRoot.canWrite()) {

							File f = new File(sdCardRoot.getAbsolutePath()
									+ "/com/ralrevel");
							// Creates the com/ralrevel folder tree on first use; without it the
							// FileOutputStream for the database file could not be opened.
							f.mkdirs();

							File file = new File(f, DB_NAME);
							System.out.println("0-1");

							os = new FileOutputStream(file);
							System.out.println("0-2");
						}
					}

					else {
						System.out.println("273 -DbHelper");
						String outFileName = DB_PATH + DB_NAME;

						System.out.println(outFileName);
						System.out.println("1-1");
						os = new FileOutputStream(outFileName);
						System.out.println("1-2");

					}
				} else {
					System.out.println("not froyo");
					System.out.println("2-1");
					String outFileName = DB_PATH + DB_NAME;
					os = new FileOutputStream(outFileName);
					System.out.println("2-2");
				}

				BufferedOutputStream dest = new BufferedOutputStream(os, 8192);
				int count;
				byte data[] = new byte[8192];
				// zin.read reads only the current entry and returns -1 at that entry's end, so
				// this loop copies one entry and the outer getNextEntry moves to the next.
				while ((count = zin.read(data, 0, 8192)) != -1) {

					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();

			}
			// Closing the zip stream also closes the wrapped buffered stream and the raw resource
			// stream under it.
			zin.close();
		}

	}

	/**
	 * Opens the copied database read-write at the path checkDataBase would test; if nothing is
	 * there SQLiteDatabase throws, so createDataBase has to run first on a fresh install.
	 */
	public void openDataBase() throws SQLException {

		String myPath = null;
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (this.isSdPresent()) {

			if (currentapiVersion >= android.os.Build.VERSION_CODES.FROYO) {
				File sdCardRoot = Environment.getExternalStorageDirectory();
				myPath = sdCardRoot.getAbsolutePath() + "/com/ralrevel/" + DB_NAME;

			} else {
				myPath = DB_PATH + DB_NAME;

			}

		} else {

			myPath = DB_PATH + DB_NAME;

		}

		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	/**
	 * myDataBase was opened directly with openDatabase, which SQLiteOpenHelper does not track, so
	 * it is closed here before super.close closes any database the helper itself opened.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Left empty because tables come from the copied file rather than from SQL run at creation
	 * time.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/* Database method end */

	/* My Place methods Start */

	public static final String MYPLACE_TABLENAME = "AddMyplaces";
	/**
	 * Columns of the AddMyplaces table, whose name is MYPLACE_TABLENAME.
	 */
	public static final String MYPLACE_ID = "Id";
	public static final String MYPLACE_LAT = "Latitude";
	public static final String MYPLACE_LOG = "Longitude";
	public static final String MYPLACE_NAME = "Name";
	public static final String MYPLACE_BYMAP = "ByMap";

	/**
	 * Returns at most the first 20 saved places as maps with lat, lag, name and id. Coordinates
	 * are read as float and widened to double, so their string form can carry more digits than
	 * were stored. Any exception is rethrown to the caller.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedMyPlaces() throws Exception {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			Cursor mCursor = myDataBase.rawQuery("select Id,Name,Latitude,Longitude from AddMyplaces limit 20", null);

			mCursor.moveToFirst();

			if (!(mCursor.getCount() == 0)) {
				do {
					String name = mCursor.getString(mCursor.getColumnIndex("Name"));
					String id = mCursor.getString(mCursor.getColumnIndex("Id"));

					double gotlagi = mCursor.getFloat(mCursor.getColumnIndex("Longitude"));

					double gotlati = mCursor.getFloat(mCursor.getColumnIndex("Latitude"));

					map.put("lat", String.valueOf(gotlati));
					map.put("lag", String.valueOf(gotlagi));

					map.put("name", name);
					map.put("id", id);

					mylist.add(map);
					// A fresh map after each add keeps rows apart; refilling one map would leave
					// every list entry pointing at the last row's values. The same
					// add-then-replace step recurs in every list builder here.
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();
			}

			return mylist;

		} catch (Exception e) {
			throw e;

		}

	}

	/**
	 * True when at least one AddMyplaces row matches the name, latitude and longitude exactly as
	 * the bound strings.
	 */
	public boolean checkMyPlace(String name, String lat, String lon) {

		String[] arr = { name, lat, lon };

		@SuppressWarnings("static-access")
		Cursor mCursor = myDataBase.rawQuery("select Id from AddMyplaces where Name =? and Latitude =? and   Longitude =?", arr);

		if (mCursor.getCount() > 0)
			return true;

		else
			return false;

	}

	/**
	 * tableName is bound as an argument, but id is pasted into the SQL text, so it must be numeric
	 * text for the statement to parse; for id "12" and tablename "X" the filter becomes tableName
	 * = 'X' AND tablerowid = 12. Returns true when one or more rows match, and closes the cursor
	 * on both paths.
	 */
	public boolean checkFav(String id, String tablename) {

		boolean result = false;

		String[] arr = { String.valueOf(tablename) };

		Cursor mCursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_FAVTABLE + " WHERE " + FAV_TABLENAME + " = ? AND " + FAV_ROWID + " = "
				+ id, arr);

		if (!(mCursor.getCount() == 0)) {

			if (mCursor.getCount() >= 1) {
				System.out.println("mCursor.getCount()  -- " + mCursor.getCount());
				mCursor.close();
				result = true;

			} else if (mCursor.getCount() <= 0) {
				mCursor.close();
				result = false;

			}
		}

		else
			mCursor.close();

		return result;

	}

	/**
	 * Same check as checkFav against tableTripPlaces, adding Trip_Id, which is also pasted into
	 * the SQL text. Uses the shared mCursor field and sets it back to null before returning.
	 */
	public boolean checkTrip(String id, String tripId, String tablename) {

		boolean result = false;

		String[] arr = { String.valueOf(tablename) };

		mCursor = myDataBase.rawQuery("SELECT * FROM " + TP_TABLENAME + " WHERE " + TP_SELECTED_TABLENAME + " = ? AND "
				+ TP_SELECTED_ROW_ID + " = " + id + " AND " + TP_TRIP_ID + " = " + tripId, arr);

		if (!(mCursor.getCount() == 0)) {

			if (mCursor.getCount() >= 1) {
				mCursor.close();
				mCursor = null;
				result = true;

			} else if (mCursor.getCount() <= 0) {
				mCursor.close();
				mCursor = null;
				result = false;

			}
		}

		else {
			mCursor.close();
			mCursor = null;
		}

		return result;

	}

	/**
	 * Counts restaurants per non-empty Neighbourhood. The order value is pasted as a column
	 * position in ORDER BY: 1 sorts by Neighbourhood ascending, 2 sorts by count descending. Only
	 * these two values choose a query.
	 */
	public ArrayList<HashMap<String, String>> getNeighbourhoodList(int order) throws Exception {

		Cursor mCursor = null;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> map = new HashMap<String, String>();

			if (order == 1) {
				mCursor = myDataBase
						.rawQuery(
								"SELECT Neighbourhood, count(*) as count FROM  Las_Vegas_Restaurant  where Neighbourhood <> '' group by Neighbourhood order by "
										+ order + " asc", null);
			} else if (order == 2) {
				mCursor = myDataBase
						.rawQuery(
								"SELECT Neighbourhood, count(*) as count FROM Las_Vegas_Restaurant where Neighbourhood <> '' group by Neighbourhood order by "
										+ order + " desc", null);
			}

			mCursor.moveToFirst();

			if (!(mCursor.getCount() == 0)) {

				do {
					String neigh = mCursor.getString(mCursor.getColumnIndex("Neighbourhood"));
					String count = mCursor.getString(mCursor.getColumnIndex("count"));

					map.put("Neighbourhood", neigh);
					map.put("count", count);

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();

			}

			return mylist;

		} catch (Exception e) {

			mCursor.close();
			throw e;

		}

	}

	/**
	 * Reads every row of the named airport table into maps. Name, Airport, Location and Phone are
	 * always read; the other columns depend on which Utils table constant tablename equals.
	 * Exceptions are swallowed, and the list built so far is returned.
	 */
	public ArrayList<HashMap<String, String>> getAirportDetails(String tablename) {

		Cursor mCursor = null;

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			mCursor = myDataBase.rawQuery("SELECT  * from " + tablename, null);

			mCursor.moveToFirst();

			if (mCursor.getCount() == 0) {

			} else

			{

				do {

					String name = mCursor.getString(mCursor.getColumnIndex("Name"));
					map.put("name", name);

					String airport = mCursor.getString(mCursor.getColumnIndex("Airport"));
					map.put("airport", airport);

					String location = mCursor.getString(mCursor.getColumnIndex("Location"));
					map.put("location", location);

					String phone = mCursor.getString(mCursor.getColumnIndex("Phone"));
					map.put("phone", phone);

					// Column set per table: Hours for food-and-shopping and parking, Website for
					// all but parking, Category for food-and-shopping and the airport table, Price
					// for parking only. Reading a column the table lacks throws, which ends the
					// loop early.
					if (tablename.equals(Utils.AIRPORT_FOOD_SHOPPING) || tablename.equals(Utils.AIRPORT_PARKING)) {
						String hour = mCursor.getString(mCursor.getColumnIndex("Hours"));
						map.put("hour", hour);
					}
					if (!tablename.trim().equals(Utils.AIRPORT_PARKING)) {
						String website = mCursor.getString(mCursor.getColumnIndex("Website"));
						map.put("website", website);
					}
					if (tablename.equals(Utils.AIRPORT_FOOD_SHOPPING) || tablename.equals(Utils.AIRPORT)) {
						String category = mCursor.getString(mCursor.getColumnIndex("Category"));
						map.put("category", category);
					}
					if (tablename.equals(Utils.AIRPORT_PARKING)) {
						String price = mCursor.getString(mCursor.getColumnIndex("Price"));
						map.put("price", price);
					}

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();

			}

		} catch (Exception e) {

			mCursor.close();

		}
		return mylist;

	}

	/**
	 * Deletes by Id and reports true only when a row was removed.
	 */
	public boolean deleteMyPlace(long rowId) {

		return myDataBase.delete(MYPLACE_TABLENAME, MYPLACE_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Stores latitude and longitude as the strings given; returns the new row id, or -1 when
	 * SQLiteDatabase.insert fails.
	 */
	public long addMyPlace(String name, String lat, String lag, String which) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(MYPLACE_NAME, name);
		initialValues.put(MYPLACE_LAT, lat);
		initialValues.put(MYPLACE_LOG, lag);
		initialValues.put(MYPLACE_BYMAP, which);

		return myDataBase.insert(MYPLACE_TABLENAME, null, initialValues);
	}

	/**
	 * Unlike addMyPlace, latitude and longitude are parsed to Float first, so non-numeric text
	 * throws NumberFormatException before any update runs. Returns true only when a row with that
	 * Id was changed.
	 */
	public boolean updateMyPlace(long rowId, String name, String lat, String lag, String which) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(MYPLACE_NAME, name);
		initialValues.put(MYPLACE_LAT, Float.valueOf(lat));
		initialValues.put(MYPLACE_LOG, Float.valueOf(lag));
		initialValues.put(MYPLACE_BYMAP, which);

		return myDataBase.update(MYPLACE_TABLENAME, initialValues, MYPLACE_ID + "=" + rowId, null) > 0;
	}

	/* My Place methods Ends */

	/* Traffic camera methods Start */
	public static final String TRAFFIC_CAM_URL = "Address";

	/**
	 * Lists camera favourites, rows of tableFAV whose flag is "3", as maps with title, description
	 * (the camera URL) and sid. Query failures are printed and end in an empty list.
	 */
	public ArrayList<HashMap<String, String>> getTrafficFavDetails() {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		Cursor mCursor = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();

			try {
				String[] arr = { "3" };

				// The filter names serviceCallFlag in lower case; SQLite matches column names
				// without regard to case, so this reads the ServiceCallFlag column that
				// addTrafficFav fills.
				mCursor = myDataBase.rawQuery("select Id,Name , " + TRAFFIC_CAM_URL + " from " + TABLE_FAVTABLE + " where "
						+ "serviceCallFlag = ?", arr);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// getColumnCount is 3 even when no row matches, so an empty result still enters the
			// loop; the first getString before any row throws, the outer catch closes the cursor,
			// and the empty list is returned.
			if ((mCursor == null) || (mCursor.getColumnCount() == 0)) {

			} else {
				mCursor.moveToFirst();

				do {

					String name = mCursor.getString(mCursor.getColumnIndex("Name"));
					String url = mCursor.getString(mCursor.getColumnIndex(TRAFFIC_CAM_URL));
					int id = mCursor.getInt(mCursor.getColumnIndex("Id"));
					String s_id = Integer.toString(id);

					map.put("title", name);
					map.put("description", url);
					map.put("sid", s_id);

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

				mCursor.close();
			}

		} catch (Exception e) {

			mCursor.close();

		}
		return mylist;

	}

	/**
	 * Lists every row of Trafficfav_tbl; the URL goes under the key "desc", not "description" as
	 * in getTrafficFavDetails, so callers must use the key that matches the method.
	 */
	public ArrayList<HashMap<String, String>> getAllTrafficFavDetails() {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		Cursor mCursor = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();

			try {
				mCursor = myDataBase.rawQuery("select Id,Trafficfav_name, Trafficfav_url from Trafficfav_tbl", null);

			} catch (Exception e) {

			}

			if ((mCursor == null) || (mCursor.getColumnCount() == 0)) {

			} else {
				mCursor.moveToFirst();

				do {

					String name = mCursor.getString(mCursor.getColumnIndex("Trafficfav_name"));
					String url = mCursor.getString(mCursor.getColumnIndex("Trafficfav_url"));
					int id = mCursor.getInt(mCursor.getColumnIndex("Id"));
					String s_id = Integer.toString(id);

					map.put("title", name);
					map.put("desc", url);
					map.put("sid", s_id);

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

				mCursor.close();
			}

		} catch (Exception e) {

			mCursor.close();

		}
		return mylist;

	}

	public static final String FAV_PHONE = "phone";

	int i_favtablerowid;
	String s_favtablerowid;

	public static final String FAV_NAME = "Name";
	public static final String FAV_ADD = "Address";
	public static final String FAV_LAT = "Latitude";
	public static final String FAV_LOG = "Longitude";

	String favtablename;

	/**
	 * Returns one map per favourite with pkid, rowid and tablename. Values pass through the
	 * instance fields, so a column read that fails leaves the previous row's value in place, and
	 * that value is put into the current map.
	 */
	public ArrayList<HashMap<String, String>> checkFavourites() {
		Cursor mCursor = null;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		try {

			mCursor = myDataBase.rawQuery("select " + FAV_ROWID + ", " + FAV_PKID + "," + FAV_TABLE + " from " + TABLE_FAVTABLE, null);

		} catch (Exception e) {

			mCursor.close();

		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {
			mCursor.close();

		} else {

			mCursor.moveToFirst();

			do {

				try {

					i_favpkid = mCursor.getInt(mCursor.getColumnIndex("Id"));
					s_favpkid = Integer.toString(i_favpkid);

				} catch (Exception e) {

					mCursor.close();

				}

				try {

					favtablename = mCursor.getString(mCursor.getColumnIndex("tableName"));

				} catch (Exception e) {

				}

				try {

					i_favtablerowid = mCursor.getInt(mCursor.getColumnIndex("tablerowid"));
					s_favtablerowid = Integer.toString(i_favtablerowid);

				} catch (Exception e) {

				}

				map.put("pkid", s_favpkid);
				map.put("rowid", s_favtablerowid);
				map.put("tablename", favtablename);
				mylist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
			mCursor.close();

		}

		return mylist;

	}

	/**
	 * The URL goes into the Address column, since TRAFFIC_CAM_URL and FAV_ADD both name it, and
	 * the flag "3" marks the row as a camera for getTrafficFavDetails. Latitude and longitude are
	 * stored as the strings given.
	 */
	public long addTrafficFav(String title, String url, String lat, String log) {
		Log.v("InAddTraffic", title + url + lat + log);
		ContentValues initialValues = new ContentValues();
		initialValues.put("Name", title);
		initialValues.put(TRAFFIC_CAM_URL, url);
		initialValues.put(FAV_SERVICE, "3");
		initialValues.put(FAV_LAT, lat);
		initialValues.put(FAV_LOG, log);

		return myDataBase.insert(TABLE_FAVTABLE, null, initialValues);
	}

	/**
	 * tablerowid is parsed to int first, so non-numeric text throws NumberFormatException and
	 * nothing is inserted. Returns the new row id, or -1 on failure.
	 */
	public long saveToFav(String name, String address, float lat, float log, String tablename, String tablerowid, String ServiceCallFlag) {
		int tablepkid = Integer.parseInt(tablerowid);
		Log.v("InAddFav", name);
		ContentValues initialValues = new ContentValues();
		initialValues.put(FAV_NAME, name);
		initialValues.put(FAV_ADD, address);
		initialValues.put(FAV_LAT, Float.valueOf(lat));
		initialValues.put(FAV_LOG, Float.valueOf(log));
		initialValues.put(FAV_TABLENAME, tablename);
		initialValues.put(FAV_ROWID, tablepkid);
		initialValues.put("ServiceCallFlag", ServiceCallFlag);

		return myDataBase.insert(TABLE_FAVTABLE, null, initialValues);
	}

	/**
	 * Deletes a favourite by its own Id; deleteFavoriteRecord does the same.
	 */
	public boolean deleteFromFav(long rowId) {

		return myDataBase.delete(TABLE_FAVTABLE, FAV_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Removes every favourite whose Address equals desc, whatever its flag, so a place favourite
	 * with the same address text is removed too.
	 */
	public boolean deleteTrafficFav(String desc) {

		String[] arr = { desc };

		return myDataBase.delete(TABLE_FAVTABLE, FAV_ADD + "  = ?", arr) > 0;
	}

	/**
	 * True when any favourite's Address equals description. A query error is printed and gives
	 * false; the cursor is closed either way.
	 */
	public boolean checkTrafficFavDetails(String description) {
		System.out.println("entering checkTrafficFavDetails");

		Cursor mCur = null;
		boolean res = false;
		String[] arr = { description };

		try {

			mCur = myDataBase.rawQuery("select Id," + FAV_NAME + ", " + FAV_ADD + " from  " + TABLE_FAVTABLE + " where " + FAV_ADD + "=?", arr);

			if (mCur.getCount() > 0) {
				res = true;

			} else {
				res = false;
			}
		} catch (Exception e) {

			e.printStackTrace();

		}

		if (mCur != null)
			mCur.close();

		return res;
	}

	/* Traffic camera methods End */

	/* Subway methods Start */

	public ArrayList<HashMap<String, String>> getSubwayLocationDetails(String lat1, String lng1, SharedPreferences settings) {

		// When the "activate" preference is "1", the saved "lat" and "long" preferences (in
		// degrees) are the user's position; these reads sit outside any try, so a missing value
		// throws out of the method. Otherwise lat1 and lng1 are parsed. Each station row then gets
		// a line label, a short name and a distance.
		String isactivated = settings.getString("activate", "NL");
		if (isactivated.equals("1")) {
			latitude = Double.valueOf(settings.getString("lat", null));
			longitude = Double.valueOf(settings.getString("long", null));

			// Dividing by 57.29577951, the degrees in one radian, turns degrees into radians; 36.0
			// becomes 0.6283.
			latitude = latitude / 57.29577951;
			longitude = longitude / 57.29577951;
		}

		else {
			try {
				// Parsed values are used as radians with no division; text that fails to parse
				// selects the fixed fallback pair below.
				latitude = Double.parseDouble(lat1);
				longitude = Double.parseDouble(lng1);
			} catch (Exception e) {

				latitude = 0.7113789418448563;
				longitude = -1.291366949411803;
			}
		}
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// Takes the first 100 stations in table order, uses the shared mCursor field, and does
			// not sort the list by distance.
			mCursor = myDataBase.rawQuery("select Id,Name,Address,Latitude,Longitude from Subway_Stations limit " + limit, null);
			mCursor.moveToFirst();
			do {
				double lat = mCursor.getFloat(mCursor.getColumnIndex("Latitude")) / 57.29577951;
				double lon = mCursor.getFloat(mCursor.getColumnIndex("Longitude")) / 57.29577951;
				String name = mCursor.getString(mCursor.getColumnIndex("Name"));

				String add = mCursor.getString(mCursor.getColumnIndex("Address"));

				// Name text before "(" becomes "sub" and text between "(" and ")" becomes the
				// line. "Main St (A)" gives sub "Main St " and head "Line :A". A name without "("
				// throws, and the catch below discards the whole list.
				String nameParts[] = name.split("\\(");
				String head[] = nameParts[1].split("\\)");
				StringBuffer ss = new StringBuffer();
				ss.append("Line :");
				ss.append(head[0]);

				// great-circle distance in miles from the radian coordinates
				double miles = 3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) * Math.cos(lat) * Math.cos(lon - longitude));

				// "#.##" keeps at most two decimals, so 2.456 miles becomes "2.46m" and 3.0
				// becomes "3m".
				DecimalFormat df = new DecimalFormat("#.##");

				String distance = df.format(miles) + "m";

				map.put("head", ss.toString());
				map.put("sub", nameParts[0]);
				map.put("dist", distance);
				map.put("name", name);
				map.put("add", add);

				mylist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
		} catch (Exception e) {

			// Any failure in the loop, including an empty table where the first read happens
			// before any row, replaces the whole result with an empty list, so rows already built
			// are dropped.
			mylist = new ArrayList<HashMap<String, String>>();

		}

		return mylist;

	}

	/* Subway methods Ends */

	/* Search methods Start */

	public ArrayList<ArrayList<HashMap<String, String>>> getSearchDetail(String searchkey) {

		// Searches Name in each table listed by getTableList and returns one inner list per table
		// with matches. Each row map carries pkid, name, the display title as subtitle, and the
		// table name.
		ArrayList<ArrayList<HashMap<String, String>>> newlist = new ArrayList<ArrayList<HashMap<String, String>>>();
		ArrayList<HashMap<String, String>> tableRows = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		Cursor mCursor = null;

		HashMap<String, String> table = getTableList();
		HashMap<String, String> title = getTableTitle();

		// The key is wrapped in % signs, so "caf" becomes "%caf%" and matches any Name containing
		// it; SQLite LIKE ignores case for ASCII letters.
		String[] selectionArgs = { "%" + searchkey + "%" };
		System.out.println("foo params===" + searchkey);

		// table keys are not contiguous, so walk every key that has a title
		for (int i = 0; i < title.size(); i++) {
			// Indices run over all 14 title keys. Keys 3, 5, 7, 8 and 9 have no table, so the
			// query names a table "null", fails and is skipped. A table with no match throws on
			// the first read before any row and adds no inner list, so newlist holds only
			// non-empty groups in key order.
			String tablenumber = String.valueOf(i);

			try {

				mCursor = myDataBase.rawQuery("select Id,Name from " + table.get(tablenumber) + " where Name like ? ", selectionArgs);

				System.out.println("foo params===" + selectionArgs);
				mCursor.moveToFirst();
				do {

					String name = mCursor.getString(mCursor.getColumnIndex("Name"));

					map.put("pkid", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id"))));

					map.put("name", name);
					map.put("subtitle", title.get(tablenumber));
					map.put("table", table.get(tablenumber));

					tableRows.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

				newlist.add(tableRows);
				tableRows = new ArrayList<HashMap<String, String>>();

			} catch (Exception e) {
			} finally {

				mCursor.close();
			}
		}

		return newlist;

	}

	/**
	 * Maps search index keys to table names; keys 3, 5, 7, 8 and 9 are absent, which
	 * getSearchDetail relies on to skip those indices.
	 */
	public HashMap<String, String> getTableList() {
		HashMap<String, String> table = new HashMap<String, String>();
		table.put("0", "Las_Vegas_Restaurant");
		table.put("1", "Las_Vegas_NightLife");

		table.put("2", Utils.COFFEE);
		table.put("4", "Las_Vegas_Pharmacy");
		table.put("6", "Las_Vegas_Libraries");
		table.put("10", "Las_Vegas_Recreation_Swimming_Pools");
		table.put("11", "Las_Vegas_Zoos_N_Aquariums");
		table.put("12", "Las_Vegas_Parks");
		table.put("13", "Las_Vegas_Wifi");

		return table;
	}

	/**
	 * Display titles for keys 0 to 13; the size of this map sets how many indices getSearchDetail
	 * walks.
	 */
	public HashMap<String, String> getTableTitle() {
		HashMap<String, String> table = new HashMap<String, String>();
		table.put("0", "Restaurants");
		table.put("1", "Nightlife");

		table.put("2", "Coffee");
		table.put("3", "Bowling");
		table.put("4", "Pharmacies");
		table.put("5", "Meseuems");
		table.put("6", "Library");
		table.put("7", "Parking");
		table.put("8", "Ice Skating");
		table.put("9", "Golf");
		table.put("10", "Swimming Pools");
		table.put("11", "Zoos");
		table.put("12", "Parks");
		table.put("13", "WiFi");

		return table;
	}

	/* Search methods End */

	/* Art Gallery methods Start */

	public Cursor getArtGalleryDetail(String id) {

		// Returns the open cursor, not yet positioned, so the caller must call moveToFirst and
		// close it; returns null if the query throws.
		String[] selectionArgs = { id };

		Cursor mCursor = null;

		try {
			mCursor = myDataBase.rawQuery("select * from Art_Gallery where Id=?", selectionArgs);

		} catch (Exception e) {
		}
		return mCursor;
	}

	/* Art Gallery methods End */

	/* Trip Planner methods Start */

	public static final String TP_SELECTED_ROW_ID = "TableRow_Id";
	/**
	 * Columns of tableTripPlaces: tableName with TableRow_Id points back to the place row a trip
	 * entry was taken from, and Trip_Id links it to tableTrips.
	 */
	public static final String TP_SELECTED_TABLENAME = "tableName";
	public static final String TP_SELECTED_NAME = "Name";
	public static final String TP_TABLENAME = "tableTripPlaces";

	public static final String TP_TRIP_ID = "Trip_Id";
	public static final String TP_ID = "Id";
	public static final String TP_DATE = "CreatedDate";

	public static final String TP_ADDRESS = "Address";
	public static final String TP_SERVICE_CALL_FLAG = "ServiceCallFlag";
	public static final String TP_Phone = "phone";

	/**
	 * Favourites table shared by the traffic-camera, place-favourite and delete methods.
	 */
	public static final String TABLE_FAVTABLE = "tableFAV";

	public static final String TP_LAT = "Latitude";

	public static final String TP_LON = "Longitude";

	public static final String TP_City = "city";

	public static final String TP_State = "state";

	public static final String TP_Zip = "zip";

	public static final String ECO_FINDER_NAME_TABLE = "SF_Ecofinder_Categories";

	public static final String LOC_TABLENAME = "tableLocations";
	public static final String LOC_ID = "Id";
	public static final String LOC_LAT = "Latitude";
	public static final String LOC_LOG = "Longitude";
	public static final String LOC_CITY = "City";
	public static final String LOC_STATE = "State";

	/**
	 * Same column as FAV_TABLE and TP_SELECTED_TABLENAME.
	 */
	public static final String FAV_TABLENAME = "tableName";
	public static final String FAV_WEB = "website";

	/**
	 * CreatedDate is formatted with the device's default locale as a medium date with a short
	 * time, while trip places use yyyy-MM-dd HH:mm:ss, so the two date columns do not share one
	 * text format. Returns the new trip id, or -1 on failure.
	 */
	public long createNewTrip(String name) {

		ContentValues initialValues = new ContentValues();

		Date date = new Date();
		initialValues.put(TP_DATE, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date));
		initialValues.put(T_NAME, name);
		initialValues.put(T_NAME, name);

		return myDataBase.insert(T_TABLENAME, null, initialValues);

	}

	public static final String T_NAME = "Name";
	public static final String T_DATE = "CreatedDate";
	public static final String T_ID = "Id";
	public static final String T_TABLENAME = "tableTrips";

	/**
	 * Lists every trip with name, tripid and date through the shared mCursor field, which is
	 * closed and set to null at the end.
	 */
	public ArrayList<HashMap<String, String>> getAllTripsFromDB() throws Exception {

		ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			mCursor = myDataBase.rawQuery("select * from " + T_TABLENAME, null);
		} catch (Exception e) {

			mCursor.close();
			throw e;

		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {
			mCursor.moveToFirst();

			do {

				String name = mCursor.getString(mCursor.getColumnIndex(T_NAME));

				int tripid = mCursor.getInt(mCursor.getColumnIndex(T_ID));

				String dateTime = mCursor.getString(mCursor.getColumnIndex(T_DATE));

				map.put("name", name);
				map.put("tripid", String.valueOf(tripid));

				map.put("date", dateTime);

				newlist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
			mCursor.moveToFirst();

		}

		mCursor.close();

		mCursor = null;

		return newlist;

	}

	/**
	 * Reads every row of tablename, which must carry the favourites columns read below, and adds
	 * its distance from the given position. The distances also go, as parsed doubles, into a new
	 * GetResult.
	 */
	public ArrayList<HashMap<String, String>> getAllFavDetails(String latitude, String longitude, String tablename) throws Exception {

		ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		ArrayList<Double> distancelist_places = new ArrayList<Double>();

		try {
			mCursor = myDataBase.rawQuery("select * from " + tablename, null);
		} catch (Exception e) {

			mCursor.close();

		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {
			mCursor.moveToFirst();

			do {

				String name = mCursor.getString(mCursor.getColumnIndex(FAV_NAME));

				String add = mCursor.getString(mCursor.getColumnIndex(FAV_ADD));

				String Serviceflag = mCursor.getString(mCursor.getColumnIndex(FAV_SERVICE));

				String web = mCursor.getString(mCursor.getColumnIndex(FAV_WEB));

				String lat = mCursor.getString(mCursor.getColumnIndex(FAV_LAT));

				String state = mCursor.getString(mCursor.getColumnIndex(FAV_STATE));

				String log = mCursor.getString(mCursor.getColumnIndex(FAV_LOG));

				String city = mCursor.getString(mCursor.getColumnIndex(FAV_CITY));

				String table = mCursor.getString(mCursor.getColumnIndex(FAV_TABLE));

				String zip = mCursor.getString(mCursor.getColumnIndex(FAV_ZIP));

				String row = mCursor.getString(mCursor.getColumnIndex(FAV_ROW));

				String phone = mCursor.getString(mCursor.getColumnIndex(FAV_PHONE));

				int favid = mCursor.getInt(mCursor.getColumnIndex(FAV_ID));

				map.put("Name", name);
				map.put("favPkid", String.valueOf(favid));

				map.put("Address", add);
				map.put("serviceCallFlag", Serviceflag);
				map.put("server", table);

				// Coordinates are parsed from strings and passed to distFrom; "##.##" then rounds
				// to two decimals, so 3.14159 becomes "3.14".
				float dis = distFrom(Float.valueOf(latitude), Float.valueOf(longitude), Float.valueOf(lat),

				Float.valueOf(log));
				DecimalFormat df = new DecimalFormat("##.##");

				String distance = df.format(dis);
				map.put("distance", distance);

				distancelist_places.add(Double.parseDouble(distance));

				map.put("zip", zip);
				map.put("city", city);
				map.put("state", state);

				map.put("Phone", phone);

				map.put(FAV_LAT, lat);
				map.put(FAV_LOG, log);
				// The "Id" key receives the tablerowid value pointing at the source place, while
				// the favourite's own Id goes under "favPkid".
				map.put(FAV_ID, row);

				newlist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
			mCursor.moveToFirst();

		}

		mCursor.close();

		GetResult gr = new GetResult();
		gr.setDistanceList(distancelist_places);

		mCursor = null;

		return newlist;

	}

	/**
	 * Trip places of a trip are deleted only after the trip row itself was removed, so an unknown
	 * id deletes nothing from either table.
	 */
	public boolean deleteTrip(long rowId) {
		boolean result = false;

		if (myDataBase.delete(T_TABLENAME, T_ID + "=" + rowId, null) > 0) {

			result = true;
			myDataBase.delete(TP_TABLENAME, TP_TRIP_ID + "=" + rowId, null);
		}

		return result;
	}

	/**
	 * Same delete by Id as deleteFromFav.
	 */
	public boolean deleteFavoriteRecord(long rowId) {

		return myDataBase.delete(TABLE_FAVTABLE, FAV_ID + "=" + rowId, null) > 0;
	}

	public boolean deleteTripPlaces(long rowId) {

		return myDataBase.delete(TP_TABLENAME, TP_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Both ids are parsed with Integer.parseInt, so non-numeric text throws before the insert.
	 * Only name, ids, table and date are written; address, coordinates and the flag columns are
	 * left unset.
	 */
	public long insertIntoTripPlacesTableFromShows(String name, String pkid, String tripPkid, String selected_tablename) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		initialValues.put(TP_DATE, dateFormat.format(date));

		return myDataBase.insert(TP_TABLENAME, null, initialValues);

	}

	/**
	 * Here TableRow_Id is stored as the string given, while the other trip-place inserts parse it
	 * to int; lat and lon must parse as floats or NumberFormatException is thrown.
	 */
	public long insertIntoTripPlacesTableFromShowsResult(String name, String add, String pkid, String tripPkid, String selected_tablename,
			String serviceCallFlag, String lat, String lon) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, pkid);
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_LAT, Float.parseFloat(lat));
		initialValues.put(TP_LON, Float.parseFloat(lon));
		initialValues.put(TP_SERVICE_CALL_FLAG, serviceCallFlag);

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		initialValues.put(TP_DATE, dateFormat.format(date));

		return myDataBase.insert(TP_TABLENAME, null, initialValues);

	}

	/**
	 * Parallel arrays filled by getNamesOfAllTripsFromDb: tripNames[i] and tripIds[i] describe the
	 * same trip.
	 */
	public String[] tripNames;
	public Integer[] tripIds;

	/**
	 * Returns true only when at least one trip exists and the arrays were refilled; with zero
	 * trips or a failed query it returns false and the arrays keep whatever a previous call left.
	 */
	public boolean getNamesOfAllTripsFromDb() {
		boolean result = false;
		try {
			mCursor = myDataBase.rawQuery("select " + T_ID + "," + T_NAME + " from " + T_TABLENAME, null);

		} catch (Exception e) {
			mCursor = null;
			return result;
		}

		if (mCursor != null) {
			if (mCursor.getCount() == 0) {
				mCursor.close();

			} else {

				tripNames = new String[mCursor.getCount()];
				tripIds = new Integer[mCursor.getCount()];

				mCursor.moveToFirst();

				int counter = 0;
				do {

					tripNames[counter] = mCursor.getString(mCursor.getColumnIndex(T_NAME));
					tripIds[counter] = mCursor.getInt(mCursor.getColumnIndex(T_ID));

					counter++;
				} while (mCursor.moveToNext());

				mCursor.close();
				mCursor = null;
				result = true;
				return result;
			}
		}

		return result;
	}

	/**
	 * Same position rule and distance formula as getSubwayLocationDetails, for the first 100 rows
	 * of any table, giving dist, name and add per row; any failure returns an empty list.
	 */
	public ArrayList<HashMap<String, String>> getGeneralDetails(String lat1, String lng1, SharedPreferences settings, String tablename) {

		String isactivated = settings.getString("activate", "nl");
		if (isactivated.equals("1")) {
			latitude = Double.valueOf(settings.getString("lat", null));
			longitude = Double.valueOf(settings.getString("long", null));

			latitude = latitude / 57.29577951;
			longitude = longitude / 57.29577951;
		}

		else {
			try {
				latitude = Double.parseDouble(lat1);
				longitude = Double.parseDouble(lng1);
			} catch (Exception e) {

				latitude = 0.7113789418448563;
				longitude = -1.291366949411803;
			}

		}

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			mCursor = myDataBase.rawQuery("select Name,Address,Latitude,Longitude from " + tablename + " limit " + limit, null);
			mCursor.moveToFirst();
			do {
				double lat = mCursor.getFloat(mCursor.getColumnIndex("Latitude")) / 57.29577951;

				double lon = mCursor.getFloat(mCursor.getColumnIndex("Longitude")) / 57.29577951;
				String name = mCursor.getString(mCursor.getColumnIndex("Name"));

				String add = mCursor.getString(mCursor.getColumnIndex("Address"));

				double miles = 3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) * Math.cos(lat) * Math.cos(lon - longitude));

				DecimalFormat df = new DecimalFormat("#.##");

				String distance = df.format(miles) + "m";
				map.put("dist", distance);
				map.put("name", name);

				map.put("add", add);

				mylist.add(map);

				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());

			mCursor.moveToFirst();

		} catch (Exception e) {

			mylist = new ArrayList<HashMap<String, String>>();

		}

		return mylist;

	}

	/**
	 * Returns the shared mCursor field, unpositioned; the caller must move and close it, and a
	 * later method that reuses the field does not affect the reference already returned.
	 */
	public Cursor getGeneralDetail(String id, String tablename) {

		String[] selectionArgs = { id };

		try {
			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);

		} catch (Exception e) {

			mCursor = null;
		}

		return mCursor;
	}

	/**
	 * Builds a single-row list for the row with this Id. The requested extra columns are added
	 * only when non-null, then the fixed columns are added; a failed query or no matching row
	 * gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getDetailToShow(String id, String tablename, String[] moreInfo) {
		ArrayList<HashMap<String, String>> genlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		boolean checkCursor = false;

		Cursor mCursor = null;

		try {
			System.out.println("query : select * from " + tablename + " where Id=" + id);
			String[] selectionArgs = { String.valueOf(id) };
			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);
		} catch (Exception e) {
			if (checkCursor) {

				mCursor.close();
				mCursor = null;
			}

		}
		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {

			mCursor.moveToFirst();

			if (moreInfo != null) {
				for (int i = 0; i < moreInfo.length; i++) {
					if (mCursor.getString(mCursor.getColumnIndex(moreInfo[i])) != null)
						map.put(moreInfo[i], mCursor.getString(mCursor.getColumnIndex(moreInfo[i])));
				}
			}

			map.put("Id", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id"))));
			map.put("Longitude", mCursor.getString(mCursor.getColumnIndex("Longitude")));
			map.put("Latitude", mCursor.getString(mCursor.getColumnIndex("Latitude")));
			map.put("Name", mCursor.getString(mCursor.getColumnIndex("Name")));
			map.put("City", mCursor.getString(mCursor.getColumnIndex("City")));
			// Area exists only in the coffee table and Website only in restaurants; ZipCode is
			// read for every table except coffee, parks and zoos, so a new table must be placed in
			// these lists by its columns.
			if (tablename.equals(Utils.COFFEE)) {
				map.put("Area", mCursor.getString(mCursor.getColumnIndex("Area")));
			}
			if (tablename.equals("Las_Vegas_Restaurant")) {
				map.put("Website", mCursor.getString(mCursor.getColumnIndex("Website")));
			}
			map.put("Address", mCursor.getString(mCursor.getColumnIndex("Address")));
			if (!(tablename.equals(Utils.COFFEE) || tablename.equals("Las_Vegas_Parks") || tablename
					.equals("Las_Vegas_Zoos_N_Aquariums"))) {
				map.put("ZipCode", mCursor.getString(mCursor.getColumnIndex("ZipCode")));
			}
			map.put("Phone", mCursor.getString(mCursor.getColumnIndex("Phone")));

			genlist.add(map);

			mCursor.close();

		}
		return genlist;
	}

	/**
	 * Reads one row by Id into a map. Website, Phone and ZipCode are found by scanning column
	 * names and default to "" when the table lacks them, so the same method serves tables with
	 * different column sets.
	 */
	public ArrayList<HashMap<String, String>> getGeneralDetailForGG(String id, String tablename, String[] moreinfos) {

		ArrayList<HashMap<String, String>> genlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = { id };
		Cursor mCursor = null;
		try {
			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);
		} catch (Exception e) {
			mCursor = null;
		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {
			for (int p = 0; p < mCursor.getColumnCount(); p++) {

			}

			mCursor.moveToFirst();

			map.put("Id", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("Id"))));

			// tableLocations holds coordinates as the text addLocation stored, so they are read as
			// strings; other tables are read as floats and converted to text.
			if (!tablename.equals("tableLocations")) {
				map.put("Longitude", String.valueOf(mCursor.getFloat(mCursor.getColumnIndex("Longitude"))));
				map.put("Latitude", String.valueOf(mCursor.getFloat(mCursor.getColumnIndex("Latitude"))));
			} else {
				map.put("Longitude", mCursor.getString(mCursor.getColumnIndex("Longitude")));
				map.put("Latitude", mCursor.getString(mCursor.getColumnIndex("Latitude")));
			}
			map.put("Name", mCursor.getString(mCursor.getColumnIndex("Name")));

			if (tablename.equals("Subway_Stations")) {

				map.put("MoreInfo", mCursor.getString(mCursor.getColumnIndex("MoreInfo")));
				map.put("MoreInfo1", mCursor.getString(mCursor.getColumnIndex("MoreInfo1")));

			}
			map.put("City", mCursor.getString(mCursor.getColumnIndex("City")));

			boolean iswebsite = false;
			for (int j = 0; j < mCursor.getColumnCount(); j++) {
				if (mCursor.getColumnName(j).equals("Website")) {
					map.put("Website", mCursor.getString(mCursor.getColumnIndex("Website")));
					iswebsite = true;
				}

			}
			if (!iswebsite) {
				map.put("Website", "");
			}

			boolean isPhone = false;
			for (int j = 0; j < mCursor.getColumnCount(); j++) {
				if (mCursor.getColumnName(j).equals("Phone")) {
					map.put("Phone", mCursor.getString(mCursor.getColumnIndex("Phone")));
					isPhone = true;
				}

			}
			if (!isPhone) {
				map.put("Phone", "");
			}

			map.put("Address", mCursor.getString(mCursor.getColumnIndex("Address")));
			boolean isZipcode = false;
			for (int j = 0; j < mCursor.getColumnCount(); j++) {
				if (mCursor.getColumnName(j).equals("ZipCode")) {
					map.put("ZipCode", mCursor.getString(mCursor.getColumnIndex("ZipCode")));
					isZipcode = true;
				}

			}
			if (!isZipcode) {
				map.put("ZipCode", "");
			}

			// Extra columns are added even when null, unlike getDetailToShow, which skips null
			// values.
			if (moreinfos != null) {

				for (int i = 0; i < moreinfos.length; i++) {
					map.put(moreinfos[i], (mCursor.getString(mCursor.getColumnIndex(moreinfos[i]))));
				}

			}

			genlist.add(map);

		}

		mCursor.close();
		return genlist;

	}

	/**
	 * The cursor returned is already moved to its first row; the caller must close it. Null means
	 * the query threw.
	 */
	public Cursor getFavTableDetail(String id, String tablename) {

		String[] selectionArgs = { id };

		Cursor mCursor = null;
		try {

			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);
			mCursor.moveToFirst();

		} catch (Exception e) {

			mCursor = null;
		}
		return mCursor;
	}

	/**
	 * Reads one favourite row by Id into a single-row list with its source tablerowid, tableName,
	 * name, address and coordinates.
	 */
	public ArrayList<HashMap<String, String>> getFavTableDetailForGG(String id, String tablename) {

		ArrayList<HashMap<String, String>> favlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		Cursor mCursor = null;
		String[] selectionArgs = { id };
		try {

			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);

			if ((mCursor == null) || (mCursor.getCount() == 0)) {

			} else {
				mCursor.moveToFirst();

				map.put("tablerowid", String.valueOf(mCursor.getInt(mCursor.getColumnIndex("tablerowid"))));
				map.put("Name", mCursor.getString(mCursor.getColumnIndex("Name")));
				map.put("Address", mCursor.getString(mCursor.getColumnIndex("Address")));
				map.put("Latitude", mCursor.getString(mCursor.getColumnIndex("Latitude")));
				map.put("Longitude", mCursor.getString(mCursor.getColumnIndex("Longitude")));
				map.put("tableName", mCursor.getString(mCursor.getColumnIndex("tableName")));

				favlist.add(map);

			}

		} catch (Exception e) {

			mCursor = null;

		}

		mCursor.close();
		return favlist;
	}

	/**
	 * Same query and return rule as getGeneralDetail, also through the shared mCursor field.
	 */
	public Cursor getRestaurantDetail(String id, String tablename) {

		String[] selectionArgs = { id };

		try {
			mCursor = myDataBase.rawQuery("select * from " + tablename + " where Id=?", selectionArgs);
		} catch (Exception e) {
			mCursor = null;
		}
		return mCursor;
	}

	public ArrayList<HashMap<String, String>> getRestSearchByNameDetails(String lat1, String lng1, SharedPreferences settings, String tablename,
			String liketype) {

		// Name search limited to 100 rows with a distance per row; same position rule as
		// getSubwayLocationDetails, and each map also carries pkid so the caller can open the row.
		String isactivated = settings.getString("activate", "nl");
		if (isactivated.equals("1")) {
			latitude = Double.valueOf(settings.getString("lat", null));
			longitude = Double.valueOf(settings.getString("long", null));

			latitude = latitude / 57.29577951;
			longitude = longitude / 57.29577951;
		}

		else {
			try {
				latitude = Double.parseDouble(lat1);
				longitude = Double.parseDouble(lng1);
			} catch (Exception e) {

				latitude = 0.7113789418448563;
				longitude = -1.291366949411803;
			}
		}

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		try {
			String selectionArgs[] = new String[1];
			// "%" on both sides makes the match a contains search on Name.
			selectionArgs[0] = "%" + liketype + "%";

			mCursor = myDataBase.rawQuery("select Id,Name,Address,Latitude,Longitude from " + tablename + " where Name like ? limit " + limit, selectionArgs);
			mCursor.moveToFirst();

			do {

				double lat = mCursor.getFloat(mCursor.getColumnIndex("Latitude")) / 57.29577951;

				int i_pkid = mCursor.getInt(mCursor.getColumnIndex("Id"));
				String s_pkid = String.valueOf(i_pkid);

				double lon = mCursor.getFloat(mCursor.getColumnIndex("Longitude")) / 57.29577951;

				String name = mCursor.getString(mCursor.getColumnIndex("Name"));

				String add = mCursor.getString(mCursor.getColumnIndex("Address"));

				double miles = 3963 * Math.acos((Math.sin(latitude) * Math.sin(lat)) + Math.cos(latitude) * Math.cos(lat) * Math.cos(lon - longitude));

				DecimalFormat df = new DecimalFormat("#.##");

				String distance = df.format(miles) + "m";

				map.put("dist", distance);
				map.put("pkid", s_pkid);
				map.put("name", name);

				map.put("add", add);

				mylist.add(map);

				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());

			mCursor.moveToFirst();

		} catch (Exception e) {

			mylist = new ArrayList<HashMap<String, String>>();

		}

		return mylist;
	}

	/**
	 * Reads name, address and coordinates of one row for a map view. With no matching row the
	 * first read throws, the catch swallows it and the list is empty.
	 */
	public ArrayList<HashMap<String, String>> getDetailForMpaView(String id, String table) {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		Cursor mCursor = null;

		String[] selectionArgs = { id };
		try {

			mCursor = myDataBase.rawQuery("select Name,Address,Latitude,Longitude from " + table + " where Id = ? ", selectionArgs);
			if (mCursor != null) {
				mCursor.moveToFirst();

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("name", mCursor.getString(mCursor.getColumnIndex("Name")));
				map.put("address", mCursor.getString(mCursor.getColumnIndex("Address")));

				double lat = mCursor.getFloat(mCursor.getColumnIndex("Latitude"));

				double lon = mCursor.getFloat(mCursor.getColumnIndex("Longitude"));
				map.put("latitude", String.valueOf(lat));
				map.put("longitude", String.valueOf(lon));

				mylist.add(map);

			}
		} catch (Exception e) {

		}

		mCursor.close();

		return mylist;

	}

	/**
	 * One map per line serving the stop, from stop joined to stop_line and route; the keys come
	 * from the column positions below.
	 */
	public ArrayList<HashMap<String, String>> getSubwayStationDetail(String stop_id) {
		ArrayList<HashMap<String, String>> favlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = { stop_id };
		Cursor mCursor = null;
		try {

			mCursor = myDataBase
					.rawQuery(
							"SELECT s.stop_name, s.stop_lat, s.stop_lon, sl.direction_id, r.route_id, r.route_short_name, s.stop_id As direction_name FROM stop AS s LEFT OUTER JOIN stop_line AS sl ON(s.stop_id = sl.stop_id) LEFT OUTER JOIN route AS r ON(r.route_id = sl.line_id) WHERE s.stop_id =? ORDER BY s.stop_id ",
							selectionArgs);

			if ((mCursor != null) && (mCursor.getCount() != 0)) {

				mCursor.moveToFirst();

				do {
					// Positions 3, 4 and 5 are direction_id, route_id and route_short_name in the
					// SELECT order, so reordering the SELECT changes these keys' values.
					map.put("direction_id", mCursor.getString(3));
					map.put("route_id", mCursor.getString(4));
					map.put("route_short_name", mCursor.getString(5));
					favlist.add(map);

					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

			}

		} catch (Exception e) {

			mCursor = null;

		}

		mCursor.close();
		return favlist;

	}

	public void log(String msh) {
		boolean debug = Utils.DEBUG_MODE;
	}

	/**
	 * Lists stops of one route and direction ordered by stop_sequence. For each stop a second
	 * query, getStopName, gives every route code at that stop and the stop's name.
	 */
	public ArrayList<HashMap<String, String>> getSubwayStationStopNames(String route_id, String direction_id) {
		ArrayList<HashMap<String, String>> favlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = { route_id, direction_id };
		Cursor mCursor = null;
		try {

			mCursor = myDataBase
					.rawQuery(
							"SELECT sl.stop_id, sl.stop_sequence FROM route r, stop_line sl WHERE sl.line_id=r.route_id AND r.route_id=? AND direction_id=? ORDER BY sl.stop_sequence",
							selectionArgs);

			if ((mCursor != null) && (mCursor.getCount() != 0)) {

				mCursor.moveToFirst();

				do {
					map.put("stop_id", mCursor.getString(0));

					// Route codes of all lines at the stop are joined with commas, so lines "A"
					// and "C" give "A,C"; the stop name comes from the first row returned.
					ArrayList<HashMap<String, String>> newlist = getStopName(mCursor.getString(0));
					StringBuffer sb = new StringBuffer();

					for (int i = 0; i < newlist.size(); i++) {

						sb.append(newlist.get(i).get("route_id_txt"));
						if (i != newlist.size() - 1) {
							sb.append(",");
						}
					}

					map.put("route_id_txt", sb.toString());

					map.put("stop_name", newlist.get(0).get("stop_name"));
					map.put("stop_sequence", mCursor.getString(1));
					favlist.add(map);

					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

			}

		} catch (Exception e) {

			mCursor = null;

		}

		mCursor.close();
		return favlist;

	}

	/**
	 * Positions 2 and 4 are route_id_txt and stop_name in the SELECT order; one map per distinct
	 * route at the stop.
	 */
	public ArrayList<HashMap<String, String>> getStopName(String stop_id) {
		ArrayList<HashMap<String, String>> favlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		String[] selectionArgs = { stop_id };
		Cursor mCursor = null;
		try {

			mCursor = myDataBase
					.rawQuery(
							"SELECT distinct(r.route_id),r.route_long_name,r. route_id_txt, r. route_short_name, st.stop_name, st.stop_lat, st.stop_lon FROM stop_line as s  LEFT OUTER JOIN route as r on (r.route_id = s.line_id) LEFT OUTER JOIN stop as st ON(st.stop_id = s.stop_id) WHERE s.stop_id =?",
							selectionArgs);

			if ((mCursor != null) && (mCursor.getCount() != 0)) {

				mCursor.moveToFirst();

				do {
					map.put("route_id_txt", mCursor.getString(2));

					map.put("stop_name", mCursor.getString(4));

					favlist.add(map);

					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

			}

		} catch (Exception e) {

			mCursor = null;

		}

		mCursor.close();
		return favlist;

	}

	/* Trip Planner methods End */

	/* Locations tb methods Start */

	public long addLocation(String city, String state, String lat, String lag) {

		// Stores coordinates as the strings given; checkLocation later matches those exact
		// strings.
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_CITY, city);
		initialValues.put(LOC_STATE, state);
		initialValues.put(LOC_LAT, lat);
		initialValues.put(LOC_LOG, lag);

		return myDataBase.insert(LOC_TABLENAME, null, initialValues);
	}

	/**
	 * Updates by Id and reports true only when a row changed.
	 */
	public boolean updateLocation(long rowId, String city, String state, String lat, String lag) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_CITY, city);
		initialValues.put(LOC_STATE, state);
		initialValues.put(LOC_LAT, lat);
		initialValues.put(LOC_LOG, lag);

		return myDataBase.update(LOC_TABLENAME, initialValues, LOC_ID + "=" + rowId, null) > 0;
	}

	/* Locations tb methods End */

	public ArrayList<HashMap<String, String>> getAllTripPlacesFromDB(String s_pkid, String presentlat, String presentlon) throws Exception {
		// Lists places of one trip with a distance from the present position under "showdis"; the
		// distances also go, as doubles, into a new GetResult. Query errors are rethrown.
		Cursor mCursor = null;
		ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		ArrayList<Double> distancelist_places = new ArrayList<Double>();

		try {
			String arg[] = new String[] { s_pkid };
			mCursor = myDataBase.rawQuery("select * from " + TP_TABLENAME + " where " + TP_TRIP_ID + "  =?", arg);
		} catch (Exception e) {

			mCursor.close();

			throw e;

		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {
			mCursor.moveToFirst();

			do {

				String name = mCursor.getString(mCursor.getColumnIndex(TP_SELECTED_NAME));

				int tripid = mCursor.getInt(mCursor.getColumnIndex(TP_TRIP_ID));

				int sel_row_id = mCursor.getInt(mCursor.getColumnIndex(TP_SELECTED_ROW_ID));

				String dateTime = mCursor.getString(mCursor.getColumnIndex(TP_DATE));

				int pkid = mCursor.getInt(mCursor.getColumnIndex(TP_ID));

				float lat = mCursor.getFloat(mCursor.getColumnIndex(TP_LAT));

				float lan = mCursor.getFloat(mCursor.getColumnIndex(TP_LON));

				float diss = distFrom(Float.valueOf(presentlat), Float.valueOf(presentlon), Float.valueOf(lat),

				Float.valueOf(lan));

				DecimalFormat df = new DecimalFormat("##.##");
				String distance = df.format(diss);

				map.put("showdis", distance);
				distancelist_places.add(Double.parseDouble(distance));

				String sel_tablename = mCursor.getString(mCursor.getColumnIndex(TP_SELECTED_TABLENAME));

				String serviceCallFlag = mCursor.getString(mCursor.getColumnIndex(TP_SERVICE_CALL_FLAG));

				String sel_add = mCursor.getString(mCursor.getColumnIndex(TP_ADDRESS));
				String city = mCursor.getString(mCursor.getColumnIndex(TP_City));
				String state = mCursor.getString(mCursor.getColumnIndex(TP_State));

				String zip = mCursor.getString(mCursor.getColumnIndex(TP_Zip));

				String phone = mCursor.getString(mCursor.getColumnIndex(TP_Phone));
				System.out.println("users --> :" + presentlat + " , " + presentlon);
				System.out.println("concerns --> :" + lat + " , " + lan);
				System.out.println("table and ID --> :" + sel_tablename + " , " + sel_row_id);

				map.put("Name", name);
				map.put("tripid", String.valueOf(tripid));
				map.put("date", dateTime);
				map.put("pkid", String.valueOf(pkid));
				map.put("server", sel_tablename);
				map.put("serviceCallFlag", serviceCallFlag);
				map.put("Address", sel_add);
				map.put(TP_LAT, String.valueOf(lat));
				map.put(TP_LON, String.valueOf(lan));
				map.put("Id", String.valueOf(sel_row_id));
				// String.valueOf on a null column value yields the text "null", so an empty city,
				// state, zip or phone reaches the map as "null".
				map.put(TP_City, String.valueOf(city));
				map.put(TP_State, String.valueOf(state));
				map.put(TP_Zip, String.valueOf(zip));
				map.put(TP_Phone, String.valueOf(phone));

				newlist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
			mCursor.moveToFirst();

		}

		mCursor.close();

		GetResult gr = new GetResult();
		gr.setDistanceList(distancelist_places);

		return newlist;
	}

	/**
	 * Lists every row of tablename with a distance from the present position. Rows below 0.005
	 * miles show "Nearby"; any exception is swallowed and the list built so far is returned.
	 */
	public ArrayList<HashMap<String, String>> getAllFAVPlacesFromDB(String presentlat, String presentlon, String tablename) throws Exception {

		ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		Log.v("yes", "yes");

		try {
			Cursor mCursor = myDataBase.rawQuery("select * from " + tablename, null);

			if (mCursor != null) {
				mCursor.moveToFirst();

				if (!(mCursor.getCount() == 0)) {
					do {

						String name = mCursor.getString(mCursor.getColumnIndex(FAV_NAME));

						int id = mCursor.getInt(mCursor.getColumnIndex(FAV_PKID));

						String add = mCursor.getString(mCursor.getColumnIndex(FAV_ADD));

						String server = mCursor.getString(mCursor.getColumnIndex(FAV_TABLE));

						int row_id = mCursor.getInt(mCursor.getColumnIndex(FAV_ROW));

						String serviceCallFlag = mCursor.getString(mCursor.getColumnIndex(FAV_SERVICE));

						String city = mCursor.getString(mCursor.getColumnIndex(FAV_CITY));

						String state = mCursor.getString(mCursor.getColumnIndex(FAV_STATE));

						String zip = mCursor.getString(mCursor.getColumnIndex(FAV_ZIP));

						String phone = mCursor.getString(mCursor.getColumnIndex(FAV_PHONE));

						double gotlagi = mCursor.getFloat(mCursor.getColumnIndex(FAV_LOG));

						double gotlati = mCursor.getFloat(mCursor.getColumnIndex(FAV_LAT));

						float dis = distFrom(Float.valueOf(presentlat), Float.valueOf(presentlon), Double.valueOf(gotlati).floatValue(),
								Double.valueOf(gotlagi).floatValue());
						DecimalFormat df = new DecimalFormat("##.##");

						String distance = df.format(dis);
						// "##.##" turns 0.004 into "0", which shows as "Nearby", while 1.5 shows
						// as "1.5 mi".
						if (distance.equals("0"))
							map.put("distance", "Nearby");
						else
							map.put("distance", distance + " mi");

						map.put("Address", add);

						map.put("Latitude", String.valueOf(gotlati));
						map.put("Longitude", String.valueOf(gotlagi));

						map.put("Name", name);

						map.put("favPkid", String.valueOf(id));

						map.put("server", server);

						map.put("Id", String.valueOf(row_id));

						map.put("serviceCallFlag", serviceCallFlag);

						map.put(FAV_CITY, city);

						map.put(FAV_STATE, state);

						map.put(FAV_ZIP, zip);

						map.put(FAV_PHONE, phone);

						if (!map.isEmpty())
							newlist.add(map);
						map = new HashMap<String, String>();

					} while (mCursor.moveToNext());
					mCursor.close();

				}

			}

			if (mCursor != null) {

				mCursor.close();
			}
		} catch (Exception e) {
		}

		return newlist;
	}

	/* History methods Start */

	public long insertIntoHistroy(String name, String add, String city, String lat, String lag, String pkid, String selected_tablename,
			String serCallFlag) {

		// Writes a history row into BrowseHistroy; the source table name goes into the Category
		// column and the source id into rowid.
		ContentValues initialValues = new ContentValues();

		initialValues.put("Name", name);
		initialValues.put("rowid", pkid);
		initialValues.put("Address", add);
		initialValues.put("Category", selected_tablename);
		initialValues.put("City", city);
		initialValues.put("Latitude", lat);
		initialValues.put("Longitude", lag);
		initialValues.put(FAV_SERVICE, serCallFlag);

		return myDataBase.insert("BrowseHistroy", null, initialValues);

	}

	/* History methods End */

	public long insertIntoTripPlacesTable(String name, String add, String lat, String lag, String pkid, int tripPkid, String selected_tablename,
			String serCallFlag, String city, String state, String zip, String phone) {

		// Full trip-place insert: the source id is parsed to int and the coordinates to float, so
		// bad text throws before the insert; the date uses yyyy-MM-dd HH:mm:ss.
		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, tripPkid);
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_SERVICE_CALL_FLAG, serCallFlag);
		initialValues.put(TP_LON, Float.parseFloat(lag));
		initialValues.put(TP_LAT, Float.parseFloat(lat));
		initialValues.put(TP_City, city);
		initialValues.put(TP_State, state);
		initialValues.put(TP_Zip, zip);
		initialValues.put(TP_Phone, phone);

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		initialValues.put(TP_DATE, dateFormat.format(date));

		return myDataBase.insert(TP_TABLENAME, null, initialValues);

	}

	/**
	 * Overload of getAllSavedMyPlaces with no row limit that adds byMap and a distance from lat
	 * and lag; the distances are logged and handed to a new GetResult.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedMyPlaces(String lat, String lag) throws Exception {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map = new HashMap<String, String>();

		ArrayList<Double> distancelist_places = new ArrayList<Double>();

		try {

			Cursor mCursor = myDataBase.rawQuery("select Id,Name,Latitude,Longitude,ByMap from AddMyplaces", null);
			mCursor.moveToFirst();

			if (!(mCursor.getCount() == 0)) {
				do {
					String name = mCursor.getString(mCursor.getColumnIndex("Name"));

					String id = mCursor.getString(mCursor.getColumnIndex("Id"));

					String bymap = mCursor.getString(mCursor.getColumnIndex("ByMap"));

					double gotlagi = mCursor.getFloat(mCursor.getColumnIndex("Longitude"));

					double gotlati = mCursor.getFloat(mCursor.getColumnIndex("Latitude"));

					float dis = distFrom(Float.valueOf(lat), Float.valueOf(lag), Double.valueOf(gotlati).floatValue(),
							Double.valueOf(gotlagi).floatValue());
					DecimalFormat df = new DecimalFormat("##.##");

					String distance = df.format(dis);

					map.put("distance", distance);
					map.put("byMap", bymap);

					distancelist_places.add(Double.parseDouble(distance));

					map.put("lat", String.valueOf(gotlati));
					map.put("lag", String.valueOf(gotlagi));

					map.put("name", name);
					map.put("id", id);

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();

			}

			mCursor.close();

			for (int i = 0; i < distancelist_places.size(); i++) {
				Log.v("distance", distancelist_places.get(i).toString());
			}

			GetResult gr = new GetResult();
			gr.setDistanceList(distancelist_places);

			return mylist;

		} catch (Exception e) {
			throw e;

		}
	}

	/**
	 * Returns the Id of the first location whose stored coordinate strings equal lat and lag, or
	 * -1 when none does; text that differs only in format, such as "36.1" against "36.10", does
	 * not match.
	 */
	public int checkLocation(String lat, String lag) throws Exception {
		int locId;
		String[] arr = { lat, lag };
		try {
			mCursor = myDataBase.rawQuery("select Id,City from " + LOC_TABLENAME + " where Latitude =? AND Longitude = ?", arr);

			mCursor.moveToFirst();
		} catch (Exception e) {

			mCursor.close();
			throw e;

		}

		if (mCursor.getCount() == 0) { // no record found in DB
			mCursor.close();
			locId = -1;
		} else {
			// record found in DB. Get the record id(pkid) into an int
			// variable.
			locId = mCursor.getInt(mCursor.getColumnIndex(LOC_ID));
			mCursor.close();
		}

		// return int variable
		return locId;

	}

	public static final String FAV_ID = "Id";

	public static final String FAV_CITY = "city";

	public static final String FAV_STATE = "state";

	public static final String FAV_ZIP = "zip";

	/**
	 * Matches with LIKE on both columns, so the comparison ignores ASCII case, and any % or _ in
	 * the arguments act as wildcards.
	 */
	public boolean deleteFav(String id, String category) {

		String[] arr = { String.valueOf(category), String.valueOf(id) };

		return myDataBase.delete(TABLE_FAVTABLE, FAV_TABLE + " like ? and " + FAV_ROW + " like ?", arr) > 0;
	}

	/**
	 * Same as the seven-argument saveToFav, adding city, state, zip and phone; tablerowid must
	 * parse as int.
	 */
	public long saveToFav(String name, String address, float lat, float log, String tablename, String tablerowid, String serviceCallFlag, String city,
			String state, String zip, String phone) {

		System.out.println("TABLWE ROW ID VAL" + tablerowid);
		int tablepkid = Integer.parseInt(tablerowid);

		ContentValues initialValues = new ContentValues();
		initialValues.put(FAV_NAME, name);
		initialValues.put(FAV_ADD, address);
		initialValues.put(FAV_LAT, Float.valueOf(lat));
		initialValues.put(FAV_LOG, Float.valueOf(log));
		initialValues.put(FAV_TABLE, tablename);
		initialValues.put(FAV_ROW, tablepkid);
		initialValues.put(FAV_SERVICE, serviceCallFlag);
		initialValues.put(FAV_CITY, city);
		initialValues.put(FAV_STATE, state);
		initialValues.put(FAV_ZIP, zip);
		initialValues.put(FAV_PHONE, phone);

		return myDataBase.insert(TABLE_FAVTABLE, null, initialValues);
	}

	/**
	 * Haversine distance between two degree coordinates with a 3958.75-mile radius. One degree of
	 * latitude apart gives c ≈ 0.017453 and dist ≈ 69.09 before scaling; identical points give 0.
	 */
	public static float distFrom(float lat1, float lng1, float lat2, float lng2) {
		double earthRadius = 3958.75;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2.0) * Math.sin(dLng / 2.0);
		double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
		double dist = earthRadius * c;

		int meterConversion = 1609;

		// 1609 times 0.00062 is 0.99758, so the result is dist scaled by that factor; the 69.09
		// above returns about 68.93.
		return (float) (dist * meterConversion * 0.00062);
	}

	/**
	 * Lists category names with their subcategory text; an empty table gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getEcoCategoryNames() {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map = new HashMap<String, String>();

		Cursor mCursor = null;

		try {
			mCursor = myDataBase.rawQuery("select CategoryName,SubCategory from " + ECO_FINDER_NAME_TABLE, null);

		} catch (Exception e) {

			mCursor.close();

		}

		if ((mCursor == null) || (mCursor.getCount() == 0)) {

		} else {

			mCursor.moveToFirst();

			do {

				String name = mCursor.getString(mCursor.getColumnIndex("CategoryName"));

				String res = mCursor.getString(mCursor.getColumnIndex("SubCategory"));

				map.put("name", name);
				map.put("subnames", res);

				mylist.add(map);
				map = new HashMap<String, String>();

			} while (mCursor.moveToNext());
			mCursor.moveToFirst();

		}

		mCursor.close();

		return mylist;

	}

	/**
	 * Lists saved locations with their distance from the given position; an empty table returns at
	 * once, before GetResult is set. Exceptions are swallowed, and the list built so far is
	 * returned.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedLocationFromDB(String latitude, String longitude) {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();

		ArrayList<Double> distancelist = new ArrayList<Double>();

		try {
			Cursor mCursor = myDataBase.rawQuery("select DISTINCT * from " + LOC_TABLENAME, null);
			mCursor.moveToFirst();

			if (mCursor.getCount() == 0) {
				mylist = new ArrayList<HashMap<String, String>>();
				return mylist;
			} else {

				do {

					String city = mCursor.getString(mCursor.getColumnIndex(LOC_CITY));

					String id = mCursor.getString(mCursor.getColumnIndex(LOC_ID));

					String state = mCursor.getString(mCursor.getColumnIndex(LOC_STATE));

					String gotlagi = mCursor.getString(mCursor.getColumnIndex(LOC_LOG));

					String gotlati = mCursor.getString(mCursor.getColumnIndex(LOC_LAT));

					float dis = distFrom(Float.valueOf(latitude),

					Float.valueOf(longitude),

					Float.valueOf(gotlati), Float.valueOf(gotlagi));

					DecimalFormat df = new DecimalFormat("##.##");

					String distance = df.format(dis);

					map.put("distance", distance);

					distancelist.add(Double.parseDouble(distance));

					map.put("lat", gotlati);
					map.put("lag", gotlagi);

					map.put("city", city);
					map.put("state", state);
					map.put("pkid", id);

					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());

				mCursor.close();

			}

		} catch (Exception e) {

		}

		GetResult gr = new GetResult();
		gr.setDistanceList(distancelist);

		return mylist;
	}

}
