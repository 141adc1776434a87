/*
 * Stand-in for the Google Maps add-on (com.google.android.maps, API v1): ItemizedOverlay.
 * Draws the marker of each item at its point and calls onTap(index) for the item under a tap.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	// where a tap still hits a marker that has no size of its own (bottom-centred)
	private static final Rect TAP_AREA = new Rect(-16, -32, 16, 0);

	private final Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		List<Item> made = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			made.add(createItem(i));
		}
		items = made;
	}

	protected boolean onTap(int index) {
		return false;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	private Drawable markerOf(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		for (Item item : items) {
			Drawable marker = markerOf(item);
			if (marker == null) {
				continue;
			}
			Point p = projection.toPixels(item.point);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	boolean tappedAt(int x, int y, MapView mapView) {
		Projection projection = mapView.getProjection();
		// the last drawn marker lies on top
		for (int i = items.size() - 1; i >= 0; i--) {
			Drawable marker = markerOf(items.get(i));
			Rect area = new Rect(TAP_AREA);
			if (marker != null && !marker.getBounds().isEmpty()) {
				area.union(marker.getBounds());
			}
			Point p = projection.toPixels(items.get(i).point);
			if (area.contains(x - p.x, y - p.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
