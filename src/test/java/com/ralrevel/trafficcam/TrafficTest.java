package com.ralrevel.trafficcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.ralrevel.GetResult;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	static List<String> rows(Activity a) {
		List<String> t = Phone.texts(a);
		t.remove("Search");
		return t.subList(t.indexOf("Map") + 1, t.size());
	}

	static Activity open(Activity a, int row) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.listview);
		list.getAdapter().getView(row, null, list).performClick();
		return Phone.next(a);
	}

	@Test
	public void nearbyPopularFilterAndMap() throws Exception {
		Activity a = Phone.start(NewTrafficParser.class, new Intent());
		assertEquals("[I-15 at Sahara Ave, 0.14 mi, I-15 at Spring Mountain Rd, 1.38 mi, I-15 at Flamingo Rd, 1.92 mi]",
				rows(a).subList(0, 6).toString());
		((EditText) a.findViewById(R.id.keyword)).setText("flamingo");
		Phone.click(a, R.id.search);
		assertEquals("[I-15 at Flamingo Rd, 1.92 mi]", rows(a).toString());
		Phone.click(a, R.id.popular);
		assertEquals("[I-15 at Flamingo Rd, 1.92 mi, I-15 at Tropicana Ave, 2.93 mi, I-15 at Sahara Ave, 0.14 mi, "
				+ "I-15 at US-95 Spaghetti Bowl, 2.22 mi]", rows(a).toString());

		Phone.click(a, R.id.nearby);
		Phone.click(a, R.id.mapview);
		Phone.click(a, R.id.mapview);
		MapView map = (MapView) a.findViewById(R.id.map);
		assertEquals(2, map.getOverlays().size());
		assertEquals(8, ((ItemizedOverlay<?>) map.getOverlays().get(0)).size());
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() / 2 - 8, 0));
		Intent shown = shadowOf(a).getNextStartedActivity();
		assertEquals("http://cams.example/img/4.jpg", shown.getStringExtra("url"));
	}

	@Test
	public void cameraPageStarsAFavourite() throws Exception {
		NewTrafficParser a = Phone.start(NewTrafficParser.class, new Intent());
		Activity cam = open(a, 0);
		assertTrue(Phone.texts(cam).contains("I-15 at Sahara Ave"));
		assertEquals("http://cams.example/img/4.jpg", shadowOf((WebView) cam.findViewById(R.id.trafficcam_url)).getLastLoadedUrl());
		Phone.click(cam, R.id.fav);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.notfav).getVisibility());
		Phone.click(a, R.id.favs);
		assertEquals("[I-15 at Sahara Ave]", rows(a).toString());
		cam = open(a, 0);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.notfav).getVisibility());
		Phone.click(cam, R.id.notfav);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.fav).getVisibility());
		Phone.click(a, R.id.favs);
		assertEquals("[]", rows(a).toString());
	}

	/** The camera page restarted by the host in a new process, whose camera list is still empty, closes. */
	@Test
	public void cameraPageWithNoListCloses() throws Exception {
		new GetResult().setTrafficWebCamList(new ArrayList<HashMap<String, String>>());
		Activity cam = Phone.start(TrafficWebView.class, new Intent().putExtra("id", "0"));
		assertTrue(cam.isFinishing());
	}
}
