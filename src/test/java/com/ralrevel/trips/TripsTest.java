package com.ralrevel.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.MyConstant;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class TripsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private static int rows(Activity a) {
		android.widget.ListAdapter adapter = ((ListView) a.findViewById(android.R.id.list)).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** A new trip in the database, made the one places are added to. */
	private static MyConstant newTrip(String name) throws Exception {
		MyConstant app = (MyConstant) org.robolectric.RuntimeEnvironment.getApplication();
		DatabaseHelper db = new DatabaseHelper(app);
		db.createDataBase();
		db.openDataBase();
		app.setTripPkid(String.valueOf(db.createNewTrip(name)));
		db.close();
		return app;
	}

	@Test
	public void createTripAddBySearchAndByCategoryListDelete() throws Exception {
		Activity trips = Phone.start(AddTrips.class, new Intent());
		Phone.click(trips, R.id.addtrip);
		Activity newTrip = Phone.next(trips);
		((EditText) newTrip.findViewById(R.id.keyword)).setText("Weekend");
		Phone.click(newTrip, R.id.addnewtrip_bt);
		trips = Phone.next(newTrip);
		assertTrue(Phone.texts(trips).contains("Weekend"));

		Phone.row(trips, 0).performClick();
		Activity places = Phone.next(trips);
		// by search: the city search, a result row adds it to the trip
		Phone.click(places, R.id.addplace);
		Activity add = Phone.next(places);
		((EditText) add.findViewById(R.id.keyword)).setText("coffee");
		Phone.click(add, R.id.search);
		Activity found = Phone.next(add);
		Phone.awaitList(found);
		Phone.tapItem(found, 1);
		places = Phone.next(found);
		assertEquals(1, rows(places));
		// by category: Coffee, the first place's add-to-trip button
		Phone.click(places, R.id.addplace);
		add = Phone.next(places);
		Phone.tapItem(add, 2);
		Activity coffee = Phone.next(add);
		for (int i = 0; i < 50 && rows(coffee) < 2; i++)
			Phone.settle();
		Phone.row(coffee, 1).findViewById(R.id.addtrip).performClick();
		places = Phone.start(AddTripPlaces.class, new Intent().putExtra("tripId", ((MyConstant) places.getApplication()).getTripPkid()).putExtra("TripName", "Weekend"));
		assertEquals(2, rows(places));

		Phone.click(places, R.id.edit);
		Phone.row(places, 0).findViewById(R.id.delete).performClick();
		Phone.settle();
		assertEquals(1, rows(places));

		trips = Phone.start(AddTrips.class, new Intent());
		Phone.click(trips, R.id.edit);
		Phone.row(trips, 0).findViewById(R.id.delete).performClick();
		Phone.settle();
		assertEquals(0, rows(trips));
	}

	/** A search sent from the keyboard keeps the trip: the place found is listed under the trip's name. */
	@Test
	public void keyboardSearchAddsToTheNamedTrip() throws Exception {
		MyConstant app = newTrip("Weekend");
		Activity places = Phone.start(AddTripPlaces.class, new Intent().putExtra("tripId", app.getTripPkid()).putExtra("TripName", "Weekend"));
		Phone.click(places, R.id.addplace);
		Activity add = Phone.next(places);
		EditText keyword = (EditText) add.findViewById(R.id.keyword);
		keyword.setText("coffee");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = Phone.next(add);
		Phone.awaitList(found);
		Phone.tapItem(found, 1);
		places = Phone.next(found);
		assertEquals("Weekend", ((TextView) places.findViewById(R.id.listheader)).getText().toString());
	}

	/** SearchResults, started by the host while a trip is filled, adds the tapped place; the trip lists it with its distance and opens its Info. */
	@Test
	public void searchResultsAddTheTappedPlaceToTheTrip() throws Exception {
		MyConstant app = newTrip("Coffee crawl");
		app.inTrips(true);
		Activity found = Phone.start(SearchResults.class, new Intent().putExtra("from", "coffee"));
		Phone.awaitList(found);
		Phone.tapItem(found, Phone.rows(found).indexOf("Vesta Coffee Roasters"));
		Activity places = Phone.next(found);
		assertTrue(Phone.rows(places).get(0), Phone.rows(places).get(0).matches("Vesta Coffee Roasters \\| 1114 S Casino Center Blvd \\| [0-9.]+ mi"));
		Phone.row(places, 0).performClick();
		Activity info = Phone.next(places);
		assertTrue(Phone.texts(info).toString(), Phone.texts(info).contains("Vesta Coffee Roasters"));
	}
}
