/*
 * Lists the saved trips and, when launched with a place's details, can attach that place to a
 * trip. onCreate reads the place fields and flags from the launching intent. On a fresh start it
 * may create a trip named by the "TripName" extra and insert the place into it, then loads every
 * trip from the database into a MyAdapter. The Edit and Done buttons switch selected_position,
 * which getView reads to show or hide each row's delete button. Tapping a row either adds the
 * place to that trip or opens the trip's places. Each database use opens the helper, makes its
 * calls, then closes it.
 */
package com.ralrevel.trips;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.Index;
import com.ralrevel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AddTrips extends ListActivity {

	private DatabaseHelper myDbHelper;
	private ArrayList<HashMap<String, String>> tripNamesList = new ArrayList<HashMap<String, String>>();
	private LayoutInflater mInflater;
	private MyAdapter adap;

	/**
	 * 0 means edit mode, where delete buttons are visible, and 1 means normal mode; it starts at 1
	 * so rows open without delete buttons.
	 */
	private int selected_position = 1;

	private String name = null;
	private String tripName;
	private String latitude = null;
	private String longitude = null;
	private String address = null;
	private String phone = null;
	private String s_pkid = null;
	private String table = null;
	private String serviceCallFlag = null;
	private String city = null;
	private String state = null;
	private String zip = null;

	/**
	 * When true, tapping a row inserts the carried place into that trip instead of opening the
	 * trip.
	 */
	private boolean getBackToList = false;
	/**
	 * When true, the activity finishes right after the trip-creation step in onCreate.
	 */
	private boolean tripAdded_GoBackToList = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtrip_trip);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddTrips.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		address = intent.getStringExtra("address");
		s_pkid = getIntent().getStringExtra("s_pkid");
		table = getIntent().getStringExtra("table");
		serviceCallFlag = getIntent().getStringExtra("serviceCallFlag");
		city = getIntent().getStringExtra("city");
		state = getIntent().getStringExtra("state");
		zip = getIntent().getStringExtra("zip");
		phone = getIntent().getStringExtra("phone");

		getBackToList = getIntent().getBooleanExtra("getBackToList", false);
		tripAdded_GoBackToList = getIntent().getBooleanExtra("tripAdded_GoBackToList", false);
		Log.v("gobakck", "" + tripAdded_GoBackToList);
		myDbHelper = new DatabaseHelper(this);
		// finish() only marks the activity to close, so the rest of onCreate still runs after a
		// failed database copy.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			finish();
		}

		// On a fresh launch this is null; after a configuration change such as rotation it is the
		// object returned by onRetainNonConfigurationInstance. Only its nullness is used, never
		// its contents.
		LoadedList list = (LoadedList) getLastNonConfigurationInstance();

		// Only create the trip on a fresh start, not after a configuration change
		if (null == list) {
			tripName = intent.getStringExtra("TripName");
			if (tripName != null && tripName.length() != 0) {
				myDbHelper.openDataBase();
				// A result of -1 means the trip was not created; any other value is used as the
				// new trip's id. It is turned into an int through its string form, so 7 becomes 7.
				long res = myDbHelper.createNewTrip(tripName);
				myDbHelper.close();
				if(res != -1){
					// Without a "name" extra only the empty trip is created and no place is
					// inserted.
					if(name != null)
					{
						myDbHelper.openDataBase();
						long triprowid = myDbHelper.insertIntoTripPlacesTable(name, address, latitude, longitude, s_pkid, Integer.parseInt(String.valueOf(res)), table,
								serviceCallFlag,city,state,zip,phone);
						myDbHelper.close();
						if (triprowid != -1) {
							Toast.makeText(getApplicationContext(), "Successfully added to the trip",
									Toast.LENGTH_SHORT).show();

						}
					}
				}
			}
		}

		// The list is loaded after the creation step so that a newly created trip appears in it.
		reloadListView();
		
		if(tripAdded_GoBackToList){
			finish();
		}

		findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Building a new adapter from the cached list makes every row redraw with the new
				// delete-button state without querying the database. An empty list is re-read
				// instead.
				selected_position = 0;
				if (tripNamesList != null && tripNamesList.size() != 0) {
					loadList(tripNamesList);
				} else {
					reloadListView();
				}
				findViewById(R.id.edit).setVisibility(View.INVISIBLE);
				findViewById(R.id.done).setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selected_position = 1;
				if (tripNamesList != null && tripNamesList.size() != 0) {
					loadList(tripNamesList);
				} else {
					reloadListView();
				}
				findViewById(R.id.edit).setVisibility(View.VISIBLE);
				findViewById(R.id.done).setVisibility(View.INVISIBLE);

			}
		});

		// Forwards the carried place extras to AddNewTrip and closes this screen, so it is not
		// left on the back stack.
		findViewById(R.id.addtrip).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddTrips.this, AddNewTrip.class);
				i.putExtra("getBackToList", getBackToList);
				i.putExtra("name", name);
				i.putExtra("address", address);
				i.putExtra("latitude", latitude);
				i.putExtra("longitude", longitude);
				i.putExtra("s_pkid", s_pkid);
				i.putExtra("table", table);
				i.putExtra("serviceCallFlag", serviceCallFlag);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * Returning a non-null object makes onCreate skip trip creation after rotation, so the same
	 * trip is not created twice.
	 */
	public Object onRetainNonConfigurationInstance() {
		return new LoadedList(new ArrayList<HashMap<String, String>>());
	}

	/**
	 * Any exception from the read is swallowed. tripNamesList then keeps its previous value, and
	 * that value is still bound to the list.
	 */
	public void reloadListView() {

		try {
			myDbHelper.openDataBase();
			tripNamesList = myDbHelper.getAllTripsFromDB();
			myDbHelper.close();
		} catch (Exception e) {
		}
		loadList(tripNamesList);
	}

	/**
	 * Each call replaces the adapter, so all rows are rebuilt from elements.
	 */
	public void loadList(ArrayList<HashMap<String, String>> elements) {
		adap = new MyAdapter(AddTrips.this, elements);
		getListView().setAdapter(adap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		System.gc();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Serves only as a non-null marker carried across configuration changes; the list it holds is
	 * never read.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> cityList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> cityList) {
			this.cityList = cityList;

		}
	}

	private class MyAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> elements;
		Context ctx;

		public MyAdapter(Context context, ArrayList<HashMap<String, String>> mylist) {
			elements = mylist;
			ctx = context;
			// Sets the activity-wide inflater that getView uses for new rows.
			mInflater = LayoutInflater.from(ctx);
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			return elements.size();
		}

		public Object getItem(int position) {
			return elements.get(position);
		}

		/**
		 * Ids are list positions, not trip ids.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the views cached in their ViewHolder tag. Both click listeners are
		 * replaced on every bind, so a recycled row never keeps a listener for its old position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_add_trip, null);
				holder = new ViewHolder();
				holder.tripname = (TextView) convertView.findViewById(R.id.tripname);
				holder.createddate = (TextView) convertView.findViewById(R.id.createddate);
				holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tripname.setText(elements.get(position).get("name"));
			// The row shows "created on", two spaces, then the row's "date" value.
			holder.createddate.setText(Html.fromHtml("<i>created on</i>") + "  "
					+ elements.get(position).get("date"));

			holder.delete.setVisibility(selected_position == 0 ? View.VISIBLE : View.INVISIBLE);
			holder.delete.setOnClickListener(new OnDeleteClickListener(position, elements));

			convertView.setOnClickListener(new OnItemClickListener(position, elements));

			return convertView;
		}

		private class OnDeleteClickListener implements View.OnClickListener {

			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnDeleteClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {
				myDbHelper.openDataBase();
				// The "tripid" value is parsed as a long, so a missing or non-numeric id throws
				// here. Reloading afterwards rebinds all rows, so later rows' listeners get their
				// shifted positions.
				String pkid = mylist.get(mPosition).get("tripid");
				myDbHelper.deleteTrip(Long.parseLong(pkid));
				myDbHelper.close();
				reloadListView();

			}
		};

		private class OnItemClickListener implements View.OnClickListener {

			private int mPosition;
			private ArrayList<HashMap<String, String>> mylist;

			OnItemClickListener(int position, ArrayList<HashMap<String, String>> newlist) {
				mPosition = position;
				mylist = newlist;
			}

			public void onClick(View arg0) {

				// The chosen row's "tripid" becomes the trip id for the insert. The screen closes
				// only when the insert does not return -1; on failure it stays open.
				if (getBackToList) {
					Log.v("if", "yes");
					myDbHelper.openDataBase();
					long triprowid = myDbHelper.insertIntoTripPlacesTable(name, address, latitude, longitude,
							s_pkid, Integer.parseInt(mylist.get(mPosition).get("tripid")), table,
							serviceCallFlag,city,state,zip,phone);
					myDbHelper.close();
					if (triprowid != -1) {
						Toast.makeText(getApplicationContext(), "Successfully added to the trip",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				else{
				
					Log.v("else", "yes");
					// Opens the trip's places, passing the id as a string along with the trip
					// name.
					Intent i = new Intent(AddTrips.this, AddTripPlaces.class);
					i.putExtra("tripId", mylist.get(mPosition).get("tripid"));
					i.putExtra("TripName", mylist.get(mPosition).get("name"));
					startActivity(i);
				}

			}
		};

		/**
		 * Caches a row's three child views so a recycled row needs no further findViewById
		 * lookups.
		 */
		class ViewHolder {

			TextView tripname;
			TextView createddate;
			ImageButton delete;
		}
	}
}
