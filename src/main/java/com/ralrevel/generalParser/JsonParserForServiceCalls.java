package com.ralrevel.generalParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public class JsonParserForServiceCalls extends DefaultHandler {

  private String[] tagNames_;
  private String startElement_;
  private String initialElement_;
  private HashMap<String, String> map_;
  private ArrayList<HashMap<String, String>> parseList_ = new ArrayList<HashMap<String,String>>();
  private String totalRecords;
  
  JsonElement jse = null;


  /**
   * A non-null parseList becomes the target itself, not a copy, so the caller sees records as they
   * are added.
   */
  public JsonParserForServiceCalls(String[] tagNames, String startElement, String initialElement, ArrayList<HashMap<String, String>> parseList) {
	  
	  tagNames_ = tagNames;

	  startElement_ = startElement;
	  initialElement_ = initialElement;
	  
	  if(parseList!=null)
	  {
		  parseList_=parseList;
	  }
  }

  public void startParsingString(String url) {
	  
	GetMethod method = null;
	try {
			HttpClient client = new HttpClient();
			// Bounds only connecting, at 20 seconds.
			client.getParams().setParameter("http.connection.timeout", new Integer(20000));
			method = new GetMethod();
			method.setURI(new URI(url, false));
			int returnCode = client.executeMethod(method);
	
			// Any other status adds nothing and leaves the list unchanged.
			if (returnCode == HttpStatus.SC_OK) {
				try {
					JSONObject jsonObj = new JSONObject(method.getResponseBodyAsString().toString());
					JSONObject contentObj = jsonObj.getJSONObject("content");
					JSONObject attributesObj = contentObj.getJSONObject("@attributes");
					// If this lookup fails the error is printed and totalRecords keeps its
					// previous value, null on the first call, while parsing goes on.
					totalRecords = attributesObj.getString("total_records");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				method.getResponseBodyAsString().toString().replace("é", "e");
				
				jse = new JsonParser().parse(method.getResponseBodyAsString().toString());
				// The body is already held in the parsed tree, so the connection can be released
				// here; finally releases it again.
				method.releaseConnection();
				
				JsonObject jsonObject=jse.getAsJsonObject();
				JsonObject responseContent=jsonObject.get(initialElement_).getAsJsonObject();
				
				JsonArray itemArray=responseContent.getAsJsonArray(startElement_);
				
				for(int j =0;j<itemArray.size();j++)
				{          
				   
					map_ = new HashMap<String,String>();
					for (int i=0; i<tagNames_.length; i++)
					{	  	
						// Missing keys and empty values both map to an empty string, so every map
						// has a key for each tag.
						if(itemArray.get(j).getAsJsonObject().get(tagNames_[i])==null || itemArray.get(j).getAsJsonObject().get(tagNames_[i]).getAsString().length()==0)
						{													  
							map_.put(tagNames_[i], "");
						}
						else
						{
							  if(tagNames_[i].equals("Distance")) {
								String Distance = itemArray.get(j).getAsJsonObject().get("Distance").getAsString();
								// With ###.##, 0.004 formats to 0 and becomes Nearby and 3.14159
								// becomes 3.14 mi; any trimmed value of one character, such as 5,
								// is Nearby. A non-numeric value throws and ends the loop through
								// the outer catch.
								if(Distance.trim().length()>1) {
									DecimalFormat myFormatter = new DecimalFormat("###.##");
									if(myFormatter.format(Double.parseDouble(Distance)).toString().trim().equals("0")) {
										map_.put("Distance", "Nearby");
									} else {
										map_.put("Distance", myFormatter.format(Double.parseDouble(Distance))+ " mi");
									}
								} else {
									map_.put("Distance", "Nearby");

								}
							}else if(tagNames_[i].equals("id")) {
								// The id tag is stored under the key Id.
								map_.put("Id", itemArray.get(j).getAsJsonObject().get(tagNames_[i]).getAsString());
				
							} else if (tagNames_[i].equals("Address")) {
								map_.put("Address", itemArray.get(j).getAsJsonObject().get("Address").getAsString());
								
							} else {
								map_.put(tagNames_[i], itemArray.get(j).getAsJsonObject().get(tagNames_[i]).getAsString());
							}
						}																										
	
						// Runs once per tag with the same value, so with no tags no totalRecords
						// entry is added.
						map_.put("totalRecords", totalRecords);
						
					}
				    parseList_.add(map_);	
				}
			}
	    }
	    catch(Exception e ) {
		    // Any failure, such as a missing member or a non-primitive value, stops the remaining
		    // items; maps added before it stay in the list.
		    e.printStackTrace();
		} finally {
			if (method != null)
				method.releaseConnection();
		}
   }
  
 
  public ArrayList<HashMap<String, String>> getParseResult() {
	  
    return parseList_;
  }

}
