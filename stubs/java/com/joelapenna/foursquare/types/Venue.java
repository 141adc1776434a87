/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): types.Venue.
 * A place one can check in at.
 */
package com.joelapenna.foursquare.types;

public class Venue {
	private final String id;
	private final String name;
	private final String address;
	private final String city;

	public Venue(String id, String name, String address, String city) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.city = city;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}
}
