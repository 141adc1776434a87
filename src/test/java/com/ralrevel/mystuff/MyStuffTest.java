/*
 * Checks that the MyStuff screen shows the Pacific time, weekday, date and both temperatures, then
 * records which screen each of its five buttons starts. The default time zone is saved in a field
 * and put back after the test, so a change made while the test runs does not reach later tests.
 */
package com.ralrevel.mystuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.Utils;

@RunWith(RobolectricTestRunner.class)
public class MyStuffTest {
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void showsPacificDateAndTemperatureAndOpensItsScreens() throws Exception {
		SimpleDateFormat clock = new SimpleDateFormat("hh:mm a");
		clock.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
		// The time is formatted before and after the screen starts, and either may match. This
		// keeps a minute turning over during startup from failing the test.
		String before = clock.format(new Date());
		MyStuff my = Phone.start(MyStuff.class, new Intent());
		Calendar la = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
		List<String> texts = Phone.texts(my);
		assertTrue(texts.contains(before) || texts.contains(clock.format(new Date())));
		// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one to index strDays. MONTH is
		// already 0-based.
		assertTrue(texts.contains(Utils.strDays[la.get(Calendar.DAY_OF_WEEK) - 1]));
		// The expected date is the month name, a space, the day, a comma and the year, with no
		// space after the comma.
		assertTrue(texts.contains(Utils.strMonths[la.get(Calendar.MONTH)] + " " + la.get(Calendar.DATE) + "," + la.get(Calendar.YEAR)));
		// Both readings carry a leading space. 23.8°C is 74.84°F, since 23.8 × 9/5 + 32 = 74.84.
		assertTrue(texts.containsAll(List.of(" 23.8°C", " 74.84°F")));
		int[] buttons = { R.id.six_one, R.id.six_two, R.id.six_three, R.id.six_four, R.id.sunid };
		String opened = "";
		for (int id : buttons) {
			Phone.click(my, id);
			// Each click only records its intent, so MyStuff stays current for the next button. A
			// missing extra appears as "null" in the joined text.
			Intent next = shadowOf(my).getNextStartedActivity();
			opened += next.getComponent().getShortClassName() + " " + next.getStringExtra("listtitle") + " "
					+ next.getStringExtra("heading") + ",";
		}
		assertEquals(".favorites.Favorite null null,.trips.AddTrips null null,.addplaces.MyPlaceList null null,"
				+ ".Common_landingpage Feedback null,.generalwebviews.WebViewForAUrl null Weather,", opened);
	}
}
