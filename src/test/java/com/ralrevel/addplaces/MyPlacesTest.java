/*
 * Tests saved places end to end: one added by a tap on the map and one by address, an edit of the
 * second, and a delete from edit mode. It also covers a drag on the map and a destroy while an
 * address lookup runs. Places saved by one screen are read back through a fresh MyPlaceList or
 * DatabaseHelper.
 */
package com.ralrevel.addplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.Phone;
import com.ralrevel.R;

@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private static void name(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void addByMapTapAndByAddressEditDelete() throws Exception {
		Activity list = Phone.start(MyPlaceList.class, new Intent());
		Phone.click(list, R.id.addplace);
		Activity add = Phone.next(list);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time make a tap at (10, 10) on the map view.
		add.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		add.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		name(add, R.id.myplacename, "Pin");
		Phone.click(add, R.id.save);

		add = Phone.start(AddMyPlace.class, new Intent());
		Phone.click(add, R.id.add);
		name(add, R.id.myplacename, "Hotel");
		name(add, R.id.enter_add, "Bellagio");
		Phone.click(add, R.id.save);
		// Saving by address looks the address up in the background; Phone.next returns null until
		// the screen starts another, so this settles up to 50 times waiting for that.
		for (int i = 0; i < 50 && Phone.next(add) == null; i++)
			Phone.settle();

		list = Phone.start(MyPlaceList.class, new Intent());
		// Texts 5 and 6 on screen are the two names, in the order they were saved.
		assertEquals("[Pin, Hotel]", Phone.texts(list).subList(5, 7).toString());
		assertEquals(2, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
		// Rows take their own clicks, so the row view itself is clicked rather than the list item.
		Phone.row(list, 1).performClick();
		Activity edit = Phone.next(list);
		assertEquals("Bellagio", ((EditText) edit.findViewById(R.id.enter_add)).getText().toString());
		name(edit, R.id.myplacename, "Casino");
		Phone.click(edit, R.id.save);
		for (int i = 0; i < 50 && Phone.next(edit) == null; i++)
			Phone.settle();

		list = Phone.start(MyPlaceList.class, new Intent());
		Phone.click(list, R.id.edit);
		// Edit mode gives each row a delete button; after one delete the list must hold one place.
		Phone.row(list, 0).findViewById(R.id.delete).performClick();
		Phone.settle();
		assertEquals(1, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	/** Dragging the map to pan it leaves the pin where it was: the place is saved where the map started. */
	@Test
	public void panningTheMapKeepsThePin() throws Exception {
		Activity add = Phone.start(AddMyPlace.class, new Intent());
		View map = add.findViewById(R.id.mapview);
		long t = SystemClock.uptimeMillis();
		// Down at (37, 53) and up at (137, 153) make a drag of 100 pixels each way rather than a
		// tap.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 37, 53, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 137, 153, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 137, 153, 0));
		name(add, R.id.myplacename, "Pan");
		Phone.click(add, R.id.save);
		DatabaseHelper db = new DatabaseHelper(add);
		db.openDataBase();
		java.util.HashMap<String, String> saved = db.getAllSavedMyPlaces().get(0);
		db.close();
		assertEquals(36.142311, Double.parseDouble(saved.get("lat")), 1e-5);
		// The longitude comes back under the key "lag".
		assertEquals(-115.174027, Double.parseDouble(saved.get("lag")), 1e-5);
	}

	/** Closing the screen while an address is looked up takes its progress dialog away. */
	@Test
	public void closingWhileLookingUpAnAddressTakesTheProgressAway() throws Exception {
		ActivityController<AddMyPlace> controller = Robolectric.buildActivity(AddMyPlace.class, new Intent()).setup();
		AddMyPlace add = controller.get();
		Phone.click(add, R.id.add);
		name(add, R.id.myplacename, "Hotel");
		name(add, R.id.enter_add, "Bellagio");
		// Plain performClick, not Phone.click, so nothing settles and the lookup is still running
		// when the lifecycle is taken down.
		add.findViewById(R.id.save).performClick();
		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Lets the lookup's remaining background work and posted callbacks run out before the test
		// ends.
		Phone.settle();
	}
}
