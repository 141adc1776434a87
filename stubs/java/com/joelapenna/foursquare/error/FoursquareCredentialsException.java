/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare):
 * FoursquareCredentialsException. The request needs a user name and password.
 */
package com.joelapenna.foursquare.error;

public class FoursquareCredentialsException extends FoursquareException {

	public FoursquareCredentialsException(String message) {
		super(message);
	}
}
