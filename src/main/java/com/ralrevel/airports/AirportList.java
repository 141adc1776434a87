/*
 * Fetches airport-related entries from a web service on a background thread and shows them as rows
 * whose buttons place a call, save a contact, open a website or show a map. The intent extras
 * drive the screen: server chooses both the request URL and the tag set given to
 * JsonParserForServiceCalls, and listtitle sets the header and decides whether the map button
 * appears. The thread fills resultlist and posts showUpdate through mHandler, which on the UI
 * thread dismisses the progress dialog and binds MyAdapter, or finishes with a toast when the
 * result is empty. A non-empty result is carried across configuration changes in LoadedList, so
 * the fetch is not repeated.
 */
package com.ralrevel.airports;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.Contacts.People;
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
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.events.TwoColorMarkerMapForList;
import com.ralrevel.generalParser.JsonParserForServiceCalls;
import com.ralrevel.generalwebviews.WebViewForAUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class AirportList extends ListActivity{
	
	private MyAdapter adap;

	private ProgressDialog dialog ;
	private DatabaseHelper myDbHelper;
	private Handler mHandler;
	/**
	 * Set by MyAdapter's constructor and used by getView to inflate rows.
	 */
	LayoutInflater mInflater;
	
	/**
	 * Rows parsed from the service, each a map with keys such as Name, Phone, Terminal, Category,
	 * Hour, Location, Website, City, Latitude, Longitude and Id. The background thread writes it,
	 * and the UI thread reads it after showUpdate is posted.
	 */
	ArrayList<HashMap<String, String>> resultlist=new ArrayList<HashMap<String, String>>();
	
	JsonParserForServiceCalls serviceParser_json;
	
	boolean isErrorOcurred=false;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsingle);

		TextView title = (TextView)findViewById(R.id.listheader);
		title.setText(getIntent().getStringExtra("listtitle"));
	
		// lock portrait orientation on medium-density screens
		    			DisplayMetrics  metrics = new DisplayMetrics();
		    			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    			int densityDpi = metrics.densityDpi;

		    			if(densityDpi==DisplayMetrics.DENSITY_MEDIUM)
		    			{
		    				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    			}
		    				
		myDbHelper = new DatabaseHelper(this);
	
		// The dialog is shown before the code chooses between fetching and reusing rows; both
		// paths below dismiss it.
		dialog = null;
		dialog = new ProgressDialog(this);
        dialog.setTitle("Please Wait ...");
        dialog.setMessage("Loading ...");
        dialog.show();
        
       getIntent().getStringExtra("tablename");
       getIntent().getStringExtra("airport");

			// A retained list skips the network fetch. mHandler then stays null, and onDestroy
			// checks for that before it touches the thread.
			LoadedList list=(LoadedList)getLastNonConfigurationInstance();
			if(list==null)
			{
				mHandler = new Handler();
				
					// checkUpdate is a field created with the activity, so it is started at most
					// once per activity instance.
					checkUpdate.start();
			}
			else
			{
				if(dialog!=null)
		        	dialog.dismiss();
				resultlist=list.storeList;
				if(resultlist!=null && resultlist.size()!=0)
				{
					
					adap = new MyAdapter(this,resultlist);
					getListView().setAdapter(adap);
				}
				else
				{
				Toast.makeText(AirportList.this, R.string.toast_msg_for_exception,
						Toast.LENGTH_SHORT).show();
				finish();
				}
			}
			
			
			View home=findViewById(R.id.home);
			home.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent i=new Intent(AirportList.this,Index.class);
		            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
	}
    
	@Override
	public Object onRetainNonConfigurationInstance() {
		
		LoadedList list=null;
		if(resultlist!=null && resultlist.size() > 0)
		{
			 list=new LoadedList(resultlist);
		}
		return list;
	}
	
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		
		super.onDestroy();
		
		if(dialog!=null)
			dialog.dismiss(); 
		
		// mHandler is set only when the fetch thread was started. Pending runnables are removed
		// here, and a fetch thread that is still alive is interrupted.
		if(mHandler!=null)
    	{
    		mHandler.removeCallbacks(checkUpdate);
    		mHandler.removeCallbacks(showUpdate);
	    	if(checkUpdate!=null && checkUpdate.isAlive())
	    		checkUpdate.interrupt();
    	}
		
    	if(myDbHelper!=null)
        	myDbHelper.close();
	}
	
	private Thread checkUpdate = new Thread() {
		
		@Override
		public void run() {
			
			try {
        		// The request URL is the AIRPORTURL base, then the server extra, then a fixed
        		// suffix that asks for page 1 with a limit of 50.
        		String url_json=Utils.AIRPORTURL+getIntent().getStringExtra("server")+
        		"&page=1&limit=50";
        		// The server extra chooses the parser's tag set: AIRPORT uses one, AIRPORT_HOTELS
        		// and AIRPORT_TAXI share another, and any other value gets the list set. The
        		// parser is given resultlist, and resultlist is then replaced by getParseResult.
        		if(getIntent().getStringExtra("server").equals(Utils.AIRPORT))
    	        {
        			serviceParser_json = new JsonParserForServiceCalls(Utils.GENERALTAGJSON_FORAIRHOTELLIST, "item", "content", resultlist);
    	        }
        		else if(getIntent().getStringExtra("server").equals(Utils.AIRPORT_HOTELS))
        		{
        			serviceParser_json = new JsonParserForServiceCalls(Utils.GENERALTAGJSON_FORAIRHOTEL, "item", "content", resultlist);	
        		}
        		else if(getIntent().getStringExtra("server").equals(Utils.AIRPORT_TAXI))
        		{
        			serviceParser_json = new JsonParserForServiceCalls(Utils.GENERALTAGJSON_FORAIRHOTEL, "item", "content", resultlist);	
        		}
        		else
        		{
        			serviceParser_json = new JsonParserForServiceCalls(Utils.GENERALTAGJSON_FORAIRLIST, "item", "content", resultlist);
        		}
        		
        		System.out.println(url_json);
        		serviceParser_json.startParsingString(url_json);
        		resultlist=serviceParser_json.getParseResult();
        		System.out.println("resultlist"+resultlist.toString());
        
     
			} catch (Exception e )
			{
        		// A failed fetch or parse is only logged; showUpdate still runs and acts on
        		// whatever resultlist holds.
        		e.printStackTrace();
        	
			}
			
			// Hands the result back to the UI thread, since the dialog and the list view may only
			// be touched there.
			mHandler.post(showUpdate);
		}
	};
	private Runnable showUpdate = new Runnable(){
		public void run(){
			if(dialog!=null)
				dialog.dismiss();
			
			// An empty result shows the error toast and closes the screen; otherwise the rows are
			// bound to the list.
			if(!(resultlist!=null && resultlist.size()==0))
			{
				adap = new MyAdapter(AirportList.this,resultlist);
				getListView().setAdapter(adap);
			}
			else
			{
				Toast.makeText(AirportList.this, R.string.toast_msg_for_exception,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};	
	
	

	private static class LoadedList{
		
		private ArrayList<HashMap<String, String>> storeList = 
			new ArrayList<HashMap<String,String>>();
		/**
		 * Keeps a reference to the same list object across the configuration change.
		 */
		LoadedList( ArrayList<HashMap<String, String>> storeList)
		{
			this.storeList=storeList;
		}
	}
	
	
	private class MyAdapter extends BaseAdapter{
	
		ArrayList<HashMap<String, String>> elements=
			new ArrayList<HashMap<String,String>>();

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
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			
			ViewHolder holder;
			
			// Row views are reused, and the ViewHolder stored in the tag saves repeated
			// findViewById lookups.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.airport_detail_row, null);
			
				
				holder = new ViewHolder();
				
				
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phonetxt = (TextView) convertView.findViewById(R.id.phone);
				holder.terminal = (TextView) convertView.findViewById(R.id.terminal);
				holder.category = (TextView) convertView.findViewById(R.id.category);
				holder.hours = (TextView) convertView.findViewById(R.id.hours);
				holder.location = (TextView) convertView.findViewById(R.id.location);
				holder.map = (ImageButton) convertView.findViewById(R.id.map);
				holder.phone = (ImageButton) convertView.findViewById(R.id.callphone);
				holder.website = (ImageButton) convertView.findViewById(R.id.website);
				holder.contacts=(ImageButton) convertView.findViewById(R.id.contact);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			
			}
			holder.name.setText(elements.get(position).get("Name"));
			
			
			// Each optional text field is shown only when its value is present and non-empty, and
			// set to GONE otherwise so it takes no space. The else branches are needed because a
			// recycled row can carry the previous row's visibility.
			if(elements.get(position).get("Terminal")!=null && 
					elements.get(position).get("Terminal").length()!=0)
			{
				holder.terminal.setVisibility(View.VISIBLE);
				holder.terminal.setText(elements.get(position).get("Terminal"));
			}
			else holder.terminal.setVisibility(View.GONE);
			
			if(elements.get(position).get("Category")!=null && 
					elements.get(position).get("Category").length()!=0 )
			{
				holder.category.setVisibility(View.VISIBLE);
				holder.category.setText(elements.get(position).get("Category"));
			}
			else holder.category.setVisibility(View.GONE);
			
			if(elements.get(position).get("Hour")!=null && 
					elements.get(position).get("Hour").length()!=0)
			{
				holder.hours.setVisibility(View.VISIBLE);
				holder.hours.setText(elements.get(position).get("Hour"));
			}
			else holder.hours.setVisibility(View.GONE);
			
			if(elements.get(position).get("Location")!=null && 
					elements.get(position).get("Location").length()!=0)
			{
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText(elements.get(position).get("Location"));
			}
			else holder.location.setVisibility(View.GONE);
			
			// A phone number turns on three controls together: the number text and the call button
			// both dial it, and the contact button saves it. With no number, all three are hidden.
			if(elements.get(position).get("Phone")!=null && 
					elements.get(position).get("Phone").length()!=0 )
			{
				holder.phonetxt.setVisibility(View.VISIBLE);
				holder.phonetxt.setText(elements.get(position).get("Phone"));
				holder.phone.setVisibility(View.VISIBLE);
				holder.contacts.setVisibility(View.VISIBLE);
			
				holder.phonetxt.setOnClickListener(new OnItemClickListener(position,elements));
				holder.phone.setOnClickListener(new OnPhoneClickListener(position,elements));
				holder.contacts.setOnClickListener(new OnContactClickListener(position,elements));
			}
			else{ holder.phonetxt.setVisibility(View.GONE); holder.phone.setVisibility(View.GONE); holder.contacts.setVisibility(View.GONE); }
				
		
			if(elements.get(position).get("Website")!=null && 
					elements.get(position).get("Website").length()!=0 )
			{
				holder.website.setVisibility(View.VISIBLE);
				holder.website.setOnClickListener(new OnWebsiteClickListener(position,elements));
			}
			else holder.website.setVisibility(View.GONE);
				
			// The map button is made visible only for lists titled Locations. Because listtitle is
			// read here, that extra has to be present whenever rows are drawn.
			if(getIntent().getStringExtra("listtitle").equals("Locations"))
			{
				holder.map.setVisibility(View.VISIBLE);
				holder.map.setOnClickListener(new OnMapClickListener(position,elements));
				
			}
			
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView phonetxt;
			TextView terminal;
			TextView category;
			TextView hours;
			TextView location;
			
			
			ImageButton map;
			ImageButton phone;
			ImageButton website;
			ImageButton contacts;
			
			
		}
	
		private class OnContactClickListener  implements View.OnClickListener {  
			private int mPosition; 
			private ArrayList<HashMap<String, String>> mylist;
			OnContactClickListener(int position,ArrayList<HashMap<String, String>> el )  
			{
					mPosition=position;
					mylist=el;
			}
		    public void onClick(View arg0) {
		    	// Makes three inserts through the legacy Contacts provider: first a person with
		    	// the row's Name, not starred, then a mobile phone entry and a home postal address
		    	// holding City. The second and third inserts go under the URI returned by the
		    	// first.
		    	ContentValues values = new ContentValues();
		    	values.put(People.NAME,mylist.get(mPosition).get("Name"));
		    	values.put(People.STARRED, 0);
		    	Uri uri = getContentResolver().insert(People.CONTENT_URI,values);

		    	// add a phone number
		    	Uri phoneUri = Uri.withAppendedPath(uri,Contacts.People.Phones.CONTENT_DIRECTORY);
		    	values.clear();
		    	values.put(Contacts.Phones.TYPE, Contacts.Phones.TYPE_MOBILE);
		    	values.put(Contacts.Phones.NUMBER,mylist.get(mPosition).get("Phone"));
		    	getContentResolver().insert(phoneUri, values);

		    	// add the city as a postal address
		    	Uri addressUri = Uri.withAppendedPath(uri,People.ContactMethods.CONTENT_DIRECTORY);
		    	values.clear();
		    	values.put(People.ContactMethods.KIND, Contacts.KIND_POSTAL);
		    	values.put(People.ContactMethods.DATA,mylist.get(mPosition).get("City"));
		    	values.put(People.ContactMethods.TYPE, People.ContactMethods.TYPE_HOME);
		    	getContentResolver().insert(addressUri, values);
		    	Toast.makeText(AirportList.this, R.string.contact_added,Toast.LENGTH_SHORT).show();

		    }
		}
		
	
		private class OnItemClickListener  implements View.OnClickListener {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> mylist;
		    OnItemClickListener(int position,ArrayList<HashMap<String, String>> el )  
		    {
		        mPosition=position;
		        mylist=el;
		    }
		    public void onClick(View arg0) {
		        // Builds a tel: URI from the row's Phone, so a Phone of 5551234 gives tel:5551234.
		        // ACTION_CALL places the call directly, which requires the CALL_PHONE permission.
		        String url=null;
		        url = "tel:"+mylist.get(mPosition).get("Phone");
		       
		        Intent intent = new Intent(Intent.ACTION_CALL);
		        intent.setData(Uri.parse(url));
		        AirportList.this.startActivity(intent);
		    }
		}
		
		private class OnMapClickListener  implements View.OnClickListener {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> mylist;
			OnMapClickListener(int position, ArrayList<HashMap<String, String>> el)  
		    {
		        mPosition=position;
		        mylist=el;
		    }
		    public void onClick(View arg0) {

		    	  GetResult gr=new GetResult();
		    	  gr.setList(new ArrayList<HashMap<String,String>>());
		    	  // Opens the map screen with this row's Name as title, Location as address,
		    	  // Latitude and Longitude as lat and lag, and Id as n_id. It reads the adapter's
		    	  // elements, the same list that was passed in as mylist.
		    	  Intent i=new Intent(AirportList.this,TwoColorMarkerMapForList.class);
		    	  i.putExtra("title",elements.get(mPosition).get("Name"));
                  i.putExtra("address",elements.get(mPosition).get("Location"));
                  i.putExtra("lat",elements.get(mPosition).get("Latitude"));
                  i.putExtra("lag",elements.get(mPosition).get("Longitude"));
                  i.putExtra("n_id",elements.get(mPosition).get("Id"));
                  startActivity(i);
		    }
		}
		private class OnPhoneClickListener  implements View.OnClickListener {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> mylist;
		    OnPhoneClickListener(int position,  ArrayList<HashMap<String, String>> el)  
		    {
		        mPosition=position;
		        mylist=el;
		    }
		    /**
		     * Dials the same tel: URI as tapping the number text.
		     */
		    public void onClick(View arg0) {
		        String url=null;
		        url = "tel:"+mylist.get(mPosition).get("Phone");
		       
		       
		        Intent intent = new Intent(Intent.ACTION_CALL);
		        intent.setData(Uri.parse(url));
		        AirportList.this.startActivity(intent);
		    }
		}
		
		

		private class OnWebsiteClickListener  implements View.OnClickListener  {  
			private int mPosition; 
		    private ArrayList<HashMap<String, String>> mylist;
			OnWebsiteClickListener(int position, ArrayList<HashMap<String, String>> el)  
		    {
		        mPosition=position;
		        mylist=el;
		    }
		    public void onClick(View arg0) {

		            Intent i = new Intent(AirportList.this,
		            		WebViewForAUrl.class);
		            Bundle bd=new Bundle();
		            // Every Www in the Website value is changed to lowercase www before the URL
		            // goes to WebViewForAUrl, with the row's Name as the heading.
		            bd.putString("url",mylist.get(mPosition).get("Website").
		            		toString().replace("Www", "www"));
		            System.out.println("web=="+mylist.get(mPosition).get("Website"));
		            bd.putString("heading",mylist.get(mPosition).get("Name"));
		            i.putExtras(bd);
		            startActivity(i);
		    }
		}
		
	}

}
