/*
 * Lists the saved recent locations, ordered by distance, and lets the user make one the current
 * location. onCreate prepares the database and restores the last chosen row position from the
 * MyConstant application object. loadRecentLocations reads the current coordinates from
 * preferences and queries the database on a background thread, then posts showUpdate to the UI
 * thread. showUpdate reorders the rows to follow the GetResult distance list and installs
 * MyAdapter. Tapping a row inserts or updates that location in the database, writes it to the
 * shared preferences, records the position and closes the screen.
 */
package com.ralrevel.settings;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class RecentLocation extends ListActivity {
	
	LayoutInflater mInflater;
	private MyAdapter adap;
	DatabaseHelper myDbHelper;
	ArrayList<HashMap<String,String>> mynewslist=new ArrayList<HashMap<String,String>>();
	ProgressDialog pd;
	MyConstant appconstant;
	private Handler mHandler;
	/**
	 * Stays -1 unless MyConstant holds a stored position.
	 */
	int selected_postion;
	/**
	 * Row key from checkLocation; -1 means no row matches the tapped coordinates.
	 */
	int pk_for_record_in_db;
	
	
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.newsingle);
	    
		 DisplayMetrics displaymetrics = new DisplayMetrics();
	        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			}
	    
	    
	    TextView listheader=(TextView)findViewById(R.id.listheader);listheader.setText("Recent Locations");
	    
	     
		    View home=findViewById(R.id.home);
		  	 home.setOnClickListener(new View.OnClickListener() 
		       {
		  		
					public void onClick(View arg) {
						Intent i=new Intent(RecentLocation.this,Index.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);

						
					}
		       });
			
		  	
				    			    			    			
			myDbHelper=new DatabaseHelper(this);
			try {
				// If the database cannot be created the screen closes.
				myDbHelper.createDataBase();
			} catch (IOException e) {
				finish();
			}
			
			 // The application object must be a MyConstant for this cast to succeed.
			 appconstant = ((MyConstant)getApplicationContext());
	  		 selected_postion=-1;
	  		 if(appconstant.getPosition() !=-1)
	  		 {
	  			selected_postion=appconstant.getPosition();
	  		 }
			loadRecentLocations();
}

public void loadRecentLocations()
{
	mHandler=null;
	// Created on the UI thread, so showUpdate, which is posted through it, runs there.
	mHandler= new Handler();
	pd=null;
	pd = new ProgressDialog(this);
    pd.setTitle("Please Wait ...");
    pd.setMessage("Loading ...");
    pd.setIndeterminate(true);
    pd.show();
	
    final Thread thread = new Thread() {
    	public void run() {
				
			// The first two elements from preferences are passed to the query as the current
			// coordinates.
			String [] loc_array=getGPS();
			myDbHelper.openDataBase();
			// The query result replaces the list and may be null, which showUpdate checks for.
			mynewslist= myDbHelper.getAllSavedLocationFromDB(loc_array[0], loc_array[1]);
			System.out.println(mynewslist.size());
			myDbHelper.close();
			mHandler.post(showUpdate);	
			}
	};
	thread.start();
}


private Runnable showUpdate = new Runnable(){
    public void run(){
       
        if(pd!=null)
        pd.dismiss();
        
        if(mynewslist==null)
    	{
        	Toast.makeText(RecentLocation.this, R.string.noRecentLocError, Toast.LENGTH_LONG).show();
        	finish();
        	return;
    	}
        else if(mynewslist.size()==0)
    	{
        	Toast.makeText(RecentLocation.this, R.string.noRecentLocError, Toast.LENGTH_LONG).show();
        	finish();
    	}
        // reorder the saved locations to follow the sorted distance list
        ArrayList<HashMap<String,String>> orderByDistance=new ArrayList<HashMap<String,String>>();
		GetResult gr = new GetResult();
		ArrayList<Double> distance_list = gr.getDistanceList();
		for(int i=0;i<distance_list.size();i++){
		
			for(int j=0; j<mynewslist.size();j++)
			{
				 // A distance of 0 is compared as "0", and any other distance is formatted with
				 // "##.##": 3.14159 becomes "3.14". Only rows whose "distance" string matches an
				 // entry are moved into orderByDistance, and only those are shown.
				 String compare = (distance_list.get(i)==0)?"0":new DecimalFormat("##.##").format(distance_list.get(i));
				if (compare.equals(mynewslist.get(j).get("distance"))) {
					orderByDistance.add(mynewslist.get(j));
					mynewslist.remove(j);
				}
			}
		}
        
        setList( orderByDistance );
    }
};

public void setList(ArrayList<HashMap<String, String>> elements){
	adap =  new MyAdapter(this,elements);
	this.getListView().setAdapter(adap);
}

private String[] getGPS() {
	 SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
	return Utils.gPSArray(settings);
	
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
	  if(pd!=null)
		  pd.dismiss();
	  if(myDbHelper!=null)
		  myDbHelper.close();
	  System.gc();
}

// Adapter for displaying data
private class MyAdapter extends BaseAdapter{
	 ArrayList<HashMap<String, String>> elements;
	  Context ctx;
	  
	 

	public boolean isEnabled(int position){ 
		
		return true;
		 
		
	} 
	
	public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
		elements = mylist;
		ctx = context;
		// Sets the activity's shared inflater, which getView uses.
		mInflater = LayoutInflater.from(ctx);
		
	}
	
	
	public int getCount() {
		return this.elements.size();
	}

	public Object getItem(int position) {
		return this.elements.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in their tag instead of looking the views up
		// again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.location, null);
			holder = new ViewHolder();
			holder.in = (TextView) convertView.findViewById(R.id.city);
			holder.dist = (TextView) convertView.findViewById(R.id.dist);
			holder.mark = (ImageButton) convertView.findViewById(R.id.mark);
			holder.state= (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// City names longer than 30 characters are cut to 30 and end in "..". A 35-character name
		// shows its first 30 characters.
		if (this.elements.get(position).get("city").length() > 30)
		{
			holder.in.setText(this.elements.get(position).get("city").substring(0, 30)+ "..");
		} else
		{
			holder.in.setText(this.elements.get(position).get("city"));	
		}
		// Distances are rounded to two decimals. 0.004 formats as "0" and shows "Nearby", while
		// 12.5 shows "12.5 mi".
		DecimalFormat myFormatter = new DecimalFormat("###.##");
		
		if(this.elements == null || this.elements.get(position) == null) {}
		
		else if(myFormatter.format(Double.parseDouble(this.elements.get(position).get("distance"))).toString().trim().equals("0"))
		{
			holder.dist.setText("Nearby");
		}
		else
		{
			holder.dist
			.setText(myFormatter.format(Double.parseDouble(this.elements.get(position).get("distance"))) + " mi");
		}
		holder.state.setText(this.elements.get(position).get("state"));
		// The mark is visible only on the first row.
		holder.mark.setVisibility((position==0)?View.VISIBLE:View.INVISIBLE);
		// Each bind attaches a new listener holding this row's position and list.
		convertView.setOnClickListener(new OnItemClickListener(position,elements));
		
		return convertView;
	}
}

private class OnItemClickListener implements View.OnClickListener {
	 private int mPosition;
	 private ArrayList<HashMap<String,String>> mylist;
  OnItemClickListener(int position,ArrayList<HashMap<String,String>> newlist ) {
          mPosition = position;
          mylist = newlist;
         }

    public void onClick(View arg0) {
     
       // Coordinates are read from the row's "lat" and "lag" keys.
       String lat = mylist.get(mPosition).get("lat");
       String lag = mylist.get(mPosition).get("lag");
       String state = mylist.get(mPosition).get("state");
       String city = mylist.get(mPosition).get("city");
		
		try {
			myDbHelper.openDataBase();
			// If the check throws, the user sees an error toast, and pk_for_record_in_db keeps its
			// previous value for the step below.
			pk_for_record_in_db=myDbHelper.checkLocation(lat,lag);
			myDbHelper.close();
		} catch (Exception e) {
			myDbHelper.close();
	        Toast.makeText(RecentLocation.this, R.string.newlocationError,Toast.LENGTH_LONG).show();
		}
		
		if(pk_for_record_in_db==-1){
			myDbHelper.openDataBase();
			myDbHelper.addLocation(city, state, lat, lag);
			myDbHelper.close();
		}
		else{
			long rowid=new Integer(pk_for_record_in_db).longValue();
			System.out.println("row id==="+rowid);
			
			myDbHelper.openDataBase();
			myDbHelper.updateLocation(rowid, city, state, lat, lag);
			myDbHelper.close();
		}
		// These are the same keys and file that NewLocationSetting writes; "activate" is cleared
		// as well.
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lat", lat);
		editor.putString("long", lag);
		editor.putString("city", city);
		editor.putString("state", state);
		editor.putBoolean("activate", false);
		editor.commit();
		
    	
  		Toast.makeText(RecentLocation.this, "Your location has been changed", Toast.LENGTH_LONG).show();
  		 
  		selected_postion=mPosition;
  	    // Storing the position in MyConstant lets the next onCreate restore selected_postion.
  	    appconstant.setPostion(mPosition);
   		finish();
    }
   }


/**
 * Caches a row's child views so that getView skips findViewById on recycled rows.
 */
class ViewHolder {
	TextView in;
	TextView dist;
	ImageButton mark;
	TextView state;
	}

}
