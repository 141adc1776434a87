/*
 * Shows a screen whose text view displays the string passed in the launching intent under
 * "fromeditor", read once at creation.
 */
package com.ralrevel.newdetail;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ralrevel.R;

public class Review  extends Activity {
	String review;
	//setText the TextView with review text
	TextView actv;
	String TAG = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Null when the intent lacks this extra, leaving the view empty.
		review=getIntent().getStringExtra("fromeditor");
		Log.i(TAG,"revw page=="+review);
		setContentView(R.layout.reviewpage);
		actv=(TextView)findViewById(R.id.autotextview);
		actv.setText(review);
		
	}


}
