package com.ralrevel.newdetailforcity;

import static org.junit.Assert.*;

import java.util.List;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Phone;

@RunWith(RobolectricTestRunner.class)
public class TabMainForCityTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** A listing opened from a favourites or trips row shows its CityGrid profile: details, offer and tips. */
	@Test
	public void showsTheListingProfile() throws Exception {
		List<String> t = Phone.texts(Phone.start(TabMainForCity.class, new Intent().putExtra("id", "7001").putExtra("sel_id", "0")));
		assertTrue(t.toString(), t.contains("Lotus Garden Cafe") && t.contains("3570 Las Vegas Blvd S, Las Vegas, NV 89109")
				&& t.contains("702-555-0201") && t.contains("10 percent off dinner for two at Lotus Garden Cafe")
				&& t.contains("Go early: Lunch crowds thin out after 2pm\nAsk for: The dim sum cart on weekends"));
	}
}
