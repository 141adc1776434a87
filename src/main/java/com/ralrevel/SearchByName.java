package com.ralrevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrevel.commonsearch.ShowResults;

/** The home screen's search: a name, or part of one, looked up in the places on the phone. */
public class SearchByName extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbyname);
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(SearchByName.this, R.string.search_error, Toast.LENGTH_LONG).show();
				} else {
					Intent i = new Intent(SearchByName.this, ShowResults.class);
					i.putExtra("from", name);
					startActivity(i);
				}
			}
		});
	}
}
