/*
 * Collects a name for a new trip and hands it to the trip-saving screen. A blank or
 * whitespace-only name is refused with a toast. When the name is accepted, the place details this
 * screen received are passed on to AddTrips, and this form then closes.
 */
package com.ralrevel.trips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrevel.Index;
import com.ralrevel.R;

public class AddNewTrip extends Activity {
	/**
	 * Read from the launching intent; when true, it switches on the flag that AddTrips receives.
	 */
	boolean getBackToList = false;
	String keyword;
	/**
	 * Sent to AddTrips as an extra; it stays false unless the caller asked to return to the list.
	 */
	boolean tripAdded_GoBackToList = false;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewtrip); 
		// Keeps the soft keyboard open so the name field can be typed into right away.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(AddNewTrip.this, Index.class);
				// CLEAR_TOP reuses an Index already in the back stack and drops the screens above
				// it, rather than stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		getBackToList = getIntent().getBooleanExtra("getBackToList", false);
		if(getBackToList)
		{
			tripAdded_GoBackToList = true;
		}
		findViewById(R.id.addnewtrip_bt).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				EditText keyword = (EditText) findViewById(R.id.keyword);
				// Trimmed length catches input made only of spaces, so "   " is refused just like
				// an empty field.
				if (TextUtils.getTrimmedLength(keyword.getText()) == 0) {
					Toast toast = Toast.makeText(getApplicationContext (),
							"Please enter a Trip name",
							Toast.LENGTH_SHORT);

					toast.show();
				}
				else
				{
					Intent i = new Intent(AddNewTrip.this, AddTrips.class);
					i.putExtra("TripName", keyword.getText().toString());
					i.putExtra("tripAdded_GoBackToList", tripAdded_GoBackToList);
					// These place fields are copied from the incoming intent as they are; any
					// extra the caller left out is passed on as null.
					i.putExtra("name",getIntent().getStringExtra("name"));
					i.putExtra("address",getIntent().getStringExtra("address"));
					i.putExtra("latitude",getIntent().getStringExtra("latitude"));
					i.putExtra("longitude",getIntent().getStringExtra("longitude"));
					i.putExtra("s_pkid",getIntent().getStringExtra("s_pkid"));
					i.putExtra("city",getIntent().getStringExtra("city"));
					i.putExtra("state",getIntent().getStringExtra("state"));
					i.putExtra("zip",getIntent().getStringExtra("zip"));
					i.putExtra("phone",getIntent().getStringExtra("phone"));
					i.putExtra("table",getIntent().getStringExtra("table"));
					i.putExtra("serviceCallFlag",getIntent().getStringExtra("serviceCallFlag"));
					startActivity(i);
					// Closing this form means Back from AddTrips does not bring the name entry
					// back.
					finish();
				}
			}
		});
	}
}
