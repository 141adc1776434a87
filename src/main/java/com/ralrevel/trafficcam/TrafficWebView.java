/*
 * Shows one traffic camera's page in a WebView and lets the user add it to or remove it from
 * favourites through DatabaseHelper. The camera comes either from GetResult's list, chosen by the
 * "id" extra, or, when "fromFAV" is true, from intent extras wrapped into a one-entry list at
 * index 0. Either way, later code reads cameras.get(idn). The camera's "description" is both the
 * url that is loaded and the key used to check, add and delete the favourite. The fav and notfav
 * buttons are swapped so that exactly one is visible, reflecting the stored state. All setup after
 * setContentView runs only when Utils.isDataConnected reports a connection.
 */
package com.ralrevel.trafficcam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TrafficWebView extends Activity {

	WebView trafficcam_url;
	String title;
	String description;
	int adv_id;
	String distance;

	GetResult gr;

	private int idn;

	DatabaseHelper myDbHelper;

	long delrowid;
	private ArrayList<HashMap<String, String>> cameras;
	private ArrayList<HashMap<String, String>> listfromdb;
	boolean citysearch_loaded = false;
	boolean isrecord_found = false;
	ArrayList<HashMap<String, String>> citysearchlist;


	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The progress feature must be requested before setContentView, or the window will not
		// show the page-load bar.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.trafic_web_view);

		if(Utils.isDataConnected(this)){
			myDbHelper = new DatabaseHelper(this);
			try {
				myDbHelper.createDataBase();
			} catch (IOException e) {
				finish();
			}

			findViewById(R.id.home).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(TrafficWebView.this, Index.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

					finish();


				}
			});

			boolean fromFav=getIntent().getBooleanExtra("fromFAV", false);

			if (!fromFav) {
				String id = getIntent().getStringExtra("id");

				// A non-numeric "id" extra throws NumberFormatException here.
				idn=Integer.parseInt(id);

				gr=new GetResult();
				cameras=gr.getTrafficWebCamList();
				// An index outside the list ends the activity with a toast. For example, with 5
				// cameras an id of "5" or "-1" finishes it. The return keeps displayCam from
				// running.
				if(cameras==null || idn>=cameras.size()){
					Toast.makeText(getApplicationContext(),R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
					finish();
					return;
				}else if (idn<0) {
					Toast.makeText(getApplicationContext(),R.string.toast_msg_for_exception, Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				((TextView)findViewById(R.id.title)).setText(cameras.get(idn).get("title"));	
			} else {
				((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));				
				// Favourite data is turned into a single-entry list so that displayCam and both
				// button handlers can use the same cameras.get(idn) lookups.
				idn=0;
				cameras=new ArrayList<HashMap<String,String>>();
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("title", getIntent().getStringExtra("title"));
				map.put("description", getIntent().getStringExtra("description"));
				map.put("latitude", getIntent().getStringExtra("latitude"));
				map.put("longitude", getIntent().getStringExtra("longitude"));
				cameras.add(map);
			}
			displayCam(idn);

			((ImageButton)findViewById(R.id.notfav)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {						
						myDbHelper.openDataBase();
						// The delete is keyed by the trimmed url, the same key used by the check
						// in displayCam, and the buttons swap only when it succeeds.
						boolean isDeleted = myDbHelper.deleteTrafficFav(cameras.get(idn).get("description").trim());

						if (myDbHelper != null) {
							myDbHelper.close();
						}

						if(isDeleted){															
							((ImageButton)findViewById(R.id.fav)).setVisibility(View.VISIBLE);
							((ImageButton)findViewById(R.id.notfav)).setVisibility(View.INVISIBLE);
						}
					} catch (Exception e) {
						myDbHelper.close();
						Toast.makeText(TrafficWebView.this,
								R.string.toast_msg_for_exception, Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
			});

			((ImageButton)findViewById(R.id.fav)).setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					try{	
						myDbHelper.openDataBase();
						long favrowid = myDbHelper.addTrafficFav(cameras.get(idn).get("title").trim(),
								cameras.get(idn).get("description").trim(),
								cameras.get(idn).get("latitude"),
								cameras.get(idn).get("longitude"));

						if (myDbHelper != null) {
							myDbHelper.close();
						}

						// A row id of -1 is treated as a failed insert, and in that case the
						// buttons keep their current state.
						if(favrowid!=-1){	
							delrowid=favrowid;
							((ImageButton)findViewById(R.id.fav)).setVisibility(View.INVISIBLE);
							((ImageButton)findViewById(R.id.notfav)).setVisibility(View.VISIBLE);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void displayCam(int id){

		// idn is updated so that both button handlers act on the camera that is shown.
		idn=id;
		try{
			myDbHelper.openDataBase();
			// If this database step throws, the exception is swallowed, the buttons keep their
			// layout state, and the page still loads.
			boolean check = myDbHelper.checkTrafficFavDetails(cameras.get(id).get("description").trim());

			if (myDbHelper != null) {
				myDbHelper.close();
			}

			if (check) {
				((ImageButton)findViewById(R.id.fav)).setVisibility(View.INVISIBLE);
				((ImageButton)findViewById(R.id.notfav)).setVisibility(View.VISIBLE);
			}else {
				((ImageButton)findViewById(R.id.fav)).setVisibility(View.VISIBLE);
				((ImageButton)findViewById(R.id.notfav)).setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){

		}

		trafficcam_url = (WebView)findViewById(R.id.trafficcam_url);
		WebSettings ws = trafficcam_url.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setLoadsImagesAutomatically(true);

		trafficcam_url.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// WebChromeClient reports progress from 0 to 100, while the window bar runs from 0
				// to 10000. For example, 50 becomes 5000.
				setProgress(progress * 100);
			}	    	
		});

		trafficcam_url.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(TrafficWebView.this,
						getString(R.string.webview_error) + description, Toast.LENGTH_SHORT).show();
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		trafficcam_url.loadUrl(cameras.get(id).get("description"));
		// The initial scale is a percentage, so the page starts at 75 percent zoom.
		trafficcam_url.setInitialScale(75);
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		if (trafficcam_url != null) {
			// Passing true also removes cached files on disk, so the camera page is fetched again
			// rather than shown from cache.
			trafficcam_url.clearCache(true);	
			trafficcam_url.clearHistory();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (trafficcam_url != null) {
			// The WebView is destroyed and references are dropped because the WebView can hold
			// resources beyond the activity's lifetime.
			trafficcam_url.destroy();
		}
		if (myDbHelper != null) {
			myDbHelper.close();
		}
		gr=null;
		cameras=null;
		listfromdb=null;
		System.gc();

	}

	private String getDeviceId_2() {
		TelephonyManager tm = 
				(TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the identifier reported by the telephony service for this device.
		return tm.getDeviceId();
	}
}
