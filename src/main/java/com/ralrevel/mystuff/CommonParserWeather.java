/*
 * Fetches an XML feed over a URLConnection and parses it with SAX, keeping the temp_c attribute of
 * the element whose local name was passed to the constructor. createFeed must run before
 * getParseResult, which returns null until a matching element has been seen.
 */
package com.ralrevel.mystuff;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/** Reads the current temperature in Celsius (temp_c of the given element) from the CustomWeather feed. */
public class CommonParserWeather extends DefaultHandler {
	String startElementname;
	String temperature;

	public CommonParserWeather(String startElementby) {
		this.startElementname = startElementby;
	}

	public void startElement(String uri, String name, String qName, Attributes atts) {
		// With namespace awareness on, name is the local name, so a prefixed tag still matches.
		// Each later match overwrites the value, so the last one wins.
		if (name.equals(startElementname))
			temperature = atts.getValue("temp_c");
	}

	public void createFeed(String url) throws IOException, SAXException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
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
		} catch (ParserConfigurationException e) {
		}
	}

	public String getParseResult() {
		return temperature;
	}
}
