/*
 * Declares an empty public class; it holds no members, so instances carry no data or operations.
 */
package com.ralrevel.gps;

public class MyLocationManagerSimpleType {

}
