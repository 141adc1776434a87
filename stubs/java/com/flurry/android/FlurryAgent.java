/*
 * Stand-in for Flurry Analytics (com.flurry.android.FlurryAgent): the app reports screen
 * events to Flurry; here the events go nowhere.
 */
package com.flurry.android;

public class FlurryAgent {

	public static void onEvent(String eventId) {
	}
}
