/*
 * Shows the results of a keyword search against a remote JSON service as a sectioned list, one
 * titled section per result group. A background task downloads and parses the response into
 * groups, and fillList flattens those groups into list positions. The trace, tab and others maps,
 * keyed by position, let the click handler either add the chosen place to the current trip in the
 * local database or open a detail screen with its fields. A successful result is kept in mynewlist
 * and handed back across a configuration change, so the rebuilt screen refills the list without a
 * new request.
 */
package com.ralrevel.commonsearch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.SubHeadingAdapter;
import com.ralrevel.Utils;
import com.ralrevel.newdetail.Info;
import com.ralrevel.trips.AddTripPlaces;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;

public class JsonSearch extends ListActivity {
	SubHeadingAdapter adapter;
	private DatabaseHelper myDbHelper;
	boolean isFromTrips=false;
	MyConstant appConstant;
	/**
	 * Last successful result: each inner list starts with a header map (category, tablename),
	 * followed by one map per place.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> mynewlist = new ArrayList<ArrayList<HashMap<String, String>>>();
	ArrayList<HashMap<String,String>> getlist=new ArrayList<HashMap<String, String>>();
	/**
	 * Keys join a list position and a field name, e.g. "3Phone" for the row at position 3.
	 */
	HashMap<String,String> others=new HashMap<String, String>();
	/**
	 * Maps each list position to the group category for header rows and to the place Id for item
	 * rows.
	 */
	HashMap<Integer,String> trace=new HashMap<Integer, String>();
	/**
	 * Only item rows get an entry here, holding the table name of their group.
	 */
	HashMap<Integer,String> tab=new HashMap<Integer, String>();
	ArrayList<HashMap<String, String>> list_all=new ArrayList<HashMap<String,String>>();
	/**
	 * Rows of the section being built; fillList swaps in a new list after each section because the
	 * section's adapter keeps this one.
	 */
	ArrayList<String> list1=new ArrayList<String>();
	String[] destination_name=null;
	String keyword;
	private ProgressDialog pd;
	String SubTripName;
	JSONArray array;
	private String TAG;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.night_list);
		((TextView) findViewById(R.id.listheader)).setText("Search Results");
		 findViewById(R.id.b_load).setVisibility(View.GONE);
		 SubTripName = getIntent().getStringExtra("SubTripName");
		 Log.i(TAG,"SubTribName"+SubTripName);
		 findViewById(R.id.home).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent i=new Intent(JsonSearch.this,Index.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					
				}
			});
			// The database is prepared here because the click handler checks and inserts trip
			// places through it.
			myDbHelper = new DatabaseHelper(this);
			try {
				myDbHelper.createDataBase();
			} catch (IOException e) {
			}
			appConstant=(MyConstant)getApplicationContext();
			// Decides what a click does: add the place to the current trip, or open its details.
			isFromTrips=appConstant.outTrips();
	            adapter = new SubHeadingAdapter() {
	            // Reuses the recycled header view when one is given. Titles containing the
	            // restaurant-listing marker text are shown as "Restaurants".
	            protected View myHeadTitle(String subtitle, int which, View convertView,ViewGroup parent) {
	               
                      TextView result = (TextView) convertView;
	                  if (convertView == null) {
	                        result = (TextView) getLayoutInflater().inflate(R.layout.newblueheader, null);
                      }
	                  if(subtitle.contains("Zomato Restaurant"))
	                  {
	                	  result.setText("Restaurants");
	                  }
	                  else
	                  {
	                	  result.setText(subtitle);
	                  }

	                 return result;
                  }
	            };
	     ListView listView = getListView();	
	     
	   
	  	
	 		listView.setOnItemClickListener(new OnItemClickListener() {
	 		
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Rows are "Name\nAddress", so the first line is the place name.
					String name=((TextView) view).getText().toString().split("\n")[0];
					// Positions count header rows too, matching the counter in fillList.
					String id_of_selected_record=trace.get(position);
					if(isFromTrips)
	                                    {
						                    boolean istrue;
	                                        myDbHelper.openDataBase();
	                                        // The id, trip key and table name together identify a
	                                        // place already in the trip, so it is not added twice.
	                                        istrue=myDbHelper.checkTrip(id_of_selected_record,appConstant.getTripPkid(),tab.get(position));
	                                        myDbHelper.close();
	                                        if(istrue)
	                                        {
	                                                Toast.makeText(getApplicationContext(), "This is already found in your Trips", Toast.LENGTH_SHORT).show();
	                                        }
	                                        else
	                                        {
	                                        	myDbHelper.openDataBase();
	                                        	String serviceCallFlag="0";
												// Address and area are stored as one string joined
												// by an HTML line break.
												String sel_address = others.get(position + "Address")+"<br>"+others.get(position +"Area");
												long triprowid =myDbHelper.insertIntoTripPlacesTableFromShowsResult(name,sel_address, id_of_selected_record, appConstant.getTripPkid(), tab.get(position),serviceCallFlag,others.get(position + "Latitude"), others.get(position + "Longitude"));
												myDbHelper.close();
												// The code treats -1 from the insert as a failed
												// insert.
												if (triprowid== -1) {
													Toast.makeText(JsonSearch.this,R.string.toast_msg_for_exception,Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(JsonSearch.this,"The place has been successfully added to the trip",Toast.LENGTH_SHORT).show();
												}
													// The trip places screen opens whether or not the
													// insert succeeded.
													Intent i=new Intent(JsonSearch.this,AddTripPlaces.class);
													i.putExtra("tripId",appConstant.getTripPkid());
													i.putExtra("TripName",SubTripName);
													startActivity(i);
											
											
	                                        	
	                                        }

	                                    }
					else if(tab.get(position).equals("Extra_Mumbai_Zomato_Restaurant"))
					{
						System.out.println("SEarch entering i edited here........");
					}
	                else
	                {
	                    // The detail screen gets the place's fields from the position-keyed maps
	                    // filled by fillList.
	                    Intent i=new Intent(JsonSearch.this,Info.class);
					    i.putExtra("Name",name);
	                    i.putExtra("Phone",others.get(position+"Phone"));

	                    System.out.println(others.get(position+"Address"));
					    i.putExtra("Address",others.get(position+"Address"));
					    i.putExtra("Area",others.get(position+"Area"));
	                    i.putExtra("City",others.get(position+"City"));
	                    i.putExtra("Latitude",others.get(position+"Latitude"));
					    i.putExtra("Longitude",others.get(position+"Longitude"));
					    i.putExtra("Id",id_of_selected_record);
					    i.putExtra("server",tab.get(position));
					    System.out.println("TABLEName:"+tab.get(position));
					    i.putExtra("id_of_selected_record", id_of_selected_record);
					    new GetResult().setServiceList(null);
					    startActivity(i);
	                }
				}

				
			});
	         // Non-null only when a non-empty result was retained before recreation. A first
	         // launch, or an earlier empty result, starts a new download for the intent's keyword.
	         Object data = getLastNonConfigurationInstance();
	         if (data == null) {
	        	 keyword=getIntent().getStringExtra("keyword");
	        	 mTask=new LoadListAsyncTask().execute(keyword);
	         } else {
	             final LoadedList loadDetail = (LoadedList) data;
	             // keyword stays unset on this path, but the retained list is never empty, so
	             // fillList does not reach its keyword check.
	             fillList(loadDetail.storedList);
	         }
	 	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							JsonSearch.this.finish();
						}
					});
			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	
	/**
	 * An empty result shows a message and closes the screen, with its own message for the keyword
	 * "ho". Otherwise positions are assigned in order, starting at 0. Example: groups A with two
	 * places and B with one give 0 = header A, 1 and 2 = A's places, 3 = header B, 4 = B's place.
	 */
	public void fillList(ArrayList<ArrayList<HashMap<String,String>>> newlist) {
		if(newlist!=null && newlist.size()==0 && keyword.equalsIgnoreCase("ho"))
		{
			Toast.makeText(getApplicationContext(), "Too many records to display. Please refine your search", Toast.LENGTH_SHORT).show();
			JsonSearch.this.finish();
		}
		else if(newlist!=null&&newlist.size()==0)
		{
			Toast.makeText(getApplicationContext(), "No results found matching your keyword", Toast.LENGTH_SHORT).show();
			JsonSearch.this.finish();
		}
		else
		{
			System.out.println("newlist-- size  "+newlist.size());
			destination_name=new String[newlist.size()];
			int counter=-1;
			for(int i=0;i<newlist.size();i++)
			{
				counter++;
				// The header row's position maps to the group category.
				trace.put(counter,newlist.get(i).get(0).get("category"));
				String tablename=newlist.get(i).get(0).get("tablename");
				for(int j=1;j<newlist.get(i).size();j++)
				{
					destination_name[i]=newlist.get(i).get(0).get("category");
					
					list1.add(newlist.get(i).get(j).get("Name")+"\n"+newlist.get(i).get(j).get("Address"));
					counter++;
					// Only item positions get a table name.
					tab.put(counter,tablename);
					others.put(counter+"Phone",newlist.get(i).get(j).get("Phone"));
					others.put(counter+"City",newlist.get(i).get(j).get("City"));
					others.put(counter+"Address",newlist.get(i).get(j).get("Address"));
					// The download stores the hint address under "Address" and never fills
					// "Hint_Address", so this value is null.
					others.put(counter+"Hint_Address",newlist.get(i).get(j).get("Hint_Address"));
					others.put(counter+"Area",newlist.get(i).get(j).get("Area"));
					others.put(counter+"Latitude",newlist.get(i).get(j).get("Latitude"));
					others.put(counter+"Longitude",newlist.get(i).get(j).get("Longitude"));
					trace.put(counter, newlist.get(i).get(j).get("Id"));
					
				}
				// Each group becomes one section titled by its category, listing that group's
				// rows.
				adapter.addSection(destination_name[i], new ArrayAdapter<String>(this, R.layout.addplaces_search_results, list1));
				list1=new ArrayList<String>();
			}
			
			setListAdapter(adapter);
			
		}
	}
		
	@Override
	protected void onDestroy()
	{
	super.onDestroy();
	// Cancelling a running download stops its result from being delivered to onPostExecute after
	// the screen is gone.
	if(mTask!=null&&mTask.getStatus()==Status.RUNNING)
	{
		mTask.cancel(true);
	}
	if(myDbHelper!=null)
		myDbHelper.close();
	if(pd!=null)
		pd.dismiss();
	System.gc();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Checked each time the screen becomes visible. Without a connection, dialog 0 offers only
		// closing the screen.
		if (!Utils.isDataConnected(this)) {
			showDialog(0);
		}
	}

	/**
	 * Carries the parsed result across a configuration change.
	 */
	private static class LoadedList {
		private ArrayList<ArrayList<HashMap<String, String>>> storedList = new ArrayList<ArrayList<HashMap<String, String>>>();

		LoadedList(ArrayList<ArrayList<HashMap<String, String>>> storedList) {
			this.storedList = storedList;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		// Returning null when there is nothing to keep makes the recreated screen download again.
		if (mynewlist != null && mynewlist.size() > 0)
		{
			list = new LoadedList(mynewlist);
		}

		return list;
	}

	 /**
	  * Kept so onDestroy can cancel a download still running.
	  */
	 private AsyncTask<String, Void, ArrayList<ArrayList<HashMap<String,String>>>> mTask;

	/**
	 * Runs the request and parsing off the UI thread. It returns null on any failure and an empty
	 * list when the response has no search_result array.
	 */
	class LoadListAsyncTask extends AsyncTask<String, Void, ArrayList<ArrayList<HashMap<String,String>>>>{
			
		 @Override
		    protected void onPreExecute() {
			 pd = null;
			 // The progress dialog stays up until onPostExecute dismisses it, or until onDestroy
			 // runs.
			 pd = new ProgressDialog(JsonSearch.this);
			 pd.setTitle("Please Wait ...");
			 pd.setMessage("Loading..");
			 pd.setIndeterminate(true);
			 pd.show();			
		    }
		 	
			@Override
			protected ArrayList<ArrayList<HashMap<String, String>>> doInBackground(String... params) {
				
				ArrayList<ArrayList<HashMap<String, String>>> newlist = new ArrayList<ArrayList<HashMap<String, String>>>();
				GetMethod method = null;
				try {
					// The keyword goes into the URL as given; passing false to the URI constructor
					// lets the HTTP library escape it.
					String urls=Utils.JSONSEARCHURL+params[0]+"&format=json";
					System.out.println(urls);
						
					HttpClient client = new HttpClient();
					// Connection attempts give up after 20000 ms.
					client.getParams().setParameter("http.connection.timeout",
							new Integer(20000));
	
					method = new GetMethod();
					method.setURI(new URI(urls, false));
					int returnCode = client.executeMethod(method);
	
					// Any non-200 status counts as a failure, not as an empty result.
					if (returnCode != HttpStatus.SC_OK) {
						newlist = null;
	
					} else {
	
						BufferedReader in = new BufferedReader(
								new InputStreamReader(method
										.getResponseBodyAsStream()),
										5 * 1024);
						// The whole body is parsed into a tree before the connection is released.
						JsonElement jse = new JsonParser().parse(in);
						method.releaseConnection();
				
					
						// Expects {"content": {"search_result": [{"category", "table_name",
						// "item": [...]}]}}. If "content" is missing, an exception is thrown,
						// which ends in a null result.
						JsonObject main=jse.getAsJsonObject().get("content").getAsJsonObject();
						if(!main.isJsonNull())	
						{
						 JsonArray item= main.getAsJsonArray("search_result");
	
						if(item!=null)
						{
							for(int top=0;top<item.size();top++)
								{
								HashMap<String, String> map=null;
								ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
								// The group's header map goes first, so fillList reads category
								// and table name from index 0 and places from index 1 on.
								map = new HashMap<String, String>();
								map.put("category",item.get(top).getAsJsonObject().get("category").getAsString());
								map.put("tablename",item.get(top).getAsJsonObject().get("table_name").getAsString());
								list.add(map);
								JsonArray sub=item.get(top).getAsJsonObject().getAsJsonArray("item");
								if(!sub.isJsonNull())
								{
									for(int s=0;s<sub.size();s++)
									{
									    HashMap<String,String> submap=new HashMap<String, String>();
									    // Name and Id are required: if either is missing, an
									    // exception fails the whole search.
									    submap.put("Name",sub.get(s).getAsJsonObject().get("Name").getAsString());
									    submap.put("Id",sub.get(s).getAsJsonObject().get("Id").getAsString());
									    
									    // Optional fields default to an empty string when absent.
									    if(sub.get(s).getAsJsonObject().get("Phone")!=null)
									    {
									    	submap.put("Phone",sub.get(s).getAsJsonObject().get("Phone").getAsString());  	
									    }
									    else
													    {
										    	submap.put("Phone","");
											}
	
									    if(sub.get(s).getAsJsonObject().get("Area")!=null)
									    {
									    	submap.put("Area",sub.get(s).getAsJsonObject().get("Area").getAsString());  	
									    }
									    else
													    {
										    	submap.put("Area","");
											}

									    if(sub.get(s).getAsJsonObject().get("Hint_Address")!=null)
									    {
									    		// The hint address is what the list row and detail
									    		// screen show as the address.
									    		submap.put("Address",sub.get(s).getAsJsonObject().get("Hint_Address").getAsString());
									    }
									    else
									    {
										    	submap.put("Address","");
									    }


									    if(sub.get(s).getAsJsonObject().get("City")!=null)
										    {
											    submap.put("City",sub.get(s).getAsJsonObject().get("City").getAsString());
											 }
										else
											 {
										         submap.put("City","");
										     }
										if(sub.get(s).getAsJsonObject().get("Latitude")!=null)
										    {
											   submap.put("Latitude",sub.get(s).getAsJsonObject().get("Latitude").getAsString());
										    }
										else
											 {
										        submap.put("Latitude","");
										     }
										if(sub.get(s).getAsJsonObject().get("Longitude")!=null)
										    {
											   submap.put("Longitude",sub.get(s).getAsJsonObject().get("Longitude").getAsString());
										    }
										else
											 {
										         submap.put("Longitude","");
										     }
									    
									    list.add(submap);
									    submap=null;
									}
								}
								newlist.add(list);
								list=null;
								map=null;
	
								}
							}
						}						
					}
				} catch (Exception e) {
					e.printStackTrace();
					newlist = null; // a failed search is not "no results"
				} finally {
					// Runs on success, error status and exception paths alike.
					if (method != null)
						method.releaseConnection();
				}
				return newlist;
			}
	
		 @Override
		    protected void onPostExecute(ArrayList<ArrayList<HashMap<String, String>>> result) {
		 // The dialog is dismissed before either outcome is handled.
		 if(pd!=null)
		 {
		        pd.dismiss();
		 }
		        if (result != null) 
		        {
		        	// Saved so onRetainNonConfigurationInstance can hand it to the recreated
		        	// screen.
		        	mynewlist=result;
		        	fillList(result);
		        }
		        else
		        {
		        	// A null result means a download or parse failure: show the error message and
		        	// close the screen.
		        	Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		        	finish();
		        }
		    }
			
		}

}
