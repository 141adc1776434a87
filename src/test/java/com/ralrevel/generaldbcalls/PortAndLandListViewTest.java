/*
 * Drives the list screens opened from home tiles. It checks distance order, the next page and the
 * info intent for coffee, tab switching on three lists, the parking and shows feeds, and how the
 * parsers treat an error answer or a missing key. tile() starts the home activity, taps a grid
 * position and returns the activity that tap started. Each test therefore enters a list through
 * the home screen. Rows are compared as the pipe-separated texts Phone.rows returns, and row taps
 * are checked through the next started intent.
 */
package com.ralrevel.generaldbcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Index;
import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.Reporter;
import com.ralrevel.Utils;
import com.ralrevel.generalParser.CommonParserforParking;
import com.ralrevel.generalParser.CommonParserforShows;
import com.ralrevel.generalParser.CommonParserforjson;

@RunWith(RobolectricTestRunner.class)
public class PortAndLandListViewTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * Each call starts a fresh home screen, so one test can open several tiles in turn without
	 * navigating back.
	 */
	static Activity tile(int position) throws Exception {
		Activity home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		Phone.tapItem(home, position);
		return Phone.next(home);
	}

	@Test
	public void coffeeNearestFirstWithFeaturedAdNextPageAndInfo() throws Exception {
		// As on a fresh start, no ad has been shown yet: the list skips the last ad shown, so one left by an earlier test could leave a keyword of two ads with none
		Reporter.setGeneralListLastUsedListing(null);
		Activity list = tile(5);
		List<String> rows = Phone.rows(list);
		// The first page holds 15 rows, and the visible bottom bar offers the next page, which
		// holds 3.
		assertEquals(15, rows.size());
		assertEquals("Sahara Cafe Express | 0.95 mi | 2535 Las Vegas Blvd S,Strip | $", rows.get(0));
		// Distances must never decrease down the list. Each row's second pipe field, such as "0.95
		// mi", is parsed to 0.95 and compared with the previous value; equal distances pass.
		double last = 0;
		for (String row : rows) {
			double miles = Double.parseDouble(row.split(" \\| ")[1].replace(" mi", ""));
			assertTrue(row, miles >= last);
			last = miles;
		}
		assertEquals(View.VISIBLE, list.findViewById(R.id.bottomlist).getVisibility());
		Phone.click(list, R.id.loadmore);
		rows = Phone.rows(list);
		// The three rows show that load more replaces the first page rather than appending to it.
		assertEquals(3, rows.size());
		assertTrue(rows.get(1), rows.get(1).startsWith("Henderson Daily Grind | 13.24 mi"));
		Phone.tapRow(list, 1);
		// getNextStartedActivity only records the intent, so the list stays the current activity
		// and the Name extra can be read from it.
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals("com.ralrevel.newdetail.Info", info.getComponent().getClassName());
		assertEquals("Henderson Daily Grind", info.getStringExtra("Name"));
	}

	@Test
	public void twoTabPagesSwitchTheirList() throws Exception {
		// Each entry gives a tile position, then the first row expected under the first tab and
		// under the second. Clicking tab21 again must restore the first list.
		String[][] tabs = { { "28", "Desert Community Bank", "Casino Cash ATM" },
				{ "39", "Paradise Pastry Shop", "Frozen Oasis Creamery" }, { "36", "Strip Wheels Rentals", "Silver Star Taxi" } };
		for (String[] tab : tabs) {
			Activity list = tile(Integer.parseInt(tab[0]));
			assertTrue(Phone.rows(list).get(0).startsWith(tab[1]));
			Phone.click(list, R.id.tab22);
			assertTrue(Phone.rows(list).get(0).startsWith(tab[2]));
			Phone.click(list, R.id.tab21);
			assertTrue(Phone.rows(list).get(0).startsWith(tab[1]));
		}
	}

	@Test
	public void parkingAndShowsFeeds() throws Exception {
		Activity parking = tile(23);
		// Row 1 ends in a space after the address and has no price field, unlike the coffee rows.
		assertEquals("Convention Center Lot | 1.5 mi | 3150 Paradise Rd ", Phone.rows(parking).get(1));
		Phone.tapRow(parking, 1);
		Intent info = shadowOf(parking).getNextStartedActivity();
		assertEquals("Convention Center Lot", info.getStringExtra("Name"));
		// Latitude travels as a string and is compared as one, so the trailing zero of 36.1310
		// must be kept.
		assertEquals("36.1310", info.getStringExtra("Latitude"));
		assertTrue(Phone.rows(tile(38)).get(0).startsWith("Cirque Water Spectacular"));
	}

	/** A parking place whose address array holds only its name is listed and opens under that name. */
	@Test
	public void parkingPlaceWithANameOnlyAddress() throws Exception {
		PortAndLandListView parking = (PortAndLandListView) tile(23);
		@SuppressWarnings("unchecked")
		HashMap<String, String> lot = new HashMap<String, String>((HashMap<String, String>) parking.getListView().getAdapter().getItem(0));
		// The address becomes a JSON array holding one string, the lot's name. Both the row and
		// the Info intent are then expected to use that name.
		lot.put("address", "[\"Lot A\"]");
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(lot);
		parking.upDateList(list, 0);
		assertTrue(Phone.rows(parking).get(0), Phone.rows(parking).get(0).startsWith("Lot A |"));
		Phone.tapRow(parking, 0);
		assertEquals("Lot A", shadowOf(parking).getNextStartedActivity().getStringExtra("Name"));
	}

	/** A feed the service answers with an error status (here 404) gives an empty list, as an empty feed does. */
	@Test
	public void feedAnsweringAnErrorGivesNoRows() throws Exception {
		// Each of the three parsers is pointed at a URL that answers 404. Each must leave
		// getParseResult empty rather than throw.
		URL missing = new URL("http://appserver.example/CityGuide_LasVegas/getevents.php?server=Las_Vegas_Events");
		CommonParserforParking parking = new CommonParserforParking(Utils.PARKINGTAG, "space", "spaces", null);
		parking.json_Parserlistview(null, missing);
		assertEquals(0, parking.getParseResult().size());
		CommonParserforShows shows = new CommonParserforShows(Utils.SHOWSTAG, "item", "content", null);
		shows.json_Parserlistview(null, missing);
		assertEquals(0, shows.getParseResult().size());
		CommonParserforjson beach = new CommonParserforjson(Utils.GENERALBEACH, "item", "content", null);
		beach.json_Parserlistview(null, missing);
		assertEquals(0, beach.getParseResult().size());
	}

	/** A key the shows feed does not carry is left empty; the shows are all kept. */
	@Test
	public void showsLackingAKeyAreKept() throws Exception {
		CommonParserforShows shows = new CommonParserforShows(new String[] { "Name", "Website" }, "item", "content", null);
		// Page 1 with limit 15 yields five shows. Website is absent from the feed, so the first
		// map holds an empty string for it rather than no entry.
		shows.json_Parserlistview(null, new URL(Utils.SHOWS_URL + Utils.SHOWS + "&page=1&limit=15"));
		assertEquals(5, shows.getParseResult().size());
		assertEquals("", shows.getParseResult().get(0).get("Website"));
	}
}
