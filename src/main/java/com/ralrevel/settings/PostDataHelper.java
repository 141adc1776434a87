package com.ralrevel.settings;

import android.content.Context;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/** Sends a request to a web service and hands back what it answers. */
public class PostDataHelper {
	Context context;

	public PostDataHelper(Context context) {
		this.context = context;
	}

	/** The body the service answers for this URL, or null when it can't be reached or answers an error. */
	public String postData(String url) {
		try {
			return new DefaultHttpClient().execute(new HttpPost(url), new BasicResponseHandler());
		} catch (Exception e) {
			return null;
		}
	}
}
