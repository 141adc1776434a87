package com.ralrevel;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.ralrevel.stubs.StubServer;

/** The phone the tests and the start run on: SD card mounted, stand-in servers up, activities driven. */
public class Phone {

	/**
	 * Called before each test. The mounted state lets code that checks the SD card go on.
	 */
	public static void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.start();
	}

	/** Starts an activity as the host would and waits for its work. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs create, start, resume and visible before settling.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity that {@code from} asked the host for. */
	public static Activity next(Activity from) throws Exception {
		// Takes the intent off the queue, so each started activity is followed once. Returns null
		// when nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			return null;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Runs the main looper while background work (AsyncTasks) goes on and posts back, until all is quiet for a while. */
	public static void settle() {
		// Stops after 15 s at most, or after 12 quiet rounds in a row. A round takes about 100 ms
		// (50 ms looper time plus a 50 ms sleep), so that is about 1.2 s without work.
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 12 && System.currentTimeMillis() < end) {
			// Busy is judged before the round runs, so a round that had work resets the count even
			// if it cleared it.
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
					|| ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the wait at once, with work possibly still pending.
				return;
			}
		}
	}

	/** Waits until a list screen that loads in the background has its list. */
	public static void awaitList(Activity activity) {
		// Settles up to 50 times, each up to 15 s, until the adapter is set.
		for (int i = 0; i < 50 && ((ListActivity) activity).getListAdapter() == null; i++)
			settle();
	}

	/** Taps the row or tile at {@code position} of the first list or grid on screen. */
	public static void tapItem(Activity activity, int position) {
		// A ListActivity's own list is used; otherwise the first AdapterView found depth-first.
		AdapterView<?> list = activity instanceof ListActivity ? ((ListActivity) activity).getListView()
				: find(activity.getWindow().getDecorView(), AdapterView.class);
		// A fresh row view is built (no recycled view), and the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** The texts shown on screen, in order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Views that are not VISIBLE are skipped with their children. Empty texts are left out,
		// and EditTexts count as TextViews.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	@SuppressWarnings("unchecked")
	public static <V> V find(View v, Class<V> type) {
		// Searches depth-first, the root itself first, and returns null when nothing matches.
		if (type.isInstance(v))
			return (V) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The row at {@code position} of the first list on screen, as its adapter makes it (rows that take their own clicks). */
	public static View row(Activity activity, int position) {
		AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class);
		// The row is built apart from the list, so only listeners the adapter sets on the row
		// itself react to clicks.
		return list.getAdapter().getView(position, null, list);
	}

	/** Each row of the first list or grid on screen, its texts joined by " | ". */
	public static List<String> rows(Activity activity) {
		AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> row = new ArrayList<String>();
			collect(list.getAdapter().getView(i, null, list), row);
			out.add(String.join(" | ", row));
		}
		return out;
	}

	/** Lays the screen out and taps the row at {@code position} as drawn (for rows that take their own clicks). */
	public static void tapRow(Activity activity, int position) {
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out at the current size makes the list create its visible children.
		// The position must be among the rows on screen, or getChildAt gives null.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		AdapterView<?> list = find(root, AdapterView.class);
		list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
		settle();
	}
}
