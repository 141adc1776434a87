/*
 * Stand-in for the Facebook Android SDK (com.facebook.android.Facebook): AddReview only
 * declares a field of this type and never signs in with it, so it holds nothing.
 */
package com.facebook.android;

public class Facebook {
}
