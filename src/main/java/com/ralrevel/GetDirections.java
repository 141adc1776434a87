/*
 * Shows turn-by-turn directions loaded as JSON from a URL passed in the launching intent. On first
 * creation a background thread downloads the response with Commons HttpClient and parses it with
 * Gson. It builds one summary map for the first leg of the first route and one map per step of
 * that leg, then posts a Runnable to a main-thread handler that fills the header views and the
 * step list. The parsed lists are handed over on a configuration change, so the new instance
 * rebuilds its views without fetching again. A failed request or an empty step list shows a toast
 * and closes the activity.
 */
package com.ralrevel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;

public class GetDirections extends ListActivity{

	/**
	 * Set from the "url" intent extra in onCreate before the worker thread starts, and read by
	 * that thread when it runs.
	 */
	String url ;
	
	/**
	 * Written on the worker thread and read by showUpdate after the post, either on a non-200
	 * status or on any exception during loading.
	 */
	boolean isError = false;
	/**
	 * Holds at most one summary map with the keys start_address, end_address, duration_text and
	 * distance_text; the views read only index 0.
	 */
	ArrayList<HashMap<String, String>>rootList=new ArrayList<HashMap<String, String>>();
	/**
	 * One map per route step, with the keys no (zero-based), html_instructions and distance_text.
	 */
	ArrayList<HashMap<String, String>>detailList=new ArrayList<HashMap<String, String>>();
	private MyAdapter adap;
	
	private ProgressDialog dialog; 
	/**
	 * Created on the main thread, so the Runnable the worker posts runs where views may be
	 * touched.
	 */
	private Handler mHandler; 
	
	
	 /**
	  * Assigned by the MyAdapter constructor and used by its getView.
	  */
	 LayoutInflater mInflater;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.getdirection);       
    	
        
        // With no connection only dialog 0 is shown and nothing else is set up; its OK button
        // finishes the activity.
        if(!Utils.isDataConnected(this)){
        	
        	showDialog(0);	        	
        	
        }else{
        	url=getIntent().getStringExtra("url");
	    
	        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
					
						Intent i=new Intent(GetDirections.this,Index.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						
					}
		
				});
	        
	        
	        		// Non-null only when a previous instance retained its lists, which happens
	        		// only if both were non-empty.
	        		LoadedList list=(LoadedList) getLastNonConfigurationInstance();
	
				if(list==null)
				{
		    	
		        dialog = null;		    
		        dialog = new ProgressDialog(this);
		        dialog.setTitle("Please Wait ...");
		        dialog.setMessage("Loading ...");
		        dialog.show();
		
		        //Initialize your handler
		        //This must be called on main thread
		        	mHandler = new Handler();
		        	// The thread object is a field, so it is started only here, once per activity
		        	// instance.
		        	checkUpdate.start();
				}
				else
				{
			 
					rootList=list.storeRoot;
					detailList=list.storeDetail;
					
					if(detailList!=null && detailList.size()==0)
					{
						Toast.makeText(this,R.string.toast_msg_for_no_net_connection, Toast.LENGTH_SHORT).show();	
						finish();
					}
					else
					{
						((TextView)findViewById(R.id.listheader)).setText(getIntent().getStringExtra("header"));
						
						((TextView)findViewById(R.id.start_location)).setText(rootList.get(0).get("start_address"));		 
			
						// Builds text such as "3.46 mi - about 8 mins": a value of "3.456 mi" ends
						// with "mi", is split to ["3.456 "] and formatted to "3.46 mi".
						StringBuffer sb=new StringBuffer();
		 		
						if(rootList.get(0).get("distance_text").endsWith("mi"))
						{
							String[] dis=rootList.get(0).get("distance_text").split("mi");
				 		
							sb.append(formatMiles(dis));
							
						}
						else
						{
							sb.append(rootList.get(0).get("distance_text"));	
						}
				 		 
						sb.append(" - about ");
						sb.append(rootList.get(0).get("duration_text"));
						
						((TextView)findViewById(R.id.distance)).setText(sb.toString());
						((TextView)findViewById(R.id.end_location)).setText(rootList.get(0).get("end_address"));
				
						adap=null;
						adap=new MyAdapter(this,detailList);
						getListView().setAdapter(adap);	
					}
				}
        }
    }
    
    /**
     * Only the first element of the split is used, and Float.valueOf ignores the trailing space
     * left before "mi". The "##.##" pattern keeps at most two decimals and drops trailing zeros,
     * so "5.0 " becomes "5 mi". Text that does not parse as a number throws NumberFormatException.
     */
    private String formatMiles(String[] distance)
    {
    	float f=Float.valueOf(distance[0]);
 		DecimalFormat df=new DecimalFormat("##.##");
 		return df.format(f) + " mi";
    }
    
    /**
     * Only id 0 produces a dialog; any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
		
		
	Dialog result = null;

		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);

			builder.setMessage(R.string.toast_msg_for_no_net_connection);

			builder.setPositiveButton("OK",

			new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {

					GetDirections.this.finish();

				}
			});
			
			result = builder.create();
			break;
		
		}
		return result;
}
    
    /**
     * Carries the two list references across a configuration change; the constructor stores the
     * same list objects, not copies.
     */
    private static class LoadedList
    {
    	private ArrayList<HashMap<String, String>> storeRoot = new ArrayList<HashMap<String, String>>();
    	private ArrayList<HashMap<String, String>>  storeDetail= new ArrayList<HashMap<String, String>>();
    	
    	LoadedList(ArrayList<HashMap<String, String>> rootList,ArrayList<HashMap<String, String>> detailList)
    	{
    		storeRoot  = rootList;
    		storeDetail = detailList;
    	}
    	
    }
    
    @Override
    public Object onRetainNonConfigurationInstance()
    {

    	LoadedList loadedList = null;
    	
    	// Anything less than a full load returns null, so the next instance fetches the data
    	// again.
    	if (rootList != null && rootList.size() > 0 && detailList!=null && detailList.size() !=0)
		{    loadedList = new LoadedList(rootList, detailList);
    	
		}
    	
    	return loadedList;
    }
    

    
  

 /**
  * Dismisses the progress dialog so it does not outlive the activity window. run never checks the
  * interrupt flag, so interrupt does not end a request in progress; clearing the field only drops
  * this reference.
  */
 @Override
  public void onDestroy()
  {
  super.onDestroy();
  if(dialog != null)
  {
     dialog.dismiss();
  }
  if (checkUpdate != null)
 {
	 checkUpdate.interrupt();
	 checkUpdate = null;
  }
  }

 	/**
 	 * Initialised when the activity object is constructed, but url is read only in run, after
 	 * onCreate has set it.
 	 */
 	private Thread checkUpdate = new Thread() 
    { 
 	     public void run() 
 	     { 		
				try 
				{		
						HttpClient client=new HttpClient();
						// Connection timeout in milliseconds, here 20 seconds.
						client.getParams().setParameter("http.connection.timeout", new Integer(20000));
						
						GetMethod method=new GetMethod();
						// The false flag makes HttpClient treat the string as unescaped and escape
						// it itself.
						method.setURI(new URI(url, false));
			        	System.out.println("url"+url);
						int returnCode = client.executeMethod(method);
						
						// A non-200 status only sets the flag; parsing still goes on, but
						// showUpdate then takes the error path whatever was parsed.
						if(returnCode != HttpStatus.SC_OK)
						{
							isError = true;
						
						}	
				
						JsonElement jse = new JsonParser().parse(method.getResponseBodyAsString());
						// The body has already been read into a string, so the connection can be
						// released before parsing.
						method.releaseConnection();
							
					    // Only the first route and its first leg are used; later routes and legs
					    // are ignored.
					    JsonArray jsa_root = jse.getAsJsonObject().getAsJsonArray("routes");
					    
					    if(jsa_root!=null)
					    {
					    	Gson gson = new Gson(); 
	
	    					JsonArray jsa_legs = jsa_root.get(0).getAsJsonObject().getAsJsonArray("legs");
	    				
	    					HashMap<String, String> map;
	    			    	
	    					map=new HashMap<String,String>();
	    					map.put("start_address", jsa_legs.get(0).getAsJsonObject().get("start_address").getAsString());
	    			    	map.put("end_address", jsa_legs.get(0).getAsJsonObject().get("end_address").getAsString());
	    			    	
	    			    	JsonElement dur = jsa_legs.get(0).getAsJsonObject().get("duration");
	    					 // The duration object is read as a string-to-string map and only its
	    					 // "text" value is kept.
	    					 HashMap<String,String> dur_ = gson.fromJson(dur, new TypeToken<Map<String, String>>(){}.getType());
	    					 
	    					 
	    					 map.put("duration_text", dur_.get("text"));
	    					 
	    					 JsonElement dis = jsa_legs.get(0).getAsJsonObject().get("distance");
	    					 HashMap<String,String> dis_ = gson.fromJson(dis, new TypeToken<Map<String, String>>(){}.getType());
	    					 
	    					 map.put("distance_text", dis_.get("text"));
	    					 
	    					 // The summary is added before the steps, so a failure while reading
	    					 // steps leaves rootList filled and detailList partial, with isError
	    					 // set.
	    					 rootList.add(map);
	    					
	    					 JsonArray jsa_steps = jsa_legs.get(0).getAsJsonObject().getAsJsonArray("steps");
	    					 
	    					for(int i=0; i<jsa_steps.size();i++)
	    					{
	    						HashMap<String, String> mapn;
		    			    	
	    						mapn=new HashMap<String,String>();
	    						
	    						// Zero-based index; the adapter shows it plus one.
	    						mapn.put("no", String.valueOf(i));
	    						mapn.put("html_instructions", jsa_steps.get(i).getAsJsonObject().get("html_instructions").getAsString());
	    						
		    					 JsonElement dis_txt = jsa_steps.get(i).getAsJsonObject().get("distance");
		    					 HashMap<String,String> dis_txt_ = gson.fromJson(dis_txt, new TypeToken<Map<String, String>>(){}.getType());
		    					 
		    					 mapn.put("distance_text", dis_txt_.get("text"));
	    						
		    					 detailList.add(mapn);
	    					}
					    }
							
					} 
				catch (Exception e)
				{
					// Any exception from the request or the parsing, such as a missing key or an
					// empty routes or legs array, marks the load as failed.
					if(dialog != null)
					{
						dialog.dismiss();	
					}
					isError = true ;
				}
 		// Posted on both success and failure, so showUpdate runs once per load on the main thread.
 		mHandler.post(showUpdate); 
         } 
      }; 

     
    /**
     * Picks one of three outcomes: an error toast and finish, a no-steps toast and finish, or
     * filling the views from the parsed lists.
     */
    private Runnable showUpdate = new Runnable() 
      { 
         public void run() 
         {  
        	 if(dialog != null)
 			{
 				dialog.dismiss();
        		
 			}	
        	 if(isError)
				{
					Toast.makeText(getApplicationContext(),R.string.toast_msg_for_limited_net_connection, Toast.LENGTH_SHORT).show();	
					finish();
				
				}else
				{
					if(detailList.size()==0)
					{
						Toast.makeText(GetDirections.this,R.string.toast_msg_for_no_net_connection,Toast.LENGTH_SHORT).show();
					
						GetDirections.this.finish();						
					}
					else
					{
						
			       	    ((TextView)findViewById(R.id.listheader)).setText(getIntent().getStringExtra("header"));
						
						((TextView)findViewById(R.id.start_location)).setText(rootList.get(0).get("start_address"));		 
			
						StringBuffer sb=new StringBuffer();
		 		
						if(rootList.get(0).get("distance_text").endsWith("mi"))
						{
							String[] dis=rootList.get(0).get("distance_text").split("mi");
				 		
							sb.append(formatMiles(dis));
							
						}
						else
						{
							sb.append(rootList.get(0).get("distance_text"));	
						}
				 		 
						sb.append(" - about ");
						sb.append(rootList.get(0).get("duration_text"));
						
						((TextView)findViewById(R.id.distance)).setText(sb.toString());
						((TextView)findViewById(R.id.end_location)).setText(rootList.get(0).get("end_address"));
				
						adap=null;
						adap=new MyAdapter(GetDirections.this,detailList);
						getListView().setAdapter(adap);	
						
					}
				}
				
				
         } 
      };
    
    /**
     * Backs the step list with the step maps, using the activity's shared inflater and its mile
     * formatting.
     */
    private class MyAdapter extends BaseAdapter 
   
   	{	 Context ctx;
   		ArrayList<HashMap<String, String>> elements;
   		
   	public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist)
   		{
   			elements=mylist;
   			ctx=context;
   			mInflater = LayoutInflater.from(ctx);
   		}
   	/**
   	 * Every row stays enabled, so each step can be selected.
   	 */
   	public boolean isEnabled(int position)
   		{
   			return true;   			
   		}
   		@Override
   		public int getCount() 
   		{
   		return elements.size();
   		}
   		@Override
   		public Object getItem(int position) 
   		{
   		return elements.get(position);
   		}
   		@Override
   		public long getItemId(int position)
   		{
   		// The row position doubles as its id, since the steps carry no id of their own.
   		return position;
   		}
   		@Override
   		public View getView(int position, View view, ViewGroup parent) 
   		{
   				ViewHolder holder;
   				
   				// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a
   				// row is first inflated.
   				if (view == null) 
   				{
   					view=mInflater.inflate(R.layout.row_for_direction, null);
   					
   					holder = new ViewHolder();
   
   					holder.nos = (TextView) view.findViewById(R.id.nos);
   					holder.ht = (TextView) view.findViewById(R.id.html_ch);
   					holder.dist = (TextView) view.findViewById(R.id.dist);
   					view.setTag(holder);
   				} 
   				else 
   				{
   					holder = (ViewHolder) view.getTag();
   				}
   			    // Turns the stored zero-based index into a one-based step number, so "0" is shown
   			    // as "1".
   			    holder.nos.setText(String.valueOf(Integer.parseInt(elements.get(position).get("no"))+1));
   			    // Step instructions arrive with HTML tags, which Html.fromHtml renders as styled
   			    // text.
   			    holder.ht.setText(Html.fromHtml(elements.get(position).get("html_instructions")));
   			    // Step distances get the same mile formatting as the summary; other units are
   			    // shown as received.
   			    if(elements.get(position).get("distance_text").endsWith("mi"))
   			    {
   			    	String[] dis=elements.get(position).get("distance_text").split("mi");
   			    	holder.dist.setText(formatMiles(dis));
   			    }
   			    else
   			    {
   			    	holder.dist.setText(elements.get(position).get("distance_text"));
   			    }
   			
   			  
   		return view;
   		}
   		/**
   		 * Caches the three text views of one row so getView can refill them directly.
   		 */
   		class ViewHolder 
   		{
   			TextView nos;
   			TextView ht;
   			TextView dist;
   			
   		}
    	   }
   
}
