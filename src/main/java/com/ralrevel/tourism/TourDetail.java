/*
 * Shows one tour from the shared list held by GetResult, picked by the "id" extra, and loads its
 * rating-star image in the background. onCreate fills the title and HTML body, then starts
 * checkUpdateForImage, which fetches the image through openHttpConnection and decodes it into bm.
 * It then posts showUpdate to the main-thread handler, which sets the image only when decoding
 * succeeded. The check button opens WebViewForAUrl with the tour's ProductURL under the heading
 * "Availability", and onDestroy interrupts the worker thread.
 */
package com.ralrevel.tourism;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.generalwebviews.WebViewForAUrl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class TourDetail extends Activity {
	 private ArrayList<HashMap<String,String>> mylist;
	 private int id;
	 /**
	  * Written on the worker thread and read by showUpdate on the main thread once the handler
	  * post has run.
	  */
	 Bitmap bm=null;
	 
	 /**
	  * Must be set before checkUpdateForImage starts, because the thread posts to it; onCreate
	  * creates it first and starts the thread later.
	  */
	 private Handler mHandler = null;
	 
	 
	 /**
	  * Any exception during the download is swallowed and showUpdate is still posted, so on
	  * failure bm stays null and the image view is left unchanged. A Thread object can be started
	  * only once.
	  */
	 private Thread checkUpdateForImage = new Thread() {
	        public void run()  {
	        	try{
	        		System.out.println("Url : "+mylist.get(id).get("AvgRatingStarURL"));
	        		// openHttpConnection returns null for any response other than 200, or on a URL
	        		// or I/O error.
	        		InputStream in= openHttpConnection(mylist.get(id).get("AvgRatingStarURL"));
	        		bm = BitmapFactory.decodeStream(in);
	        		if (in != null) {
						in.close();
					}
	        		
	        	}
	        	catch(Exception e){
	        		
	        	}
	        	
	        	mHandler.post(showUpdate);
}};
		
		/**
		 * Set by openHttpConnection: true after a 403, false after a 200, and left unchanged for
		 * any other status or error.
		 */
		private boolean error403_ = false;
	
	/**
	 * Runs on the main thread because mHandler is created in onCreate, so touching the view here
	 * is allowed.
	 */
	private Runnable showUpdate =new Runnable(){
		public void run() {
			if(bm!=null){
				ImageView imgv = (ImageView)findViewById(R.id.ratingimg);
				imgv.setImageBitmap(bm);
				}	
	}
	};
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourdetail); 
        DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mHandler = new Handler();
		// Medium-density screens are locked to portrait; other densities keep the default
		// behavior.
		if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
	           public void onClick(View v) {
	      		Intent i = new Intent(TourDetail.this, Index.class);
	          	startActivity(i);
	          	finish();
           }});
		GetResult gr = new GetResult();
		mylist = gr.getList();
		// id is an index into the shared list and defaults to 0 when the extra is absent.
		id = this.getIntent().getIntExtra("id",0);
		TextView headtitle = (TextView)findViewById(R.id.headtitle);
		headtitle.setText(mylist.get(id).get("ProductName"));
		TextView detail = (TextView)findViewById(R.id.detail);
		// ProductText holds HTML markup, which Html.fromHtml turns into styled text.
		detail.setText(Html.fromHtml(mylist.get(id).get("ProductText")));
		Button check = (Button)findViewById(R.id.check);
		// Started only after mylist and id are set, since the thread reads both.
		checkUpdateForImage.start();
		check.setOnClickListener(
                new View.OnClickListener() {
                         public void onClick(View v) {
                        	 Intent i = new Intent(TourDetail.this,WebViewForAUrl.class);
                        	 Bundle bd = new Bundle();
                        	 bd.putString("url",mylist.get(id).get("ProductURL"));
                        	 bd.putString("heading", "Availability");
                        	 i.putExtras(bd);
                        	 startActivity(i);
                        	 
                                 }
                         });
		}
	
	 /**
	  * Opens the URL with a plain URLConnection and decodes a buffered stream into the bm field,
	  * then returns that field. On an IOException it logs the error and returns whatever bm
	  * already held.
	  */
	 private Bitmap getImageBitmap(String url) { 
		 
	        try { 
	            URL aURL = new URL(url); 
	            URLConnection conn = aURL.openConnection(); 
	            conn.connect(); 
	            InputStream is = conn.getInputStream(); 
	            BufferedInputStream bis = new BufferedInputStream(is); 
	             bm = BitmapFactory.decodeStream(bis); 
	            bis.close(); 
	            is.close(); 
	        } catch (IOException e) { 
	            Log.e("TourDetail", "Error getting bitmap", e); 
	        } 
	        return bm; 
	    }
	 /**
	  * Returns the response body only for HTTP 200 and null otherwise; the caller must close the
	  * stream. The cast expects an http or https URL, because a ClassCastException is not caught
	  * by these handlers.
	  */
	 private InputStream openHttpConnection(String urlStr) { 
	        InputStream in = null; 
	        int resCode = -1; 
	       
	        try { 
	            URL url = new URL(urlStr); 
	            URLConnection urlConn = url.openConnection(); 
	             
	                 HttpURLConnection httpConn = (HttpURLConnection)urlConn; 
	                 httpConn.setAllowUserInteraction(false); 
	                 httpConn.setInstanceFollowRedirects(true); 
	                 httpConn.setRequestMethod("GET"); 
	                 httpConn.connect(); 
	                 resCode = httpConn.getResponseCode(); 
	                 
	                 if (resCode == HttpURLConnection.HTTP_OK) { 
	              	   
	                	   error403_ = false; 
	                    in = httpConn.getInputStream();
	                    
	              }  
	                 else if (resCode == HttpURLConnection.HTTP_FORBIDDEN) 
	                 {
	                	 error403_ = true; 
	                	 
	                 }
	           } 
	        
	        catch (MalformedURLException e) {} 
	        catch (IOException e) {} 
	        return in; 
	    } 
    @Override
    public void onDestroy() { 
    	super.onDestroy();
    	// Clearing the field lets the null check skip the interrupt on any later pass.
    	if(checkUpdateForImage!=null){
    		checkUpdateForImage.interrupt();
    		checkUpdateForImage = null;
    	}
    	
    }
}
