/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): types.City.
 * The answer to checkCity; the app only needs it to come back (nothing in it is read).
 */
package com.joelapenna.foursquare.types;

public class City {
}
