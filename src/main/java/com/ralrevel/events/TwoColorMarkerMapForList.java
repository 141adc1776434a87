/*
 * Shows one chosen place and the other places of a list on a map, in two marker colours. onCreate
 * reads the chosen place from the intent extras and the list from GetResult, centres the map on
 * the chosen point at zoom 17, and adds SitesOverlay. SitesOverlay builds all its items in its
 * constructor from those fields, so they must be set before it is made. A MyLocationOverlay is
 * added last, with its compass running only between onResume and onPause. The home button returns
 * to Index, clearing the activities above it.
 */
package com.ralrevel.events;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list's place on a map: the selected place (extras title, address, lat, lag, n_id) in one marker
 * colour, the other places of the list (GetResult.getList(), keys Name, Latitude, Longitude, Id)
 * in the other. A tapped marker shows its name (and the selected one its address).
 */
public class TwoColorMarkerMapForList extends MapActivity {
	private MapView map = null;
	private MyLocationOverlay me = null;
	String lat;
	String lon;
	String placename;
	String selectedid;
	ArrayList<HashMap<String, String>> mylist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_map);

		// May be null; SitesOverlay checks for that before adding the other places.
		mylist = new GetResult().getList();
		placename = getIntent().getStringExtra("title");
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lag");
		selectedid = getIntent().getStringExtra("n_id");

		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TwoColorMarkerMapForList.this, Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		map = (MapView) findViewById(R.id.map);
		// The lat and lag extras are required: Double.valueOf throws on a missing or non-numeric
		// value.
		map.getController().setCenter(getPoint(Double.valueOf(lat), Double.valueOf(lon)));
		map.getController().setZoom(17);
		map.setBuiltInZoomControls(true);
		map.getOverlays().add(new SitesOverlay());

		me = new MyLocationOverlay(this, map);
		map.getOverlays().add(me);
	}

	@Override
	public void onResume() {
		super.onResume();
		me.enableCompass();
	}

	@Override
	public void onPause() {
		super.onPause();
		me.disableCompass();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return (false);
	}

	private GeoPoint getPoint(double lat, double lon) {
		// Degrees become the integer microdegrees GeoPoint takes, so 36.1147 gives 36114700.
		return (new GeoPoint((int) (lat * 1000000.0), (int) (lon * 1000000.0)));
	}

	class CustomItem extends OverlayItem {
		Drawable marker = null;

		CustomItem(GeoPoint pt, String title, String snippet, Drawable marker) {
			super(pt, title, snippet);
			this.marker = marker;
		}

		/**
		 * Returning the item's own drawable is what gives the selected place and the others
		 * different colours, since the overlay has no default marker.
		 */
		public Drawable getMarker(int stateBitset) {
			setState(marker, stateBitset);
			return marker;
		}
	}

	private class SitesOverlay extends ItemizedOverlay<CustomItem> {
		private List<CustomItem> items = new ArrayList<CustomItem>();

		public SitesOverlay() {
			super(null);
			// The chosen place is added first, so it is item 0; its title is the n_id extra and
			// its snippet the name and address on two lines.
			items.add(new CustomItem(getPoint(Double.valueOf(lat), Double.valueOf(lon)), selectedid,
					placename + "\n" + getIntent().getStringExtra("address"), getMarker(R.drawable.marker)));
			if (mylist != null) {
				for (int i = 0; i < mylist.size(); i++) {
					// The chosen place is skipped here so it is not pinned twice; String.valueOf
					// turns a missing Id into the text null for the comparison.
					if (!String.valueOf(mylist.get(i).get("Id")).equals(selectedid)) {
						items.add(new CustomItem(getPoint(Double.valueOf(mylist.get(i).get("Latitude")),
								Double.valueOf(mylist.get(i).get("Longitude"))), mylist.get(i).get("Id"),
								mylist.get(i).get("Name"), getMarker(R.drawable.marker2)));
					}
				}
			}
			// populate asks size and createItem for every item, so it must come after the list is
			// filled.
			populate();
		}

		@Override
		protected CustomItem createItem(int i) {
			return (items.get(i));
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
		}

		@Override
		protected boolean onTap(int i) {
			// The snippet holds the name and address for the chosen place and only the Name for
			// the others.
			Toast.makeText(TwoColorMarkerMapForList.this, items.get(i).getSnippet(), Toast.LENGTH_SHORT).show();
			return (true);
		}

		public int size() {
			return (items.size());
		}

		private Drawable getMarker(int resource) {
			Drawable marker = getResources().getDrawable(resource);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			// Moves the bounds so the bottom centre of the drawable sits on the place's point.
			boundCenterBottom(marker);
			return (marker);
		}
	}
}
