/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): Projection.
 * Turns screen pixels into points and back with a plain linear scale around the map's
 * centre: 256 * 2^zoom pixels span 360 degrees, the centre sits in the middle of the view.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256.0 * Math.pow(2, mapView.getController().zoom) / 360.0;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getController().center;
		double scale = pixelsPerDegree();
		double lat = center.getLatitudeE6() / 1E6 - (y - mapView.getHeight() / 2) / scale;
		double lon = center.getLongitudeE6() / 1E6 + (x - mapView.getWidth() / 2) / scale;
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	Point toPixels(GeoPoint point) {
		GeoPoint center = mapView.getController().center;
		double scale = pixelsPerDegree();
		double dy = (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * scale;
		double dx = (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * scale;
		return new Point(mapView.getWidth() / 2 + (int) Math.round(dx),
				mapView.getHeight() / 2 - (int) Math.round(dy));
	}
}
