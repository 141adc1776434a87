package com.ralrevel.transit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class MonorailTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void nearestStopsThenAStopsMapAndIntersections() throws Exception {
		NearByStopList stops = Phone.start(NearByStopList.class, new Intent());
		assertEquals("[Sahara Station, 0.93 mi, Las Vegas Hilton Station, 1.3 mi, Las Vegas Convention Center Station, 1.43 mi]",
				Phone.texts(stops).subList(3, 9).toString());
		ListView list = stops.getListView();
		list.getAdapter().getView(0, null, list).performClick();
		Activity stop = Phone.next(stops);
		assertEquals("[Sahara Station, Las Vegas Blvd S & Sahara Ave, Paradise Rd & Sahara Ave]",
				Phone.texts(stop).subList(3, 6).toString());
		MapView map = (MapView) stop.findViewById(R.id.mapView);
		GeoPoint centre = map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
		assertEquals("2 36142400 -115157400", map.getOverlays().size() + " " + centre.getLatitudeE6() + " " + centre.getLongitudeE6());
	}
}
