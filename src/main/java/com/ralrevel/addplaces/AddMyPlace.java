/*
 * Lets the user pick a place either by tapping a map or by typing an address, then stores it under
 * a name in the local database and opens the place list. onCreate reads intent extras when an
 * existing entry is being edited; otherwise it seeds location_args from the device's last known
 * position. setMyPlaceScreen then either centers the map or shows the address fields. Map taps go
 * through the overlay's touch handler into CenterLocation, which sets resultLatitude and
 * resultLongitude for the Save button to read. In address mode, Save starts an AsyncTask that
 * geocodes the text, fills storeLocation and saves the first result.
 */
package com.ralrevel.addplaces;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.settings.GetAddressParser;
import com.ralrevel.settings.PostDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMyPlace extends MapActivity {

	private MapView myMapView;
	private MapController myMapController;
	ProgressDialog pd;
	/**
	 * Geocoding results, each a map with Latitude, Longitude and City keys; only element 0 is ever
	 * saved, and the list is kept across configuration changes.
	 */
	ArrayList<HashMap<String, String>> storeLocation = new ArrayList<HashMap<String, String>>();
	String resultLatitude;
	String resultLongitude;
	EditText placename;
	/**
	 * In every assignment shown, byMap and myAddress are set as opposites, and the Save handler
	 * branches on them.
	 */
	boolean byMap = true;
	boolean myAddress = false;
	/**
	 * Latitude then longitude, as decimal-degree strings, parsed by setMyPlaceScreen.
	 */
	String[] location_args = new String[2];
	String lat_from_list;
	String lag_from_list;
	String placename_from_list;
	String pk_for_record_in_db;
	String searchKey;
	/**
	 * "1" means map mode; any other non-null value is the address text entered earlier.
	 */
	String bywhat;
	boolean fromList=false;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.add_my_places);

		// On medium-density screens the activity is locked to portrait.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddMyPlace.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});

		// get values form MyPlace List
		lat_from_list = getIntent().getStringExtra("lat");
		lag_from_list = getIntent().getStringExtra("lag");
		placename_from_list = getIntent().getStringExtra("name");
		bywhat = getIntent().getStringExtra("byMap");
        pk_for_record_in_db=getIntent().getStringExtra("pk_for_record_in_db");
        fromList=getIntent().getBooleanExtra("fromList", false);
        // Restores results kept by onRetainNonConfigurationInstance after a rotation; this is null
        // when no results were kept.
        LoadedList	list = (LoadedList) getLastNonConfigurationInstance();
        if (list != null) {
				storeLocation = list.storeList;
				}
		// If fromList is true but the byMap extra is absent, location_args keeps null entries, and
		// the parse in setMyPlaceScreen throws and is caught, so the map stays uncentered.
		if (fromList) {
			if (bywhat != null) {
				if (bywhat.equals("1"))

				{
					byMap = true;
					myAddress = false;
					location_args[0] = lat_from_list;
					location_args[1] = lag_from_list;
					((EditText) findViewById(R.id.myplacename))
							.setText(placename_from_list);
				} else {
					byMap = false;
					myAddress = true;
					// searchKey keeps the stored address so that a later save records it as the
					// mode value.
					searchKey=bywhat;
					location_args[0] = lat_from_list;
					location_args[1] = lag_from_list;
					
					((EditText) findViewById(R.id.enter_add)).setText(bywhat);
					((EditText) findViewById(R.id.myplacename))
							.setText(placename_from_list);
				}
			}
		}
		else {
			// A new place starts from the device's last known position.
			getCurrentLocation();
		}
		// Must run after location_args, byMap and myAddress are set, because it reads all three.
		setMyPlaceScreen();
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.via);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = (RadioButton) findViewById(checkedId);
						// The mode is chosen by the button's label rather than its id, so the
						// layout text must be exactly "ON".
						if (rb.getText().toString().equals("ON")) {
							((RelativeLayout) findViewById(R.id.map_holder))
									.setVisibility(View.VISIBLE);
							byMap = true;
							myAddress = false;
							((TextView) findViewById(R.id.msg))
									.setVisibility(View.GONE);
							((EditText) findViewById(R.id.enter_add))
									.setVisibility(View.GONE);
							// When editing, switching modes recenters on the saved coordinates
							// rather than on the last tapped point.
							if (fromList) {
								location_args[0] = lat_from_list;
								location_args[1] = lag_from_list;
							}
							setMyPlaceScreen();

						} else {
							byMap = false;
							myAddress = true;
							((RelativeLayout) findViewById(R.id.map_holder))
									.setVisibility(View.GONE);
							((TextView) findViewById(R.id.msg))
									.setVisibility(View.VISIBLE);
							((EditText) findViewById(R.id.enter_add))
									.setVisibility(View.VISIBLE);
							if (fromList) {
								location_args[0] = lat_from_list;
								location_args[1] = lag_from_list;
							}
							setMyPlaceScreen();
						}

					}
				});
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(AddMyPlace.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In map mode, Save does nothing until CenterLocation has filled both result
				// strings.
				if (byMap) {
					if (resultLatitude != null && resultLongitude != null) 
					{
						if ((placename.getText().toString().trim()
								.length() == 0)) {

							Toast.makeText(AddMyPlace.this,
									"Please enter a Place name",
									Toast.LENGTH_SHORT).show();
						} else {
							// The "1" argument marks the record as picked on the map.
							saveLocation(resultLatitude, resultLongitude,
									placename.getText().toString(),"1");
							Intent i = new Intent(AddMyPlace.this,
									MyPlaceList.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("pk_for_record_in_db",pk_for_record_in_db);
							startActivity(i);
						}
					}
				} else if (myAddress) {
					searchKey = ((EditText) findViewById(R.id.enter_add))
							.getText().toString();
					nameOfPlace=placename.getText().toString();

					// Both the address and the place name must be non-blank before a lookup
					// starts.
					if ((searchKey.trim().length() == 0)
							|| (nameOfPlace.trim().length() == 0)) {

						Toast.makeText(AddMyPlace.this,
								getString(R.string.newAllMenuSearch),
								Toast.LENGTH_SHORT).show();
					} else {
						// Uri.encode percent-escapes the address; for example, a space becomes
						// %20, so the text fits in the query string.
						String newcode = Uri.encode(searchKey);
						String url = "http://maps.google.com/maps/geo?q="
								+ newcode
								+ "&output=json&oe=utf8&sensor=true_or_false&key=YOUR_GOOGLE_MAPS_API_KEY";
						System.out.println("URLS" + url);
						// Saving and navigation happen later in onPostExecute, after the lookup
						// finishes.
						new GetAllGategoryTask().execute(url);
					}
				}
			}
		});

	}

	/**
	 * The views and the map controller are fetched again on each call, and zoom is fixed at 17. In
	 * map mode, degrees are scaled to microdegrees, e.g. "36.142311" × 1000000 gives 36142311
	 * after the int cast truncates. Any parse failure is swallowed. In address mode the map is
	 * hidden and the address radio button is checked to match.
	 */
	public void setMyPlaceScreen() {
		myMapView = (MapView) findViewById(R.id.mapview);
		myMapController = myMapView.getController();
		myMapView.setBuiltInZoomControls(true);
		myMapView.getController().setZoom(17);
		placename = (EditText) findViewById(R.id.myplacename);
		if (byMap){
		try {
			GeoPoint initGeoPoint = new GeoPoint(
					(int) (Double.valueOf(location_args[0]) * 1000000),
					(int) (Double.valueOf(location_args[1]) * 1000000));
			CenterLocation(initGeoPoint);
		} catch (Exception e) {

		}
		}
		else {
			((RelativeLayout) findViewById(R.id.map_holder))
			.setVisibility(View.GONE);
			((TextView) findViewById(R.id.msg))
					.setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.enter_add))
					.setVisibility(View.VISIBLE);
			RadioButton rb=(RadioButton) findViewById(R.id.add);
			rb.toggle();
					
		}
	}

	/**
	 * Prefers the network provider's cached fix and falls back to the gps provider; it reads
	 * cached fixes only and never requests a new one.
	 */
	public void getCurrentLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location loc = lm.getLastKnownLocation("network");
		if (loc == null) {
			loc = lm.getLastKnownLocation("gps");
		}
		if (loc != null) {
			location_args[0] = String.valueOf(loc.getLatitude());
			location_args[1] = String.valueOf(loc.getLongitude());

		} else {
			// set default values of las vegas
			location_args[0] = "36.142311";
			location_args[1] = "-115.174027";
		}

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Map overlay that holds exactly one item, the pin, and moves it to wherever the user taps.
	 */
	class InterestingLocations extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> locations = new ArrayList<OverlayItem>();
		private Drawable marker;
		private OverlayItem myOverlayItem;
		boolean MoveMap;

		public InterestingLocations(Drawable defaultMarker, int LatitudeE6,
				int LongitudeE6) {
			super(defaultMarker);
			this.marker = defaultMarker;
			// create locations of interest
			GeoPoint myPlace = new GeoPoint(LatitudeE6, LongitudeE6);
			myOverlayItem = new OverlayItem(myPlace, "My Place", "My Place");
			locations.add(myOverlayItem);
			// populate() must follow the add so that ItemizedOverlay reads size() and
			// createItem().
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return (locations.get(i));
		}

		@Override
		public int size() {
			return (locations.size());
		}

		@Override
		public void draw(android.graphics.Canvas canvas, MapView mapView,
				boolean shadow) {
			super.draw(canvas, mapView, shadow);
			// Anchors the marker so that its bottom-centre sits on the point.
			boundCenterBottom(marker);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event, MapView mapView) {
			// A tap is a DOWN followed by an UP with no MOVE in between; a drag sets MoveMap, so
			// panning the map does not move the pin.
			int Action = event.getAction();
			if (Action == MotionEvent.ACTION_UP) {

				if (!MoveMap) {
					Projection proj = myMapView.getProjection();
					GeoPoint loc = proj.fromPixels((int) event.getX(),
							(int) event.getY());
					// Drops the current overlay; CenterLocation then adds a fresh one through
					// placeMarker.
					myMapView.getOverlays().remove(0);
					CenterLocation(loc);
				}
			} else if (Action == MotionEvent.ACTION_DOWN) {
				MoveMap = false;
			} else if (Action == MotionEvent.ACTION_MOVE) {
				MoveMap = true;
			}
			return super.onTouchEvent(event, mapView);
		}
	}

	private void CenterLocation(GeoPoint centerGeoPoint) {
		myMapController.animateTo(centerGeoPoint);
		myMapController.setCenter(centerGeoPoint);
		// Converts microdegrees back to degrees; for example, 36142311 / 1E6 gives "36.142311".
		resultLongitude = String.valueOf(centerGeoPoint.getLongitudeE6() / 1E6);
		resultLatitude = String.valueOf(centerGeoPoint.getLatitudeE6() / 1E6);
		placeMarker(centerGeoPoint.getLatitudeE6(),
				centerGeoPoint.getLongitudeE6());

	}

	private void placeMarker(int markerLatitude, int markerLongitude) {
		// --- place a marker on the center point ---

		// get icon from resources
		Drawable marker = getResources().getDrawable(R.drawable.pin);

		// set boundaries
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		// Clearing first keeps at most one marker overlay on the map.
		if (!myMapView.getOverlays().isEmpty())
			myMapView.getOverlays().clear();

		myMapView.getOverlays().add(
				new InterestingLocations(marker, markerLatitude, markerLongitude));
	}

	/**
	 * byvalues is "1" for a map pick or the address text otherwise. With a record key the row is
	 * updated; without one a row is inserted, with "1" or searchKey chosen by byMap, and a -1
	 * result shows an error toast. Exceptions are printed and swallowed, so callers still go on to
	 * the list.
	 */
	public void saveLocation(String lat, String lng,
			String name,String byvalues) {
		if (lat != null && lng != null && byvalues != null) {
			DatabaseHelper myDbHelper = new DatabaseHelper(this);
			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();

				// insert or update the place in db
				long res;
				if (pk_for_record_in_db != null) {
					if (byMap){
					myDbHelper.updateMyPlace(Long.valueOf(pk_for_record_in_db), name, lat,
						lng, byvalues);
					}
					else {
					myDbHelper.updateMyPlace(Long.valueOf(pk_for_record_in_db), name, lat,
							lng, byvalues);
					}
				}
				else {
					if (byMap){
					 res = myDbHelper.addMyPlace(name, lat,
							lng, "1");
					}
					else {
						res = myDbHelper.addMyPlace(name, lat,
								lng, searchKey);
					}
				if (res == -1) {

					Toast.makeText(this, R.string.newlocationError,
							Toast.LENGTH_SHORT).show();
				}
				}
				myDbHelper.close();

			} catch (Exception ioe) {
				ioe.printStackTrace();
			}

		}
	}
	/**
	 * Progress dialog shown by getLatandLong; onDestroy dismisses it.
	 */
	private ProgressDialog dialog=null;
	/**
	 * Runs on the calling thread. It fails early when getGPS returns null, replaces spaces with
	 * %20, and hands the parser the wanted keys plus the stored position. It returns true once
	 * parsed and false otherwise, and dismisses the dialog on every path.
	 */
	public boolean getLatandLong(String code1) {
		dialog = null;
		dialog = new ProgressDialog(this);
		dialog.setTitle("Please Wait ...");
		dialog.setMessage("Loading ...");
		dialog.setIndeterminate(true);
		dialog.show();
		String code = code1.replace(" ", "%20");
		try {
			String[] loc_array = getGPS();
			if (loc_array != null) {
				storeLocation = new ArrayList<HashMap<String, String>>();

				String[] items = { "Latitude", "Longitude", "City", "State" };
				GetAddressParser cp = new GetAddressParser(items, "Result",
						loc_array[0], loc_array[1]);

				cp
						.createFeed("http://local.yahooapis.com/MapsService/V1/geocode?appid=YOUR_YAHOO_APP_ID&location="
								+ code);
				storeLocation = cp.getParseResult();
				if(dialog!=null){
				dialog.dismiss();
				}
				return true;
			} else {
				if(dialog!=null){
					dialog.dismiss();
					}
				return false;
			}
		} catch (Exception e) {
			if(dialog!=null){
				dialog.dismiss();
				}
			return false;
		}
	}

	/**
	 * Written by the background task for each placemark; if a coordinates string does not start
	 * with "[", the values from the previous placemark are kept.
	 */
	String longitude;
	String latitude;
	String nameOfPlace;

	private class GetAllGategoryTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			// Dismisses any leftover dialog so repeated Save taps do not stack dialogs.
			if (pd != null) {
				pd.dismiss();
			}
			pd = null;
			pd = new ProgressDialog(AddMyPlace.this);
			pd.setMessage("Loading ...");
			pd.show();

			// Cleared on the UI thread before the background fill begins.
			storeLocation.clear();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {

				PostDataHelper pdata = new PostDataHelper(
						getApplicationContext());

				String res = pdata.postData(params[0]);

				if (res != null) {

					// Expects a Placemark array whose items carry Point.coordinates and address; a
					// missing key throws, and the task returns false.
					JSONObject js = new JSONObject(res);
					String place = js.getString("Placemark");
					JSONArray place_obj = new JSONArray(place);
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < place_obj.length(); i++) {
						JSONObject coordinates_list = new JSONObject(place_obj
								.getJSONObject(i).getString("Point"));
						String coord=coordinates_list.getString("coordinates");
						if (coord!=null) {
							System.out.println("coord----" + coord);
							// Example: "[-115.17,36.14,0]" gives longitude "-115.17" (between "["
							// and the first comma) and latitude "36.14" (between the first and
							// last commas); longitude comes first.
							if (coord.startsWith("[")) {
								longitude = coord.substring(coord
										.indexOf("[") + 1, coord.indexOf(","));
								latitude = coord.substring(coord
										.indexOf(",") + 1, coord
										.lastIndexOf(","));

							}

						}
						map = new HashMap<String, String>();
						map.put("Latitude", latitude);
						map.put("Longitude", longitude);
						map.put("City", place_obj.getJSONObject(i).getString(
								"address"));
						// storeLocation is filled from the background thread and read only
						// afterwards, in onPostExecute.
						storeLocation.add(map);
						map = new HashMap<String, String>();
					}

				} else {

					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean res) {

			if (pd != null) {
				pd.dismiss();
			}
			// Saves only the first match, using the current name field and searchKey as the mode
			// value.
			if (res && storeLocation.size() > 0) {
				saveLocation(storeLocation.get(0).get("Latitude"),
						storeLocation.get(0).get("Longitude"), placename
								.getText().toString(), searchKey);
				Intent i = new Intent(AddMyPlace.this, MyPlaceList.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("pk_for_record_in_db",pk_for_record_in_db);
				startActivity(i);

			} else {

				Toast.makeText(AddMyPlace.this, 
								R.string.newlocationError,
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	/**
	 * Reads the position stored in a named preferences file; Utils.gPSArray returns null when no
	 * position is stored.
	 */
	private String[] getGPS() {
		SharedPreferences pref = getSharedPreferences("twitprefsbangaluru",
				Context.MODE_PRIVATE);
		return Utils.gPSArray(pref);
	}

	/**
	 * Returns null when there are no results, so onCreate keeps its fresh empty list.
	 */
	public Object onRetainNonConfigurationInstance() {
		LoadedList list = null;
		if (storeLocation != null && storeLocation.size()>0) {
			list = new LoadedList(storeLocation);
		}
		return list;
	}

	/**
	 * Holder passed through a configuration change; it keeps the same list reference, not a copy.
	 */
	private static class LoadedList {
		private ArrayList<HashMap<String, String>> storeList = new ArrayList<HashMap<String, String>>();

		LoadedList(ArrayList<HashMap<String, String>> myList) {

			this.storeList = myList;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps dialogs from outliving the destroyed activity's window.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		System.gc();
	}
}
