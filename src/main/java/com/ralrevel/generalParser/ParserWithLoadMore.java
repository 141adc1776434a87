/*
 * Downloads an XML feed from a URL and parses it with SAX into one map per record element, whose
 * tag name the caller supplies, keyed by the requested element names and holding their text. Maps
 * are appended to a list passed in by the caller, so parsers that share one list and each run
 * createFeed on a different address gather all records in one place. startElement raises per-name
 * flags and the record flag, characters appends text while both are raised, and endElement files
 * and empties the buffers when a record closes. Text of an element named showtime gets a space
 * after each chunk.
 */
package com.ralrevel.generalParser;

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

public class ParserWithLoadMore extends DefaultHandler {
	public boolean start_item = false;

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

    String startElementname;

	ArrayList<HashMap<String, String>> mylist ;

	/**
	 * mylist is kept by reference and added to, so the caller sees records appear as they are
	 * parsed. namelist must be non-null, and startElementby is compared with local names because
	 * the parser is namespace-aware.
	 */
	public ParserWithLoadMore(String[] namelist,String startElementby,ArrayList<HashMap<String, String>> mylist)
	{


		names=namelist;
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];


		startElementname=startElementby;

		this.mylist=mylist;

		setVariables();
}

	public void setVariables() {
		for (int i = 0; i < names.length; i++)
		{
			check[i] = false;
			sb[i] = new StringBuffer();
		}
	}

	public void startElement(String uri, String name, String qName,Attributes atts) {

		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i].toString())) {
				check[i] = true;

			}
		}

		// A null startElementname never matches, so no record would be collected.
		if (name.equals(startElementname)){

			start_item = true;}
	}

	public void endElement(String uri, String name, String qName)throws SAXException
{
		if (name.trim().equals(startElementname)) {

			start_item = false;
		

			// With startElementby "movie" and names {"title","showtime"},
			// <movie><title>X</title><showtime>7pm</showtime><showtime>9pm</showtime></movie>
			// yields {title=X, showtime="7pm 9pm "} when each text arrives in one chunk; an absent
			// name maps to an empty string.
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
			chars = new String(ch).substring(start, start+ length);
		} catch (Exception e) {
			return;
		}

		try {
			// Text outside a record element is dropped even while a name's flag is raised.
			if (start_item) {

				for (int i = 0; i < names.length; i++)
				{
					if (check[i])
					{
						if (chars.length() == 0){}
						else{
						sb[i].append(chars);
						// The space keeps repeated showtime values apart; since it follows every
						// chunk, text the parser splits also gets a space at each split point.
						if(names[i].equals("showtime"))
						{sb[i].append(" ");}
						}

					}
				}
			}
		} catch (Exception e) {
			// A failure here is logged and the chunk skipped; parsing continues with the next
			// event.
			try {
				Log.e("NewsDroid",e.toString());
			}catch (Exception ignored) {
			}
		}
	}

	/**
	 * Network and parse failures reach the caller as exceptions; a ParserConfigurationException is
	 * caught and the call returns with no records added.
	 */
	public void createFeed(String url) throws SocketTimeoutException,IOException, SAXException {
		try {
			System.out.println(url.toString());
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			Log.v("got sax pareser","" + sp.toString());
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);

			// The feed comes from the network: keep external entities unresolved where supported
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException fe) {
			}

			try{
			  final URL feedUrl = new URL(url);
			  URLConnection con = feedUrl.openConnection();
			  // 20000 ms limits only the time to connect; reading uses the connection's default
			  // read timeout.
			  con.setConnectTimeout(20000);
			  is = new InputSource(new InputStreamReader(con.getInputStream()));
			}catch(SocketTimeoutException ste){throw ste;}

			// The parser gets characters rather than bytes, so the XML encoding declaration is not
			// applied; InputStreamReader decodes with the platform default charset.
			xr.parse(is);

		} catch (IOException ie) {
			throw ie;
		} catch (SAXException se) {
			throw se;
		} catch (ParserConfigurationException pce) {
		} finally {
			// Closing the reader also closes the connection's input stream.
			if (is != null)
				is.getCharacterStream().close();
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return mylist;
	}
}
