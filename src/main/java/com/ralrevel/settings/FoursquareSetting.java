/*
 * Signs the user in to Foursquare with a username and password and keeps the outcome in shared
 * preferences. onCreate reads the stored "foursquarelogin" flag. If the flag is "0" or missing, it
 * shows the login button with empty fields; otherwise it shows logout with the stored values
 * filled in. The login button starts LoginTask, which sets the credentials on a Foursquare client
 * off the main thread and calls checkCity with coordinates from getGPSForNYCOnly; success means
 * that call did not throw. onPostExecute saves the credentials and the flag "1", or shows a toast
 * chosen by result, and switches the buttons back. The progress dialog spans the task, and
 * onDestroy cancels a task that is still running.
 */
package com.ralrevel.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.joelapenna.foursquare.Foursquare;
import com.joelapenna.foursquare.FoursquareHttpApiV1;
import com.joelapenna.foursquare.error.FoursquareCredentialsException;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.ralrevel.R;
import com.ralrevel.Utils;

import java.io.IOException;

public class FoursquareSetting extends Activity {
	ProgressDialog pd;
	SharedPreferences pref_settings;
	SharedPreferences.Editor editor;
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	/**
	 * Set by doInBackground and read by onPostExecute to decide which button to show.
	 */
	boolean isloggedin=false;
	private EditText mPasswordEditText;
	private EditText mPhoneUsernameEditText;
	protected Foursquare noAuthFoursquare;	
	Button button;
	/**
	 * Result code: 0 means no error, 1 means rejected credentials and 2 means any other failure.
	 */
	int result=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquare_login);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Only medium-density screens are locked to portrait.
		if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		pd=new ProgressDialog(FoursquareSetting.this);		
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading ...");
		pd.setIndeterminate(true);
		mPhoneUsernameEditText = (EditText) findViewById(R.id.username);
		mPasswordEditText = (EditText) findViewById(R.id.password);		
		pref_settings=getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		editor=pref_settings.edit();
		button=(Button) findViewById(R.id.login);
		// The defaults apply only when a key is absent; the values are shown only when the login
		// flag is not "0".
		String username=pref_settings.getString("foursquareusername", "1");
		String pass=pref_settings.getString("foursquarepassword", "11");
		String isauthorised=pref_settings.getString("foursquarelogin", "0");
		if(isauthorised.equals("0")){
			mPhoneUsernameEditText.setText("");
			mPasswordEditText.setText("");
			button.setVisibility(ImageButton.VISIBLE);
			findViewById(R.id.logout).setVisibility(ImageButton.INVISIBLE);
		}else{
			mPhoneUsernameEditText.setText(username);
			mPasswordEditText.setText(pass);
			button.setVisibility(ImageButton.INVISIBLE);
			findViewById(R.id.logout).setVisibility(ImageButton.VISIBLE);
		}
		
		TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {	
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Runs on every edit of either field; login is enabled only while both fields are
				// non-empty.
				button.setEnabled(phoneNumberEditTextFieldIsValid()&& passwordEditTextFieldIsValid());
			}
			
			private boolean phoneNumberEditTextFieldIsValid() {
				return !TextUtils.isEmpty(mPhoneUsernameEditText.getText());
			}
			
			private boolean passwordEditTextFieldIsValid() {
				return !TextUtils.isEmpty(mPasswordEditText.getText());

			}
		};
		
		mPhoneUsernameEditText.addTextChangedListener(fieldValidatorTextWatcher);
		mPasswordEditText.addTextChangedListener(fieldValidatorTextWatcher);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		});
		
		findViewById(R.id.logout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clearing the stored values and resetting the flag to "0" makes the next onCreate
				// show the logged-out layout.
				button.setVisibility(ImageButton.VISIBLE);
				findViewById(R.id.logout).setVisibility(ImageButton.INVISIBLE);
				editor.putString("foursquareusername", "");
				editor.putString("foursquarepassword", "");
				editor.putString("foursquarelogin", "0");
				editor.commit();
				mPhoneUsernameEditText.setText("");
				mPasswordEditText.setText("");	
			}			
		});
		
		
		button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String phoneNumber = mPhoneUsernameEditText.getText().toString().trim();
				String password = mPasswordEditText.getText().toString().trim();
				// Each trimmed field needs at least two characters; shorter input starts no task
				// and shows no message.
				if(phoneNumber!= null && password!=null && phoneNumber.length()>1 && password.length()>1){
					// The task is kept so onDestroy can cancel it.
					mLoginTask = new LoginTask().execute();
				}
			}			
		});		
	}

	private String [] getGPSForNYCOnly(){
		SharedPreferences settings=getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
		return Utils.gPSArrayForNYCOnly(settings);		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();		
		// Dismisses the dialog so it does not outlive the activity.
		if(pd!=null){
			pd.dismiss();
			pd=null;
		}
		if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
			mLoginTask.cancel(true);
		}	
	}
	
	private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute(){
			if(pd!=null){
				pd.show();
			}
			
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String phoneNumber = mPhoneUsernameEditText.getText().toString().trim();
				String password = mPasswordEditText.getText().toString().trim();
				result=0;
				// A new client is built for each attempt and talks to api.foursquare.com.
				noAuthFoursquare = new Foursquare(new FoursquareHttpApiV1("api.foursquare.com", null, false));
				noAuthFoursquare.setCredentials(phoneNumber, password);
   				String [] argv_gps=getGPSForNYCOnly();
   				// checkCity doubles as the credential check: reaching the next line counts as
   				// logged in.
   				noAuthFoursquare.checkCity(new Foursquare.Location(argv_gps[0],argv_gps[1]));
				isloggedin=true;
			} catch (FoursquareCredentialsException e) {
				// A credentials error is the only case that sets result 1; every other caught
				// failure sets 2.
				result=1;
				isloggedin = false;
			}catch (FoursquareError e) {
				result=2;
				isloggedin = false;
			} catch (FoursquareException e) {
				result=2;
				isloggedin = false;
			} catch (IOException e) {
				isloggedin = false;
				result=2;
			}catch(Exception e){
				result=2;
				isloggedin = false;
			}	
			return isloggedin;
		}

		@Override
		protected void onPostExecute(Boolean loggedIn) {
			// On success the trimmed values and the flag "1" are saved before finish(); finish()
			// does not return early, so the checks below still run with result 0.
			if (loggedIn) {		
				editor.putString("foursquareusername",mPhoneUsernameEditText.getText().toString().trim());
				editor.putString("foursquarepassword",mPasswordEditText.getText().toString().trim());
				editor.putString("foursquarelogin", "1");	
				editor.commit();
				finish();
			} 
			if(result==1){
				Toast.makeText(FoursquareSetting.this, R.string.toast_msg_to_enter_correct_use_and_pass, Toast.LENGTH_SHORT).show();
				button.setVisibility(ImageButton.INVISIBLE);
				findViewById(R.id.logout).setVisibility(ImageButton.VISIBLE);
			}else if(result==2){
				Toast.makeText(FoursquareSetting.this, R.string.foursquare_failed_to_login, Toast.LENGTH_SHORT).show();
			}
			
			// Runs after the result-specific handling, so for any failed login it leaves the login
			// button visible and logout hidden.
			if(!isloggedin){
				button.setVisibility(ImageButton.VISIBLE);
				findViewById(R.id.logout).setVisibility(ImageButton.INVISIBLE);
			}
			// The dialog is dismissed last, after the outcome is shown.
			if(pd!=null){
				pd.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the dialog is dismissed here instead.
			if(pd!=null){
				pd.dismiss();
			}			
		}
		
	}
}
