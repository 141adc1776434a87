/*
 * Shows a map centred on coordinates passed in the launching intent, with a marker for the
 * selected place, markers for the other entries of the list returned by GetResult, and a
 * my-location overlay. onCreate reads the intent extras and the list before it builds
 * SitesOverlay, because the overlay's constructor reads lat, lon, placename, selectedlistid and
 * mylist. Each marker's title holds an index into mylist as text. Tapping a marker parses that
 * index back and opens ShowWebForMap with that entry's "description" as the url.
 */
package com.ralrevel.trafficcam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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

public class TrafficMap extends MapActivity {
	private MapView map = null;
	private static SitesOverlay sites = null;
	private static MyLocationOverlay me = null;
	String lat;
	String lon;
	String placename;
	int selectedlistid;

	static Drawable result;
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	GetResult gr;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_map);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// At the default density of 160 dpi the screen is locked to portrait; other densities may
		// still rotate.
		if(metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT){
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		gr=new GetResult();
		mylist=gr.getTrafficMapForWebCamList();
		placename = getIntent().getStringExtra("title");
		// The "lat" and "lag" extras must be numeric strings, because Double.valueOf throws on a
		// missing or malformed value both here and in the SitesOverlay constructor.
		lat = getIntent().getStringExtra("lat");
	    lon = getIntent().getStringExtra("lag");     
	    selectedlistid  = getIntent().getIntExtra("n_id", 0);

		findViewById(R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TrafficMap.this, Index.class);
				// CLEAR_TOP returns to an existing Index and removes the activities above it
				// instead of stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(i);
			}
		});

		map = (MapView) findViewById(R.id.map);
		map.getController().setCenter(getPoint(Double.valueOf(lat), Double.valueOf(lon)));
		map.getController().setZoom(17);
		map.setBuiltInZoomControls(true);

		sites=new SitesOverlay();
		map.getOverlays().add(sites);       

		me=new MyLocationOverlay(this, map);
		map.getOverlays().add(me);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The compass runs only between onResume and onPause, so it does not keep using the sensor
		// while the map is hidden.
		me.enableCompass();
	}

	@Override
	public void onPause() {
		super.onPause();
		me.disableCompass();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return(false);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// This returns true for S, Z and H. Back finishes the activity and then defers to the
    	// superclass, as does any other key.
    	boolean wasHandled = true;
        if (keyCode == KeyEvent.KEYCODE_S) {
        	map.setSatellite(!map.isSatellite());
        }
        else if (keyCode == KeyEvent.KEYCODE_Z) {
        	map.displayZoomControls(true);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	wasHandled = super.onKeyDown(keyCode, event);
        }
        else if (keyCode == KeyEvent.KEYCODE_H) {
        	// H is consumed without further handling
    	}
        else {
            wasHandled = super.onKeyDown(keyCode, event);
        }
        return wasHandled;
    }

	/**
	 * This converts degrees to the integer microdegrees GeoPoint expects, truncating toward zero.
	 * For example, 12.3456789 becomes 12345678.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return(new GeoPoint((int)(lat*1000000.0),
				(int)(lon*1000000.0)));
	}

	class CustomItem extends OverlayItem {
		Drawable marker=null;

		CustomItem(GeoPoint pt,  String title, String snippet, Drawable marker) {
			super(pt, title, snippet); 
			this.marker = marker;
		}

		public Drawable getMarker(int stateBitset) {
			// The item's own drawable is stored in the shared static field, and the state bits are
			// applied to it before it is returned.
			result = marker; 
			setState(result, stateBitset);
			return result;
		}
	}


	private class SitesOverlay extends ItemizedOverlay<CustomItem> {
		private List<CustomItem> items=new ArrayList<CustomItem>();
        
		public SitesOverlay() {
			// A null default marker works because every CustomItem supplies its own drawable.
			super(null);

			// The selected place is added first, titled with selectedlistid. Tapping it therefore
			// opens mylist.get(selectedlistid).
			items.add(new CustomItem(getPoint(Double.valueOf(lat), Double.valueOf(lon)), String.valueOf(selectedlistid), placename, getMarker(R.drawable.marker2)));            
			
			if (mylist.size() != 0) {
				for (int i = 0; i < mylist.size(); i++) {

					// This skips the list entry at selectedlistid so that place does not get a
					// second marker on top of the first one.
					if (i != selectedlistid) {
						items.add(new CustomItem(getPoint(Double.valueOf(mylist.get(i).get("latitude")), 
								Double.valueOf(mylist.get(i).get("longitude"))),
								String.valueOf(i),
								mylist.get(i).get("title"),
								getMarker(R.drawable.marker2)));
					}
				}
			}
			// populate must follow all the adds, because ItemizedOverlay reads size() and
			// createItem(i) at this point.
			populate();
		}

		@Override
		protected CustomItem createItem(int i) {
			return(items.get(i));
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
		}

		protected boolean onTap(int i) {
			Toast.makeText(TrafficMap.this,
					items.get(i).getSnippet(), Toast.LENGTH_SHORT).show();

			// A marker titled "3" opens the url stored under "description" in mylist.get(3).
			int getloc = Integer.parseInt(items.get(i).getTitle());
			Intent is=new Intent(TrafficMap.this, ShowWebForMap.class);
			is.putExtra("url",mylist.get(getloc).get("description"));
			 startActivity(is);
			return(true);
		}

		public int size() {
			return(items.size());
		}

		private Drawable getMarker(int resource) {
			Drawable marker=getResources().getDrawable(resource);

			marker.setBounds(0, 0, marker.getIntrinsicWidth(),
					marker.getIntrinsicHeight());
			// The bounds are first set to the image's own size, then shifted so that its bottom
			// centre sits on the map point.
			boundCenterBottom(marker);
			return(marker);
		}
	}
}
