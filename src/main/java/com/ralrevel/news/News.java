/*
 * Shows a fixed list of five news sources and opens the tapped one in WebViewForAUrl, passing its
 * address as "url" and its label as "heading". onCreate fills the list before it builds the
 * SimpleAdapter. The adapter shows each map's "like" value in a row. The home button opens Index
 * and finishes this screen. onStart hides the bottom bar each time the screen becomes visible.
 */
package com.ralrevel.news;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generalwebviews.WebViewForAUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class News extends ListActivity {

	/**
	 * Each map is one row: "like" holds the label shown and sent as the heading, and "url" holds
	 * the address to open.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

	private SimpleAdapter mSchedule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsingle);

		// The list is filled before the adapter is created, so all five rows are there when it
		// first binds.
		setArrayList();

		((TextView) findViewById(R.id.listheader)).setText("News");

		// "tone" is the text view of each row in 'single_element_rowfor_list.xml'
		mSchedule = new SimpleAdapter(this, list, R.layout.single_element_rowfor_list, new String[] { "like" }, new int[] { R.id.tone });
		getListView().setAdapter(mSchedule);
		getListView().setPadding(0, 10, 0, 10);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View view, int location, long arg3) {
				// No header rows are added to this list view, so location is the index into list.
				actionForOnClickListener(location);
			}
		});

		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(News.this, Index.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back from Index does not
				// return here.
				finish();
			}
		});

	}

	public void actionForOnClickListener(int position) {
		Intent i = new Intent(this, WebViewForAUrl.class);
		Bundle bd = new Bundle();
		// For example, tapping position 2 sends Utils.TOIURL with the heading "Times Of India".
		bd.putString("url", list.get(position).get("url"));
		bd.putString("heading", list.get(position).get("like"));
		i.putExtras(bd);
		startActivity(i);
	}

	/**
	 * Appends rather than replaces, so a second call on the same instance would show every source
	 * twice.
	 */
	public void setArrayList() {

		HashMap<String, String> item = new HashMap<String, String>();
		item.put("like", "NDTV");
		item.put("url", Utils.NDTVURL);
		list.add(item);

		item = new HashMap<String, String>();
		item.put("like", "IBN Live");
		item.put("url", Utils.IBNLIVEURL);
		list.add(item);

		item = new HashMap<String, String>();
		item.put("like", "Times Of India");
		item.put("url", Utils.TOIURL);
		list.add(item);

		item = new HashMap<String, String>();
		item.put("like", "OneIndia");
		item.put("url", Utils.ONEINDIAURL);
		list.add(item);

		item = new HashMap<String, String>();
		item.put("like", "The Hindu");
		item.put("url", Utils.HINDUURL);
		list.add(item);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, including the return from the web view, so the bar stays
		// hidden each time.
		RelativeLayout bottomlist = (RelativeLayout) this
				.findViewById(R.id.bottomlist);
		bottomlist.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
