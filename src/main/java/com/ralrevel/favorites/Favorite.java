/*
 * Shows the user's saved favorites from the local database as a list ordered by the distances
 * GetResult supplies. The user can switch into an edit mode that reveals per-row delete buttons,
 * or pass the ordered rows to a map screen. A row tap either stores the row as the current
 * location and closes the screen (when started with the fromLocation extra) or opens a detail
 * screen chosen by the row's serviceCallFlag. mylist, orderByDistance, selected_position and
 * isErrorOcured are shared between lifecycle callbacks, listeners and the adapter. The database is
 * created in onCreate before any query, and each later access opens and closes the helper around a
 * single call.
 */
package com.ralrevel.favorites;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.newdetail.Info;
import com.ralrevel.newdetailforcity.TabMainForCity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Favorite extends ListActivity{
	
	private MyAdapter adap;
	LayoutInflater mInflater;	
	AsyncTask<String , Void , ArrayList<HashMap<String,String>>>  mTask;
		
	ArrayList<HashMap<String,String>> mylist;	
	DatabaseHelper myDbHelper;
	boolean isFromLocation = false;
	/**
	 * Unused in this class.
	 */
	ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String,String>>();
	/**
	 * Rows moved out of mylist in the order of GetResult's distance list; the adapter, the
	 * edit/done buttons and the map button use it whenever it is non-empty.
	 */
	ArrayList<HashMap<String,String>> orderByDistance = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Set by a failed reload; the next loadList call shows an error toast and finishes the
	 * activity.
	 */
	boolean isErrorOcured = false;
	static final String Favtablename = "tableFAV";
	
	/**
	 * 1 is normal mode and 0 is edit mode; getView shows delete buttons only when this is 0.
	 */
	int selected_position = 1;	
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_list);
        
        //added for checking density of device
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only DENSITY_DEFAULT screens are locked to portrait; other densities keep free rotation.
        if(metrics.densityDpi==DisplayMetrics.DENSITY_DEFAULT){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        //Added for adding flurry agent
        FlurryAgent.onEvent("Favorites");
       
        // When true, a row tap saves that favorite as the user's location instead of opening its
        // details.
        isFromLocation = getIntent().getBooleanExtra("fromLocation", false);
       
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Edit mode: rebuild the adapter so every row redraws with its delete button
            	// visible.
            	selected_position=0;
            	if(orderByDistance!=null&&orderByDistance.size()!=0)
            		loadList(orderByDistance);
            	else
            		reloadListView();
            	findViewById(R.id.edit).setVisibility(View.INVISIBLE);
            	findViewById(R.id.done).setVisibility(View.VISIBLE);
            }
        });
        
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	selected_position=1;
            	if(orderByDistance!=null&&orderByDistance.size()!=0)
            		loadList(orderByDistance);
            	else
            		reloadListView();
            	findViewById(R.id.edit).setVisibility(View.VISIBLE);
            	findViewById(R.id.done).setVisibility(View.INVISIBLE);
            	
            }
        });
        
        findViewById(R.id.map).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Does nothing until the sorted list has rows; the list reaches FavMap through
            	// GetResult rather than the intent.
            	if(orderByDistance!=null&&0!=orderByDistance.size()){
            	GetResult gr = new GetResult();
            	gr.setTrafficFav(orderByDistance);
                Intent intent = new Intent(Favorite.this, FavMap.class);
                startActivity(intent);
            	}
            }
        });
        
        myDbHelper = new DatabaseHelper(this);
        try{
        	// The database must exist before reloadListView queries it; if creation fails the
        	// screen closes.
        	myDbHelper.createDataBase();
        }catch (IOException ioe){
        	finish();
        }
        
        //Added for sorting favorite list acc distance
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if(list == null)
		{			
			reloadListView();
		}
		else
		{
			mylist = list.storedlist;
			if(mylist != null )
			{
				isErrorOcured = false;
				loadList(mylist);
			}
		}
    }
    
   
    
	/**
	 * Queries all favorites for the saved position, then sorts them by walking GetResult's
	 * distance list and, for each distance, moving every row whose "distance" string matches it
	 * into orderByDistance. A distance is formatted with "##.##" before comparison, so 1.5 must
	 * match the stored text "1.5" and 12.0 the text "12"; a zero distance is compared as "0". Rows
	 * that match no distance remain in mylist and are not shown. With no favorites a toast appears
	 * and the activity finishes; any exception only sets isErrorOcured.
	 */
	public void reloadListView(){

		try{	
			// Cleared first so repeated reloads, such as after a delete, do not append duplicates.
			orderByDistance.clear();
			mylist = new ArrayList<HashMap<String,String>>();
			// The first two entries are passed to the query in the order given.
			String[] loc_array = getGPS();  
			myDbHelper.openDataBase();
			mylist = myDbHelper.getAllFavDetails(loc_array[0], loc_array[1], Favtablename);
			myDbHelper.close();
					
			GetResult gr = new GetResult();
			ArrayList<Double> distance_list = gr.getDistanceList();
			if (mylist.size() > 0) {
				for(int i=0; i<distance_list.size(); i++) {
					for(int j=0; j<mylist.size(); j++) {
						String str="";
						if(distance_list.get(i)==0)
							str="0";
						else
							str=new DecimalFormat("##.##").format(distance_list.get(i));
						if(str.equals(mylist.get(j).get("distance"))){
							orderByDistance.add(mylist.get(j));
							mylist.remove(j);
						}
					}
				}

				loadList(orderByDistance);
			} else {		
				Toast.makeText(this, R.string.newNoFav,
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
		catch (Exception e) {
			isErrorOcured = true;
		} 
		
	}  
    
    /**
     * The error check runs before binding, so a failed reload followed by any list load finishes
     * the screen; the adapter is still set afterwards.
     */
    public void loadList(ArrayList<HashMap<String, String>> elements) {
    	if(isErrorOcured)
        {
        	Toast.makeText(getApplicationContext(), R.string.newlocationError,
					Toast.LENGTH_SHORT).show();
            finish ();
        }
    	adap = new MyAdapter(Favorite.this, elements);
		getListView().setAdapter(adap);
    }
    
    private String[] getGPS() {
		// The same preferences file that addToMyLocation writes to.
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArray(settings);
	}
    
    /**
     * Saves the coordinates and name into preferences with state "-" and activate false, then
     * inserts or updates the matching location record. checkLocation returning -1 leads to an
     * insert; any other value is used as the primary key for an update. If the lookup throws, the
     * value stays 0 and the update branch runs with it.
     */
    public void addToMyLocation(String gps_lat, String gps_long,
			String address_to_be_saved) {

		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lat", gps_lat);
		editor.putString("long", gps_long);
		editor.putString("city", address_to_be_saved);
		editor.putString("state", "-");
		editor.putBoolean("activate", false);
		editor.commit();

		int pk_for_record_in_db = 0;
		try {
			myDbHelper.openDataBase();
			pk_for_record_in_db = myDbHelper.checkLocation(gps_lat, gps_long);
			myDbHelper.close();
		} catch (Exception e) {
			myDbHelper.close();
			Toast.makeText(this, R.string.newlocationError,
					Toast.LENGTH_LONG).show();
		}
		if (pk_for_record_in_db == -1) {
			myDbHelper.openDataBase();
			myDbHelper.addLocation(address_to_be_saved, "", gps_lat, gps_long);
			myDbHelper.close();
		} else {
			long pkid = new Integer(pk_for_record_in_db).longValue();

			myDbHelper.openDataBase();
			myDbHelper.updateLocation(pkid, address_to_be_saved, " ", gps_lat,
					gps_long);
			myDbHelper.close();
		}
		
		Toast.makeText(this, "Your location has been changed",
				Toast.LENGTH_SHORT).show();
	}
    
    
    /**
     * Holder for the list handed across a configuration change through
     * onRetainNonConfigurationInstance.
     */
    private static class LoadedList {
    	private ArrayList<HashMap<String, String>> storedlist =new ArrayList<HashMap<String,String>>();
    	
    	LoadedList(ArrayList<HashMap<String, String>> storedmylist)
    	{
    		storedlist = storedmylist;
    	}
    }
    
    /**
     * Retains mylist as it stands; returning null when it is null makes the next instance query
     * the database.
     */
    public Object onRetainNonConfigurationInstance()
    {
    	LoadedList loaded_list = null;
    	if( mylist != null )
    	{
    		loaded_list = new LoadedList(mylist);
    	}
		return loaded_list;	
    }
    
    /**
     * Created per row in getView, capturing the row index and the list the adapter was bound to,
     * so the index refers to that list.
     */
    private class OnItemClickListener implements View.OnClickListener {
    	        	
    	private int mPosition;
    	private ArrayList<HashMap<String, String>> mylist =new ArrayList<HashMap<String,String>>();
    	 
    	OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist){ 
    	    mPosition = position;
    	    mylist = newlist;
    	}
    	 
    	public void onClick(View v) {

			if (isFromLocation) {
				addToMyLocation(mylist.get(mPosition).get("Latitude"),
						mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Name"));
				finish();
			} else {
				// A flag of "1" opens Info with the full record and sets the application-wide
				// favorite flag; "0" opens Info with only server, Id and position; any other value
				// opens the city tabs screen.
				if (mylist.get(mPosition).get("serviceCallFlag").equals("1")) {
					((MyConstant) getApplicationContext()).inFav(true); 
						
					Intent myIntent = new Intent(Favorite.this, Info.class);
					myIntent.putExtra("server", mylist.get(mPosition)
							.get("server"));
					GetResult gr = new GetResult();

					// Info receives the whole list through GetResult together with this row's
					// position.
					gr.setServiceList(mylist);
					String city = mylist.get(mPosition).get("city");
					String state = mylist.get(mPosition).get("state");
					String zip = mylist.get(mPosition).get("zip");
					// Absent parts are dropped together with their comma, so city "Austin", state
					// "TX" and no zip give "Austin, TX".
					if (state == null) {
						state = "";
					} else {
						state = ", " + state;
					}
					if (zip == null) {
						zip = "";
					} else {
						zip = ", " + zip;
					}
					String address = city + state + zip;
					myIntent.putExtra("Name", mylist.get(mPosition).get("Name"));	
					myIntent.putExtra("Address", mylist.get(mPosition).get("Address"));
					myIntent.putExtra("address", address);	
					myIntent.putExtra("State", mylist.get(mPosition).get("state"));
					myIntent.putExtra("ZipCode", mylist.get(mPosition).get("zip"));
					myIntent.putExtra("Phone", mylist.get(mPosition).get("Phone"));				
					myIntent.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
					myIntent.putExtra("Longitude", mylist.get(mPosition).get("Longitude"));		
					
					myIntent.putExtra("Id", mylist.get(mPosition).get("Id"));
					myIntent.putExtra("id_of_selected_record", mylist.get(mPosition)
							.get("Id"));	
					myIntent.putExtra("position", ""+mPosition);
					
					startActivity(myIntent);

				} else if (mylist.get(mPosition).get("serviceCallFlag").equals("0")) {
					Intent myIntent = new Intent(Favorite.this, Info.class);
					myIntent.putExtra("server", mylist.get(mPosition)
							.get("server"));
					myIntent.putExtra("Id", mylist.get(mPosition).get("Id"));	
					myIntent.putExtra("position", ""+mPosition);
					startActivity(myIntent);
				} else {
					System.out.println("Enter 3");
					
					Intent myIntent = new Intent(Favorite.this,
							TabMainForCity.class);
					myIntent.putExtra("id", mylist.get(mPosition).get("Id"));	
					myIntent.putExtra("sel_id", String.valueOf(mPosition));
					
					startActivity(myIntent);
				}
			}
		} 
   };
 
   private class OnDeleteClickListener implements View.OnClickListener{
      	
    	private int mPosition;
    	private ArrayList<HashMap<String, String>> mylist =new ArrayList<HashMap<String,String>>();
    	 
    	OnDeleteClickListener(int position, ArrayList<HashMap<String, String>> newlist){ 
    	    mPosition = position;
    	    mylist = newlist;
    	}
    	 
		/**
		 * The favorite's key is parsed from the row's "favPkid" text, and a non-numeric value
		 * throws here. The list is reloaded whether or not the delete succeeded.
		 */
		public void onClick(View v) {
			long l_pkid = Long.parseLong(mylist.get(mPosition)
					.get("favPkid"));
			myDbHelper.openDataBase();
			boolean isdeleted = myDbHelper
					.deleteFavoriteRecord(l_pkid);
			myDbHelper.close();
			if (!isdeleted) {
				Toast.makeText(Favorite.this,
						R.string.newlocationError,
						Toast.LENGTH_LONG).show();
			} 
			reloadListView();
		}  
   }
 
   /**
    * Binds rows to row_for_fav views, recycling them through ViewHolder tags. Its constructor also
    * sets the outer mInflater that getView uses.
    */
   private class MyAdapter extends BaseAdapter {
	    	
		ArrayList<HashMap<String, String>> elements=new ArrayList<HashMap<String,String>>();
		Context ctx;
		
		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist){
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		} 
		
		@Override
		public boolean isEnabled(int arg0) {
			return true;
		}
		
		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		/**
		 * The position is used as the id, since rows carry no numeric id here.
		 */
		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder; 
			
			if (convertView == null) { 
				convertView = mInflater.inflate(R.layout.row_for_fav, null); 
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.favname); 
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.distance = (TextView) convertView.findViewById(R.id.dist); 
				holder.delete = (ImageButton) convertView.findViewById(R.id.del_fav);
				convertView.setTag(holder);
			} else { 
				holder = (ViewHolder) convertView.getTag();
			} 
			holder.name.setText(elements.get(position).get("Name"));
			
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			if(elements!=null)
				if(elements.get(position)!=null){
					// Distances that round to 0 under "###.##" (for example 0.004) show "Nearby";
					// others show the rounded value, so 3.456 becomes "3.46 mi".
					if(myFormatter.format(Double.parseDouble(elements.get(position).get("distance"))).toString().trim().equals("0")){
						holder.distance.setText("Nearby");
					}
					else{
						holder.distance.setText(myFormatter.format(Double.parseDouble(elements.get(position).get("distance")))+" mi");
					}
				}
						
			holder.address.setText(Html.fromHtml(elements.get(position).get("Address")));	
			
			holder.delete.setVisibility((selected_position==0)?View.VISIBLE:View.INVISIBLE);
			// New listeners are attached on every bind so a recycled view never keeps the previous
			// row's position.
			holder.delete.setOnClickListener(new OnDeleteClickListener(position, elements)); 
			convertView.setOnClickListener(new OnItemClickListener(position , elements));
				
			return convertView;
		}
	}
    
    /**
     * Caches the row's child views so findViewById runs only when a row view is first inflated.
     */
    class ViewHolder {
    	TextView name; 
    	TextView address; 
    	TextView distance;
    	ImageButton delete;
    }
    
    public void onStart()
    {
        super.onStart();
        // Called on every start; its return value is not used.
        Utils.isDataConnected(Favorite.this);
    	
    }
    
    public void onResume()
    {
    	super.onResume();    	
    	// Repeats onCreate's load, so on a fresh start the list is queried both in onCreate and
    	// here.
    	LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if(list == null)
		{			
			reloadListView();
		} 
		else
		{
			mylist = list.storedlist;
			if(mylist != null )
			{
				isErrorOcured = false;
				loadList(mylist);
			}
		}
    }
    
    public void onStop()
    {
    	super.onStop();
    }
    
    public void onDestroy()
    {
    	super.onDestroy();
    	if(myDbHelper != null)
    		myDbHelper.close();
    	myDbHelper = null;
    	// Closing and dropping the helper first lets the collection request reclaim it.
    	System.gc();
    }
    
}
