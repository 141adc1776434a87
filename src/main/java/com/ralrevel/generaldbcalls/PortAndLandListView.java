/*
 * Shows a pageable list of places, loaded from a remote JSON service when the launching intent
 * carries a "server" extra, or from the bundled database through CommonDBCalls when it does not.
 * onCreate reads the intent extras, picks a layout and wires the buttons. loadListView then starts
 * a background thread, checkUpdateForServer or checkUpdate, which fills orderByDistaceList, sets
 * start and end, and posts showUpdate through mHandler so the buttons and adapter change on the UI
 * thread. The more, previous and tab buttons fetch one page at a time through AsyncTasks that
 * share the page, start, end and totalrecords fields. In portrait, onStart also fetches a featured
 * list whose random entries fill a top and a bottom banner, and LoadedList carries the loaded rows
 * across a configuration change.
 */
package com.ralrevel.generaldbcalls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.LoadFeaturedList;
import com.ralrevel.MyConstant;
import com.ralrevel.NewHClass;
import com.ralrevel.R;
import com.ralrevel.Reporter;
import com.ralrevel.Utils;
import com.ralrevel.dbcallsfromnativelibs.CommonDBCalls;
import com.ralrevel.generalParser.CommonParserforParking;
import com.ralrevel.generalParser.CommonParserforShows;
import com.ralrevel.generalParser.CommonParserforjson;
import com.ralrevel.generalParser.JsonParserForServiceCalls;
import com.ralrevel.newdetail.Info;
import com.ralrevel.newdetailforcity.TabMainForCity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Fields are written by background threads and AsyncTasks and read on the UI thread. Order
 * matters, because showUpdate and each onPostExecute decide what to show by comparing start and
 * end as the last fetch left them.
 */
public class PortAndLandListView extends ListActivity
{
	private JsonParserForServiceCalls jsonParser;
	private ProgressDialog pd;
	private Handler mHandler;
	/**
	 * Rows last loaded for display. Task_Next15xmlparser and Task_xmlparser replace it with the
	 * page they fetched, and onRetainNonConfigurationInstance hands it to a recreated instance.
	 */
	private ArrayList<HashMap<String, String>> orderByDistaceList = new ArrayList<HashMap<String, String>>();
	/**
	 * The list last passed to upDateList. Row clicks read from it by position, so it must be the
	 * same list the adapter shows.
	 */
	private ArrayList<HashMap<String, String>> listforTab = new ArrayList<HashMap<String, String>>();
	private String liketype, tablename, areaconten, citysearchurl;
	private Button moreButton;

	private MyAdapter adapter;
	/**
	 * Indexes into citysearchlist of the entries shown in the bottom and top banners. The banner
	 * click listeners read them when tapped.
	 */
	private int adv_id, top_rAdd;
	/**
	 * start is the row count before a fetch and end is the count after it. Every result handler
	 * treats start == end as no new rows and hides the more button.
	 */
	private int start, end;
	int index;
	/**
	 * Taken from the totalRecords value in the first row of a fresh service load, then lowered by
	 * 15 per more click and raised by 15 per previous click. A value of exactly 15 is treated as
	 * the last page. Example: with 45 records, two more clicks bring it to 15, and
	 * Task_Next15xmlparser then hides more and shows previous.
	 */
	private int totalrecords;
	TelephonyManager tm;
	private boolean topAdd;
	private LoadFeaturedList lcs;
	/**
	 * Featured entries fetched by CitySearchAsyncTask or restored through LoadedList. The banners
	 * need more than one entry before they appear.
	 */
	private ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	/**
	 * Set once the featured banners have been restored from a retained list, so loadCitySearch
	 * reuses that list instead of fetching again.
	 */
	boolean cs;
	/**
	 * Request address built by Task_xmlparser and getMoreDetailsFromDB. checkUpdateForServer and
	 * Task_Next15xmlparser build theirs in local variables.
	 */
	String url = "";
	private String server, whatValue;
	public long pkid;
	public String subCat;
	/**
	 * The featured fetch in progress, kept so onDestroy can cancel it.
	 */
	private AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	private CommonDBCalls myDbHelper;
	private boolean isFromTrips = false;
	/**
	 * Set by checkUpdate when the database load throws. showUpdate and Task_xmlparser then show a
	 * no-results toast and close the screen.
	 */
	private boolean isDBError;
	private MyConstant appConstant;
	String sub, sub_nearby;
	public int totalKeyWords;
	/**
	 * Keyword pool for the featured search, replaced by one of the Reporter arrays in
	 * loadCitySearch. Until then it holds 20 nulls and totalKeyWords is 0, so when no category
	 * matches, the chosen keyword is null and no search starts.
	 */
	private String[] arrayOfCs = new String[20];
	TextView subheader;
	private String FoodCategory,tab_event = "";
	private Button previousmoreButton;
	/**
	 * Next service page to request. A fresh load asks for page 1 and sets this to 2, and each page
	 * fetch that returns rows adds one.
	 */
	public int page;
	private CommonParserforShows jsonparsershows;
	private CommonParserforParking jsonparserparking;
	private CommonParserforjson jsonparserbeach;
	private String TAG;
	/**
	 * Name, address and coordinates that getView parses out of a row's "address" and "coords"
	 * strings. They hold the values of the row bound last, which is why a row click re-binds its
	 * own row before reading them.
	 */
	String parkName,parkAddress;
	String parklongitude, parkLatitude;
	/**
	 * Shared with MyAdapter, whose constructor sets it from the adapter's context.
	 */
	private LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Which extras are present selects the layout below. With neither sub nor tab_event it is
		// night_list; with a tab_event it is tab_list; otherwise it is night_list_sub with a sub
		// header.
		sub = getIntent().getStringExtra("sub");
		sub_nearby = getIntent().getStringExtra("sub_nearby");
		areaconten = getIntent().getStringExtra("areaconten");
		FoodCategory = getIntent().getStringExtra("FoodCategory");
		tab_event=getIntent().getStringExtra("tab_event");
		tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();

		if (sub == null && tab_event == null)
		{
			setContentView(R.layout.night_list);
			Log.i(TAG, "Entering the sub and tab_event");
		}
		else if (tab_event!=null)
		{
			setContentView(R.layout.tab_list);
		
			System.out.println("flurry and sub==="+sub + tab_event);
			// These four tab events use the two-tab row. Tab rows 1 and 3 are hidden, and tab21
			// and tab22 get labels and backgrounds with the first category highlighted.
			// HEALTH_CLUB instead hides the second row and shows tab11 and tab12.
			if(tab_event.equals("BANK")||tab_event.equals("BAKERIES")||tab_event.equals("CARRENTALS")||tab_event.equals("HEALTH_CLUB")){
			
				findViewById(R.id.tab31).setVisibility(View.GONE);
				findViewById(R.id.tab32).setVisibility(View.GONE);
				findViewById(R.id.tab33).setVisibility(View.GONE);
				findViewById(R.id.tab11).setVisibility(View.GONE);
				findViewById(R.id.tab12).setVisibility(View.GONE);
					
						if(tab_event.equals("BANK")){
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_ative);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_normal);
							((Button) findViewById(R.id.tab21)).setText("Banks");
							((Button) findViewById(R.id.tab22)).setText("ATMs");
						}else if(tab_event.equals("BAKERIES")){
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.bakeries_active);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.ice_creams_normal);
							((Button) findViewById(R.id.tab21)).setText("Bakeries");
							((Button) findViewById(R.id.tab22)).setText("Ice Creams");
						}else if(tab_event.equals("CARRENTALS")){
							findViewById(R.id.tab21).setBackgroundResource(R.drawable.carrentals_active);
							findViewById(R.id.tab22).setBackgroundResource(R.drawable.taxi_normal);
							((Button) findViewById(R.id.tab21)).setText("Car Rentals");
							((Button) findViewById(R.id.tab22)).setText("Taxis");
						}else if(tab_event.equals("HEALTH_CLUB")){
							findViewById(R.id.tab21).setVisibility(View.GONE);
							findViewById(R.id.tab22).setVisibility(View.GONE);
							findViewById(R.id.tab11).setVisibility(View.VISIBLE);
							findViewById(R.id.tab12).setVisibility(View.VISIBLE);
							findViewById(R.id.tab11).setBackgroundResource(R.drawable.health_clubs_active);
						}

						// Selecting the first tab swaps the highlighted backgrounds, points server
						// at the first category of the pair and reloads from page 1 through
						// Task_xmlparser. A tab_event matching none of these branches leaves
						// server as it was.
						findViewById(R.id.tab21).setOnClickListener(new OnClickListener()
						{
							public void onClick(View v)
							{
								if (tab_event.equals("BANK")) {
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_ative);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_normal);
									server = Utils.BANK;
								}else if(tab_event.equals("BAKERIES")){
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.bakeries_active);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.ice_creams_normal);
									server = Utils.BAKERIES;
								}else if(tab_event.equals("CARRENTALS")){
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.carrentals_active);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.taxi_normal);
									server = "Las_Vegas_Car_Rental";
								}
								
								new Task_xmlparser().execute();
							}
						});
						
						// Works like the first tab but selects the second category of each pair,
						// such as Utils.ATM for BANK.
						findViewById(R.id.tab22).setOnClickListener(new OnClickListener()
						{
							public void onClick(View v)
							{
								if (tab_event.equals("BANK")) {
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.banks_normal);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.atms_ative);
									server = Utils.ATM;
								}else if(tab_event.equals("BAKERIES")){
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.bakeries_normal);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.ice_creams_active);
									server = Utils.ICE_CREAME;
								}else if(tab_event.equals("CARRENTALS")){
									findViewById(R.id.tab21).setBackgroundResource(R.drawable.carrentals_normal);
									findViewById(R.id.tab22).setBackgroundResource(R.drawable.taxi_active);
									server = "Las_Vegas_Taxi";
								}
								
								new Task_xmlparser().execute();
							}
						});

			
			}
		}
		else
		{
			setContentView(R.layout.night_list_sub);
			Log.i(TAG, "Entering the night_list_sub");
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Medium-density screens are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		tablename = getIntent().getStringExtra("tablename");
		getIntent().getStringExtra("icon");
		// A non-null server sends every later load down the remote JSON path. Null means rows come
		// from the local database, chosen by tablename.
		server = getIntent().getStringExtra("server");
		topAdd = false;
		// The application object is cast to MyConstant. outTrips decides whether rows show the
		// add-to-trip button.
		appConstant = (MyConstant) getApplicationContext();
		isFromTrips = appConstant.outTrips();
		pd = new ProgressDialog(PortAndLandListView.this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		// Cancelable, so the user can dismiss it while the first load thread runs. showUpdate
		// dismisses it when the thread finishes.
		pd.setCancelable(true);
		citysearchurl = getIntent().getStringExtra("citysearchurl");

		if (sub == null)
		{
			System.out.println("NUL Sub");
		}
		else
		{
			
			{
				subheader = (TextView) findViewById(R.id.subheader);
				subheader.setTextSize(13);
				System.out.println("VALID  Sub"+sub);
				subheader.setText(sub);
				// Tapping the sub header closes this screen.
				subheader.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						finish();
					}
				});

			}
		}
		findViewById(R.id.home).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// CLEAR_TOP reuses an Index already in the task and removes the activities above
				// it, including this one.
				Intent i = new Intent(PortAndLandListView.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		// Visible from the start. Load results hide it once no further page exists.
		moreButton = (Button) findViewById(R.id.loadmore);
		moreButton.setVisibility(View.VISIBLE);

		moreButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Each forward page lowers the remaining count by 15 and enables going back.
				totalrecords = totalrecords - 15;
				previousmoreButton.setVisibility(View.VISIBLE);
				new Task_Next15xmlparser().execute();
			}
		});
		
		
		previousmoreButton = (Button) findViewById(R.id.previousloadmore);

		previousmoreButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// page already points one past the page on screen, so subtracting 2 requests the
				// page before it. Example: after page 2 is shown, page is 3; it becomes 1, page 1
				// is fetched, and the previous button is hidden because page is 1.
				page = page - 2;
				totalrecords = totalrecords + 15;
				System.out.println("The page value is"+ page);
				new Task_Next15xmlparser().execute();
				if (page == 1)
				{
					previousmoreButton.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		

		// Created before loadListView, because checkUpdate and the add-to-trip buttons use it.
		myDbHelper = new CommonDBCalls(PortAndLandListView.this);

		// Flurry event start.
		String flurry_event = getIntent().getStringExtra("flurry_event");
		// The analytics event is logged only when the caller passed a non-blank name.
		if (!Utils.isBlank(flurry_event))
		{
			FlurryAgent.onEvent(flurry_event);
		}
		// Flurry event ends.

		TextView listtitle = (TextView) findViewById(R.id.listheader);
		liketype = getIntent().getStringExtra("like");

		listtitle.setText(getIntent().getStringExtra("listtitle"));
		mHandler = new Handler();
		// Must run after the buttons, pd, mHandler and server are set, since the load thread and
		// its showUpdate callback use all of them.
		loadListView();

		// Runs after loadListView and, like it, checks for retained data, so a recreated instance
		// skips tracking.
		loadTrack();

	}

	/**
	 * Either starts the first load or, after a configuration change, restores the rows handed over
	 * by onRetainNonConfigurationInstance. A fresh service load needs a data connection; without
	 * one, dialog 1 is shown and its OK button closes the screen. Database loads start checkUpdate
	 * without that check. On restore, the more button stays only if at least 15 rows were
	 * retained, the list is rebound, and in portrait the bottom banner is rebuilt from the
	 * retained featured list.
	 */
	void loadListView()
	{

		Object data = getLastNonConfigurationInstance();
		if (data == null)
		{
			if (server != null)
			{
				if (Utils.isDataConnected(this)) {
				pd.show();
				checkUpdateForServer.start();
				} else {
					pd.cancel();
					showDialog(1);					
				}
			}
			else
			{
				pd.show();
				checkUpdate.start();
			}
			// Left false on a fresh load, so onStart's loadCitySearch fetches a new featured list.
			cs = false;
		}
		else
		{
			if (pd != null)
			{
				pd.dismiss();
			}
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list != null)
			{
				// The retained rows and page counter become this instance's state, so the paging
				// buttons continue from where the old instance stopped.
				orderByDistaceList = list.newlist;
				citysearchlist = list.citylist;
				
				System.out.println("check entering every time here ah");
				page = list.storepage;
				
				System.out.println("Initial page value"+ page);
				
				if(orderByDistaceList!=null)
					start = orderByDistaceList.size();
				else
					start=0;
				
				// Fewer than 15 retained rows means the last page was reached, so the load-more
				// row is removed.
				if (orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0)
				{
					moreButton.setVisibility(View.VISIBLE);
				}
				else {
					RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
					System.out.println("Below the list count 15 is");
					r.setVisibility(View.GONE);
					moreButton.setVisibility(View.GONE);
				}

				// start equals the retained row count here, and that count is passed as the
				// selection position.
				upDateList(orderByDistaceList, start);

				if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
						&& citysearchlist != null && citysearchlist.size() > 1)
				{

					RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
					rlBottom.setVisibility(View.VISIBLE);
					TextView namebottom = (TextView) findViewById(R.id.namebottom);
					namebottom.setText(citysearchlist.get(adv_id).get("name"));
					System.out.println("The add name" + citysearchlist.get(adv_id).get("name"));
					rlBottom.setOnClickListener(new BottomListClickListener());
					showAdd();
					Intent intent = new Intent("com.citySearch.Loaded");
					sendBroadcast(intent);
					// Marks the banners as restored, so loadCitySearch takes its retained-list
					// branch.
					cs = true;
				}

			}
		}
	}

	/**
	 * Runs the list tracking only for a fresh instance, and only while MyConstant.isListTrack is
	 * false. It then sets the flag, and showUpdate clears it once the load finishes.
	 */
	private void loadTrack()
	{
		Object data = getLastNonConfigurationInstance();
		if (data == null)
		{
			if (!MyConstant.isListTrack)
			{
				startHClass();
			}
			MyConstant.isListTrack = true;
		}
	}

	void startHClass()
	{
		// Only the coffee table has tracking here. NewHClass receives the WebView from the layout.
		if (tablename != null && tablename.equals(Utils.COFFEE))
		{
			WebView city_adv = (WebView) findViewById(R.id.h_cs);
			new NewHClass(Reporter.CoffeePage, city_adv);
		}
	}

	
	/**
	 * Picks a random featured entry for the bottom banner and avoids the listing shown last time:
	 * if the pick equals Reporter's last-used id, that entry is removed and a new index is drawn.
	 * Example: with 3 entries and a pick of 1 matching the last id, the list drops to 2 and the
	 * new index is 0 or 1. The other entries go to GetResult as the you-may-like list, and the
	 * pick is recorded as last used. Any exception hides the bottom banner.
	 */
	private void showAdd()
	{

		try
		{
			// Nothing is shown when the featured fetch reported an error.
			if (!lcs.errorWhileLodingCS)
			{
				GetResult gr = new GetResult();
				if (citysearchlist.size() > 1 && citysearchlist != null && citysearchlist.size() > 1)
				{
					RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
					rlBottom.setVisibility(View.VISIBLE);
					adv_id = new Random().nextInt(citysearchlist.size());
					String listingId = Reporter.getGeneralListLastUsedListing();
					System.out.println("The listing id" + listingId);
					if (listingId != null && listingId.length() != 0)
					{
						if (listingId.equals(citysearchlist.get(adv_id).get("listing_id")))
						{
							citysearchlist.remove(adv_id);
							adv_id = new Random().nextInt(citysearchlist.size());
						}
					}

					ArrayList<HashMap<String, String>> listforyoumaylike = new ArrayList<HashMap<String, String>>();

					// Copies every entry except the banner's, so the detail screen can offer the
					// rest.
					for (int i = 0; i < citysearchlist.size(); i++)
					{
						if (i != adv_id)
						{
							listforyoumaylike.add(citysearchlist.get(i));
						}
					}

					gr.setCitySearchOnlyTrueList(citysearchlist);
					gr.setForyoumaylikeList(listforyoumaylike);

					Reporter.setGeneralListLastUsedListing(citysearchlist.get(adv_id).get("listing_id"));

					TextView namebottom = (TextView) findViewById(R.id.namebottom);
					namebottom.setText(citysearchlist.get(adv_id).get("name"));
					System.out.println("------------------>" + citysearchlist.get(adv_id).get("name"));
					rlBottom.setOnClickListener(new BottomListClickListener());

					// The top banner is filled after the bottom one, drawing from the same list.
					insertFirtelement();

				}
			}
		}
		catch (Exception e)
		{
			RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
			rlBottom.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the top banner when the featured list has more than 2 entries. A first random pick
	 * only checks that its name is longer than 4 characters. A second pick is then drawn and, as
	 * for the bottom banner, redrawn once after removal if it equals the last top listing. The
	 * banner shows that entry's name and street with the fixed label "Featured".
	 */
	private void insertFirtelement()
	{

		System.out.println("City Search Size : " + citysearchlist.size());
		if (citysearchlist.size() > 2)
		{
			top_rAdd = new Random().nextInt(citysearchlist.size());
			if (citysearchlist.get(top_rAdd).get("name").length() > 4)
			{
				RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.toplist);
				rlBottom.setVisibility(View.VISIBLE);
				top_rAdd = new Random().nextInt(citysearchlist.size());
				String listingId = Reporter.getGeneralTopListLastUsedListing();
				if (listingId != null && listingId.length() != 0)
				{
					if (listingId.equals(citysearchlist.get(top_rAdd).get("listing_id")))
					{
						citysearchlist.remove(top_rAdd);
						top_rAdd = new Random().nextInt(citysearchlist.size());
					}

				}

				TextView nametop = (TextView) findViewById(R.id.nametop);
				nametop.setText(citysearchlist.get(top_rAdd).get("name"));
				TextView addtop = (TextView) findViewById(R.id.addtop);
				addtop.setText(citysearchlist.get(top_rAdd).get("street"));
				TextView disttop = (TextView) findViewById(R.id.disttop);
				disttop.setText("Featured");
				Reporter.setGeneralListTopLastUsedListing(citysearchlist.get(top_rAdd).get("listing_id"));

				rlBottom.setOnClickListener(new TopListClickListener());
			}
		}

	}

	/**
	 * Hands the loaded rows, featured list and page counter to the next instance across a
	 * configuration change. With no rows it returns null, so the next instance loads afresh.
	 */
	public Object onRetainNonConfigurationInstance()
	{
		LoadedList list = null;
		if (orderByDistaceList != null && orderByDistaceList.size() > 0)
		{
			list = new LoadedList(orderByDistaceList, citysearchlist,page);
		}
		return list;
	}

	/**
	 * Holder for the state carried across a configuration change; loadListView and loadCitySearch
	 * read it back.
	 */
	private static class LoadedList
	{
		private ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
		private ArrayList<HashMap<String, String>> citylist = new ArrayList<HashMap<String, String>>();
		private int storepage;
		
		LoadedList(ArrayList<HashMap<String, String>> mylist, ArrayList<HashMap<String, String>> citylist,int page)
		{
			newlist = mylist;
			this.citylist = citylist;
			storepage=page;
		}
	}

	/**
	 * Fetches the next batch into orderByDistaceList and rebinds the list. It uses a service call
	 * when server is set and otherwise a database query chosen by tablename. start is the row
	 * count before the fetch and end the count after. Equal counts remove the load-more row and
	 * show the no-more-records toast, and a total under 15 also removes it. On the service path,
	 * page advances only when rows were added. Any exception closes the database helper.
	 */
	public void getMoreDetailsFromDB()
	{

		try
		{
		
			System.out.println("Entering while clicking");
			// Captured before the fetch, so the rebound list selects the old last row.
			int index = orderByDistaceList.size() - 1;
			if (server != null)
			{
				String subCat=getIntent().getStringExtra("subCategory");
				

				String[] loc_array = getGPSForDB();

				if(orderByDistaceList!=null){
					start = orderByDistaceList.size();
					System.out.println("After enter getmore detail from db start is"+ start);
				}
				else
					start=0;
				
				if(subCat==null) subCat="";

				// Nearby lists take their category from the tabname extra and their position from
				// the lat and log extras rather than the saved location.
				if(server.equals("fromNearby"))
					url=Utils.JSONURL+getIntent().getStringExtra("tabname")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + getIntent().getStringExtra("lat") + "&lon=" + getIntent().getStringExtra("log") + 
					"&sub_category="+subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				else
					url=Utils.JSONURL + getIntent().getStringExtra("server") + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&sub_category="+subCat+
						"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();

				System.out.println("720" + url);

				jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", orderByDistaceList);
				try
				{
					jsonParser.startParsingString(url);
					orderByDistaceList = jsonParser.getParseResult();
					end = orderByDistaceList.size();			
					
					if(end>start)
						page++;
					
				}
				catch (Exception e)
				{
				}
			}
			else
			{

				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				String[] loc_array = getGPSForDB();

				if(orderByDistaceList!=null){
					start = orderByDistaceList.size();
				}	
				else
					start=0;

				// Table names starting with "d-" use the lat and log extras and query a different
				// table name. The other names use the saved location.
				if (tablename.equals("Las_Vegas_NightLife"))
				{
					orderByDistaceList = myDbHelper.getNightDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList);
				}
				else if (tablename.equals("Las_Vegas_Restaurant"))
				{
					orderByDistaceList = myDbHelper.getDiningDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList);
				}
				else if (tablename.equals("d-Nightlife"))
				{
					orderByDistaceList = myDbHelper.getNightDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList);

				}
				else if (tablename.equals("d-NYC_Restaurant"))
				{
					orderByDistaceList = myDbHelper.getDiningDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList);
				}
				else if (tablename.equals("d-Wifi_Locations"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList,
							"Las_Vegas_Wifi");
				}
				else if (tablename.equals("d-Coffee_Shops"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList,
							Utils.COFFEE);
				}
				else if (tablename.equals("d-Things"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList,
							"NYC_Things_to_do");
				}
				else if (tablename.equals("d-Hotels"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList,
							"hyderabad_Hotel");

				}
				else
				{

					orderByDistaceList = myDbHelper.getNewGeneralDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList, tablename);
				}
				end = orderByDistaceList.size();
				System.out.println("After Entering the getmore detail End value is:" + end);
				myDbHelper.close();
			}
			if (start == end)
			{
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			}
			else if (orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0)
			{
				moreButton.setVisibility(View.VISIBLE);
			}
			else {
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
			}

			upDateList(orderByDistaceList, index);
		}
		catch (Exception e)
		{
			myDbHelper.close();
		}

	}

	/**
	 * Reads the saved location from the shared preferences file. Callers use entries 0 and 1 as
	 * latitude and longitude.
	 */
	private String[] getGPSForDB()
	{
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArray(settings);
	}

	/**
	 * Builds a fresh adapter for the given rows, selects the given position and remembers the rows
	 * in listforTab, which row clicks read. Callers must pass the same list they want clicks to
	 * act on.
	 */
	public void upDateList(ArrayList<HashMap<String, String>> newlist, int index)
	{
		Log.v("adapter", "yes");
		adapter = new MyAdapter(this, newlist);
		getListView().setAdapter(adapter);
		getListView().setSelection(index);
		getListView().setPadding(0, 10, 0, 10);

		listforTab = newlist;
		

	}




	/**
	 * Starts the featured-list fetch, or restores it once cs is set. A caller-supplied
	 * citysearchurl longer than 10 characters is used directly. Otherwise a Reporter keyword array
	 * is chosen by tablename, or by server when tablename is null, and one keyword is drawn at
	 * random. Example: server Utils.ATM selects K_BANKS, and one of its keywords becomes the
	 * search term.
	 */
	private void loadCitySearch()
	{
		if (!cs)
		{
			if (citysearchurl != null && citysearchurl.length() > 10)
			{
				mTask = new CitySearchAsyncTask().execute("fromCS");
			}
			else
			{

				// tablename takes precedence; server picks the keyword array only when tablename
				// is null.
				if (tablename != null)
				{
					if (tablename.equals("Las_Vegas_Restaurant"))
					{
						arrayOfCs = Reporter.K_DINING;
						totalKeyWords = arrayOfCs.length;
					}
					else if (tablename.equals("Las_Vegas_NightLife"))
					{
						arrayOfCs = Reporter.K_NIGHTLIFE;
						totalKeyWords = arrayOfCs.length;
					}
				}
				else if (server != null)
				{

					if (server.equals(Utils.RESTROOM))
					{
						arrayOfCs = Reporter.K_RESTROOMS;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.COFFEE))
					{
						arrayOfCs = Reporter.K_COFFEE_SHOPS;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Wifi"))
					{
						arrayOfCs = Reporter.K_Wifi;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Taxi"))
					{
						arrayOfCs = Reporter.K_TAXI;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Car_Rental"))
					{
						arrayOfCs = Reporter.K_CARSERVICES;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Parking"))
					{
						arrayOfCs = Reporter.K_PARKING;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Gas_Stations"))
					{
						arrayOfCs = Reporter.K_GASSTATIONS;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Pharmacy") || server.equals("Las_Vegas_Hospital"))
					{
						arrayOfCs = Reporter.K_PHARMACY;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Sacred_Places"))
					{
						arrayOfCs = Reporter.K_SACRED_PLACE;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.HEALTH_CLUB))
					{
						arrayOfCs = Reporter.K_SHOPPING;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.ART))
					{
						arrayOfCs = Reporter.K_ART;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.DOGPARKS))
					{
						arrayOfCs = Reporter.K_DOG_PARKS;
						totalKeyWords = arrayOfCs.length;

					}
					else if (server.equals(Utils.DOGPARKS))
					{
						arrayOfCs = Reporter.K_FARMERS_MARKET;
						totalKeyWords = arrayOfCs.length;

					}
					else if (server.equals("Las_Vegas_Laundries"))
					{
						arrayOfCs = Reporter.K_LAUNDRIES;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.ATM) || server.equals(Utils.BANK))
					{
						arrayOfCs = Reporter.K_BANKS;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals(Utils.GROCERY))
					{
						arrayOfCs = Reporter.K_GROCERY;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_NightLife"))
					{
						arrayOfCs = Reporter.K_NIGHTLIFE;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Restaurant"))
					{
						arrayOfCs = Reporter.K_DINING;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Museums")||server.equals("Las_Vegas_Parks")||server.equals("Las_Vegas_Recreation_Bowling")||
							server.equals("Las_Vegas_Recreation_Swimming_Pools")||server.equals("Las_Vegas_Libraries")||server.equals("Las_Vegas_Zoos_N_Aquariums")||
							server.equals(Utils.ATTRACTION)|| server.equals("hyderabad_Hotel")||server.equals("Las_Vegas_Laundries"))
					{
						arrayOfCs = Reporter.K_THINGS_TO_DO;
						totalKeyWords = arrayOfCs.length;
					}
					
					else if (server.equals("Las_Vegas_Shopping_Antiques")||server.equals("Las_Vegas_Shopping_Drugstores")||server.equals("Las_Vegas_Shopping_Books")
							||server.equals("Las_Vegas_Shopping_Eyewear_N_Opticians")||server.equals("Las_Vegas_Shopping_Centers")
							||server.equals("Las_Vegas_Shopping_Florist")||server.equals("Las_Vegas_Shopping_Clothing")||server.equals("Las_Vegas_Shopping_Furniture_Stores")
							||server.equals("Las_Vegas_Shopping_Computers_N_Office")
							||server.equals("Las_Vegas_Shopping_Jewelry")||server.equals("Las_Vegas_Shopping_Department_Stores")||server.equals("Las_Vegas_Shopping_Mobile_Phones")
							||server.equals("Las_Vegas_Shopping_Outlet_Stores")||server.equals("Las_Vegas_Shopping_Photography_Stores")
							||server.equals("Las_Vegas_Shopping_Shoe_Stores")){
						arrayOfCs = Reporter.K_SHOPPING;
						totalKeyWords = arrayOfCs.length;
					}
					
					else if (server.equals("Las_Vegas_Free"))
					{
						arrayOfCs = Reporter.K_FREE;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Shopping_Florist"))
					{
						arrayOfCs = Reporter.K_INSPECTION;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Extra_Las_Vegas_Family_Activities"))
					{
						arrayOfCs = Reporter.K_CROSSSTREETFINDER;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Laundromates"))
					{
						arrayOfCs = Reporter.K_AIRPORTS;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Dry_Cleaners"))
					{
						arrayOfCs = Reporter.K_MYPLACE;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Casino"))
					{
						arrayOfCs = Reporter.K_SAFTEY;
						totalKeyWords = arrayOfCs.length;
					}
					else if (server.equals("Las_Vegas_Recreation_Golf_Course")||server.equals(Utils.SHOWS)||server.equals(Utils.BAKERIES))
					{
						arrayOfCs = Reporter.K_EVENTS;
						totalKeyWords = arrayOfCs.length;
					}
					
					
					

				}

				// A pool with more than one keyword gets a random draw; otherwise the first entry
				// is used.
				try
				{
					if (totalKeyWords > 1)
					{
						whatValue = arrayOfCs[new Random().nextInt(totalKeyWords)];
					}
					else
					{
						whatValue = arrayOfCs[0];
					}
				}
				catch (Exception e)
				{
					whatValue = arrayOfCs[1];
				}

				// A null keyword, as when no category matched, skips the featured fetch.
				if (whatValue != null)
				{
					mTask = new CitySearchAsyncTask().execute(whatValue);
				}
			}
		}
		else
		{
			// Restored instance: the banners are rebuilt from the retained featured list, and
			// showUpdate-style loading is not repeated.
			LoadedList list = (LoadedList) getLastNonConfigurationInstance();
			if (list != null)
			{
				citysearchlist = list.citylist;
				if (citysearchlist != null && citysearchlist.size() > 1)
				{
					RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.bottomlist);
					rlBottom.setVisibility(View.VISIBLE);
					TextView namebottom = (TextView) findViewById(R.id.namebottom);
					namebottom.setText(citysearchlist.get(adv_id).get("name"));
					rlBottom.setOnClickListener(new BottomListClickListener());
					showAdd();
					Intent intent = new Intent("com.citySearch.Loaded");
					sendBroadcast(intent);

				}

			}
		}
	}

	/**
	 * Opens the city detail screen for the bottom banner's entry, passing its listing id and its
	 * index as sel_id. It records the entry as the last-used listing, so the next random pick
	 * avoids it.
	 */
	private class BottomListClickListener implements OnClickListener
	{
		public void onClick(View arg0)
		{
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(PortAndLandListView.this, TabMainForCity.class);
			Reporter.setGeneralListLastUsedListing(citysearchlist.get(adv_id).get("listing_id"));
			System.out.println("---ADD relate----" + citysearchlist.get(adv_id).get("name"));
			i.putExtra("id", citysearchlist.get(adv_id).get("listing_id"));
			i.putExtra("sel_id", String.valueOf(adv_id));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}

	/**
	 * Opens the city detail screen for the top banner's entry, passing top_rAdd as sel_id. It
	 * records the entry through the same last-used setter as the bottom banner.
	 */
	private class TopListClickListener implements OnClickListener
	{
		public void onClick(View arg0)
		{
			GetResult gr = new GetResult();
			gr.setCityDetailList(gr.getCitySearchOnlyTrueList());
			Intent i = new Intent(PortAndLandListView.this, TabMainForCity.class);
			Reporter.setGeneralListLastUsedListing(citysearchlist.get(top_rAdd).get("listing_id"));
			i.putExtra("id", citysearchlist.get(top_rAdd).get("listing_id"));
			i.putExtra("sel_id", String.valueOf(top_rAdd));
			i.putExtra("only_top_bottom_from_CS", true);
			i.putExtra("fromListView", false);
			startActivity(i);
		}
	}

	/**
	 * Loads featured entries off the UI thread. The argument "fromCS" means citysearchurl is used;
	 * any other argument is a keyword placed between Reporter.CS_URL and the city and publisher
	 * parts. A first banner index is drawn here with the same last-used check as showAdd. The
	 * list, minus any removed entry, goes to onPostExecute, which keeps it only when it has more
	 * than one entry, fills the banners and broadcasts com.citySearch.Loaded.
	 */
	class CitySearchAsyncTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>>
	{

		protected ArrayList<HashMap<String, String>> doInBackground(String... params)
		{
			ArrayList<HashMap<String, String>> newlist = new ArrayList<HashMap<String, String>>();
			String city_url;
			if (params[0].equals("fromCS"))
			{
				city_url = citysearchurl;
			}
			else
			{
				city_url = Reporter.CS_URL + params[0] + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID;
			}

			lcs = new LoadFeaturedList(city_url);
			newlist = lcs.okClickedForFeaturedTrue();
			if (!lcs.errorWhileLodingCS && newlist != null && newlist.size() > 1)
			{
				adv_id = new Random().nextInt(newlist.size());
				String listingId = Reporter.getGeneralListLastUsedListing();

				if (listingId != null && listingId.length() != 0)
				{
					if (listingId.equals(newlist.get(adv_id).get("listing_id")))
					{
						newlist.remove(adv_id);
						adv_id = new Random().nextInt(newlist.size());
					}

				}

			}

			return newlist;
		}

		protected void onPostExecute(ArrayList<HashMap<String, String>> result)
		{
			GetResult gr = new GetResult();
			if (result != null && result.size() > 1)
			{
				citysearchlist = result;
				showAdd();
				Intent intent = new Intent("com.citySearch.Loaded");
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * While cs is false, every start in portrait fetches a new featured list, so returning to this
	 * screen can show different banners.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			loadCitySearch();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Adapter over the rows given to upDateList. It handles rows whose place data sits in
	 * lower-case "address" and "coords" strings and rows with capitalized field keys such as Name,
	 * Address and Area.
	 */
	private class MyAdapter extends BaseAdapter
	{

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist)
		{
			elements = mylist;
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(int position)
		{
			return true;
		}

		public int getCount()
		{

			return elements.size();
		}

		public Object getItem(int position)
		{
			return elements.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Caches a row's child views in its tag, so recycled rows skip findViewById.
		 */
		class ViewHolder
		{
			TextView name;
			TextView add;
			TextView dist;
			TextView price;
			Button addtrip;
			ImageButton deletetrip;
			ImageView doller;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{

			View rowview = convertView;
			ViewHolder holder;
			// Only a new row is inflated; a recycled convertView reuses its holder.
			if (rowview == null)
			{
				rowview = mInflater.inflate(R.layout.row_for_listwithmore, null);

				holder = new ViewHolder();

				holder.name = (TextView) rowview.findViewById(R.id.name);
				holder.add = (TextView) rowview.findViewById(R.id.address);
				holder.price = (TextView) rowview.findViewById(R.id.price);
				holder.dist = (TextView) rowview.findViewById(R.id.dis);
				holder.addtrip = (Button) rowview.findViewById(R.id.addtrip);
				holder.deletetrip = (ImageButton) rowview.findViewById(R.id.deletetrip);
				holder.doller = (ImageView) rowview.findViewById(R.id.doller);
				rowview.setTag(holder);
			}
			else
			{

				holder = (ViewHolder) rowview.getTag();
			}
			// Price-range lists show a dollar badge matching the subCategory extra, from "$" to
			// "$$$$".
			if (getIntent().getBooleanExtra("ByPriceRange", false))
			{
				holder.doller.setVisibility(View.VISIBLE);
				String subCat = getIntent().getStringExtra("subCategory");
				if (subCat.equals("$"))
					holder.doller.setBackgroundResource(R.drawable.dollar_1);
				else if (subCat.equals("$$"))
					holder.doller.setBackgroundResource(R.drawable.dollar_2);
				else if (subCat.equals("$$$"))
					holder.doller.setBackgroundResource(R.drawable.dollar_3);
				else if (subCat.equals("$$$$"))
					holder.doller.setBackgroundResource(R.drawable.dollar_4);
			}
			else
				holder.doller.setVisibility(View.GONE);

			// The listener is set on every bind, so a recycled row's button acts on its current
			// position.
			if (isFromTrips)
			{
				holder.addtrip.setVisibility(View.VISIBLE);
				holder.addtrip.setOnClickListener(new OnAddTripClickListener(position, elements, holder.deletetrip));
			}
			else
			{
				holder.addtrip.setVisibility(View.GONE);
			}

			// The address string is read as JSON array text: brackets and quotes are stripped, and
			// the name is the text before the first comma, or all of it when there is no comma.
			// Example: ["Central Park, 5th Ave"] gives Central Park.
			if (elements.get(position).get("address")!=null)
			{
				System.out.println("ADDRESS"+ elements.get(position).get("address"));
				 parkName = elements.get(position).get("address").replace("[\"", "").replace("\"]","");
				int comma = parkName.indexOf(',') < 0 ? parkName.length() : parkName.indexOf(',');
				parkName = parkName.substring(0, comma);

				holder.name.setText(parkName.replace( "\"", "" ));
			}
			else
			{
				holder.name.setText(elements.get(position).get("Name"));
			}

			// coords is split into longitude and latitude. Example: {"lng":-73.9,"lat":40.7} loses
			// its quotes and "{lng:" to become -73.9,lat:40.7}. Longitude is -73.9, and the text
			// from the comma on, stripped of "lat:", commas and the brace, gives latitude 40.7.
			if (elements.get(position).get("coords")!=null)
			{
				String longitude=elements.get(position).get("coords");		
			 
			    longitude = longitude.replace( "\"", "" );
			    longitude = longitude.replace("{lng:","");
			 		  
			    String lattitude=elements.get(position).get("coords");		
				 
			    lattitude= lattitude.replace( "\"", "" );
			    lattitude = lattitude.replace("{lng:","");
				
				int comma = longitude.indexOf(',');
				 parklongitude = longitude.substring(0, comma);
				 parkLatitude = lattitude.substring(comma,longitude.length());
				 parkLatitude=parkLatitude.replace("lat:","");
				 parkLatitude=parkLatitude.replace(",","");
				 parkLatitude=parkLatitude.replace("}","");
			
			}
			
			// Cleared first, so a recycled row never keeps the previous row's address.
			holder.add.setText(""); 
			// col1 wins. Otherwise Address and Area are joined with a comma when both are present
			// and neither is "NULL" or empty; failing that, Address alone; failing that, Area
			// followed by Hint_Address.
			if (elements.get(position).get("col1") != null)
			{
				holder.add.setText(elements.get(position).get("col1"));
			}
			else
			{
				if (elements.get(position).get("Address") != null && !elements.get(position).get("Address").equals("NULL") && !elements.get(position).get("Address").equals("") && elements.get(position).get("Area") != null
						&& !elements.get(position).get("Area").equals("NULL") && !elements.get(position).get("Area").equals(""))
				{

					String temp = elements.get(position).get("Address") + "," + elements.get(position).get("Area");
					holder.add.setText(temp);

				}
				else if (elements.get(position).get("Address") != null)
				{
					holder.add.setText(elements.get(position).get("Address"));
				}
				else
				{
					System.out.println("address==" + elements.get(position).get("Area") + "-" + elements.get(position).get("Address"));
					System.out.println("address==" + elements.get(position).get("Hint_Address"));

					holder.add.setText(elements.get(position).get("Area") + elements.get(position).get("Hint_Address"));
				}

			}

			// The price line is hidden when PriceRange is missing or holds the text "NULL".
			if (elements.get(position).get("PriceRange") != null)
			{
				if (!elements.get(position).get("PriceRange").equals("NULL"))
				{
					holder.price.setText(elements.get(position).get("PriceRange"));
				}
				else
				{

					holder.price.setVisibility(View.GONE);
				}
			}
			else
			{

				holder.price.setVisibility(View.GONE);
			}

			// Distance comes from col2, then Distance, then distance.
			if (elements.get(position).get("col2") != null)
			{
				holder.dist.setText(elements.get(position).get("col2"));
			}
			else
			{
				holder.dist.setText(elements.get(position).get("Distance") != null ? elements.get(position).get("Distance") : elements.get(position).get("distance"));
			}

			// A new listener on each bind ties the click to this position after recycling.
			rowview.setOnClickListener(new OnItemClickListener(position));
			return rowview;

		}

		/**
		 * Opens Info for the clicked row, with extras that depend on where the rows came from.
		 * Service rows without sub or sub_nearby and with a lower-case id get name, address and
		 * coordinates parsed from their strings. Other service rows copy their capitalized fields.
		 * Database rows pass a table name and the record Id.
		 */
		private class OnItemClickListener implements OnClickListener
		{
			private int mPosition;

			OnItemClickListener(int position)
			{
				mPosition = position;

			}

			public void onClick(View arg0)
			{
				// When topAdd is set, position 0 ignores clicks.
				if (!(topAdd && mPosition == 0))
				{

					if (server != null)
					{
						System.out.println("server entring");
						if (sub == null && sub_nearby == null)
						{
							System.out.println("sub else entring");
							Intent i_new = new Intent(PortAndLandListView.this, Info.class);
							i_new.putExtra("server", server);
							if (listforTab.get(mPosition).get("id") != null)
							{
								// Re-binding this row sets parkLatitude and parklongitude to this
								// row's coordinates before they go into the intent.
								getView(mPosition, arg0, null);
								parkName = elements.get(mPosition).get("address").replace("[\"", "").replace("\"]","");
								parkAddress = elements.get(mPosition).get("address").replace("[\"", "").replace("\"]","");
								int comma = parkName.indexOf(',') < 0 ? parkName.length() : parkName.indexOf(',');
								parkName = parkName.substring(0, comma);
								
								// The address is the text from the first comma on, with quotes
								// removed and commas turned into spaces. Example: ["Central Park,
								// 5th Ave, NY"] gives "  5th Ave  NY", keeping the leading spaces.
								parkAddress = parkAddress.substring(comma,parkAddress.length()).replace("\"", "").replace(",", " ");
								
								i_new.putExtra("Name", parkName.replace("\"", ""));
								i_new.putExtra("Address",parkAddress);
								i_new.putExtra("id_of_selected_record",listforTab.get(mPosition).get("id"));
								i_new.putExtra("Latitude", parkLatitude);
								i_new.putExtra("Longitude", parklongitude);
								// Parsed service rows carry no phone, so a fixed "0" is sent.
								i_new.putExtra("Phone", "0");

							}
							else
							{


								i_new.putExtra("Area", listforTab.get(mPosition).get("Area"));
								i_new.putExtra("Name", listforTab.get(mPosition).get("Name"));
								i_new.putExtra("Category", getIntent().getStringExtra("server"));
								i_new.putExtra("Address", listforTab.get(mPosition).get("Address"));
								i_new.putExtra("City", listforTab.get(mPosition).get("City"));
								i_new.putExtra("State", listforTab.get(mPosition).get("State"));
								i_new.putExtra("ZipCode", listforTab.get(mPosition).get("ZipCode"));
								i_new.putExtra("Phone", listforTab.get(mPosition).get("Phone"));
								i_new.putExtra("Latitude", listforTab.get(mPosition).get("Latitude"));
								i_new.putExtra("Longitude", listforTab.get(mPosition).get("Longitude"));
								i_new.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
								i_new.putExtra("icon", getIntent().getStringExtra("icon"));

							}
							startActivity(i_new);
						}
						else {
							System.out.println("sub entring");
							Intent i = new Intent(PortAndLandListView.this, Info.class);
							i.putExtra("server", server);
							i.putExtra("Area", listforTab.get(mPosition).get("Area"));
							i.putExtra("Name", listforTab.get(mPosition).get("Name"));
							i.putExtra("Category", getIntent().getStringExtra("server"));
							i.putExtra("Address", listforTab.get(mPosition).get("Address"));
							i.putExtra("City", listforTab.get(mPosition).get("City"));
							i.putExtra("State", listforTab.get(mPosition).get("State"));
							i.putExtra("ZipCode", listforTab.get(mPosition).get("ZipCode"));
							i.putExtra("Phone", listforTab.get(mPosition).get("Phone"));
							i.putExtra("Latitude", listforTab.get(mPosition).get("Latitude"));
							i.putExtra("Longitude", listforTab.get(mPosition).get("Longitude"));
							i.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
							startActivity(i);
						}
					}
					else
					{

						System.out.println("direcr else entring");
						Intent i_new = new Intent(PortAndLandListView.this, Info.class);

						// The "d-" names map to the table name Info should read, matching the
						// mapping in checkUpdate; other names pass through unchanged.
						if (tablename.equals("d-Nightlife"))
						{
							i_new.putExtra("tablename", "Las_Vegas_NightLife");

						}
						else if (tablename.equals("d-NYC_Restaurant"))
						{
							i_new.putExtra("tablename", "Las_Vegas_Restaurant");
						}
						else if (tablename.equals("d-Wifi_Locations"))
						{
							i_new.putExtra("tablename", "Las_Vegas_Wifi");
						}
						else if (tablename.equals("d-Coffee_Shops"))
						{
							i_new.putExtra("tablename", Utils.COFFEE);
						}
						else if (tablename.equals("d-Things"))
						{
							i_new.putExtra("tablename", "NYC_Things_to_do");
						}
						else if (tablename.equals("d-Hotels"))
						{
							i_new.putExtra("tablename", "hyderabad_Hotel");
						}
						else
						{
							i_new.putExtra("tablename", tablename);
						}

						i_new.putExtra("id_of_selected_record", listforTab.get(mPosition).get("Id"));
						i_new.putExtra("icon", getIntent().getStringExtra("icon"));
						startActivity(i_new);
					}
				}
			}
		}

		/**
		 * Adds the row to the current trip unless checkTrip finds it there already, and opens and
		 * closes the helper around each database step. Service rows are stored with flag "1" and
		 * the server name, database rows with flag "0" and the table name. A missing Address falls
		 * back to Hint_Address. A returned row id of -1 is reported as a failure; any other id is
		 * kept in pkid.
		 */
		private class OnAddTripClickListener implements OnClickListener
		{
			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;
			ImageButton deleteTrip;

			OnAddTripClickListener(int position, ArrayList<HashMap<String, String>> newlist, ImageButton deletetrip)
			{
				mPosition = position;
				mylist = newlist;
				deleteTrip = deletetrip;
			}

			public void onClick(View arg0)
			{
				myDbHelper.openDataBase();
				boolean flag = myDbHelper.checkTrip(mylist.get(mPosition).get("Id"), appConstant.getTripPkid(), server);
				myDbHelper.close();
				if (flag)
				{
					Toast.makeText(getApplicationContext(), "This is already found in your Trips", Toast.LENGTH_SHORT).show();
				}
				else
				{
					myDbHelper.openDataBase();
					long triprowid;
					String serviceCallFlag;
					if (server != null)
					{
						serviceCallFlag = "1";

						if (mylist.get(mPosition).get("Address") == null)
						{
							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Hint_Address"), mylist.get(mPosition).get("Latitude"),
									mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(), server, serviceCallFlag,
									mylist.get(mPosition).get("City"), mylist.get(mPosition).get("State"), mylist.get(mPosition).get("Zipcode"), mylist.get(mPosition).get("Phone"));
						}
						else
						{

							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Address"), mylist.get(mPosition).get("Latitude"), mylist.get(
									mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(), server, serviceCallFlag, mylist.get(mPosition).get("City"),
									mylist.get(mPosition).get("State"), mylist.get(mPosition).get("Zipcode"), mylist.get(mPosition).get("Phone"));
						}

					}
					else
					{
						serviceCallFlag = "0";
						if (mylist.get(mPosition).get("Address") == null)
						{
							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Hint_Address"), mylist.get(mPosition).get("Latitude"),
									mylist.get(mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(), tablename, serviceCallFlag, mylist.get(mPosition).get("City"), mylist
											.get(mPosition).get("State"), mylist.get(mPosition).get("Zipcode"), mylist.get(mPosition).get("Phone"));
						}
						else
						{

							triprowid = myDbHelper.insertIntoTripPlacesTable(mylist.get(mPosition).get("Name"), mylist.get(mPosition).get("Address"), mylist.get(mPosition).get("Latitude"), mylist.get(
									mPosition).get("Longitude"), mylist.get(mPosition).get("Id"), appConstant.getTripPkid(), tablename, serviceCallFlag, mylist.get(mPosition).get("City"),
									mylist.get(mPosition).get("State"), mylist.get(mPosition).get("Zipcode"), mylist.get(mPosition).get("Phone"));
						}
					}

					myDbHelper.close();
					if (triprowid == -1)
					{
						Toast.makeText(PortAndLandListView.this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(PortAndLandListView.this, "The place has been successfully added to the trip", Toast.LENGTH_SHORT).show();
						pkid = triprowid;
					}
				}
			}
		}
	}

	/**
	 * Reads the same preferences file as getGPSForDB, through Utils.gPSArrayForNYCOnly. The
	 * parking request uses it.
	 */
	private String[] getGPSForNYCOnly()
	{
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(settings);
	}

	/**
	 * Reads the same location as getGPSForDB.
	 */
	private String[] getGPS()
	{
		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArray(settings);

	}

	/**
	 * Id 1 is the no-connection alert shown by loadListView; its OK button also closes the screen.
	 * Other ids produce no dialog.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
		case 1:
			dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("No Connection").setMessage(R.string.toast_msg_for_no_net_connection).setNeutralButton(
					"OK", new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int whichButton)
						{

							dialog.dismiss();
							finish();

						}
					}).create();

			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Cancels a running featured fetch, dismisses the progress dialog and closes the database
	 * helper.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mTask.cancel(true);
		}
		if (pd != null)
		{
			pd.dismiss();
			pd = null;
		}
		if (myDbHelper != null)
		{
			myDbHelper.close();
		}
		System.gc();
	}

	/**
	 * Looks up the device id through a freshly obtained TelephonyManager; the parking request uses
	 * it.
	 */
	private String getDeviceId_2()
	{

		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	/**
	 * First load for service lists, run on a background thread started by loadListView. The first
	 * matching branch picks the request: fromNearby, reservetable, ByPriceRange, parking, shows,
	 * areaconten, then the default sub_category request. A parser is chosen the same way, and its
	 * rows land in orderByDistaceList. The result reaches showUpdate on the UI thread through
	 * mHandler.
	 */
	private Thread checkUpdateForServer = new Thread()
	{

		public void run()
		{
			String[] loc_array = getGPSForDB();
			String[] gpsResult = getGPSForNYCOnly();

			String subCat=getIntent().getStringExtra("subCategory");


				if (orderByDistaceList!=null)
					start = orderByDistaceList.size();
				else
					start=0;

			if (subCat == null)
				subCat = "";
			
			// Page 1 is requested now, so the next forward page is 2.
			page=2;

			String url;
			
			if(server.equals("fromNearby"))
				url=Utils.JSONURL+getIntent().getStringExtra("tabname")+"&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1] + 
				"&sub_category="+subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
			else if(getIntent().getBooleanExtra("reservetable", false)){
				url=Utils.JSONURL + getIntent().getStringExtra("server") + "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]
					             + "&reserve=1" + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
			    System.out.println("This is coming from other server"+ url);
			}else if(getIntent().getBooleanExtra("ByPriceRange", false) ){
				url=Utils.JSONURL + getIntent().getStringExtra("server") + "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]
				             + "&price_range=" + subCat + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
                System.out.println("This is coming from other server"+ url);
                
			}else if(server.equals(Utils.PARKINGNEW))
			{
				System.out.println("Enter one");
				// Parking uses its own endpoint, with the NYC-only location, a device id and no
				// page parameter.
				url = "http://api.example/parking_parkopedia/parking_usa.php?q=&lat=" + gpsResult[0] + "&lng=" + gpsResult[1] + "&osver=2.01&dev=Android&sig=&v=1.0&u=" + getDeviceId_2() + "&lang=en";
			}else if(server.equals(Utils.SHOWS))
			{
				// Shows are requested without a location.
				url = Utils.SHOWS_URL+getIntent().getStringExtra("server")+ "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=&lon=" + "&sub_category=" + 
				"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				System.out.println("This is coming from SHOWS server"+ url);
			}
			else if(areaconten!=null){
				// When an areaconten extra is present, subCategory is sent as group rather than
				// sub_category.
				url=Utils.JSONURL + server + "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1] + 
				"&group="+subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				System.out.println("This is coming from Recycle server"+ url);
			}else{
				url = Utils.JSONURL + getIntent().getStringExtra("server") + "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1] + "&sub_category=" + subCat
						           + "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				System.out.println("This is coming from other server"+ url);
			}

		    System.out.println("Next : " + url);

			// Beaches are recognised by the intent's server extra; the other parsers are chosen by
			// the server field.
			if (getIntent().getStringExtra("server").equals(Utils.BEACHES))

			{
				System.out.println("beach entring -------++++++");
				jsonparserbeach = new CommonParserforjson(Utils.GENERALBEACH, "item", "content", orderByDistaceList);
				try
				{
					jsonparserbeach.json_Parserlistview(PortAndLandListView.this, new URL(url));
					orderByDistaceList = jsonparserbeach.getParseResult();
					end = orderByDistaceList.size();
				}
				catch (Exception e)
				{
					
					mHandler.post(showUpdate);
				}
			}
			else if (server.equals(Utils.PARKINGNEW))
			{
				jsonparserparking = new CommonParserforParking(Utils.PARKINGTAG, "space", "spaces", orderByDistaceList);
				try
				{
					jsonparserparking.json_Parserlistview(PortAndLandListView.this, new URL(url));
					orderByDistaceList = jsonparserparking.getParseResult();
					end = orderByDistaceList.size();
				}
				catch (MalformedURLException e)
				{
					
					mHandler.post(showUpdate);
				}
			}
			else if (server.equals(Utils.SHOWS))
			{
				jsonparsershows = new CommonParserforShows(Utils.SHOWSTAG, "item", "content", orderByDistaceList);
				try
				{
					jsonparsershows.json_Parserlistview(PortAndLandListView.this, new URL(url));
					orderByDistaceList = jsonparsershows.getParseResult();
					end = orderByDistaceList.size();
				}
				catch (MalformedURLException e)
				{
					mHandler.post(showUpdate);
				}
			}
			else
			{
				System.out.println("beach not entring ");
				jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", orderByDistaceList);
				try
				{
					jsonParser.startParsingString(url);
					orderByDistaceList = jsonParser.getParseResult();
					end = orderByDistaceList.size();
					// Only the default parser supplies totalRecords, read from the first row. An
					// empty result throws here and reaches showUpdate through the catch.
					totalrecords = Integer.parseInt(orderByDistaceList.get(0).get("totalRecords"));
					System.out.println("Total checkupdate server:"+ orderByDistaceList.get(0).get("totalRecords"));
					System.out.println("The value of End is" + end);

				}
				catch (Exception e)
				{
				
					mHandler.post(showUpdate);
				}

			}
			mHandler.post(showUpdate);
		}

	};

	
	/**
	 * Fetches the page numbered by page and replaces orderByDistaceList with it. Its own list
	 * starts empty, so start is 0 and index is -1. Any page with rows advances page, while an
	 * empty page leaves start == end, which removes the load-more row and shows the
	 * no-more-records toast. With no server it fetches nothing.
	 */
	private class Task_Next15xmlparser extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Not cancelable, so it stays up until onPostExecute dismisses it.
		 */
		private final ProgressDialog dialog = new ProgressDialog(PortAndLandListView.this);
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params)
		{
			
			String url;
			try
			{
				index = orderByDistaceList_new.size() - 1;
				if (server != null)
				{
					String[] loc_array = getGPSForDB();

					if (orderByDistaceList_new != null)
						start = orderByDistaceList_new.size();
					else
						start = 0;

					String subCat = getIntent().getStringExtra("subCategory");

					
					if (subCat == null)
					{
						subCat = "";
					}
					
					else if (subCat.equals(""))
					{
						subCat = "";
					}
					

					
					// The request branches follow checkUpdateForServer but use the current page.
					// Nearby lists use the lat and log extras, and a listtitle of Restaurants or a
					// nightlife server still sends sub_category.
					if(server.equals("fromNearby")) {
						url = Utils.JSONURL+getIntent().getStringExtra("tabname")+"&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + getIntent().getStringExtra("lat") + "&lon=" + getIntent().getStringExtra("log") + 
						"&sub_category="+subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
						System.out.println("from near by");
					} else if(getIntent().getBooleanExtra("reservetable", false)){
						url=Utils.JSONURL + getIntent().getStringExtra("server") + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&reserve=1"+
						    "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				        System.out.println("This is coming from other server"+ url);
			          } else if(getIntent().getBooleanExtra("ByPriceRange", false) ){
				        url=Utils.JSONURL + getIntent().getStringExtra("server") + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&price_range=" + subCat+
				              "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
                           System.out.println("This is coming from other server"+ url);
            
                   	}else if(server.equals(Utils.SHOWS)){
		
		                   url = Utils.SHOWS_URL+getIntent().getStringExtra("server")+ "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=&lon=" + "&sub_category=" + 
		                               "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
	                   System.out.println("This is coming from SHOWS server"+ url);
	                 }else if(areaconten!=null){
		                   subCat = getIntent().getStringExtra("subCategory");
		                   url = Utils.JSONURL + server + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&group=" + subCat+
		                            "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
		                   System.out.println("This is coming from Recycle server"+ url);
	                 }else if(getIntent().getStringExtra("listtitle").equals("Restaurants")){
		                  subCat = getIntent().getStringExtra("subCategory");
		                  if (subCat == null)
		                    subCat = "";
		                  url = Utils.JSONURL + server + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&sub_category=" + subCat+
		                    "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
		                  System.out.println("This is coming from Category and Food Type server"+ url);
	                }else if(server.equals("Las_Vegas_NightLife")) {
	                	url = Utils.JSONURL + server + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&sub_category=" + subCat+
			                    "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
	                }else{
		                  url = Utils.JSONURL + server + "&page="+page+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&sub_category=" + subCat+
		                       "&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
	                 }

					System.out.println("720" + url);

		
					
					// Beach pages use the beach tag with the general service parser.
					if (getIntent().getStringExtra("server").equals(Utils.BEACHES))
					{
						System.out.println("beach entring ");
						jsonParser = new JsonParserForServiceCalls(Utils.GENERALBEACH, "item", "content", orderByDistaceList_new);
					}
					
					else
					{
						
						System.out.println("beach not entring ");
						jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", orderByDistaceList_new);
					}
				}
				else
				{
					return null;
				}
			}
			catch (Exception e)
			{
				Log.v("DO_TAG", "error " + e);
				return null;
			}
			try
			{

				jsonParser.startParsingString(url);
				orderByDistaceList_new = jsonParser.getParseResult();
				// The fetched page replaces the shown rows rather than adding to them.
				orderByDistaceList=orderByDistaceList_new;
				end=orderByDistaceList.size();
				System.out.println("end value ==" + end + "  start value==" + start);
				System.out.println("page value== " + page);
				if (end > start)
				{
					page++;

				}
			}
			catch (Exception e)
			{
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			// Buttons follow the rules of showUpdate, except that reaching a totalrecords of 15,
			// or a short page, offers the previous button instead of more. The list is rebound
			// only when the page has rows, so an empty page keeps the earlier rows on screen.
			if (start == end)
			{
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				Toast.makeText(getApplicationContext(), R.string.newNoMoreRecords, Toast.LENGTH_SHORT).show();
			}
			
			else if (orderByDistaceList.size() >= 15  &&  orderByDistaceList.size() != 0)
			{
				if(totalrecords== 15)
				{RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				
				moreButton.setVisibility(View.INVISIBLE);
				previousmoreButton.setVisibility(View.VISIBLE);
				}
				else
					moreButton.setVisibility(View.VISIBLE);
			}
			
			else {
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				moreButton.setVisibility(View.INVISIBLE);
				previousmoreButton.setVisibility(View.VISIBLE);
				System.out.println("Entering the below list 15");
				
			}
			if(orderByDistaceList.size()!=0)
				upDateList(orderByDistaceList, index);
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
	}

	/**
	 * Runs on the UI thread after a first load. It dismisses pd, clears MyConstant.isListTrack and
	 * sets the more button from start, end and totalrecords. It then either closes the screen with
	 * a toast, when the database failed or no rows came back, or binds the rows from the top.
	 * Parking lists with 15 or more rows hide more and show a strip view instead.
	 */
	private Runnable showUpdate = new Runnable()
	{
		public void run()
		{
			if (pd != null)
			{
				pd.dismiss();
			}
			MyConstant.isListTrack = false;

			

			if (start == end)
			{
				moreButton.setVisibility(View.INVISIBLE);
			}
			else if (orderByDistaceList.size() >= 15 && orderByDistaceList.size() != 0)
			{
				if (getIntent().getStringExtra("server") != null && getIntent().getStringExtra("server").equals(Utils.PARKINGNEW))
				{
					moreButton.setVisibility(View.GONE);
					findViewById(R.id.parkopedia_strip).setVisibility(View.VISIBLE);

				}
				else if(totalrecords== 15)
				{
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
					
				}
				else
					moreButton.setVisibility(View.VISIBLE);
				
			}
			
			else {
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
			}
			if (isDBError)
			{
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();
			}

			else if (orderByDistaceList.size() == 0)
			{

				 // The no-results text depends on server: the nightlife and restaurant lists
				 // mention the search keyword.
				 if(server.equals("Las_Vegas_NightLife"))
					 Toast.makeText(PortAndLandListView.this, "No records found matching your search keyword", Toast.LENGTH_LONG).show();
				
				else if(server.equals("Las_Vegas_Restaurant"))
					  Toast.makeText(PortAndLandListView.this, "No Restaurants found matching your search keyword", Toast.LENGTH_LONG).show();
				
					
					else
					 Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
					
					
				finish();

			}
			else
			{
				

				upDateList(orderByDistaceList, 0);
				
			}

		}

	};

	/**
	 * First load for database lists, on a background thread. createDataBase runs before
	 * openDataBase, then the query is chosen by tablename as in getMoreDetailsFromDB. Any
	 * exception sets isDBError. Every path closes the helper and posts showUpdate.
	 */
	private Thread checkUpdate = new Thread()
	{

		public void run()
		{
			try
			{
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
				String[] loc_array = getGPSForDB();

				if (orderByDistaceList!=null)
				{
					start = orderByDistaceList.size();
					System.out.println("After count the start value from db is" + start);
				}
				else
					start = 0;

				

				if (tablename.equals("Las_Vegas_NightLife"))
				{
					orderByDistaceList = myDbHelper.getNightDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList);
				}
				else if (tablename.equals("Las_Vegas_Restaurant"))
				{
					orderByDistaceList = myDbHelper.getDiningDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList);

				}
				else if (tablename.equals("d-Nightlife"))
				{
					orderByDistaceList = myDbHelper.getNightDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList);
				}
				else if (tablename.equals("d-NYC_Restaurant"))
				{
					orderByDistaceList = myDbHelper.getDiningDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList);
				}
				else if (tablename.equals("d-Wifi_Locations"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList, "Las_Vegas_Wifi");
				}
				else if (tablename.equals("d-Coffee_Shops"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList, Utils.COFFEE);
				}
				else if (tablename.equals("d-Things"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList, "NYC_Things_to_do");
				}
				else if (tablename.equals("d-Hotels"))
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(getIntent().getStringExtra("lat"), getIntent().getStringExtra("log"), liketype, orderByDistaceList, "hyderabad_Hotel");
				}
				else
				{
					orderByDistaceList = myDbHelper.getNewGeneralDetails(loc_array[0], loc_array[1], liketype, orderByDistaceList, tablename);

				}

				end = orderByDistaceList.size();

				System.out.println("After count the end value from db is" + end);

				

				myDbHelper.close();
				mHandler.post(showUpdate);

			}
			catch (IOException e)
			{
				isDBError = true;
				myDbHelper.close();
				mHandler.post(showUpdate);
			}
			catch (Exception e)
			{
				isDBError = true;
				myDbHelper.close();
				mHandler.post(showUpdate);
			}
		}

	};

	/**
	 * Reloads from page 1 after a tab switch changes server. onPreExecute resets the buttons to
	 * the first-page state. doInBackground builds the request from the server field and the subCat
	 * field, replaces orderByDistaceList with the result and reads totalRecords from the general
	 * parser's first row. onPostExecute applies the rules of showUpdate and closes the screen on
	 * an empty result.
	 */
	private class Task_xmlparser extends AsyncTask<Void, Void, Void>
	{
		private final ProgressDialog dialog = new ProgressDialog(PortAndLandListView.this);
		ArrayList<HashMap<String, String>> orderByDistaceList_new = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute()
		{
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
			moreButton.setVisibility(View.VISIBLE);
			// A fresh page 1 has nothing before it, so the previous button is hidden.
			previousmoreButton.setVisibility(View.INVISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			
			try
			{

				String[] loc_array = getGPSForDB();

				System.out.println("size of the list===" + orderByDistaceList_new.size());

		
				if (orderByDistaceList_new!=null)
				{
					start = orderByDistaceList_new.size();
					System.out.println("Start size of the list===" + orderByDistaceList_new.size());
				}
				else
					start = 0;

				if(subCat==null) subCat = "";
				// Page 1 is being fetched, so the next forward page is 2.
				page=2;

				if(server.equals("fromNearby"))
					url=Utils.JSONURL+getIntent().getStringExtra("tabname")+"&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1] + 
					"&sub_category="+subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				else
					url=Utils.JSONURL + server + "&page=1"+"&limit="+Utils.GENERAL_LIMIT+"&lat=" + loc_array[0] + "&lon=" + loc_array[1]+"&sub_category=" + subCat+"&app_name=MCWINDIA_ANDROID&app_version=1.0&device_id=" +tm.getDeviceId();
				
					
				System.out.println("task Next : " + url);

				// Beaches are detected by the intent's server extra, not by the server the tab
				// selected.
				if (getIntent().getStringExtra("server").equals(Utils.BEACHES))
				{
					System.out.println("beach entring ");
					jsonparserbeach = new CommonParserforjson(Utils.GENERALBEACH, "item", "content", orderByDistaceList_new);

					try
					{
						jsonparserbeach.json_Parserlistview(PortAndLandListView.this, new URL(url));
						orderByDistaceList_new = jsonparserbeach.getParseResult();
						orderByDistaceList=orderByDistaceList_new;
						end = orderByDistaceList.size();
						
					}
					catch (Exception e)
					{
						mHandler.post(showUpdate);
					}
				}

				else

				{
					System.out.println("beach not entring ");
					jsonParser = new JsonParserForServiceCalls(Utils.GENERALTAG, "item", "content", orderByDistaceList_new);
					try
					{
						jsonParser.startParsingString(url);
						orderByDistaceList_new = jsonParser.getParseResult();
						orderByDistaceList=orderByDistaceList_new;
						end=orderByDistaceList.size();
						totalrecords = Integer.parseInt(orderByDistaceList_new.get(0).get("totalRecords"));

					}
					catch (Exception e)
					{
						mHandler.post(showUpdate);
					}

				}
			}
			catch (Exception e)
			{
				
				Log.v("DO_TAG", "error " + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{				

			if (start==end)
			{
				moreButton.setVisibility(View.INVISIBLE);
				
			}	
			
			else if (orderByDistaceList_new.size() >= 15 && orderByDistaceList_new.size() != 0 )
			{
				// Exactly 15 total records means no second page, so the load-more row is removed;
				// otherwise it is shown again after an earlier load may have hidden it.
				if(totalrecords== 15)
				{RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
				
				}
				else
				{
					RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
					r.setVisibility(View.VISIBLE);
					moreButton.setVisibility(View.VISIBLE);
				}
				
			}
			
			else {
				RelativeLayout r =(RelativeLayout)findViewById(R.id.b_load);
				r.setVisibility(View.GONE);
				moreButton.setVisibility(View.INVISIBLE);
			}
			if (isDBError)
			{
				Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
				finish();
			}

			else if (orderByDistaceList_new.size() == 0)
			{

				if(server.equals("Las_Vegas_NightLife"))
					 Toast.makeText(PortAndLandListView.this, "No records found matching your search keyword", Toast.LENGTH_LONG).show();
				
				else if(server.equals("Las_Vegas_Restaurant"))
					  Toast.makeText(PortAndLandListView.this, "No Restaurants found matching your search keyword", Toast.LENGTH_LONG).show();
				
					
					else
					 Toast.makeText(PortAndLandListView.this, R.string.newNoResults, Toast.LENGTH_LONG).show();
					finish();

			}
			
			else
			{
				upDateList(orderByDistaceList_new, 0);
			}
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
	}
	
}
