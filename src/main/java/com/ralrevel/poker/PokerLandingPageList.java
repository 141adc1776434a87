/*
 * Lists poker tournaments from the local database, refreshed from a web feed when the screen
 * opens. onCreate prepares the database, shows a progress dialog and starts checkUpdate. That
 * thread parses the feed and, only if it got at least one tournament, replaces the stored ones,
 * then posts showUpdate to the main thread, which closes the dialog and fills the list. The date
 * and Hotel buttons query the same table again in another order, and a tapped row hands the list
 * and its index to PokerDetails through PokerBuffer.
 */
package com.ralrevel.poker;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.R;
import com.ralrevel.dbcallsfromnativelibs.CommonDBCalls;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class PokerLandingPageList extends ListActivity {
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	private CommonDBCalls myDbHelper;
	private ProgressDialog pd = null;
	private Handler mHandler = null;
	private boolean byDate = true;

	private Thread checkUpdate = new Thread() {
		public void run() {
			// These element names become the keys of each tournament map that is stored and later
			// shown.
			String[] tags = { "uid", "casino", "event", "format", "buyin", "juice", "addon", "rebuy", "rebuyamt",
					"onetime", "onetimedate", "recurring_type", "recurring_day", "recurring_hour",
					"recurring_minute", "notes" };
			AirPortParser parser = new AirPortParser(tags, "tournament", "tournaments");
			try {
				// When the URL can't be built the call is skipped and the result below is read as
				// it stands.
				parser.startParsingString(getApplicationContext(), new URL(
						"http://appserver.example/CityGuide_LasVegas/poker.php"));
			} catch (MalformedURLException e) {
			}
			ArrayList<HashMap<String, String>> result = parser.getParseResult();
			// An empty result leaves the stored tournaments untouched, so the list still shows the
			// last saved ones.
			if (result.size() > 0) {
				myDbHelper.openDataBase();
				myDbHelper.deletePoker();
				for (int i = 0; i < result.size(); i++)
					myDbHelper.inserPokerDetails(result.get(i));
				myDbHelper.close();
			}
			// mHandler was created on the main thread in onCreate, so showUpdate runs there, where
			// the views may be changed.
			mHandler.post(showUpdate);
		}
	};

	private Runnable showUpdate = new Runnable() {
		public void run() {
			if (pd != null)
				pd.dismiss();
			showList();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pokerlanding);
		((TextView) findViewById(R.id.listheader)).setText("Poker Tournaments");
		findViewById(R.id.date).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				byDate = true;
				showList();
			}
		});
		findViewById(R.id.Hotel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				byDate = false;
				showList();
			}
		});
		myDbHelper = new CommonDBCalls(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// The screen closes before the handler, dialog or thread are made, so none of them
			// runs.
			finish();
			return;
		}
		mHandler = new Handler();
		pd = new ProgressDialog(this);
		pd.setMessage("Loading ...");
		pd.show();
		checkUpdate.start();
	}

	void showList() {
		myDbHelper.openDataBase();
		if (byDate)
			mylist = myDbHelper.getPokerOrderByDate();
		else
			mylist = myDbHelper.getPokerOrderByHotel();
		myDbHelper.close();
		// With no rows a toast is shown, and an empty adapter is still set.
		if (mylist.size() == 0)
			Toast.makeText(this, R.string.newNoFeed, Toast.LENGTH_SHORT).show();
		setListAdapter(new SimpleAdapter(this, mylist, R.layout.poker_row, new String[] { "event", "casino",
				"recurring_day" }, new int[] { R.id.title, R.id.hotel, R.id.day }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The list passed on is the one in the order now shown, so position matches what the user
		// tapped.
		PokerBuffer.details = mylist;
		PokerBuffer.index_ = position;
		startActivity(new Intent(this, PokerDetails.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if the activity ends while the thread is still loading.
		if (pd != null)
			pd.dismiss();
	}
}
