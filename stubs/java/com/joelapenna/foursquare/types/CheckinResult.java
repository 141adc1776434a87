/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): types.CheckinResult.
 * The service's answer to a check-in: a message for the user.
 */
package com.joelapenna.foursquare.types;

public class CheckinResult {
	private final String message;

	public CheckinResult(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
