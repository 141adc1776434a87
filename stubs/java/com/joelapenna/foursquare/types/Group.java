/*
 * Stand-in for the foursquared client library (com.joelapenna.foursquare): types.Group.
 * A list of results that the app walks through with for-each.
 */
package com.joelapenna.foursquare.types;

import java.util.ArrayList;

public class Group<T> extends ArrayList<T> {
}
