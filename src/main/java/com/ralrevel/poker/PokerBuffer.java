/*
 * Holds a list of string maps and an index in static fields.
 */
package com.ralrevel.poker;

import java.util.ArrayList;
import java.util.HashMap;

public class PokerBuffer {
	
	public static ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
	public static int index_;
	
}
