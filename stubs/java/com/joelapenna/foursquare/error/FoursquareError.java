/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): FoursquareError.
 * The service refused a request (an unknown venue, a venue that is already there).
 */
package com.joelapenna.foursquare.error;

public class FoursquareError extends FoursquareException {

	public FoursquareError(String message) {
		super(message);
	}
}
