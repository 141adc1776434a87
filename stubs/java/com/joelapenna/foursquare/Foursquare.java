/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): Foursquare.
 * The Foursquare v1 service is gone. Sign-in is a plain stand-in: any user name and password
 * are accepted, a missing one is refused. Venues are the ones in stubs/data/foursquare_venues.tsv
 * (columns id, name, address, city, lat, lon; the folder is the system property "stubs.data",
 * by default stubs/data under the working directory) plus those added while the app runs.
 */
package com.joelapenna.foursquare;

import com.joelapenna.foursquare.error.FoursquareCredentialsException;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.joelapenna.foursquare.types.CheckinResult;
import com.joelapenna.foursquare.types.City;
import com.joelapenna.foursquare.types.Group;
import com.joelapenna.foursquare.types.Venue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Foursquare {
	private static List<Place> places;
	private static int added;

	private String username;
	private String password;

	/**
	 * The api argument is ignored here, whereas the library's constructor keeps it and sends every
	 * call through it to the service.
	 */
	public Foursquare(FoursquareHttpApiV1 api) {
	}

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Gives an empty City after the credential check, whereas the library asks the service for the
	 * city at the location.
	 */
	public City checkCity(Location location) throws FoursquareError, FoursquareException, IOException {
		signedIn();
		return new City();
	}

	// the venues within radius miles of the location whose name holds the query, nearest first
	public Group<Group<Venue>> venues(Location location, String query, int radius, int limit)
			throws FoursquareError, FoursquareException, IOException {
		final double lat = location.latitude();
		final double lon = location.longitude();
		List<Place> found = new ArrayList<Place>();
		for (Place place : places()) {
			if (miles(lat, lon, place.lat, place.lon) <= radius && (query == null || query.length() == 0
					|| place.venue.getName().toLowerCase().contains(query.toLowerCase()))) {
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			public int compare(Place a, Place b) {
				return Double.compare(miles(lat, lon, a.lat, a.lon), miles(lat, lon, b.lat, b.lon));
			}
		});
		Group<Venue> nearby = new Group<Venue>();
		for (int i = 0; i < found.size() && i < limit; i++) {
			nearby.add(found.get(i).venue);
		}
		Group<Group<Venue>> groups = new Group<Group<Venue>>();
		groups.add(nearby);
		return groups;
	}

	public CheckinResult checkin(String venueId, String venueName, Location location, String shout,
			boolean isPrivate, boolean twitter) throws FoursquareError, FoursquareException, IOException {
		signedIn();
		for (Place place : places()) {
			if (place.venue.getId().equals(venueId)) {
				// Only a message is filled in here, whereas the library's result comes from the
				// service's answer to the check-in.
				return new CheckinResult("Checked in at " + place.venue.getName() + ".");
			}
		}
		throw new FoursquareError("No venue " + venueId);
	}

	public Venue addVenue(String name, String address, String crossstreet, String city, String state,
			String zip, String cityid, String phone, Location location)
			throws FoursquareError, FoursquareException, IOException {
		signedIn();
		if (name == null || name.length() == 0) {
			throw new FoursquareException("A venue needs a name");
		}
		double lat = location.latitude();
		double lon = location.longitude();
		synchronized (Foursquare.class) {
			for (Place place : places()) {
				if (place.venue.getName().equalsIgnoreCase(name) && miles(lat, lon, place.lat, place.lon) < 0.1) {
					throw new FoursquareError("Possible duplicate venue");
				}
			}
			added++;
			Venue venue = new Venue("added" + added, name, address, city);
			places.add(new Place(venue, lat, lon));
			return venue;
		}
	}

	private void signedIn() throws FoursquareCredentialsException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new FoursquareCredentialsException("Sign in to Foursquare first");
		}
	}

	private static synchronized List<Place> places() throws IOException {
		if (places == null) {
			List<Place> read = new ArrayList<Place>();
			File file = new File(System.getProperty("stubs.data", "stubs/data"), "foursquare_venues.tsv");
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				in.readLine(); // id, name, address, city, lat, lon
				String line;
				while ((line = in.readLine()) != null) {
					String[] cells = line.split("\t");
					if (cells.length >= 6) {
						read.add(new Place(new Venue(cells[0], cells[1], cells[2], cells[3]),
								Double.parseDouble(cells[4]), Double.parseDouble(cells[5])));
					}
				}
			} finally {
				in.close();
			}
			places = read;
		}
		return new ArrayList<Place>(places);
	}

	// great-circle distance in miles
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static class Place {
		final Venue venue;
		final double lat;
		final double lon;

		Place(Venue venue, double lat, double lon) {
			this.venue = venue;
			this.lat = lat;
			this.lon = lon;
		}
	}

	public static class Location {
		private final String lat;
		private final String lon;

		public Location(String lat, String lon) {
			this.lat = lat;
			this.lon = lon;
		}

		double latitude() throws FoursquareError {
			return number(lat);
		}

		double longitude() throws FoursquareError {
			return number(lon);
		}

		private static double number(String value) throws FoursquareError {
			try {
				return Double.parseDouble(value);
			} catch (RuntimeException e) {
				throw new FoursquareError("Bad location " + value);
			}
		}
	}
}
