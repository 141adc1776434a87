/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): FoursquareHttpApiV1.
 * The v1 web API is gone; Foursquare answers from data on this machine, so this holds nothing.
 */
package com.joelapenna.foursquare;

public class FoursquareHttpApiV1 {

	public FoursquareHttpApiV1(String domain, String clientVersion, boolean useOAuth) {
	}
}
