/*
 * Shows the home screen: a grid of category tiles that each launch another screen, plus a banner
 * that features one listing fetched from a search feed. onCreate wires the search and location
 * buttons and starts Task_Loadhomescreen, which builds the ImageAdapter and attaches it to the
 * grid. It also installs one click handler whose switch maps each grid position to a target screen
 * and its extras. onStart calls loadCitySearch when data is connected. CitySearchAsyncTask fetches
 * listings off the UI thread, and its onPostExecute picks one at random for the banner and wires
 * AddsClicked to open its detail. The fields citysearchlist and advs_id carry the banner state
 * between loadCitySearch and that callback.
 */
package com.ralrevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevel.generaldbcalls.PortAndLandListView;
import com.ralrevel.generalwebviews.WebViewForAUrl;
import com.ralrevel.mystuff.MyStuff;
import com.ralrevel.newdetailforcity.TabMainForCity;
import com.ralrevel.poker.PokerLandingPageList;
import com.ralrevel.settings.NewLocationSetting;
import com.ralrevel.stay.ConstantListViewForStay;
import com.ralrevel.trafficcam.NewTrafficParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Grid positions and the cases of the click switch must stay in step with Utils.HOME_ICON and
 * Utils.HOME_LABELS, since the adapter draws tile N from index N and the switch launches by that
 * same N.
 */
public class Index extends Activity {
	
	GridView gv;
	/**
	 * Icon resource ids, one per tile; its length sets the grid's item count.
	 */
	int[] iconshome;
	/**
	 * Built in Task_Loadhomescreen's background step and attached to the grid in its
	 * onPostExecute, so it is null until that task has run.
	 */
	ImageAdapter g_adp;
	TelephonyManager tm;
	/**
	 * The application object, cast in onCreate; the app's Application class must be MyConstant or
	 * the cast throws.
	 */
	MyConstant constant;
	// for search adv-------Start------------------
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	/**
	 * Latest banner listings, replaced by CitySearchAsyncTask.onPostExecute or taken from a
	 * retained LoadedList.
	 */
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Index into the banner list of the listing currently shown.
	 */
	private int advs_id;
	// --------End------------------------------
	LayoutInflater mInflater = null;
	/**
	 * Lat/lon pair read once in onCreate; cases 11 and 41 use it, so later changes to the stored
	 * location reach them only after the activity is recreated.
	 */
	private String[] gpsargs;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_grid_home);
		gv = (GridView) findViewById(R.id.gridview);
		iconshome = Utils.HOME_ICON;
		tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		constant = (MyConstant) getApplicationContext();
		// Clears the back-to-search flag each time the home screen is created.
		constant.setBackToSearchOrAddPlaces(false);
		
		gpsargs = getGPSForNYCOnly();

		// ----------------------to get the device density--------------
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are locked to portrait; other densities keep the default
		// orientation handling.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The static MyConstant.ishometrack flag gates the banner web view set up in startHClass;
		// when it is true that setup is skipped.
		if (!MyConstant.ishometrack) {
			startHClass();
		}

		// The grid stays empty until this task posts its adapter back on the UI thread.
		new Task_Loadhomescreen().execute();
		View searchbtn = findViewById(R.id.sc_button);
		searchbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Index.this, SearchByName.class);
				// Passes next as the string "1" for SearchByName to read.
				i.putExtra("next", "1");
				startActivity(i);
			}
		});
		View locbtn = findViewById(R.id.loc_button);
		locbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Index.this, NewLocationSetting.class);
				startActivity(i);
			}
		});

		// A single listener serves the whole grid; the field i is reused by each case that builds
		// an Intent with extras.
		gv.setOnItemClickListener(new OnItemClickListener() {
			Intent i;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions 0 to 42 each have a case. Most cases follow one of three shapes:
				// Common_landingpage with icon, url, title and label arrays; PortAndLandListView
				// with a server key, an analytics event name and often a search url; or
				// WebViewForAUrl with a url and heading bundle.
				switch (position) {
				case 0:
					startActivity(new Intent(Index.this, MyStuff.class));
					break;
				
				case 1:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.TOURS_ICON);
					i.putExtra("icon_url", Utils.TOURS_URL);
					i.putExtra("title", Utils.TOURS_TITLS);
					i.putExtra("label", Utils.TOURS_LABELS);
					i.putExtra("listtitle", "Tourism");
					startActivity(i);
					break;
				case 2:
					// Dining and Nightlife share Landing_for_Dining_Nightlife and differ only in
					// the arrays and title they pass.
					i = new Intent(Index.this, Landing_for_Dining_Nightlife.class);
					i.putExtra("icons", Utils.DINING_LANDING_ICONS);
					i.putExtra("icon_url", Utils.DINING_URL);
					i.putExtra("title", Utils.DINING_TITLS);
					i.putExtra("label", Utils.DINING_LABELS);
					i.putExtra("listtitle", "Dining");
					startActivity(i);
					break;
				case 3:
					i = new Intent(Index.this, Landing_for_Dining_Nightlife.class);
					i.putExtra("icons", Utils.NIGHTLIFE_LANDING_ICONS);
					i.putExtra("icon_url", Utils.NIGHTLIFE_URL);
					i.putExtra("title", Utils.NIGHTLIFE_TITLS);
					i.putExtra("label", Utils.NIGHTLIFE_LABELS);
					i.putExtra("listtitle", "Nightlife");
					startActivity(i);
					break;
				case 4:
					i = new Intent(Index.this, ConstantListViewForStay.class);
					i.putExtra("listtitle", "Stay");
					// Stay passes a server key and a type, with no search url.
					i.putExtra("server", "Las_Vegas_STAY"); i.putExtra("type","Stay");

					startActivity(i);

					break;
				
				case 5: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", Utils.COFFEE);
					i.putExtra("flurry_event", "COFFEE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Coffee Shops");
					i.putExtra("icon","coffee");	
					
						// Picks one keyword from Reporter.K_COFFEE_SHOPS for the search url. With
						// more than one entry, a random index in [0, length) is drawn; otherwise
						// index 0 is read, so the array must hold at least one entry. With four
						// keywords, nextInt(4) returning 2 selects the third. Later cases repeat
						// this pattern with other keyword arrays.
						int number_keyword =Reporter.K_COFFEE_SHOPS.length;
						int keywordindex = 0;
						if(number_keyword>1){
							Random rand = new Random();
							keywordindex= rand.nextInt(Reporter.K_COFFEE_SHOPS.length);
						}
						String whatValue = Reporter.K_COFFEE_SHOPS[keywordindex];
						// The url is CS_URL, the keyword, CS_CITY_NAME and PUBLISHER_ID joined
						// with no separators, so each part must carry its own delimiters.
						String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					startActivity(i);
					break;
				}
				case 6:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.THINGS_LANDING_ICONS);
					i.putExtra("icon_url", Utils.THINGS_URL);
					i.putExtra("title", Utils.THINGS_TITLS);
					i.putExtra("label", Utils.THINGS_LABELS);
					i.putExtra("listtitle", "Things To Do");
					startActivity(i);
					break;
	
				case 7: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Wifi");
					i.putExtra("flurry_event", "WIFI");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "WiFi");
					
					// Same random keyword pick, here from Reporter.K_Wifi.
					int number_keyword =Reporter.K_Wifi.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_Wifi.length);
					}
					String whatValue = Reporter.K_Wifi[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					startActivity(i);
					break;
				}
				
				case 8:
						startActivity(new Intent(Index.this, PokerLandingPageList.class));
					break;
				case 9:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.TRANSIT_ICON);
					i.putExtra("icon_url", Utils.TRANSIT_URL);
					i.putExtra("title", Utils.TRANSIT_TITLS);
					i.putExtra("listtitle", "Transit");
					i.putExtra("label", Utils.TRANSIT_LABELS);
					startActivity(i);
					break;
				case 10: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Extra_Las_Vegas_Family_Activities");
					i.putExtra("flurry_event", "FAMILY");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Family");
					
					// Family draws its keyword from Reporter.K_CROSSSTREETFINDER.
					int number_keyword =Reporter.K_CROSSSTREETFINDER.length;
					int keywordindex = 0;
					if(number_keyword>1){
					Random rand = new Random();
					keywordindex= rand.nextInt(Reporter.K_CROSSSTREETFINDER.length);
						
					}
					String whatValue = Reporter.K_CROSSSTREETFINDER[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					startActivity(i);
					break;
				}
				case 11:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle bd = new Bundle();
					// Current coordinates are read at tap time, while gpsargs was read in
					// onCreate; the url sends the cached pair as lat and lon and this pair as
					// curlat and curlon.
					String lat_lon []=getGPSForDB();
					bd.putString("url","http://portal-one.example/HTML5/Android/Movies/index.php?lat="+gpsargs[0]+"&lon="+gpsargs[1]+"&city=las_vegas&curlat="+lat_lon[0]+"&curlon="+lat_lon[1]);
					bd.putString("heading", "Movies");
					i.putExtras(bd);
					startActivity(i);

					break;
				case 12:
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Extra_Las_Vegas_Wedding");
					i.putExtra("flurry_event", "WEDDING");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Wedding");
					startActivity(i);
					break;

				case 13: {
					i = new Intent(Index.this, PortAndLandListView.class);
					// Sight Seeing passes the coffee icon extra and draws its keyword from
					// Reporter.K_THINGS_TO_DO.
					i.putExtra("server", Utils.SITESEEING);
					i.putExtra("flurry_event", "SIGHTSEEING");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Sight Seeing");
					i.putExtra("icon","coffee");
					//citysearchurl
					int number_keyword =Reporter.K_THINGS_TO_DO.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_THINGS_TO_DO.length);
					}
					String whatValue = Reporter.K_THINGS_TO_DO[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 14: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Casino");
					i.putExtra("flurry_event", "CASINO");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Casino");
					
					// Casino draws its keyword from Reporter.K_SAFTEY.
					int number_keyword =Reporter.K_SAFTEY.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_SAFTEY.length);
					}
					String whatValue = Reporter.K_SAFTEY[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 15:
					startActivity(new Intent(Index.this,NewTrafficParser.class));
					break;

				

				case 16:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.SHOPPING_ICON);
					i.putExtra("icon_url", Utils.SHOPPING_URL);
					i.putExtra("title", Utils.SHOPING_TITLS);
					i.putExtra("label", Utils.SHOPING_LABELS);
					i.putExtra("listtitle", "Shopping");					
					startActivity(i);
					break;
					
				case 17: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Laundromates");
					i.putExtra("flurry_event", "LAUNDROMATS");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Laundromats");
					
					// Laundromats draws its keyword from Reporter.K_AIRPORTS.
					int number_keyword =Reporter.K_AIRPORTS.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_AIRPORTS.length);
					}
					String whatValue = Reporter.K_AIRPORTS[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;	
				}
					
					
				case 18:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle bd_ = new Bundle();
					String lat_lon_ []=getGPSForDB(); 
					// Events sends only the tap-time coordinates; the city and date range are
					// already url-encoded in the string.
					bd_.putString("url", "http://portal-one.example/HTML5/Android/Events/index.php?lat="+lat_lon_[0]+"&lon="+lat_lon_[1]+"&city=las%20vegas&dateTxt=This%20Week");
					bd_.putString("heading", "Events");
					i.putExtras(bd_);
					startActivity(i);
					break;
					
				case 19: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Dry_Cleaners");
					i.putExtra("flurry_event", "DRYCLEANERS");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Dry Cleaners");
					
					int number_keyword =Reporter.K_MYPLACE.length;
					int keywordindex = 0;
					if(number_keyword>1){
					Random rand = new Random();
					keywordindex= rand.nextInt(Reporter.K_MYPLACE.length);
						
					}
					String whatValue = Reporter.K_MYPLACE[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;	
				}
					
				case 20:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle argu = new Bundle();
					argu.putString("url", "http://portal-one.example/HTML5/Android/RalreVel/Craigslist/index.php");
					argu.putString("heading", "Craigslist");
					i.putExtras(argu);
					startActivity(i);
					break;	

				case 21:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle b = new Bundle();
					// Weather loads a url held in Utils instead of one built here.
					b.putString("url", Utils.WEATHERURL);
					b.putString("heading", "Weather");
					i.putExtras(b);
					startActivity(i);

					break;

				case 22:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle bnews = new Bundle();					
					bnews.putString("url","http://portal-one.example/HTML5/Android/News/index.php?geoid=30");
					bnews.putString("heading", "News");
					i.putExtras(bnews);
					startActivity(i);
					break;
					

				case 23:
					i = new Intent(Index.this, PortAndLandListView.class);
					// Parking, like cases 12 and 29, passes no search url.
					i.putExtra("server", Utils.PARKINGNEW);
					i.putExtra("flurry_event", "PARKING");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Parking");
					startActivity(i);
					break;

				

				case 24: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Hospital");
					i.putExtra("flurry_event", "MEDICALSERVICES");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Hospitals");
					
					// Hospitals and Pharmacies both draw their keyword from Reporter.K_PHARMACY.
					int number_keyword =Reporter.K_PHARMACY.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_PHARMACY.length);
					}
					String whatValue = Reporter.K_PHARMACY[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 25: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Pharmacy");
					i.putExtra("flurry_event", "PHARMACY");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Pharmacies");
					
					int number_keyword =Reporter.K_PHARMACY.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_PHARMACY.length);
					}
					String whatValue = Reporter.K_PHARMACY[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 26:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.AIRPORT_ICON);
					i.putExtra("icon_url", Utils.AIRPORT_URL);
					i.putExtra("title", Utils.AIRPORT_TITLS);
					i.putExtra("label", Utils.AIRPORT_LABELS);
					i.putExtra("listtitle", "Airports");
					startActivity(i);
					break;

				case 27:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.KIDS_ICON);
					i.putExtra("icon_url", Utils.KIDS_URL);
					i.putExtra("title", Utils.KIDS_TITLS);
					i.putExtra("label", Utils.KIDS_LABELS);
					i.putExtra("listtitle", "Kids");
					startActivity(i);
					break;

				case 28:
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server",Utils.BANK);
	                // Banks also pass a tab_event extra, as cases 36 and 39 do.
	                i.putExtra("tab_event", "BANK");
	                i.putExtra("flurry_event", "BANK");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Banks & ATMs");
					String cs_url="";
					// Banks do not pick at random. Reporter supplies the present bank index and
					// the next index from it, and that entry of K_BANKS is used. Any exception in
					// those steps falls back to the entry at index 1, so K_BANKS needs at least
					// two entries for the fallback itself to succeed.
					try{  					
						int index =Reporter.getBankPresentIndex();
						int nextarrayIndex =Reporter.getBankNextIndex(index);
						String whatValueIs=Reporter.K_BANKS[nextarrayIndex];
						cs_url=Reporter.CS_URL+ whatValueIs+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;    					
					}catch(Exception e){
						cs_url=Reporter.CS_URL+ Reporter.K_BANKS[1]+Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
						e.printStackTrace();
					} 
					
	                
	                i.putExtra("citysearchurl", cs_url);	                
					startActivity(i);
					break;

				case 29:
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Health_N_Fitness_Clubs");
					i.putExtra("flurry_event", "FITNESSCLUB");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Fitness Clubs");
					startActivity(i);
					break;

				case 30: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", Utils.ART);
					i.putExtra("flurry_event", "ART_GALLERIES");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Art Galleries");
					
					int number_keyword =Reporter.K_ART.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_ART.length);
					}
					String whatValue = Reporter.K_ART[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 31: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Free");
					i.putExtra("flurry_event", "FREE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Free");;
					
					int number_keyword =Reporter.K_FREE.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_FREE.length);
					}
					String whatValue = Reporter.K_FREE[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 32: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Museums");
					i.putExtra("flurry_event", "MUSEUM");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Museums");
					
					// Museums, Amusement Places and Car Services draw from Reporter.K_FREE, as
					// Free does.
					int number_keyword =Reporter.K_FREE.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_FREE.length);
					}
					String whatValue = Reporter.K_FREE[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 33:
					i = new Intent(Index.this, Common_landingpage.class);
					i.putExtra("icons", Utils.SAFETY_ICON);
					i.putExtra("icon_url", Utils.SAFETY_URL);
					i.putExtra("title", Utils.SAFETY_TITLS);
					i.putExtra("listtitle", "Safety");
					i.putExtra("label", Utils.SAFETY_LABELS);
					startActivity(i);
					break;
				case 34: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Amusement_Places");
					i.putExtra("flurry_event", "AMUSMENTPLACE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Amusement Places");
					
					int number_keyword =Reporter.K_FREE.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_FREE.length);
					}
					String whatValue = Reporter.K_FREE[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}
				case 35:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle bd_lic = new Bundle();
					bd_lic.putString("url","http://portal-one.example/HTML5/Android/Jobs/index.php?cityname=las%20vegas");
					bd_lic.putString("heading", "Jobs");
					i.putExtras(bd_lic);
					startActivity(i);
					break;

				case 36: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Car_Rental");
					i.putExtra("tab_event", "CARRENTALS");
					i.putExtra("flurry_event", "CARRENTALS");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Car Services");
					
					int number_keyword =Reporter.K_FREE.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_FREE.length);
					}
					String whatValue = Reporter.K_FREE[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 37: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Recreation_Golf_Course");
					i.putExtra("flurry_event", "GOLFCOURSE");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Golf Courses");
					
					// Golf Courses, Shows and Quick Bites draw their keyword from
					// Reporter.K_EVENTS.
					int number_keyword =Reporter.K_EVENTS.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_EVENTS.length);
					}
					String whatValue = Reporter.K_EVENTS[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 38: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", Utils.SHOWS);
					i.putExtra("flurry_event", "SHOWS");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Shows");
					
					int number_keyword =Reporter.K_EVENTS.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_EVENTS.length);
					}
					String whatValue = Reporter.K_EVENTS[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}
					
				case 39: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", Utils.BAKERIES);
					i.putExtra("tab_event", "BAKERIES");
					i.putExtra("flurry_event", "BAKERIES");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Quick Bites");
					
					int number_keyword =Reporter.K_EVENTS.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_EVENTS.length);
					}
					String whatValue = Reporter.K_EVENTS[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}

				case 40: {
					i = new Intent(Index.this, PortAndLandListView.class);
					i.putExtra("server", "Las_Vegas_Shopping_Florist");
					i.putExtra("flurry_event", "FLORISTS");
					i.putExtra("like", "NONE");
					i.putExtra("listtitle", "Florists");
					
					// Florists draw their keyword from Reporter.K_INSPECTION.
					int number_keyword =Reporter.K_INSPECTION.length;
					int keywordindex = 0;
					if(number_keyword>1){
						Random rand = new Random();
						keywordindex= rand.nextInt(Reporter.K_INSPECTION.length);
					}
					String whatValue = Reporter.K_INSPECTION[keywordindex];
					String city_url = Reporter.CS_URL+ whatValue+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
					i.putExtra("citysearchurl",city_url );
					
					startActivity(i);
					break;
				}
					
					
				case 41:
					i = new Intent(Index.this, WebViewForAUrl.class);
					Bundle bwiki = new Bundle();
					// Nearby Wiki uses only the coordinates cached in gpsargs, on a second host.
					bwiki.putString("url","http://portal-two.example/HTML5/Android/Wiki/index.php?lat="+gpsargs[0]+"&lon="+gpsargs[1]);
					bwiki.putString("heading", "Nearby Wiki");
					i.putExtras(bwiki);
					startActivity(i);
					break;



				case 42:
					// The Intent and its bundle are created on the same line.
					i = new Intent(Index.this, WebViewForAUrl.class);				Bundle bapar = new Bundle();
					bapar.putString("url", "http://portal-one.example/HTML5/Android/RalreVel/Apartments/index.php");
					bapar.putString("heading", "Apartments");
					i.putExtras(bapar);
					startActivity(i);
					break;

				}

			}
		});

	}
	
	/**
	 * Reads the coordinate pair through Utils.gPSArrayForNYCOnly from the same preferences file
	 * getGPSForDB uses; callers read elements 0 and 1.
	 */
	private String[] getGPSForNYCOnly(){
		SharedPreferences pref = getSharedPreferences("twitprefsbangaluru",MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(pref);
	}

	/**
	 * Fills the banner. With no retained LoadedList, it hides the banner, advances Reporter's home
	 * keyword index and starts CitySearchAsyncTask with the K_DINING keyword at the new index; the
	 * banner reappears only if that task gets enough results. With a retained list, it redraws the
	 * banner at once from that list.
	 */
	private void loadCitySearch() {// loads the adv shown on top
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();
		if (list == null) {
			RelativeLayout recomLay = (RelativeLayout) findViewById(R.id.recom);
			// INVISIBLE rather than GONE, so the layout keeps its space while the fetch runs.
			recomLay.setVisibility(RelativeLayout.INVISIBLE);
			String whatValue="";
			// Both branches advance the index the same way. Each reads the present index, asks
			// Reporter for the next one, uses that K_DINING entry and stores the index back, so
			// each call features the following keyword.
			if (Reporter.gethomeTracker() == 0) {				
				int getpresentIndex=Reporter.getHomePresentIndex();
				System.out.println("gGEtpresentIndex"+getpresentIndex);				
				int getIndex=Reporter.getHomeNextIndex(getpresentIndex);
				whatValue=Reporter.K_DINING[getIndex];
				Reporter.setHomePresentIndex(getIndex);
			} else {
				int getpresentIndex=Reporter.getHomePresentIndex();
				int getIndex=Reporter.getHomeNextIndex(getpresentIndex);
				whatValue=Reporter.K_DINING[getIndex];
				Reporter.setHomePresentIndex(getIndex);
			}
			// The running task is kept in mTask.
			mTask = new CitySearchAsyncTask().execute(whatValue);
		} else {
			citysearchlist = list.cityList;
			// More than one listing is needed: one goes in the banner and the rest feed the
			// you-may-like list.
			if (citysearchlist != null && citysearchlist.size() > 1) {
				RelativeLayout recomLay = (RelativeLayout) findViewById(R.id.recom);
				recomLay.setVisibility(RelativeLayout.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.top_adv);
				citysearch_add.setVisibility(TextView.VISIBLE);
				// Unlike the network path, this redraw does not skip the last listing opened from
				// the banner.
				advs_id = new Random().nextInt(citysearchlist.size());
				System.out.println("TESTING add" + citysearchlist.toString());
				System.out.println("advs_id" + advs_id);
				citysearch_add.setText(citysearchlist.get(advs_id).get("name"));
				// The click listener is attached only if the text view reports itself shown, which
				// requires it and every ancestor to be visible and attached to a window.
				if(citysearch_add.isShown())
					recomLay.setOnClickListener(new AddsClicked(advs_id,citysearchlist));
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				
				// Copies every listing except the featured one.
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
	 * Current coordinates from the shared preferences via Utils.gPSArray, read fresh on each call.
	 */
	private String[] getGPSForDB() {
		SharedPreferences pref = getSharedPreferences("twitprefsbangaluru",MODE_PRIVATE);
		return Utils.gPSArray(pref);
	}
	
	
	/**
	 * Holds a fetched listing list so it can be handed back through
	 * getLastNonConfigurationInstance.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> lcsplist) {
			cityList = lcsplist;
		}
	}

	/**
	 * Passes the banner web view and Reporter.HomeLandingpage to NewHClass; the new object is not
	 * kept in a field.
	 */
	void startHClass() {
		WebView city_adv = (WebView) findViewById(R.id.h_cs);
		new NewHClass(Reporter.HomeLandingpage, city_adv);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start with a connection, so returning to this screen advances the dining
		// keyword and fetches a new banner; without a connection the banner is left as it was.
		if (Utils.isDataConnected(this)) {
			loadCitySearch();
		}

	}

	/**
	 * Fetches featured listings for one keyword off the UI thread and draws the banner from them.
	 */
	class CitySearchAsyncTask extends
			AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				String... params) {
			// params[0] is the keyword passed by loadCitySearch; the url is built the same way as
			// in the grid cases.
			String city_url = Reporter.CS_URL+ params[0]+ Reporter.CS_CITY_NAME+ Reporter.PUBLISHER_ID;
			LoadFeaturedList lcs = new LoadFeaturedList(city_url);
			// The returned list, which may be null, goes straight to onPostExecute.
			return lcs.okClickedForFeaturedTrue();
		}

		@Override
		protected void onPostExecute(
				ArrayList<HashMap<String, String>> result) {

			// Null, empty or single-entry results leave the banner hidden.
			if (result != null && result.size() > 1) {
				RelativeLayout recomLay = (RelativeLayout) findViewById(R.id.recom);
				recomLay.setVisibility(RelativeLayout.VISIBLE);
				TextView citysearch_add = (TextView) findViewById(R.id.top_adv);
				citysearch_add.setVisibility(TextView.VISIBLE);
				// Picks a random listing. If its listing_id equals the last one opened from the
				// banner, that entry is removed and a new pick is made from the rest. For example,
				// with five results and advs_id 3 matching, the list shrinks to four and
				// nextInt(4) chooses again. Because the size was above one, at least one entry
				// remains.
				advs_id = new Random().nextInt(result.size());
				String listingId=Reporter.gethomeLastUsedListing();
				if(listingId!=null && listingId.length()!=0){
					if(listingId.equals(result.get(advs_id).get("listing_id"))){
						//if the ads is same we are replacing it
						result.remove(advs_id);
						advs_id =new Random().nextInt(result.size());
					}
				}
				// advs_id now indexes the possibly shortened list, the same list handed to
				// AddsClicked, so position and list stay in step.
				citysearch_add.setText(result.get(advs_id).get("name"));
				if(citysearch_add.isShown())
				recomLay.setOnClickListener(new AddsClicked(advs_id,result));
				ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();
				
				for(int i=0;i<result.size();i++){						
					if(i!=advs_id){
						listforyoumaylike.add(result.get(i));
					}
				}
				GetResult gr = new GetResult();
				gr.setCitySearchOnlyTrueList(result);
				gr.setForyoumaylikeList(listforyoumaylike);
				// Kept in the field so later code sees the list with any removal applied.
				citysearchlist = result;					

			}
		}
	}

	/**
	 * Opens the detail screen for the featured listing. It holds its own list reference, so a
	 * later banner refresh does not change which listing an earlier listener opens.
	 */
	private class AddsClicked implements OnClickListener{

		private int adv_position;
		ArrayList<HashMap<String, String>> citysearchlist;
		
		AddsClicked(int adv_position,ArrayList<HashMap<String, String>> newlist) {
			System.out.println("adv_position"+adv_position);
			this.adv_position = adv_position;
			citysearchlist=newlist;
		}
		@Override
		public void onClick(View v) {
			
			GetResult gr = new GetResult();					
	    	// Copies GetResult's featured list into its city detail list before the detail screen
	    	// starts.
	    	gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
	    	
	    	// Records the opened listing so the next banner pick can avoid repeating it.
	    	Reporter.sethomeLastUsedListing(citysearchlist.get(adv_position).get("listing_id")); 
			Intent i = new Intent(Index.this,TabMainForCity.class);
			i.putExtra("id", citysearchlist.get(adv_position).get("listing_id"));	
			System.out.println("The ads list id"+citysearchlist.get(adv_position).get("listing_id"));
			// The position goes as a string, with flags marking the launch as coming from the
			// banner rather than a list view.
			i.putExtra("sel_id",String.valueOf(adv_position));
			i.putExtra("only_top_bottom_from_CS",true);
			i.putExtra("fromListView",false);
			startActivity(i);
			
		}
		
	}

	/**
	 * Supplies the grid tiles: one per icon in iconshome, each with the label at the same index of
	 * Utils.HOME_LABELS, so that array must be at least as long.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;
			// Sets the activity's mInflater field, which getView uses.
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return iconshome.length;
		}

		@Override
		public Object getItem(int position) {
			// Items are just their positions; tile data comes from the arrays.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in the tag, skipping the inflate and view
			// lookups; new rows inflate the row layout and store a holder.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.rowfor_grid_home,
						null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.home_icon);
				holder.label = (TextView) convertView
						.findViewById(R.id.home_label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setImageResource(iconshome[position]);
			holder.label.setText(Utils.HOME_LABELS[position]);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView label;
		}

	}

	/**
	 * Shows a non-cancelable Loading dialog, creates the ImageAdapter in the background step and
	 * attaches it to the grid on the UI thread afterward.
	 */
	private class Task_Loadhomescreen extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(
				Index.this);

		@Override
		// can use UI thread here
		protected void onPreExecute() {
			this.dialog.setMessage("Loading...");
			this.dialog.setCancelable(false);
			this.dialog.show();
		}

		@Override
		// automatically done on worker thread (separate from UI thread)
		protected Void doInBackground(final Void... params) {
			try {
				Log.v("asytask", "yes");
				g_adp = new ImageAdapter(Index.this);
			} catch (Exception e) {
				// A failure is only logged; onPostExecute runs either way.
				Log.v("DO_TAG", "error " + e);
			}
			return null;
		}

		@Override
		// can use UI thread here
		protected void onPostExecute(final Void result) {

			gv.setAdapter(g_adp);
			g_adp.notifyDataSetChanged();
			// Dismissed only if it is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
