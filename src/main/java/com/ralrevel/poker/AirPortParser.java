package com.ralrevel.poker;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class AirPortParser extends DefaultHandler {

	private boolean currentElement_ = false;
	private String initialElement_; 
	private String startElement_; 
	private StringBuffer stringBuffer_ = new StringBuffer();
	private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String, String>>();
	private InputSource inputSource_;
	private String[] tagNames_;
	private int numOfTags_;
	int tagIndex;
	private HashMap<String, String> map_;

	public AirPortParser(String[] tagNames, String startElement, String initialElement) {
		this.tagNames_ = tagNames;
		this.numOfTags_ = tagNames.length;
		this.startElement_ = startElement;
		this.initialElement_ = initialElement;
	}
	
	/**
	 * Network, parser and SAX errors are printed, not thrown. After a failure getParseResult holds
	 * whatever records were completed before the error, which may be none.
	 */
	public void startParsingString(Context context, URL url) {

		try {

			/** Create a new instance of the SAX parser **/
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			saxPF.setValidating(false);
			// Namespace awareness is needed because SAX fills localName only when it is on. Every
			// comparison below uses localName.
			saxPF.setNamespaceAware(true);
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader(); 

			/** Do not resolve external entities **/
			try {
				xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features
			}
			
			/** Apply this handler to the XML-Reader **/
			xmlR.setContentHandler(this);
			
			URLConnection urlConnection = url.openConnection();
			// The 20000 ms limit applies to connecting only.
			urlConnection.setConnectTimeout(20000);
			InputStream inputStream = urlConnection.getInputStream();
			// The whole response is read into memory first so it can be rewritten before parsing.
			String respStr = convertStreamToString(inputStream);				
			// Every "&" becomes "and", so a bare ampersand in the feed cannot stop the parse.
			// Entity references are rewritten too.
			respStr = respStr.replace("&", "and");
			inputStream.close();	
			// Both encoding and decoding use the platform default charset, so the round trip stays
			// consistent.
			InputStream stream = new ByteArrayInputStream(respStr.getBytes());
			inputSource_ = new InputSource(new InputStreamReader(stream));
			xmlR.parse(inputSource_);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {
		/** If current element is START_ELEMENT of matches
		 * with given startElement_, create a new HashMap_ object, which is stored in arraylist
		 * in endElement **/
		if (localName.equals(startElement_)) {
			// A fresh map is created for each record element. Fields are then stored into it until
			// the closing tag adds it to the list.
			map_ = new HashMap<String, String>();
			currentElement_ = false;
			
		}//check for initial element
		else if(localName.equals(initialElement_)){
			currentElement_ = false;
			
		} else {
			/** Which means parser reached a value **/
			
			for(int x=0; x< numOfTags_; x++){
				
				/** Check to find matching tag**/
				if(tagNames_[x].toString().equals(localName)){	//means, given tag found, and now we can proceed for parsing leaf value			
					// Text is collected only inside elements whose name is in tagNames_.
					currentElement_ = true; 
					return;					
				}					
				currentElement_ = false;				
			}					
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		/** Check, if current element has been processed (saved values to hashmap) */
		if (currentElement_) {
			for (int x = 0; x < numOfTags_; x++) {
				if (tagNames_[x].toString().equals(localName)) {
					
					map_.put(tagNames_[x], stringBuffer_.toString());
					// The buffer is cleared after every end tag, whether or not it matched, so one
					// field's text never spills into the next.
					stringBuffer_.setLength(0);
					break;
				}
			}
			currentElement_ = false;
		} else {
			/**  Parser reached end of this tag before processing matching tag **/
			stringBuffer_.setLength(0);
		}

	
		/** If this element has reached end, meaning this is end of current record*/
		if (localName.equals(startElement_))
			parseList_.add(map_);
	}
	

	@Override
	public void characters(char ch[], int start, int length) {
		/** If value of tag starts, get the content **/
		if (currentElement_)
			stringBuffer_.append(new String(ch, start, length));
	}
	
	
	public ArrayList<HashMap<String, String>> getParseResult() {
		// This returns the live list, not a copy.
		return parseList_;
	}
	
	public String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Empty lines are dropped and the rest are joined with single spaces, so line
				// breaks inside values become spaces.
				if (line.length() != 0)
					sb.append(line + " ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// This closes the caller's stream.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
}
