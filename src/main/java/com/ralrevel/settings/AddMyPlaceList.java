/*
 * Lists the user's saved places ordered by distance and lets a tap make one of them the current
 * location. onCreate reads the stored coordinates, asks DatabaseHelper for every saved place with
 * its distance from them, then copies the places into orderByDistance in the order given by
 * GetResult's distance list and hands that list to MyAdapter. Tapping a row writes its lat, long
 * and name into the shared preferences. It then inserts or updates the matching location row and
 * closes the screen. The database is opened and closed around each group of calls rather than held
 * open.
 */
package com.ralrevel.settings;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AddMyPlaceList extends ListActivity {
	private MyAdapter adap;
	LayoutInflater mInflater;
	/**
	 * Rows from getAllSavedMyPlaces; each map is read by the keys "name", "distance", "state",
	 * "lat" and "lag".
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	DatabaseHelper myDbHelper;
	boolean dbError;
	/**
	 * The list the adapter shows; OnItemClickListener looks rows up here by position, so its order
	 * must match what is on screen.
	 */
	ArrayList<HashMap<String, String>> orderByDistance=new ArrayList<HashMap<String, String>>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.newsingle);		
		
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density screens are locked to portrait; other densities keep the default
		// orientation.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		((TextView)findViewById(R.id.listheader)).setText("My Places");		
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(AddMyPlaceList.this,Index.class);
				// CLEAR_TOP returns to an existing Index in the back stack and drops the
				// activities above it, instead of stacking another copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);			
			}			
		});

		myDbHelper=new DatabaseHelper(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// finish() only requests closing; the rest of onCreate still runs.
			finish();
		}
        try {
    		myDbHelper.openDataBase();
    		// Element 0 and element 1 of the stored coordinates are the reference point the query
    		// measures distances from.
    		String [] gpsarg=getGPS();
    		mylist = myDbHelper.getAllSavedMyPlaces(gpsarg[0],gpsarg[1]);
    		myDbHelper.close();
        }catch(Exception e){
        	// mylist is replaced only when the query returns, so a failure here leaves the initial
        	// empty list and leads to the noListError toast below.
        	dbError=true;
        	myDbHelper.close();
        }
		if(mylist.size()!=0){	
			GetResult gr=new GetResult();
			ArrayList<Double> distance_list=gr.getDistanceList();
			for(int i=0;i<mylist.size();i++){
				Log.v("mylist",mylist.get(i).toString());
			}
			// Move the saved places into orderByDistance following the order of the distance list
			for(int i=0;i<distance_list.size();i++){
				for(int j=0;j<mylist.size();j++){
					String compare;
					// A zero distance is compared as "0" because the stored text "Nearby" is
					// mapped to "0"; other values round to two places, e.g. 3.456 gives "3.46" and
					// 2.0 gives "2", and must equal the stored text exactly.
					if(distance_list.get(i)==0)
						compare="0";
					else
						compare=new DecimalFormat("##.##").format(distance_list.get(i));
					
					if(compare.equals(mylist.get(j).get("distance").replace("Nearby","0"))){
						orderByDistance.add(mylist.get(j));
						// Removing the matched place stops it being added again for a later equal
						// distance; a place whose distance never matches is not put into
						// orderByDistance and is not shown.
						mylist.remove(j);
					}
				}		
			}
		
			setList(orderByDistance);
		}else{
			// Reached both when there are no saved places and when the query failed.
			Toast.makeText(this, R.string.noListError, Toast.LENGTH_LONG).show();
			finish();
		}		
	}
    
    /**
     * Builds a fresh adapter over the given list; the adapter keeps this same list object, not a
     * copy.
     */
    public void setList(ArrayList<HashMap<String, String>> elements){
		adap = new MyAdapter(this,elements);
		getListView().setAdapter(adap);
    }    
		
    @Override
	public void onStart() {		
		super.onStart();
		Utils.isDataConnected(this);		
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Closes the helper again on teardown in case an earlier call left it open.
        if(myDbHelper!=null){
        	myDbHelper.close();
        }    	
		System.gc();
	}


	private class MyAdapter extends BaseAdapter{
		Context ctx;
		ArrayList<HashMap<String, String>> elements;
		public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist){
			super();
			elements=mylist;
			ctx=context;
			// Sets the activity's shared inflater, which getView uses to create rows.
			mInflater = LayoutInflater.from(ctx);
		}
		
		@Override
		public boolean isEnabled(int position) {
			return true;
		} 
		
		@Override
		public int getCount() {
			return elements.size();
		}
		
		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;	
			// Recycled rows keep their views in a ViewHolder tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.location, null);
				holder = new ViewHolder();
				holder.in = (TextView) convertView.findViewById(R.id.city);
				holder.dist = (TextView) convertView.findViewById(R.id.dist);
				holder.mark = (ImageButton) convertView.findViewById(R.id.mark);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			// Names over 30 characters are cut to the first 30 plus "..", so a 35-character name
			// shows as 32 characters.
			if(elements.get(position).get("name").length()>30){
				holder.in.setText(elements.get(position).get("name").substring(0, 30)+"..");
			}else{
				holder.in.setText(elements.get(position).get("name"));
			}
			
			
			DecimalFormat myFormatter = new DecimalFormat("###.##");
			
			if (elements != null && elements.get(position) != null) {
				// The distance text is parsed and rounded to two places; a value like 0.004
				// formats as "0" and shows "Nearby", while 2.5 shows "2.5 mi".
				if ((myFormatter.format(Double.parseDouble(elements.get(position).get("distance"))).toString()).trim().equals("0")){
					holder.dist.setText("Nearby");
				}
				else{
					holder.dist.setText(myFormatter.format(Double.parseDouble(elements.get(position).get("distance")))+" mi");
				}
			}
			holder.state.setText(elements.get(position).get("state"));
			// Adapter positions start at 0, so this condition never holds and the mark stays
			// invisible.
			holder.mark.setVisibility(position == -1 ? View.VISIBLE : View.INVISIBLE);
			// A new listener is attached on every bind so it carries this row's current position.
			convertView.setOnClickListener(new OnItemClickListener(position, elements));

			return convertView;
		}
	}
	
	

	
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;
		private ArrayList<HashMap<String, String>> mylist;	
		OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
			mPosition = position;
			mylist = newlist;
		}

		@Override
		public void onClick(View v) {

			// Reads from orderByDistance, the same list onCreate passed to setList.
			String lat = orderByDistance.get(mPosition).get("lat");
			String lag = orderByDistance.get(mPosition).get("lag");
			String placename=orderByDistance.get(mPosition).get("name");
			
			// Replaces the current location in the shared preferences; state is set to a single
			// space and "activate" to false.
			SharedPreferences settings=getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
			SharedPreferences.Editor edit=settings.edit();
			edit.putString("lat", lat);
			edit.putString("long", lag);
			edit.putString("city", placename);
			edit.putString("state", " ");	
			edit.putBoolean("activate", false);
			edit.commit();			

			// If checkLocation throws, this stays 0 and the update branch below runs with that id.
			int pk_for_record_in_db=0;
			try{
				myDbHelper.openDataBase();
				pk_for_record_in_db=myDbHelper.checkLocation(lat,lag);
	    		myDbHelper.close();
			}catch(Exception e){
				myDbHelper.close();
				Toast.makeText(AddMyPlaceList.this, R.string.newlocationError, Toast.LENGTH_LONG).show();
			}
			
			// -1 from checkLocation means no stored row has these coordinates, so one is inserted;
			// any other value is the row id to update.
			if(pk_for_record_in_db==-1){
				myDbHelper.openDataBase();
				myDbHelper.addLocation(placename, "", lat, lag);
				myDbHelper.close();
			}else{
				// updateLocation takes a long row id, so the int key is widened.
				long rowid = new Integer(pk_for_record_in_db).longValue();
				myDbHelper.openDataBase();
				myDbHelper.updateLocation(rowid, placename, " ", lat, lag);
				myDbHelper.close();
			}

			Toast.makeText(getApplicationContext(), "Your location has been changed",Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	
	private String [] getGPS(){
    	SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArray(settings);		
	}
	
	/**
	 * Caches the four views of one list row so getView can reuse them.
	 */
	class ViewHolder {
		TextView in;
		TextView dist;
		ImageButton mark;
		TextView state;
	}

	
}
