/*
 * Streams an XML feed from a URL through SAX and turns each record element into a map from the
 * configured field names to their text. The constructor takes the field names, an outer element
 * that must be open for text to be captured, and the record element whose end emits a map.
 * startElement raises per-field flags, characters appends text to the buffers of flagged fields,
 * and endElement copies all buffers into a new map, adds it to the result list and empties the
 * buffers. Call createFeed, then getParseResult; the list is never cleared, so records from
 * repeated calls accumulate.
 */
package com.ralrevel.generalParser;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.ralrevel.Utils;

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

public class CommonParsertype2 extends DefaultHandler {
	
	 public boolean start_item = false;
     public boolean startsub_item = false;
  
   /**
    * Parsed records in document order; each map has one entry per name in names, with an empty
    * string for a field not seen in that record.
    */
   ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
  
     public String head_tile;
     public String head_link;
     public String head_desc;
     int count=0;
     SharedPreferences setting;
     String item;
     String subitem;
  
     String names[];
     
  InputSource is;

 	LocationManager lm;
 	Location location;
 	double latitude;
 	double longitude;
    
 	String[]namelist;
 	

     /**
      * names must be non-null; its length sizes check and sb, so both arrays have to exist before
      * setVariables fills them.
      */
     public CommonParsertype2(String[] names, String start_withmain_element,String start_with_element){
    	 if(Utils.DEBUG_MODE)Log.v("inCommonP","Yes");
              this.names=names;
                    this.item=start_withmain_element;
                      this.subitem=start_with_element;
                     
                 
                 
                 check=new boolean[names.length];
                 
                 sb=new StringBuffer[names.length];
                 
               
                 setVariables();
     }
     
     /**
      * Clears every field flag and gives each field a fresh buffer; mylist is left as it is, so
      * earlier records stay.
      */
     public void setVariables(){
    	 for(int i=0;i<names.length;i++){
         	check[i]=false;
          sb[i]=new StringBuffer();
         
     }
     }
     boolean[] check;
     StringBuffer[] sb;
     
     @Override
     public void startElement(String uri, String Localname, String name,
                     Attributes atts) {

         // Each configured name equal to this element gets its flag, so a name listed twice gets
         // both slots filled with the same text.
         for(int i=0;i<names.length;i++){
       
     if( Localname.equals(names[i].toString())){
         
               check[i]=true;
           
         }
         }
         
         
         if(Localname.equals(this.item)){
                start_item=true;
         }
      
         if(Localname.equals(this.subitem)){
             startsub_item=true;
     }
    
     }
     

@Override
     public void endElement(String uri, String Localname, String name)
             throws SAXException {
          
            

            if (Localname.trim().equals(this.item)){
            	start_item=false;
      	}
           // Ending the record element emits a map even if the outer element was never opened, in
           // which case every value is empty. Example: with names {title, link}, outer channel and
           // record item, <channel><item><title>A</title><link>B</link></item></channel> yields
           // {title=A, link=B}.
           if (Localname.trim().equals(this.subitem)){
            startsub_item=false;
           
            HashMap<String, String> map = new HashMap<String, String>();
             
            
             
            try{
           for(int i=0;i<names.length;i++){
          
         map.put(names[i],sb[i].toString());
         
         }
            }
           catch(Exception e) {
        	      	   
           }
 
       	
           
           
            mylist.add(map);
         
              // clear variables
             for(int i=0;i<names.length;i++){
     // Buffers are emptied only here, so a field element that repeats inside one record has its
     // pieces of text joined together.
     try{
              sb[i].replace(0, (sb[i].length()),"");
  }
  catch(NullPointerException e) {
	   
  }
 
    
              }
           }
           
           // Verifies Which element is complete and false all check
           for(int i=0;i<names.length;i++){
			try{
				// Ending a field element stops capture for that field but keeps its text until the
				// record ends.
				if( Localname.equals(names[i].toString())){
		               
		               check[i]=false;
				
         
				}
			}
			catch(Exception e) {
		  		 
			}
 }
       }
     

@Override
     public void characters(char[] ch, int start, int length)
             {
	    try{
	    	
	    	 if (ch.equals(null)) {
	         	
	         	return;
	         }
     // Copying the whole array and taking start to start+length gives the chunk SAX reported; one
     // element's text may arrive in several chunks, which the buffers join.
     String chars = new String(ch);
     chars = chars.substring(start, start + length);
  
		// Text counts only while the outer element is open; field text outside it is dropped.
		if(start_item == true){
	           	
	     
	             for(int i=0;i<names.length;i++){
	     
	 // Every flagged field receives the chunk, so text inside nested flagged elements goes into
	 // each enclosing field.
	 if (check[i] == true) {
    
             if (!(chars.length() == 0)) {
            
                     sb[i].append(chars);
                    
    }
}
      }
}}	              
     catch(Exception e){
    	 
     }
}
   
     
   
     /**
      * IO and SAX failures reach the caller, but a parser configuration failure returns normally
      * with nothing parsed.
      */
     public void createFeed(String entryUrl) throws SocketTimeoutException,IOException,SAXException{
		
      SAXParserFactory spf;
      SAXParser sp;
      XMLReader xr;
      spf = SAXParserFactory.newInstance();
      spf.setValidating(false);
     
     
         try {
         try {
                 sp = spf.newSAXParser();

                 xr = sp.getXMLReader();
                 // The handler is this object, so parsing fills mylist directly.
                 xr.setContentHandler(this);
                 URL feedUrl=new URL(entryUrl);
                
                    
            		URLConnection urlConn = feedUrl.openConnection();
            		// Only connecting is bounded, at 20 seconds; no read timeout is set here.
            		urlConn.setConnectTimeout(20000);
            		 is = new InputSource(new InputStreamReader(urlConn.getInputStream()));
            		  		
                }
             
             
             catch(SocketTimeoutException e){
            	
      throw e;
          }
                

             // Parsing runs on the calling thread and returns after the last endElement.
             xr.parse(is);
             

     }
     
     catch(IOException  ie)
     {
    	
     throw ie;
     }
     catch(SAXException  se)
     {
    	
     throw se;
     }
     catch ( ParserConfigurationException pc ){
    	 
     }
 }

 
 
 
 /**
  * Returns the live list, not a copy; later createFeed calls keep appending to it.
  */
 public ArrayList<HashMap<String,String>> getParseResult(){
	
 	return mylist;
 	
     
 }
	
}
