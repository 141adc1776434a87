/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): MyLocationOverlay.
 * The "you are here" layer. There is no compass or location fix here: it draws nothing and
 * switching the compass on or off does nothing.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public void enableCompass() {
	}

	public void disableCompass() {
	}
}
