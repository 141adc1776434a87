/*
 * Lets the user type an address, geocodes it over HTTP into a list of candidate places, shows each
 * with its distance from the position stored in shared preferences, and saves the tapped place. A
 * search from the keyboard or the button calls getLoc, which shows a progress dialog and starts
 * GetAllGategoryTask. The task fills the shared storeLocation list off the main thread, and
 * onPostExecute binds it to MyAdapter. A row tap inserts or updates the place in the local
 * database, writes it to preferences and finishes. storeLocation is handed across configuration
 * changes through onRetainNonConfigurationInstance and picked up again in onCreate.
 */
package com.ralrevel.settings;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.dbcallsfromnativelibs.CommonDBCalls;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list rows come from storeLocation, whose maps use the keys Latitude, Longitude, City and
 * State; readers tolerate any of them being absent.
 */
public class GetByAddress extends ListActivity {

	LayoutInflater mInflater;
	SimpleAdapter mSchedule;
	ArrayList<HashMap<String, String>> tripNamesList;
	/**
	 * Row id returned by checkLocation, where -1 means no stored record matches; it is a field, so
	 * a failed lookup leaves the value from the previous lookup, 0 before any.
	 */
	int pk_for_record_in_db;
	EditText zipcode;
	private MyAdapter adap;
	String code;
	String longitude;
	String latitude;
	ProgressDialog pd;
	boolean isupdated = false;
	boolean islocationparsed = false;
	
	/**
	 * Shared between the background task, which fills it, and the adapter and click handlers,
	 * which read it by position.
	 */
	ArrayList<HashMap<String, String>> storeLocation = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Finishes a lookup on the main thread: any dialog is dismissed, then a null or empty result
	 * shows the error toast and closes the screen, and otherwise the list is bound.
	 */
	private Runnable showUpdate = new Runnable() {
		@Override
		public void run() {
			if (pd != null) {				
				pd.dismiss();
			}				
			
			if (storeLocation == null) {				
				Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (storeLocation.size() == 0) {					
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
					finish();
				} else {					
					adap = new MyAdapter(GetByAddress.this,storeLocation);
					getListView().setAdapter(adap);	
				}
			}
		}
	};
	/**
	 * Volatile so a handler swapped in by getLoc is seen from any thread; onDestroy uses it to
	 * drop pending showUpdate posts.
	 */
	private volatile Handler mHandler;
	CommonDBCalls myDbHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_address_for_loc_setting);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are locked to portrait; other densities may rotate and then rely
		// on the retained list below.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {		
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);				
		}		
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View arg0) {		
				Intent i = new Intent(GetByAddress.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  			startActivity(i);				
			}
		});
		
		zipcode= (EditText)findViewById(R.id.keyword);	
		myDbHelper = new CommonDBCalls(this);
		// The database is created before any click can use it; if creation fails the screen closes
		// at once.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {			
			finish();
		} 
		
		// After a rotation the previous instance's results are reused, so no second network
		// request is made.
		final LoadedList list = (LoadedList) getLastNonConfigurationInstance();		
		if (list != null) {			
			storeLocation = list.storeList;						
			if (storeLocation.size()==0) {										
				Toast.makeText(GetByAddress.this,R.string.newlocationError, Toast.LENGTH_SHORT).show();		
				finish();
			} else {
				adap = new MyAdapter(this, storeLocation);	
				getListView().setAdapter(adap);					
			}
		} 		
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{				
				String lat = storeLocation.get(position).get("Latitude");
				String lag = storeLocation.get(position).get("Longitude");
				String state = storeLocation.get(position).get("State");
				String city = storeLocation.get(position).get("City");
				System.out.println("LATITUDE" + lat + "LONGI" + lag );
				// Lookup of an existing record for these coordinates; on an exception the
				// connection is closed and a toast is shown, but the method goes on with whatever
				// pk_for_record_in_db already held.
				try {
					myDbHelper.openDataBase();					
					pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);					
					myDbHelper.close();
				}catch(Exception e) {
					myDbHelper.close();
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
				}
				
				// Insert when no match was found, otherwise update the matched row so each
				// coordinate pair is stored once.
				if (pk_for_record_in_db == -1) {
					myDbHelper.openDataBase();	
					myDbHelper.addLocation(city,state,lat,lag);					
					myDbHelper.close();
				} else {
                	long rowid = new Integer(pk_for_record_in_db).longValue();
                	myDbHelper.openDataBase();
                	myDbHelper.updateLocation(rowid, city, state, lat, lag);
                	myDbHelper.close();
				}
				
				// The chosen place also becomes the current position read by getGPS, so the next
				// list computes distances from it; commit writes synchronously before finish.
				SharedPreferences settings = getSharedPreferences("twitprefsbangaluru",MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("long", lag);
				editor.putString("lat", lat);
				editor.putString("city", city);
				editor.putString("state", state);
				editor.putBoolean("activate", false);
				editor.commit();	
				
				Toast.makeText(GetByAddress.this,"Your location has been changed", Toast.LENGTH_LONG).show();
				finish();
			}
		});

		zipcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    
			@Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {			
				// The keyboard is hidden for every editor action, but only the search action
				// starts a lookup.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);				
				imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0);				
				
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						// Whitespace-only input counts as empty, so "   " shows the prompt instead
						// of searching.
						if (TextUtils.getTrimmedLength(zipcode.getText()) == 0) {
							Toast.makeText(getApplicationContext(),"Please enter an address", Toast.LENGTH_SHORT).show();
						} else {														
							code = zipcode.getText().toString();
							getLoc();
						}
		        } 
		        // Returning false leaves the event unconsumed so the default editor handling still
		        // runs.
		        return false;
		    }
		});

		findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {							
			public void onClick(View arg0) {				
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(zipcode.getWindowToken(), 0);
				if (TextUtils.getTrimmedLength(zipcode.getText()) == 0) {
					Toast.makeText(getApplicationContext(), "Please enter an address",Toast.LENGTH_SHORT).show();
				} else {
					code = zipcode.getText().toString();					
					getLoc();
				}
			}});
	}

	/**
	 * Spaces become %20, so "MG Road" is sent as "MG%20Road"; with no stored position from getGPS
	 * nothing is requested and false is returned.
	 */
	public boolean getLatandLong(String code1) {					

		String code= code1.replace(" ", "%20");		
		try {
			String[] loc_array = getGPS();	 
			if (loc_array!=null) {										
					storeLocation = new ArrayList<HashMap<String, String>>();
					String[] items = new String[] {"Latitude","Longitude","City","State"};
					GetAddressParser cp = new GetAddressParser(items,"Result",loc_array[0],loc_array[1]);
					String url = "http://local.yahooapis.com/MapsService/V1/geocode?appid=YOUR_YAHOO_APP_ID&location=";
					cp.createFeed(url.concat(code));
					storeLocation= cp.getParseResult();
					return true;
			} else {
				return false;
			}
		} catch(Exception e){				
			islocationparsed = false;		
			if (pd != null) {				
				pd.dismiss();
			}				
			return false;			
		}	
	}	

	/**
	 * A fresh handler is made for each search and the request text is percent-encoded, for example
	 * "MG Road" becomes "MG%20Road".
	 */
	public void getLoc() {
											
		mHandler = null;
		mHandler = new Handler();						
		if (pd != null) {
			pd = null;
		}
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);		
		pd.show();		
		
		String codenew = Uri.encode(code);					
		String url = "http://maps.google.com/maps/geo?q="+codenew+"&output=json&oe=utf8&sensor=true_or_false&key=YOUR_GOOGLE_MAPS_KEY";							
		new GetAllGategoryTask ().execute(new String[] {url});
	}
	
	/**
	 * Runs one geocoding request: the URL is the single parameter and the result is true only when
	 * the response was fetched and parsed without an exception.
	 */
	private class GetAllGategoryTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute() 
		{ 
			// Replaces the dialog opened by getLoc so exactly one is showing while the request
			// runs.
			if (pd != null) {
				pd.dismiss();
			}						
			pd = null;
			pd = new ProgressDialog(GetByAddress.this);							
			pd.setMessage("Loading ...");	
			pd.show();
			// A new list per request, so results from an earlier search are dropped.
			storeLocation = new ArrayList<HashMap<String, String>>();
		}	
		
		@Override
		protected Boolean doInBackground(String... params) {
			try 
			{	
				PostDataHelper pdata = new PostDataHelper(getApplicationContext());				 
				 String res=pdata.postData(params[0]);				 
				 // A null response is reported as failure, which shows the error toast and
				 // finishes the screen.
				 if(res==null) {
					 return false;
				 } else {
					 JSONObject jbjson = new JSONObject(res);				 
					  // A response without a Placemark array throws here and is caught below,
					  // giving the same failure path.
					  String place=jbjson.getString("Placemark");
					  JSONArray place_obj=new JSONArray(place);
					  Log.v("PLACE OBJ", place_obj.toString());					  
					  HashMap<String, String> maprval=new HashMap<String,String>();	
					  
					  for(int i=0;i<place_obj.length();i++){		
						  
						Log.v("address", place_obj.getJSONObject(i).getString("address"));
						Log.v("Ponit", place_obj.getJSONObject(i).getString("Point"));				   
						JSONObject coordinates=new JSONObject(place_obj.getJSONObject(i).getString("Point"));
									
						String coord=coordinates.getString("coordinates");
						Log.v("Coordinates",coordinates.toString());
						if (coord!=null){
						   System.out.println("coord----"+coord);
				   
						   // "[lng,lat,alt]": first value is longitude, second is latitude
						   if ((coord!=null) && (coord.startsWith("["))) {										
								longitude=coord.substring(coord.indexOf("[")+1,coord.indexOf(","));
								latitude=coord.substring(coord.indexOf(",")+1,coord.lastIndexOf(","));
						   } 
						}
		
						// Each placemark becomes one row whose City is the full address string.
						HashMap<String, String> mapr=new HashMap<String,String>();
						mapr.put("Latitude",latitude);
						mapr.put("Longitude",longitude);
						mapr.put("City",place_obj.getJSONObject(i).getString("address"));						
						storeLocation.add(mapr);										  
						maprval=new HashMap<String,String>();
					  }						  						 
				}						
												
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

 			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean res) 
		{
		    if (pd != null) {				
				pd.dismiss();
			}							
			// Success with zero placemarks is treated like a failure: toast, then finish.
			if (res) {
				if (storeLocation.size()==0) {					
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();		
					finish();
				} else {					
					adap = new MyAdapter(GetByAddress.this, storeLocation);
					getListView().setAdapter(adap);
				}
			} else {
				Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_SHORT).show();
				finish();
			}							
		}
	}
	
	/**
	 * Binds the result maps to rows showing city, state and distance from the stored position.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> elements;

		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// Sets the activity's shared inflater, which getView uses for every row.
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the views cached in the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.location, null);
				holder = new ViewHolder();
				holder.city  = (TextView) convertView.findViewById(R.id.city);
				holder.state  = (TextView) convertView.findViewById(R.id.state);
				holder.dist  = (TextView) convertView.findViewById(R.id.dist);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}			
			holder.city.setText(elements.get(position).get("City"));
			holder.state.setText(elements.get(position).get("State"));
			String[] loc_array = getGPS();	 
			// Distance is shown only when both the row and the stored position have both
			// coordinates; otherwise the field is blanked so a recycled row never keeps an old
			// value.
			if ((elements.get(position).get("Latitude")!=null)&&(elements.get(position).get("Longitude")!=null)&&(loc_array[0]!=null)&&(loc_array[1]!=null)) {
				float  dis = distFrom(Float.valueOf(loc_array[0]),Float.valueOf(loc_array[1]),
						  Float.valueOf(elements.get(position).get("Latitude")),Float.valueOf(elements.get(position).get("Longitude")));							    
				
				// At most two decimals, so 3.14159 is shown as "3.14 mi".
				DecimalFormat df = new DecimalFormat("##.##");				
				String dist1 = df.format(dis);
				if (dist1.equals("0.0")) {
					holder.dist.setText("Nearby");
				} else {
				   holder.dist.setText(dist1+" mi");
				}
			} else {
				holder.dist.setText(" ");
			}
			// The row gets its own click listener carrying its position and list, doing the same
			// database and preference update as the list's item listener.
			convertView.setOnClickListener(new OnItemClickListener(position,elements));
			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			 
			OnItemClickListener(int position,ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {
				
				String lat = mylist.get(mPosition).get("Latitude");
				String lag = mylist.get(mPosition).get("Longitude");
				String state = mylist.get(mPosition).get("State");
				String city = mylist.get(mPosition).get("City");
				
				try {
					myDbHelper.openDataBase();					
					pk_for_record_in_db = myDbHelper.checkLocation(lat, lag);					
					myDbHelper.close();
				}catch(Exception e) {
					myDbHelper.close();
					Toast.makeText(GetByAddress.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
				}
				if (pk_for_record_in_db == -1) {
					myDbHelper.openDataBase();	
					myDbHelper.addLocation(city,state,lat,lag);					
					myDbHelper.close();
				} else {
                	long rowid = new Integer(pk_for_record_in_db).longValue();
                	myDbHelper.openDataBase();
                	myDbHelper.updateLocation(rowid, city, state, lat, lag);
                	myDbHelper.close();
				}
				
				SharedPreferences settings = getSharedPreferences("twitprefsbangaluru",MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("long", lag);
				editor.putString("lat", lat);
				editor.putString("city", city);
				editor.putString("state", state);
				editor.putBoolean("activate", false);
				editor.commit();	
				
				Toast.makeText(GetByAddress.this,"Your location has been changed", Toast.LENGTH_LONG).show();				
				finish();
			}
		}

		class ViewHolder {
			TextView city;
			TextView state;
			TextView dist;
		}
	}

	/**
	 * Holder passed through onRetainNonConfigurationInstance so onCreate can restore the results
	 * after a configuration change.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String, String>>();
		
		LoadedList(ArrayList<HashMap<String, String>> storeList) {
			this.storeList = storeList;
		}
	}

	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;		
		// An empty or null list is not retained, so a recreated screen starts with no results.
		if ((storeLocation!=null)&&(storeLocation.size()>0)) {
			list = new LoadedList(storeLocation);
		} 		
		return list;
	}
	
	 /**
	  * Closes the database, dismisses any dialog so its window is not left attached to a destroyed
	  * activity, and removes pending showUpdate posts.
	  */
	 public void onDestroy() {
	 super.onDestroy(); 
		// Close connection
		if (myDbHelper != null) {			
			myDbHelper.close();
		}
		
		if (pd != null) {					
			pd.dismiss();
			pd = null;
		} 		
		
		if (mHandler!=null) {
			mHandler.removeCallbacks(showUpdate);
		}
	}
	 
 /**
  * Reads the stored position from the same preferences file the click handlers write; index 0 is
  * used as latitude and index 1 as longitude.
  */
 private String[] getGPS()
 {
	return  Utils.gPSArray(getSharedPreferences("twitprefsbangaluru",MODE_PRIVATE));
 }

 /**
  * Haversine great-circle distance with the earth radius in miles; for example (0,0) to (0,1)
  * gives c ≈ 0.017453 and dist ≈ 69.09.
  */
 public float distFrom(float lat1, float lng1, float lat2, float lng2) {
	    double earthRadius = 3958.75;
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    double dist = earthRadius * c;

	    int meterConversion = 1609;

	    // 1609 × 0.00062 = 0.99758, so the returned value is the mile distance times that factor,
	    // about 68.92 for the example above.
	    return (float) (dist * meterConversion * .00062);
	    }	
}
