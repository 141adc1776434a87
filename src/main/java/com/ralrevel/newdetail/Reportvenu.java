/*
 * Form for reporting a problem with a venue. onCreate reads the venue id, category, name and issue
 * type from the intent and shows a heading. It also strips "has" or "as" out of the issue text.
 * The submit button sends these fields, the typed comment and fixed app values as a form POST in
 * an AsyncTask. A reply containing "Y" shows a thank-you dialog and anything else shows a failure
 * dialog; both close the screen. onDestroy cancels a post that has not finished.
 */
package com.ralrevel.newdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralrevel.Index;
import com.ralrevel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Reportvenu extends Activity {
	/**
	 * Holds the body of the last reply, or "" if the post failed.
	 */
	String response;
	AsyncTask<Void, Void, String> task;
	String device_id = null;
	TelephonyManager tm;
	String link = "http://api.example/city_app/report_venue/addVenueCorrectionJSON_android.php";

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_venu);
		// Records an analytics event each time this screen is created.
		FlurryAgent.onEvent("Report Venue");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int densityDpi = displaymetrics.densityDpi;
		// Only screens at exactly the default density are locked to portrait; all others can still
		// rotate.
		if (densityDpi == DisplayMetrics.DENSITY_DEFAULT) // 160 DPI
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		TextView hd = (TextView) findViewById(R.id.listheader);
		hd.setText("Report Venue");
		TextView title = (TextView) findViewById(R.id.title);
		final EditText comment = (EditText) findViewById(R.id.content);
		TelephonyManager telemngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		device_id = telemngr.getDeviceId();
		// Stored in fields because the submit listener reads them later.
		id = getIntent().getStringExtra("venue_id");
		category = getIntent().getStringExtra("category_name");
		venu_name = getIntent().getStringExtra("venuename");
		issues = getIntent().getStringExtra("issue_type");
		comments = comment.getText().toString();
		// The venue name is shown in colour and the whole line in bold; the issue text follows the
		// name directly, with no space added.
		String html_commants = "<b>You are reporting <Font color='#0f74b3'>"
				+ venu_name + "</Font>" + issues + "</b>";
		title.setText(Html.fromHtml(html_commants), TextView.BufferType.SPANNABLE);
		// Only the first matching word is removed, and replace takes out every occurrence of it.
		// For example, "has moved" becomes " moved", which trim turns into "moved" when the form
		// is sent.
		if (issues.contains("has")) {
			issues = issues.replace("has", "");
		} else if (issues.contains("as")) {
			issues = issues.replace("as", "");
		}
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Reportvenu.this, Index.class);
				i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// read the comment the user typed, not the empty text from start-up
					comments = comment.getText().toString();
					// The client, the response handler and the request are built on the UI thread;
					// only execute runs in the background.
					final DefaultHttpClient hc = new DefaultHttpClient();
					final ResponseHandler<String> res = new BasicResponseHandler();
					final HttpPost postMethod = new HttpPost(link);
					// The starting capacity is 6, but the list grows to hold the nine fields added
					// below.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							6);
					nameValuePairs.add(new BasicNameValuePair("device_id",
							device_id));
					nameValuePairs.add(new BasicNameValuePair("fb_id",
							"cg_india_fb"));
					nameValuePairs.add(new BasicNameValuePair("category_name",
							category));
					nameValuePairs.add(new BasicNameValuePair("app_name",
							"cityguide_India"));
					nameValuePairs.add(new BasicNameValuePair("source",
							"cg_db"));
					nameValuePairs.add(new BasicNameValuePair("venue_id", id));
					nameValuePairs.add(new BasicNameValuePair("issue_type",
							issues.trim()));
					nameValuePairs.add(new BasicNameValuePair("comments",
							comments));
					nameValuePairs.add(new BasicNameValuePair("city_name",
							"LasVegas"));
					nameValuePairs.add(new BasicNameValuePair("action",
							"add_venuecorrection"));
					Log.v("NameValuePairs", "" + nameValuePairs);
					// Encoding can throw UnsupportedEncodingException, a subclass of IOException,
					// which the outer catch handles; in that case no task is started.
					postMethod.setEntity(new UrlEncodedFormEntity(
							nameValuePairs));
					// post off the UI thread; the answer is shown back on it
					task = new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... arg0) {
							try {
								// BasicResponseHandler returns the body for a 2xx status and
								// throws for any other, so a refused post also ends as "".
								return hc.execute(postMethod, res);
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return "";
						}

						@Override
						protected void onPostExecute(String result) {
							response = result;

							Log.v("Post Response", "" + response);

							// Any "Y" anywhere in the body counts as success; the "" returned
							// after a failure goes to the failure dialog.
							if (response.contains("Y"))

							{
								AlertDialog.Builder builder = new AlertDialog.Builder(
										Reportvenu.this);
								builder.setTitle("Success-" + "CityGuide Las Vegas");
								builder.setMessage("Thank you for taking the time to report this!");
								builder.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												// Either way, pressing ok closes the report screen.
												finish();
											}
										});

								builder.show();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										Reportvenu.this);
								builder.setTitle("CityGuide Las Vegas");
								builder.setMessage("The report could not be sent. Please try again.");
								builder.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												finish();
											}
										});

								builder.show();
							}
						}
					}.execute();

				} catch (IOException e) {
					e.printStackTrace();

				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onPostExecute from building a dialog for a screen that is already gone.
		super.onDestroy();
		// the answer has no screen to show on once this one is gone
		if (task != null)
			task.cancel(true);
	}

	/**
	 * Set in onCreate and read by the submit listener; comments is read again on each submit.
	 */
	String id, category, venu_name,
			issues, comments;
}
