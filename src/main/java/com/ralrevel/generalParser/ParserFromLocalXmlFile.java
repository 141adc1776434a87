/*
 * Reads an XML resource bundled with the app using SAX and turns each Product element into one map
 * from the requested element names to their text, added to a list in document order. The
 * constructor fixes the names and builds one flag and one text buffer per name. startElement
 * raises a name's flag and the Product flag, characters appends text while both are raised, and
 * endElement files the buffers into a map when a Product closes and lowers the flags. Call
 * createFeed, then getParseResult.
 */
package com.ralrevel.generalParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.ralrevel.R;

import java.io.IOException;
import java.io.InputStreamReader;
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

public class ParserFromLocalXmlFile extends DefaultHandler {
	public boolean start_product = false;
	/**
	 * Grows by one map per closed Product and is never cleared, so a second createFeed call on the
	 * same instance appends to the first call's results.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	int count = 0;
	InputSource is;
	SharedPreferences setting;
	public String head_link, head_desc, head_tile;

	String[] names ;
	boolean[] check ;
	String[] namelist;
	StringBuffer[] sb ;
	LocationManager  lm;
	Location location;
	double latitude, longitude;

	/**
	 * namelist must be non-null; check and sb are sized to match it, so index i of each array
	 * refers to names[i].
	 */
	public ParserFromLocalXmlFile(String[] namelist)
	{
		Log.v("inCommonP", "Yes");

		names=namelist;
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];

		setVariables();
}

	public void setVariables() {
		for (int i = 0; i < names.length; i++) 
		{
			check[i] = false;
			sb[i] = new StringBuffer();
		}
	}

	/**
	 * The parser is namespace-aware, so name is the local name; a match on an entry in names turns
	 * on collection for that entry, and a Product start turns on collection at all.
	 */
	public void startElement(String uri, String name, String qName,Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i].toString())) {
				check[i] = true;
			}
		}

		if (name.equals("Product"))

			start_product = true;
	}

	public void endElement(String uri, String name, String qName)throws SAXException 

{
		if (name.trim().equals("Product")) {

			start_product = false;

			// For names {"title","price"} and
			// <Product><title>Inn</title><price>40</price></Product> the map is {title=Inn,
			// price=40}; a name absent from the Product maps to an empty string. Emptying the
			// buffers lets the next Product start fresh.
			HashMap<String, String> map1 = new HashMap<String, String>();
			try{
			for (int i = 0; i < names.length; i++)
			{
				map1.put(names[i], sb[i].toString());
				sb[i].replace(0, sb[i].length(), "");
			}
			}catch(Exception e){}
			
			mylist.add(map1);

		}
		// Flags are lowered on every matching end tag, not only inside a Product.
		for (int i = 0; i < names.length; i++) 
		{
			try {
				if (name.equals(names[i].toString())) 
				{
					check[i] = false;
				}
			} catch (Exception e) {
			}
		}

	}

	public void characters(char[] ch,int start, int length) {
		String chars;
		try {
			if (ch.equals(null))
				return;
			// SAX may deliver one element's text in several chunks; each chunk is the slice from
			// start to start+length, and appending them in order rebuilds the full text.
			chars = new String(ch).substring(start, start+ length);
		} catch (Exception e) {
			return;
		}

		try {
			// Text outside a Product is dropped even while a name's flag is raised.
			if (this.start_product) {

				for (int i = 0; i < names.length; i++) 
				{
					if (this.check[i]) 
					{
						if (chars.length() == 0)continue;
						sb[i].append(chars);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public void createFeed(Context ctx) throws IOException, SAXException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			is = new InputSource(new InputStreamReader(ctx.getResources().openRawResource(R.raw.tourism)));

			xr.parse(is);

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException pce) {
		} finally {
			if (is != null)
				is.getCharacterStream().close();
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}
}
