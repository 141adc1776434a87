/*
 * Unpacks a zipped SQLite database, bundled as a raw resource, onto external storage (when mounted
 * and writable on Froyo or later) or into the app's database folder, then answers place, trip,
 * location and poker queries against it. Most list lookups build a SQL string around a dist(...)
 * distance expression and pass it, with the database path, to the native buildResultSet. When that
 * returns a positive code, they read the CSV it leaves in resultset.csv under the app's files
 * folder. A parser takes the first CSV row as column names and turns each later row into a HashMap
 * with renamed keys. Inserts, updates, deletes and cursor queries use myDataBase instead, so
 * createDataBase and openDataBase must run before them.
 */
package com.ralrevel.dbcallsfromnativelibs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generaldbcalls.GeneralListConstant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.csv.CSVParser;

/**
 * Extends SQLiteOpenHelper for the empty-database creation in createDataBase and for close; the
 * working handle for direct calls is myDataBase, and the native query path opens the file by its
 * path.
 */
public class CommonDBCalls extends SQLiteOpenHelper {

	/**
	 * Implemented in the distjni library loaded below. Callers pass the database file path, a SQL
	 * string and the CSV path, treat a return above zero as success, and only then parse the file
	 * at resultPath; otherwise each caller returns its empty or unchanged list.
	 */
	public native int buildResultSet(String dbPath, String query,
			String resultPath);

	/**
	 * Table and column names for the favorites, saved-location and trip-place tables; the
	 * trip-place names are the keys used by both insertIntoTripPlacesTable overloads and
	 * checkTrip.
	 */
	public static final String FAV_TABLENAME = "tableFAV";
	public static final String FAV_ID = "Id";
	public static final String LOC_TABLENAME = "tableLocations";
	public static final String LOC_ID = "Id";
	public static final String LOC_CITY = "City";
	public static final String LOC_STATE = "State";
	public static final String LOC_LAT = "Latitude";
	public static final String LOC_LOG = "Longitude";
	public static final String RESTAURANT_ID = "Restaurant_ID";
	public static final String TP_TABLENAME = "tableTripPlaces";
	public static final String TP_ID = "Id";
	public static final String TP_TRIP_ID = "Trip_Id";
	public static final String TP_SELECTED_TABLENAME = "TableName"; // tablename
	public static final String TP_SELECTED_NAME = "Name"; // name
	public static final String TP_SELECTED_ROW_ID = "TableRow_Id"; // id
	public static final String TP_ADDRESS = "Address"; // address
	public static final String TP_LAT = "Latitude";
	public static final String TP_LON = "Longitude";
	public static final String TP_DATE = "CreatedDate"; // "yyyy-MM-dd HH:mm:ss"
	public static final String TP_SERVICE_CALL_FLAG = "ServiceCallFlag";
	public static final String TP_City = "city";
	public static final String TP_State = "state";
	public static final String TP_Zip = "zip";
	public static final String TP_Phone = "phone";

	// maximum distance
	static final int dist = 10000;
	// Limit values
	static final int limit = 100;
	// maximum distance for saved locations
	static final int distforloc = 10000;
	// Limit values
	static final int limitforloc = 20;

	/**
	 * Filled from the CSV header row at the start of every parse and read only within that parse,
	 * so each parser overwrites the previous one's names.
	 */
	String[] columnNames = null;
	/**
	 * Cursor field shared by checkLocation and checkTrip; both close it before returning.
	 */
	Cursor mCursor = null;
	public static ArrayList<String> firstNamelist = new ArrayList<String>();
	/**
	 * Static, so every instance sees the same map; parseData replaces it with the first letters of
	 * the Name column from its latest parse, each keyed and valued by the same one-character
	 * string.
	 */
	public static HashMap<String, String> firstCharlist = new HashMap<String, String>();
	public static HashSet<String> firstChar = new HashSet<String>();
	/**
	 * Set by getDetailsForMap to either the saved or the passed coordinates before it builds its
	 * query.
	 */
	private String latitude;
	private String longitude;
	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.ralrevel/databases/";
	/**
	 * File name used for the helper, the internal path, the external copy and every native query.
	 */
	private static String DB_NAME = "hyderabaddb";
	private final Context myContext;
	// page size for paged queries
	private int nextValue = 15;

	/**
	 * Database file handed to buildResultSet; each query method recomputes it with the same
	 * external-or-internal rule as openDataBase.
	 */
	File demoDB;
	/**
	 * One CSV file under the app's files folder shared by every native query, so a result must be
	 * parsed before the next query writes over it.
	 */
	File resultSet;
	/**
	 * Opened by openDataBase and used by the cursor, insert, update and delete methods; it stays
	 * null until then.
	 */
	SQLiteDatabase myDataBase;

	static {
		// Loads the native library behind buildResultSet when the class is initialised, before any
		// instance can call it.
		System.loadLibrary("distjni");
	}

	/**
	 * Miles-to-kilometres factor used by parseLocationData; a distance of 2 becomes 3.218688.
	 */
	private final double Kilometer = 1.609344;

	public CommonDBCalls(Context context) {
		// Version 2 is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing, so the
		// schema is whatever the copied file holds.
		super(context, DB_NAME, null, 2);
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		// If checkDataBase can open the file read-write, nothing is copied. Otherwise
		// getReadableDatabase makes the helper create an empty database in its default folder,
		// then copyDataBase unpacks the bundled archive to the chosen location. A copy failure is
		// printed and rethrown as an Error, which a caller catching IOException does not catch.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing
		} else {
			// By calling this method and empty database will be created into
			// the default system path of your application so we are gonna be
			// able to overwrite that database with our database.
			this.getReadableDatabase();
			// Called only for its side effect of creating the empty file; the handle it opens is
			// released by the helper's close.
			try {
				copyDataBase();

			} catch (Exception e) {
				e.printStackTrace();
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		String myPath;
		try {
			// Same path rule as openDataBase: external storage under /com/ralrevel/ on Froyo or
			// later when isSdPresent is true, otherwise DB_PATH.
			int currentapiVersion = Build.VERSION.SDK_INT;
			System.out.println("144");
			if (currentapiVersion >= Build.VERSION_CODES.FROYO) {
				if (isSdPresent()) {
					File sdCard = Environment.getExternalStorageDirectory();
					myPath = sdCard.getAbsolutePath() + "/com/ralrevel/"
							+ DB_NAME;
				} else {
					myPath = DB_PATH + DB_NAME;
				}
			} else {

				myPath = DB_PATH + DB_NAME;

			}
			// Opening read-write is the existence test; an SQLiteException leaves checkDB null,
			// which makes the method return false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		// The handle is only a probe, so it is closed at once.
		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Unzips the database from the raw resources into the system database
	 * folder.
	 * */
	private void copyDataBaseToSystemFolder() throws IOException {

		// Reads the raw resource as a zip archive in 8192-byte chunks and writes each entry's
		// bytes to DB_PATH plus DB_NAME. Every entry goes to the same file name, so with several
		// entries only the last one remains.
		int BUFFER = 8192;
		InputStream fis = myContext.getResources()
				.openRawResource(R.raw.vegasdb);
		if (fis != null) {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
					fis, BUFFER));
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {

				int count;
				String outFileName = DB_PATH + DB_NAME;

				FileOutputStream fos = new FileOutputStream(outFileName);

				BufferedOutputStream dest = new BufferedOutputStream(fos,
						BUFFER);
				byte[] data = new byte[BUFFER];
				// read returns -1 at the end of the current entry, not of the archive, so the
				// outer loop then moves to the next entry.
				while ((count = zin.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}
			zin.close();
		}

	}

	// unzips the bundled database to the SD card when present, otherwise to
	// the system database folder
	private void copyDataBase() throws IOException {
		// Same unzip loop as copyDataBaseToSystemFolder, but the target is chosen per entry: the
		// /com/ralrevel folder on external storage when running Froyo or later with isSdPresent
		// true, else DB_PATH plus DB_NAME.
		int BUFFER = 8192;
		InputStream fis = myContext.getResources()
				.openRawResource(R.raw.vegasdb);
		if (fis != null) {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
					fis, BUFFER));
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {

				FileOutputStream fos = null;
				int count;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					if (isSdPresent()) {
						File sdCard = Environment.getExternalStorageDirectory();
						if (sdCard.canWrite()) {
							File dir = new File(sdCard.getAbsolutePath()
									+ "/com/ralrevel");
							// mkdirs creates any missing folders and simply returns false when
							// they already exist.
							dir.mkdirs();
							File file = new File(dir, DB_NAME);
							fos = new FileOutputStream(file);
						}
					} else {
						String outFileName = DB_PATH + DB_NAME;

						fos = new FileOutputStream(outFileName);

					}

				} else {
					String outFileName = DB_PATH + DB_NAME;

					fos = new FileOutputStream(outFileName);

				}

				BufferedOutputStream dest = new BufferedOutputStream(fos,
						BUFFER);
				System.out.println(" start  copying");
				byte[] data = new byte[BUFFER];
				while ((count = zin.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
				System.out.println("finish copying");
			}
			zin.close();
		}

	}

	public static boolean isSdPresent() {
		// True only when external storage is mounted and its root reports it can be written; every
		// path choice in this class turns on this check.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canWrite();
	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath;
		// Must pick the same file as checkDataBase and copyDataBase, or the opened database is not
		// the one that was copied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				myPath = sdCard.getAbsolutePath() + "/com/ralrevel/" + DB_NAME;
			} else {
				System.out.println("321");
				myPath = DB_PATH + DB_NAME;

			}
		} else {
			myPath = DB_PATH + DB_NAME;

		}
		// Throws SQLiteException, a subclass of SQLException, when the file is missing, so
		// createDataBase has to run first.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes the directly opened database before letting the helper close any database it opened
	 * itself.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * No tables are created here; the database content comes from the copied file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * No migration is done between versions.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public String getInspectionDate(String camisId) {
		// Opens the database lazily on first use; an IOException from the copy is only printed.
		if (myDataBase == null) {
			try {
				createDataBase();
				openDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String result = "";
		// Looks up the Restaurant row whose MoreInfo equals camisId and returns its MoreInfo2
		// value, or an empty string when no row matches; only the first match is read.
		Cursor c = myDataBase.query("Restaurant",
				new String[] { "MoreInfo2" }, "MoreInfo=?",
				new String[] { String.valueOf(camisId) }, null, null, null);
		if (c.moveToFirst()) {
			result = c.getString(0);
		}
		c.close();
		return result;
	}

	/**
	 * Inserts one trip-place row. tripPkid and pkid must parse as integers and lat and lag as
	 * floats, or a NumberFormatException is thrown before anything is written. CreatedDate is
	 * stamped with the device's local time; the result is the new row id, or -1 if the insert
	 * fails.
	 */
	public long insertIntoTripPlacesTable(String name, String add, String lat,
			String lag, String pkid, String tripPkid,
			String selected_tablename) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_LON, Float.parseFloat(lag));
		initialValues.put(TP_LAT, Float.parseFloat(lat));
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		initialValues.put(TP_DATE, dateFormat.format(date));
		return myDataBase.insert(TP_TABLENAME, null, initialValues);
	}

	/**
	 * Returns up to limit rows of tablename within dist of the point, nearest first, selecting
	 * only Id, Name, Address and distance. Subway_Stations rows go through
	 * parseDataforsubwayLocation, other tables through parseData.
	 */
	public ArrayList<HashMap<String, String>> getGeneralDetails(String latitude,
			String longitude, String tablename) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// demoDB keeps its previous value only if the external root stops being writable between
		// isSdPresent and the canWrite check below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath()
							+ "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			// The CSV file is created empty when missing, so a file always exists at the path
			// given to the native call.
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}
		// latitude, longitude and tablename are pasted into the SQL as given, so they must already
		// be number literals and a table name. Latitude 36.1 and longitude -115.2 give
		// dist(Latitude, Longitude, 36.1, -115.2), rounded to two decimals and kept when at most
		// 10000.
		String query = "SELECT Id, Name, Address, ROUND(dist(Latitude, Longitude, "
				+ latitude
				+ ", "
				+ longitude
				+ "), 2) AS distance FROM "
				+ tablename
				+ " WHERE distance <= "
				+ dist
				+ " ORDER BY distance LIMIT " + limit;

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {

			if (tablename.equals("Subway_Stations"))
				list = parseDataforsubwayLocation();
			else
				list = parseData();
		}

		return list;
	}

	/**
	 * Runs any caller-built SQL through the native path and parses it with parseData, so the query
	 * should name columns parseData knows, such as Id, Name, Address or distance.
	 */
	public ArrayList<HashMap<String, String>> getListByQuery(String query) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath()
							+ "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseData();

		}

		return list;
	}

	// parses the result set CSV into place maps
	private ArrayList<HashMap<String, String>> parseData() {

		// Reads the whole CSV into memory, takes row 0 as column names and maps known columns of
		// each later row to short keys: Id to pkid, Address to add, Longitude to lag, distance to
		// dist and so on. Unknown columns are ignored and rows with no known column are dropped.
		// An IOException returns the list as it stands and leaves the first-letter map unchanged.
		HashMap<String, String> map;
		HashMap<String, String> getFirstChar = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			// Assumes a header row; data fields are matched to these names by position, so a row
			// must not have more fields than the header.
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					// Id is tested in its own if, outside the else-if chain below, so its column
					// is also compared against the other names.
					if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);

					}
					if (columnNames[j].equals("Name")) {
						// Records the first character of the trimmed name, with the same string as
						// key and value so duplicates collapse; "  Blue Room" adds "B". An empty
						// name makes charAt(0) throw, which is not an IOException and leaves the
						// method.
						getFirstChar.put(
								String.valueOf(data[i][j].trim().charAt(0)),
								String.valueOf(data[i][j].trim().charAt(0)));
						map.put("name", data[i][j]);
					}

					else if (columnNames[j].equals("PriceRange")) {
						map.put("price", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("add", data[i][j]);
					}
					else if (columnNames[j].equals("City")) {
						map.put("city", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("lat", data[i][j]);

					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("lag", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						map.put("dist", data[i][j]);

					}

				}
				if (!map.isEmpty())
					storelist.add(map);
			}
			//call this method to set hashmap in list
			setFirstCharList(getFirstChar);

		} catch (IOException e) {

			return storelist;
		}
		return storelist;

	}
	/**
	 * No parser in this class fills this static set; only this setter changes it.
	 */
	public void setFirstCharHashSet(HashSet<String> list){
		firstChar=list;
	}
	public HashSet<String> getFirstCharHashSet(){
		return firstChar;
	}

	/**
	 * Replaces the static map shared by all instances; parseData calls it after each completed
	 * parse, so getFirstCharList reflects the latest parseData result.
	 */
	public void setFirstCharList(HashMap<String, String> list) {
		firstCharlist = list;

	}

	public HashMap<String, String> getFirstCharList() {
		return firstCharlist;
	}

	// parses subway station rows; the line is taken from the parentheses in
	// the name
	private ArrayList<HashMap<String, String>> parseDataforsubwayLocation() {

		// Each Name must contain "(" and then ")": "Main St (Red)" gives sub "Main St " and head
		// "Line :Red". A name without "(" makes nameParts[1] throw ArrayIndexOutOfBoundsException,
		// which leaves the method. Distances get " m" appended, every row is kept even if its map
		// is empty, and an IOException closes myDataBase before returning.
		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];
			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);
					}
					if (columnNames[j].equals("Name")) {

						String[] nameParts = data[i][j].split("\\(");
						String[] head = nameParts[1].split("\\)");
						StringBuffer ss = new StringBuffer();
						ss.append("Line :");
						ss.append(head[0]);
						map.put("head", ss.toString());
						map.put("sub", nameParts[0]);
					}
					else if (columnNames[j].equals("Address")) {
						map.put("add", data[i][j]);
					}
					else if (columnNames[j].equals("distance")) {
						map.put("dist", data[i][j] + " m");
					}

				}
				storelist.add(map);
			}
		} catch (IOException e) {
			myDataBase.close();
			return storelist;
		}

		return storelist;

	}

	/**
	 * Builds one of three queries, each nearest first and capped at limit rows within dist, and
	 * parses the result with parseData. splitnos "othres_nightlife" queries Nightlife minus a
	 * fixed set of MoreInfo1 categories and ignores tablename and liketype. Otherwise splitnos
	 * must parse as the count of '&'-separated terms in liketype; Recycle_Center matches them
	 * against MoreInfo, every other table against MoreInfo1.
	 */
	public ArrayList<HashMap<String, String>> getListsByTabAndLinkAndNosDetails(
			String latitude, String longitude, String tablename,
			String liketype, String splitnos) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}
		String totallike = "";
		String query = "";

		if (splitnos.equals("othres_nightlife")) {
			query = "SELECT *, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM  Nightlife WHERE distance <= "
					+ dist
					+ " AND MoreInfo1  not like '%Bars%' AND MoreInfo1  not like '%Pubs%' AND MoreInfo1  not like '%Comedy%' AND MoreInfo1  not like '%Clubs%' AND MoreInfo1  not like '%Performing Arts%' AND MoreInfo1  not like '%Dance Clubs%' AND MoreInfo1  not like '%Music Venues%' ORDER BY distance LIMIT "
					+ limit;
		}

		else if (tablename.equals("Recycle_Center")) {
			// With liketype "Glass&Paper" and splitnos "2" the fragment is " AND MoreInfo like
			// '%Glass%'  OR MoreInfo like  '%Paper%' ". A count above the number of parts makes
			// result[j] throw; with more parts than the count, only the first splitby are used.
			int splitby = Integer.parseInt(splitnos);
			String ss[] = new String[splitby];

			String result[] = liketype.split("\\&");

			StringBuilder sb = new StringBuilder();
			sb.append(" AND MoreInfo like ");

			if (splitby > 1) {
				for (int j = 0; j < splitby; j++) {
					sb.append(" '%" + result[j] + "%' ");
					if (j < splitby - 1) {
						sb.append(" OR MoreInfo like ");

					}

				}
			} else if (splitby == 1) {
				sb.append(" '%" + result[0] + "%' ");
			}
			totallike = sb.toString();
			query = "SELECT *, ROUND(dist(Latitude, Longitude, " + latitude
					+ ", " + longitude + "), 2) AS distance FROM " + tablename
					+ " WHERE distance <= " + dist + " " + totallike
					+ " ORDER BY distance LIMIT " + limit;
		}

		else {

			// Same fragment builder on MoreInfo1; "&" and "\\&" split alike because & is not
			// special in a regex outside a character class.
			int splitby = Integer.parseInt(splitnos);
			String ss[] = new String[splitby];

			String result[] = liketype.split("&");

			StringBuilder sb = new StringBuilder();
			sb.append(" AND MoreInfo1 like ");

			if (splitby > 1) {
				for (int j = 0; j < splitby; j++) {
					sb.append(" '%" + result[j] + "%' ");
					if (j < splitby - 1) {
						sb.append(" OR MoreInfo1 like ");

					}

				}
			} else if (splitby == 1) {
				sb.append(" '%" + result[0] + "%' ");
			}
			totallike = sb.toString();

			query = "SELECT *, ROUND(dist(Latitude, Longitude, " + latitude
					+ ", " + longitude + "), 2) AS distance FROM " + tablename
					+ " WHERE distance <= " + dist + " " + totallike
					+ " ORDER BY distance LIMIT " + limit;

		}

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseData();
			return list;

		}
		return list;

	}

	/**
	 * Returns up to limitforloc (20) saved locations from tableLocations within distforloc of the
	 * point, nearest first, parsed by parseLocationData; settings is not read.
	 */
	public ArrayList<HashMap<String, String>> getAllSavedLocationFromDB(
			String latitude, String longitude, SharedPreferences settings) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		String query = "SELECT *, ROUND(dist(Latitude, Longitude, " + latitude
				+ ", " + longitude + "), 2) AS distance FROM tableLocations"
				+ " WHERE distance <= " + distforloc

				+ " ORDER BY distance LIMIT " + limitforloc;
		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseLocationData();
		}

		return list;

	}

	/**
	 * Maps Id, City, Latitude, Longitude and State to pkid, city, lat, lag and state, and stores
	 * distance times Kilometer as text, so "2" becomes "3.218688". A non-numeric distance throws
	 * NumberFormatException, which leaves the method. Every row is kept even when its map is
	 * empty.
	 */
	private ArrayList<HashMap<String, String>> parseLocationData() {

		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);

					}

					if (columnNames[j].equals("City")) {
						map.put("city", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("lat", data[i][j]);

					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("lag", data[i][j]);
					}

					else if (columnNames[j].equals("State")) {
						map.put("state", data[i][j]);
					}
					else if (columnNames[j].equals("distance")) {
						map.put("dist", Double.parseDouble(data[i][j])
								* Kilometer + "");

					}

				}
				storelist.add(map);
			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	/**
	 * Inserts a tableLocations row with latitude and longitude stored as the given strings;
	 * returns the row id or -1 on failure. checkLocation compares against these same string
	 * values.
	 */
	public long addLocation(String city, String state, String lat, String lag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_CITY, city);
		initialValues.put(LOC_STATE, state);
		initialValues.put(LOC_LAT, lat);
		initialValues.put(LOC_LOG, lag);
		return myDataBase.insert(LOC_TABLENAME, null, initialValues);
	}

	/**
	 * Deletes the favorite with the given Id; true only when at least one row was removed.
	 */
	public boolean deleteFavoriteRecord(long rowId) {
		return myDataBase.delete(FAV_TABLENAME, LOC_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Rewrites all four fields of the tableLocations row with Id rowId; false when no row has that
	 * Id.
	 */
	public boolean updateLocation(long rowId, String city, String state,
			String lat, String lag) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(LOC_CITY, city);
		initialValues.put(LOC_STATE, state);
		initialValues.put(LOC_LAT, lat);
		initialValues.put(LOC_LOG, lag);
		return myDataBase.update(LOC_TABLENAME, initialValues, LOC_ID + "="
				+ rowId, null) > 0;
	}

	/**
	 * @param lat
	 * @param lag
	 * @return Id number when value already present otherwise return -1
	 */
	public int checkLocation(String lat, String lag) throws Exception {
		// Looks for a saved location whose Latitude and Longitude equal the given strings, using
		// bound parameters, and returns the Id of the first match or -1 when none exists. A query
		// failure closes the cursor and is rethrown; the shared mCursor is closed on both result
		// paths.
		int locId;
		String arr[] = new String[2];
		arr[0] = lat;
		arr[1] = lag;

		try {
			mCursor = myDataBase
					.rawQuery(
							"select Id,City from tableLocations where Latitude =? AND Longitude = ?",
							arr);
			mCursor.moveToFirst();
		} catch (Exception e) {
			mCursor.close();
			mCursor = null;
			throw e;
		}
		if (mCursor.getCount() == 0) {
			if (mCursor != null) {
				mCursor.close();
			}
			locId = -1;
		} else {
			locId = mCursor.getInt(mCursor.getColumnIndex(LOC_ID));
			mCursor.close();
		}
		return locId;
	}

	/**
	 * Like getGeneralDetails but selects every column and keeps only rows whose Restaurant_ID is
	 * not a single space, then maps them with parseOpenTableData.
	 */
	public ArrayList<HashMap<String, String>> getDiningOpenTable(
			String latitude, String longitude, String tablename) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}
		String query = "SELECT *, ROUND(dist(Latitude, Longitude, "
				+ latitude
				+ ", "
				+ longitude
				+ "), 2) AS distance FROM "
				+ tablename
				+ " WHERE distance <= "
				+ dist
				+ " AND Restaurant_ID != ' ' ORDER BY distance LIMIT "
				+ limit;
		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseOpenTableData();
		}
		return list;

	}

	// parses restaurant rows that carry a reservation id
	private ArrayList<HashMap<String, String>> parseOpenTableData() {

		// Maps Id, Name, Address, Latitude, Longitude and State to pkid, name, add, lat, lag and
		// state, Restaurant_ID to opentableid, and distance to its value plus " m", so "0.42"
		// becomes "0.42 m". Every row is kept even when its map is empty.
		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);

					}
					if (columnNames[j].equals("Name")) {
						map.put("name", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("add", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						map.put("dist", data[i][j] + " m");

					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("lat", data[i][j]);
					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("lag", data[i][j]);
					}

					else if (columnNames[j].equals("State")) {
						map.put("state", data[i][j]);

					}

					else if (columnNames[j].equals("Restaurant_ID")) {
						map.put("opentableid", data[i][j]);
					}

				}
				storelist.add(map);
			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	/**
	 * True when tableTripPlaces already holds a row for this table name, row id and trip id. The
	 * table name is bound as a parameter while id and tripId are pasted in, so both must be
	 * numeric text. The cursor is closed and mCursor cleared in both branches.
	 */
	public boolean checkTrip(String id, String tripId, String tablename) {
		boolean result = false;
		mCursor = myDataBase.rawQuery("SELECT * FROM " + TP_TABLENAME
				+ " WHERE " + TP_SELECTED_TABLENAME + " = ? AND "
				+ TP_SELECTED_ROW_ID + " = " + id + " AND "
				+ TP_TRIP_ID + " = " + tripId,
				new String[] { String.valueOf(tablename) });
		if (mCursor.getCount() == 0) {
			if (mCursor != null) {
				mCursor.close();
			}
			mCursor = null;
			result = false;
		} else if (mCursor.getCount() >= 1) {
			if (mCursor != null) {
				mCursor.close();
			}
			mCursor = null;
			result = true;
		}

		return result;
	}

	public ArrayList<HashMap<String, String>> getDetailsForMap(String lat,
			String lng, SharedPreferences settings, String tablename,
			String expectpkid) {
		// Integer.valueOf throws NumberFormatException for non-numeric expectpkid before any query
		// runs.
		int ex_pkid = Integer.valueOf(expectpkid);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String activateData = settings.getString("activate", "nl");
		// When the saved "activate" preference is "1", the stored lat and long preferences replace
		// the passed coordinates; the default "nl" falls back to the arguments. A missing stored
		// coordinate is concatenated into the SQL as the text null.
		if (activateData.equals("1")) {
			latitude = settings.getString("lat", null);
			longitude = settings.getString("long", null);
		} else {
			latitude = lat;
			longitude = lng;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		// Map queries return at most 50 rows and leave out the row being shown, whose Id is
		// expectpkid.
		int mapLimit = 50;
		String query = "SELECT *, ROUND(dist(Latitude, Longitude, " + latitude
				+ ", " + longitude + "), 2) AS distance FROM " + tablename
				+ " WHERE distance <= " + dist + " AND Id != " + ex_pkid
				+ " ORDER BY distance LIMIT " + mapLimit;

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseDataForMap();
		}

		return list;
	}

	// parses rows shown as map markers
	private ArrayList<HashMap<String, String>> parseDataForMap() {

		// Keeps only Id, Name, Address, Latitude and Longitude as pkid, name, add, lat and lag;
		// distance is selected but not stored.
		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);

					}

					if (columnNames[j].equals("Name")) {
						map.put("name", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("add", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("lat", data[i][j]);
					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("lag", data[i][j]);
					}

				}
				storelist.add(map);
			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	/**
	 * Writes to the verbose log only when Utils.DEBUG_MODE is set.
	 */
	public void log(String msg) {
		if (Utils.DEBUG_MODE) {
			Log.v("CommonDBCalls", msg);
		}

	}

	/**
	 * Reads BrowseHistroy with no distance filter, nearest first and at most limit rows, and
	 * parses it with parseDataForBrowseHistroy.
	 */
	public ArrayList<HashMap<String, String>> getBrowseHistroy(String latitude,
			String longitude) {

		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();

					demoDB = new File(dir, DB_NAME);
				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		String query = "SELECT *, ROUND(dist(Latitude, Longitude, " + latitude
				+ ", " + longitude + "), 2) AS distance FROM BrowseHistroy";

		query += " ORDER BY distance";

		query += " LIMIT " + limit;

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			mylist = parseDataForBrowseHistroy();
		}

		return mylist;

	}

	// parses browse history rows
	private ArrayList<HashMap<String, String>> parseDataForBrowseHistroy() {

		// Keeps the database's column names as keys for most fields, but rowid becomes Id, Id
		// becomes pkid, Category becomes tablename and ServiceCallFlag becomes servicecall.
		// distance is formatted with "###.##" and "mi" is appended without a space, so 3.14159
		// becomes "3.14mi". Rows with no known column are skipped.
		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {
					if (columnNames[j].equals("rowid")) {
						map.put("Id", data[i][j]);

					}

					else if (columnNames[j].equals("Id")) {
						map.put("pkid", data[i][j]);

					}

					else if (columnNames[j].equals("Name")) {
						map.put("Name", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("Address", data[i][j]);
					}
					else if (columnNames[j].equals("City")) {
						map.put("City", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("Latitude", data[i][j]);

					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("Longitude", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						DecimalFormat myFormatter = new DecimalFormat("###.##");
						double dis = Double.parseDouble(data[i][j]);
						map.put("distance",
								myFormatter.format(dis) + "" + "mi");

					} else if (columnNames[j].equals("Category")) {
						map.put("tablename", data[i][j]);

					} else if (columnNames[j].equals("ServiceCallFlag")) {
						map.put("servicecall", data[i][j]);

					}

				}
				if (!map.isEmpty())
					storelist.add(map);

			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	/**
	 * Counts Nightlife rows per non-empty Neighbourhood. order is pasted as a column position: 1
	 * sorts by Neighbourhood ascending, 2 by count descending, and no other value is handled. A
	 * failure closes the cursor and is rethrown.
	 */
	public ArrayList<HashMap<String, String>> getNeighbourhoodList(int order)
			throws Exception {
		Cursor mCursor = null;
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		String neigh;
		String count;
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			if (order == 1) {
				mCursor = myDataBase
						.rawQuery(
								"SELECT Neighbourhood, count(*) as count FROM Nightlife where Neighbourhood"
										+ " <> '' group by Neighbourhood order by "
										+ order + " asc", null);
			} else if (order == 2) {
				mCursor = myDataBase
						.rawQuery(
								"SELECT Neighbourhood, count(*) as count FROM Nightlife where Neighbourhood"
										+ " <> '' group by Neighbourhood order by "
										+ order + " desc", null);
			}
			mCursor.moveToFirst();
			if (mCursor != null && mCursor.getCount() != 0) {
				do {
					neigh = mCursor.getString(mCursor
							.getColumnIndex("Neighbourhood"));

					// The aggregate count is read as text, e.g. "12".
					count = mCursor.getString(mCursor.getColumnIndex("count"));
					map.put("Neighbourhood", neigh);
					map.put("count", count);
					mylist.add(map);
					// A fresh map after each add keeps earlier list entries from being
					// overwritten.
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();
			}
		} catch (Exception e) {
			Log.v("the cursor exception", e.toString());
			mCursor.close();
			throw e;

		}
		return mylist;
	}

	/**
	 * Fetches the next page of Las_Vegas_NightLife rows and appends it to mylist, or to a new list
	 * when mylist is null. The page starts at the current list size and holds nextValue rows: with
	 * 30 rows loaded the query ends in LIMIT 30, 15 and returns rows 31 to 45.
	 */
	public ArrayList<HashMap<String, String>> getNightDetails(String latitude,
			String longitude, String like,
			ArrayList<HashMap<String, String>> mylist) {

		int length = 0;
		if (mylist != null)
			length = mylist.size();
		else {
			mylist = new ArrayList<HashMap<String, String>>();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}
		String query = "";
		// like picks the filter: "near" takes every category, "other" drops a fixed set of
		// category words, "key" builds no query so an empty string reaches buildResultSet, and any
		// other value is matched inside Category with LIKE.
		if (like.equals("near")) {
			query = "SELECT Id, Name, Hint_Address, Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM Las_Vegas_NightLife WHERE distance <= "
					+ dist
					+ " ORDER BY distance LIMIT "
					+ length
					+ ", "
					+ nextValue;

		} else if (like.equals("other")) {
			query = "SELECT Id, Name, Hint_Address, Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM  Las_Vegas_NightLife WHERE distance <= "
					+ dist
					+ " AND Category  not like '%Bars%' "
					+ "AND Category  not like '%Pubs%' AND Category  not like '%Comedy%' "
					+ "AND Category  not like '%Clubs%' AND Category  not like '%Dance Clubs%' "
					+ "AND Category  not like '%Music%' ORDER BY distance LIMIT "
					+ length + ", " + nextValue;

		} else if (like.equals("key")) {
		} else {
			query = "SELECT Id, Name, Address, Hint_Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM Las_Vegas_NightLife WHERE distance <= "
					+ dist
					+ " "
					+ " AND Category like '%"
					+ like
					+ "%' ORDER BY distance LIMIT "
					+ length + ", " + nextValue;

		}
		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		// parseDataForNightlife appends to and returns the same list, so earlier pages stay in
		// front.
		if (resultCode > 0) {
			mylist = parseDataForNightlife(mylist);
		}
		return mylist;
	}

	/**
	 * Same paging scheme as getNightDetails on any table. For SF_Ecofinder, like goes straight
	 * after the distance limit, so it must be a complete SQL fragment starting with a space, such
	 * as " AND ...". Utils.AIRPORT_HOTELS omits Hint_Address; every other table must have that
	 * column.
	 */
	public ArrayList<HashMap<String, String>> getNewGeneralDetails(
			String latitude, String longitude, String like,
			ArrayList<HashMap<String, String>> mylist, String tableName) {

		int length = 0;
		if (mylist != null)
			length = mylist.size();
		else {
			mylist = new ArrayList<HashMap<String, String>>();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				System.out.println("1865");
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		String query = "";
		if (tableName.equals("SF_Ecofinder")) {
			query = "SELECT Id, Name, Address,  Latitude, Longitude, "
					+ "ROUND(dist(Latitude, Longitude, " + latitude
					+ ", " + longitude + "), 2) AS distance FROM " + tableName
					+ " WHERE distance <= " + dist + like
					+ " ORDER BY distance LIMIT " + length + ", " + nextValue;
		} else if (tableName.equals(Utils.AIRPORT_HOTELS)) {
			query = "SELECT Id, Name, Address, Latitude, Longitude, "
					+ "ROUND(dist(Latitude, Longitude, " + latitude
					+ ", " + longitude + "), 2) AS distance FROM " + tableName
					+ " WHERE distance <= " + dist
					+ " ORDER BY distance LIMIT " + length + ", " + nextValue;
		} else {
			query = "SELECT Id, Name, Address, Hint_Address, Latitude, Longitude, "
					+ "ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM "
					+ tableName
					+ " WHERE distance <= "
					+ dist
					+ " ORDER BY distance LIMIT " + length + ", " + nextValue;
		}
		System.out.println("query --- " + query);
		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			mylist = parseDataForNightlife(mylist);

		}
		return mylist;
	}

	/**
	 * Pages Las_Vegas_Restaurant the same way as getNightDetails. "cuisine" matches Category
	 * against the static GeneralListConstant.search instead of like, "key" leaves the query empty,
	 * and any other value is matched inside Category.
	 */
	public ArrayList<HashMap<String, String>> getDiningDetails(String latitude,
			String longitude, String like,
			ArrayList<HashMap<String, String>> mylist) {
		int length = 0;
		if (mylist != null)
			length = mylist.size();
		else {
			mylist = new ArrayList<HashMap<String, String>>();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");
					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}
		String query = "";
		if (like.equals("near")) {
			query = "SELECT Id, Name, Address, Hint_Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM Las_Vegas_Restaurant WHERE distance <= "
					+ dist
					+ " ORDER BY distance LIMIT "
					+ length
					+ ", " + nextValue;
		} else if (like.equals("cuisine")) {
			query = "SELECT Id, Name, Address, Hint_Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM Las_Vegas_Restaurant WHERE distance <= "
					+ dist
					+ " And Category like '%"
					+ GeneralListConstant.search
					+ "%' ORDER BY distance LIMIT "
					+ length
					+ ", "
					+ nextValue;
		} else if (like.equals("key")) {

		} else {
			query = "SELECT Id, Name, Address, Hint_Address, Latitude, Longitude, ROUND(dist(Latitude, Longitude, "
					+ latitude
					+ ", "
					+ longitude
					+ "), 2) AS distance FROM Las_Vegas_Restaurant\t WHERE distance <= "
					+ dist
					+ "  AND Category like '%"
					+ like
					+ "%' ORDER BY distance LIMIT " + length + ", " + nextValue;
		}

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			mylist = parseDataForNightlife(mylist);

		}
		return mylist;
	}

	// parses the result set and appends the rows to the given list
	private ArrayList<HashMap<String, String>> parseDataForNightlife(
			ArrayList<HashMap<String, String>> storelist) {

		// Appends to the list it is given and returns it, keeping column names as map keys.
		// distance is rounded with "###.##": a value that formats to "0" becomes "Nearby", any
		// other is divided by 0.621371192 and shown in km, so 1.5 becomes "2.41 km". Rows with no
		// known column are not added.
		HashMap<String, String> map;
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {
					if (columnNames[j].equals("Id")) {
						map.put("Id", data[i][j]);

					}

					else if (columnNames[j].equals("Name")) {
						map.put("Name", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("Address", data[i][j]);
					}
					else if (columnNames[j].equals("City")) {
						map.put("City", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("Latitude", data[i][j]);

					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("Longitude", data[i][j]);
					}
					else if (columnNames[j].equals("Hint_Address")) {
						map.put("Hint_Address", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						DecimalFormat myFormatter = new DecimalFormat("###.##");
						double dis = Double.parseDouble(data[i][j]);

						// The zero test runs on the value before conversion, so 0.003 reads
						// "Nearby" while 0.01 becomes "0.02 km".
						if (myFormatter.format(dis).toString().trim()
								.equals("0")) {
							map.put("distance", "Nearby");
						} else {
							map.put("distance",
									myFormatter
											.format(Double.parseDouble(data[i][j])
													/ 0.621371192)
											+ "" + " km");
						}

					} else if (columnNames[j].equals("PriceRange")) {

						map.put("PriceRange", data[i][j]);
					}

				}
				if (!map.isEmpty())
					storelist.add(map);
			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	// subwayLocatio station
	public ArrayList<HashMap<String, String>> getSubwayStationNames(
			String latitude, String longitude,
			ArrayList<HashMap<String, String>> mylist, String keywordSearch) {

		// Without a keyword, pages stop rows by distance, 20 at a time from the current size of
		// mylist, and appends them to it. With a keyword, the escaped pattern %keyword% is matched
		// against stop_name with no row limit and only the matches are returned. When the native
		// call fails, a new empty list is returned rather than mylist.
		int length = 0;
		if (mylist != null)
			length = mylist.size();
		else {
			mylist = new ArrayList<HashMap<String, String>>();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");

					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		String query = "";
		if (keywordSearch == null) {
			query = "SELECT *, ROUND(dist(stop_lat,stop_lon, " + latitude + ", "
					+ longitude + "), 2) AS distance" + " FROM stop "
					+ " WHERE distance <= " + dist
					+ " ORDER BY distance LIMIT " + length + ",20";
		} else {

			// sqlEscapeString wraps the pattern in single quotes and doubles any quote inside it,
			// so "Kings' Rd" becomes '%Kings'' Rd%'.
			String s = " " + DatabaseUtils.sqlEscapeString("%" + keywordSearch + "%") + " ";

			query = "SELECT *, ROUND(dist(stop_lat,stop_lon, " + latitude
					+ ", " + longitude + "), 2) AS distance" + " FROM stop "
					+ " WHERE distance <= " + dist + " AND stop_name like " + s
					+ "  ORDER BY distance";

		}
		Log.v("query", query);
		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (resultCode > 0) {
			list = parseSubway(mylist, keywordSearch);
		}
		return list;
	}

	// parses subway stops; keyword searches return only the new rows
	private ArrayList<HashMap<String, String>> parseSubway(
			ArrayList<HashMap<String, String>> storelist, String keywordSearch) {

		// Maps the stop columns, renaming stop_lat and stop_lon to lat and lag and appending " mi"
		// to distance. For each stop_id it runs getRouteId on myDataBase, so openDataBase must
		// have run. An IOException is swallowed and whatever was gathered is returned.
		HashMap<String, String> map;

		ArrayList<HashMap<String, String>> searchlist = new ArrayList<HashMap<String, String>>();

		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));

			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];
			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {

				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("stop_id")) {
						map.put("stop_id", data[i][j]);
						try {
							map.put("route_id_txts", getRouteId(data[i][j]));
						} catch (Exception e) {
							e.printStackTrace();
							// A failed route lookup stores a blank string so the stop is still
							// listed.
							map.put("route_id_txts", " ");
						}
					}

					else if (columnNames[j].equals("stop_id_txt")) {
						map.put("stop_id_txt", data[i][j]);
					}

					else if (columnNames[j].equals("stop_name")) {
						map.put("stop_name", data[i][j]);
					}

					else if (columnNames[j].equals("stop_lat")) {
						map.put("lat", data[i][j]);

					}

					else if (columnNames[j].equals("stop_lon")) {
						map.put("lag", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						map.put("dist", data[i][j] + " mi");

					}

				}
				// Rows go to the caller's list when paging, or to a separate list for a keyword
				// search, which then becomes the return value.
				if (!map.isEmpty()) {
					if (keywordSearch == null)
						storelist.add(map);
					else
						searchlist.add(map);
				}
			}

		} catch (IOException e) {

		}

		if (keywordSearch != null) {
			storelist = searchlist;
		}

		return storelist;

	}

	/**
	 * Joins stop_line to route for one stop and returns the comma-separated distinct route_id_txt
	 * values, column 2 of the result. An aggregate without GROUP BY always yields one row, and its
	 * value is null when the stop has no lines. Failures are logged and rethrown.
	 */
	public String getRouteId(String stop_id) throws Exception {
		String route_id_txts = null;
		try {
			Cursor mCursor;
			String[] values;
			values = new String[1];
			values[0] = stop_id;

			mCursor = myDataBase
					.rawQuery(
							"SELECT GROUP_CONCAT(distinct(r.route_id)) AS route_id, "
									+ "GROUP_CONCAT(DISTINCT(r.route_long_name)) AS route_long_name,"
									+ "GROUP_CONCAT(DISTINCT(r.route_id_txt)) AS route_id_txt,"
									+ "GROUP_CONCAT(DISTINCT(r.route_short_name)) AS route_short_name"
									+ " FROM stop_line as s"
									+ " LEFT OUTER JOIN route as r"
									+ " on (r.route_id = s.line_id)"
									+ " WHERE s.stop_id = ?", values);
			mCursor.moveToFirst();

			if (mCursor != null && mCursor.getCount() != 0) {
				do {

					route_id_txts = mCursor.getString(2);

				} while (mCursor.moveToNext());
				mCursor.close();
			}

		} catch (Exception e) {

			Log.v("the cursor exception", e.toString());
			throw e;
		}
		return route_id_txts;
	}

	/**
	 * Returns up to limit rows of tablename within dist, nearest first, mapped by parseFavData.
	 */
	public ArrayList<HashMap<String, String>> getAllFavDetails(String latitude,
			String longitude, String tablename) {

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (isSdPresent()) {
				File sdCard = Environment.getExternalStorageDirectory();
				if (sdCard.canWrite()) {
					File dir = new File(sdCard.getAbsolutePath() + "/com/ralrevel/");

					dir.mkdirs();
					demoDB = new File(dir, DB_NAME);

				}
			} else {
				demoDB = new File(DB_PATH, DB_NAME);
			}
		}

		else
			demoDB = new File(DB_PATH, DB_NAME);
		try {
			resultSet = new File(myContext.getFilesDir(), "resultset.csv");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!resultSet.exists()) {
			try {
				resultSet.createNewFile();
			} catch (IOException e) {
			}
		}

		String query = "SELECT *,  ROUND(dist(Latitude, Longitude, " + latitude
				+ ", " + longitude + "), 2) AS distance FROM " + tablename
				+ " WHERE distance <= " + dist
				+ " ORDER BY distance LIMIT " + limit;

		int resultCode = buildResultSet(demoDB.getAbsolutePath(), query,
				resultSet.getAbsolutePath());
		if (resultCode > 0) {
			list = parseFavData();

		}

		return list;
	}

	// parses favorite rows
	private ArrayList<HashMap<String, String>> parseFavData() {

		// Id becomes favPkid while tablerowid becomes Id and tableName becomes server; City and
		// city are separate keys because the match is case-sensitive. distance follows the same
		// "Nearby" or km rule as parseDataForNightlife, and rows with no known column are skipped.
		HashMap<String, String> map;
		ArrayList<HashMap<String, String>> storelist = new ArrayList<HashMap<String, String>>();
		try {
			CSVParser myParser = new CSVParser(new FileReader(resultSet));
			String[][] data = myParser.getAllValues();
			columnNames = new String[data[0].length];

			for (int d = 0; d < data[0].length; d++) {
				columnNames[d] = data[0][d];

			}

			for (int i = 1; i < data.length; i++) {
				map = new HashMap<String, String>();
				for (int j = 0; j < data[i].length; j++) {

					if (columnNames[j].equals("Id")) {
						map.put("favPkid", data[i][j]);

					}
					if (columnNames[j].equals("Name")) {

						map.put("Name", data[i][j]);
					}

					else if (columnNames[j].equals("Address")) {
						map.put("Address", data[i][j]);
					}
					else if (columnNames[j].equals("City")) {
						map.put("City", data[i][j]);
					}

					else if (columnNames[j].equals("Latitude")) {
						map.put("Latitude", data[i][j]);

					}

					else if (columnNames[j].equals("Longitude")) {
						map.put("Longitude", data[i][j]);
					}

					else if (columnNames[j].equals("distance")) {
						DecimalFormat myFormatter = new DecimalFormat("###.##");
						double dis = Double.parseDouble(data[i][j]);

						if (myFormatter.format(dis).toString().trim()
								.equals("0")) {
							map.put("distance", "Nearby");
						} else {
							map.put("distance",
									myFormatter
											.format(Double.parseDouble(data[i][j])
													/ 0.621371192)
											+ "" + " km");
						}

					} else if (columnNames[j].equals("tableName")) {

						map.put("server", data[i][j]);

					}

					else if (columnNames[j].equals("tablerowid")) {
						map.put("Id", data[i][j]);
					}

					else if (columnNames[j].equals("ServiceCallFlag")) {
						map.put("serviceCallFlag", data[i][j]);
					}

					else if (columnNames[j].equals("city")) {
						map.put("city", data[i][j]);
					}

					else if (columnNames[j].equals("state")) {
						map.put("state", data[i][j]);
					}

					else if (columnNames[j].equals("zip")) {
						map.put("zip", data[i][j]);
					}

					else if (columnNames[j].equals("phone")) {
						map.put("phone", data[i][j]);
					}

				}
				if (!map.isEmpty()) {
					storelist.add(map);
				}
			}
		} catch (IOException e) {

			return storelist;
		}

		return storelist;

	}

	/**
	 * Add record to insert data in to TripPlace table
	 * 
	 * @param name
	 * @param add
	 * @param lat
	 * @param lag
	 * @param pkid
	 * @param tripPkid
	 * @param selected_tablename
	 * @param serviceCallFlag
	 * @param city
	 * @param state
	 * @param zip
	 * @param phone
	 * @return
	 */
	public long insertIntoTripPlacesTable(String name, String add, String lat,
			String lag, String pkid, String tripPkid,
			String selected_tablename, String serviceCallFlag, String city,
			String state, String zip, String phone) {
		// Same as the shorter overload plus ServiceCallFlag, city, state, zip and phone stored as
		// given; tripPkid, pkid, lat and lag follow the same parse rules and can throw
		// NumberFormatException.
		ContentValues initialValues = new ContentValues();
		initialValues.put(TP_TRIP_ID, Integer.parseInt(tripPkid));
		initialValues.put(TP_SELECTED_TABLENAME, selected_tablename);
		initialValues.put(TP_SELECTED_NAME, name);
		initialValues.put(TP_SELECTED_ROW_ID, Integer.parseInt(pkid));
		initialValues.put(TP_ADDRESS, add);
		initialValues.put(TP_SERVICE_CALL_FLAG, serviceCallFlag);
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
	 * Delete record from tableTripPlaces on basis of rowid
	 * 
	 * @param rowId
	 * @return
	 */
	public boolean deleteTripPlaces(long rowId) {
		// True only when a trip-place row with that Id existed and was removed.
		return myDataBase.delete(TP_TABLENAME, TP_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Reads every tablePoker row ordered by casino into maps keyed by column name, except that the
	 * fieldFetchDate column is stored under notes, mirroring inserPokerDetails. A query failure is
	 * ignored and leaves mCursor null, which gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getPokerOrderByHotel() {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		Cursor mCursor = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();

			try {
				mCursor = myDataBase.rawQuery(
						"select * from tablePoker ORDER BY casino ASC", null);
				mCursor.moveToFirst();

			} catch (Exception e) {
			}

			if (mCursor != null && mCursor.getColumnCount() != 0) {
				System.out.println("mCursor.getColumnCount() : "
						+ mCursor.getColumnCount());
				do {
					System.out.println("mCursor.g : "
							+ mCursor.getString(mCursor
									.getColumnIndex("casino")));
					map.put("casino", mCursor.getString(mCursor
							.getColumnIndex("casino")));
					map.put("event", mCursor.getString(mCursor
							.getColumnIndex("event")));
					map.put("format", mCursor.getString(mCursor
							.getColumnIndex("format")));
					map.put("buyin", mCursor.getString(mCursor
							.getColumnIndex("buyin")));
					map.put("juice", mCursor.getString(mCursor
							.getColumnIndex("juice")));
					map.put("onetime", mCursor.getString(mCursor
							.getColumnIndex("onetime")));
					map.put("onetimedate", mCursor.getString(mCursor
							.getColumnIndex("onetimedate")));
					map.put("recurring_day", mCursor.getString(mCursor
							.getColumnIndex("recurring_day")));
					map.put("recurring_hour", mCursor.getString(mCursor
							.getColumnIndex("recurring_hour")));
					map.put("recurring_minute", mCursor.getString(mCursor
							.getColumnIndex("recurring_minute")));
					map.put("recurring_type", mCursor.getString(mCursor
							.getColumnIndex("recurring_type")));
					map.put("notes", mCursor.getString(mCursor
							.getColumnIndex("fieldFetchDate")));
					map.put("addon", mCursor.getString(mCursor
							.getColumnIndex("addon")));
					map.put("rebuy", mCursor.getString(mCursor
							.getColumnIndex("rebuy")));
					map.put("rebuyamt", mCursor.getString(mCursor
							.getColumnIndex("rebuyamt")));
					map.put("uid", mCursor.getString(mCursor
							.getColumnIndex("uid")));
					// A fresh map after each add keeps earlier list entries from being
					// overwritten.
					mylist.add(map);
					map = new HashMap<String, String>();

				} while (mCursor.moveToNext());
				mCursor.close();
			}
		}

		catch (Exception ex) {
			mCursor.close();
		}

		return mylist;

	}

	/**
	 * Runs one query per entry of day in array order, so the list holds "EVERY DAY" rows first and
	 * then Sunday through Saturday, each group sorted by recurring_hour then recurring_minute.
	 * LIKE without wildcards compares the whole value and ignores ASCII case, so "sunday" also
	 * matches.
	 */
	public ArrayList<HashMap<String, String>> getPokerOrderByDate() {
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		Cursor mCursor = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			String[] day = { "EVERY DAY", "Sunday", "Monday", "Tuesday",
					"Wednesday", "Thursday", "Friday", "Saturday" };
			for (int i = 0; i < day.length; i++) {
				try {
					String query = "select * from tablePoker WHERE recurring_day LIKE '"
							+ day[i] + "' ORDER BY recurring_hour, recurring_minute ASC";
					mCursor = myDataBase.rawQuery(query, null);
					mCursor.moveToFirst();

				} catch (Exception e) {
				}

				// A day whose query returns no rows adds nothing to the list.
				if (mCursor != null && mCursor.getCount() != 0) {
					do {
						map.put("casino", mCursor.getString(mCursor
								.getColumnIndex("casino")));
						map.put("event", mCursor.getString(mCursor
								.getColumnIndex("event")));
						map.put("format", mCursor.getString(mCursor
								.getColumnIndex("format")));
						map.put("buyin", mCursor.getString(mCursor
								.getColumnIndex("buyin")));
						map.put("juice", mCursor.getString(mCursor
								.getColumnIndex("juice")));
						map.put("onetime", mCursor.getString(mCursor
								.getColumnIndex("onetime")));
						map.put("onetimedate", mCursor.getString(mCursor
								.getColumnIndex("onetimedate")));
						map.put("recurring_day", mCursor.getString(mCursor
								.getColumnIndex("recurring_day")));
						map.put("recurring_hour", mCursor.getString(mCursor
								.getColumnIndex("recurring_hour")));
						map.put("recurring_minute", mCursor.getString(mCursor
								.getColumnIndex("recurring_minute")));
						map.put("recurring_type", mCursor.getString(mCursor
								.getColumnIndex("recurring_type")));
						map.put("notes", mCursor.getString(mCursor
								.getColumnIndex("fieldFetchDate")));
						map.put("addon", mCursor.getString(mCursor
								.getColumnIndex("addon")));
						map.put("rebuy", mCursor.getString(mCursor
								.getColumnIndex("rebuy")));
						map.put("rebuyamt", mCursor.getString(mCursor
								.getColumnIndex("rebuyamt")));
						map.put("uid", mCursor.getString(mCursor
								.getColumnIndex("uid")));
						mylist.add(map);
						map = new HashMap<String, String>();

					} while (mCursor.moveToNext());
					mCursor.close();
				}
			}

		}

		catch (Exception ex) {
			mCursor.close();
		}

		return mylist;

	}

	/**
	 * Removes every tablePoker row; true when at least one was deleted.
	 */
	public boolean deletePoker() {
		return myDataBase.delete("tablePoker", null, null) > 0;
	}

	/**
	 * Copies the known keys of insertDetails into a tablePoker row, writing the notes key to the
	 * fieldFetchDate column, the reverse of the read methods. A missing key stores a null value;
	 * the result is the row id or -1.
	 */
	public long inserPokerDetails(HashMap<String, String> insertDetails) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("casino", insertDetails.get("casino"));
		initialValues.put("event", insertDetails.get("event"));
		initialValues.put("format", insertDetails.get("format"));
		initialValues.put("buyin", insertDetails.get("buyin"));
		initialValues.put("juice", insertDetails.get("juice"));
		initialValues.put("onetime", insertDetails.get("onetime"));
		initialValues.put("onetimedate", insertDetails.get("onetimedate"));
		initialValues
				.put("recurring_day", insertDetails.get("recurring_day"));
		initialValues.put("recurring_hour",
				insertDetails.get("recurring_hour"));
		initialValues.put("recurring_minute",
				insertDetails.get("recurring_minute"));
		initialValues.put("recurring_type",
				insertDetails.get("recurring_type"));
		initialValues.put("fieldFetchDate", insertDetails.get("notes"));
		initialValues.put("addon", insertDetails.get("addon"));
		initialValues.put("rebuy", insertDetails.get("rebuy"));
		initialValues.put("rebuyamt", insertDetails.get("rebuyamt"));
		initialValues.put("uid", insertDetails.get("uid"));
		return myDataBase.insert("tablePoker", null, initialValues);
	}

}
