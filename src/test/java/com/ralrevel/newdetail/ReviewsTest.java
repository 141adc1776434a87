package com.ralrevel.newdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralrevel.FoursquareVenuList;
import com.ralrevel.Phone;
import com.ralrevel.R;
import com.ralrevel.settings.FoursquareSetting;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/** A review written from Info is listed by Read_Review afterwards; a report sends the issue picked. */
	@Test
	public void writeReadAndReport() throws Exception {
		Info info = InfoTest.coffee();
		Phone.click(info, R.id.writereview);
		Activity write = Phone.next(info);
		((EditText) write.findViewById(R.id.content)).setText("Great latte, friendly staff");
		// Fourth star.
		Phone.click(write, R.id.normalfour);
		Phone.click(write, R.id.submit);
		assertTrue(write.isFinishing());
		Phone.click(info, R.id.review);
		ListView read = (ListView) Phone.next(info).findViewById(android.R.id.list);
		// The new review is the first row.
		assertEquals("Great latte, friendly staff", ((TextView) read.getAdapter().getView(0, null, read).findViewById(R.id.content)).getText().toString());

		Phone.click(info, R.id.mark);
		// Item 1 of the report dialog is the "has moved" issue. Its text follows the place name on
		// the report screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity report = Phone.next(info);
		assertTrue(Phone.texts(report).toString(), Phone.texts(report).contains("You are reporting Makers & Finders Coffee has moved"));
		((EditText) report.findViewById(R.id.content)).setText("Now on 3rd St");
		Phone.click(report, R.id.submit);
		assertEquals("Thank you for taking the time to report this!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Check in asks to log in first, then lists the venues nearest the place and confirms. */
	@Test
	public void checkInAfterLogin() throws Exception {
		Info info = InfoTest.coffee();
		Phone.click(info, R.id.checkin);
		Activity login = Phone.next(info);
		assertTrue(login instanceof FoursquareSetting);
		((EditText) login.findViewById(R.id.username)).setText("ann");
		((EditText) login.findViewById(R.id.password)).setText("secret");
		Phone.click(login, R.id.login);
		assertTrue(login.isFinishing());
		// The login screen finishing does not resume Info here. The resume is what opens the venue
		// list.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(info, "onResume"); // back from the login
		Activity venues = Phone.next(info);
		assertTrue(venues instanceof FoursquareVenuList);
		Phone.tapItem(venues, 0);
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Checked in at "));
	}

	/** What Info hands the venue list for the Bellagio, with the user logged in to Foursquare or not. */
	private static Intent bellagio(boolean loggedIn) {
		// The app's own preferences file and keys. The login flag is the string "1" or "0". commit
		// writes at once, so the values are there before the screen starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("twitprefsbangaluru", Context.MODE_PRIVATE).edit().putString("foursquarelogin", loggedIn ? "1" : "0")
				.putString("foursquareusername", "ann").putString("foursquarepassword", "secret").commit();
		// Latitude and longitude go as strings; "log" holds the longitude.
		return new Intent().putExtra("lat", "36.1126").putExtra("log", "-115.1767").putExtra("message", "I'm at Bellagio").putExtra("placename", "Bellagio");
	}

	/** A check-in waits for Foursquare with the progress shown, then confirms. */
	@Test
	public void checkInShowsProgressWhileItWaits() throws Exception {
		FoursquareVenuList venues = Phone.start(FoursquareVenuList.class, bellagio(true));
		ListView list = venues.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The progress dialog is up before the background check-in has run. settle lets it finish.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Phone.settle();
		assertEquals("Checked in at Bellagio.", ShadowToast.getTextOfLatestToast());
	}

	/** Adding a venue without being logged in to Foursquare says the check-in failed. */
	@Test
	public void addVenueWithoutLoginSaysCheckInFailed() throws Exception {
		FoursquareVenuList venues = Phone.start(FoursquareVenuList.class, bellagio(false));
		// Clears toasts shown while starting, so only the one from adding a venue is checked.
		ShadowToast.reset();
		Phone.click(venues, R.id.addnew);
		assertEquals("Check-in failed.", ShadowToast.getTextOfLatestToast());
	}

	/** Closing the venue list while a venue is added shows nothing on the closed screen afterwards. */
	@Test
	public void closingWhileAddingAVenueShowsNoDialog() throws Exception {
		ActivityController<FoursquareVenuList> venues = Robolectric.buildActivity(FoursquareVenuList.class, bellagio(true)).setup();
		Phone.settle();
		venues.get().findViewById(R.id.addnew).performClick();
		venues.pause().stop().destroy();
		Phone.settle();
		// The progress dialog made before closing is still the latest, so nothing was shown on the
		// closed screen.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	/** Review shows the review text it is handed. */
	@Test
	public void reviewShowsItsText() throws Exception {
		Activity review = Phone.start(Review.class, new Intent().putExtra("fromeditor", "Best espresso downtown"));
		assertTrue(Phone.texts(review).contains("Best espresso downtown"));
	}

	static Activity writeFor(Info info, String text) throws Exception {
		Phone.click(info, R.id.writereview);
		Activity write = Phone.next(info);
		((EditText) write.findViewById(R.id.content)).setText(text);
		return write;
	}

	/** Submit returns at once; the screen closes when the server has taken the review. */
	@Test
	public void submitDoesNotWaitForTheServer() throws Exception {
		Activity write = writeFor(InfoTest.coffee(), "Good cold brew");
		write.findViewById(R.id.submit).performClick();
		// Right after the click the screen is still open; it closes only once the server has
		// answered.
		assertFalse(write.isFinishing());
		Phone.settle();
		assertTrue(write.isFinishing());
	}

	/** A review the server turns down (blanks only) is not thanked for, and the screen stays. */
	@Test
	public void rejectedReviewIsNotThanked() throws Exception {
		// Blanks only; the server turns this down.
		Activity write = writeFor(InfoTest.coffee(), "   ");
		Phone.click(write, R.id.submit);
		assertFalse(write.isFinishing());
		assertEquals("Your review could not be submitted. Please try again.", ShadowToast.getTextOfLatestToast());
	}

	/** The fifth star, then the second: two stars stay lit. */
	@Test
	public void starsShowTheRatingTapped() throws Exception {
		Activity write = Phone.start(AddReview.class, new Intent());
		Phone.click(write, R.id.normalfive);
		Phone.click(write, R.id.normaltwo);
		String lit = "";
		for (int id : new int[] { R.id.normalone, R.id.normaltwo, R.id.normalthree, R.id.normalfour, R.id.normalfive })
			lit += write.getResources().getResourceEntryName(shadowOf(write.findViewById(id).getBackground()).getCreatedFromResId()) + " ";
		// Stars up to the one tapped are lit and the rest go back to normal. Tapping the second
		// star after the fifth therefore clears stars three to five.
		assertEquals("active1 active1 normal1 normal1 normal1 ", lit);
	}

	/** Leaving the reviews while they load (behind a slow task) leaves no dialog up. */
	@Test
	public void leavingWhileReviewsLoadLeavesNoDialog() throws Exception {
		// Blocks the serial executor, so the reviews load queued behind it cannot run until the
		// screen is destroyed.
		final CountDownLatch slow = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					slow.await();
				} catch (InterruptedException e) {
				}
			}
		});
		Robolectric.buildActivity(Read_Review.class, new Intent().putExtra("id", "3").putExtra("server", "Las_Vegas_Coffee"))
				.setup().pause().stop().destroy();
		// Released only after destroy, so the load finishes on a closed screen.
		slow.countDown();
		Phone.settle();
		// The dialog the load showed must have been taken down.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Send returns at once; the thanks show when the server has taken the report. */
	@Test
	public void reportDoesNotWaitForTheServer() throws Exception {
		Activity report = Phone.start(Reportvenu.class, new Intent().putExtra("venue_id", "1")
				.putExtra("category_name", "Las_Vegas_Coffee").putExtra("venuename", "Makers & Finders Coffee").putExtra("issue_type", " is closed"));
		report.findViewById(R.id.submit).performClick();
		// No alert right after the click; the thanks come only once the background send has run.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Phone.settle();
		assertEquals("Thank you for taking the time to report this!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
