/*
 * Runs a search over the app's bundled database for the key passed as the "from" extra and shows
 * the hits as a sectioned list, one section per non-empty group of results. onCreate sets up the
 * dialog, the adapter and a worker thread. The worker opens the database, fetches the nested
 * result lists into mynewlist and posts showUpdate to the UI thread; after a rotation the kept
 * list is reused instead. showUpdate flattens each hit into getlist along with its list row, and
 * the click listener looks up the tapped row there to open Info with that record's table and id.
 */
package com.ralrevel.commonsearch;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.SubHeadingAdapter;
import com.ralrevel.newdetail.Info;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ShowResults extends ListActivity {
	/**
	 * Sets the size of tablenameis and subtitlename, which showUpdate indexes by section number i.
	 */
	private static final int NUBER_OF_TABLES_IN_DB = 40;
	// Separate Thread
	private Thread checkUpdate;
	// Separate Thread Handler
	private Handler mHandler;
	// Cursor
	Cursor mCursor;
	// DatabaseHelper
	DatabaseHelper myDbHelper;
	// ArrayList
	ArrayList<HashMap<String, String>> getlist;
	// HashMap
	HashMap<String, String> getmap;
	// table name and id of the selected record
	String gettablename;
	String getid;
	String searchkey;
	boolean isFromTrips = false;
	SubHeadingAdapter adapter;
	MyConstant appConstant;
	String[] items;
	String[] tablenameis;
	String[] subtitlename;
	ArrayList<String> list1;
	ArrayList<ArrayList<HashMap<String, String>>> mynewlist;
	ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplaces_search_results_main);
		getlist = new ArrayList<HashMap<String, String>>();
		getmap = new HashMap<String, String>();
		items = new String[75];
		tablenameis = new String[NUBER_OF_TABLES_IN_DB];
		subtitlename = new String[NUBER_OF_TABLES_IN_DB];
		list1 = new ArrayList<String>();
		// Check for device density
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// DENSITY_DEFAULT is the medium (160 dpi) density, so only such screens are locked to
		// portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			// Force portrait orientation
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		((TextView) findViewById(R.id.listheader)).setText("Search");
		// progress dialog
		pd = new ProgressDialog(ShowResults.this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(ShowResults.this, Index.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
		});
		// Without extras there is no search key, so the activity reports an error and closes
		// before it touches the database.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			Toast.makeText(ShowResults.this, R.string.search_error, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		searchkey = bundle.getString("from");
		appConstant = (MyConstant) getApplicationContext();
		isFromTrips = appConstant.outTrips();
		// create the database
		myDbHelper = new DatabaseHelper(this);
		try {
			// Must run before the worker thread calls openDataBase on the same helper.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			finish();
		}
		// Section headings are plain TextViews inflated from the header layout; a recycled view
		// passed in as cv is reused and only has its text set.
		adapter = new SubHeadingAdapter() {

			@SuppressWarnings("deprecation")
			@Override
			protected View myHeadTitle(String title, int id, View cv, ViewGroup parent) {
				TextView result = (TextView) cv;
				if (cv == null) {
					result = (TextView) getLayoutInflater().inflate(R.layout.header, null);
				}
				result.setText(title);
				return result;
			}
		};
		// HandlerThread
		mHandler = new Handler();
		checkUpdate = new Thread() {
			@Override
			public void run() {
				try {
					myDbHelper.openDataBase();
					mynewlist = myDbHelper.getSearchDetail(searchkey);
					myDbHelper.close();
					mHandler.post(showUpdate);
				} catch (Exception e) {
					// tell the user, not leave the loading dialog up for good
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							Toast.makeText(ShowResults.this, R.string.toast_msg_for_exception, Toast.LENGTH_LONG).show();
							finish();
						}
					});
				}
			}
		};
		// Shown before either branch below; showUpdate or the worker's error runnable dismisses
		// it.
		pd.show();
		// reuse the list kept across a configuration change
		final Object result = getLastNonConfigurationInstance();
		if (result == null) {
			checkUpdate.start();
		} else {
			LoadedList listobject = (LoadedList) result;
			mynewlist = listobject.resultList;
			mHandler.post(showUpdate);
		}
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is matched against the "row" value stored in showUpdate, so
				// that numbering must stay in step with how the adapter lays out headings and
				// items.
				String itemText = ((TextView) view).getText().toString().trim();
				for (int i = 0; i < getlist.size(); i++) {
					if (String.valueOf(position).equals(getlist.get(i).get("row"))) {
						gettablename = getlist.get(i).get("tablename");
						getid = getlist.get(i).get("pkid");
						getlist.get(i).get("add");
						break;
					}
				}
				Intent detail = new Intent(ShowResults.this, Info.class);
				detail.putExtra("tablename", gettablename);
				detail.putExtra("id_of_selected_record", getid);
				startActivity(detail);
			}
		});
	}

	// -------------------Adapter handler -------------------------
	private Runnable showUpdate = new Runnable() {
		@Override
		public void run() {
			// Runs on the UI thread once mynewlist is set; an empty result tells the user and
			// closes the activity.
			if (mynewlist.size() == 0) {
				Toast.makeText(ShowResults.this, R.string.search_result_empty, Toast.LENGTH_LONG).show();
				finish();
			}
			for (int i = 0; i < mynewlist.size(); i++) {
				if (!mynewlist.get(i).isEmpty()) {
					int len = mynewlist.get(i).size();
					for (int j = 0; j < len; j++) {
						// tablenameis and subtitlename for section i end up holding the last hit's
						// values. The shown name has "&amp;" turned into "&", while getmap keeps
						// the raw name.
						tablenameis[i] = mynewlist.get(i).get(j).get("table");
						subtitlename[i] = mynewlist.get(i).get(j).get("subtitle");
						list1.add(mynewlist.get(i).get(j).get("name").replace("&amp;", "&"));
						getmap.put("tablename", tablenameis[i]);
						getmap.put("subtitlename", subtitlename[i]);
						getmap.put("name", mynewlist.get(i).get(j).get("name"));
						getmap.put("pkid", mynewlist.get(i).get(j).get("pkid"));
						// the row it takes in the list: the rows so far, this section's heading, then j
						getmap.put("row", String.valueOf(adapter.getCount() + 1 + j));
						getlist.add(getmap);
						// Starts a fresh map for each hit, because getlist holds references and
						// reusing one map would make every entry the same.
						getmap = new HashMap<String, String>();
					}
					adapter.addSection(subtitlename[i],
							new ArrayAdapter<String>(ShowResults.this, R.layout.addplaces_search_results, list1));
					// The ArrayAdapter keeps the list it was given, so the next section gets a new
					// list rather than a cleared one.
					list1 = new ArrayList<String>();
				}
			}
			setListAdapter(adapter);
			if (pd != null) {
				pd.dismiss();
			}
		}
	};

	@Override
	public Object onRetainNonConfigurationInstance() {

		// Returning null for a missing or empty list makes the next instance run the search again.
		LoadedList listobject = null;
		if (mynewlist != null) {
			if (mynewlist.size() > 0) {
				listobject = new LoadedList(mynewlist);
			}
		}
		return listobject;
	}

	/**
	 * Carries the fetched results across a configuration change, so the new activity can show them
	 * without another database query.
	 */
	private static class LoadedList {
		private ArrayList<ArrayList<HashMap<String, String>>> resultList = new ArrayList<ArrayList<HashMap<String, String>>>();

		LoadedList(ArrayList<ArrayList<HashMap<String, String>>> resultList) {
			this.resultList = resultList;
		}
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// release the resources
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		if (pd != null) {
			pd.dismiss();
		}
		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;
		}
	}
}
