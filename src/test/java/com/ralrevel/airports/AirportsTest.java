/*
 * Opens each of the seven Airports rows from a landing page built from the Utils arrays. For each
 * list it records the title, row count and first place. It then presses the call, contact and
 * website buttons inside row 1 of the last list.
 */
package com.ralrevel.airports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ralrevel.Common_landingpage;
import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.Utils;

@RunWith(RobolectricTestRunner.class)
public class AirportsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void sevenListsAndTheirRowButtons() throws Exception {
		Intent airports = new Intent().putExtra("icons", Utils.AIRPORT_ICON).putExtra("icon_url", Utils.AIRPORT_URL)
				.putExtra("title", Utils.AIRPORT_TITLS).putExtra("label", Utils.AIRPORT_LABELS).putExtra("listtitle", "Airports");
		Activity landing = Phone.start(Common_landingpage.class, airports);
		List<String> seen = new ArrayList<String>();
		AirportList list = null;
		for (int i = 0; i < 7; i++) {
			Phone.tapItem(landing, i);
			list = (AirportList) Phone.next(landing);
			// Texts 2 and 3 hold the list's title and first place; "Airport 3 McCarran
			// International Airport" means title Airport, 3 rows, first McCarran International
			// Airport.
			seen.add(Phone.texts(list).get(2) + " " + list.getListView().getAdapter().getCount() + " " + Phone.texts(list).get(3));
		}
		assertEquals("[Airport 3 McCarran International Airport, Airlines 4 Southwest Airlines, "
				+ "Food and Shopping 4 Desert Sky Food Court, Hotels 3 Airport Gateway Inn, Taxis 2 Yellow Desert Cab, "
				+ "Car Rentals 2 Rent A Car Center Desert Drive, Parking 3 T1 Parking Garage]", seen.toString());

		ListView rows = list.getListView();
		// The row view is built straight from the adapter of the Parking list, so its buttons are
		// clicked directly.
		View row = rows.getAdapter().getView(1, null, rows);
		row.findViewById(R.id.callphone).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		// The call intent uses ACTION_CALL with a tel: URI of the row's number.
		assertEquals(Intent.ACTION_CALL + " tel:702-555-0120", call.getAction() + " " + call.getData());
		row.findViewById(R.id.contact).performClick();
		assertEquals(list.getString(R.string.contact_added), ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.website).performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		// The website button passes the row's url and its name as heading.
		assertEquals("www.mccarran.example T3 Parking Garage", web.getStringExtra("url") + " " + web.getStringExtra("heading"));
	}
}
