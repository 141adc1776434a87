package com.ralrevel.gps;

/** Held as a field's type by NewLocationSetting; the location lookup itself lives in that screen. */
public class MyLocation {

}
