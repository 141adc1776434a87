package com.ralrevel.generalParser;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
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

/**
 * SAX handler that collects items (elements named startElementname) into maps keyed by the names
 * and sub1names fields plus "id". At most ten items are collected, and fewer if some fail the name
 * and street check.
 */
public class CommonParserWithSubNodesToParseForSortEqualsOffers extends DefaultHandler {

	String startElementname, start_sub1Element;
	public boolean start_item = false, start_sub1_item = false,
			enough_sortby_offer_records = false;
	int numberof_sort_by_offer = 0;
	public String head_desc, head_link, head_tile;
	InputSource is;
	boolean check[], sub1check[];
	StringBuffer sb[], sub1_char[], Id;
	String[] names, sub1names, namelist;
	String id_value;
	private boolean http403Bool_ = false;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	int count = 0;
	LocationManager lm;
	Location location;
	double latitude, longitude;
	SharedPreferences setting;
	int counter;

	public CommonParserWithSubNodesToParseForSortEqualsOffers(
			String[] namelist, String startElementby, String[] sub1_namelist,
			String sub1_startElement) {
		System.out.println("Name lsit" + namelist);
		System.out.println("Name lsit" + startElementby);
		System.out.println("Name lsit" + sub1_namelist);
		System.out.println("Name lsit" + sub1_startElement);

		names = namelist;
		// to determine that the current parsing index is into the element or
		// not
		check = new boolean[names.length];
		// to get the values in between the start and end tag in the parsed
		// string
		sb = new StringBuffer[names.length];
		// it is the starting element in the xml document
		startElementname = startElementby;

		sub1names = sub1_namelist;
		// to determine that the current parsing index is into the element or
		// not
		sub1check = new boolean[sub1names.length];
		// to get the values in between the start and end tag in the parsed
		// string
		sub1_char = new StringBuffer[sub1names.length];
		// it is the starting element of the sub node
		start_sub1Element = sub1_startElement;

		setVariables();
	}

	/**
	 * Clears the open-tag flags and gives every field a fresh buffer. It does not reset counter,
	 * id_value, mylist or the stop flag.
	 */
	public void setVariables() {

		for (int i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();
		}
		for (int j = 0; j < sub1names.length; j++) {
			sub1check[j] = false;
			sub1_char[j] = new StringBuffer();
		}
	}

	// /It gets invoked when the parser encounters an opening tag
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		// Once enough_sortby_offer_records is set, every start, end and text callback is ignored
		// for the rest of the document.
		if (enough_sortby_offer_records == false) {

			// id_value is not cleared between items, so an item without its own "ad" element keeps
			// the previous item's id.
			if (name.equals("ad")) {
				id_value = atts.getValue("id");
			}
			for (int i = 0; i < names.length; i++)
				if (name.equals(names[i].toString()))
					check[i] = true;

			if (name.equals(startElementname)) {
				// counter counts item starts, including the item that later triggers the stop
				// flag.
				counter++;
				start_item = true;
			}

			for (int j = 0; j < sub1names.length; j++) {
				if (name.equals(sub1names[j].toString()))
					sub1check[j] = true;
			}

			if (name.equals(start_sub1Element)) {
				start_sub1_item = true;
			}
		}

	}

	// /It gets invoked when the parser encounters an ending tag
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {

		if (enough_sortby_offer_records == false) {

			// after getting all the fields for one entry that is
			// storing the entry into Hashmap

			if (name.trim().equals(startElementname)) {
				start_item = false;
				HashMap<String, String> singlelist = new HashMap<String, String>();
				try {
					for (int i = 0; i < names.length; i++) {
						singlelist.put(names[i], sb[i].toString());
						sb[i].replace(0, sb[i].length(), "");
					}
				} catch (Exception e) {
				}

				// "id" is put after the names fields, so a names field called "id" is overwritten.
				// sub1names fields put next overwrite same-named fields.
				singlelist.put("id", id_value);

				for (int j = 0; j < sub1names.length; j++) {
					singlelist.put(sub1names[j], sub1_char[j].toString());
				}

				// only entries with a usable name and street are kept
				if (singlelist.get("name").length() > 2
						&& singlelist.get("street").length() > 10) {
					// "name" and "street" must be among the keys. "Bob" with "12 Main St" (10
					// characters) is dropped, because the street needs at least 11.
					mylist.add(singlelist);
				}
				// after filling one row
				for (int k = 0; k < sub1names.length; k++) {
					try {
						sub1_char[k].replace(0, sub1_char[k].length(), "");
					} catch (NullPointerException e) {
					}
				}

			}
			// clear the flags of the element being closed
			if (name.equals(start_sub1Element))
				start_sub1_item = false;
			for (int c = 0; c < names.length; c++) {
				try {
					if (name.equals(names[c].toString()))
						check[c] = false;
				} catch (Exception e) {
				}
			}
			for (int i = 0; i < sub1names.length; i++) {
				try {
					if (name.equals(sub1names[i].toString()))
						sub1check[i] = false;
				} catch (Exception e) {
				}
			}
		}
	}

	// used to fill the buffers

	@Override
	public void characters(char ch[], int start, int length) {

		try {

			if (enough_sortby_offer_records == false) {
				if (ch.equals(null))
					return;
				// SAX may split one text node into several calls, which is why text is appended.
				// Only the chunk from start to start + length belongs to this call.
				String chars = (new String(ch).substring(start, start + length));
				try {
					if (start_item) {
						for (int i = 0; i < names.length; i++) {
							if (check[i] && chars.length() != 0) {
								sb[i].append(chars);

								// The 11th item sets the flag on its first field text (counter 11
								// > 10). Its end tag is then ignored, so it never reaches mylist.
								if (counter > 10) {
									enough_sortby_offer_records = true;
								}
							}
						}

						// Sub-node text is kept only while inside both an item and the sub1
						// element.
						if (start_sub1_item) {
							for (int l = 0; l < sub1names.length; l++) {
								if (sub1check[l]) {
									if (chars.length() != 0)
										sub1_char[l].append(chars);
								}
							}

						}
					}

				} catch (Exception e) {
					try {
						Log.e("NewsDroid", e.toString());
					} catch (Exception ignored) {

					}

				}

			}
		} catch (Exception e) {
		}
	}

	// /creates the xml document from the url and then parses it
	public void createFeed(final String url) throws SocketTimeoutException,
			IOException, SAXException {

		try {
			Log.v("url new check", url.toString());
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			// With namespace awareness SAX passes the local name as name, and all tag matching
			// here uses that name. qName is never used.
			spf.setNamespaceAware(true);
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			try {
				// Stops the parser from fetching external entities. A parser that lacks these
				// features throws, which is ignored, and parsing goes on.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			xr.setContentHandler(this);
			InputStream in;

			try {
				URL feedUrl = new URL(url);
				URLConnection con = feedUrl.openConnection();
				// Only the connect timeout of 20000 ms is set. Reads use the default timeout.
				con.setConnectTimeout(20000);

				// The cast needs an http or https URL. Other schemes throw ClassCastException.
				HttpURLConnection httpConn = (HttpURLConnection) con;

				httpConn.setAllowUserInteraction(false);
				httpConn.setInstanceFollowRedirects(true);
				httpConn.setRequestMethod("GET");
				httpConn.connect();

				int resCode = httpConn.getResponseCode();
				// Any status other than 200 leaves mylist empty without an exception. Only 403 is
				// flagged, for getHTTP403Flag.
				if (resCode == HttpURLConnection.HTTP_OK) {
					in = httpConn.getInputStream();
					is = new InputSource(new InputStreamReader(in));
					xr.parse(is);
				} else if (resCode == HttpURLConnection.HTTP_FORBIDDEN) {
					http403Bool_ = true;
				}
			}

			catch (SocketTimeoutException e) {
				throw e;
			}

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException e) {
		}

	}

	public void log(String msg) {
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}

	public boolean getHTTP403Flag() {
		return http403Bool_;
	}

}
