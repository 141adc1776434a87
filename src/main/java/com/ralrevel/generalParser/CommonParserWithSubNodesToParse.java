/*
 * Parses an XML feed with SAX into one map per record element, collecting text for three groups of
 * tag names. Top-level names are collected anywhere inside the record. The two sub-groups are
 * collected only while their own container element is also open. startElement raises flags for
 * matched tags and containers and records the record's id attribute. characters appends text into
 * the buffers of raised flags. endElement builds the map, adds the id under "id", clears the
 * buffers in place and lowers the flags. createFeed streams the URL into the parser with this
 * object as handler.
 */
package com.ralrevel.generalParser;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.ralrevel.Utils;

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

public class CommonParserWithSubNodesToParse extends DefaultHandler {


	public String head_tile, head_desc, head_link;

	public boolean start_item = false;

	public boolean start_sub1_item = false;

	public boolean start_sub2_item = false;
	/**
	 * Holds the id attribute of the current record and is replaced with a new buffer when the
	 * record closes.
	 */
	StringBuffer Id;
	InputSource is;
	LocationManager lm;
	Location location;
	double latitude, longitude;

	String[] namelist;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;

	/**
	 * Each group uses parallel arrays by index: the tag name, whether that tag is open, and its
	 * text buffer. The sub1 and sub2 groups follow the same pattern with their own container
	 * element.
	 */
	String[] names;
	boolean[] check;
	StringBuffer[] sb;
	String startElementname;

	String[] sub1names;
	boolean[] sub1check;
	StringBuffer[] sub1_char;
	String start_sub1Element;

	String[] sub2names;
	boolean[] sub2check;
	StringBuffer[] sub2_char;
	String start_sub2Element;

	SharedPreferences setting;

	public CommonParserWithSubNodesToParse(String[] namelist,
			String startElementby, String[] sub1_namelist,
			String sub1_startElement, String[] sub2_namelist,
			String sub2_startElement) {
		names = namelist;
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];
		this.startElementname = startElementby;

		this.sub1names = sub1_namelist;
		sub1check = new boolean[sub1names.length];
		sub1_char = new StringBuffer[sub1names.length];
		start_sub1Element = sub1_startElement;

		this.sub2names = sub2_namelist;
		sub2check = new boolean[sub2names.length];
		sub2_char = new StringBuffer[sub2names.length];
		start_sub2Element = sub2_startElement;

		// Buffers must exist before parsing, because characters and endElement call methods on
		// them directly.
		setVariables();
	}

	public void setVariables() {

		for (int i = 0; i < names.length; i++) {
			check[i] = false;
			sb[i] = new StringBuffer();

		}
		for (int i = 0; i < sub1names.length; i++) {
			sub1check[i] = false;
			sub1_char[i] = new StringBuffer();
		}

		for (int i = 0; i < sub2names.length; i++) {
			sub2check[i] = false;
			sub2_char[i] = new StringBuffer();
		}
		Id = new StringBuffer();
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			// Starting a tag does not clear its buffer, so a tag seen twice in one record
			// accumulates both texts.
			if (name.equals(names[i].toString())) {
				check[i] = true;
			}
		}

		if (name.equals(startElementname)) {
			start_item = true;
			// A record element without an id attribute gives null here, which StringBuffer.append
			// writes as the text "null".
			Id.append(atts.getValue("id"));
		}

		for (int i = 0; i < sub1names.length; i++) {
			if (name.equals(sub1names[i].toString())) {
				sub1check[i] = true;
			}
		}
		// Container flags are plain booleans, not depth counts, so the first closing container tag
		// ends collection for that group.
		if (name.equals(start_sub1Element)) {
			start_sub1_item = true;
		}

		for (int i = 0; i < sub2names.length; i++) {
			if (name.equals(sub2names[i].toString())) {
				sub2check[i] = true;
			}
		}
		if (name.equals(start_sub2Element)) {
			start_sub2_item = true;
		}

	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {

		if (name.trim().equals(startElementname)) {
			start_item = false;

			HashMap<String, String> map1 = new HashMap<String, String>();

			try {
				for (int i = 0; i < names.length; i++) {
					// The map always holds every name from all three groups, with empty strings
					// for tags absent from the record.
					map1.put(names[i], sb[i].toString());
				}
			} catch (Exception e) {
			}

			for (int i = 0; i < sub1names.length; i++) {
				map1.put(sub1names[i], sub1_char[i].toString());
			}
			for (int i = 0; i < sub2names.length; i++) {
				map1.put(sub2names[i], sub2_char[i].toString());
			}
			// The id is put last, so it overrides any entry named "id" from the name lists.
			map1.put("id", Id.toString());

			mylist.add(map1);

			for (int i = 0; i < names.length; i++) {
				try {
					// Buffers are cleared in place, not replaced, so the arrays keep the same
					// StringBuffer objects for the whole parse.
					sb[i].replace(0, sb[i].length(), "");
				} catch (NullPointerException e) {

				}
			}

			for (int i = 0; i < sub1names.length; i++) {
				try {
					sub1_char[i].replace(0, sub1_char[i].length(), "");
				} catch (NullPointerException e) {
				}
			}

			for (int i = 0; i < sub2names.length; i++) {
				try {
					sub2_char[i].replace(0, sub2_char[i].length(), "");
				} catch (NullPointerException e) {
				}
			}

			Id = new StringBuffer();

		}
		if (name.equals(start_sub2Element)) {
			start_sub2_item = false;
		}
		if (name.equals(start_sub1Element)) {
			start_sub1_item = false;
		}

		// Flags drop on the closing tag, so text after it within the record is not added.
		for (int i = 0; i < names.length; i++) {
			try {
				if (name.equals(names[i].toString())) {
					check[i] = false;
				}
			} catch (Exception e) {
			}
		}
		for (int i = 0; i < sub1names.length; i++) {
			try {
				if (name.equals(sub1names[i].toString())) {
					sub1check[i] = false;
				}
			} catch (Exception e) {
			}
		}

		for (int i = 0; i < sub2names.length; i++) {
			try {
				if (name.equals(sub2names[i].toString())) {
					sub2check[i] = false;
				}
			} catch (Exception e) {
			}
		}

	}

	public void characters(char[] ch, int start, int length) {

		try {
			if (ch.equals(null)) {
				return;
			} else {
				String chars = new String(ch).substring(start, start + length);

				try {
					if (start_item) {

						for (int i = 0; i < names.length; i++) {
							if (check[i]) {
								if (chars.length() == 0) {

								} else {
									sb[i].append(chars);
									// For these three names an "@" follows each appended chunk, so
									// two tip_name elements "A" and "B" in one record give "A@B@".
									// A text that the parser splits into two chunks also gets an
									// "@" after each part.
									if (names[i].equals("tip_name")
											|| names[i].equals("tip_text")
											|| names[i].equals("image_url")) {
										sb[i].append("@");
									}
								}
							}
						}

						// Sub-group text needs both the record and its container to be open and
						// has no separator, so repeated sub tags "A" and "B" run together as "AB".
						if (start_sub2_item) {
							for (int i = 0; i < sub2names.length; i++) {
								if (sub2check[i]) {
									if (chars.length() == 0) {

									} else {
										sub2_char[i].append(chars);
									}
								}
							}
						}

						if (start_sub1_item) {
							for (int i = 0; i < sub1names.length; i++) {
								if (sub1check[i]) {
									if (chars.length() == 0) {

									} else {
										sub1_char[i].append(chars);
									}
								}
							}
						}

					}

				} catch (Exception e) {

					// Errors are logged only when Utils.DEBUG_ERRORS is true, and the rest of that
					// chunk is skipped.
					if (Utils.DEBUG_ERRORS)
						Log.e("NewsDroid", e.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createFeed(String url) throws SocketTimeoutException,
			IOException, SAXException {
		try {
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness stays at the factory default here, so matching compares names
			// exactly as the parser reports them.
			spf.setValidating(false);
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
				URL feedUrl = new URL(url);
				URLConnection con = feedUrl.openConnection();
				// Only the connect phase is bounded, at 20000 ms; read and parse errors go back to
				// the caller.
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
	 * Returns the live list, which grows if createFeed is called again.
	 */
	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}

}
