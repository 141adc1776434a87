/*
 * Shows the dining landing page, where each button and its matching text label start a list screen
 * over the Las_Vegas_Restaurant table. The two nearby handlers also build a city search URL from
 * Reporter constants and pass it as the "citysearchurl" extra. If building that URL throws, they
 * fall back to the second K_DINING entry. An ad web view is filled unless MyConstant.ishometrack
 * is set, and dialog id 0 is a no-connection alert that closes the screen.
 */
package com.ralrevel.dining;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralrevel.ConstantListView;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.NewHClass;
import com.ralrevel.R;
import com.ralrevel.Reporter;
import com.ralrevel.Utils;
import com.ralrevel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

public class Dining extends Activity {

	String city_url;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();
	private int advs_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.landingpage_dining);
		// log a flurry event
		FlurryAgent.onEvent("DINING");

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// Loads the ad view only while MyConstant.ishometrack is false; this must come after
		// setContentView so that findViewById can find h_cs.
		if (!MyConstant.ishometrack)
			startHClass();

		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			// Force portrait orientation
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		((TextView) findViewById(R.id.listheader)).setText("Dining");
		// callback for home button
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings an existing Index to the front and removes the activities above
				// it; this screen also finishes itself.
				Intent i = new Intent(Dining.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// callback for nearby
		findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nearby = new Intent(Dining.this, PortAndLandListView.class);
				// These nearby extras are the server table, the analytics event name, a "near"
				// match mode, the sub-category and the list title, all read by
				// PortAndLandListView.
				nearby.putExtra("server", "Las_Vegas_Restaurant");
				nearby.putExtra("flurry_event", "DINING.NEARBY");
				nearby.putExtra("like", "near");
				nearby.putExtra("sub_nearby", "DINNING");
				nearby.putExtra("listtitle", "Nearby");
				try {
					// Picks the URL part by taking the current dining index, asking Reporter for
					// the next one and reading that K_DINING entry. city_url is a field, so each
					// click overwrites it.
					int index = Reporter.getDiningPresentIndex();
					int nextarrayIndex = Reporter.getDiningNextIndex(index);
					String whatValueIs = Reporter.K_DINING[nextarrayIndex];
					city_url = Reporter.CS_URL + whatValueIs + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID;
				} catch (Exception e) {
					// Any exception from the index calls or the array lookup falls back to
					// K_DINING[1], so the extra is set in both branches.
					city_url = Reporter.CS_URL + Reporter.K_DINING[1] + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID;
					e.printStackTrace();
				}
				nearby.putExtra("citysearchurl", city_url);

				startActivity(nearby);

			}
		});
		// callback for bycuisine
		findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ConstantListView gets the table, a title and a "type" that picks which grouping
				// to list.
				Intent i = new Intent(Dining.this, ConstantListView.class);
				i.putExtra("listtitle", "By Cuisine");
				i.putExtra("tablename", "Las_Vegas_Restaurant");
				i.putExtra("type", "By Cuisine");
				startActivity(i);
			}
		});
		// callback for by foodtype
		findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dining.this, ConstantListView.class);
				i.putExtra("listtitle", "By Food Type");
				i.putExtra("tablename", "Las_Vegas_Restaurant");
				i.putExtra("type", "By Food");
				startActivity(i);
			}
		});

		// The text labels repeat the buttons' actions, so a change to one handler's extras belongs
		// in its twin as well (nearby_txt mirrors six_one).
		findViewById(R.id.nearby_txt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nearby = new Intent(Dining.this, PortAndLandListView.class);
				nearby.putExtra("server", "Las_Vegas_Restaurant");
				nearby.putExtra("flurry_event", "DINING.NEARBY");
				nearby.putExtra("like", "near");
				nearby.putExtra("sub_nearby", "DINNING");
				nearby.putExtra("listtitle", "Nearby");
				try {
					int index = Reporter.getDiningPresentIndex();
					int nextarrayIndex = Reporter.getDiningNextIndex(index);
					String whatValueIs = Reporter.K_DINING[nextarrayIndex];
					city_url = Reporter.CS_URL + whatValueIs + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID;
				} catch (Exception e) {
					city_url = Reporter.CS_URL + Reporter.K_DINING[1] + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID;
					e.printStackTrace();
				}
				nearby.putExtra("citysearchurl", city_url);
				startActivity(nearby);

			}
		});

		findViewById(R.id.category_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dining.this, ConstantListView.class);
				i.putExtra("listtitle", "By Category");
				i.putExtra("tablename", "Las_Vegas_Restaurant");
				// Uses the same "By Cuisine" type as six_two, with the title "By Category".
				i.putExtra("type", "By Cuisine");
				startActivity(i);
			}
		});

		findViewById(R.id.food_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Dining.this, ConstantListView.class);
				i.putExtra("listtitle", "By Food Type");
				i.putExtra("tablename", "Las_Vegas_Restaurant");
				i.putExtra("type", "By Food");
				startActivity(i);
			}
		});
	}

	/**
	 * Hands the ad web view and the Reporter.HomeLandingpage value to NewHClass, which does the
	 * loading.
	 */
	void startHClass() {
		WebView city_adv = (WebView) findViewById(R.id.h_cs);
		new NewHClass(Reporter.HomeLandingpage, city_adv);
	}

	@Override
	public void onStart() {
		super.onStart();

		Utils.isDataConnected(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only asks the VM to run a collection, which it may ignore.
		System.gc();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			dialog = builder.create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}
}
