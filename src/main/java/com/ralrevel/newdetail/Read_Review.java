/*
 * Screen that lists the reviews of one venue. onCreate builds a query URL from the intent's "id"
 * and "server" extras and starts LoadListAsyncTask. That task fetches and parses the feed off the
 * UI thread with CommonParserReview, then replaces the name, rate and review lists. On the UI
 * thread it either shows those lists through MyAdapter or shows an alert that closes the screen. A
 * missing data connection at start shows a dialog that also closes the screen.
 */
package com.ralrevel.newdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class Read_Review extends ListActivity {

	private ProgressDialog pd;
	TelephonyManager tm;
	String url;
	LayoutInflater mInflater = null;
	private MyAdapter adap = null;
	int page = 1;

	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	/**
	 * These lists are replaced by the parser's lists once loading ends; the adapter reads all
	 * three at the same position.
	 */
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<String> rate = new ArrayList<String>();
	ArrayList<String> review = new ArrayList<String>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsingle_readreview);
		
		tm=(TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();

		// Asks the server for 10 reviews as XML and sends the device id read just above.
		url = "http://api.example/city_app/"
				+ "get_zomoto_reviews.php?id="
				+ getIntent().getStringExtra("id") + "&category="
				+ getIntent().getStringExtra("server")
				+ "&count=10&format=xml&device_id=" + tm.getDeviceId()+ "&app_name="
						+ "Android" + "&app_version=" + "1.1";
		System.out.println("The url"+url);
		System.out.println("The server Name is="+getIntent().getStringExtra("server"));
		// The task is kept in a field so onDestroy can cancel it if it is still running.
		mTask = new LoadListAsyncTask().execute();

		findViewById(R.id.home)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(Read_Review.this, Index.class);
						i
								.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				});

		getLastNonConfigurationInstance();
	}

	/**
	 * An empty list shows a toast; a null or non-empty list makes a new adapter. The adapter reads
	 * the activity fields, not this argument.
	 */
	public void fillList(ArrayList<String> list) {
		if (list != null && list.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.newNoFeed, Toast.LENGTH_SHORT)
					.show();
		} else {
			adap = new MyAdapter(Read_Review.this);
			getListView().setAdapter(adap);
		}
	}

	private AsyncTask<Void, Void, Void> mTask;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) also interrupts the background thread while it is still fetching.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (pd != null) {
			pd.dismiss();
		}
		System.gc();
	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart runs every time the screen comes to the front, so this check repeats each time;
		// showDialog(0) builds the dialog through onCreateDialog.
		if (!Utils.isDataConnected(this)) {
			this.showDialog(0);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog result = null;
		switch (id) {
		// Only id 0 is handled; any other id returns null.
		case 0:

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Read_Review.this);

			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface  dialog, int whichButton) {
							finish();
						}
					});
			result = builder.create();

			break;

		}
		return result;
	}

	class LoadListAsyncTask extends AsyncTask<Void, Void, Void> {
		private final ProgressDialog dialog = new ProgressDialog(
				Read_Review.this);

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Loading...");
			// Not cancelable, so the user waits until the load ends or the screen is destroyed.
			this.dialog.setCancelable(false);
			pd = this.dialog; // dismissed in onDestroy if the screen goes first

			this.dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any failure is swallowed, so the lists keep their empty starting values and
			// onPostExecute shows the "not available" alert.
			try {
				CommonParserReview cp = new CommonParserReview(
						"item");
				cp.createFeed(url);
				name = cp.getNamelsit();
				rate = cp.getRatinglsit();
				review = cp.getReviewlsit();

			} catch (Exception ex) {

			}

			return (null);
		}

		@Override
		protected void onPostExecute(Void unused) {
			// dismiss the progress dialog
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			// Only the name list decides whether anything is shown.
			if (name.size() != 0)
				fillList(name);
			else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(
						Read_Review.this);
				alertbox.setTitle("CityGuide SF");
				alertbox.setMessage("Review not available.");
				alertbox.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}
						);

				alertbox.show();
			}
		}

	}

	private class MyAdapter extends BaseAdapter {

		Context ctx;

		ArrayList<HashMap<String, String>> elements;

		public MyAdapter(Context context) {
			ctx = context;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		public int getCount() {
			// The row count comes from name, while getView also reads review and rate at each
			// position, so those lists need at least as many entries.
			return name.size();
		}

		public Object getItem(int position) {
			return name.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when none is passed in, and the
			// ViewHolder in its tag saves repeating the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_for_read_review,
						null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);

				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.image = (ImageView) convertView.findViewById(R.id.rating);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(name.get(position));
			holder.content.setText(review.get(position));

			// The rating text is parsed as an int: 1 to 5 pick the matching drawable, so "4" gives
			// rating_4, and any other number gives rating_0.
			if (Integer.parseInt(rate.get(position)) == 1)
			{
				holder.image.setBackgroundResource(R.drawable.rating_1);
			} else if (Integer.parseInt(rate.get(position)) == 2) 
			{
				holder.image.setBackgroundResource(R.drawable.rating_2);
			}
			else if (Integer.parseInt(rate.get(position)) == 3)
			{
				holder.image.setBackgroundResource(R.drawable.rating_3);
			}else if (Integer.parseInt(rate.get(position)) == 4)
			{
				holder.image.setBackgroundResource(R.drawable.rating_4);
			}else if (Integer.parseInt(rate.get(position)) == 5)
			{
				holder.image.setBackgroundResource(R.drawable.rating_5);
			}
			else
			{
				holder.image.setBackgroundResource(R.drawable.rating_0);
			}

			return convertView;
		}

		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			private ArrayList<HashMap<String, String>> list;

			OnItemClickListener(int position,
					ArrayList<HashMap<String, String>> mylist) {
				mPosition = position;
				list = mylist;
			}

			@Override
			public void onClick(View arg0) {
			}
		}

		class ViewHolder {
			TextView name;
			TextView content;
			ImageView image;

		}
	}

}
