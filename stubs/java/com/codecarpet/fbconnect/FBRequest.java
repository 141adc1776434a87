/*
 * Stand-in for fbconnect-android (com.codecarpet.fbconnect.FBRequest): a request to Facebook.
 * No request is ever sent here; FBRequestDelegate is the listener the app's delegates extend,
 * with do-nothing callbacks they override or call through super.
 */
package com.codecarpet.fbconnect;

public class FBRequest {

	public static abstract class FBRequestDelegate {

		protected void request_didLoad(FBRequest request, Object result) {
		}

		protected void request_didFailWithError(FBRequest request, Throwable error) {
		}
	}
}
