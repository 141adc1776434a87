package com.ralrevel;

import android.app.Application;

/**
 * The application: state the screens hand on to each other while the app runs (trip being filled, favourites,
 * the recent location picked, and the tracking flags of the banners).
 */
public class MyConstant extends Application {

	public static boolean ishometrack;
	public static boolean isListTrack;
	public static boolean istrafficTrack;

	private boolean backToSearchOrAddPlaces;
	private boolean fromTrips;
	private boolean fromFav;
	private String tripPkid;
	private int position = -1;

	public void setBackToSearchOrAddPlaces(boolean back) {
		backToSearchOrAddPlaces = back;
	}

	/** Marks that the next list is opened to add places to the trip being filled. */
	public void inTrips(boolean fromTrips) {
		this.fromTrips = fromTrips;
	}

	/** Whether the list now opening adds to a trip; the mark is used once. */
	public boolean outTrips() {
		boolean was = fromTrips;
		fromTrips = false;
		return was;
	}

	public void inFav(boolean fromFav) {
		this.fromFav = fromFav;
	}

	public void setTripPkid(String tripPkid) {
		this.tripPkid = tripPkid;
	}

	public String getTripPkid() {
		return tripPkid;
	}

	public int getPosition() {
		return position;
	}

	public void setPostion(int position) {
		this.position = position;
	}
}
