/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): MapActivity.
 * A plain Activity; every map screen of the app extends it and answers isRouteDisplayed().
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
