/*
 * Shows a dining or nightlife menu built from parallel arrays passed in the starting intent, and
 * sends each row tap to a list screen chosen by that row's icon_url key. On each start with a data
 * connection, a background task fetches a featured-listing feed and picks one listing at random
 * for the banner. The other listings go to GetResult as the "you may also like" list, and a banner
 * tap opens the detail screen for the pick. When getLastNonConfigurationInstance returns a
 * LoadedList, its list is reused instead of fetching.
 */
package com.ralrevel;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.ralrevel.generaldbcalls.PortAndLandListView;
import com.ralrevel.newdetailforcity.TabMainForCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Landing_for_Dining_Nightlife extends ListActivity {
	/**
	 * The four arrays are read at the same row position: icons sets the row count, so labels and
	 * icons_urls must be at least as long as icons.
	 */
	int[] icons;
	String[] icons_urls;
	String[] titles;
	String[] labels;
	String headertitle;
	TextView tv;
	TextView header;
	/**
	 * Listings behind the banner; onPostExecute replaces this with the fetched result.
	 */
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	/**
	 * Index in the current listing list of the one shown in the banner.
	 */
	private int advs_id;
	String city_url;
	// Declare LayoutInflater
	LayoutInflater mInflater = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlandingpage);

		// Getting all the values passed from the intent
		icons = getIntent().getIntArrayExtra("icons");
		icons_urls = getIntent().getStringArrayExtra("icon_url");
		titles = getIntent().getStringArrayExtra("title");
		labels = getIntent().getStringArrayExtra("label");
		headertitle = getIntent().getStringExtra("listtitle");
		ListView lv = getListView();
		header = (TextView) findViewById(R.id.listheader);
		header.setText(headertitle);
		tv = (TextView) findViewById(R.id.listheader);
		tv.setText(getIntent().getStringExtra("listtitle"));

		// The home banner web view is loaded only when MyConstant.ishometrack is false.
		if(!MyConstant.ishometrack)
		{
			startHClass();
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				Intent i=new Intent(Landing_for_Dining_Nightlife.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// Set after the intent arrays are read, because getCount reads icons.length.
		lv.setAdapter(new ImageAdapter(this));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Rows are matched by the key string at the same position in icons_urls, not by
				// position, so a key that matches no branch does nothing on tap.
				if (icons_urls[position].equals("Dining_Nearby")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Restaurant");
					i.putExtra("flurry_event", "DINING.NEARBY");
					i.putExtra("like", "near");
					i.putExtra("sub_nearby", "DINNING");
					i.putExtra("listtitle", "Nearby");
					try
					{
						// Takes the next dining keyword in Reporter's rotation; any exception
						// while looking it up falls back to K_DINING[1]. The URL is CS_URL,
						// keyword, CS_CITY_NAME and PUBLISHER_ID joined with no separator added
						// here.
						int index = Reporter.getDiningPresentIndex();
						int nextarrayIndex = Reporter.getDiningNextIndex(index);
						String whatValueIs = Reporter.K_DINING[nextarrayIndex];
						city_url = Reporter.CS_URL+whatValueIs + Reporter.CS_CITY_NAME
								+Reporter.PUBLISHER_ID;
					}catch(Exception e)
					{
						city_url = Reporter.CS_URL+Reporter.K_DINING[1] + Reporter.CS_CITY_NAME
								+Reporter.PUBLISHER_ID;
						e.printStackTrace();
					}
					i.putExtra("citysearchurl", city_url);
					startActivity(i);
				} else if (icons_urls[position].equals("Dining_Cuisine")) {
					Intent i=new Intent(Landing_for_Dining_Nightlife.this,ConstantListView.class);
					i.putExtra("listtitle", "By Cuisine");
					i.putExtra("tablename", "Las_Vegas_Restaurant");
					i.putExtra("type", "By Cuisine");
					startActivity(i);
				} else if (icons_urls[position].equals("Dining_FoodType")) {
					Intent i=new Intent(Landing_for_Dining_Nightlife.this,ConstantListView.class);
					i.putExtra("listtitle", "By Food Type");
					i.putExtra("tablename", "Las_Vegas_Restaurant");
					i.putExtra("type", "By Food");
					startActivity(i);
				}
				else if (icons_urls[position].equals("Dining_PriceRange")) {
					Intent i=new Intent(Landing_for_Dining_Nightlife.this,ConstantListView.class);
					i.putExtra("listtitle", "By Price Range");
					i.putExtra("tablename", "Las_Vegas_Restaurant");
					i.putExtra("type", "By Price Range");
					startActivity(i);
				}  else if (icons_urls[position].equals("Dining_ReserveTable")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Restaurant");
					i.putExtra("flurry_event", "DINING.NEARBY");
					i.putExtra("like", "near");
					i.putExtra("reservetable", true);
					i.putExtra("listtitle", "Reserve a Table");
					try
					{
						// Same lookup and fallback as the nearby dining row, but this intent
						// carries reservetable and no sub_nearby.
						int index = Reporter.getDiningPresentIndex();
						int nextarrayIndex = Reporter.getDiningNextIndex(index);
						String whatValueIs = Reporter.K_DINING[nextarrayIndex];
						city_url = Reporter.CS_URL+whatValueIs + Reporter.CS_CITY_NAME
								+Reporter.PUBLISHER_ID;
					}catch(Exception e)
					{
						city_url = Reporter.CS_URL+Reporter.K_DINING[1] + Reporter.CS_CITY_NAME
								+Reporter.PUBLISHER_ID;
						e.printStackTrace();
					}
					i.putExtra("citysearchurl", city_url);
					startActivity(i);
				}else if (icons_urls[position].equals("NightLife_Nearby")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_NightLife");
					i.putExtra("flurry_event", "NIGHTLIFE");
					i.putExtra("subCategory", "");
					i.putExtra("listtitle", "Nearby");

					String whatValue;
					int index;
					// Picks a random nightlife keyword: nextInt(length) gives 0 to length-1, so
					// with 3 entries it gives 0, 1 or 2. A single entry uses index 0, and
					// K_NIGHTLIFE must hold at least one entry.
					if(Reporter.K_NIGHTLIFE.length > 1)
					{
						index = new Random().nextInt(Reporter.K_NIGHTLIFE.length);
					}
					else
					{
						index = 0;
					}
					whatValue = Reporter.K_NIGHTLIFE[index];
					i.putExtra("citysearchurl",Reporter.CS_URL+whatValue + Reporter.CS_CITY_NAME
							+Reporter.PUBLISHER_ID);
					startActivity(i);
				} else if (icons_urls[position].equals("NightLife_Bars")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_NightLife");
					i.putExtra("flurry_event", "NIGHTLIFE");
					i.putExtra("subCategory", "bars");
					i.putExtra("listtitle", "Bars & Pubs");
					startActivity(i);
				} else if (icons_urls[position].equals("NightLife_Dancing")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_NightLife");
					i.putExtra("flurry_event", "NIGHTLIFE");
					i.putExtra("subCategory", "dance");
					i.putExtra("listtitle", "Dancing");
					startActivity(i);
				} else if (icons_urls[position].equals("NightLife_Music")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_NightLife");
					i.putExtra("flurry_event", "NIGHTLIFE");
					i.putExtra("subCategory", "music");
					i.putExtra("listtitle", "Music");
					startActivity(i);
				} else if (icons_urls[position].equals("NightLife_Others")) {
					Intent i = new Intent(Landing_for_Dining_Nightlife.this,
							PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_NightLife");
					i.putExtra("flurry_event", "NIGHTLIFE");
					i.putExtra("subCategory", "others");
					i.putExtra("listtitle", "Others");
					startActivity(i);
				} else if (icons_urls[position].equals("NightLife_Price")) {
					// Nightlife price range is served by ConstantListView from the nightlife
					// table, like the dining filter rows.
					Intent i=new Intent(Landing_for_Dining_Nightlife.this,ConstantListView.class);
					i.putExtra("listtitle", "By Price Range");
					i.putExtra("tablename", "Las_Vegas_NightLife");
					i.putExtra("type", "By Price Range");
					startActivity(i);
				} else if (icons_urls[position].equals("Dining_Special")) {
				} else if (icons_urls[position].equals("Dining_Special")) {
				}
				

			}

		});
	}
	
	void startHClass()
	{
		// Loads the home banner into the h_cs web view through NewHClass.
		WebView city_adv=(WebView)findViewById(R.id.h_cs);
		new NewHClass(Reporter.HomeLandingpage,city_adv);
	}

	/**
	 * onStart also runs when returning from a child screen, so the banner is reloaded and picked
	 * again on each return while connected.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		//Variable to check if phone is connected to internet or not.
		boolean isConnectedToInternet = Utils.isDataConnected(this);
		//Load CitySearch only when connected.
		if(isConnectedToInternet){
			loadCitySearch();
		}		
	}

	private void loadCitySearch() {		
		// Load stored Data.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		// With no retained list, the banner is hidden until the fetch finishes. If the home
		// tracker is 0, the first dining keyword is used; otherwise the home rotation advances and
		// the new index is stored, so the next start uses the following keyword.
		if(list == null){
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.recom);
			rl.setVisibility(View.INVISIBLE);
			String whatValue;
			if(Reporter.gethomeTracker() == 0)
			{
				whatValue = Reporter.K_DINING[0];
				Reporter.setPresentIndex(0);
			}
			else
			{
				int getpresentIndex = Reporter.getHomePresentIndex();
				int getIndex = Reporter.getHomeNextIndex(getpresentIndex);
				whatValue = Reporter.K_DINING[getIndex];
				Reporter.setHomePresentIndex(getIndex);
			}
			// The result is handled in onPostExecute on the UI thread.
			mTask = new CitySearchAsyncTask().execute(whatValue);
		}else{
			// set city search from the retained data...
			citysearchlist = list.cityList;
			// Fewer than two listings leaves the banner as it is and attaches no listener.
			if(citysearchlist == null || citysearchlist.size() <= 1)
				return;
			else{
				RelativeLayout rl = (RelativeLayout)findViewById(R.id.recom);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.top_adv);
				citysearch_add.setVisibility(View.VISIBLE);

				// Random banner pick: with 4 listings advs_id is 0 to 3, and the other three
				// become the "you may also like" list.
				advs_id = new Random().nextInt(citysearchlist.size());
				System.out.println("TESTING add" + citysearchlist.toString());
				System.out.println("advs_id"+ advs_id);
				citysearch_add.setText(citysearchlist.get(advs_id).get(
						"name"));			
				// setting listener for 2nd part add and filling 3rd part with add list
				if(citysearch_add.isShown()){
					rl.setOnClickListener(new AddsClicked(advs_id, citysearchlist));					
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

				// Copies every listing except the banner pick.
				for (int i = 0; i < citysearchlist.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(citysearchlist.get(i));
					}
				}

				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(citysearchlist);
				gr.setForyoumaylikeList(listforyoumaylike);
			}
		}
	}
	
	/**
	 * Holder for a listing list retained across a configuration change.
	 */
	private static class LoadedList{
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();
		
		LoadedList(ArrayList<HashMap<String, String>> cityList){
			this.cityList = cityList;
		}
	}

	/**
	 * Keeps the index and list it was built with, so a later reassignment of the activity's list
	 * field does not change what a tap opens.
	 */
	private class AddsClicked implements View.OnClickListener {

		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist ;

		AddsClicked(int adv_position, ArrayList<HashMap<String, String>> newlist) {
			System.out.println("adv_position" + adv_position);
			this.adv_position = adv_position;
			citysearchlist = newlist;
		}

		@Override
		public void onClick(View v) {
			GetResult gr = new GetResult();
			// Copies the featured list stored earlier through setCitySearchOnlyTrueList into the
			// detail list before the detail screen opens.
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			// Records the tapped listing id; onPostExecute uses it to avoid showing that listing
			// in the banner next time.
			Reporter
			.sethomeLastUsedListing(citysearchlist.get(adv_position)
					.get("listing_id"));

			Intent i = new Intent(Landing_for_Dining_Nightlife.this,
					TabMainForCity.class);
			i.putExtra("id", citysearchlist.get(adv_position).get(
					"listing_id"));
			System.out.println("The ads list id"
					+ citysearchlist.get(adv_position).get("listing_id"));
			i.putExtra("sel_id", String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}

	}

	class CitySearchAsyncTask extends
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			// Builds the feed URL in the same keyword-between-base-and-city shape as the row
			// handlers.
			String city_url = Reporter.CS_URL+params[0] + Reporter.CS_CITY_NAME
					+Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);

			return lcs.okClickedForFeaturedTrue();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// A null result or one with at most one listing keeps the banner hidden, as
			// loadCitySearch left it.
			if (result == null || result.size() <= 1)
				return;
			else {
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.recom);
				rl.setVisibility(View.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.top_adv);
				citysearch_add.setVisibility(View.VISIBLE);
				advs_id = new Random().nextInt(result.size());
				String listingId = Reporter.gethomeLastUsedListing();

				// Avoid showing the same listing as last time
				if (listingId != null && listingId.length() != 0) {
					if (listingId.equals(result.get(advs_id).get(
							"listing_id"))) {
						result.remove(advs_id);
						advs_id = new Random().nextInt(result.size());
					}
				}

				citysearch_add.setText(result.get(advs_id).get(
						"name"));
				// setting listener for 2nd part add and filling 3rd part with
				// add list
				if (citysearch_add.isShown()) {
					rl.setOnClickListener(new AddsClicked(advs_id, result));
				}
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < result.size(); i++) {
					if (i != advs_id) {
						listforyoumaylike.add(result.get(i));
					}
				}

				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Stores the result so the field matches what the banner shows.
				citysearchlist = result;
			}
		}
	}

	/**
	 * Adapter over the intent arrays; getItem and getItemId both return the position itself.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		// Constructor
		public ImageAdapter(Context c) {
			mContext = c;
			// Sets the activity's mInflater as a side effect; getView inflates rows with it.
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Check if the view already exists
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.row_for_dining_nightlife, null);

				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);

				holder.label = (TextView) convertView
						.findViewById(R.id.city_name);

				// Using setTag and getTag we can avoid invoking the
				// findViewById() method which is time consuming
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Icons and labels are read by position for both new and recycled rows, so a recycled
			// row shows the current position's data.
			holder.icon.setImageResource(icons[position]);
			holder.label.setText(labels[position]);

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView label;
		}
	}

}
