/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): MapView.
 * A plain ViewGroup, inflated from a layout, that keeps a centre, a zoom level and a list of
 * overlays. It draws no map tiles: it draws its overlays, gives them every touch, and treats
 * a finger lifted as a tap on the overlays (so the app's markers answer).
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean satellite;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	// no zoom buttons are drawn here
	public void setBuiltInZoomControls(boolean on) {
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// overlays may change the list while they handle the event
		List<Overlay> now = new ArrayList<Overlay>(overlays);
		for (int i = now.size() - 1; i >= 0; i--) {
			if (now.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = now.size() - 1; i >= 0; i--) {
				if (now.get(i).tappedAt((int) event.getX(), (int) event.getY(), this)) {
					break;
				}
			}
		}
		return true;
	}
}
