/*
 * Shows a paged list of transit stops near a location read from shared preferences, and opens a
 * stop's detail screen when a row is tapped. onCreate builds a request URL for the current page
 * with a limit of 15 and runs LoadListAsyncTask. That task shows a progress dialog and parses the
 * response into the shared mylist on a background thread. Back on the UI thread it advances the
 * page counter, sets the load layout's visibility and hands the list to fillList. MyAdapter
 * renders each row as a stop name and a formatted distance, and each row's click listener sends
 * the stop's id, name, latitude and longitude as extras to StopDetail_homelist_transit.
 */
package com.ralrevel.transit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generalParser.ParserWithLoadMore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class NearByStopList extends ListActivity{
	
	LayoutInflater mInflater = null;
	private AsyncTask<String, Void, Boolean> mTask;
	/**
	 * start and end hold the list size before and after a load; page is the next page number put
	 * into the request URL.
	 */
	private int start,end,page;
	private ProgressDialog pd;
	private MyAdapter adap = null;
	/**
	 * Accumulates rows across loads: the task passes it to the parser and replaces it with the
	 * parse result, and row clicks read from it by position.
	 */
	private ArrayList<HashMap<String, String>>mylist=new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.night_list);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenDensity = displaymetrics.densityDpi;

		// Only medium-density screens are locked to portrait; other densities keep the default
		// orientation handling.
		if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	    TextView header=(TextView)findViewById(R.id.listheader);
			header.setText("Mono Rail");
			
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent i = new Intent(NearByStopList.this,Index.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});
		
			// Page numbering starts at 1 and advances in onPostExecute only when a load adds rows.
			page=1;
		
		getGPSByRule();
    	// The coordinates come back as strings, latitude at index 0 and longitude at index 1, and
    	// are placed into the query as given.
    	String loc_array[]=getGPSForDB();
		String urlForTopthree="http://dev.stopfinder.example/los_vegas_transit/getstopsnearbylatlon.php?lat="+loc_array[0]+"&lon="+loc_array[1]+"&page="+page+"&limit=15";
		System.out.println(urlForTopthree);
		// The task is kept so onDestroy can cancel it if it is still running.
		mTask=new LoadListAsyncTask().execute(urlForTopthree);
		
	}
	private String[] getGPSByRule()
	{
		SharedPreferences prefs=getSharedPreferences("twitprefsbangaluru",Context.MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(prefs);
	}
	/**
	 * Shows a short toast when the list is non-null but empty. Otherwise it builds a new adapter
	 * over the list and selects row page, which onPostExecute passes as the list size before the
	 * load, so the view lands on the first newly added row. Example: a second page that grows the
	 * list from 15 to 30 rows selects row 15.
	 */
	public void fillList(ArrayList<HashMap<String, String>> newlist,int page)
	{
		
		if(newlist!=null && newlist.size()==0)
		{
			Toast.makeText(getApplicationContext(),R.string.newNoFeed,Toast.LENGTH_SHORT).show();
		}
		else
		{
			System.out.println(newlist.toString());
			adap = new MyAdapter(this, newlist);
			this.getListView().setAdapter(adap);
			this.getListView().setSelection(page);
		}
	
	}
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a load that is still running and dismisses its dialog so neither outlives the
		// activity.
		if(mTask!=null && mTask.getStatus()==AsyncTask.Status.RUNNING)
			mTask.cancel(true);
		if(pd!=null)
		pd.dismiss();
		
		System.gc();
		
	
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// When no data connection is found, dialog 0 is shown; its OK button finishes this
		// activity.
		if(!Utils.isDataConnected(this))
			showDialog(0);
	}
	/**
	 * Builds a dialog only for id 0; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
	    Dialog result = null;
	    switch(id) {
	    case 0:
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setTitle("No Connection");
	        builder.setIcon(R.drawable.alert_dialog_icon);
	        builder.setMessage(R.string.toast_msg_for_no_net_connection)
	               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int whichButton) {
	                    	NearByStopList.this.finish(); 
	                   }
	               })
	              ;
	        result = builder.create();
	    default:;
	    }
	    return result;
	}
	private String[] getGPSForDB()
	{
		SharedPreferences prefs=getSharedPreferences("twitprefsbangaluru",Context.MODE_PRIVATE);
		return Utils.gPSArray(prefs);
	}
	class LoadListAsyncTask extends AsyncTask<String, Void, Boolean>
	{
		protected void onPreExecute()
		{
			// A new dialog is created for each load, replacing the reference held in pd.
			pd=null;
			pd=new ProgressDialog(NearByStopList.this);
			pd.setTitle("Please Wait ...");
			pd.setMessage("Loading..");
			pd.setIndeterminate(true);
			pd.show();
		}
		protected Boolean doInBackground(String... params) 
		{
			// Records the row count before parsing so onPostExecute can tell whether this load
			// added rows.
			if(mylist!=null)
				start=mylist.size();
		    else
		    	start=0;
			boolean status;
			try
			{
		     // Field names read from each "item" element of the response; the adapter and click
		     // listener read rows by these same keys.
		     String parserMain[]={"stop_name","distance","stop_lat","stop_lon","stop_id"};
		     ParserWithLoadMore cp=new ParserWithLoadMore(parserMain,"item",mylist);
			 cp.createFeed(params[0]);
			 mylist=cp.getParseResult();
			 status=true;
			}
			catch(Exception e)
			{
				status=false;
			}
			
	      return status;
		}
		protected void onPostExecute(Boolean result)
		{
			if(pd!=null)
			pd.dismiss();
			   
			if(result)
			{
						
				// The load layout's visibility follows the growth of the list: it is hidden when
				// nothing was added or fewer than 15 rows exist in total, and shown otherwise.
				// Example: a first load of 15 rows gives start 0, end 15, page 2 and a visible
				// layout; a first load of 9 rows hides it.
				end=mylist.size();
				if(end>start)
			    	page=page+1;
				RelativeLayout loadLayout=(RelativeLayout)findViewById(R.id.b_load);
				if(start==end)
					loadLayout.setVisibility(android.view.View.GONE);
				else if(mylist.size()<15 || mylist.size()==0 )
				{
					loadLayout.setVisibility(android.view.View.GONE);
				}
				else
						loadLayout.setVisibility(android.view.View.VISIBLE); 
				fillList(mylist,start);
	            
				
	       	}
		}
		
	}
	private class MyAdapter extends BaseAdapter
	{
		ArrayList<HashMap<String, String>> elements;
		Context ctx;
		public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist_value)
		{
			elements=mylist_value;
			ctx=context;
		    // Sets the activity's shared inflater, which getView uses to inflate new rows.
		    mInflater=LayoutInflater.from(ctx);

		}
		public boolean isEnabled(int index)
		{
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
			
			// Rows are inflated only when no recycled view is given; the ViewHolder stored in the
			// tag spares repeated view lookups.
			if (convertView == null) {
				
				convertView = mInflater.inflate(R.layout.row_for_transit_nearbylist, null);
				holder = new ViewHolder();
				holder.stop_name=(TextView)convertView.findViewById(R.id.stop_name);
			    holder.distance=(TextView)convertView.findViewById(R.id.distance);
			    convertView.setTag(holder);

			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.stop_name.setText(elements.get(position).get("stop_name"));
			String distance=elements.get(position).get("distance");
			// Only values longer than one character after trimming are formatted. The "###.##"
			// pattern keeps up to two decimals, so 0.004 formats as "0" and is shown as "Nearby",
			// while 1.5 becomes "1.5 mi".
			if (distance.trim().length() > 1) {
		    	 DecimalFormat myFormatter = new DecimalFormat("###.##");
         	 Double miles=Double.parseDouble(distance);
         	 if(myFormatter.format(miles).toString().trim().equals("0"))
         		 holder.distance.setText("Nearby");
         	 else
         	 holder.distance.setText(myFormatter.format(Double.parseDouble(distance))+" mi");
         	
         	
         }
			
			 // A new listener is attached on every bind so a recycled view opens the stop at its
			 // current position.
			 convertView.setOnClickListener(new OnItemClickListener(position));
			
			return convertView;
		}
		
		 private class OnItemClickListener implements View.OnClickListener
		 {
			int position;  
			private String TAG;
			ArrayList<HashMap<String, String>> value = new ArrayList<HashMap<String, String>>();

			OnItemClickListener(int pos) 
			{
				 position = pos;
			}

			/**
			 * Reads the row from the activity's mylist, the same list given to the adapter, and
			 * sends the keys that StopDetail_homelist_transit reads in its onCreate.
			 */
			public void onClick(View v) 
			{
				Intent i=new Intent(NearByStopList.this,StopDetail_homelist_transit.class);
	    		i.putExtra("id", mylist.get(position).get("stop_id"));
				i.putExtra("name", mylist.get(position).get("stop_name"));
				i.putExtra("lon", mylist.get(position).get("stop_lon"));
				i.putExtra("lat", mylist.get(position).get("stop_lat"));
				startActivity(i);
			}
		}
			
		
		 
		class ViewHolder {
			
			TextView stop_name,distance;
			
		}
	}
	

}
