/*
 * Shows traffic cameras in a map activity with four modes chosen by buttons: nearby, popular,
 * favourites and map, plus a keyword search over the list on screen. Nearby and popular lists are
 * fetched on plain threads by parsing a feed URL built from coordinates in shared preferences, and
 * favourites are read from a local database. Each thread posts a Runnable to a Handler; that
 * Runnable dismisses the shared progress dialog and calls setList. setList records the shown list
 * as selectedList, passes it to GetResult and binds a MyAdapter; tapping a row or a map marker
 * opens a detail activity. button_counter and forFav track the active mode and decide how tabs and
 * rows are drawn.
 */
package com.ralrevel.trafficcam;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.ralrevel.DatabaseHelper;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.NewHClass;
import com.ralrevel.R;
import com.ralrevel.Reporter;
import com.ralrevel.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewTrafficParser extends MapActivity {
	/**
	 * Active mode: 1 nearby, 2 popular, 3 favourites, 4 map, 5 keyword search; showServiceUpdate
	 * reads it to redraw the tab highlights after a nearby load.
	 */
	private int button_counter =  1 ;

	private MapView map = null;
	private MyLocationOverlay me = null;
	private SitesOverlay sites = null;
	
	private DatabaseHelper myDbHelper;

	/**
	 * trafficlist holds nearby results, popularList popular results and favouriteList database
	 * favourites; selectedList is whatever setList last showed and is the list that
	 * ValidateUserAsyncTask searches.
	 */
	private ArrayList<HashMap<String, String>> trafficlist;
	private ArrayList<HashMap<String, String>> selectedList;
	private ArrayList<HashMap<String, String>> popularList;
	private ArrayList<HashMap<String, String>> favouriteList;
	
	ListView listView;
	private LayoutInflater mInflater;
	private MyAdapter adap;
	/**
	 * When true, MyAdapter hides the distance column, because favourite rows are drawn without a
	 * distance.
	 */
	private boolean forFav = false;
	    
	/**
	 * Each loader thread posts its result Runnable only if its handler is non-null; the button
	 * clicks create these handlers and onDestroy removes pending callbacks from them.
	 */
	private Handler mHandler;
	private Handler pHandler;
	private Handler fHandler;
    /**
     * valTask holds the running keyword search so onDestroy can cancel it; mTask is checked there
     * the same way.
     */
    AsyncTask<String, Void, ArrayList<HashMap<String, String>>> mTask;
	AsyncTask<String, Void, ArrayList<HashMap<String, String>>> valTask;
	    
	    /**
	     * Runs on the UI thread after getArrayFromFav's thread has read the database. A null
	     * favouriteList shows an error toast and closes the activity; an empty one only shows a
	     * toast and still goes through setList, so the list view is replaced by an empty one.
	     */
	    private Runnable showFavUpdate = new Runnable(){
	        public void run() {
	          
	            if (dialog != null)
	            {
	            	dialog.dismiss();
	            }
	            forFav=true;
	            
	            if(favouriteList==null){
	            	Toast.makeText(NewTrafficParser.this, R.string.toast_msg_for_exception,
	    		            Toast.LENGTH_SHORT).show();
	            	finish();
	            	return;
	            }
	            else if(favouriteList.size()==0){
	            	Toast.makeText(NewTrafficParser.this, "No Favorites found!",
	    		            Toast.LENGTH_SHORT).show();
	            }
	            	
	            setList(favouriteList, false);
	            
	        }
	    };
	    
	    /**
	     * Posted by getArrayFromPopular's thread; a null or empty popularList ends the activity
	     * after a toast, otherwise the list is shown.
	     */
	    private Runnable showPopularUpdate = new Runnable(){
	        public void run() {
	          
	            if (dialog != null)
	            {
	            	dialog.dismiss();
	            }
	            
	            if(popularList==null){
	            	Toast.makeText(NewTrafficParser.this, R.string.toast_msg_for_limited_net_connection,
	    		            Toast.LENGTH_SHORT).show();
	            	finish();
	            }
	            else if(popularList.size()==0){
	            	Toast.makeText(NewTrafficParser.this, R.string.newNoFeed,
	    		            Toast.LENGTH_SHORT).show();
	            	finish();
	            }
	            else
	            	setList(popularList, false);
	            
	        }
	    };
	    
	    
	    /**
	     * Posted after getArrayFromNearBy's thread finishes. It first redraws tab backgrounds and
	     * panel visibility to match button_counter, then clears MyConstant.istrafficTrack and
	     * shows trafficlist, finishing the activity when the list is null or empty. For
	     * button_counter 5 no branch matches, so the tabs are left as they are.
	     */
	    private Runnable showServiceUpdate = new Runnable(){
	        public void run() {
	          if(button_counter==1){
	        	  forFav=false;
				findViewById(R.id.nearby).setBackgroundResource(
						R.drawable.traffic_nearby_active);
				findViewById(R.id.popular).setBackgroundResource(
						R.drawable.traffic_popular_normal);
				findViewById(R.id.favs).setBackgroundResource(
						R.drawable.traffic_favorites_normal);
				findViewById(R.id.mapview).setBackgroundResource(
						R.drawable.traffic_map_view_normal);
				// Nearby is the only mode that shows the search box together with the list.
				findViewById(R.id.listview).setVisibility(View.VISIBLE);
				findViewById(R.id.map_container).setVisibility(View.GONE);
				findViewById(R.id.search_container).setVisibility(View.VISIBLE);
	        }
			
			else  if(button_counter==2){
				forFav=false;
				findViewById(R.id.nearby).setBackgroundResource(
						R.drawable.traffic_nearby_normal);
				findViewById(R.id.popular).setBackgroundResource(
						R.drawable.traffic_popular_active);
				findViewById(R.id.favs).setBackgroundResource(
						R.drawable.traffic_favorites_normal);
				findViewById(R.id.mapview).setBackgroundResource(
						R.drawable.traffic_map_view_normal);
				findViewById(R.id.listview).setVisibility(View.VISIBLE);
				findViewById(R.id.map_container).setVisibility(View.GONE);
				findViewById(R.id.search_container).setVisibility(View.GONE);
			}
			
			else  if(button_counter==3){
				
				forFav=true;
				findViewById(R.id.nearby).setBackgroundResource(
						R.drawable.traffic_nearby_normal);
				findViewById(R.id.popular).setBackgroundResource(
						R.drawable.traffic_popular_normal);
				findViewById(R.id.favs).setBackgroundResource(
						R.drawable.traffic_favorites_active);
				findViewById(R.id.mapview).setBackgroundResource(
						R.drawable.traffic_map_view_normal);
				findViewById(R.id.listview).setVisibility(View.VISIBLE);
				findViewById(R.id.map_container).setVisibility(View.GONE);
				findViewById(R.id.search_container).setVisibility(View.GONE);
			}
			
			else if(button_counter==4){
				forFav=false;
				findViewById(R.id.nearby).setBackgroundResource(
						R.drawable.traffic_nearby_normal);
				findViewById(R.id.popular).setBackgroundResource(
						R.drawable.traffic_popular_normal);
				findViewById(R.id.favs).setBackgroundResource(
						R.drawable.traffic_favorites_normal);
				findViewById(R.id.mapview).setBackgroundResource(
						R.drawable.traffic_map_view_active);
				findViewById(R.id.listview).setVisibility(View.GONE);
				findViewById(R.id.map_container).setVisibility(View.VISIBLE);
				findViewById(R.id.search_container).setVisibility(View.GONE);
			
			} 
	           
	            if (dialog != null)
	            {
	            	dialog.dismiss();
	            
	            }
	            MyConstant.istrafficTrack = false;
	           
	            
	            if(trafficlist==null){
	            	Toast.makeText(NewTrafficParser.this, R.string.toast_msg_for_no_net_connection,
	    		            Toast.LENGTH_SHORT).show();
	            	finish();
	            }
	            else if(trafficlist.size()==0){
	            	Toast.makeText(NewTrafficParser.this, R.string.newNoFeed,
	    		            Toast.LENGTH_SHORT).show();
	            	finish();
	            }
	            else{
	            	setList(trafficlist, false);
	            }
	           
	        }
	    };
	    
	    /**
	     * Shared progress dialog; each loader replaces it with a new one, and each result callback
	     * dismisses whichever dialog is current.
	     */
	    private ProgressDialog dialog;
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        setContentView(R.layout.trafficcam_landing_page);

	        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a
	        // keyword box.
	        getWindow().setSoftInputMode(
	        	    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        
	        DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			listView = (ListView) findViewById(R.id.listview);
			
			// Medium-density screens are locked to portrait.
			if(displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM){	            
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
			}
 

			// Without a connection only dialog 0 is shown and none of the buttons or loads below
			// are set up; its OK button finishes the activity.
			if (!Utils.isDataConnected(this)) { 
				showDialog(0); 	
			} 
			else{
				
				myDbHelper = new DatabaseHelper(this);
	    		
				// Home returns to Index with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
				// above Index, and closes this one.
				findViewById(R.id.home).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(NewTrafficParser.this,
								Index.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();

					}
				});
				// Nearby reuses the cached trafficlist when it has entries and reloads only when
				// it is null or empty. A fresh mHandler is created first so that showServiceUpdate
				// can be posted.
				findViewById(R.id.nearby).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						forFav=false;
						button_counter=1;
						mHandler=null;
						mHandler = new Handler();
						((EditText) findViewById(R.id.keyword)).setText("");
						findViewById(R.id.nearby).setBackgroundResource(
								R.drawable.traffic_nearby_active);
						findViewById(R.id.popular).setBackgroundResource(
								R.drawable.traffic_popular_normal);
						findViewById(R.id.favs).setBackgroundResource(
								R.drawable.traffic_favorites_normal);
						findViewById(R.id.mapview).setBackgroundResource(
								R.drawable.traffic_map_view_normal);
						findViewById(R.id.search_container).setVisibility(View.VISIBLE);
						findViewById(R.id.listview).setVisibility(View.VISIBLE);
						findViewById(R.id.map_container).setVisibility(View.GONE);
						if(trafficlist!=null){
							if(trafficlist.size()!=0)
								setList(trafficlist, false);
							else
								getArrayFromNearBy();
						}
						else
							getArrayFromNearBy();
					}
				});

				// Popular always refetches; pHandler must be set before getArrayFromPopular
				// because the worker thread posts through it.
				findViewById(R.id.popular).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						button_counter=2;
						((EditText) findViewById(R.id.keyword)).setText("");
						findViewById(R.id.nearby).setBackgroundResource(
								R.drawable.traffic_nearby_normal);
						findViewById(R.id.popular).setBackgroundResource(
								R.drawable.traffic_popular_active);
						findViewById(R.id.favs).setBackgroundResource(
								R.drawable.traffic_favorites_normal);
						findViewById(R.id.mapview).setBackgroundResource(
								R.drawable.traffic_map_view_normal);
						findViewById(R.id.listview).setVisibility(View.VISIBLE);
						findViewById(R.id.search_container).setVisibility(
								View.GONE);
						findViewById(R.id.map_container).setVisibility(View.GONE);
						
						pHandler=null;
						pHandler = new Handler();
						forFav=false;
						getArrayFromPopular();
					}
				});

				// Favourites always reread the database through getArrayFromFav, which posts its
				// result to fHandler.
				findViewById(R.id.favs).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						button_counter=3;
						((EditText) findViewById(R.id.keyword)).setText("");
						findViewById(R.id.nearby).setBackgroundResource(
								R.drawable.traffic_nearby_normal);
						findViewById(R.id.popular).setBackgroundResource(
								R.drawable.traffic_popular_normal);
						findViewById(R.id.favs).setBackgroundResource(
								R.drawable.traffic_favorites_active);
						findViewById(R.id.mapview).setBackgroundResource(
								R.drawable.traffic_map_view_normal);
						findViewById(R.id.listview).setVisibility(View.VISIBLE);
						findViewById(R.id.search_container).setVisibility(
								View.GONE);
						findViewById(R.id.map_container).setVisibility(View.GONE);
						
						fHandler=null;			
						fHandler = new Handler();
						forFav=true;
						getArrayFromFav();
						
					}
				});

				// Map mode needs at least one nearby camera. The map centres on the first entry at
				// zoom 17. Overlays are cleared before a new SitesOverlay and MyLocationOverlay
				// are added, so repeated clicks do not stack them. With no nearby list it only
				// shows a toast and the mode stays unchanged.
				findViewById(R.id.mapview).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						forFav=false;
						if(trafficlist!=null&&trafficlist.size()!=0){
							button_counter=4;
							((EditText) findViewById(R.id.keyword)).setText("");
							findViewById(R.id.nearby).setBackgroundResource(
									R.drawable.traffic_nearby_normal);
							findViewById(R.id.popular).setBackgroundResource(
									R.drawable.traffic_popular_normal);
							findViewById(R.id.favs).setBackgroundResource(
									R.drawable.traffic_favorites_normal);
							findViewById(R.id.mapview).setBackgroundResource(
									R.drawable.traffic_map_view_active);
							findViewById(R.id.search_container).setVisibility(
									View.GONE);
							findViewById(R.id.listview).setVisibility(View.GONE);
							findViewById(R.id.map_container).setVisibility(View.VISIBLE);
							
							map = (MapView) findViewById(R.id.map);
					    	map.getController().setCenter(getPoint(Double.valueOf(trafficlist.get(0).get("latitude")),
						        Double.valueOf(trafficlist.get(0).get("longitude"))));
					    	map.getController().setZoom(17);
					    	map.setBuiltInZoomControls(true);
					    	map.getOverlays().clear();
					    	sites=new SitesOverlay();
					    	map.getOverlays().add(sites);
					    	// This creates me but does not call enableCompass; the compass is
					    	// switched on in onResume.
					    	me=new MyLocationOverlay(NewTrafficParser.this, map);
					    	
					    	map.getOverlays().add(me);
						} 
						else{
							Toast.makeText(getApplicationContext(), R.string.toast_msg_for_exception,
								    Toast.LENGTH_SHORT).show();
						}
						
					}
				});

				 // getLastNonConfigurationInstance returns the LoadedList kept by
				 // onRetainNonConfigurationInstance after a configuration change, so the saved
				 // nearby list is shown without a new download.
				 mHandler = new Handler();
		         //load a list
		         Object data = getLastNonConfigurationInstance();
		          if (data == null) {
		        	  getArrayFromNearBy();
		          } 
		          else {
		               //restore the previously saved list
		        	   LoadedList loadDetail = (LoadedList)data;
		               trafficlist = loadDetail.traficSaveList;
		               setList(trafficlist, false); 
		           }
				  ((EditText) findViewById(R.id.keyword))
					.setOnEditorActionListener(new OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0, int arg1,
								KeyEvent arg2) {
							// The keyboard is hidden on any editor action, but only
							// IME_ACTION_SEARCH starts a search; returning false lets the
							// framework handle the action as well.
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									findViewById(R.id.keyword).getWindowToken(),
									0);
							if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
								
								// Text made only of spaces has a trimmed length of 0 and is
								// rejected here.
								if (TextUtils
										.getTrimmedLength(((EditText) findViewById(R.id.keyword))
												.getText()) == 0) {
									Toast.makeText(getApplicationContext(), "Please enter text to search",
											Toast.LENGTH_SHORT).show();
								} 
								else if (((EditText) findViewById(R.id.keyword))
										.getText().length() == 0) {
									Toast.makeText(NewTrafficParser.this, "Please enter text to search",
											Toast.LENGTH_LONG).show();
								} 
								else {
									// The trimmed keyword is matched case-insensitively against
									// selectedList, the list currently shown; button_counter 5
									// marks search mode.
									String searchby = ((EditText) findViewById(R.id.keyword))
											.getText().toString().trim();
									button_counter=5;
									getArray(searchby);
								}
							}
							return false;
						}
					});

				// Runs the same checks and search as the keyboard action, but takes its messages
				// from string resources.
				findViewById(R.id.search).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										findViewById(R.id.search)
												.getWindowToken(), 0);
								if (TextUtils
										.getTrimmedLength(((EditText) findViewById(R.id.keyword))
												.getText()) == 0) {
									Toast.makeText(getApplicationContext(), R.string.toast_msg_no_empty_field,
											Toast.LENGTH_SHORT).show();
								} 
								else if (((EditText) findViewById(R.id.keyword))
										.getText().length() == 0) {
									Toast.makeText(NewTrafficParser.this, R.string.newAllMenuSearch,
											Toast.LENGTH_LONG).show();
								} 
								else {
									String searchby = ((EditText) findViewById(R.id.keyword))
											.getText().toString().trim();
									button_counter=5;
									getArray(searchby);
								}
							}
						});

				// Calls startHClass on a fresh start only; see loadTrack.
				loadTrack();	
			}
				
		}
	    
	    /**
	     * Converts degrees to the integer microdegrees that GeoPoint uses, truncating toward zero:
	     * 12.9715987 becomes 12971598.
	     */
	    private GeoPoint getPoint(double lat, double lon) {
	    	  return(new GeoPoint((int)(lat*1000000.0),
	    	                      (int)(lon*1000000.0)));
	    }

	   
	    /**
	     * MapActivity requires this answer; no route is drawn.
	     */
	    @Override
	    protected boolean isRouteDisplayed() {
	    	return(false);
	    }
	    
	    /**
	     * me stays null until map mode has been opened, so the compass is only toggled after that.
	     */
	    public void onResume(){
	    	super.onResume();
	    	 System.out.println("onResume");
			 if(me!=null)
	    		me.enableCompass();
	    }
	    public void onPause(){
	    	super.onPause();
	    	if(me!=null)
	    		me.disableCompass();
	    }
	    
	    
	    /**
	     * Back finishes the activity and still passes the key on to the default handling.
	     */
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
	 				finish();
	 				
	 			}

	            return super.onKeyDown(keyCode, event);
	    }
	    
	    /**
	     * Filters selectedList by title on a background thread. Each title is trimmed and
	     * lowercased and kept if it contains the lowercased keyword, so "main" matches "Main St &
	     * 5th".
	     */
	    class ValidateUserAsyncTask extends
		AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

	@Override
	protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
		
		ArrayList<HashMap<String, String>> newlist=new ArrayList<HashMap<String,String>>();
		
		
		// params[0] is the single keyword passed in by getArray.
		for(int i=0;i<selectedList.size();i++){
			if(selectedList.get(i).get("title").trim().toLowerCase().contains(params[0].toLowerCase()))
				newlist.add(selectedList.get(i));
		}
		return newlist;
	}

	protected void onPostExecute(ArrayList<HashMap<String, String>> result){
		
		
		// Dismisses the dialog that getArray opened before starting this task.
		dialog.dismiss();
		System.out.println("1-1");
		// With no match, the screen returns to nearby mode: the highlights are reset, the keyword
		// is cleared, trafficlist is shown again and button_counter goes back to 1.
		if((result!=null) && result.size()==0){
			System.out.println("1");
			
				Toast.makeText(getApplicationContext(), R.string.newNoResultForKeyWordSearch,
		            Toast.LENGTH_SHORT).show();
			
			findViewById(R.id.nearby).setBackgroundResource(
					R.drawable.traffic_nearby_active);
			findViewById(R.id.popular).setBackgroundResource(
					R.drawable.traffic_popular_normal);
			findViewById(R.id.favs).setBackgroundResource(
					R.drawable.traffic_favorites_normal);
			findViewById(R.id.mapview).setBackgroundResource(
					R.drawable.traffic_map_view_normal);
			findViewById(R.id.listview).setVisibility(View.VISIBLE);
			findViewById(R.id.map_container).setVisibility(View.GONE);
			findViewById(R.id.search_container).setVisibility(View.VISIBLE);
			
			 ((EditText) findViewById(R.id.keyword)).setText("");
			 // setList does not read the fromSearch flag.
			 setList(trafficlist, true);
			 button_counter=1;
			
		}
		else
			setList(result, true);
	}
	}

	    /**
	     * When favourite mode is active, favourites are reread from the database so the list
	     * matches it again, for example on return from a detail screen. Then, with a connection
	     * and in portrait, bottomlist is hidden and Reporter's traffic index is advanced.
	     */
	    @Override
	    public void onStart() {
	    	super.onStart();
	    	System.out.println("onStart");
	    	
	    	 if(forFav){
	    		 try {
	 					// createDataBase and openDataBase must run before getTrafficFavDetails. An
	 					// IOException is swallowed, and setList then receives whatever
	 					// favouriteList held before.
	 					myDbHelper.createDataBase();
	 					myDbHelper.openDataBase();
	 	    		 
	    		
	     		favouriteList=new ArrayList<HashMap<String,String>>();
	    		favouriteList=myDbHelper.getTrafficFavDetails();
	    		System.out.println(favouriteList.toString());
	    		
	   	    	myDbHelper.close();
	   	    			
	  			
	 			} catch (IOException ioe) {
	 				
	 			}
	 			setList(favouriteList, false);
	    	}
	    					    	
	    	if (!Utils.isDataConnected(this)) { 
				showDialog(0); 	
			} else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
			{
	    			RelativeLayout rl=(RelativeLayout)findViewById(R.id.bottomlist);
					rl.setVisibility(View.GONE);
					
					// The first call only sets the tracker to 1; later calls step the present
					// index with gettrafficNextIndex and store the new value.
					if(Reporter.gettrafficCityTracker()==0){
								    		String s = Reporter.K_TRAFFIC[0];
											Reporter.settrafficCityTracker(1);
							    	}
									else
									{
										
										int getpresentIndex=Reporter.gettrafficPresentIndex();
										
										int getIndex=Reporter.gettrafficNextIndex(getpresentIndex);
										
										String s = Reporter.K_TRAFFIC[getIndex];
										Reporter.settrafficPresentIndex(getIndex);
									}
			}
	    }
	    
		/**
		 * Only id 0 is defined, as a no-connection alert whose OK button finishes the activity;
		 * any other id returns null.
		 */
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog result = null;

			switch (id) {
			case 0:
				result = new AlertDialog.Builder(this)
						.setTitle("No Connection")
						.setIcon(R.drawable.alert_dialog_icon)
						.setMessage(R.string.toast_msg_for_no_net_connection)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).create();
				break;
			
			default:
				break;
			}

			return result;
		}

	    /**
	     * Dismisses the dialog, cancels a running search or mTask, and removes result Runnables
	     * still queued on the three handlers.
	     */
	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	
	    	if (dialog != null){
				dialog.dismiss();
				dialog = null;
			}
	    	if(valTask!=null && valTask.getStatus() == AsyncTask.Status.RUNNING)
	    		valTask.cancel(true);
	    	
	    	if(mHandler!=null)
	    		mHandler.removeCallbacks(showServiceUpdate);
	    	if(pHandler!=null)
	    		pHandler.removeCallbacks(showPopularUpdate);
	    	if(fHandler!=null)
	    		fHandler.removeCallbacks(showFavUpdate);
	    	
	    	if(mTask!=null && mTask.getStatus() == AsyncTask.Status.RUNNING)
	    		mTask.cancel(true);
	    	
	    }

	    /**
	     * Overlay item that carries its own marker; getMarker applies the requested state bits to
	     * that drawable before returning it.
	     */
	    class CustomItem extends OverlayItem {
	    	Drawable marker=null;


	    	CustomItem(GeoPoint pt, String name,String snippet, Drawable marker) {
	    		super(pt, name, snippet);

	    		this.marker=marker;
	    	}


	    	@Override
	    	public Drawable getMarker(int stateBitset) {
	    		Drawable result=marker;

	    		setState(result, stateBitset);

	    		return(result);
	    	}
	    }


	    /**
	     * Built from trafficlist when map mode opens, and the map button creates it only when that
	     * list has entries. The first camera is added first, then every other entry, so item index
	     * equals list index. Each item's title holds that index as a string, which onTap parses.
	     * populate() must run after items is filled so that createItem and size see them.
	     */
	    private class SitesOverlay extends ItemizedOverlay<CustomItem> {
	    	private List<CustomItem> items=new ArrayList<CustomItem>();
	    	

	    	public SitesOverlay() {
	    		// super(null) gives no default marker; each CustomItem supplies its own.
	    		super(null);	    		
	    		
	    		  String lat=trafficlist.get(0).get("latitude");
	    		  System.out.println("Placename" + lat);
				  String lon=trafficlist.get(0).get("longitude");
				  System.out.println("Placename" + lon);
				  String placename=trafficlist.get(0).get("title");
				  System.out.println("Placename" + placename);
				  int selectedlistid=0;
	    		
			  items.add(new CustomItem(getPoint(
					  Double.valueOf(lat),
					  Double.valueOf(lon)),
					  String.valueOf(0),placename,
					  getMarker(R.drawable.marker2)));		
	    			
	    		if(trafficlist.size()!=0){
	    			
	    			for(int i=0;i<trafficlist.size();i++){
	    				
				  
	    				// Index 0 was already added above with the same marker, so it is skipped
	    				// here to keep each camera once.
	    				if(i!=selectedlistid){
	    				items.add(new CustomItem(getPoint(
	    					Double.valueOf(trafficlist.get(i).get("latitude")),
							Double.valueOf(trafficlist.get(i).get("longitude"))),
							String.valueOf(i),trafficlist.get(i).get("title"),
							getMarker(R.drawable.marker2)));
	    				}
				     
				}
	    		}
	    		
	    		populate();
	    	}

	    	@Override
	    	protected CustomItem createItem(int i) {
	    		return(items.get(i));
	    	}

	    	@Override
	        public void draw(Canvas canvas, MapView mapView,
	                boolean shadow) {
	        	super.draw(canvas, mapView, shadow);
	     }
	    	
	    	/**
	    	 * Shows the camera name as a toast and opens ShowWebForMap with that camera's
	    	 * description under "url"; returning true marks the tap as handled.
	    	 */
	    	@Override
	        protected boolean onTap(int i) {
	        	Toast.makeText(NewTrafficParser.this, items.get(i).getSnippet(),
	                    Toast.LENGTH_SHORT).show();
	        	int getloc=Integer.parseInt(items.get(i).getTitle());
	        	Intent is= new Intent(NewTrafficParser.this,
	        			ShowWebForMap.class);
	        	is.putExtra("url", trafficlist.get(getloc).get("description"));
	        	startActivity(is);
	            return(true);
	        }
	    	

	    	/**
	    	 * ItemizedOverlay asks createItem only for indices below this count, so it must match
	    	 * items.
	    	 */
	    	public int size() {
	    		return(items.size());
	    	}
	    	
	    	
	    	 /**
	    	  * Bounds are set to the drawable's intrinsic size; boundCenterBottom then shifts them
	    	  * so the marker's bottom centre sits on the point.
	    	  */
	    	 private Drawable getMarker(int resource) {
	    	    	Drawable marker=getResources().getDrawable(resource);

	    	    	marker.setBounds(0, 0, marker.getIntrinsicWidth(),
	    	    	marker.getIntrinsicHeight());
	    	    	boundCenterBottom(marker);
	    	    	return(marker);
	    	    }
	    }
	    
	    /**
	     * Keeps the nearby list across a configuration change only when it has entries; onCreate
	     * and loadTrack read it back through getLastNonConfigurationInstance.
	     */
	    public Object onRetainNonConfigurationInstance() {
	         if (trafficlist ==null || trafficlist.size()<=0){
	        	 return null;
	        	
	         }
	         else
	        	 return new LoadedList(trafficlist);            
	    }
	     
	     
		/**
		 * Holds the retained list; as a static class it has no reference to the activity.
		 */
		private static class LoadedList {
			private ArrayList<HashMap<String, String>> traficSaveList=new ArrayList<HashMap<String, String>>();
	         LoadedList(ArrayList<HashMap<String, String>> cameras) {
	              traficSaveList = cameras;
	         }
	    }
	     
	     
	     /**
	      * Reads favourites on a plain thread and posts showFavUpdate through fHandler;
	      * favouriteList is written on that thread and read on the UI thread after the post.
	      */
	     public void getArrayFromFav(){
	    	 forFav=true;
	  		dialog = null;
	  		dialog = new ProgressDialog(this);
	  		dialog.setTitle("Please Wait ...");
	  		dialog.setMessage("Loading ...");
	  		dialog.show();
	    	 new Thread() {
	                public void run() {
	                	
	                	try {
	   					myDbHelper.createDataBase();
	   					myDbHelper.openDataBase();
	   	    		 
	   	           		
	   	           		 favouriteList=new ArrayList<HashMap<String,String>>();
	   	        		favouriteList=myDbHelper.getTrafficFavDetails();
	   	        		
	   	       	    	myDbHelper.close();
	   	  	    			
	   	 			} catch (IOException ioe) {
	   	 				
	   	 			}
	   	 			
	                	if(fHandler!=null){
	                		
		                	fHandler.post(showFavUpdate);
	                	}
	                	
	                }
	    	 }.start();
	    
	    
	     }
	    
	     /**
	      * Builds the query from the first two entries of getGPSForNYCOnly as the lat and lon
	      * parameters, parses the feed with fromWhere 1, and posts showPopularUpdate through
	      * pHandler.
	      */
	     public void getArrayFromPopular(){
		  		dialog = null;
		  		dialog = new ProgressDialog(this);
		  		dialog.setTitle("Please Wait ...");
		  		dialog.setMessage("Loading ...");
		  		dialog.show();
		    	 new Thread() {
		                public void run() {
		                	String[] gps=getGPSForNYCOnly();	                	
		                	popularList=loadCameras("http://popular-cams.example/Camera/popular_cameranearby_ipad.php?lat="+gps[0] +"&lon="+gps[1],1);
		                	
		                	if(pHandler!=null){
		                		pHandler.post(showPopularUpdate);
		                	}
		                	
		                }
		            }.start();
		     }
	     
	     private String[] getGPSForNYCOnly(){
				
				SharedPreferences selectedCity =getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
				return Utils.gPSArrayForNYCOnly(selectedCity);
				
		}
	     
	     /**
	      * Same pattern for nearby, except that the coordinates come from getGPSForDB, fromWhere
	      * is 0 and the result goes to trafficlist through mHandler.
	      */
	     public void getArrayFromNearBy(){
		  		dialog = null;
		  		dialog = new ProgressDialog(this);
		  		dialog.setTitle("Please Wait ...");
		  		dialog.setMessage("Loading ...");
		  		dialog.show();
		    	 new Thread() {
		                public void run() {
		                	getGPSForNYCOnly();
		                	final String[] loc_array = getGPSForDB();  	
		                	trafficlist=loadCameras("http://nearby-cams.example/los_vegas/camera/camerarss_updated_nearby.php?lat="+loc_array[0] +"&lon="+loc_array[1],0);
		                	
		                	if(mHandler!=null){
		                		mHandler.post(showServiceUpdate);
		                	}
		                	
		                }
		            }.start();
		     }
	     
	     /**
	      * Asks the parser for the title and description of each item element. Any exception
	      * yields an empty list, which the result Runnables treat as no feed and answer by closing
	      * the activity.
	      */
	     private ArrayList<HashMap<String, String>> loadCameras(String url, int fromWhere){
	            System.out.println("The url for traffic"+url);
				ArrayList<HashMap<String, String>> cameras;
					try {
						String[] names = { "title", "description" };
						ParserForTrafficCam cp = new ParserForTrafficCam(names, "item",fromWhere);

							cp.createFeed(url);
							cameras = cp.getParseResult();
						
					} catch (Exception e) {
						
						
						cameras=new ArrayList<HashMap<String, String>>();
					}
					
					
			return cameras;
	     }
	     
	     /**
	      * Reads coordinates from the same preferences file as getGPSForNYCOnly, but through
	      * Utils.gPSArray.
	      */
	     private String[] getGPSForDB(){
				
				SharedPreferences selectedCity =getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
				return Utils.gPSArray(selectedCity);
				
		}
	     
	     /**
	      * Clears all tab highlights, hides the search box, then filters on an AsyncTask; its
	      * onPostExecute dismisses the dialog created here.
	      */
	     public void getArray(String search) {
	 		findViewById(R.id.nearby).setBackgroundResource(
	 				R.drawable.traffic_nearby_normal);
	 		findViewById(R.id.popular).setBackgroundResource(
	 				R.drawable.traffic_popular_normal);
	 		findViewById(R.id.favs).setBackgroundResource(
	 				R.drawable.traffic_favorites_normal);
	 		findViewById(R.id.mapview).setBackgroundResource(
	 				R.drawable.traffic_map_view_normal);
	 		findViewById(R.id.search_container).setVisibility(View.GONE);
	 		dialog = null;
	 		dialog = new ProgressDialog(this);
	 		dialog.setTitle("Please Wait ...");
	 		dialog.setMessage("Loading ...");
	 		dialog.show();
	 		
	 			valTask=new ValidateUserAsyncTask().execute(new String[] { search });	 			 			
	 		}
	     
	     /**
	      * Every list display goes through here: newlist becomes selectedList for the search, is
	      * handed to GetResult's three setters, and is bound through a new adapter.
	      */
	     private void setList(ArrayList<HashMap<String, String>> newlist, boolean fromSearch) {

	    	
	 		selectedList = newlist;

	 		GetResult gr = new GetResult();
	 		gr.setTrafficWebCamList(newlist);
	 		gr.setTrafficMapForWebCamList(newlist);
	 		gr.setList(newlist);
	 		adap = null;
	 		adap = new MyAdapter(this, newlist);
	 		listView.setAdapter(adap);
	 	}
	     
	     /**
	      * Adapter over the list of maps; item ids are the positions themselves.
	      */
	     private class MyAdapter extends BaseAdapter {
	 		ArrayList<HashMap<String, String>> elements;
	 		Context ctx;

			public MyAdapter(Context context,
					ArrayList<HashMap<String, String>> mylist) {
				elements = mylist;
				ctx = context;
				// Sets the activity's mInflater field, which getView uses.
				mInflater = LayoutInflater.from(ctx);

			}

	 		public boolean isEnabled(int position) {
				return true;
			}

			@Override
			public int getCount() {
				return elements.size();
			}

			@Override
			public Object getItem(int position) {
				return elements.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				
				// Rows are recycled: a row is inflated only when convertView is null, and its
				// ViewHolder keeps the two text views in the tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.title_and_distance,
							null);

					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.one);
					holder.dis = (TextView) convertView.findViewById(R.id.two);
					convertView.setTag(holder);
					
				} else {
					holder = (ViewHolder) convertView.getTag();
					
				}

				holder.name.setText(elements.get(position).get("title"));
				// forFav is read at bind time, so rows follow the current mode; a distance of 1.2
				// is shown as "1.2 mi".
				if(forFav)
					holder.dis.setVisibility(View.INVISIBLE);
				else
					holder.dis.setText(elements.get(position).get("distance") +" mi");
				// A new listener is attached on each bind with the current position and list, so a
				// recycled row opens the camera it now shows.
				convertView.setOnClickListener(new OnItemClickListener(
						position, elements));
				return convertView;
			}

			class ViewHolder {

				TextView name;
				TextView dis;
			}

			private class OnItemClickListener implements OnClickListener {
				private int mPosition;
				private ArrayList<HashMap<String, String>> list_;

				OnItemClickListener(int position,
						ArrayList<HashMap<String, String>> list) {
					mPosition = position;
					list_ = list;
				}

				/**
				 * Hands the row's list to GetResult again before opening TrafficWebView with the
				 * row position as the string extra "id", so the position refers to the list the
				 * row came from.
				 */
				@Override
				public void onClick(View arg0) {

					GetResult gr = new GetResult();
					gr.setTrafficWebCamList(list_);
					gr.setTrafficMapForWebCamList(list_);
					gr.setList(list_);
					Intent i = new Intent(NewTrafficParser.this,
							TrafficWebView.class);
					i.putExtra("id", Integer.toString(mPosition));
					startActivity(i);

				}
			}
		}
	     
	 	
	     /**
	      * On a fresh start (nothing retained) startHClass runs only while
	      * MyConstant.istrafficTrack is false; the flag is then set, and showServiceUpdate clears
	      * it again after each nearby load.
	      */
	     private void  loadTrack(){
	 		
	 		
	 		Object data = getLastNonConfigurationInstance();
	 		       if (data == null) {
	 			       if(!MyConstant.istrafficTrack)
	 			      startHClass();
	 					  				  
	 			      MyConstant.istrafficTrack=true;
	 			  
	 		   }
	 		
	 		
	 	}
	 	
	 	
	 	  /**
	 	   * Hands the h_cs web view and Reporter.TrafficlandingPage to NewHClass.
	 	   */
	 	  void startHClass() {

				WebView city_adv = (WebView) findViewById(R.id.h_cs);
				new NewHClass(Reporter.TrafficlandingPage, city_adv);

			}
}
