/*
 * Shows the places saved under one trip, sorted by distance, and lets the user delete, open or add
 * places. reloadListView reads the trip's places from the database, using two GPS values from
 * preferences, then rebuilds the list. It keeps only the rows whose shown distance matches an
 * entry from GetResult, in that list's order. loadList builds a fresh MyAdapter each time.
 * selected_position decides whether each row's delete button is shown, so edit and done re-bind
 * the list after changing it. The trip id lives in a static field that onCreate, onStart and
 * onResume read or replace, and each of these calls reloadListView.
 */
package com.ralrevel.trips;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.newdetail.Info;
import com.ralrevel.newdetailforcity.TabMainForCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AddTripPlaces extends ListActivity {
	DatabaseHelper myDbHelper; 
	LayoutInflater mInflater; 
	private MyAdapter adap;
	ArrayList<HashMap<String, String>> tripPlaceNamesList = new ArrayList<HashMap<String, String>>();
	/**
	 * 1 means normal viewing and 0 means edit mode. getView shows delete buttons only at 0, so the
	 * adapter must be rebuilt after this changes.
	 */
	int selected_position = 1;
	/**
	 * Static, so the value is shared by every instance of this screen. onStart may overwrite it
	 * with a different trip id.
	 */
	static String s_tripid;
	String SubTripName;
	String TAG = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.addplace_trip);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
              
		  // Portrait is locked only on screens whose density equals the default density; other
		  // densities can still rotate.
		  if((displaymetrics.densityDpi)==DisplayMetrics.DENSITY_DEFAULT){ 
                  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              }
		s_tripid = getIntent().getStringExtra("tripId");
		Log.v("s_tripid", s_tripid);
		myDbHelper = new DatabaseHelper(this);
		((TextView)findViewById(R.id.listheader)).setText(getIntent().getStringExtra("TripName"));
		SubTripName=getIntent().getStringExtra("TripName");
		Log.i(TAG, "SubTribName"+SubTripName);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			finish();
		}
		reloadListView(s_tripid);
				
		findViewById(R.id.home).setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(AddTripPlaces.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				selected_position=0;
				// The cached rows are reused when there are any. Otherwise the database is queried
				// again. Either way loadList builds a new adapter that reads the new
				// selected_position.
				if(tripPlaceNamesList!=null)
				{
					if(tripPlaceNamesList.size()!=0)
					{
						loadList(tripPlaceNamesList);
					}
					else
					{
						reloadListView(s_tripid);
					}
				}
				else
				{
					reloadListView(s_tripid);
				}
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);
			}
		});
		
		
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				selected_position=1;
				if(tripPlaceNamesList!=null)
				{
					if(tripPlaceNamesList.size()!=0)
					{
						loadList(tripPlaceNamesList);
					}
					else
					{
						reloadListView(s_tripid);
					}
				}
				else
				{
					reloadListView(s_tripid);
				}
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);
			}
		});
		
		findViewById(R.id.addplace).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				((MyConstant)AddTripPlaces.this.getApplicationContext()).setTripPkid(s_tripid);
				Intent i=new Intent(AddTripPlaces.this, SearchAndAddTripPlaces.class);
				i.putExtra("SubTripName", SubTripName);
				startActivity(i);
			}
		});
	}

	
	/**
	 * Any exception from the database step is ignored, and the previous contents of
	 * tripPlaceNamesList are then sorted instead.
	 */
	public void reloadListView(String new_tripid) {
		try {
		 myDbHelper.openDataBase();
		 String [] s=getGPS();
		 System.out.println("gps == "+s[0]+" "+s[1]);
		 tripPlaceNamesList = myDbHelper.getAllTripPlacesFromDB(new_tripid, s[0], s[1]);
		 myDbHelper.close();
		} catch (Exception e) {
		}
		ArrayList<HashMap<String, String>> orderByDistance = new ArrayList<HashMap<String, String>>();
		GetResult gr=new GetResult();
		// The output follows the order of this distance list. A row is kept only when its
		// "showdis" text equals a distance formatted the same way.
		ArrayList<Double> distance_list=gr.getDistanceList();
		for(int i=0;i<distance_list.size();i++){
			for(int j=0;j<tripPlaceNamesList.size();j++){
				String compare;
				// Zero is mapped straight to "0". Other values use "##.##", so 3.456 becomes
				// "3.46" and 2.5 becomes "2.5", matching a row whose showdis is "2.5".
				if(distance_list.get(i)==0)
					compare="0";
				else
					compare=new java.text.DecimalFormat("##.##").format(distance_list.get(i));
				if(compare.equals(tripPlaceNamesList.get(j).get("showdis"))){
					orderByDistance.add(tripPlaceNamesList.get(j));
					// The matched row is removed from the source so a later distance that formats
					// to the same text cannot add it a second time.
					tripPlaceNamesList.remove(j);
				}
			}
		}
		loadList(orderByDistance);
	}
	
	public void loadList(ArrayList<HashMap<String, String>> elements) {
			for(int i = 0; i < elements.size(); i++) {
				Log.v("values", elements.get(i).toString());
			}
			// Each call builds a new adapter, which makes getView run again under the current
			// selected_position.
			adap = new MyAdapter(AddTripPlaces.this, elements);
			getListView().setAdapter(adap);
	}
	
	private String[] getGPS(){
		// The returned array's first two entries are passed to the database query as the position
		// for distances.
		return Utils.gPSArray(getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back does not finish this screen; it opens AddTrips with CLEAR_TOP and returns true
	        // so the key goes no further.
	        Intent i = new Intent(this, AddTrips.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	public
	void onStart() {
		super.onStart();
		// If the launching intent carries a trip id from the list, it replaces the stored one.
		// That id is loaded here, and onResume loads it again.
		String new_s_tripid = getIntent().getStringExtra("tripIdFromList");
		if (new_s_tripid != null && new_s_tripid.length() != 0) {
			reloadListView(new_s_tripid);
			s_tripid = new_s_tripid;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		System.gc();
	}
	@Override
	public void onResume(){
		// Reloading on every resume brings back rows that changed while another screen was in
		// front, such as places added from search.
		Log.v("Resuming", s_tripid);
		reloadListView(s_tripid);
		super.onResume();
	}
	private class MyAdapter extends BaseAdapter {
		 
	     ArrayList<HashMap<String, String>> elements;
	     Context ctx;
	 
	     public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
	         elements = mylist;
	         // The inflater is assigned to the outer activity's field. getView depends on it being
	         // set by this constructor.
	         ctx = context;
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
	         // Rows are recycled: a new row is inflated only when convertView is null, and
	         // otherwise its ViewHolder is read back from the tag.
	         if (convertView == null) {
	             convertView = mInflater.inflate(R.layout.row_for_add_trip, null);
	             holder = new ViewHolder();
	             holder.tripname = (TextView) convertView.findViewById(R.id.tripname);
	             holder.createddate = (TextView) convertView.findViewById(R.id.createddate);
	             holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
	             holder.dist = (TextView) convertView.findViewById(R.id.dis);
	             convertView.setTag(holder);
	         } else {
	             holder = (ViewHolder)convertView.getTag();               
	             
	         }
	         holder.tripname.setText(elements.get(position).get("Name"));
	         // The address is parsed as HTML, so markup stored in the address is rendered rather
	         // than shown as text.
	         holder.createddate.setText(Html.fromHtml(elements.get(position).get("Address")));
	         holder.dist.setText(elements.get(position).get("showdis")+" mi");
	         //Enable delete button
	         holder.delete.setVisibility(selected_position==0 ? View.VISIBLE : View.INVISIBLE);
	         
	         // New listeners are attached on every bind, so a recycled row always acts on its
	         // current position and list.
	         holder.delete.setOnClickListener(new OnDeleteClickListener(position, elements));  
	          
	         convertView.setOnClickListener(new OnItemClickListener(position, elements));
	         return convertView;
	     }
	  
	     private class OnItemClickListener implements OnClickListener {          
	         private int mPosition;
	         private ArrayList<HashMap<String, String>> mylist; 
	          
	         OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist){
	             mPosition = position;
	             mylist = newlist;
	         }
	  
	         public void onClick(View arg0) {
	        	 Log.i(TAG, "BEforr MPOsition"+mylist.get(mPosition).get("serviceCallFlag"));
	        	 // A flag of "1" or "0" opens Info with the row's details. Any other value opens
	        	 // TabMainForCity with only the id and position. Only the "1" branch also gives
	        	 // the whole list to GetResult and builds a combined address.
	        	 if((mylist.get(mPosition).get("serviceCallFlag")).equals("1")){
	        		 Log.i(TAG, "MPOsition"+mylist.get(mPosition).get("serviceCallFlag"));
	        		 Intent i=null;
	        		 if(mylist.get(mPosition).get("server").equals("Las_Vegas_Restaurant"))
	        		 {
	        			 i =new Intent(AddTripPlaces.this, Info.class);
	        		 }
	        		 else
	        		 {
	        			 i=new Intent(AddTripPlaces.this, Info.class);
	        		 }
	        		 Log.i(TAG, "Entering first one");
	        		 Log.i(TAG, "Entering first one"+mylist.get(mPosition).get("server"));
	        		 ((MyConstant)AddTripPlaces.this.getApplicationContext()).inFav(true);
	        		 i.putExtra("server", mylist.get(mPosition).get("server"));
	        		 GetResult gr=new GetResult();
					 gr.setServiceList(mylist);
	        		 i.putExtra("id_of_selected_record", mylist.get(mPosition).get("Id"));
		     		 
		     		 // A missing state or zip adds nothing. For example, city "Reno", state "NV"
		     		 // and zip null give "Reno, NV".
		     		 String state = mylist.get(mPosition).get("state")==null? "":", "+mylist.get(mPosition).get("state");
		     		 String zipCode = mylist.get(mPosition).get("zip")==null? "":", "+mylist.get(mPosition).get("zip");
		     		 String address=mylist.get(mPosition).get("city")+state+zipCode ;
		     		 i.putExtra("Name", mylist.get(mPosition).get("Name"));
		     		 i.putExtra("Address", mylist.get(mPosition).get("Address"));
		     		 i.putExtra("address",address);
		     		 i.putExtra("State", mylist.get(mPosition).get("state"));
		     		 i.putExtra("ZipCode", mylist.get(mPosition).get("zip"));
		     		 i.putExtra("Phone", mylist.get(mPosition).get("phone"));
		     		 i.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
		     		 i.putExtra("Longitude", mylist.get(mPosition).get("Longitude"));
		     		 // The position is sent as a String, for example "3", rather than as an int
		     		 // extra.
		     		 i.putExtra("position", mPosition+"");
		     		startActivity(i);
	        	 }else if((mylist.get(mPosition).get("serviceCallFlag")).equals("0")){
	        		 Log.i(TAG, "Entering second one");
	        		 Log.i(TAG, "Entering second one"+mylist.get(mPosition).get("server"));
	        		 Intent i=null;
	        		 if(mylist.get(mPosition).get("server").equals("Las_Vegas_Restaurant"))
	        		 {
	        			 i =new Intent(AddTripPlaces.this, Info.class);
	        		 }
	        		 else
	        		 {
	        			 i=new Intent(AddTripPlaces.this, Info.class);
	        		 }
	        		 i.putExtra("server", mylist.get(mPosition).get("server"));
	        		 System.out.println("mylist"+mylist.toString());
					 i.putExtra("Name", mylist.get(mPosition).get("Name"));
					 i.putExtra("Address", mylist.get(mPosition).get("Address"));
					 i.putExtra("Latitude", mylist.get(mPosition).get("Latitude"));
					 i.putExtra("Longitude", mylist.get(mPosition).get("Longitude"));
					 i.putExtra("State", mylist.get(mPosition).get("state"));
					 i.putExtra("ZipCode", mylist.get(mPosition).get("zip"));
					 i.putExtra("Phone", mylist.get(mPosition).get("phone"));
		     		 i.putExtra("id_of_selected_record", mylist.get(mPosition).get("Id"));
		     		 i.putExtra("position", mPosition+"");
		     		startActivity(i);
	        	 }else{
	        		Intent i=new Intent(AddTripPlaces.this, TabMainForCity.class);
		     		i.putExtra("id", mylist.get(mPosition).get("Id"));
		     		i.putExtra("sel_id", mPosition+"");
		     		startActivity(i);
	        	 }
	         }
	     }
	     
	     private class OnDeleteClickListener implements OnClickListener{
	          
	        private int mPosition;
	        private ArrayList<HashMap<String, String>> mylist;
	        OnDeleteClickListener(int position,ArrayList<HashMap<String, String>> newlist){
	        	mPosition = position;
	        	mylist = newlist;
	        }
	        public void onClick(View arg0) {

				String pkid=  mylist.get(mPosition).get("pkid");
				
				myDbHelper.openDataBase();
				// Long.parseLong throws if the row's pkid is null or not numeric. After a
				// successful delete the list is reloaded from the database for the current trip.
				myDbHelper.deleteTripPlaces(Long.parseLong(pkid));
				myDbHelper.close();
				
	        	reloadListView(s_tripid);
	        }
	        
	       }
	     /**
	      * Holds one row's views so a recycled row does not need findViewById again.
	      */
	     class ViewHolder {
	         TextView tripname;
	         TextView createddate;
	         ImageButton delete;
	         TextView dist;
	     }
	}

}
