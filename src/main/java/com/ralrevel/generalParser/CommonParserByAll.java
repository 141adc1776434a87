/*
 * Parses an XML feed with SAX into one map per record element. The record's tag name is passed as
 * withinelement and the wanted child tags as namelist. startElement marks which child tags are
 * open and can capture one attribute value per record, and characters appends text to the open
 * slots. endElement turns the slots into a map on mylist and resets them for the next record.
 * createFeed streams the URL's body straight into the parser with this object as handler. getDist
 * separately measures a distance from a point held in preferences.
 */
package com.ralrevel.generalParser;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CommonParserByAll extends DefaultHandler {


	public String head_tile, head_desc, head_link;

	public boolean start_item = false;

	InputSource is;

	double latitude, longitude;
	boolean pass = true;

	String[] namelist;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;

	String[] names;
	boolean[] check;

	String[] sb;

	SharedPreferences setting;
	String withinelement;
	/**
	 * These stay "0" unless the six-argument constructor sets them.
	 */
	String get_attr_fromelement = "0", attr_name = "0",
			attr_check_name = "0", attr_check_value = "0";
	String required_attr_value;
	/**
	 * pass allows only one attribute capture per record, and storeflag records that a capture
	 * happened in this record. getarrtfromthiselement stays set from the first
	 * get_attr_fromelement tag until the record closes.
	 */
	boolean attr_check_passed = false, getarrtfromthiselement = false;
	boolean storeflag=false;

	/**
	 * sb entries start null and check all false by array default; a slot gets its first value when
	 * its tag starts.
	 */
	public CommonParserByAll(String[] namelist, String withinelement) {
		names = namelist;
		this.withinelement = withinelement;
		check = new boolean[names.length];

		sb = new String[names.length];

	}

	public CommonParserByAll(String[] namelist, String withinelement,
			String get_attr_fromelement, String attr_name,
			String attr_check_name, String attr_check_value) {
		// this parser is for those where some value has to be appended as
		// hidden variables

		this.get_attr_fromelement = get_attr_fromelement.trim();
		this.attr_name = attr_name.trim();
		this.attr_check_name = attr_check_name.trim();
		this.attr_check_value = attr_check_value.trim();
		names = namelist;
		this.withinelement = withinelement;
		check = new boolean[names.length];

		sb = new String[names.length];

	}

	/**
	 * lat and lng are not stored. Only setting, which getDist needs, is kept along with the names.
	 */
	public CommonParserByAll(String lat, String lng, SharedPreferences setting,
			String[] namelist, String withinelement) {

		this.withinelement = withinelement;
		this.setting = setting;
		names = namelist;
		check = new boolean[names.length];

		setVariables();
	}

	public void setVariables() {

		// Fresh slots start null, so a tag absent from the first record maps to null.
		sb = new String[names.length];

		for (int i = 0; i < names.length; i++) {
			check[i] = false;

		}

	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			if (name.trim().equals(names[i].toString().trim())) {
				check[i] = true;
				sb[i] = "";
			}
		}

		if (name.equals(get_attr_fromelement)) {
			getarrtfromthiselement = true;
		}
		if (name.trim().equals(withinelement)) {
			start_item = true;

		}

		// Capture runs for any element starting inside the record once the attribute element has
		// been seen. The test does not depend on i, so the loop only repeats it, and pass keeps
		// the first match. Example: with attr_check_name "type", attr_check_value "main" and
		// attr_name "url", the first element carrying type="main" stores its url value.
		if (getarrtfromthiselement && start_item) {

			int length = atts.getLength();
			for (int i = 0; i < length; i++) {
				String checkedValue = atts.getValue(attr_check_name);
				if (attr_check_value.equals(checkedValue) && pass) {

					required_attr_value = atts.getValue(attr_name);
					pass = false;
					storeflag=true;
				}

			}

		}

	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {

		if (name.trim().equals(withinelement)) {
			start_item = false;

			HashMap<String, String> map1 = new HashMap<String, String>();

			for (int i = 0; i < names.length; i++) {
				// Every name is put even when its tag never appeared. The value is null until the
				// tag has occurred in some record, and an empty string in later records that lack
				// it.
				map1.put(names[i], sb[i]);
				if (storeflag) {
					// The captured value is added under attr_name only when matched in this
					// record; inside the loop the same entry is simply put again.
					map1.put(attr_name, required_attr_value);
				}

			}

			// A map is added for every record, even one with no watched tags.
			mylist.add(map1);
			// Resetting these three flags readies attribute capture for the next record.
			getarrtfromthiselement = false;
			storeflag=false;
			pass = true;

			// clear the collected values before the next element
			for (int i = 0; i < names.length; i++) {
				if (sb[i] != null) {
					// Replacing the whole string with "" empties it; null slots are skipped and
					// stay null.
					sb[i] = sb[i].replace(sb[i], "");
				}

			}

		}

		for (int i = 0; i < names.length; i++) {
			if (name.trim().equals(names[i].toString().trim())) {
				check[i] = false;
			}
		}

	}

	public void characters(char[] ch, int start, int length) {

		// Text goes to every open slot, so a watched tag nested in another watched tag adds its
		// text to both.
		String chars = new String(ch).substring(start, start + length);

		try {
			if (start_item) {
				for (int i = 0; i < names.length; i++) {
					if (check[i]) {
						sb[i] += chars;
					}
				}

			}
		} catch (Exception e) {

		}
	}

	public void createFeed(Context ctx, URL url) throws SocketTimeoutException,
			IOException, SAXException {
		try {
			/* Get a SAXParser from the SAXPArserFactory. */
			String eventurl = url.toString();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			/* Create a new ContentHandler and apply it to the XML-Reader */

			xr.setContentHandler(this);
			try {
				URL feedUrl = new URL(eventurl);
				URLConnection con = feedUrl.openConnection();
				// Only the connect phase is bounded, at 20000 ms. The body is parsed as it streams
				// in, with no ampersand escaping.
				con.setConnectTimeout(20000);

				is = new InputSource(new InputStreamReader(con.getInputStream()));
			} catch (SocketTimeoutException e) {
				throw e;
			}

			/* Parse the xml-data from our URL. */
			xr.parse(is);

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException pe) {
		}
	}

	/**
	 * Dividing by 57.29577951 (180/π) turns degrees into radians. The spherical law of cosines is
	 * then applied with radius 3963, the Earth's radius in miles. The stored point comes from the
	 * "lat" and "long" preferences, so setting must be non-null, which only the five-argument
	 * constructor ensures. Identical points give acos(1) = 0 and "0m"; results show at most two
	 * decimals.
	 */
	public String getDist(String lat, String lng) {
		double lati, logi;
		lati = Double.valueOf(lat);
		logi = Double.valueOf(lng);

		latitude = Double.valueOf(setting.getString("lat", null));
		longitude = Double.valueOf(setting.getString("long", null));

		lati = lati / 57.29577951;
		logi = logi / 57.29577951;
		latitude = latitude / 57.29577951;
		longitude = longitude / 57.29577951;

		// ==== the formula for distance between two points
		double projectedDistance = 3963 * Math.acos(Math.sin(latitude)
				* Math.sin(lati) + Math.cos(latitude) * Math.cos(lati)
				* Math.cos(logi - longitude));

		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(projectedDistance) + "m";

	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}

}
