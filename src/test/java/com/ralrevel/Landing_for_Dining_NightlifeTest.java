/*
 * Walks the dining, nightlife and stay lists from the home grid and compares the place names
 * shown, then checks the search URL that dining rows pass on.
 */
package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.nightlife.nightlife;

@RunWith(RobolectricTestRunner.class)
public class Landing_for_Dining_NightlifeTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** Taps the given rows from the home grid on and returns the screen reached. */
	static Activity open(int... taps) throws Exception {
		Activity screen = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		// Each tap must start a screen; if one starts none, Phone.next gives null and the next tap
		// fails on it. Example: open(2, 1, 11) taps home tile 2, then row 1, then row 11.
		for (int tap : taps) {
			Phone.tapItem(screen, tap);
			screen = Phone.next(screen);
		}
		return screen;
	}

	static String names(Activity list) {
		StringBuilder out = new StringBuilder();
		// Keeps each row's first text; split takes a regex, so the pipe is escaped, and "Flamingo
		// Bay Hotel | 1.82 mi | ..." yields "Flamingo Bay Hotel;".
		for (String row : Phone.rows(list))
			out.append(row.split(" \\| ")[0]).append(';');
		return out.toString();
	}

	@Test
	public void diningByCuisineNightlifeBarsAndStayStrip() throws Exception {
		assertEquals("Trattoria Bellavista;Olive Grove Trattoria;", names(open(2, 1, 11)));
		String bars = names(open(3, 1));
		assertEquals("Sunset Rooftop Bar;Velvet Rope Lounge;Paradise Jazz Room;Hookah Oasis Lounge;Downtown Tap House;Cactus Jack Saloon;", bars);
		assertEquals("Flamingo Bay Hotel | 1.82 mi | 3555 Las Vegas Blvd S,Strip | $$", Phone.rows(open(4, 0)).get(0));
		Activity fromTrips = Phone.start(nightlife.class, new Intent());
		// Reaching bars from the nightlife screen must list the same names as home tile 3, row 1.
		Phone.click(fromTrips, R.id.barspubs_txt);
		assertEquals(bars, names(Phone.next(fromTrips)));
	}

	/** Dining's Nearby and Reserve a Table hand their list the CityGrid search for its featured ads. */
	@Test
	public void diningNearbyAndReserveSendTheirAdSearch() throws Exception {
		Activity dining = open(2);
		for (int row : new int[] { 0, 4 }) {
			Phone.tapItem(dining, row);
			// getNextStartedActivity removes the intent it returns, so the second pass reads row
			// 4's intent, which must carry the same URL as row 0's.
			assertEquals("http://api.citygridmedia.com/ads/custom/v2/where?what=breakfast&where=las+vegas,nv&publisher=YOUR_PUBLISHER_ID",
					shadowOf(dining).getNextStartedActivity().getStringExtra("citysearchurl"));
		}
	}
}
