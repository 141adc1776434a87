/*
 * Pins each favourite from GetResult.getTrafficFav on a map at zoom 13, centred on the first entry
 * when there is one. FavOverlay holds no list of its own: size, createItem and onTap all index
 * into mylist, which must therefore be loaded before the overlay is built, since its constructor
 * calls populate.
 */
package com.ralrevel.favorites;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.ralrevel.GetResult;
import com.ralrevel.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The favourites Favorite lists, nearest first, as pins on a map centred on the nearest one. */
public class FavMap extends MapActivity {
	ArrayList<HashMap<String, String>> mylist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmapview);
		mylist = new GetResult().getTrafficFav();
		MapView map = (MapView) findViewById(R.id.map);
		map.setBuiltInZoomControls(true);
		map.getController().setZoom(13);
		// An empty list leaves the map at its starting centre and adds an overlay with no pins.
		if (mylist.size() > 0)
			map.getController().setCenter(getPoint(mylist.get(0)));
		map.getOverlays().add(new FavOverlay(getResources().getDrawable(R.drawable.marker2)));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	private GeoPoint getPoint(HashMap<String, String> place) {
		// A missing or non-numeric Latitude or Longitude makes Double.valueOf throw.
		return new GeoPoint((int) (Double.valueOf(place.get("Latitude")) * 1000000.0),
				(int) (Double.valueOf(place.get("Longitude")) * 1000000.0));
	}

	private class FavOverlay extends ItemizedOverlay<OverlayItem> {

		FavOverlay(Drawable marker) {
			// boundCenterBottom puts the tip of the pin on the point; populate then creates one
			// OverlayItem per entry of mylist.
			super(boundCenterBottom(marker));
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return new OverlayItem(getPoint(mylist.get(i)), mylist.get(i).get("Name"), mylist.get(i).get("Address"));
		}

		@Override
		public int size() {
			return mylist.size();
		}

		@Override
		protected boolean onTap(int i) {
			// A tap shows only the Name, not the Address held as the snippet.
			Toast.makeText(FavMap.this, mylist.get(i).get("Name"), Toast.LENGTH_SHORT).show();
			return true;
		}
	}
}
