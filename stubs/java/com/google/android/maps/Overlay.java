/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): Overlay.
 * Something drawn over the map; MapView hands it every draw, touch and tap.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	// a tap at these view pixels; true when the overlay took it
	boolean tappedAt(int x, int y, MapView mapView) {
		return false;
	}
}
