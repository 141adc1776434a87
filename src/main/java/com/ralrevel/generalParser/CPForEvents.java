/*
 * Downloads an XML feed, escapes stray ampersands so that it parses, and turns each item element
 * into a map from chosen tag names to their text. createFeed fetches the body, escapes it and
 * passes it to a SAX parser with this object as handler. startElement, characters and endElement
 * then share the parallel arrays names, check and sb, plus the start_item flag. Each closing item
 * adds one map to mylist. getParseResult returns that list, which keeps growing if createFeed runs
 * again on the same instance.
 */
package com.ralrevel.generalParser;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.StringCharacterIterator;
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

public class CPForEvents extends DefaultHandler {

	public String head_tile, head_desc, head_link;

	public boolean start_item = false;

	InputSource is;

	double latitude, longitude;

	String[] namelist;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	int count = 0;

	/**
	 * names, check and sb are parallel by index: names[i] is a tag to capture, check[i] is true
	 * while that tag is open, and sb[i] holds its text for the current item.
	 */
	String[] names;
	boolean[] check;

	String[] sb;

	SharedPreferences setting;

	public CPForEvents(String[] namelist) {
		names = namelist;
		check = new boolean[names.length];

		sb = new String[names.length];

		setVariables();
	}

	public void setVariables() {

		for (int i = 0; i < names.length; i++) {
			check[i] = false;
		}

	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			// Starting a watched tag empties its slot, even outside an item, so text left from an
			// earlier item is dropped when the tag recurs.
			if (name.equals(names[i].toString())) {
				check[i] = true;
				sb[i] = "";

			}

		}

		// start_item gates characters, so text of watched tags outside any item is never
		// collected.
		if (name.equals("item")) {
			start_item = true;

		}

	}
	
	public void endElement(String uri, String name, String qName)
			throws SAXException {

		if (name.trim().equals("item")) {
			start_item = false;

			HashMap<String, String> map1 = new HashMap<String, String>();
			try {
				for (int i = 0; i < names.length; i++) {
					// Slots that are still null are left out of the map. This only happens before
					// the first item ends, because the reset below fills every slot.
					if (sb[i] != null) {
						map1.put(names[i], sb[i]);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (!map1.isEmpty()) {
				mylist.add(map1);
			}

			// reset the collected values before the next item
			for (int i = 0; i < names.length; i++) {
				try {
					// Replacing the whole string with a space leaves each slot as " ", and a null
					// slot reaches the catch with the same result. A tag missing from a later item
					// therefore maps to " " instead of being left out.
					sb[i] = sb[i].replace(sb[i], " ");
				} catch (NullPointerException e) {
					sb[i] = " ";
				}
			}

		}

		for (int i = 0; i < names.length; i++) {
			try {
				if (name.equals(names[i].toString())) {
					check[i] = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void characters(char[] ch, int start, int length) {
		try {
		if (ch.equals(null)) {
			return;
		}
		// One text node can arrive in several calls, so chunks are appended: a value delivered as
		// "Fo" and "o" still ends as "Foo".
		String chars = new String(ch).substring(start, start + length);
		if (start_item) {
			for (int i = 0; i < names.length; i++) {
				if (check[i]) {
					if (chars.length() == 0) {
					} else {
						sb[i] += chars;
					}
				}
			}

		}
		} catch (Exception e) {
		}
	}

	public void createFeed(String url) throws SocketTimeoutException,
			IOException, SAXException {
		try {
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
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
				// Only the connect phase is bounded, at 20000 ms.
				con.setConnectTimeout(20000);
				InputStream inputStream = con.getInputStream();
				// Every & that does not already start a named or numeric entity becomes &amp;. So
				// "Tom & Jerry" parses as text, while "&amp;" and "&#38;" pass through unchanged.
				String response = convertStreamToString(inputStream).replaceAll(
						"&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
				inputStream.close();
				is = new InputSource(new InputStreamReader(
						new ByteArrayInputStream(response.getBytes())));
			} catch (SocketTimeoutException e) {
				throw e;
			}
			/* Parse the xml-data from our URL. */
			xr.parse(is);

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			se.printStackTrace();
			throw se;
		} catch (ParserConfigurationException pe) {
		}
	}

	public String convertStreamToString(InputStream is) {
		// reads the stream line by line, joining the lines with a space
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// A space replaces each line break, so multi-line text values come out with spaces
				// where their breaks were.
				sb.append(line + " ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}

	/**
	 * Drops every '<' and escapes every '&', so "a<b&c" becomes "ab&amp;c", and an existing
	 * "&amp;" becomes "&amp;amp;".
	 */
	public String removeSpecialChars(String aText) {
		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(
				aText);
		char character = iterator.current();
		while (character != StringCharacterIterator.DONE) {
			if (character == '<') {
				// ignore the char
			} else if (character == '&') {
				result.append("&amp;");
			} else {
				// the char is not a special one
				// add it to the result as is
				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();

	}

}
