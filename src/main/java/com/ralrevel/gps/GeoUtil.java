/*
 * Declares an empty public class with no fields or methods; only the implicit no-argument
 * constructor exists.
 */
package com.ralrevel.gps;

public class GeoUtil {

}
