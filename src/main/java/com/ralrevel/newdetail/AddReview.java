/*
 * Lets a user write a review of a venue with a one-to-five star rating and sends it to a server.
 * onCreate reads the venue and user details from the launching intent and fills the header views.
 * It then wires the home button, the submit button and five star buttons. The star listeners share
 * the rating field and five press flags. The submit listener reads the rating and the text box,
 * nests them with identity fields in JSON, and posts the result from an AsyncTask; the reply
 * decides between a failure toast and closing the screen.
 */
package com.ralrevel.newdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.ralrevel.Index;
import com.ralrevel.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReview extends Activity {

	
	 EditText content ;
	 String response;
	 String name;
	 Bitmap img_user;
	 String id;
	 String venuid;
	 String user_name;
	 String venuaddress;
	 String  venu_category;
	 TextView tx;
	 TextView username;
	 TextView venu;
	 TextView venu_name;
	 ImageView usr_img;
	 /**
	  * Pressing star N lights stars 1 through N; the lit pattern exists only in the button
	  * backgrounds, not in any field.
	  */
	 Button star1,star2,star3,star4,star5;
	 Facebook mFacebook;
	String device_id=null; 
	String link="http://appserver.example/CityGuide_India/signup.php";
	
	/**
	 * There is one press flag per star. A 1 means that star was the last one pressed, an odd
	 * number of times in a row; each star listener clears the other four flags before testing its
	 * own.
	 */
	int one=0,two=0,three=0,four=0,five=0;
	/**
	 * Sent as the "app" field of every review.
	 */
	String City_way="SFway_Android";
	/**
	 * Sent as rating_score; it is 0 until a star is chosen and is changed only by the star
	 * listeners and the submit adjustment.
	 */
	int rating=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_review);
        
        Log.v("Review", "welcome");
        
        TelephonyManager telemngr=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// Read once here and sent as device_id with each review.
		device_id=telemngr.getDeviceId();
		
		id=getIntent().getStringExtra("fbid");
		
		venuid=getIntent().getStringExtra("venuid");
		
		name=getIntent().getStringExtra("venuname");
		
		venuaddress=getIntent().getStringExtra("venuaddress");
		
		user_name=getIntent().getStringExtra("name");
		
		// The user picture arrives as a Parcelable Bitmap extra and is shown in the small image
		// view.
		img_user=(Bitmap)getIntent().getParcelableExtra("userimg");
		
		venu_category=getIntent().getStringExtra("category");
		System.out.println("The venu category is"+venu_category);
		
		content = (EditText) findViewById(R.id.content);
		 username = (TextView)findViewById(R.id.user_name);
		 venu = (TextView)findViewById(R.id.venu);
		 venu_name = (TextView)findViewById(R.id.venu_name);
		 usr_img = (ImageView)findViewById(R.id.small_image);
		
		 username.setText(user_name);
		 venu.setText(venuaddress);
		 venu_name.setText(name);
		 usr_img.setImageBitmap(img_user);
        
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i=new Intent(AddReview.this,Index.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Passes on to Index the City extra this screen was started with; unlike a
				// successful submit, this does not call finish.
				i.putExtra("City", getIntent().getStringExtra("City"));
				startActivity(i);
			}
		});
		
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
			
				 // Subtracts 5 from a rating above 5; ratings from 0 to 5 are only logged.
				 if(rating>5)
				 {
					 rating=rating-5;
					 Log.v("Rating", ""+rating);
				 }
				 else
				 {
					 Log.v("Rating", ""+rating);
				 }
				 ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				 // Declared final because the anonymous AsyncTask below uses the client, the
				 // handler and the request.
				 final DefaultHttpClient httpClient =new DefaultHttpClient ();
				 final ResponseHandler<String> resonseHandler = new BasicResponseHandler();
				 final HttpPost postMethod = new HttpPost("http://appserver.example/CityGuide_India/addreview.php");
				 // Holds the single form field "review", whose value is the whole JSON document.
				 List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>(1);
				 JSONObject json1 = new JSONObject();
				
				try {
					String value=content.getText().toString();
					Log.v("value", ""+value.length());
					// Empty text stops here: an alert asks for a review, its Ok button only closes
					// the alert, and no request is sent.
					if(value.length()==0)
					{
						
						AlertDialog.Builder alertbox=new AlertDialog.Builder(AddReview.this);
						alertbox.setTitle("CityGuide SF");
						alertbox.setMessage("Please give some review.");
						alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								
								
							}
						});
						alertbox.show();
					}
					else 
					{
					json1.put("fb_id", id);
					json1.put("device_id", device_id);
					json1.put("app", City_way);
					json1.put("app_version", "1.1");
					json1.put("venue_id", venuid);
					json1.put("venue_category",venu_category);
					// The city is fixed text, not read from the intent.
					json1.put("city", "bengaluru");
					json1.put("rating_score", rating);
					json1.put("review_text", value);
					
					System.out.println(json1.toString());
					
					// The body nests one review as {"reviews":{"review":[{...}]}} and is sent as
					// the form field named "review".
					JSONArray jarray= new JSONArray();
					jarray.put(json1);
					
					JSONObject obj = new JSONObject();
					obj.put("review", jarray);
					System.out.println(obj.toString());
					
					JSONObject obj2 = new JSONObject();
					obj2.put("reviews", obj);
					System.out.println(obj2.toString());
					
					nameValuePairs1.add(new BasicNameValuePair("review", obj2.toString()));
					// URL-encodes the JSON string as the POST body; this is where
					// UnsupportedEncodingException can come from.
					postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs1));

					// post off the UI thread; the reply is handled back on it
					new AsyncTask<Void, Void, JSONObject>() {
						@Override
						protected JSONObject doInBackground(Void... arg0) {
							try {
								// BasicResponseHandler returns the body for a 2xx status and
								// throws a ClientProtocolException subclass for any other status,
								// which the catch below handles.
								String response = httpClient.execute(postMethod, resonseHandler);
								return new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (ClientProtocolException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Any network or JSON failure yields an empty object, which
							// onPostExecute treats as a failed submission.
							return new JSONObject();
						}

						@Override
						protected void onPostExecute(JSONObject jobj) {
							System.out.println(jobj.toString());
							// optString gives "" for a missing key, so only an explicit "Y" counts
							// as success.
							if(jobj.optString("success_flag").equals("Y"))
							{
								Log.v("ss",jobj.toString());					
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Your review could not be submitted. Please try again.", Toast.LENGTH_SHORT).show();
								// Returns without finishing, so the user can retry with the same
								// text and rating.
								return;
							}
							System.out.println(jobj.toString());
							Toast.makeText(getApplicationContext(), "Thanks for submitting your review", Toast.LENGTH_SHORT).show();
							// Closes the review screen after the thank-you toast.
							finish();
						}
					}.execute();
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				}

			}
		});	

		 star1 = (Button)findViewById(R.id.normalone);
		 star2 = (Button)findViewById(R.id.normaltwo);
		 star3 = (Button)findViewById(R.id.normalthree);
		 star4  = (Button)findViewById(R.id.normalfour);
		 star5 = (Button)findViewById(R.id.normalfive);	
		 star1.setOnClickListener(new View.OnClickListener() {
			
			

			public void onClick(View v) 
			{
				// Clearing the other flags means a press right after a different star always
				// counts as a first press.
				two=0;three=0;four=0;five=0;
				// A first press of star 1 sets rating 1; a second press in a row darkens all five
				// stars and sets rating 0.
				if(one==0)
				{
					one=1;
					star1.setBackgroundResource(R.drawable.active1);
					star2.setBackgroundResource(R.drawable.normal1);
					star3.setBackgroundResource(R.drawable.normal1);
					star4.setBackgroundResource(R.drawable.normal1);
					star5.setBackgroundResource(R.drawable.normal1);
					rating=1;
					
				}
				else
				
					{
						rating=0;
						one=0;
						star1.setBackgroundResource(R.drawable.normal1);
						star2.setBackgroundResource(R.drawable.normal1);
						star3.setBackgroundResource(R.drawable.normal1);
						star4.setBackgroundResource(R.drawable.normal1);
						star5.setBackgroundResource(R.drawable.normal1);
				}
			}
		 });
		 
		 star2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				one=0;three=0;four=0;five=0;
				// A first press lights stars 1–2 and sets rating 2. A second press in a row only
				// darkens stars 3–5 and keeps rating 2, so pressing star 2 twice leaves rating 2
				// with stars 1–2 lit.
				if(two==0)
				{
					rating=2;
					two=1;
					star1.setBackgroundResource(R.drawable.active1);
					star2.setBackgroundResource(R.drawable.active1);
					star3.setBackgroundResource(R.drawable.normal1);
					star4.setBackgroundResource(R.drawable.normal1);
					star5.setBackgroundResource(R.drawable.normal1);
				}
				else
				{
					two=0;
					rating=2;
					star3.setBackgroundResource(R.drawable.normal1);
					star4.setBackgroundResource(R.drawable.normal1);
					star5.setBackgroundResource(R.drawable.normal1);
				}

		
			}		
		});
		
		 star3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				one=0;two=0;four=0;five=0;
				// Follows the same pattern as star 2: pressing star 3 twice keeps rating 3, with
				// stars 1–3 lit and stars 4–5 dark.
				if(three==0)
				{
					rating=3;
					three=1;
					star1.setBackgroundResource(R.drawable.active1);
					star2.setBackgroundResource(R.drawable.active1);
					star3.setBackgroundResource(R.drawable.active1);
					star4.setBackgroundResource(R.drawable.normal1);
					star5.setBackgroundResource(R.drawable.normal1);
				}
				else
				{
					three=0;
					rating=3;
					star4.setBackgroundResource(R.drawable.normal1);
					star5.setBackgroundResource(R.drawable.normal1);
				}
		
			}
		});
		
		 star4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				one=0;two=0;three=0;five=0;
				// A second press in a row keeps rating 4 and only darkens star 5.
				if(four==0)
				{
					rating=4;
					four=1;
					star1.setBackgroundResource(R.drawable.active1);
					star2.setBackgroundResource(R.drawable.active1);
					star3.setBackgroundResource(R.drawable.active1);
					star4.setBackgroundResource(R.drawable.active1);
					star5.setBackgroundResource(R.drawable.normal1);
				}
				else
				{
					four=0;
					rating=4;
					star5.setBackgroundResource(R.drawable.normal1);
				}
		
			}
		});
		
		 star5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				

				one=0;two=0;three=0;four=0;
				// A first press lights all five stars and sets rating 5. A second press in a row
				// sets rating 4 and darkens star 5, which matches the four stars still lit.
				if(five==0)
				{
					rating=5;
					five=1;
					star1.setBackgroundResource(R.drawable.active1);
					star2.setBackgroundResource(R.drawable.active1);
					star3.setBackgroundResource(R.drawable.active1);
					star4.setBackgroundResource(R.drawable.active1);
					star5.setBackgroundResource(R.drawable.active1);
				}
				else
				{
					five=0;
					rating=4;
					star5.setBackgroundResource(R.drawable.normal1);
				}
		
			} 
			
		});


    }   
   
   
    /**
     * Shows a "Loading..." dialog that cannot be cancelled, does no work in the background, and
     * dismisses the dialog when done.
     */
    private class Task_Facebook extends AsyncTask<Void, Void, Void> {
    	private final ProgressDialog dialog = new ProgressDialog(AddReview.this);

    	@Override
    	protected void onPreExecute() {
    		dialog.setMessage("Loading...");
    		dialog.setCancelable(false);
    		dialog.show();
    	}

    	@Override
    	protected Void doInBackground(Void... arg0) {
    		return null;
    	}

    	@Override
    	protected void onPostExecute(Void result) {
    		if (dialog.isShowing()) {
                dialog.dismiss();
            }
    	}
    }

}
