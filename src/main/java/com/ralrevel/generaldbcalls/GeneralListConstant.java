/*
 * Holds one public static string that any caller can read or overwrite.
 */
package com.ralrevel.generaldbcalls;

public class GeneralListConstant {
	
	/**
	 * Not final and starts null until some code assigns it.
	 */
	public static String search;

}
