package com.ralrevel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.LoctionListenerService;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// The same preferences file the app stores the chosen location in.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
	}

	private String where() {
		// Gives "lat,long city". Missing keys read as "", so a location with no city ends in a
		// space.
		return prefs.getString("lat", "") + "," + prefs.getString("long", "") + " " + prefs.getString("city", "");
	}

	@Test
	public void currentAddressMyPlaceAndRecentEachChangeTheLocation() throws Exception {
		Activity setting = Phone.start(NewLocationSetting.class, new Intent());
		// Row 0 is the current location, row 1 search by address, row 2 my places and row 4 recent
		// locations.
		Phone.tapItem(setting, 0);
		assertEquals("36.142311,-115.174027 Las Vegas", where());

		Phone.tapItem(setting, 1);
		Activity byAddress = Phone.next(setting);
		((EditText) byAddress.findViewById(R.id.keyword)).setText("Paradise");
		Phone.click(byAddress, R.id.search_bt);
		Phone.awaitList(byAddress);
		Phone.row(byAddress, 0).performClick();
		assertEquals("36.09719,-115.14666 Paradise, NV, USA", where());

		DatabaseHelper db = new DatabaseHelper(setting);
		db.openDataBase();
		db.addMyPlace("Office", "36.25", "-115.25", "1");
		db.close();
		Phone.tapItem(setting, 2);
		Phone.row(Phone.next(setting), 0).performClick();
		assertEquals("36.25,-115.25 Office", where());

		Phone.tapItem(setting, 4);
		Activity recent = Phone.next(setting);
		assertNotEquals(-1, Phone.texts(recent).indexOf("Paradise, NV, USA"));
		// The order of the recent list is not fixed. The Paradise row is row 1 when it comes after
		// Office, otherwise row 0.
		Phone.row(recent, Phone.texts(recent).indexOf("Paradise, NV, USA") > Phone.texts(recent).indexOf("Office") ? 1 : 0).performClick();
		assertEquals("36.09719,-115.14666 Paradise, NV, USA", where());
	}

	/** While a second address search runs, the rows of the first stay on screen and can be picked. */
	@Test
	public void aSecondSearchKeepsTheShownRowsUntilItsOwnCome() throws Exception {
		GetByAddress byAddress = Phone.start(GetByAddress.class, new Intent());
		((EditText) byAddress.findViewById(R.id.keyword)).setText("Paradise");
		Phone.click(byAddress, R.id.search_bt);
		Phone.awaitList(byAddress);
		((EditText) byAddress.findViewById(R.id.keyword)).setText("Bellagio");
		// Clicked directly, so the second search is still pending when the row is tapped.
		byAddress.findViewById(R.id.search_bt).performClick();
		// Lays the list out again so that the rows still held by the adapter are the ones tapped.
		byAddress.getListView().requestLayout();
		Phone.tapRow(byAddress, 0);
		assertEquals("36.09719,-115.14666 Paradise, NV, USA", where());
	}

	/** Leaving the location screen while it waits for a fix stops listening for one. */
	@Test
	public void closingWhileWaitingForAFixStopsListening() throws Exception {
		ActivityController<NewLocationSetting> setting = Robolectric.buildActivity(NewLocationSetting.class, new Intent()).setup();
		ListView list = setting.get().getListView();
		// Row 0 asks for a current fix and starts listening.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		LocationManager lm = (LocationManager) setting.get().getSystemService(Context.LOCATION_SERVICE);
		setting.pause().stop().destroy();
		// Destroying the screen must remove every location listener it added.
		assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
	}

	/** The location service keeps the first fix it is given as the location the lists measure from. */
	@Test
	public void serviceStoresALocationFix() {
		LoctionListenerService service = Robolectric.buildService(LoctionListenerService.class).create().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(36.1699);
		fix.setLongitude(-115.1398);
		shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Phone.settle();
		// No city is stored from a raw fix, hence the trailing space.
		assertEquals("36.1699,-115.1398 ", where());
	}
}
