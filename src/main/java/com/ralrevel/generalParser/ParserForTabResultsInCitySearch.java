/*
 * Downloads an XML feed and collects three flat lists of maps: one per main item element, and one
 * for each of two sub-item kinds, each keyed by the configured child tag names. createFeed fetches
 * the text, rewrites ampersands and quote references, and hands it to a namespace-aware SAX reader
 * that drives startElement, characters and endElement on this object. Those callbacks share
 * per-tag flag arrays and StringBuffer arrays indexed like the name arrays, plus separate buffers
 * for tip_name, tip_text, bullets and the item id attribute. A map is emitted and its buffers
 * cleared when the matching end tag arrives.
 */
package com.ralrevel.generalParser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParserForTabResultsInCitySearch extends DefaultHandler {
	public boolean start_item = false;
	public boolean start_sub1_item = false;
	public boolean start_sub2_item = false;
	public String head_tile;
	public String head_desc;
	public String head_link;
	int counter_name = 0;
	int counter_text = 0;
	/**
	 * Every tip_name and tip_text in the current item is appended here, each followed by "@", so
	 * tips "A" and "B" give "A@B@". Both are reset when the item ends.
	 */
	StringBuffer tipname = new StringBuffer();
	StringBuffer tiptext = new StringBuffer();
	boolean tipname_start = false;
	boolean tiptext_start = false;

	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mylist1 = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();

	/**
	 * Holds the current bullets joined by "@". stringBuffer_ collects text while bulletFlag is set
	 * and is moved into it at each bullet end tag.
	 */
	private StringBuffer bullet = new StringBuffer();
	private HashMap<String, String> bulletMap = new HashMap<String, String>();
	private boolean bulletFlag;

	private StringBuffer stringBuffer_ = new StringBuffer();

	private boolean socketExp = false;

	int count = 0;
	/**
	 * Each name array is paired by index with a flag array, set while inside that element, and a
	 * buffer for its text. The start element name marks where a map begins and ends.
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

	double latitude;
	double longitude;
	String[] namelist;
	public ParserForTabResultsInCitySearch(String[] namelist,
			String startElementby, String[] sub1_namelist,
			String sub1_startElement, String[] sub2_namelist,
			String sub2_startElement) {

		// All three name arrays must be non-null, since their lengths size the parallel arrays.
		// setVariables then creates the buffers that the callbacks assume exist.
		names = namelist;	
		check = new boolean[names.length];
		sb = new StringBuffer[names.length];
		startElementname = startElementby;

		sub1names = sub1_namelist;
		sub1check = new boolean[sub1_namelist.length];
		sub1_char = new StringBuffer[sub1_namelist.length];
		start_sub1Element = sub1_startElement;

		sub2names = sub2_namelist;
		sub2check = new boolean[sub2_namelist.length];
		sub2_char = new StringBuffer[sub2_namelist.length];
		start_sub2Element = sub2_startElement;

		setVariables();

	}

	// This is a method which sets all the variables
	public void setVariables() {

		// Every buffer, including Id, is replaced and every flag cleared, but the result lists are
		// left as they are.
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

	StringBuffer Id;

	// it gets called when opening tag is
	// reached
	public void startElement(String uri, String name, String qName,
			Attributes atts) {

		// tip_name and tip_text are captured whether or not they are listed in names, and outside
		// item bounds too.
		if (name.equals("tip_name")) {
			log("tip name started");
			tipname_start = true;

		}

		if (name.equals("tip_text")) {

			tiptext_start = true;
		}

		// Each later bullet adds "@" only when text is already present, so bullets "a" and "b"
		// give "a@b".
		if (name.equals("bullets")) {
			bullet = new StringBuffer();
			bulletMap = new HashMap<String, String>();
			bulletFlag = true;
		}
		if (name.equals("bullet")) {

			if (bullet.length() > 0) {
				bullet.append("@");
			}
		}

		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i].toString())) {
				check[i] = true;
			}
		}
		if (name.equals(startElementname)) {
			start_item = true;
			// getValue returns null when there is no id attribute, and StringBuffer appends that
			// as the text "null".
			Id.append(atts.getValue("id"));
		}

		for (int i = 0; i < sub1names.length; i++) {
			if (name.equals(sub1names[i].toString())) {
				sub1check[i] = true;
			}
		}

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

	// to do when the closing tag is reached
	public void endElement(String uri, String name, String qName)
			throws SAXException {
		if (name.equals("tip_name")) {
			tipname_start = false;
			tipname.append("@");

		}
		if (name.equals("bullets")) {
			bulletFlag = false;
		}
		if (name.equals("bullet")) {
			// stringBuffer_ holds all text since the previous bullet end, including whitespace
			// between bullet elements, and that text is carried into this bullet's value.
			bullet.append(stringBuffer_.toString());
			stringBuffer_.setLength(0);
		}
		if (name.equals("tip_text")) {
			tiptext_start = false;
			tiptext.append("@");

		}

		// Tip, bullet and id keys are set along with one key per name; a name equal to tip_name,
		// tip_text or bullets overwrites that value. The buffers are then emptied so the next item
		// starts blank.
		if (name.trim().equals(startElementname)) {
			start_item = false;

			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("tip_name", tipname.toString());
			map1.put("tip_text", tiptext.toString());
			map1.put("bullets", bullet.toString());
			try {
				for (int i = 0; i < names.length; i++)

				{

					map1.put(names[i], sb[i].toString());

				}
			} catch (Exception e) {

			}
			map1.put("id", Id.toString());

			mylist.add(map1);
			for (int i = 0; i < names.length; i++) {
				try {
					sb[i].replace(0, sb[i].length(), "");
				} catch (NullPointerException e) {

				}
			}

			Id = new StringBuffer();
			tipname = new StringBuffer();
			tiptext = new StringBuffer();
			bullet = new StringBuffer();

		}

		// Sub-item maps go into their own flat list with no link to the enclosing item.
		if (name.equals(start_sub1Element)) {

			HashMap<String, String> map2 = new HashMap<String, String>();

			for (int i = 0; i < sub1names.length; i++) {

				map2.put(sub1names[i], sub1_char[i].toString());

			}
			mylist1.add(map2);

			start_sub1_item = false;

			for (int i = 0; i < sub1names.length; i++) {
				try {
					sub1_char[i].replace(0, sub1_char[i].length(), "");
				} catch (NullPointerException e) {

				}
			}

		}
		if (name.equals(start_sub2Element)) {

			HashMap<String, String> map3 = new HashMap<String, String>();

			for (int i = 0; i < sub2names.length; i++) {

				map3.put(sub2names[i], sub2_char[i].toString());

			}
			start_sub2_item = false;

			mylist2.add(map3);

			for (int i = 0; i < sub2names.length; i++) {
				try {
					sub2_char[i].replace(0, sub2_char[i].length(), "");
				} catch (NullPointerException e) {

				}
			}

		}

		// Clearing the flag at its end tag keeps text between elements out of that name's buffer.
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

	// when content is there
	public void characters(char ch[], int start, int length) {

		try {

			if (ch.equals(null))
				return;

			// substring is extracting Character Array
			// upto characters specified by length.
			String chars = (new String(ch).substring(start, start + length));

			if (bulletFlag) {
				stringBuffer_.append(chars);
			}

			try {
				if (tipname_start) {
					tipname.append(chars);

				}
				;
				if (tiptext_start) {
					tiptext.append(chars);

				}
				;
				// Text for names is captured only inside a main item, and sub-item text only while
				// inside one as well. image_url gets "@" after each call, so two image_url
				// elements in one item join as "u1@u2@".
				if (start_item) {
					for (int i = 0; i < names.length; i++) {

						if (check[i])
						{
							// An empty chunk ends the call, skipping the sub-item buffers.
							if (chars.length() == 0) {
								return;
							}
							sb[i].append(chars);
							if (names[i].equals("image_url"))
							{
								sb[i].append("@");
							}

							if (names[i].equals("tip_name")) {
							}
						}

					}
					if (start_sub2_item) {

						for (int i = 0; i < sub2names.length; i++) {
							if (sub2check[i])

							{
								if (chars.length() == 0) {
									return;
								}
								sub2_char[i].append(chars);

							}
						}

					}
					if (start_sub1_item) {

						for (int i = 0; i < sub1names.length; i++) {
							if (sub1check[i])

							{
								if (chars.length() == 0) {
									return;
								}
								sub1_char[i].append(chars);

							}
						}

					}

				}
			} catch (Exception e) {
				Log.e("NewsDroid", e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each line gets a trailing space. The stream is closed, and a read failure returns the text
	 * read so far.
	 */
	public String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + " ");
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}

		return sb.toString();
	}

	InputSource is;

	public void createFeed(String action) throws SocketTimeoutException,
			IOException, SAXException
	{
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the name argument in the callbacks the local name.
			spf.setNamespaceAware(true);
			spf.setValidating(false);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(this);
			// never load external entities or DTDs
			xr.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			try {

				URL url = new URL(action);
				URLConnection con = url.openConnection();
				con.setConnectTimeout(20000);

				InputStream inputStream = con.getInputStream();
				String response = convertStreamToString(inputStream);
				response = response.replace("&#039;", "'");
				response = response.replace("&#034;", "\"");
				// "&amp;" and any & that does not start a known reference both become the word
				// "and", so "Salt & Pepper" reads "Salt and Pepper".
				response = response.replace("&amp;", "and");
				response =	response.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "and");
				inputStream.close();

				is = new InputSource(new InputStreamReader(
						new ByteArrayInputStream(response.getBytes())));

			} catch (SocketTimeoutException e) {
				// A socket timeout skips parsing and is reported through getNetExp. Other I/O
				// failures return silently through the outer catch.
				socketExp = true;
				return;

			}
			// The catches below keep whatever maps were completed before a parse error.
			xr.parse(is);
		}

		catch (IOException e) {
			return;
		} catch (SAXParseException e) {
			Log.v("RssHandler4", e.toString());
		} catch (SAXException e) {
			
		} catch (ParserConfigurationException e) {
		
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		
		return mylist;
	}

	public ArrayList<HashMap<String, String>> getSub1() {
		return mylist1;
	}

	public ArrayList<HashMap<String, String>> getSub2() {
		return mylist2;
	}

	/**
	 * Escapes the five XML special characters, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 * Other characters pass through unchanged.
	 */
	public String removeSpecialChars(String aText) {
		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(
				aText);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			if (character == '<') {
				result.append("&lt;");
			} else if (character == '>') {
				result.append("&gt;");
			} else if (character == '\"') {
				result.append("&quot;");
			} else if (character == '\'') {
				result.append("&#039;");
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
	public void log(String msg) {
	}
	/**
	 * Call this only after the lists are read. The getters then return null, and the nulled name
	 * arrays stop this object from parsing again.
	 */
	public void destroyParser() {

		mylist = null;
		mylist1 = null;
		mylist2 = null;
		is = null;
		namelist = null;

		names = null;

		sub1names = null;

		sub2names = null;
		sb = null;
		sub1_char = null;
		sub2_char = null;
		Id = null;

		tipname = null;
		tiptext = null;

		System.gc();

	}

	/**
	 * This becomes true once a createFeed call times out, and nothing sets it back to false.
	 */
	public boolean getNetExp() {

		return socketExp;
	}
}
