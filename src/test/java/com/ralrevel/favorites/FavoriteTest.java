/*
 * Seeds two favourites into the database before each test, then drives the Favorite screen through
 * its list order, its map, deleting in edit mode and picking a place as the location. The setup
 * writes the rows with DatabaseHelper and closes it before any activity starts, so the screen
 * reads what was saved. The single test reuses one activity for the map and the delete, then
 * starts a fresh one with the fromLocation extra.
 */
package com.ralrevel.favorites;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		db.saveToFav("Far Park", "2601 E Sunset Rd", 36.068f, -115.115f, "Las_Vegas_Parks", "3", "1", "Las Vegas", "NV", "89120", "702");
		db.saveToFav("Near Cafe", "3570 S Las Vegas Blvd", 36.125f, -115.25f, "Las_Vegas_Coffee", "1", "1", "Las Vegas", "NV", "89109", "702");
		db.close();
	}

	@Test
	public void nearestFirstMapDeleteAndUseAsLocation() throws Exception {
		Favorite fav = Phone.start(Favorite.class, new Intent());
		java.util.List<String> shown = Phone.texts(fav);
		// The assertion expects each listed favourite to contribute three texts, so the nearer
		// cafe must come directly before the farther park.
		assertEquals(shown.indexOf("Near Cafe") + 3, shown.indexOf("Far Park"));

		Phone.click(fav, R.id.map);
		Activity map = Phone.next(fav);
		MapView mv = (MapView) map.findViewById(R.id.map);
		// The first overlay holds one marker per favourite, so it must hold two here.
		assertEquals(2, ((ItemizedOverlay<?>) mv.getOverlays().get(0)).size());

		Phone.click(fav, R.id.edit);
		// Row 1 is the park, which sorts second, so after the deletion settles only the cafe is
		// left in the list.
		Phone.row(fav, 1).findViewById(R.id.del_fav).performClick();
		Phone.settle();
		assertEquals(1, ((ListView) fav.findViewById(android.R.id.list)).getAdapter().getCount());

		// Because row 1 was deleted above, row 0 is the cafe. Tapping it with fromLocation set
		// stores its latitude, longitude and name in the preferences as strings.
		fav = Phone.start(Favorite.class, new Intent().putExtra("fromLocation", true));
		Phone.row(fav, 0).performClick();
		SharedPreferences p = fav.getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE);
		assertEquals(Arrays.asList("36.125", "-115.25", "Near Cafe"), Arrays.asList(p.getString("lat", ""), p.getString("long", ""), p.getString("city", "")));
	}
}
