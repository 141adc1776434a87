/*
 * Shows the Facebook and Twitter follow links as HTML in a TextView, and LinkMovementMethod makes
 * the anchors open when tapped.
 */
package com.ralrevel.safety;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ralrevel.R;

public class Followus extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followus);
		((TextView) findViewById(R.id.listheader)).setText("Follow Us");
		TextView follow = (TextView) findViewById(R.id.followus);
		follow.setText(Html.fromHtml("<h4>Facebook</h4><a href='http://www.facebook.example/townpilot'>www.facebook.example/townpilot</a>"
				+ "<br><br><h4>Twitter</h4><a href='http://twitter.example/townpilot'>twitter.example/townpilot</a>"));
		// Without this movement method the links are drawn but do nothing when tapped.
		follow.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
