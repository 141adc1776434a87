/*
 * Opens each web-page tile on the home screen and checks the heading shown and the URL the WebView
 * loaded. Each table row holds a tile position, the heading text and the expected URL without its
 * scheme. A fresh home activity is started for every row, so no page's state carries into the
 * next.
 */
package com.ralrevel.generalwebviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Index;
import com.ralrevel.Phone;

@RunWith(RobolectricTestRunner.class)
public class WebViewForAUrlTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void homeTilesOpenTheirPageWithItsHeading() throws Exception {
		// Three of the expected URLs carry these coordinates: movies, events and wiki. The movies
		// URL repeats them as curlat and curlon.
		String ll = "lat=36.142311&lon=-115.174027";
		String[][] pages = { { "11", "Movies", "portal-one.example/HTML5/Android/Movies/index.php?" + ll + "&city=las_vegas&curlat=36.142311&curlon=-115.174027" },
				{ "18", "Events", "portal-one.example/HTML5/Android/Events/index.php?" + ll + "&city=las%20vegas&dateTxt=This%20Week" },
				{ "20", "Craigslist", "portal-one.example/HTML5/Android/RalreVel/Craigslist/index.php" },
				{ "21", "Weather", "portal-one.example/HTML5/Android/Weather/index.php?city=las%20vegas" },
				{ "22", "News", "portal-one.example/HTML5/Android/News/index.php?geoid=30" },
				{ "35", "Jobs", "portal-one.example/HTML5/Android/Jobs/index.php?cityname=las%20vegas" },
				{ "41", "Nearby Wiki", "portal-two.example/HTML5/Android/Wiki/index.php?" + ll },
				{ "42", "Apartments", "portal-one.example/HTML5/Android/RalreVel/Apartments/index.php" } };
		for (String[] page : pages) {
			Activity home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
			Phone.tapItem(home, Integer.parseInt(page[0]));
			Activity web = Phone.next(home);
			assertTrue(Phone.texts(web).contains(page[1]));
			// The WebView is found by walking the decor view. The shadow's last loaded URL must
			// match exactly, including parameter order and %20 encoding.
			assertEquals("http://" + page[2], shadowOf(Phone.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
		}
	}
}
