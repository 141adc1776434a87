/*
 * Downloads an XML document of editor lists, rewrites some character entities in the raw text, and
 * parses it with SAX into two result lists. Each list element becomes a map of the tagNames_
 * fields in parseList_, while each nested listing element becomes a separate map of the listTag_
 * fields in list_, in document order with no key tying it to its list. listFlag switches which
 * field set startElement matches and which map endElement writes to. Call startParsingString
 * first, then getParseLis and getParseResult, with getParseResult last.
 */
package com.ralrevel.generalParser;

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

public class EditorParser extends DefaultHandler {

  private String[] tagNames_={"list_id","list_name",
		  "list_description","image_url","author_name","author_type","author_image_url"};
  private String[] listTag_={"listing_id","featured","listing_name",};

  private boolean currentElement_ = false;
  /**
   * Holds the text of the field currently open; emptied after each stored field and at the end of
   * any element not being captured.
   */
  private StringBuffer stringBuffer_ = new StringBuffer(50000);
  private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String,String>>();
  
  private ArrayList<HashMap<String, String>> list_ = new ArrayList<HashMap<String,String>>();
  /**
   * Listing map being filled; replaced by a new map each time a listing ends, so stored maps are
   * not reused.
   */
  private HashMap<String, String> listMap_= new HashMap<String, String>(); 
  
  private String listStart="listing";
  
  /**
   * True between the start and end of a listing element; while set, only listTag_ names are
   * captured.
   */
  private boolean listFlag=false;
  
  private int numOfTags_ = tagNames_.length;
  private String startElement_ = "list";
  private String initialElement_ = "lists";
  private HashMap<String, String> map_;
  private InputSource  inputSource_;
  
  int k;
  

  /**
   * IO, configuration and parse failures are caught and ignored, leaving the results with whatever
   * was parsed before the failure; ctx is not used.
   */
  public void startParsingString(Context ctx, URL url) {
    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setValidating(false);
      
      SAXParser sp = spf.newSAXParser();
      XMLReader xr = sp.getXMLReader();
      xr.setContentHandler(this);
      
      URLConnection connection = url.openConnection();
	  connection.setConnectTimeout(20000);
	  
	  InputStream in = connection.getInputStream();
	  
	  // The whole body is read first so its text can be rewritten before parsing.
	  String content = convertStreamToString(in);
		content=content.replace("&#039;", "'");
		content=content.replace("&apos;", "'");
		content=content.replace("&#8217;", "'");
		content=content.replace("&#8216;", "'");
		content=content.replace("&#8230;", "...");
		content=content.replace("&#034;", "\"\"");
		// Runs after the entity replacements so it does not break them; every remaining ampersand
		// becomes the word and, so &amp; turns into andamp;, which endElement turns back into &.
		content=content.replace("&", "and");
		in.close();
		
		// getBytes and InputStreamReader both use the platform default charset, so the text
		// survives the round trip.
		inputSource_=new InputSource(new InputStreamReader(new ByteArrayInputStream(content.getBytes())));
		
		// A blank body is not parsed, leaving both result lists unchanged.
		if (content.trim().length()>0){
			xr.parse(inputSource_);
		}
    }
    // Exceptions
		catch (IOException e){
		// connection/communication breakdown
		} catch (ParserConfigurationException p){
			// parser cannot be created w/ appropriate configuration
		} catch (SAXException s){
			// parsing error
		}	
	}
  
/**
 * Joins lines with single spaces, so line breaks in the body become spaces; the given stream is
 * closed in every case.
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

 @Override
  public void startElement(String uri, String Localname, String name,Attributes atts) {
	   if (Localname.equals(startElement_)) {
		   
		   map_ = new HashMap<String,String>();
		   currentElement_ = false;
	   }  else if (Localname.equals(initialElement_)) {
		   currentElement_ = false;
	   } else if(!Localname.equals(listStart)){
		   for (int i=0; i<numOfTags_; i++){
			 if(tagNames_[i].toString().equals(Localname)){
				 currentElement_ = true;
				 break;
			 }
			 else {
				 currentElement_ = false;
			 }
		   } 
	   }else
	   {listFlag=true;
	   }
	   
	   // Inside a listing this overrides any match made against tagNames_ above, so list fields
	   // with the same names are not taken.
	   if(listFlag)
	   {
		  for(int i=0;i<listTag_.length;i++)
		  {  
		  if(listTag_[i].toString().equals(Localname)){
			  currentElement_=true;
		      break;
		  }
		  else
		  {
			  currentElement_=false;
		  }
			  
		  }
	   }
  }
  
  
  
  @Override
  public void endElement(String uri, String Localname, String name) {
    // If we were ever inside a tag we care about
    if (currentElement_) {
    	
      // Which map receives the text follows listFlag, not the element name alone.
      if(!listFlag){
      for (int i=0; i<numOfTags_; i++){
    	 
        if(tagNames_[i].toString().equals(Localname)){
        	 
          map_.put(tagNames_[i], stringBuffer_.toString().replace("andamp;", "&"));
          stringBuffer_.setLength(0);
          break;
        }
      }
      }
      else
      {
    	  for (int i=0; i<listTag_.length; i++)
          {
          if(listTag_[i].toString().equals(Localname)){
        	  listMap_.put(listTag_[i], stringBuffer_.toString().replace("andamp;", "&"));
              stringBuffer_.setLength(0);
              break;
            }
          }
      }
      currentElement_ = false;
    } else {
      stringBuffer_.setLength(0);
    }
    // If we've got all of the data for an entry, add it to our list of parsed results
    if (Localname.equals(startElement_)) {
      // Adds the map created at the list start; fields missing from the element are absent keys.
      parseList_.add(map_);
     
    }
    
    if(Localname.equals(listStart))
    {
    	// Listings are emitted at their own end, so a list's listings appear in list_ before that
    	// list appears in parseList_.
    	list_.add(listMap_);
    	listMap_=new HashMap<String,String>();
    	listFlag=false;
    	
    }
    
    
  }

  @Override
  public void characters(char[] ch, int start, int length) {
 if (currentElement_) {
	 stringBuffer_.append(new String(ch,start,length)); 
	 }
}

  
  public ArrayList<HashMap<String, String>> getParseResult() {
	  // Drops the buffer and input source, so no parse may follow this call, since characters and
	  // endElement use the buffer.
	  inputSource_=null;
	  stringBuffer_=null;
    return parseList_;
  }
  
  public ArrayList<HashMap<String, String>> getParseLis() {
	  return list_;
  }

}
