/*
 * Opens Info on the first coffee row of the bundled database and follows its call, directions,
 * favourite and add-to-trip actions. coffee() builds the intent from the table name and record id.
 * It is called again after each star tap so a new Info shows the favourite state, which must
 * therefore come from the database and not from the old activity.
 */
package com.ralrevel.newdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetDirections;
import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.trips.AddTrips;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** Info for the first coffee shop of the bundled database. */
	static Info coffee() {
		return Phone.start(Info.class, new Intent().putExtra("tablename", Utils.COFFEE).putExtra("id_of_selected_record", "1"));
	}

	/** A row of the bundled DB is shown; call, directions and reviews get what they need. */
	@Test
	public void showsThePlaceAndHandsOn() throws Exception {
		Info info = coffee();
		List<String> t = Phone.texts(info);
		assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("Makers & Finders Coffee", "1120 S Main St",
				"Arts District", "702-555-0121", "1.69 mi")));
		Phone.click(info, R.id.call);
		Intent call = shadowOf(info).getNextStartedActivity();
		// The call uses ACTION_CALL with a tel: URI built from the listed number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:702-555-0121", call.getDataString());

		Phone.click(info, R.id.direction);
		Activity dir = Phone.next(info);
		assertTrue(dir instanceof GetDirections);
		// The origin is the device position these tests use, and the destination is the place's
		// coordinates. Both are joined into the directions request passed as the url extra.
		assertEquals("http://maps.googleapis.com/maps/api/directions/json?origin=36.142311,-115.174027&destination=36.16,-115.153&sensor=false",
				dir.getIntent().getStringExtra("url"));
		t = Phone.texts(dir);
		assertTrue(t.toString(), t.contains("Makers & Finders Coffee") && t.contains("2.4 mi - about 6 mins") && t.contains("Head north"));
		// The directions screen lists two entries for this route.
		assertEquals(2, ((ListView) dir.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	/** The star adds the place to favourites and takes it off again; add to trip puts it in the trip picked. */
	@Test
	public void favouritesAndTrips() throws Exception {
		Info info = coffee();
		Phone.click(info, R.id.fav);
		// A new Info for the same record shows the remove button after the star tap, which proves
		// the favourite was stored.
		assertEquals(View.VISIBLE, coffee().findViewById(R.id.del_fav).getVisibility());
		Phone.click(info, R.id.del_fav);
		assertEquals(View.VISIBLE, coffee().findViewById(R.id.fav).getVisibility());

		DatabaseHelper db = new DatabaseHelper(info);
		db.createDataBase();
		db.openDataBase();
		// The trip is created before addtrip is tapped, so the trip list has a row 0 to click. Its
		// id is kept to read the trip's places afterwards.
		long trip = db.createNewTrip("Weekend");
		db.close();
		Phone.click(info, R.id.addtrip);
		AddTrips trips = (AddTrips) Phone.next(info);
		ListView list = (ListView) trips.findViewById(android.R.id.list);
		// The row view is built from the adapter and clicked directly, which adds the place to the
		// trip in row 0.
		list.getAdapter().getView(0, null, list).performClick();
		db.openDataBase();
		// The two coordinate strings are passed as the position to read from. Only the name of the
		// first place in the trip is checked.
		assertEquals("Makers & Finders Coffee", db.getAllTripPlacesFromDB(String.valueOf(trip), "36.14", "-115.17").get(0).get("Name"));
		db.close();
	}
}
