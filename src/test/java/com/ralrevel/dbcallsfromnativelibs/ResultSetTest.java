/*
 * Queries the dining table through CommonDBCalls from Bacchanal Buffet's position, checking
 * nearest-first order, the distance text, quoted and NULL fields, and an empty answer.
 */
package com.ralrevel.dbcallsfromnativelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralrevel.Phone;

@RunWith(RobolectricTestRunner.class)
public class ResultSetTest {

	@Test
	public void nativeListsAreNearestFirstWithQuotedFieldsNullsAndNoRows() throws Exception {
		Phone.setUp();
		CommonDBCalls db = new CommonDBCalls(RuntimeEnvironment.getApplication());
		db.createDataBase();
		// from Bacchanal Buffet: itself first, then Mon Ami Gabi (0.26 mi = 0.42 km)
		ArrayList<HashMap<String, String>> near = db.getDiningDetails("36.1162", "-115.1745", "near", null);
		assertEquals(5, near.size());
		// The place at the query point itself shows "Nearby" instead of a distance.
		assertEquals("Bacchanal Buffet Nearby", near.get(0).get("Name") + " " + near.get(0).get("distance"));
		assertEquals("Mon Ami Gabi", near.get(1).get("Name"));
		assertEquals("Paris Las Vegas, \"on the Strip\" patio", near.get(1).get("Hint_Address"));
		assertTrue(near.get(1).get("distance").matches("0\\.4\\d km"));
		// A missing value arrives as the text "NULL", not as null.
		assertEquals("NULL", near.get(2).get("Hint_Address"));
		// A cuisine with no rows gives an empty list, not null.
		assertEquals(0, db.getDiningDetails("36.1162", "-115.1745", "Ethiopian", null).size());
	}
}
