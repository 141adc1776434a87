/*
 * Shows the rows a database search returns for the key passed in the "from" extra, grouped under
 * subtitle headers, and adds a tapped place to the current trip. onCreate builds a progress dialog
 * and a SubHeadingAdapter. It then either starts a background thread that queries DatabaseHelper,
 * or reuses the groups retained across a configuration change. Either way the showUpdate runnable
 * runs on the main thread through mHandler: it flattens each group into getlist and an adapter
 * section, then dismisses the dialog. A click finds the tapped name in getlist to get its table
 * and pkid.
 */
package com.ralrevel.trips;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchResults extends ListActivity {

	/**
	 * Holds one map per displayed row, in display order. The click lookup matches by name, so when
	 * two rows share a name, the first entry wins.
	 */
	private ArrayList<HashMap<String, String>> getlist = new ArrayList<HashMap<String, String>>();// for
																									// getting
																									// details
																									// of
																									// selected
																									// list
																									// item
	private HashMap<String, String> getmap = new HashMap<String, String>();// for
																			// storing
																			// into
																			// getlist

	private ProgressDialog pd;
	/**
	 * The outer list has one group per subtitle. Each inner row is read through the keys table,
	 * subtitle, name and pkid.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> mynewlist;

	private SubHeadingAdapter adapter;
	private Handler mHandler;
	private DatabaseHelper myDbHelper;
	private String searchkey;
	/**
	 * Read from the application object in onCreate. Row clicks do nothing unless it is true.
	 */
	private boolean isFromTrips = false;
	private MyConstant appConstant;
	
	/**
	 * Group index j also indexes tablenameis and subtitlename, so at most 40 groups fit.
	 */
	private static final int NUBER_OF_TABLES_IN_DB = 40;
	
	private String tablenameis[] = new String[NUBER_OF_TABLES_IN_DB];
	private String subtitlename[] = new String[NUBER_OF_TABLES_IN_DB];
	private ArrayList<String> names = new ArrayList<String>();

	/**
	 * Runs on the main thread via mHandler. A null list toasts and finishes. An empty list also
	 * finishes but falls through, so the empty adapter is still set.
	 */
	private Runnable showUpdate = new Runnable()

	{

		@Override
		public void run() {
			if ((mynewlist == null)) {

				Toast.makeText(SearchResults.this,
						R.string.search_result_empty, Toast.LENGTH_LONG).show();

				SearchResults.this.finish();
				return;

			} else if (mynewlist.size() == 0) {

				Toast.makeText(SearchResults.this,
						R.string.search_result_empty, Toast.LENGTH_LONG).show();

				SearchResults.this.finish();

			}

			for (int j = 0; j < mynewlist.size(); j++) {

				// Empty groups are skipped entirely, so no header appears for them.
				if (!mynewlist.get(j).isEmpty()) {

					for (int k = 0; k < mynewlist.get(j).size(); k++) {
						// These slots are overwritten for each row, so the section title is the
						// subtitle of the group's last row. For example, a group of three rows
						// adds three names and three getlist entries under one header.
						tablenameis[j] = (mynewlist.get(j).get(k)).get("table");
						subtitlename[j] = (mynewlist.get(j).get(k))
								.get("subtitle");

						names.add((mynewlist.get(j).get(k)).get("name"));// storing
																			// data
																			// in
																			// list
																			// according
																			// to
																			// subtitle

						getmap.put("tablename", tablenameis[j]);// storing into a
																// getmap
																// key-value
																// pair

						getmap.put("subtitlename", subtitlename[j]);

						getmap.put("name", (mynewlist.get(j).get(k))
								.get("name"));

						getmap.put("pkid", (mynewlist.get(j).get(k))
								.get("pkid"));

						// A new map is created after each add because getlist keeps the reference;
						// reusing one map would make every entry identical.
						getlist.add(getmap);// storing getmap items into a getlist
											// for getting indexes of selected
											// list item
						getmap = new HashMap<String, String>();
					}
					// The ArrayAdapter keeps the names list itself, so the list is replaced
					// afterwards rather than cleared.
					adapter.addSection(
							subtitlename[j],

							new ArrayAdapter(SearchResults.this,
									R.layout.addplaces_search_results, names));// adding
																				// sub-titles

					names = new ArrayList<String>();// creating new list for
													// next set of sub-titles
													// and their items
				}

			}
			
			setListAdapter(adapter);// displaying subtitles and their items
			// pd is nulled in onDestroy, so a late run after destruction skips the dismiss.
			if (pd != null)
				pd.dismiss();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplaces_search_results_main);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// Only medium-density screens are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		pd.setCancelable(true);
		
		View home = findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SearchResults.this,Index.class);
				// CLEAR_TOP returns to an existing Index in the back stack, closing the activities
				// above it.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		
		
		Bundle extras = getIntent().getExtras();
		// Without extras there is no search key, so the activity quits before the database is
		// touched.
		if (extras == null) {

			Toast.makeText(this, R.string.search_error, Toast.LENGTH_LONG)
					.show();

			finish();
			return;
		}
		searchkey = extras.getString("from");
		appConstant = (MyConstant)getApplicationContext();
		isFromTrips = appConstant.outTrips(); 

		myDbHelper = new DatabaseHelper(this);

		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

		}

		// Adapter that creates elements of listitems
		adapter = new SubHeadingAdapter() {
			@Override
			protected View myHeadTitle(String str, int section_index,
					View convertView, ViewGroup parent) {
				TextView result = (TextView) convertView;
				// A recycled header view is reused, and R.layout.header is inflated only when
				// there is none.
				if (convertView == null) {
					result = (TextView) getLayoutInflater().inflate(
							R.layout.header, null);

				}
				(result).setText(str);
				return (result);

			}
		};

		pd.setButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Cancelling interrupts the loader thread started below.
				checkUpdate.interrupt();

			}
		});

		mHandler = new Handler();

		Object retained = getLastNonConfigurationInstance();
		pd.show();

		// retained is non-null only when a previous instance handed over a non-empty LoadedList;
		// the query is then skipped and the saved groups are shown directly.
		if (retained == null) {

			checkUpdate.start();

		} else {

			LoadedList loadDetail = (LoadedList) retained;
			mynewlist = loadDetail.nearByList;
			mHandler.post(showUpdate);
		}

		final ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				String add, pkid = null, tablename;
				add = tablename = "";

				// The tapped row is cast to a TextView, and its trimmed text is matched against
				// the names in getlist.
				String recordTest = ((TextView) v).getText().toString().trim(); // name

				for (int i = 0; i < getlist.size(); i++) {

					if (recordTest.equals(getlist.get(i).get("name").trim())) {
						tablename = getlist.get(i).get("tablename");
						pkid = getlist.get(i).get("pkid");
						add = getlist.get(i).get("add");
						break;
					}
				}

				if (isFromTrips) {
					myDbHelper.openDataBase();
					// Only the first detail row is used; it supplies the address, latitude and
					// longitude stored with the trip place.
					HashMap<String, String> place = myDbHelper.getDetailToShow(pkid, tablename, null).get(0);
					add = place.get("Address");
					long triprowid = myDbHelper.insertIntoTripPlacesTableFromShowsResult(recordTest, add, pkid, appConstant.getTripPkid(), tablename, "0", place.get("Latitude"), place.get("Longitude"));
					myDbHelper.close();
					// A row id of -1 signals a failed insert and shows the error toast. Either
					// way, AddTripPlaces opens for the current trip.
					if (triprowid == -1) {

						Toast.makeText(SearchResults.this,
								R.string.toast_msg_for_exception,
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(
								SearchResults.this,
								"The place has been successfully added to the trip",
								Toast.LENGTH_SHORT).show();
					}

					Intent i = new Intent(SearchResults.this,
							AddTripPlaces.class);
					i.putExtra("tripId", appConstant.getTripPkid());
					startActivity(i);
				} 

			}
			
			
		});
	}


	@Override
	public Object onRetainNonConfigurationInstance() {

		LoadedList list = null;

		// Only a non-empty result is kept, so after rotation a null or empty result triggers a
		// fresh query.
		if (mynewlist != null && mynewlist.size() > 0) {

			list = new LoadedList(mynewlist);
		}

		return (list);
	}

	/**
	 * Carries the loaded groups from one activity instance to the next across a configuration
	 * change.
	 */
	private static class LoadedList {
		private ArrayList<ArrayList<HashMap<String, String>>> nearByList = new ArrayList<ArrayList<HashMap<String, String>>>();
		LoadedList(
				ArrayList<ArrayList<HashMap<String, String>>> nearByList) {
			this.nearByList = nearByList;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/** Loads the search results from the database in the background. */
	private Thread checkUpdate = new Thread() {

		public void run() {
			try {
				myDbHelper.openDataBase();
				mynewlist = myDbHelper.getSearchDetail(searchkey);
				myDbHelper.close();
				mHandler.post(showUpdate);
			} catch (Exception e) {
				// showUpdate is posted on failure too. If the query throws before assigning,
				// mynewlist stays null and the empty-result toast is shown.
				mHandler.post(showUpdate);
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null)
			myDbHelper.close();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		// Interrupting and dropping the loader here pairs with the null check on pd in showUpdate.
		if (checkUpdate != null) {
			checkUpdate.interrupt();
			checkUpdate = null;

		}

		System.gc();
	}

}
