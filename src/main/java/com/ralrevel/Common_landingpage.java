/*
 * Shows a list of icon-and-label rows supplied by the launching intent and runs an action chosen
 * by each tapped row's key in the icon_url array. onCreate reads the parallel arrays, binds
 * ImageAdapter to the list and installs the click router. onStart, when a data connection exists,
 * calls loadCitySearch, which either reuses a retained LoadedList or runs CitySearchAsyncTask to
 * fetch featured listings. Both paths pick one random listing for the promoted banner, hand the
 * full list and the remaining listings to GetResult, and attach AddsClicked to open the listing's
 * detail tabs. LoadPDFFromAssetsAsyncTask copies a bundled PDF to external storage and opens it in
 * a PDF viewer.
 */
package com.ralrevel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.airports.AirportList;
import com.ralrevel.generaldbcalls.PortAndLandListView;
import com.ralrevel.generalwebviews.WebViewForAUrl;
import com.ralrevel.newdetailforcity.TabMainForCity;
import com.ralrevel.safety.ConstantTextForSafety;
import com.ralrevel.safety.Followus;
import com.ralrevel.safety.HelpLine;
import com.ralrevel.tourism.TourLandingPageWithMore;
import com.ralrevel.transit.NearByStopList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Common_landingpage extends ListActivity {
	
	/**
	 * icons, icons_urls, titles and labels are index-aligned: entry i of each describes row i, and
	 * getCount uses icons.length, so the other arrays must be at least that long.
	 */
	int[] icons;
	String[] icons_urls,titles,labels;
	/**
	 * Index of the listing shown in the banner, drawn with Random.nextInt over the list size, so
	 * it lies in 0..size-1.
	 */
	private int advs_id;
	TextView tv,header;
	String headertitle;
	LayoutInflater mInflater=null;
	ProgressDialog pd;
	 AsyncTask<String, Void, String> loadMapfromAssetTask;
	 AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	 /**
	  * Wraps a listing list so it can come back through getLastNonConfigurationInstance;
	  * loadCitySearch casts that result to this type.
	  */
	 private static class LoadedList {
			private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
			LoadedList(ArrayList<HashMap<String, String>> cityList){
	        	this.cityList=cityList;
	        }
	 }
	/**
	 * Current featured listing list; it is replaced as a whole, never merged.
	 */
	ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String, String>>();
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlandingpage);
		
		// The launcher must supply these arrays under these keys; a missing extra comes back null.
		icons= getIntent().getIntArrayExtra("icons");
		icons_urls= getIntent().getStringArrayExtra("icon_url");
		titles= getIntent().getStringArrayExtra("title");
		labels= getIntent().getStringArrayExtra("label");
		headertitle=getIntent().getStringExtra("listtitle");
		ListView lv = getListView();
		header=(TextView) findViewById(R.id.listheader);
		header.setText(headertitle);
		tv = (TextView) findViewById(R.id.listheader);
		tv.setText(getIntent().getStringExtra("listtitle"));
		// The header banner is started only while MyConstant.ishometrack is false.
		if(MyConstant.ishometrack==false)
			startHClass();
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Returns to Index. FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an
				// existing Index, and finish() removes this one as well.
				Intent i = new Intent(Common_landingpage.this,Index.class);
				 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				
			}
		});
		
		lv.setAdapter(new ImageAdapter(this));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Keys are tested in order with equals, and the first match wins. A key that
				// matches none falls through to the header-title checks, then to the generic
				// listing screen. equals is called on the array entry, so each entry must be
				// non-null.
				if(icons_urls[position].equals("safetytips")){
					Intent i = new Intent(Common_landingpage.this, ConstantTextForSafety.class);
					i.putExtra("listtitle", "Safety Tips");
					i.putExtra("tablename", "");
					i.putExtra("type", "safetytest");
					startActivity(i);
				}else if(icons_urls[position].equals("helplines")){
					Intent i = new Intent(Common_landingpage.this, HelpLine.class);
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Airlines")){
					// Each airport key opens AirportList with its own Utils constant as the server
					// extra, plus a fixed list title.
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_AIRLINES);
					i.putExtra("listtitle", "Airlines");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Food_and_Shopping")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_FOOD_SHOPPING);
					i.putExtra("listtitle", "Food and Shopping");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Hotels")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_HOTELS);
					i.putExtra("flurry_event", "AIRPORT_HOTELS");
					i.putExtra("listtitle", "Hotels");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Taxis")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_TAXI);
					i.putExtra("listtitle", "Taxis");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT);
					i.putExtra("listtitle", "Airport");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Car_Rentals")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_RENTAL);
					i.putExtra("listtitle", "Car Rentals");
					startActivity(i);
				}else if(icons_urls[position].equals("Airport_Parking")){
					Intent i = new Intent(Common_landingpage.this, AirportList.class);
					i.putExtra("server", Utils.AIRPORT_PARKING);
					i.putExtra("listtitle", "Parking");
					startActivity(i);
				}else if(icons_urls[position].equals("Mono_Map")){
					
					// Copying needs mounted external storage. Otherwise a toast asks for a card
					// and nothing is started.
					if (isSdPresent())
					{ 
					String pdf_file_name= "Monorailmap.pdf";
					// The copy runs on a background thread, and the viewer is opened in
					// onPostExecute.
					loadMapfromAssetTask = new LoadPDFFromAssetsAsyncTask().execute(pdf_file_name);
					}else{
						Toast.makeText(getApplicationContext(), "Please Insert SDcard and try again", Toast.LENGTH_SHORT).show();
						
					}
				}else if(icons_urls[position].equals("Airport_Shuttles")){
					// Fixed web pages open through WebViewForAUrl, which receives the address and
					// heading in a Bundle.
					Intent i = new Intent(Common_landingpage.this, WebViewForAUrl.class);
					Bundle bd = new Bundle();
					bd.putString("url", "http://www.townpilot.example/Los_Vigas_Airport/shuttle.html");
					bd.putString("heading", "Airport Shuttles");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("Rental_Cars")){
					Intent i = new Intent(Common_landingpage.this, WebViewForAUrl.class);
					Bundle bd = new Bundle();
					bd.putString("url", "http://www.townpilot.example/Los_Vigas_Airport/index.html");
					bd.putString("heading", "Rental Cars");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("Taxis")){
					Intent i = new Intent(Common_landingpage.this, WebViewForAUrl.class);
					Bundle bd = new Bundle();
					bd.putString("url", "http://www.townpilot.example/Los_Vigas_Airport/taxi.html");
					bd.putString("heading", "Taxis");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("Mono_Rail")){
					startActivity(new Intent(Common_landingpage.this, NearByStopList.class));
				}else if(icons_urls[position].equals("hello_vegas")){
					
					Intent i=new Intent(Common_landingpage.this,WebViewForAUrl.class);
					Bundle bd=new Bundle();
					bd.putString("url", "http://apps.townpilot.example/HTML5/Android/RalreVel/HelloVegas/index.html"); 
					bd.putString("heading", "Hello Las Vegas");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("itineraries")){
					
					Intent i=new Intent(Common_landingpage.this,WebViewForAUrl.class);
					Bundle bd=new Bundle();
					bd.putString("url", "http://apps.townpilot.example/HTML5/Android/RalreVel/Itenary/index.html"); 
					bd.putString("heading", "Itineraries");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("tours")){
					startActivity(new Intent(Common_landingpage.this, TourLandingPageWithMore.class));
				}else if(icons_urls[position].equals("about_us")){
					Intent i=new Intent(Common_landingpage.this,WebViewForAUrl.class);
					Bundle bd=new Bundle();
					bd.putString("url", "http://www.townpilot.example"); 
					bd.putString("heading", "About us");
					i.putExtras(bd);
					startActivity(i);
				}else if(icons_urls[position].equals("tell_a_frd")){
					// The share text is built as HTML and converted with Html.fromHtml, so the
					// receiving app gets styled text with a bold first line.
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					StringBuffer sb = new StringBuffer();
					sb.append("<strong>");
					sb.append("I'm using TownPilot and it's awesome!");
					sb.append("</strong><br><br><br>");
					sb.append("sent from TownPilot Android app");
					emailIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Check out this one stop TownPilot App!");
					emailIntent.putExtra(
							android.content.Intent.EXTRA_TEXT, Html
									.fromHtml(sb.toString()));
					emailIntent.setType("text/html");
					try {
						// createChooser lets the user pick any app that handles text/html sends.
						// ActivityNotFoundException is caught and reported with a toast.
						startActivity(Intent.createChooser(emailIntent,
								"Sendmail..."));
					} catch (android.content.ActivityNotFoundException e) {

						Toast.makeText(Common_landingpage.this,
								R.string.toast_msg_no_email_client,
								Toast.LENGTH_SHORT).show();
					}
				}else if(icons_urls[position].equals("follow_us")){
					Intent i=new Intent(Common_landingpage.this,Followus.class);
					startActivity(i);
				}else if(icons_urls[position].equals("talk_us")){
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { "team@townpilot.example" });
					emailIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Bugs, Feature Requests TownPilot App");
					// message/rfc822 restricts matching apps to mail clients. This intent is
					// started directly, without a chooser.
					emailIntent.setType("message/rfc822");
					try {
						startActivity(emailIntent);
					} catch (android.content.ActivityNotFoundException e) {

						Toast.makeText(Common_landingpage.this,
								R.string.toast_msg_no_email_client,
								Toast.LENGTH_SHORT).show();
					}
				}
				
				else if(headertitle.equals("Things To Do")){
					// Things To Do rows also pass a search URL built from CS_URL, one keyword
					// picked at random, the city name and the publisher id. With 5 keywords,
					// nextInt(5) returns 0..4.
					Intent i=new Intent(Common_landingpage.this,PortAndLandListView.class);
					i.putExtra("server", icons_urls[position]);
					i.putExtra("flurry_event", "LANDING PAGE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", titles[position]);
					i.putExtra("citysearchurl", Reporter.CS_URL+Reporter.K_THINGS_TO_DO[new Random().nextInt(Reporter.K_THINGS_TO_DO.length)]+Reporter.CS_CITY_NAME+Reporter.PUBLISHER_ID);
					startActivity(i);	
				}
				else if(headertitle.equals("Shopping")){
					Intent i=new Intent(Common_landingpage.this,PortAndLandListView.class);
					i.putExtra("server", icons_urls[position]);
					i.putExtra("flurry_event", "LANDING PAGE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", titles[position]);
					// A failure while building the shopping URL is printed, and the screen still
					// opens without the citysearchurl extra.
					try {
						i.putExtra("citysearchurl",Reporter.CS_URL+Reporter.K_SHOPPING[new Random().nextInt(Reporter.K_SHOPPING.length)]+Reporter.CS_CITY_NAME+Reporter.PUBLISHER_ID);
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
					
					startActivity(i);	
				}else{
			
				// Any other key is passed unchanged as the server extra to the generic listing
				// screen, together with the row's title.
				Intent i=new Intent(Common_landingpage.this,PortAndLandListView.class);
				i.putExtra("server", icons_urls[position]);
				i.putExtra("flurry_event", "LANDING PAGE");
				i.putExtra("like", "NONE");
				i.putExtra("listtitle", titles[position]);
				startActivity(i);				}
			}
		});
	}
	/**
	 * Passes the h_cs WebView and Reporter.HomeLandingpage to NewHClass. The new instance is not
	 * stored.
	 */
	void startHClass(){
		WebView city_adv=(WebView) findViewById(R.id.h_cs);
		new NewHClass(Reporter.HomeLandingpage, city_adv);
	}
	/**
	 * Runs on every start, not only on creation, so a fetch can begin each time the activity
	 * becomes visible while online.
	 */
	public void onStart() {
		super.onStart();
		if(Utils.isDataConnected(this)){
			loadCitySearch();
		}
	}
	private void loadCitySearch() {
		// A non-null value is a list kept across a configuration change, and it is reused instead
		// of fetched again.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			
			RelativeLayout rl=(RelativeLayout) findViewById(R.id.recom);
			// The banner stays hidden until a result with at least two entries arrives.
			rl.setVisibility(View.INVISIBLE);
			int gettrackindex;
			// When gethomeTracker is 0, the first shopping keyword is used and index 0 is saved.
			// Otherwise getHomeNextIndex derives a new index from the stored one, and that index
			// picks the keyword and is saved back.
			if (Reporter.gethomeTracker() == 0) {
				String url = Reporter.K_SHOPPING[0];
				gettrackindex = 0;
				Reporter.setPresentIndex(gettrackindex);
				mTask = new CitySearchAsyncTask().execute(url);
				
			} else {
				
				int getpresentIndex = Reporter.getHomePresentIndex();
				 gettrackindex = Reporter.getHomeNextIndex(getpresentIndex);
				 String url = Reporter.K_SHOPPING[gettrackindex];
				Reporter.setHomePresentIndex(gettrackindex);
				
				mTask = new CitySearchAsyncTask().execute(url);
				
			}
			
			
		
			
		}else{
			
			citysearchlist = list.cityList;
			
		
			
			// Needs more than one listing. With size 3, advs_id is 0, 1 or 2, and the other two
			// entries form the you-may-like list.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				
				RelativeLayout rl=(RelativeLayout) findViewById(R.id.recom);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add=(TextView)findViewById(R.id.top_adv);
				citysearch_add.setVisibility(View.VISIBLE);
				
				advs_id = new Random().nextInt(citysearchlist.size());
				System.out.println("TESTING add"+ citysearchlist.toString());
				System.out.println("advs_id"+advs_id);
				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
				// The listener is attached only if the banner text is actually visible. isShown
				// checks the view and all of its parents.
				if (citysearch_add.isShown()) {
					
					rl.setOnClickListener(new AddsClicked(advs_id,
							citysearchlist));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i == advs_id)
						continue;
					listforyoumaylike.add(citysearchlist.get(i));
				}
				// AddsClicked later reads the full list back through a separate GetResult
				// instance.
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			
		

		
			}
		}
	
	

	}
	/**
	 * Opens the detail tabs for the listing at adv_position in the list it was constructed with.
	 * It holds its own reference, so reassigning the activity field does not change it.
	 */
	private class AddsClicked implements View.OnClickListener {

		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist=new ArrayList<HashMap<String, String>>();
		AddsClicked(int adv_position,ArrayList<HashMap<String, String>> newlist) {
			System.out.println("adv_position"+adv_position);
			this.adv_position = adv_position;
			this.citysearchlist=newlist;
			
		}

		@Override
		public void onClick(View arg0) {
			GetResult gr = new GetResult();
			// Copies the full featured list into the detail list slot before the detail screen
			// opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// Records the opened listing id. CitySearchAsyncTask checks it so the same listing is
			// not shown in the banner again right away.
			Reporter.sethomeLastUsedListing(citysearchlist.get(adv_position).get("listing_id"));
			Intent i = new Intent(Common_landingpage.this,
					TabMainForCity.class);
			i.putExtra("id",
					citysearchlist.get(adv_position)
							.get("listing_id"));
			System.out
					.println("The ads list id"
							+ citysearchlist
									.get(adv_position)
									.get("listing_id"));
			// sel_id is the banner index as a string. The two boolean extras are fixed values for
			// this banner path.
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
			

		}

	}

	
	
/**
 * Row count comes from icons.length, and row i shows icons[i] and labels[i].
 */
public class ImageAdapter extends BaseAdapter {
		
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
	
			// Stores the inflater in the activity's mInflater field, which getView uses.
			mInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return icons.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		   /**
		    * Shared across calls; getView reassigns it on every call before using it.
		    */
		   ViewHolder holder;
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when the list offers no recycled view. A recycled row carries
			// its ViewHolder in its tag, which avoids repeated findViewById lookups.
			if (convertView == null) {
				
				 convertView = mInflater.inflate(R.layout.row_for_selcetcity, null);


			        // Creates a ViewHolder and store references to the two children views
			        // we want to bind data to.
			        holder = new ViewHolder();
			        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			        holder.label = (TextView) convertView.findViewById(R.id.city_name);
			       
			     
			     
			     convertView.setTag(holder);

			}  else {		
				 holder = (ViewHolder) convertView.getTag();	
			}

			holder.icon.setImageResource(icons[position]);
			
			holder.label.setText(labels[position]);
			
			
			return convertView;
		}

		 class ViewHolder {
			ImageView icon;
			TextView label;
			
			
	    }
	}

    
    /**
     * Fetches featured listings for one keyword off the main thread, then fills the banner on the
     * main thread.
     */
    class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			
			// Request URL is CS_URL, then the keyword, the city name and the publisher id.
			String city_url=Reporter.CS_URL+params[0]+Reporter.CS_CITY_NAME+Reporter.PUBLISHER_ID; 
			LoadFeaturedList lcs=new LoadFeaturedList(city_url);

			return lcs.okClickedForFeaturedTrue();
		}
		
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			
			// A null result or a single result leaves the banner hidden, as loadCitySearch set it.
			if (result != null && result.size() > 1) {
				
				RelativeLayout rl=(RelativeLayout) findViewById(R.id.recom);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add=(TextView)findViewById(R.id.top_adv);
				citysearch_add.setVisibility(View.VISIBLE);
				
				// Example: with 4 results and a pick that matches the last opened listing, that
				// entry is removed and a new index is drawn from the 3 left, so the retry cannot
				// pick that same entry.
				advs_id = new Random().nextInt(result.size());
				// Avoid showing the same listing that was opened last time
				String listingId = Reporter.gethomeLastUsedListing();
				if (listingId != null && listingId.length() != 0) {
					if (listingId.equals(result.get(advs_id).get("listing_id"))) {
						result.remove(advs_id);
						advs_id = new Random().nextInt(result.size());
					}

				}

				citysearch_add.setText(result.get(advs_id).get("name"));
				if (citysearch_add.isShown()) {
					
					rl.setOnClickListener(new AddsClicked(advs_id,
							result));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < result.size(); i++) {
					if (i == advs_id)
						continue;
					listforyoumaylike.add(result.get(i));
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stored as the activity's current list.
				citysearchlist=result;
				
			}
		
		
		}
		
		
	}
    
    
    // Copies the bundled PDF to external storage once, then opens it in a viewer
    class LoadPDFFromAssetsAsyncTask extends
	AsyncTask<String, Void, String> {
    
    
    	/**
    	 * Shows an indeterminate progress dialog on the main thread before the copy; onPostExecute
    	 * dismisses it.
    	 */
    	protected void onPreExecute() {
    		pd = null;
    		pd = new ProgressDialog(Common_landingpage.this);
    		pd.setTitle("Please Wait ...");
    		pd.setMessage("Downloading Maps ...One time download only.");
    		pd.setIndeterminate(true);
    		pd.show();

    	}

    	@Override
    	protected String doInBackground(String... params) {
    		try {

    			AssetManager assetManager = getAssets();

    			String PATH = Environment.getExternalStorageDirectory()
    					+ "/chicago-pdf/";
    			File file = new File(PATH);
    			// Creates the folder on external storage if needed; the result is not checked.
    			file.mkdirs();
    			File outputFile = new File(file, params[0]);
    			// An existing file is reused as is, so each file name is copied only once.
    			if (outputFile.exists()) {

    			} else {

    				FileOutputStream fos = new FileOutputStream(
    						outputFile);
    				InputStream is = assetManager.open(params[0]);

    				// Copies in 1 KB chunks. read returns -1 at the end of the asset, and only
    				// len1 bytes of each chunk are written.
    				byte[] buffer = new byte[1024];
    				int len1 = 0;
    				while ((len1 = is.read(buffer)) != -1) {
    					fos.write(buffer, 0, len1);
    				}
    				fos.close();
    				is.close();
    			}
    		} catch (IOException e) {
    			// On an I/O error the partial file is deleted, so a later exists check does not
    			// treat it as complete.
    			new File(Environment.getExternalStorageDirectory() + "/chicago-pdf/", params[0]).delete();
    		}

    		// The file name is returned in every case, and onPostExecute decides by whether the
    		// file exists.
    		return params[0];

    	}

    	@Override
    	protected void onPostExecute(String file_name) {
    		if (pd != null) {
    			pd.dismiss();
    		}

    		String PATH = Environment.getExternalStorageDirectory()
    				+ "/chicago-pdf/" + file_name;
    		File file = new File(PATH);
    		// If the copy failed, the file is gone and nothing is opened.
    		if (file.exists()) {
    			Uri path = Uri.fromFile(file);
    			Intent intent = new Intent(Intent.ACTION_VIEW);
    			// Builds a file Uri with the PDF MIME type so that an installed PDF viewer can
    			// handle it. A missing viewer is reported with a toast.
    			intent.setDataAndType(path, "application/pdf");
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    			try {

    				startActivity(intent);

    			} catch (ActivityNotFoundException e) {
    				
    				Toast.makeText(Common_landingpage.this,
							"No Application Available to View PDF",
							Toast.LENGTH_SHORT).show();

    			}

    		}
    	}
    }
    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning it is readable and
     * writable.
     */
    public static boolean isSdPresent() {

		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
    
    
}
