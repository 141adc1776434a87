/*
 * Downloads an XML document from a URL and turns each repeated item element into a map of tag name
 * to text. Only items with a non-empty Phone, Phone1 or ZipCode value are kept. startParsingString
 * reads the whole response into a string, patches entity references, and feeds it to a SAX reader
 * that calls startElement, characters and endElement on this object. Those callbacks share
 * currentElement_, stringBuffer_, map_ and the two flags: startElement opens a fresh map and
 * chooses which elements' text to capture, characters buffers that text, and endElement stores it
 * and decides at the item's end tag whether the map joins the list.
 */
package com.ralrevel.generalParser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ParserForServiceCall extends DefaultHandler {

	private boolean phoneFalg_ = false;
	private boolean zipFlag_ = false;
	int k;
	
	/**
	 * True from the start of a captured element to its end; characters buffers text only while it
	 * is set, so whitespace between elements is not collected.
	 */
	private boolean currentElement_ = false;
	private StringBuffer stringBuffer_ = new StringBuffer();

	/**
	 * If the constructor gets a non-null list, items are appended to the caller's list instead of
	 * this new one.
	 */
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map_;
	private InputSource inputSource_;
	private String[] tagNames_;
	private int numOfTags_;
	private String startElement_;
	private String initialElement_;

	/**
	 * startElement names the item boundary, where a map opens and is later kept or dropped;
	 * initialElement only switches capture off. tagNames must not be null, since its length is
	 * read here.
	 */
	public ParserForServiceCall(String tagNames[], String startElement,
			String initialElement,
			ArrayList<HashMap<String, String>> parseList) {
		tagNames_ = tagNames;
		numOfTags_ = tagNames.length;
		startElement_ = startElement;
		initialElement_ = initialElement;
		if (parseList != null)
			parseList_ = parseList;
	}

	public void startParsingString(Context ctx, URL url) {
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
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

			URLConnection con=url.openConnection();
			con.setConnectTimeout(20000);
			InputStream inputStream=con.getInputStream();
			String response = convertStreamToString(inputStream);	
			// The first two references become a single quote and two double-quote characters; any
			// & that does not start a known entity or numeric reference is escaped, so "A & B"
			// becomes "A &amp; B" and does not fail the parse.
			response=response.replace("&#039;", "'");
			response=response.replace("&#034;", "\"\"");
			response = response.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
			inputStream.close();

			inputSource_ = new InputSource(new InputStreamReader(
					new ByteArrayInputStream(response.getBytes())));
			// A blank body is not parsed. The catches below swallow every checked failure, leaving
			// parseList_ with the items that ended before the error.
			if (response.trim().length() > 0) {
				xr.parse(inputSource_);
			}
		} catch (IOException e) {
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}
	}

	/**
	 * Each line gets a trailing space, so line breaks become spaces. The stream is closed here,
	 * and a read error returns the text read so far.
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

	@Override
	public void startElement(String uri, String name, String qName,
			Attributes atts) {
		if (name.equals(startElement_)) {
			map_ = new HashMap<String, String>();
			currentElement_ = false;
			phoneFalg_ = false;
			zipFlag_ = false;
		} else if (name.equals(initialElement_)) {
			currentElement_ = false;
		} else {
			// Name1, Phone1 and id are tested inside this loop, so they turn capture on only when
			// tagNames_ has at least one entry.
			for (int i = 0; i < numOfTags_; i++) {
				if (tagNames_[i].toString().equals(name)) {
					currentElement_ = true;
					return;
				} else if (name.equals("Name1")) {
					currentElement_ = true;
					return;
				} else if (name.equals("Phone1")) {
					currentElement_ = true;
					return;
				} else if (name.equals("id")) {
					currentElement_ = true;
					return;
				} else {
					currentElement_ = false;
				}
			}
		}

	}

	@Override
	public void endElement(String uri, String name, String qName) {
		if (currentElement_) {
			for (int i = 0; i < numOfTags_; i++) {
				if (tagNames_[i].toString().equals(name)) {
					if (tagNames_[i].toString().equals("Phone")|| name.toString().equals("Phone1")) {
						if (stringBuffer_.length() == 0) {
							phoneFalg_ = false;
						} else {
							phoneFalg_ = true;
						}
							
					} else if (tagNames_[i].toString().equals("ZipCode")){
						if (stringBuffer_.length() == 0) {
							zipFlag_ = false;
						} else {
							zipFlag_ = true;
						}
					}
					// A value longer than one character is rounded to two decimals: "0.004"
					// formats as "0" and shows as "Nearby", while "3.456" becomes "3.46 mi". A
					// one-character value such as "5" is also "Nearby". Non-numeric text throws
					// NumberFormatException out of startParsingString.
					if (tagNames_[i].toString().equals("distance")) {
						if(stringBuffer_.toString().trim().length()>1){
						DecimalFormat myFormatter = new DecimalFormat("###.##");
						String output = myFormatter.format(Double
								.parseDouble(stringBuffer_.toString())).toString();
						if (output.trim().equals("0")) {
							map_.put("distance", "Nearby");
						} else {
							
							map_.put("distance",myFormatter.format(Double
									.parseDouble(stringBuffer_.toString()))+" mi");
						}
						}else{
							map_.put("distance", "Nearby");
						}
					} else {
						map_.put(tagNames_[i], stringBuffer_.toString());
					}
					stringBuffer_.setLength(0);
					break;
				} else if (name.toString().equals("Name1")) {
					map_.put("Name", stringBuffer_.toString());
					stringBuffer_.setLength(0);
					break;
				} else if (name.toString().equals("Phone1")) {
					if (stringBuffer_.length() > 0) {
						phoneFalg_ = true;
					}
					map_.put("Phone", stringBuffer_.toString());
					stringBuffer_.setLength(0);
					break;
				} else if (name.toString().equals("id")) {
					map_.put("Id", stringBuffer_.toString());
					stringBuffer_.setLength(0);
					break;
				} else if (name.toString().equals("Distance")) {
					if(stringBuffer_.toString().trim().length()>1){
					DecimalFormat myFormatter = new DecimalFormat("###.##");
					map_.put("distance", myFormatter.format(Double
							.parseDouble(stringBuffer_.toString()))
							+ " mi");
					}else{
						// A value of one character or less is stored as "0.0 mi".
						map_.put("distance","0.0"
							+ " mi");
					}
					stringBuffer_.setLength(0);
					break;
				} 
			}
			currentElement_ = false;
		} else {
			stringBuffer_.setLength(0);
		}
		if (name.equals(startElement_)) {
			// only items with a phone number or zip code are kept
			if(phoneFalg_ || zipFlag_){
	
			parseList_.add(map_);
			}
			else {
				// A kept map stays referenced by the list, so map_ is replaced at the next item
				// start before it is written again.
				map_ = new HashMap<String, String>();
			}
		}
	}

	@Override
	public void characters(char ch[], int start, int length) {
		if (currentElement_) {
			stringBuffer_.append(new String(ch, start, length));
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		
		return parseList_;
	}
}
