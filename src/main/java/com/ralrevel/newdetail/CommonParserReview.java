/*
 * Parses a reviews XML feed into three lists: reviewer names, ratings and review texts. createFeed
 * opens the URL and runs a namespace-aware SAX parse with this object as handler. startElement
 * sets a flag for each tag it tracks and resets the text buffer, characters builds up the text,
 * and endElement adds that text to the list for whichever flag is set. createFeed must finish
 * before the getters are read, or the lists are still empty.
 */
package com.ralrevel.newdetail;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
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

public class CommonParserReview extends DefaultHandler {
	private static final String TAG = null;

	public CommonParserReview(String startElementby) {
		Log.v("inCommonP", "Yes");
		this.startElementname = startElementby;
	}

	InputSource is;
	String temp123 = "";

	LocationManager lm;
	double latitude, longitude;
	public String head_desc = null;
	public String head_link = null;
	public String head_tile = null;
	public boolean start_item = false;
	Location location;
	int count = 0;
	boolean temp = false;
	boolean name_user = false;
	boolean rating = false;
	boolean id = false;

	boolean rev = false;
	boolean ite = false;
	String chars1;
	String credrating;

	String startElementname;
	String tag_name;

	String[] names;
	StringBuffer[] sb;
	boolean[] check;
	String[] temp1 = new String[100];

	ArrayList<String> temp_value = new ArrayList<String>();

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map1 = new HashMap<String, String>();
	SharedPreferences setting;

	/**
	 * Needs names, check and sb to be allocated first, with check and sb at least names.length
	 * long; it clears each flag and gives each slot an empty buffer.
	 */
	public void setVariables() {
		for (int i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();
		}
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) {	
		tag_name = name;	
		// Resetting here keeps text from an earlier element out of this one, so for
		// <userName>Ann</userName> chars1 ends up holding just "Ann".
		chars1 = "";
		if (name.equals("id")) {
			id = true;
		}
		if (name.equals("userName")) {
			name_user = true;
		}
		if (name.equals("rating")) {
			rating = true;
		}
		if (name.equals("reviewText")) {
			rev = true;
		}
		if (name.equals("item")) {
			ite = true;
		}
	}

	ArrayList<String> namelist = new ArrayList<String>();
	ArrayList<String> rate = new ArrayList<String>();
	ArrayList<String> review = new ArrayList<String>();
	public void endElement(String uri, String name, String qName)
			throws SAXException {		
		// Flags are cleared on the next end tag, whatever element it closes, and the text gathered
		// since the last start tag goes to the list for each set flag.
		if (id) {
			id = false;
		}
		if (name_user) {
			name_user = false;
			namelist.add(chars1);
		}

		if (rating) {
			rating = false;
			rate.add(chars1);
		}
		if (rev) {
			Log.v("review", chars1);
			rev = false;
			review.add(chars1);
		}
	}

	StringBuilder obj = new StringBuilder();;

	public void characters(char[] ch, int start, int length) {
		// A single text node can arrive over several calls, so the pieces are joined rather than
		// the last one replacing the rest.
		this.chars1 = this.chars1 + new String(ch, start, length);
		if (rev) {
			// obj collects the text of every review in the feed, with no separator between them;
			// only getReviewlsit reads it, to print it.
			obj.append(ch, start, length);
		}
	}

	public void createFeed(String url) throws SocketTimeoutException,
			IOException, SAXException {
		try {
			System.out.println("****** In Cteeat Feed");
			System.out.println(url.toString());
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			try {
				URL com = new URL(url);
				URLConnection con = com.openConnection();
				// Connecting may take up to 20000 ms, that is 20 seconds, before a
				// SocketTimeoutException is thrown.
				con.setConnectTimeout(20000);
				is = new InputSource(new InputStreamReader(con.getInputStream()));
			} catch (SocketTimeoutException e) {
				throw e;
			}
			// The parse calls back into startElement, characters and endElement, which fill
			// namelist, rate and review.
			xr.parse(is);
		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException e) {
		} finally {
			// Closes the reader only if the connection opened; if getInputStream failed, is can
			// still be null.
			if (is != null)
				is.getCharacterStream().close();
		}
	}
	private String index = "temperature";

	
	/**
	 * Returns the list object itself, not a copy, so the caller shares it with this parser.
	 */
	public ArrayList<String> getNamelsit() {
		Log.v("name", "" + namelist);
		return namelist;
	}

	public ArrayList<String> getRatinglsit() {
		Log.v("name", "" + rate);
		return rate;
	}

	public ArrayList<String> getReviewlsit() {
		System.out.println("" + obj.toString());
		Log.v("name", "" + review);
		return review;
	 
	
}
}
