package com.ralrevel.addplaces;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		add.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		add.findViewById(R.id.mapview).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		name(add, R.id.myplacename, "Pin");
		Phone.click(add, R.id.save);

		add = Phone.start(AddMyPlace.class, new Intent());
		Phone.click(add, R.id.add);
		name(add, R.id.myplacename, "Hotel");
		name(add, R.id.enter_add, "Bellagio");
		Phone.click(add, R.id.save);
		for (int i = 0; i < 50 && Phone.next(add) == null; i++)
			Phone.settle();

		list = Phone.start(MyPlaceList.class, new Intent());
		assertEquals("[Pin, Hotel]", Phone.texts(list).subList(5, 7).toString());
		assertEquals(2, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
		Phone.row(list, 1).performClick();
		Activity edit = Phone.next(list);
		assertEquals("Bellagio", ((EditText) edit.findViewById(R.id.enter_add)).getText().toString());
		name(edit, R.id.myplacename, "Casino");
		Phone.click(edit, R.id.save);
		for (int i = 0; i < 50 && Phone.next(edit) == null; i++)
			Phone.settle();

		list = Phone.start(MyPlaceList.class, new Intent());
		Phone.click(list, R.id.edit);
		Phone.row(list, 0).findViewById(R.id.delete).performClick();
		Phone.settle();
		assertEquals(1, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
	}
}
