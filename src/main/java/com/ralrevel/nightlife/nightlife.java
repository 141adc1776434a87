/*
 * Builds the nightlife landing screen: onCreate inflates the layout, logs an analytics event, may
 * lock orientation and fill the header web view, then wires each category icon and its text label
 * to open PortAndLandListView. Every list launch sends the same server and flurry_event extras
 * plus a per-category subCategory and listtitle. The home button returns to Index and closes this
 * screen, onStart runs a connectivity check through Utils, and onCreateDialog supplies dialog id
 * 0, whose OK button closes the activity.
 */
package com.ralrevel.nightlife;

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
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.NewHClass;
import com.ralrevel.R;
import com.ralrevel.Reporter;
import com.ralrevel.Utils;
import com.ralrevel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class nightlife extends Activity {

	private int advs_id;
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landingpage_nightlife);
		
		// Logged on every onCreate, so each new instance of this screen counts as one visit.
		FlurryAgent.onEvent("NIGHTLIFE");
		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Only medium-density screens (160 dpi) are pinned to portrait; every other density keeps
		// the orientation the system would choose.
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The header web view is filled only when the shared ishometrack flag is false; otherwise
		// h_cs stays as the layout declares it.
		if (!MyConstant.ishometrack)
			this.startHClass();
		((TextView) findViewById(R.id.listheader)).setText("Nightlife");

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// switch over to HOME LANDINGPAGE

				Intent intent = new Intent(nightlife.this, Index.class);
				// clear the activity stack
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// finish() removes this screen even when Index was not below it in the stack,
				// where CLEAR_TOP would have nothing to clear.
				finish();
			}

		});

		findViewById(R.id.six_one).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);

						// Only subCategory and listtitle differ between handlers; an empty
						// subCategory, as here, pairs with the Nearby title.
						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");
						intent.putExtra("subCategory",
								"");
						intent.putExtra("listtitle", "Nearby");
						
						
						
						//citysearch ads
						String whatValue = Reporter.K_NIGHTLIFE[(Reporter.K_NIGHTLIFE.length > 1) ? new Random().nextInt(Reporter.K_NIGHTLIFE.length) : 0];
						// whatValue is one K_NIGHTLIFE entry, picked at random when there are two
						// or more (length 3 gives index 0, 1 or 2) and index 0 otherwise; the URL
						// parts are joined by plain concatenation, so any separators must already
						// be inside those constants.
						intent.putExtra("citysearchurl", Reporter.CS_URL + whatValue  + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID);						

						startActivity(intent);

					}
				});

		// Icons and text labels come in pairs with the same target: six_two and barspubs_txt open
		// bars, six_three and music_txt open music, neighbor_id and neighbor_txt open others.
		findViewById(R.id.six_two).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);

						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");
						intent.putExtra("subCategory",
								"bars");
						intent.putExtra("listtitle", "Bars & Pubs");

						startActivity(intent);

					}
				});

		findViewById(R.id.six_three).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);

						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");
						intent.putExtra("subCategory",
								"music");
						intent.putExtra("listtitle", "Music");

						startActivity(intent);

					}
				});
		
		// Opens the same Nearby list as six_one but adds no citysearchurl extra, so no K_NIGHTLIFE
		// entry is picked on this path.
		findViewById(R.id.nearby_txt).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);

						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");
						intent.putExtra("subCategory",
								"");
						intent.putExtra("listtitle", "Nearby");

						startActivity(intent);

					}
				});
		
		findViewById(R.id.barspubs_txt).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);

						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");
						intent.putExtra("subCategory",
								"bars");
						intent.putExtra("listtitle", "Bars & Pubs");

						startActivity(intent);

					}
				});
		
		findViewById(R.id.music_txt).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);
						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");    
						intent.putExtra("subCategory", "music");
						intent.putExtra("listtitle", "Music");
						startActivity(intent);
					}
				});
			
		findViewById(R.id.neighbor_id).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);
						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");    
						intent.putExtra("subCategory", "others");
						intent.putExtra("listtitle", "Others");
						startActivity(intent);
					}
				});
		findViewById(R.id.neighbor_txt).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent(nightlife.this,
								PortAndLandListView.class);
						intent.putExtra("server", "Las_Vegas_NightLife");
						intent.putExtra("flurry_event", "NIGHTLIFE");    
						intent.putExtra("subCategory", "others");
						intent.putExtra("listtitle", "Others");
						startActivity(intent);
					}
				});

	}

	/**
	 * Hands the h_cs web view and Reporter.HomeLandingpage to a new NewHClass; the instance is not
	 * stored, so this activity keeps no reference to it.
	 */
	void startHClass() {
		WebView city_adv = (WebView) findViewById(R.id.h_cs);
		new NewHClass(Reporter.HomeLandingpage, city_adv);
		
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, including a return from a list screen, so the check repeats each
		// time this screen becomes visible; its return value is not used here.
		Utils.isDataConnected(nightlife.this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Only id 0 builds a dialog, a No Connection alert whose OK button finishes this activity; any
	 * other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		case 0:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							nightlife.this.finish();
						}
					});

			dialog = builder.create();
			break;
		}

		return dialog;
	}

}
