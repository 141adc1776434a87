/*
 * Shows a web page in a WebView under a heading bar with a home button, taking the page address
 * and title from intent extras. When no network is active it shows a dialog whose OK button closes
 * the activity, and the WebView is never set up, which is why later callbacks check webv for null.
 * Web links stay inside this WebView, mail and phone links go to other apps, and three particular
 * addresses toggle an on-screen tip panel. Back steps through page history, and pausing clears
 * cache and history.
 */
package com.ralrevel.generalwebviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevel.Index;
import com.ralrevel.R;

public class WebViewForAUrl extends Activity {

	/**
	 * Fills the width, wraps the height and sits at the bottom of the content FrameLayout.
	 */
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	WebView webv;

	TextView heading;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The progress feature must be requested before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.generalwebview);
		heading=(TextView)findViewById(R.id.heading);
		Bundle bundle=getIntent().getExtras();
		// Both the url and heading extras must be present; a missing heading makes length() fail.
		String url=bundle.getString("url");
		Log.v("url==",url);
		// Headings longer than 23 characters are cut: a 30-character heading becomes its first 23
		// characters plus "..", 25 in all.
		if(bundle.getString("heading").length()>23)
		heading.setText(bundle.getString("heading").substring(0,23)+"..");
		else
		heading.setText(bundle.getString("heading"));	

		if (!isDataConnected()) {
			showDialog(0);
		} else {
		
			findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens Index on top of this activity without finishing it.
					Intent i = new Intent(WebViewForAUrl.this, Index.class);
					startActivity(i);
				}
			});
			setProgressBarVisibility(true);
			webv = (WebView) findViewById(R.id.generalwebview);
			webv.setWebChromeClient(new WebChromeClient() {
				// A WebView progress of 45 becomes 4500 on the window's 0 to 10000 scale.
				public void onProgressChanged(WebView view, int progress) {
					// Activities and WebViews measure progress with different scales.
					// The progress meter will automatically disappear when we reach 100%
					WebViewForAUrl.this.setProgress(progress * 100);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					WebViewForAUrl.this.setTitle(title);
				}
			});
			webv.setWebViewClient(new WebViewClient() {
				// Returning true at the end means the WebView never loads a clicked link by
				// itself: web links are reloaded here explicitly, mail and phone links leave the
				// page unchanged, and other schemes are ignored.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					System.out.println("The URL" + url);
					if (url.startsWith("mailto:")) {

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);

					}

					else if (url.startsWith("tel:")) {

						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse(url));
						startActivity(intent);

					} else if (url.startsWith("http:") || url.startsWith("https:")) {
						// Only exact matches of these three addresses, query strings included,
						// change the tip panel: the first two hide it and the third shows it.
						if (url
								.equals("http://dev.webhost.example/HTML5/Android/eBayNew/deals.php?latitude=17.390614&longitude=78.484955")) {
							RelativeLayout relativelytip = (RelativeLayout) findViewById(R.id.tip1frame);
							relativelytip.setVisibility(View.GONE);
						} else if (url
								.equals("http://dev.webhost.example/HTML5/Android/eBayNew/browse_cate.php?latitude=17.390614&longitude=78.484955")) {
							RelativeLayout relativelytip = (RelativeLayout) findViewById(R.id.tip1frame);
							relativelytip.setVisibility(View.GONE);
						} else if (url
								.equals("http://dev.webhost.example/HTML5/Android/eBayNew/index.php?latitude=17.390614&longitude=78.484955")) {
							RelativeLayout relativelytip = (RelativeLayout) findViewById(R.id.tip1frame);
							relativelytip.setVisibility(View.VISIBLE);

						}
						view.loadUrl(url);

					}

					return true;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

				}
			});
			webv.getSettings().setJavaScriptEnabled(true);

			// Get a hold of the content view
			final FrameLayout cView = (FrameLayout) getWindow().getDecorView()
					.findViewById(android.R.id.content);
			// Get a hold of the zoom controls
			final View zoom = webv.getZoomControls() != null ? webv.getZoomControls() : new View(this);
			// The content view is a FrameLayout; the zoom controls are added
			// with bottom gravity
			cView.addView(zoom, ZOOM_PARAMS);
			zoom.setVisibility(View.GONE);

			// Overview mode with a wide viewport loads pages zoomed out to fit the screen width.
			webv.getSettings().setLoadWithOverviewMode(true);

			// Ensure pinch to zoom is provided
			webv.getSettings().setBuiltInZoomControls(true);
			webv.getSettings().setUseWideViewPort(true);

			webv.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back goes to the previous page while the WebView has history; otherwise the key gets the
		// activity's default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webv != null && webv.canGoBack()) {
			if (webv != null && webv.canGoBack()) {
				webv.goBack();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		// On first launch this repeats the check made in onCreate; it also runs when the user
		// returns after the activity was stopped, so a lost network brings up the dialog.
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
		Dialog dialogReturning = null;
		// Only id 0 is built; any other id returns null.
		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Connection");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage(R.string.toast_msg_for_no_net_connection);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					WebViewForAUrl.this.finish();
				}
			});
			dialogReturning = builder.create();
			break;
		}
		return dialogReturning;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webv != null) {
			// Clearing history here means that after the activity resumes, Back no longer steps to
			// pages viewed before the pause.
			webv.clearCache(true);
			webv.clearHistory();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webv is null when onCreate found no connection.
		if (webv != null) {
			webv.destroy();
		}
		heading=null;
		System.gc();
	}

	public boolean isDataConnected() {
		boolean blnDataConnected = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivity.getActiveNetworkInfo();

		// No active network counts as disconnected; otherwise the result is whether that network
		// is connected now.
		if (mNetworkInfo != null)
			blnDataConnected = mNetworkInfo.isConnected();
		else
			blnDataConnected = false;

		return blnDataConnected;
	}


}
