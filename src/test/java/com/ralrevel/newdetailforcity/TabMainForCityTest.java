/*
 * Taps the home banner and checks that the listing it opens shows the banner's text, directions
 * and at least one tip.
 */
package com.ralrevel.newdetailforcity;

import static org.junit.Assert.*;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Index;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class TabMainForCityTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** The home banner opens its CityGrid listing: details, offer and tips from the profile. */
	@Test
	public void homeBannerOpensTheListingProfile() throws Exception {
		Activity home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		// The banner text is read before the tap, so the check holds for whichever listing the
		// home screen shows.
		String banner = ((TextView) home.findViewById(R.id.top_adv)).getText().toString();
		Phone.click(home, R.id.recom);
		Activity listing = Phone.next(home);
		List<String> t = Phone.texts(listing);
		assertTrue(listing instanceof TabMainForCity);
		assertTrue(t.toString(), t.contains(banner) && t.contains("Directions"));
		// A tip must appear in the list's string form as a capitalised label, a colon and text,
		// such as ", Service: quick".
		assertTrue("tips shown: " + t, t.toString().matches("(?s).*, [A-Z][a-z ]+: .*"));
	}
}
