/*
 * Checks the poker tournament list in date order and by casino, stepping through the details
 * screen. It also checks that the by-date query keeps the days after a weekday that has no
 * tournaments. casinos() reads the casino field of each adapter item in order, so each ordering is
 * compared as one string.
 */
package com.ralrevel.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.dbcallsfromnativelibs.CommonDBCalls;

@RunWith(RobolectricTestRunner.class)
public class PokerTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void listsByDateAndByCasinoAndStepsThroughDetails() throws Exception {
		PokerLandingPageList list = Phone.start(PokerLandingPageList.class, new Intent());
		// In date order one casino's two tournaments sit apart, one on each of two days. The Hotel
		// button sorts by casino name and brings them together.
		assertEquals("[Bellagio, Binion's, MGM Grand, Caesars Palace, The Venetian, Golden Nugget, Binion's, Wynn Las Vegas]",
				casinos(list));
		Phone.click(list, R.id.Hotel);
		assertEquals("[Bellagio, Binion's, Binion's, Caesars Palace, Golden Nugget, MGM Grand, The Venetian, Wynn Las Vegas]",
				casinos(list));
		Phone.click(list, R.id.date);
		// Date order is restored before the tap, so row 0 is the first tournament by date, whose
		// details show an every-day noon start.
		Phone.tapItem(list, 0);
		Activity details = Phone.next(list);
		assertTrue(Phone.texts(details).contains("EVERY DAY - 12:00 PM"));
		// Next and prev move through the tournaments within the same details screen; the texts
		// change on that one activity.
		Phone.click(details, R.id.nextbutton);
		assertTrue(Phone.texts(details).containsAll(List.of("$60 [Add on: $20]", "Sunday - 7:00 PM", "Binion's")));
		Phone.click(details, R.id.prev);
		assertTrue(Phone.texts(details).contains("Bellagio"));
	}

	/** A weekday with no tournaments (Sunday here) does not drop the days after it from the list by date. */
	@Test
	public void aDayWithoutTournamentsKeepsTheLaterDays() throws Exception {
		CommonDBCalls db = new CommonDBCalls(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		// The table is emptied first, so only the two rows inserted below count.
		db.deletePoker();
		// One every-day tournament and one on Monday are inserted. With no Sunday row, both must
		// still come back from the by-date query.
		for (String day : new String[] { "EVERY DAY", "Monday" }) {
			HashMap<String, String> tournament = new HashMap<String, String>();
			tournament.put("casino", "Bellagio");
			tournament.put("recurring_day", day);
			db.inserPokerDetails(tournament);
		}
		assertEquals(2, db.getPokerOrderByDate().size());
	}

	private static String casinos(PokerLandingPageList list) {
		List<String> out = new ArrayList<String>();
		// Each adapter item is a map per tournament, and its casino value is collected in the
		// order shown.
		for (int i = 0; i < list.getListAdapter().getCount(); i++)
			out.add(((Map<?, ?>) list.getListAdapter().getItem(i)).get("casino").toString());
		return out.toString();
	}
}
