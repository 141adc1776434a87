/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): OverlayItem.
 * One marked point with a title and a snippet; getMarker null means the overlay's default marker.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {
	final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public Drawable getMarker(int stateBitset) {
		return null;
	}

	// state 0 is the plain marker, any other the selected one
	public static void setState(Drawable drawable, int stateBitset) {
		if (drawable != null) {
			drawable.setState(stateBitset == 0 ? new int[0]
					: new int[] { android.R.attr.state_selected });
		}
	}
}
