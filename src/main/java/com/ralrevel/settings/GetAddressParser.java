/*
 * Downloads XML from a URL and parses it with SAX, this object serving as its own handler.
 * startElement opens a map when a record element begins and clears the text buffer, and characters
 * fills that buffer. endElement then stores a wanted leaf's trimmed text or files the finished
 * map. Call createFeed before getParseResult; the list is only ever added to, so repeated feeds
 * accumulate.
 */
package com.ralrevel.settings;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a geocoder's XML answer: one map per record element ("Result"), holding the named
 * leaf elements (Latitude, Longitude, City, State). The caller's current position comes along
 * with the request; the screens work out distances themselves.
 */
public class GetAddressParser extends DefaultHandler {
	String[] names;
	String record;
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> map;
	/**
	 * Cleared at every opening tag, so at a closing tag it holds only the text since the last
	 * element began; for <City> Las Vegas </City> it holds " Las Vegas ", stored as "Las Vegas".
	 */
	StringBuilder text = new StringBuilder();

	public GetAddressParser(String[] names, String record, String curLat, String curLng) {
		this.names = names;
		this.record = record;
	}

	public void createFeed(String url) {
		// Any exception from connecting, reading or parsing is caught here and ends the parse;
		// records completed before it stay in the list.
		try {
			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(20000);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes SAX fill localName, the name that startElement and
			// endElement compare against.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			InputStream in = con.getInputStream();
			try {
				sp.parse(new InputSource(in), this);
			} finally {
				in.close();
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (localName.equals(record))
			map = new HashMap<String, String>();
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// A record end adds its map only if one is open; a leaf outside any record finds map null
		// and is ignored, and a leaf name repeated within one record keeps its last value.
		if (localName.equals(record) && map != null) {
			list.add(map);
			map = null;
		} else if (map != null && Arrays.asList(names).contains(localName)) {
			map.put(localName, text.toString().trim());
		}
	}
}
