/*
 * Streams a feed from a URL through SAX into a list of string maps, one per item element.
 * startElement opens an empty buffer for every key when an item begins and marks a wanted child as
 * current. characters appends into the current buffer. endElement clears current and, at the
 * item's close, copies every buffer into a map. Results accumulate in mylist across createFeed
 * calls.
 */
package com.ralrevel.trafficcam;

import java.io.IOException;
import java.io.InputStreamReader;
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
 * Reads a camera feed (nearby: fromWhere 0, popular: fromWhere 1; both come as rss items)
 * into one map per camera: the asked names (title, description = the camera's picture URL)
 * plus latitude, longitude and distance, which the list, the map and the favourites need.
 */
public class ParserForTrafficCam extends DefaultHandler {

	String[] names;
	String startElementname;

	boolean start_item = false;
	String current;
	HashMap<String, StringBuffer> values;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	public ParserForTrafficCam(String[] namelist, String startElementby, int fromWhere) {
		// Example: namelist {title, description} gives names {title, description, latitude,
		// longitude, distance}, so every map has those five keys.
		String[] extra = { "latitude", "longitude", "distance" };
		names = new String[namelist.length + extra.length];
		System.arraycopy(namelist, 0, names, 0, namelist.length);
		System.arraycopy(extra, 0, names, namelist.length, extra.length);
		startElementname = startElementby;
	}

	public void startElement(String uri, String name, String qName, Attributes atts) {
		if (name.equals(startElementname)) {
			start_item = true;
			// Every key starts empty, so a field the item lacks comes out as "" rather than
			// missing.
			values = new HashMap<String, StringBuffer>();
			for (int i = 0; i < names.length; i++)
				values.put(names[i], new StringBuffer());
		} else if (start_item && values.containsKey(name))
			current = name;
	}

	public void endElement(String uri, String name, String qName) {
		if (name.equals(startElementname)) {
			start_item = false;
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++)
				map.put(names[i], values.get(names[i]).toString());
			mylist.add(map);
		}
		// Cleared on every closing tag, so only text between a wanted field's opening tag and the
		// next closing tag of any element is kept; whitespace between fields is dropped.
		current = null;
	}

	public void characters(char[] ch, int start, int length) {
		if (start_item && current != null)
			values.get(current).append(ch, start, length);
	}

	/**
	 * Only ParserConfigurationException is swallowed; IOException and SAXException reach the
	 * caller, with the stream closed by the finally block first.
	 */
	public void createFeed(String url) throws IOException, SAXException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(20000);
			InputStreamReader in = new InputStreamReader(con.getInputStream());
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
		} catch (ParserConfigurationException pce) {
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}
}
