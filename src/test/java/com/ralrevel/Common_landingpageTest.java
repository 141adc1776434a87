/*
 * Drives screens from the home grid with the Phone helpers. Each case taps a home tile and checks
 * the landing list against the labels it was handed and its WebView content. It then taps a row
 * and inspects the intent that row started, without starting it. The second test covers the
 * Feedback landing and the distance text of the beach list.
 */
package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Common_landingpageTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** Home tile, row to tap, what that row starts, and an extra it hands on (or the data it views). */
	@Test
	public void eachLandingPageListsItsRowsAndHandsOn() throws Exception {
		// Example: {"9", "4", ...} taps home tile 9, then landing row 4, which must start
		// com.ralrevel.generalwebviews.WebViewForAUrl with extras containing heading=Taxis.
		String[][] cases = { { "1", "2", "tourism.TourLandingPageWithMore", null },
				{ "6", "1", "generaldbcalls.PortAndLandListView", "server=" + Utils.BEACHES },
				{ "9", "0", "transit.NearByStopList", null }, { "9", "4", "generalwebviews.WebViewForAUrl", "heading=Taxis" },
				{ "16", "3", "generaldbcalls.PortAndLandListView", "listtitle=Clothing" },
				{ "26", "1", "airports.AirportList", "server=" + Utils.AIRPORT_AIRLINES },
				{ "27", "0", "generaldbcalls.PortAndLandListView", "server=Las_Vegas_Kids_Camps" },
				{ "33", "0", "safety.ConstantTextForSafety", null }, { "33", "1", "safety.HelpLine", null } };
		for (String[] c : cases) {
			// A fresh home per case keeps each case's started intents apart from the previous
			// case's.
			Activity home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
			Phone.tapItem(home, Integer.parseInt(c[0]));
			Activity landing = Phone.next(home);
			String[] labels = landing.getIntent().getStringArrayExtra("label");
			// Phone.rows joins a row's visible non-empty texts with " | ", so matching labels[0]
			// exactly means the first row shows its label and no other text.
			assertEquals(labels.length, Phone.rows(landing).size());
			assertEquals(labels[0], Phone.rows(landing).get(0));
			assertNotNull(shadowOf(Phone.find(landing.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL());
			Phone.tapItem(landing, Integer.parseInt(c[1]));
			// Peeked, not launched as Phone.next would, so the target screen itself is never
			// started here.
			Intent next = shadowOf(landing).getNextStartedActivity();
			assertEquals("com.ralrevel." + c[2], next.getComponent().getClassName());
			if (c[3] != null)
				assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(c[3]));
		}
	}

	@Test
	public void feedbackFromMyStuffAndBeachesWithDistance() throws Exception {
		Intent feedback = new Intent().putExtra("icons", Utils.FEEDBACK_ICON).putExtra("icon_url", Utils.FEEDBACK_URL)
				.putExtra("title", Utils.FEEDBACK_TITLS).putExtra("label", Utils.FEEDBACK_LABELS).putExtra("listtitle", "Feedback");
		Activity landing = Phone.start(Common_landingpage.class, feedback);
		Phone.tapItem(landing, 0);
		assertEquals("http://www.townpilot.example", shadowOf(landing).getNextStartedActivity().getStringExtra("url"));
		Phone.tapItem(landing, 1);
		// Row 1 wraps its intent in a chooser, so only the chooser action is checked.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(landing).getNextStartedActivity().getAction());

		Activity home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		Phone.tapItem(home, 6);
		Activity things = Phone.next(home);
		Phone.tapItem(things, 1);
		// Tile 6, row 1 is the beaches case above; its first row reads name, distance and address
		// in that order.
		assertEquals("Las Vegas Bay Beach | 14.27 mi | Lake Mead Pkwy,Lake Mead", Phone.rows(Phone.next(things)).get(0));
	}
}
