package com.ralrevel.safety;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevel.Common_landingpage;
import com.ralrevel.Phone;
import com.ralrevel.Utils;

@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * Builds a landing page from the four arrays, taps the given row and returns the screen the
	 * tap opened.
	 */
	private static Activity open(int[] icons, String[] urls, String[] titles, String[] labels, int row) throws Exception {
		Intent i = new Intent();
		i.putExtra("icons", icons);
		i.putExtra("icon_url", urls);
		i.putExtra("title", titles);
		i.putExtra("label", labels);
		Activity landing = Phone.start(Common_landingpage.class, i);
		Phone.tapItem(landing, row);
		return Phone.next(landing);
	}

	@Test
	public void safetyTipsHelpLinesAndFollowUsShowTheirTexts() throws Exception {
		String tips = Phone.texts(open(Utils.SAFETY_ICON, Utils.SAFETY_URL, Utils.SAFETY_TITLS, Utils.SAFETY_LABELS, 0)).toString();
		String help = Phone.texts(open(Utils.SAFETY_ICON, Utils.SAFETY_URL, Utils.SAFETY_TITLS, Utils.SAFETY_LABELS, 1)).toString();
		// Follow Us is row 2 of the feedback page, not of the safety page.
		String follow = Phone.texts(open(Utils.FEEDBACK_ICON, Utils.FEEDBACK_URL, Utils.FEEDBACK_TITLS, Utils.FEEDBACK_LABELS, 2)).toString();
		assertTrue(tips.contains("Safety Tips") && tips.contains("Protecting Your Car"));
		assertTrue(help.contains("Helplines") && help.contains("Non-Emergency Number"));
		assertTrue(follow.contains("Follow Us") && follow.contains("Facebook"));
	}
}
