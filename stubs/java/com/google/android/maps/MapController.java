/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): MapController.
 * Keeps the centre and the zoom level of its MapView and redraws the map when they change.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
		mapView.invalidate();
	}
}
