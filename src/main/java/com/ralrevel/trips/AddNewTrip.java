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
	boolean getBackToList = false;
	String keyword;
	boolean tripAdded_GoBackToList = false;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewtrip); 
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(AddNewTrip.this, Index.class);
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
					String	s_venueName = getIntent().getStringExtra("name");
					i.putExtra("name",s_venueName);
					String s_address= getIntent().getStringExtra("address");
					i.putExtra("address",s_address);
					String	s_latitude = getIntent().getStringExtra("latitude");
					i.putExtra("latitude",s_latitude);
					String	s_longitude = getIntent().getStringExtra("longitude");
					i.putExtra("longitude",s_longitude);
					String s_pkid = getIntent().getStringExtra("s_pkid");
					i.putExtra("s_pkid",s_pkid);
					String s_city =  getIntent().getStringExtra("city");
					i.putExtra("city",s_city);
					String	s_state = getIntent().getStringExtra("state");
					i.putExtra("state",s_state);
					String	s_zip =  getIntent().getStringExtra("zip");
					i.putExtra("zip",s_zip);
					String	s_phone =  getIntent().getStringExtra("phone");
					i.putExtra("phone",s_phone);
					String	s_table =  getIntent().getStringExtra("table"); 
					i.putExtra("table",s_table);
					String	s_serviceCallFlag =  getIntent().getStringExtra("serviceCallFlag");
					i.putExtra("serviceCallFlag",s_serviceCallFlag); 
					startActivity(i);
					finish();
				}
			}
		});
	}
}
