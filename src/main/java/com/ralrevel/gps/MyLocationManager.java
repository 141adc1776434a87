/*
 * Declares an empty public class with no state or behaviour beyond the default constructor Java
 * supplies.
 */
package com.ralrevel.gps;

public class MyLocationManager {

}
