/*
 * Shows a web page full screen in a WebView, with a progress bar and the page title as the window
 * title; the address comes from the launching intent's "url" extra. onCreate checks connectivity
 * first. With no active network it only shows the "No Connection" dialog, whose OK button finishes
 * the activity, and leaves webv null, so the later callbacks check for null. onStart repeats the
 * check each time the activity becomes visible. onPause clears the WebView's cache and history,
 * and onDestroy releases it.
 */
package com.ralrevel.trafficcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralrevel.R;

public class ShowWebForMap extends Activity {
	String url;
	WebView webv;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.traffic_map_for_web);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only screens at the default density are locked to portrait; the others keep their usual
		// rotation.
		if(metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT){
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		url = getIntent().getStringExtra("url");
                
		System.out.println("The traffic"+url);
		// check for the network connectivity

		if (!isDataConnected()) {
			// On this path neither the close button nor the WebView is set up; dialog id 0 is
			// built by onCreateDialog.
			showDialog(0);
		} else {

			findViewById(R.id.close).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();					
				}
			});


			setProgressBarVisibility(true);
			webv = (WebView) findViewById(R.id.trafficcam_url);
			webv.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// The window progress bar runs from 0 to 10000 while WebView reports 0 to 100,
					// so 50 percent becomes 5000.
					setProgress(progress * 100);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					setTitle(title);
				}
			});

			webv.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Toast.makeText(ShowWebForMap.this, "Error: " + description,
							Toast.LENGTH_SHORT).show();
				}

				// Keep navigation inside this WebView
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true tells WebView that this load was handled here.
					view.loadUrl(url);
					return true;
				}
			});
			webv.getSettings().setJavaScriptEnabled(true);
			webv.loadUrl(url);
			// Starts the page at 40 percent zoom so more of the map fits on screen.
			webv.setInitialScale(40);	
		}
	}

	/**
	 * Back key navigates back in the WebView history when possible.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean wasHandled = false;
		// webv is null when onCreate took the no-connection path, so Back falls through to the
		// activity's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webv != null && webv.canGoBack()) {
			webv.goBack();
			wasHandled = true;
		} else {
			wasHandled = super.onKeyDown(keyCode, event);
		}
		return wasHandled;
	}

	@Override
	public void onStart() {
		super.onStart();

		// check for the network connectivity
		if (!isDataConnected()) {
			showDialog(0);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Only id 0 has a dialog; any other id yields null.
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (webv != null) {
			webv.clearCache(true);
			// Because history is wiped on each pause, after resuming Back cannot return to pages
			// visited earlier and closes the activity instead.
			webv.clearHistory();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webv != null) {
			webv.destroy();
		}
		System.gc();
	}

	/**
	 * Checks whether an active network connection exists.
	 * 
	 * @return true if data connected, false if data not connected
	 */
	public boolean isDataConnected() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mData = mConnectivity.getActiveNetworkInfo();
		// A null active network info means there is no network, which counts as not connected.
		return (mData != null ? mData.isConnected() : false);
	}
}
