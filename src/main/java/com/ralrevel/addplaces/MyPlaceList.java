/*
 * Shows the user's saved places from the local database in a list, with an edit mode that adds a
 * delete button to each row. updateList reads the rows through DatabaseHelper, using GPS values
 * kept in shared preferences, and loadList wraps the rows in MyAdapter; the row listeners then
 * delete records or open AddMyPlace for the tapped place. The Edit and Done buttons set
 * selected_position, and MyAdapter reads it while drawing each row. The loaded rows are handed
 * across configuration changes in LoadedList, so a rotation can reuse them instead of reading the
 * database again.
 */
package com.ralrevel.addplaces;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.Index;
import com.ralrevel.LoadFeaturedList;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyPlaceList extends ListActivity {
	
	
	private MyAdapter adap;
	/**
	 * Row mode read by MyAdapter.getView: 0 shows each row's delete button (edit mode) and 1 hides
	 * it. It starts at 1, so the list opens in normal mode.
	 */
	int selected_position=1;
	/**
	 * Current rows, each a map read with the keys name, id, lat, lag and byMap. updateList or the
	 * retained list replaces it as a whole.
	 */
	ArrayList<HashMap<String, String>> mylist=new ArrayList<HashMap<String,String>>();

	DatabaseHelper myDbHelper;

	/**
	 * Set to true when the database read in updateList throws, which makes updateList finish the
	 * activity. Nothing in this class sets it back to false.
	 */
	boolean dbError;
	private ProgressDialog dialog ;

	/**
	 * Shared inflater, assigned by MyAdapter's constructor and used by getView to build rows.
	 */
	LayoutInflater mInflater;
	
	@Override
	public void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);
		setContentView(R.layout.add_places_list);
		
		// lock portrait orientation on medium-density screens
				DisplayMetrics  metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int densityDpi = metrics.densityDpi;

				if(densityDpi==DisplayMetrics.DENSITY_MEDIUM)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				
				
		// Resets the static isCitySearchLoaded flag in LoadFeaturedList each time this screen is
		// created.
		LoadFeaturedList.isCitySearchLoaded=false;
		
		
		View home=findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				Intent i=new Intent(MyPlaceList.this,Index.class);
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		
		View edit=findViewById(R.id.edit);
		edit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Enters edit mode. Rebuilding the adapter from the rows already in memory redraws
				// every row with its delete button visible; with no rows in memory, the list is
				// reloaded from the database instead.
				selected_position=0;
				if(mylist!=null)
				{
					if(mylist.size()!=0)
						loadList(mylist);
					else
						updateList();
				}
				else
					updateList();
			// Swaps the toolbar buttons so that only Done is visible while editing.
			findViewById(R.id.edit).setVisibility(View.INVISIBLE);
			findViewById(R.id.done).setVisibility(View.VISIBLE);
			}
		});

		View done=findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Leaves edit mode the same way, so the redrawn rows have their delete buttons
				// hidden.
				selected_position=1;
				if(mylist!=null)
				{
					if(mylist.size()!=0)
						loadList(mylist);
					else
						updateList();
				}
				else
					updateList();
			findViewById(R.id.edit).setVisibility(View.VISIBLE);
			findViewById(R.id.done).setVisibility(View.INVISIBLE);
			}
		});
		
		
		
		View addPlace=findViewById(R.id.addplace);
		addPlace.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i=new Intent(MyPlaceList.this,AddMyPlace.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
			// createDataBase has to run before any openDataBase call below; an IOException makes
			// the activity finish.
			myDbHelper = new DatabaseHelper(this);
		
		
    		try {
    			myDbHelper.createDataBase();
    		} catch (IOException ioe) {
    			
    			finish();
    			
    		}
    		
			// A list retained over a configuration change is reused without a database read. It is
			// null on first launch and also when the previous instance had no rows, and in both
			// cases the rows are read again.
			LoadedList list=(LoadedList)getLastNonConfigurationInstance();
			if(list==null)
				updateList();
			else
			{
				mylist=list.storeList;
				if(mylist!=null && mylist.size()!=0)
				{
				loadList(mylist);
			}

		}
	}

	//turn progress on then populate the list
	public void updateList()
	{
		
		// The dialog is shown and dismissed around a synchronous read on the calling thread, so it
		// is already gone before the list is drawn.
		dialog = null;
		dialog = new ProgressDialog(this);
        dialog.setTitle("Please Wait ...");
        dialog.setMessage("Loading ...");
        dialog.show();
        
        try {
        	myDbHelper.openDataBase();
        	// The first two entries of the GPS array are passed as the location arguments of the
        	// query.
        	String [] gpsarg=getGPS();
        	mylist=myDbHelper.getAllSavedMyPlaces(gpsarg[0],gpsarg[1]);
    		myDbHelper.close();		} catch (Exception e) {
			dbError=true;
			e.printStackTrace();
	    	// The helper is closed on failure as well, so the database is not left open.
	    	myDbHelper.close();
		}
        
        if(dialog.isShowing())
			dialog.dismiss();
        
        if(dbError)
        	finish();
        else
        {
        	// An empty result calls no loadList, so any adapter already set stays in place.
        	if(mylist.size()!=0)
        		loadList(mylist);
        }

	}
	
	
	//initialise adapter & set adapter on list
     public void loadList(ArrayList<HashMap<String, String>> elements)
    {
    	// Each call builds a new adapter, so every row is redrawn with the current
    	// selected_position.
    	adap = new MyAdapter(this,elements); 
		getListView().setAdapter(adap);
		
    }

     /**
      * Reads the stored GPS values from the private preferences file and lets Utils.gPSArray turn
      * them into an array.
      */
     private String[] getGPS()
 	{
 		SharedPreferences  prefs = this.getSharedPreferences("twitprefsbangaluru", 
                 MODE_PRIVATE);
 		return Utils.gPSArray(prefs);
 	}
     /**
      * Uses the same preferences file, converted by Utils.gPSArrayForNYCOnly.
      */
     private String[] getGPSForNYCOnly()
 	{
 		SharedPreferences  prefs = this.getSharedPreferences("twitprefsbangaluru", 
                 MODE_PRIVATE);
 		return Utils.gPSArrayForNYCOnly(prefs);
 	}
     
	//reload the list each time the activity starts
	public void onStart()
	{
		super.onStart();
		// onStart also runs right after onCreate, so the rows are read from the database on every
		// start, including each return from AddMyPlace.
		updateList();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		
		LoadedList list=null;
		// Only a non-empty list is retained; returning null makes the next instance reload the
		// rows from the database.
		if(mylist!=null && mylist.size() > 0)
		{
			 list=new LoadedList(mylist);
		}
		return list;

	}
	
	@Override
	public void onDestroy()
	{
		
		super.onDestroy();
		
		// Dismissing the dialog here keeps its window from outliving the activity.
		if(dialog!=null)
    	{
			dialog.dismiss(); 
			dialog=null;
    	}
    	if(myDbHelper!=null)
        	myDbHelper.close();
    	System.gc();
	}
	
/**
 * Carries the rows through onRetainNonConfigurationInstance. It keeps a reference to the same list
 * object, not a copy.
 */
private static class LoadedList{
		
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String,String>>();
		LoadedList( ArrayList<HashMap<String, String>> myList)
		{
			storeList=myList;
		}
	}
  
	private class MyAdapter extends BaseAdapter
	{
	
		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist) 
		{
			elements=mylist;
			ctx=context;
			mInflater = LayoutInflater.from(ctx);
		}
		
				
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public int getCount() {
			
			return elements.size();
		}

		public Object getItem(int position) {
		
			return elements.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as the id, since the rows have no stable ids.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			
			ViewHolder holder;
			
			// A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.add_place_row, null);
			
				
				holder = new ViewHolder();
				
				holder.in = (TextView) convertView.findViewById(R.id.one);
				holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
				
				
				convertView.setTag(holder);
			
			} else {
				holder = (ViewHolder) convertView.getTag();
			
				
			}
			holder.in.setText(elements.get(position).get("name"));

			// Rows are recycled, so visibility and both listeners are set again on every bind; a
			// reused view never keeps the previous row's state.
			holder.delete.setVisibility(selected_position==0 ? View.VISIBLE:View.GONE);
			// The listeners capture the position at bind time. After a delete,
			// notifyDataSetChanged rebinds the rows, so the captured positions match the shorter
			// list again.
			holder.delete.setOnClickListener(new OnDeleteClickListener(position,elements));
			convertView.setOnClickListener(new OnItemClickListener(position,elements));;
			
			return convertView;
		}

		class ViewHolder {
			TextView in;
		
			ImageButton delete;
		}
		private class OnDeleteClickListener  implements View.OnClickListener {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> mylist;
			OnDeleteClickListener(int position, ArrayList<HashMap<String, String>> newlist)  
		    {
		        mPosition=position;
		        mylist=newlist;
		    }
			
		    public void onClick(View arg0) {


		        	// Deletes the database record by its id key, parsed as a long, then removes
		        	// the same entry from the in-memory list and refreshes the adapter. For
		        	// example, deleting position 2 of 5 leaves 4 rows, and the rows that were at 3
		        	// and 4 are rebound at 2 and 3.
		        	myDbHelper.openDataBase();
		        	String pkid=mylist.get(mPosition).get("id");
		        	myDbHelper.deleteMyPlace(Long.parseLong(pkid));
		        	myDbHelper.close();
		        	
		        	mylist.remove(mPosition);
		        	adap.notifyDataSetChanged();

		    }
		}

		private class OnItemClickListener  implements View.OnClickListener {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> elem;
			OnItemClickListener(int position, ArrayList<HashMap<String, String>> ele)  
		    {
		        mPosition=position;
		        elem=ele;
		    }
		    public void onClick(View arg0) {
		    	
		        	String lat=elem.get(mPosition).get("lat");
		        	String lag=elem.get(mPosition).get("lag");
		        	String placename=elem.get(mPosition).get("name");
		        	int pk_for_record_in_db=0;
		        	try
		        	{
		        		myDbHelper.openDataBase();
		        		// checkLocation returns -1 when no record matches these coordinates; any
		        		// other value is used as that record's key. If the call throws, the key
		        		// stays 0.
		        		pk_for_record_in_db=myDbHelper.checkLocation(lat, lag);
			    		myDbHelper.close();
			    		
		        	} catch (Exception e) {
		        		myDbHelper.close();
		        	}
		        	
		        	// An unknown coordinate pair adds a new location; otherwise the record with
		        	// the found key is updated with this place's name.
		        	if(pk_for_record_in_db==-1)
			        {
				    	myDbHelper.openDataBase();    	
				    	myDbHelper.addLocation(placename, "", lat, lag);
			    		myDbHelper.close();
			        }
			        else
			        {
			    		long rowid=new Integer(pk_for_record_in_db).longValue();
			    		myDbHelper.openDataBase();
			        	myDbHelper.updateLocation(rowid,placename, " ", lat, lag);
			    		myDbHelper.close();
			        }	
		        Intent i=new Intent(MyPlaceList.this,AddMyPlace.class);
		        i.putExtra("lat",lat);
		        i.putExtra("lag",lag);
		        i.putExtra("name",placename);
		        i.putExtra("byMap",elem.get(mPosition).get("byMap"));
		        // AddMyPlace receives the row's own id, not the key found by checkLocation,
		        // together with fromList set to true.
		        i.putExtra("pk_for_record_in_db",elem.get(mPosition).get("id"));
		        i.putExtra("fromList",true);
		        startActivity(i);		

		    }
		}
	}



}
