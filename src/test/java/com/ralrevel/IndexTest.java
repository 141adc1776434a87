/*
 * Checks the home grid's 43 tiles and its two buttons, and that a featured-ad loader's failure
 * leaves the next loader's error flag clear.
 */
package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void homeGridShowsAllTilesAndButtons() throws Exception {
		Index home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(43, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		assertNotNull(home.findViewById(R.id.sc_button));
		assertNotNull(home.findViewById(R.id.loc_button));
	}

	/** A featured-ad load that fails (no server answers) leaves the next load in the process its listings. */
	@Test
	public void featuredLoadAfterAFailedOneSucceeds() throws Exception {
		LoadFeaturedList failed = new LoadFeaturedList("http://127.0.0.1:1/ads/custom/v2/where?what=food");
		// The flag is read right after startLoading with no settle, so the test relies on
		// startLoading finishing before it returns.
		failed.startLoading();
		assertTrue(failed.errorWhileLodingCS);
		// Built from the Reporter constants around the same keyword, food, that the failed loader
		// asked for.
		LoadFeaturedList next = new LoadFeaturedList(Reporter.CS_URL + "food" + Reporter.CS_CITY_NAME + Reporter.PUBLISHER_ID);
		next.startLoading();
		assertFalse(next.errorWhileLodingCS);
	}
}
