package com.ralrevel.tourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class ToursTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void listsEachTourOnceAndOpensItsDetail() throws Exception {
		TourLandingPageWithMore tours = Phone.start(TourLandingPageWithMore.class, new Intent());
		assertEquals(5, tours.getListView().getAdapter().getCount());
		tours.getListView().getAdapter().getView(1, null, tours.getListView()).performClick();
		Activity detail = Phone.next(tours);
		assertTrue(Phone.texts(detail).contains("Grand Canyon West Rim by Coach"));
		Phone.click(detail, R.id.check);
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals("Availability", web.getStringExtra("heading"));
		assertEquals("http://tours.example/las-vegas/grand-canyon-west", web.getStringExtra("url"));
	}

	/** More shows the tours after the first five. */
	@Test
	public void moreShowsTheSixthTour() throws Exception {
		TourLandingPageWithMore tours = Phone.start(TourLandingPageWithMore.class, new Intent());
		Phone.click(tours, R.id.loadmore);
		assertTrue(Phone.rows(tours).toString(), Phone.rows(tours).get(0).contains("Helicopter Flight over the Strip"));
		assertEquals(View.GONE, tours.findViewById(R.id.loadmore).getVisibility());
	}
}
