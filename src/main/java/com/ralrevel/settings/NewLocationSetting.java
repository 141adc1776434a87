/*
 * Presents five ways to choose the user's location and handles the "current location" choice
 * itself; the other four rows open other activities. That choice registers a location listener,
 * shows a progress dialog and schedules a GetLocation timer task for 500 ms later. GetLocation
 * passes either the fix held in myloc to myhandle, or nothing to myhandle2, which falls back to
 * the last known location or a fixed default. saveLocation looks up the place name for a pair of
 * coordinates on a background thread, then writes the result to the "twitprefsbangaluru"
 * preferences and inserts or updates a DatabaseHelper row.
 */
package com.ralrevel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.favorites.Favorite;
import com.ralrevel.gps.MyLocation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class NewLocationSetting extends ListActivity {

	
	/**
	 * Rows backing the list: "like" is the text shown and "splitnumber" ("1" to "5") selects what
	 * a tap does.
	 */
	ArrayList<HashMap<String,String>> mynewslist=new ArrayList<HashMap<String,String>>();	 
	boolean islocationparsed;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	boolean isupdated=false;
	ProgressDialog pd1;
	/**
	 * Set by getCurentLocation; onDestroy unregisters both listeners only while it is non-null.
	 */
	LocationManager lm=null;   
	/**
	 * Latest fix written by either listener and read by GetLocation on the Timer's thread.
	 */
	Location myloc=null;           	  
	volatile Thread getLocationThread; 
	Timer timer1;
	DatabaseHelper myDbHelper;
	/**
	 * Row key from checkLocation; saveLocation treats -1 as "no matching row, insert a new one".
	 */
	int pk_for_record_in_db;
	MyLocation mynew_loc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);    
	setContentView(R.layout.newsingle);		
	   
	DisplayMetrics displaymetrics = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // Orientation is locked to portrait only on medium-density screens.
    if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) 
    {
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    FlurryAgent.onEvent("Location.Setting");
    TextView listheader=(TextView)findViewById(R.id.listheader);listheader.setText("Location");
    mynewslist=getArrayList(); 
    // Only the "like" value of each row is bound, into the R.id.tone view of each row layout.
    SimpleAdapter mSchedule = new SimpleAdapter(this, mynewslist,R.layout.smaller_height_row,
            new String[] {"like"}, 
    	new int[] {R.id.tone});
    getListView().setAdapter(mSchedule);
    // The same preferences file is written by saveLocation and myhandle2 and read by
    // RecentLocation.
    settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
    editor = settings.edit();

    View home=findViewById(R.id.home);
  	 home.setOnClickListener(new View.OnClickListener() 
       {
  		
			public void onClick(View arg) {
				Intent i=new Intent(NewLocationSetting.this,Index.class);
			
				// CLEAR_TOP brings an existing Index back to the front and removes the activities
				// stacked above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				
				
			}
       });

  	getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
			
		 // The "splitnumber" values set in getArrayList pick the action: "1" finds the location
		 // here, and "2" to "5" open other screens. For "4", Favorite also receives the
		 // "fromLocation" extra.
		 if(mynewslist.get(position).get("splitnumber")=="1")
			{
			 getCurentLocation();
			 
			}
		 else if(mynewslist.get(position).get("splitnumber")=="2")
			{
			 Intent intent =new Intent(NewLocationSetting.this,GetByAddress.class);
			 startActivity(intent);
			 	
			}
		 else if(mynewslist.get(position).get("splitnumber")=="3")
			{
			 Intent intent =new Intent(NewLocationSetting.this,AddMyPlaceList.class);
			 startActivity(intent);
			 	
			}
		 else if(mynewslist.get(position).get("splitnumber")=="4")
			{
			 Intent intent =new Intent(NewLocationSetting.this,Favorite.class);
			 intent.putExtra("fromLocation", true);
			 startActivity(intent);
			 	
			}
		 else if(mynewslist.get(position).get("splitnumber")=="5")
			{
			 Intent intent =new Intent(NewLocationSetting.this,RecentLocation.class);
			 startActivity(intent);
			}
		}
});
	
  
}

	public void getCurentLocation() {
		 
	   lm = (LocationManager) NewLocationSetting.this.getSystemService(
	        Context.LOCATION_SERVICE);   	 
	       
	    boolean gps_enabled = false;
	    boolean network_enabled = false;           	 
	    // An exception from isProviderEnabled is ignored and leaves the flag false.
	    try {
	        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    } catch (Exception ex) {}
	    try {
	        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    } catch (Exception ex) {}
	          	 
	    // don't start listeners if no provider is enabled
	    if (!gps_enabled && !network_enabled) {
	    	  Toast.makeText(NewLocationSetting.this, "Please enable GPS and try again ", Toast.LENGTH_SHORT).show();
		      finish();
	    } else {
	    	  // The network provider wins when both are enabled, so only one listener is
	    	  // registered. Passing 0 ms and 0 m asks for every update the provider has.
	    	  if (network_enabled) 
	    	   lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
	    	  else if(gps_enabled)
	    		  lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
	    	  
	    	   timer1 = new Timer();
		       // GetLocation runs once on the Timer's own thread after 500 ms and reads whatever
		       // myloc holds by then.
		       timer1.schedule(new GetLocation(), 500);  
		       
		       pd1=null;
		       // GetLocation or onDestroy dismisses this dialog.
		       pd1 = new ProgressDialog(NewLocationSetting.this);
		       pd1.setTitle("Please Wait ...");
		       pd1.setMessage("GPS Trying to determine your location...");
		       pd1.setIndeterminate(true);
		       pd1.show();
	    }			

	       
	       
	} 
	
			  
	  
@Override
protected Dialog onCreateDialog(int id) {
	Dialog result = null;
	switch(id) {
	// Id 0 builds the "No Connection" alert, whose OK button closes the activity; any other id
	// returns null.
	case 0:
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("No Connection");
	    builder.setIcon(R.drawable.alert_dialog_icon);
	    builder.setMessage(R.string.toast_msg_for_no_net_connection);
	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	
		        finish();
		        
	        }
	    });
	    result=builder.create();
	break;
	default :break;
	}
	return result;
	}
	
	
	Handler myhandle;{
		// Created with no Looper argument while the activity is being constructed, so
		// handleMessage runs on that (UI) thread. It reads the "lat" and "lag" keys that
		// GetLocation puts in the bundle.
		myhandle=new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				String []locs=new String []{msg.getData().getString("lat"),msg.getData().getString("lag")};
				saveLocation(locs);
			}
		};
	}
	
	Handler myhandle2=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
				
				// The message data is not read. The network provider's last fix is tried first,
				// then the GPS provider's.
				if(lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)!=null){
				
					Location loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					String [] locs=new String []{String.valueOf(loc.getLatitude()),String.valueOf(loc.getLongitude())};
					saveLocation(locs);
				}
				else if(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)!=null){
					Location loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					String [] locs=new String []{String.valueOf(loc.getLatitude()),String.valueOf(loc.getLongitude())};
					saveLocation(locs);
				}
				
				else{
					
					  // no known location: fall back to a default Las Vegas position
					  String [] loc=new String[] {"36.142311","-115.174027"};
					  // The fallback writes preferences directly and clears "activate". It does
					  // not call saveLocation, so no database row is added.
					  settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
					  editor = settings.edit();
					editor.putString("lat", loc[0]);
					  editor.putString("long", loc[1]);
					  editor.putString("city", "Las Vegas");
					  editor.putString("state", "NV");
					  editor.putBoolean("activate", false);
					  editor.commit();
					
					  AlertDialog.Builder builder = new AlertDialog.Builder(NewLocationSetting.this);
						builder.setTitle("Are you indoors ?");
						builder.setIcon(R.drawable.alert_dialog_icon);
						builder.setMessage("For GPS to work you must be outdoors,with a view of sky.GPS cannot record your location we asume that you are at TownRoute-Las Vegas now.To change your location we advice you to enter your location manually");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int whichButton) {
						    	dialog.cancel();
						    	finish();
						    }
						});
						
						 
						// The dialog's OK button cancels it and closes the activity.
						builder.show();
						

					 
					 				
				}
				
			}
	};
	  
	LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
       	  // The first fix cancels the pending GetLocation task and unregisters both listeners, so
       	  // later fixes cannot overwrite myloc.
       	  timer1.cancel();
       	    
       		 
       		myloc=location;
	        lm.removeUpdates(this);
	        lm.removeUpdates(locationListenerNetwork);
	         
	       	  
        }

        public void onProviderDisabled(String provider){}
        public void onProviderEnabled(String provider){}
        public void onStatusChanged(String provider, int status, Bundle extras){}
    };
 
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
       	  // Mirrors the GPS listener: it keeps the first network fix and removes both
       	  // registrations.
       	  timer1.cancel();
       		myloc=location;
      	    lm.removeUpdates(this);
        	lm.removeUpdates(locationListenerGps);
        	    

        }

        public void onProviderDisabled(String provider){}

        public void onProviderEnabled(String provider){}

        public void onStatusChanged(String provider, int status, Bundle extras){}
    };
    
    
    class GetLocation extends TimerTask {
  	  
        /**
         * Runs on the Timer thread, so results reach the UI only through the two handlers.
         */
        public void run() {
       	 
       	  if(pd1!=null)
       	  pd1.dismiss();
       	 
       	  if(myloc!=null)
  	    {

  	    String mylat=String.valueOf(myloc.getLatitude());
  	    String mylag=String.valueOf(myloc.getLongitude());

  	     Message msg = Message.obtain();
  	     Bundle bn= new Bundle();
  	     bn.putString("lat",mylat );
  	     bn.putString("lag", mylag);
  	     msg.setData(bn);
  	     // myhandle turns the coordinates into a saveLocation call on the UI thread.
  	     myhandle.sendMessage(msg);
  	     
  	    }
  	    else{
  	    	
  	     Message msg = Message.obtain();
  	     Bundle bn= new Bundle();
  	     bn.putString("lat","Test hi");
  	     msg.setData(bn);
  	     // myhandle2 ignores this bundle and queries the last known location itself.
  	     myhandle2.sendMessage(msg);

  	    	}

        }
    }
    public void saveLocation(final String[] loc ) {

		// Network and database work run on a new thread. loc[0] is the latitude and loc[1] the
		// longitude.
		new Thread() { public void run() {
		isupdated=false;
		try
		{	
			
		URL url = new URL("http://ws.geonames.org/findNearbyPlaceName?lat="
				+ loc[0] + "&lng=" + loc[1]);
		URLConnection con = url.openConnection();
		// Only the connect step has a 5-second timeout.
		con.setConnectTimeout(5000);
		InputStream inputStream = con.getInputStream();
		String response = Utils.convertStreamToString(inputStream);
		String city = null;
		String country = null;
		String latitude = null;
		String langitude = null;
		// Each value is the text between the first opening tag and the first closing tag. For
		// "<name>Paris</name>" at index 0: 0 + 6 (the length of "<name>") gives 6, and "</name>"
		// starts at 11, which yields "Paris". A missing tag leaves the value null, and null is
		// what gets stored.
		if (response.contains("<name>")) {
			city = response.substring(response.indexOf("<name>") + 6,
					response.indexOf("</name>"));
		}
		if (response.contains("<countryName>")) {
			country = response.substring(response
					.indexOf("<countryName>") + 13, response
					.indexOf("</countryName>"));
		}
		if (response.contains("<lat>")) {
			latitude = response.substring(response.indexOf("<lat>") + 5, response
					.indexOf("</lat>"));
		}
		if (response.contains("<lng>")) {
			langitude = response.substring(response.indexOf("<lng>") + 5, response
					.indexOf("</lng>"));
		}
	
		 // The stored coordinates are those of the place in the response, not the ones passed in.
		 settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		  editor = settings.edit();
		editor.putString("lat", latitude);
		  editor.putString("long", langitude);
		  editor.putString("city", city);
		  editor.putString("state", country);
		  editor.commit();
		// Toasts must be shown on the UI thread, so this one is posted there.
		runOnUiThread(new Runnable() { public void run() {
		Toast.makeText(getApplicationContext(),"Your location has been changed", Toast.LENGTH_LONG)
		.show();
		}});
		myDbHelper=new DatabaseHelper(NewLocationSetting.this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
		}
		
		try {
			myDbHelper.openDataBase();
			// If opening or checking fails, the close in the catch block runs and
			// pk_for_record_in_db keeps its previous value.
			NewLocationSetting.this.pk_for_record_in_db=myDbHelper.checkLocation(latitude,langitude);
			myDbHelper.close();
		} catch (Exception e) {
			myDbHelper.close();
		}
		
		// With no existing row for these coordinates a new one is added; otherwise the found row
		// is overwritten with the new names.
		if(NewLocationSetting.this.pk_for_record_in_db==-1){
			myDbHelper.openDataBase();
			myDbHelper.addLocation(city, country, latitude, langitude);
			myDbHelper.close();
			}
			else{
				long rowid=new Integer(pk_for_record_in_db).longValue();
				myDbHelper.openDataBase();
				myDbHelper.updateLocation(rowid, city, country, latitude, langitude);
				myDbHelper.close();
			}
		}
			
			 catch (Exception e) {
					e.printStackTrace();
				  }
		}}.start();
    }
    
    /**
     * The order is fixed, so each row's position is its splitnumber minus one.
     */
    public ArrayList<HashMap<String,String>> getArrayList(){
    	 ArrayList<HashMap<String,String>> newslist=new ArrayList<HashMap<String,String>>();
             HashMap<String, String> map = new HashMap<String, String>();
        	map.put("like", "Use My Current Location");		      
        	map.put("splitnumber", "1");
        	newslist.add(map);
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("like", "Use An Address");		      
            map1.put("splitnumber", "2");
            newslist.add(map1);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("like", "Use From My Places");		      
            map2.put("splitnumber", "3");
            newslist.add(map2);
            HashMap<String, String> map3 = new HashMap<String, String>();
            map3.put("like", "Use From My Favorites");		      
            map3.put("splitnumber", "4");
            newslist.add(map3);
            HashMap<String, String> map4 = new HashMap<String, String>();
            map4.put("like", "Recent locations");		      
            map4.put("splitnumber", "5");
            newslist.add(map4);
             
            return newslist;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        Utils.isDataConnected(this);
       } 
   
	@Override
	protected void onDestroy() {
		  super.onDestroy();
		  	      
		       // A dialog left showing after the activity is destroyed would leak its window.
		       if(pd1!=null)
		    	   pd1.dismiss();
		       pd1=null;

		       if(timer1!=null)
		    	   timer1.cancel();
		       
		       // Either listener may be registered, so both are removed.
		       if(lm!=null){
		    	   lm.removeUpdates(locationListenerNetwork);
		    	   lm.removeUpdates(locationListenerGps);
		    	   lm=null;
		       }
		       
		       if(myDbHelper!=null)
		    		  myDbHelper.close();
	  		  
		       System.gc();
			}



}
