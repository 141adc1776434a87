/*
 * Downloads a JSON document over HTTP GET and turns one nested array of it into a list of string
 * maps, one map per array element, keyed by the given field names. json_Parserlistview calls
 * urlread, which stores the parsed array in a field, and then walks that array. getParseResult
 * returns the list those calls have filled. A separate set of screen names is kept through
 * setScreen and getScreen.
 */
package com.ralrevel.generalParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class CommonParserforParking extends DefaultHandler {

	String startElementname, initElementname;
	public boolean start_item = false;
	InputSource is;
	boolean check[];
	String[] names, namelist;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	LocationManager lm;
	Location location;
	double latitude, longitude;
	SharedPreferences setting;
	URL url;
	String url_name;
	URLConnection conn = null;
	InputStream inputStream = null;
	String line = null;
	String jsonString = null;
	JSONObject obj;
	int k = 0;
	StringBuilder sb;
	JSONObject content;
	JSONArray array;
	/**
	 * Distinct screen names added through setScreen; the HashSet drops duplicates and keeps no
	 * insertion order.
	 */
	Set<String> SCREEN = new HashSet<String>();

	/**
	 * Stores the field names to copy, the key of the array (startElementby) and the key of the
	 * object that holds it (initElementby).
	 */
	public CommonParserforParking(String[] names, String startElementby,
			String initElementby, ArrayList<HashMap<String, String>> mnylist) {
		this.names = names;
		this.startElementname = startElementby;
		this.initElementname = initElementby;
	}

	/**
	 * Builds one map per array element and appends it to mylist; a JSONException stops the loop,
	 * but the maps already added stay in the list.
	 */
	public void json_Parserlistview(Context ctx, URL url) {
		try {
			urlread(url);
			// urlread leaves the array unset when the request or the parse fails, so nothing is
			// added in that case.
			if (array == null || array.length() == 0) {
				return;
			}
			int count = array.length();
			for (int i = 0; i < count; i++) {

				HashMap<String, String> singlelist = new HashMap<String, String>();
				for (k = 0; k < names.length; k++) {
					// optString gives "" for a missing key, so missing, empty or all-space fields
					// are all stored as "".
					if (array.getJSONObject(i).optString(names[k]) == null
							|| array.getJSONObject(i).optString(names[k])
									.toString().trim().length() == 0) {
						singlelist.put(names[k], "");
					}

					else if (names[k].equals("col2")) {

						singlelist.put(names[k], array.getJSONObject(i)
								.getString(names[k]).toString());
					} else if (names[k].equals("address")) {

						// The address value is read as a JSON array and stored as its JSON text,
						// for example ["a","b"].
						singlelist.put(names[k], array.getJSONObject(i)
								.getJSONArray(names[k]).toString());
					} else if (names[k].equals("coords")) {
						JSONObject coord_obj = array.getJSONObject(i)
								.getJSONObject("coords");
						// remove takes the "@attributes" entry out of the coords object and
						// returns it, and its text is stored under "coords".
						singlelist.put(names[k], coord_obj.remove("@attributes").toString());
					} else if (names[k].equals("col1")) {
						// A space is added after the col1 value, so "Main" is stored as "Main ".
						singlelist.put(names[k], array.getJSONObject(i)
								.getString(names[k]).toString() + " ");
					} else {
						singlelist.put(names[k], array.getJSONObject(i)
								.getString(names[k]).toString());
					}
				}
				mylist.add(singlelist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole response into one string; readLine drops line breaks, so lines are joined
	 * with no separator. It then takes the object under initElementname and the array under
	 * startElementname from it.
	 */
	public void urlread(URL url) {
		try {
			URL url1 = new URL(url.toString());
			conn = url1.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;

			httpConn.setRequestMethod("GET");
			httpConn.connect();

			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			} else {
				// Any status other than 200 returns here without touching the array field.
				return;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream), 2048);
			sb = new StringBuilder();

			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			jsonString = sb.toString();
			obj = new JSONObject(jsonString);
			content = obj.getJSONObject(initElementname);
			array = content.getJSONArray(startElementname);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list, so the caller sees maps added by later calls.
	 */
	public ArrayList<HashMap<String, String>> getParseResult() {
		for (int i = 0; i < mylist.size(); i++) {
		}
		return mylist;
	}

	public void setScreen(String thisScreen) {
		SCREEN.add(thisScreen);
	}

	public String[] getScreen() {
		return SCREEN.toArray(new String[SCREEN.size()]);
	}

}
