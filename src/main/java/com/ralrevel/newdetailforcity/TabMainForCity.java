/*
 * Shows one featured listing in two steps. When only_top_bottom_from_CS is set, onCreate copies
 * the listing at index sel_id of GetResult's city detail list into the fields and shows it at
 * once. LoadProfile then fetches the listing's detail from CityGrid in the background.
 * onPostExecute fills the fields from that profile only if the first step left name null, and then
 * writes the tips, bullets and offers. Call and directions read whatever fields are set at the
 * moment they are tapped.
 */
package com.ralrevel.newdetailforcity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetDirections;
import com.ralrevel.GetResult;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generalParser.ParserForTabResultsInCitySearch;

/**
 * A featured CityGrid listing: the ad banners, favourites and trips start it with the listing's id (and sel_id,
 * its place in GetResult's city detail list); its profile (tips, bullets, offers) comes from CityGrid.
 */
public class TabMainForCity extends Activity {

	private String id, name, address, phone, lat, lon;
	private String[] gps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citydetail);

		id = getIntent().getStringExtra("id");
		gps = Utils.gPSArray(getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE));

		ArrayList<HashMap<String, String>> list = new GetResult().getCityDetailList();
		if (getIntent().getBooleanExtra("only_top_bottom_from_CS", false) && list != null) {
			try {
				// A missing or non-numeric sel_id, or an index outside the list, throws. The error
				// is printed and the fields stay null until the profile arrives.
				HashMap<String, String> listing = list.get(Integer.parseInt(getIntent().getStringExtra("sel_id")));
				take(listing);
				((TextView) findViewById(R.id.deals_info)).setText(listing.get("offer"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		show();

		findViewById(R.id.call).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
			}
		});
		findViewById(R.id.direction).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(TabMainForCity.this, GetDirections.class);
				i.putExtra("url", "http://maps.googleapis.com/maps/api/directions/json?origin=" + gps[0] + "," + gps[1]
						+ "&destination=" + lat + "," + lon + "&sensor=false");
				i.putExtra("header", name);
				startActivity(i);
			}
		});

		new LoadProfile().execute("http://api.citygridmedia.com/content/places/v2/detail?listing_id=" + id
				+ "&publisher=YOUR_PUBLISHER_ID");
	}

	/** The listing's name, address, phone and point, as both the ads and the profile name them. */
	private void take(HashMap<String, String> listing) {
		name = listing.get("name");
		// The address is joined as street, city, state and zip. A missing part appears as the text
		// null, because Java writes null that way when concatenating strings.
		address = listing.get("street") + ", " + listing.get("city") + ", " + listing.get("state") + " " + listing.get("zip");
		phone = listing.get("phone");
		lat = listing.get("latitude");
		lon = listing.get("longitude");
	}

	private void show() {
		((TextView) findViewById(R.id.name)).setText(name);
		((TextView) findViewById(R.id.address)).setText(address);
		((TextView) findViewById(R.id.phone)).setText(phone);
		try {
			// Any missing or bad coordinate throws here and leaves the distance view as the layout
			// set it.
			float d = DatabaseHelper.distFrom(Float.parseFloat(gps[0]), Float.parseFloat(gps[1]), Float.parseFloat(lat),
					Float.parseFloat(lon));
			((TextView) findViewById(R.id.distance)).setText(new DecimalFormat("##.##").format(d) + " mi");
		} catch (Exception e) {
		}
	}

	private class LoadProfile extends AsyncTask<String, Void, ParserForTabResultsInCitySearch> {
		@Override
		protected ParserForTabResultsInCitySearch doInBackground(String... url) {
			ParserForTabResultsInCitySearch p = new ParserForTabResultsInCitySearch(new String[] { "name", "street", "city",
					"state", "zip", "phone", "latitude", "longitude" }, "location", new String[] {
					"review_title", "review_text", "review_author" }, "review", new String[] { "offer_name", "offer_text" },
					"offer");
			try {
				p.createFeed(url[0]);
			} catch (Exception e) {
				return null;
			}
			return p;
		}

		@Override
		protected void onPostExecute(ParserForTabResultsInCitySearch p) {
			// A null result means the fetch failed. Both a failed fetch and an empty result leave
			// the screen as onCreate filled it.
			if (p == null || p.getParseResult().size() == 0)
				return;
			HashMap<String, String> profile = p.getParseResult().get(0);
			// The profile's data fills the header only when no listing came from the list.
			if (name == null) {
				take(profile);
				show();
			}
			StringBuffer tips = new StringBuffer();
			// Tip names and texts are split on @ and paired by index, stopping at the shorter
			// list. For example, A@B with x@y@z gives A: x and B: y on two lines.
			String[] tipNames = profile.get("tip_name").split("@");
			String[] tipTexts = profile.get("tip_text").split("@");
			for (int i = 0; i < tipNames.length && i < tipTexts.length; i++)
				tips.append(tipNames[i] + ": " + tipTexts[i] + "\n");
			((TextView) findViewById(R.id.detail_information)).setText(tips.toString().trim());
			((TextView) findViewById(R.id.features)).setText(profile.get("bullets").replace("@", "\n"));
			StringBuffer offers = new StringBuffer();
			for (HashMap<String, String> offer : p.getSub2())
				offers.append(offer.get("offer_text") + "\n");
			// Offers replace the listing's offer text only when the profile has at least one, so
			// an empty list keeps the text that onCreate set.
			if (offers.length() > 0)
				((TextView) findViewById(R.id.deals_info)).setText(offers.toString().trim());
		}
	}
}
