/*
 * Searches bundled places by name. An empty keyword shows the error toast, a partial padded
 * keyword lists the matching places, and tapping a result opens its record. A name present in two
 * sections opens the record of the section tapped.
 */
package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralrevel.commonsearch.ShowResults;

@RunWith(RobolectricTestRunner.class)
public class SearchByNameTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void findsBundledPlacesByPartOfTheirNameAndOpensOne() throws Exception {
		SearchByName search = Phone.start(SearchByName.class, new Intent().putExtra("next", "1"));
		Phone.click(search, R.id.search);
		assertEquals(search.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.keyword)).setText(" peppermill ");
		// The keyword is padded with spaces and is only part of the names, yet both Peppermill
		// places must be listed.
		Phone.click(search, R.id.search);
		Activity results = Phone.next(search);
		// ShowResults fills its list in the background, so the adapter is awaited before texts are
		// read.
		Phone.awaitList(results);
		assertTrue(Phone.texts(results).containsAll(java.util.Arrays.asList("Peppermill Restaurant", "Peppermill Fireside Lounge")));

		Phone.tapItem(results, 1);
		Intent info = shadowOf(results).getNextStartedActivity();
		assertEquals("1", info.getStringExtra("id_of_selected_record"));
	}

	/** A name found in two sections opens the place of the section tapped. */
	@Test
	public void opensTheTappedSectionsPlace() throws Exception {
		Activity results = Phone.start(ShowResults.class, new Intent().putExtra("from", "clark county"));
		Phone.awaitList(results);
		assertEquals("[Library, Clark County Library, WiFi, Clark County Government Center, Clark County Library]",
				Phone.rows(results).toString());
		// Rows are headers then places: 0 Library, 1 Clark County Library, 2 WiFi, 3 Clark County
		// Government Center, 4 Clark County Library, so row 4 is the WiFi copy, table
		// Las_Vegas_Wifi, record 4.
		Phone.tapItem(results, 4);
		Intent info = shadowOf(results).getNextStartedActivity();
		assertEquals("Las_Vegas_Wifi 4", info.getStringExtra("tablename") + " " + info.getStringExtra("id_of_selected_record"));
	}
}
