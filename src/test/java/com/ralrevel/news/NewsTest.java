/*
 * Checks the news source list and the map entry of the transit landing page. The first test taps
 * the third source and reads the heading and url extras of the intent it starts. The second builds
 * the landing page from the transit arrays in Utils and checks that tapping item 1 hands a PDF
 * file to a viewer.
 */
package com.ralrevel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Common_landingpage;
import com.ralrevel.Phone;
import com.ralrevel.Utils;

/** News (started by the host) and the monorail map of the Transit landing page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void listsItsSourcesAndOpensOne() throws Exception {
		News news = Phone.start(News.class, new Intent());
		assertTrue(Phone.texts(news).containsAll(List.of("NDTV", "IBN Live", "Times Of India", "OneIndia", "The Hindu")));
		// Position 2 is the third source listed, whose heading and URL constant must appear in the
		// started intent.
		Phone.tapItem(news, 2);
		Intent web = shadowOf(news).getNextStartedActivity();
		assertEquals("Times Of India", web.getStringExtra("heading"));
		assertEquals(Utils.TOIURL, web.getStringExtra("url"));
	}

	@Test
	public void monorailMapHandsThePdfToAViewer() throws Exception {
		Intent i = new Intent();
		i.putExtra("icons", Utils.TRANSIT_ICON);
		i.putExtra("icon_url", Utils.TRANSIT_URL);
		i.putExtra("title", Utils.TRANSIT_TITLS);
		i.putExtra("label", Utils.TRANSIT_LABELS);
		Activity transit = Phone.start(Common_landingpage.class, i);
		Phone.tapItem(transit, 1);
		Intent view = shadowOf(transit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer's data must name a file as long as the bundled asset, which shows the PDF was
		// copied whole from the assets.
		assertEquals(transit.getAssets().open("Monorailmap.pdf").available(), new File(view.getData().getPath()).length());
	}
}
