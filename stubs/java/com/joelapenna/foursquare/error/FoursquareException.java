/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): FoursquareException.
 * Any failure the Foursquare service reports.
 */
package com.joelapenna.foursquare.error;

public class FoursquareException extends Exception {

	public FoursquareException(String message) {
		super(message);
	}
}
