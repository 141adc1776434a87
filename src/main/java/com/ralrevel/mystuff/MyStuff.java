/*
 * Builds a landing screen that shows the current Pacific time and date, fetches the current
 * weather in the background and shows it in Celsius and Fahrenheit, and routes taps on four tiles,
 * a home button and the weather area to other screens. onCreate starts the weather task before it
 * wires the views. The task writes the temperature fields on a worker thread, and onPostExecute
 * reads them on the UI thread once the fetch is over, either showing both values or hiding both
 * views. A "No Connection" dialog with id 0 closes the screen when dismissed.
 */
package com.ralrevel.mystuff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralrevel.Common_landingpage;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.addplaces.MyPlaceList;
import com.ralrevel.favorites.Favorite;
import com.ralrevel.generalwebviews.WebViewForAUrl;
import com.ralrevel.trips.AddTrips;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.xml.sax.SAXException;

public class MyStuff extends Activity {
	/**
	 * Initial values use whichever default time zone is in effect when the activity is built;
	 * onCreate recomputes all of them after switching the default to US/Pacific.
	 */
	Calendar now = Calendar.getInstance();
	int   monthname = now.get(Calendar.MONTH);
	int   date = now.get(Calendar.DATE);
	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a zero-based index:
	 * Sunday becomes 0 and Saturday becomes 6.
	 */
	int   dayname = now.get(Calendar.DAY_OF_WEEK)-1;
	int   year = now.get(Calendar.YEAR);
	Date  time= new Date();
	TextView c_time,c_day,c_month;
	
	/**
	 * Created in onCreate with the element name "observation" before the weather task starts using
	 * it.
	 */
	CommonParserWeather weatherParser;
	String temperature;
	/**
	 * These stay null unless the whole fetch, parse and format succeeds; onPostExecute uses that
	 * null to decide whether to show or hide the readings.
	 */
	String Celsius,Fahrenheit;
    double doubleCelsius,doubleFahrenheit;
	
	ArrayList<HashMap<String, String>> citysearchlist = new ArrayList<HashMap<String,String>>();
	private int advs_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weatherParser = new CommonParserWeather("observation");
		setContentView(R.layout.landingpage_mystuff);
		FlurryAgent.onEvent("MYSTUFF");
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only screens reporting the default (medium) density are locked to portrait; other
		// densities keep whatever orientation the system picks.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT)
	    {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }
		
		// Runs asynchronously; the progress dialog it shows covers the rest of setup and the
		// network fetch.
		new Task_weather().execute();
		
		findViewById(R.id.six_one).setBackgroundResource(R.drawable.mystuff_favourites);
		findViewById(R.id.six_two).setBackgroundResource(R.drawable.mystuff_trips);
		findViewById(R.id.six_three).setBackgroundResource(R.drawable.mystuff_myplaces);
		findViewById(R.id.six_four).setBackgroundResource(R.drawable.mystuff_feedback);
		
		((TextView)findViewById(R.id.listheader)).setText("My Stuff");
		
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i=new Intent(MyStuff.this,Index.class);
				// With CLEAR_TOP, an Index already in the task is brought forward and the
				// activities above it are dropped; finish also ends this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		findViewById(R.id.six_one).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyStuff.this,Favorite.class));
			}
		});
		findViewById(R.id.six_two).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyStuff.this,AddTrips.class));
			}
		});
		findViewById(R.id.six_three).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyStuff.this,MyPlaceList.class));
			}
		});
		findViewById(R.id.six_four).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Feedback reuses the generic landing page, passing its icon, URL, title and label
				// sets from Utils plus the list header text.
				Intent i=new Intent(MyStuff.this,Common_landingpage.class);
				i.putExtra("icons", Utils.FEEDBACK_ICON);
				i.putExtra("icon_url", Utils.FEEDBACK_URL);
				i.putExtra("title", Utils.FEEDBACK_TITLS);
				i.putExtra("label", Utils.FEEDBACK_LABELS);
				i.putExtra("listtitle", "Feedback");
				startActivity(i);
			}
		});

		findViewById(R.id.sunid).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(MyStuff.this,WebViewForAUrl.class);
				Bundle bd=new Bundle();
				bd.putString("url", Utils.WEATHERURL);
				bd.putString("heading", "Weather");
				i.putExtras(bd);
				startActivity(i);
			}
		});
		
		// Changes the default time zone for the whole process, not just this screen, so later date
		// handling anywhere in the app uses Pacific time.
		TimeZone.setDefault(TimeZone.getTimeZone("US/Pacific"));
	    // Recomputed here because the field initializers ran before the time zone switch.
	    now = Calendar.getInstance();
	    monthname = now.get(Calendar.MONTH);
	    date = now.get(Calendar.DATE);
	    dayname = now.get(Calendar.DAY_OF_WEEK)-1;
		year = now.get(Calendar.YEAR);
		time= new Date();
		
        c_time=(TextView)findViewById(R.id.c_time);
        c_day=(TextView)findViewById(R.id.c_day);
        c_month=(TextView)findViewById(R.id.c_month);
	    // Twelve-hour clock with an AM/PM marker, so 14:05 is shown as "02:05 PM".
	    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
	    System.out.println("Time with AM/PM field : " + sdf.format(time));
	    c_time.setText(sdf.format(time));
	    c_day.setText(Utils.strDays[dayname]);
	    // MONTH is zero-based, so January indexes strMonths[0]; the text is the month name, a
	    // space, the day, a comma and the year, with no space after the comma.
	    c_month.setText(Utils.strMonths[monthname]+" "+date+","+year);
			
	}

	@Override
	public void onStart() {
		super.onStart();
		// Called on every start, so connectivity is checked again whenever the screen returns to
		// the foreground.
		Utils.isDataConnected(MyStuff.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the only dialog built here; any other id returns null.
		Dialog result = null;
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(MyStuff.this);
			builder.setTitle("No Connection");
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Closes the whole screen, not just the dialog.
							finish();
						}
					});
			result = builder.create();
			break;
		}
		return result;
	}
	
	private class Task_weather extends AsyncTask<Void, Void, Void> {
		/**
		 * Created with the activity as its context so that it is shown over this screen.
		 */
		private final ProgressDialog dialog = new ProgressDialog(MyStuff.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// Requests current conditions for one fixed latitude and longitude; the
				// temperature is then read from getParseResult.
				weatherParser.createFeed("http://xml.customweather.com/xml?client=YOUR_CLIENT_ID&client_password=YOUR_CLIENT_PASSWORD&product=current_conditions&latitude=36.142311&longitude=-115.174027");
				temperature=weatherParser.getParseResult();
				// A null result returns early and leaves Celsius and Fahrenheit null, so both
				// readings are hidden.
				if (temperature == null)
					return null;
				Log.v("The Temperature",temperature);
				doubleCelsius=Double.parseDouble(temperature);				
				// Standard conversion: 20 °C gives 20 × 1.8 + 32 = 68 °F.
				doubleFahrenheit = (doubleCelsius*1.8)+32;
				// Allows at most two fraction digits and drops trailing zeros, so 21.456 becomes
				// "21.46" and 68.0 becomes "68".
				DecimalFormat df = new DecimalFormat("##.##");
				Celsius=df.format(doubleCelsius);
				Fahrenheit=df.format(doubleFahrenheit);
				
				
			} catch (SocketTimeoutException e)
			{
				// Any network, parse or number error is only logged, which leaves the readings
				// null.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return null;
		}
		

		@Override
		protected void onPostExecute(Void result) {
			if (Celsius!=null && Fahrenheit!=null)
			{
				((TextView)findViewById(R.id.cendigrade)).setText(" "+Celsius+"°"+"C");
			    ((TextView)findViewById(R.id.fahrenheat)).setText(" "+Fahrenheit+"°"+"F");
			}
			else
			{
				((TextView)findViewById(R.id.cendigrade)).setVisibility(View.INVISIBLE);
			    ((TextView)findViewById(R.id.fahrenheat)).setVisibility(View.INVISIBLE);
			}
			// Guarded so that dismiss is called only while the dialog is still on screen.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}
