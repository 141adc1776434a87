/*
 * Shows one place and the actions on it. onCreate fills the fields either from a row of the
 * bundled database, looked up by table and id, or from the intent's extras, and records which
 * source it used with serviceCallFlag set to "0" or "1". The favourite, trip, review and report
 * screens all receive these same fields. A check-in that needs a login first is held in the
 * checkIn flag until onResume finds the login saved in preferences.
 */
package com.ralrevel.newdetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.FoursquareVenuList;
import com.ralrevel.GetDirections;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.settings.FoursquareSetting;
import com.ralrevel.trips.AddTrips;

/**
 * Detail of one place. Lists, search, favourites and trips start it with the place in the extras, or with
 * tablename and id_of_selected_record of a row of the bundled database.
 */
public class Info extends Activity {

	/**
	 * A field stays null when its source does not supply it. state is set only from the extras,
	 * never from the database row.
	 */
	private String table, id, name, address, area, city, state, zip, phone, lat, lon, serviceCallFlag;
	private String[] gps;
	private boolean checkIn;
	/**
	 * Each issue text starts with a space so that it reads on after the venue name. The dialog's
	 * index picks the entry that is sent as issue_type.
	 */
	private static final String[] ISSUES = { " is closed", " has moved", " has a wrong phone number", " has a wrong address" };
	private View fav, del_fav;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail1);

		Intent in = getIntent();
		// Database callers pass tablename and service callers pass server. The id likewise comes
		// from id_of_selected_record, or else from Id.
		table = in.getStringExtra("tablename") != null ? in.getStringExtra("tablename") : in.getStringExtra("server");
		id = in.getStringExtra("id_of_selected_record") != null ? in.getStringExtra("id_of_selected_record") : in.getStringExtra("Id");

		// A tablename extra, or a missing Name extra, selects the database. For example, an intent
		// with server and Name but no tablename is read from its extras.
		if (in.getStringExtra("tablename") != null || in.getStringExtra("Name") == null) {
			// a row of the bundled database
			serviceCallFlag = "0";
			DatabaseHelper db = openDb();
			try {
				// Only the first row is used. An empty result leaves every field null and the
				// views blank.
				ArrayList<HashMap<String, String>> detail = db.getDetailToShow(id, table, null);
				if (detail.size() > 0) {
					HashMap<String, String> map = detail.get(0);
					name = map.get("Name");
					address = map.get("Address");
					area = map.get("Area");
					city = map.get("City");
					zip = map.get("ZipCode");
					phone = map.get("Phone");
					lat = map.get("Latitude");
					lon = map.get("Longitude");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The helper is closed after the try block, so it is released even when the lookup
			// throws.
			db.close();
		} else {
			// a place the city service sent
			serviceCallFlag = "1";
			name = in.getStringExtra("Name");
			address = in.getStringExtra("Address");
			area = in.getStringExtra("Area");
			city = in.getStringExtra("City");
			state = in.getStringExtra("State");
			zip = in.getStringExtra("ZipCode");
			phone = in.getStringExtra("Phone");
			lat = in.getStringExtra("Latitude");
			lon = in.getStringExtra("Longitude");
			// Falls back to a lowercase address extra, which is a different key from Address, to
			// fill the area line.
			if (area == null)
				area = in.getStringExtra("address");
		}

		SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		// The saved location is the origin for directions and distance, and Las Vegas is used when
		// none is saved.
		gps = Utils.gPSArray(settings);

		((TextView) findViewById(R.id.name)).setText(name);
		((TextView) findViewById(R.id.address)).setText(address);
		((TextView) findViewById(R.id.city)).setText(area != null ? area : city);
		((TextView) findViewById(R.id.phone)).setText(phone);
		((TextView) findViewById(R.id.distance)).setText(distance());

		findViewById(R.id.call).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
			}
		});
		findViewById(R.id.direction).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Info.this, GetDirections.class);
				i.putExtra("url", "http://maps.googleapis.com/maps/api/directions/json?origin=" + gps[0] + "," + gps[1]
						+ "&destination=" + lat + "," + lon + "&sensor=false");
				i.putExtra("header", name);
				startActivity(i);
			}
		});
		findViewById(R.id.review).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Info.this, Read_Review.class);
				i.putExtra("id", id);
				i.putExtra("server", table);
				startActivity(i);
			}
		});
		findViewById(R.id.writereview).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Info.this, AddReview.class);
				i.putExtra("venuid", id);
				i.putExtra("venuname", name);
				i.putExtra("venuaddress", address);
				i.putExtra("category", table);
				i.putExtra("City", city);
				startActivity(i);
			}
		});
		findViewById(R.id.mark).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(Info.this).setTitle("Report").setItems(ISSUES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Info.this, Reportvenu.class);
						i.putExtra("venue_id", id);
						i.putExtra("category_name", table);
						i.putExtra("venuename", name);
						i.putExtra("issue_type", ISSUES[which]);
						startActivity(i);
					}
				}).show();
			}
		});
		findViewById(R.id.checkin).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The flag is set before the login check so the request survives a trip to the
				// login screen.
				checkIn = true;
				SharedPreferences settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
				// Any value other than "1", including a missing key, counts as logged out.
				if (!settings.getString("foursquarelogin", "0").equals("1")) {
					// log in first; the check-in goes on when the user comes back logged in
					startActivity(new Intent(Info.this, FoursquareSetting.class));
					return;
				}
				checkInIfLoggedIn();
			}
		});

		fav = findViewById(R.id.fav);
		del_fav = findViewById(R.id.del_fav);
		fav.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DatabaseHelper db = openDb();
				// parse turns missing or bad coordinates into 0, so the favourite is still saved
				// when the place has no usable point.
				db.saveToFav(name, address, parse(lat), parse(lon), table, id, serviceCallFlag, city, state, zip, phone);
				db.close();
				showFav(true);
			}
		});
		del_fav.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DatabaseHelper db = openDb();
				db.deleteFav(id, table);
				db.close();
				showFav(false);
			}
		});
		// Picks which of the two favourite buttons to show from whether this table and id are
		// already saved.
		DatabaseHelper db = openDb();
		showFav(db.checkFav(id, table));
		db.close();

		findViewById(R.id.addtrip).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Info.this, AddTrips.class);
				i.putExtra("getBackToList", true);
				i.putExtra("name", name);
				i.putExtra("latitude", lat);
				i.putExtra("longitude", lon);
				i.putExtra("address", address);
				i.putExtra("s_pkid", id);
				i.putExtra("table", table);
				i.putExtra("serviceCallFlag", serviceCallFlag);
				i.putExtra("city", city);
				i.putExtra("state", state);
				i.putExtra("zip", zip);
				i.putExtra("phone", phone);
				startActivity(i);
			}
		});
		findViewById(R.id.map).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + name + ")")));
			}
		});
		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Info.this, Index.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, when checkIn is still false. On return from the
		// login screen, it completes a pending check-in.
		checkInIfLoggedIn();
	}

	private void checkInIfLoggedIn() {
		if (checkIn && getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE).getString("foursquarelogin", "0").equals("1")) {
			// The flag is cleared before the list starts, so returning from that list does not
			// check in a second time.
			checkIn = false;
			Intent i = new Intent(Info.this, FoursquareVenuList.class);
			i.putExtra("lat", lat);
			// The longitude is sent under the key log, not lon.
			i.putExtra("log", lon);
			i.putExtra("message", "I'm at " + name);
			i.putExtra("placename", name);
			i.putExtra("address", address);
			i.putExtra("cityname", city);
			i.putExtra("phonenumber", phone);
			startActivity(i);
		}
	}

	private DatabaseHelper openDb() {
		DatabaseHelper db = new DatabaseHelper(this);
		try {
			// createDataBase always runs before openDataBase. If either throws, a toast is shown
			// and the helper is still returned, so callers go on to use and close it.
			db.createDataBase();
			db.openDataBase();
		} catch (Exception e) {
			Toast.makeText(this, R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
		}
		return db;
	}

	private void showFav(boolean isFav) {
		// Exactly one of the two favourite buttons is visible at any time.
		fav.setVisibility(isFav ? View.GONE : View.VISIBLE);
		del_fav.setVisibility(isFav ? View.VISIBLE : View.GONE);
	}

	private String distance() {
		try {
			// The saved point goes through parse, so bad text counts as 0. The place's point uses
			// Float.parseFloat, so a null or bad value throws and the distance shows as empty.
			float d = DatabaseHelper.distFrom(parse(gps[0]), parse(gps[1]), Float.parseFloat(lat), Float.parseFloat(lon));
			// The format gives at most two decimals and drops trailing zeros; for example, 3.14159
			// gives 3.14 mi and 12.0 gives 12 mi.
			return new DecimalFormat("##.##").format(d) + " mi";
		} catch (Exception e) {
			return "";
		}
	}

	private static float parse(String s) {
		try {
			// Null or non-numeric text gives 0 instead of throwing.
			return Float.parseFloat(s);
		} catch (Exception e) {
			return 0;
		}
	}
}
