/*
 * Lists Foursquare venues near a location passed in the launching intent, and checks the user in
 * to one of them with the intent's message. On a fresh start, LoginTask reads the stored
 * credentials, fetches nearby venues, flattens them into row maps and binds them to the list.
 * After a configuration change, the retained LoadedList gives back the rows and the API client
 * instead. Tapping a row checks in to that venue in the background and closes the screen, while
 * the add button creates a venue from intent extras and then checks in to it. All tasks share one
 * progress dialog and a set of boolean result flags, which background threads write and the result
 * callbacks read.
 */
package com.ralrevel;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.joelapenna.foursquare.Foursquare;
import com.joelapenna.foursquare.FoursquareHttpApiV1;
import com.joelapenna.foursquare.error.FoursquareError;
import com.joelapenna.foursquare.error.FoursquareException;
import com.joelapenna.foursquare.types.CheckinResult;
import com.joelapenna.foursquare.types.Group;
import com.joelapenna.foursquare.types.Venue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoursquareVenuList extends ListActivity {
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	/**
	 * Kept in a field so that onDestroy can cancel it while it is still running.
	 */
	private AsyncTask<String, Void, boolean[]> addNewVenu;
	SharedPreferences settings;
	Foursquare noAuthFoursquare;
	/**
	 * One map per venue row, with keys name, address, city and vid; the first three feed the
	 * adapter, and vid is read on click.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	List<Venue> venueList=new ArrayList<Venue>();
	String lat,lng;
	ProgressDialog pd;
	String message;
	String finalmessage;
	/**
	 * These flags are written from doInBackground and read in onPostExecute; the row-click and add
	 * tasks only ever set their own flags to true.
	 */
	boolean isauto_loginPosted=false;
	boolean auto_adding_error=false;
	boolean auto_posting_error=false;
	boolean isPosted=false;
	boolean cannot_add_new=false;
	boolean cannot_post_new=false;
	boolean isCheck_in_fault=false;
	boolean isAdding_loc_fault=false;
	boolean isDulicateVenu=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquarevenuelist);
		
		lat=this.getIntent().getStringExtra("lat");
		// The longitude arrives under the extra key "log", not "lng".
		lng=this.getIntent().getStringExtra("log");
		message= this.getIntent().getStringExtra("message");
		
		pd=null;
		pd = new ProgressDialog(FoursquareVenuList.this);
        pd.setTitle("Please Wait ...");
        pd.setMessage("Loading ...");
        pd.setIndeterminate(true);
        
        
        // This is non-null only when the activity is recreated after a configuration change,
        // holding the LoadedList built in onRetainNonConfigurationInstance.
        LoadedList list = ((LoadedList) getLastNonConfigurationInstance());
        if (list == null) {
       
        	mLoginTask = new LoginTask().execute();
        }
        	
        else
        {
        	mylist = list.storedlist;
        	
        	noAuthFoursquare=list.noAuthFoursquare;
        	
        	if(pd!=null){
				pd.dismiss();
			}
        	// Rows are reused only if both the list and the client survived; after an earlier
        	// failed login the list is empty, so venues are fetched again.
        	if((mylist!=null && mylist.size()>0) && noAuthFoursquare!=null){
        		
        		SimpleAdapter mSchedule = new SimpleAdapter(FoursquareVenuList.this, mylist,
			    		R.layout.venuelist, new String[] {"name", "address",
			            "city"}, new int[] {R.id.title,
			            R.id.subtitle, R.id.others});
			    		getListView().setAdapter(mSchedule);
        	}
        	
        	else
        		 mLoginTask = new LoginTask().execute();
        }
		        
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		    @Override 
		    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		    	new AsyncTask<Void, Void, Boolean>() {
		    	protected void onPreExecute() {
		    	if(pd!=null){
		    	pd.show();
		    	}
		    	}
		    	protected Boolean doInBackground(Void... params) {
		    	boolean posted=false;
		    	if(mylist!=null){
		    		// The position indexes mylist directly, because the adapter was built from the
		    		// same list in the same order.
		    		String vid= mylist.get(position).get("vid");
		    		CheckinResult ck_res;
					try {
						ck_res = noAuthFoursquare.checkin(vid, " ",new Foursquare.Location(lat, lng), message, true, false);
						finalmessage=ck_res.getMessage();
						posted=true;
					} catch (FoursquareError e) {
						
						isCheck_in_fault=true;
					
					} catch (FoursquareException e) {
						isCheck_in_fault=true;
					
					} catch (IOException e) {
						// A network failure maps to showResult(2), the failed-to-post message; API
						// errors map to showResult(1).
						isAdding_loc_fault=true;
					}
		    	}
		    	return posted;
		    	}
		    	// If posting failed and neither flag was set, for example when mylist is null, no
		    	// toast appears, but the screen still finishes.
		    	protected void onPostExecute(Boolean posted) {
					
					if(posted){
						showResult(0);
					}
					
					else if(isCheck_in_fault){
						showResult(1);
					}
					
					else if(isAdding_loc_fault){
						showResult(2);
					}
		    	
		    		if(pd!=null){
		    			pd.dismiss();
				    	}
		    	
		    	finish();
		    	}
		    	}.execute();
		    }
        
		});
		
		findViewById(R.id.addnew).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// The client exists only after LoginTask ran with a stored login state of "1", so
				// without a login there is nothing to add a venue with.
				if(noAuthFoursquare==null){
					showResult(1);
					return;
				}
				String placename=getIntent().getStringExtra("placename");
				String address=getIntent().getStringExtra("address");
				String cityname=getIntent().getStringExtra("cityname");
				String cId=getIntent().getStringExtra("cityId");
				String phonenumber=getIntent().getStringExtra("phonenumber");
				
				// The argument order must match params[0] to params[4] in
				// AddNewVenue.doInBackground.
				addNewVenu = new AddNewVenue().execute(placename,address,cityname,cId,phonenumber);
				}
			});


		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();

			}

		
	});
}
	
	
/**
 * Logs in with saved credentials and loads nearby venues on a worker thread, then fills the list
 * on the UI thread.
 */
private class LoginTask extends AsyncTask<Void, Void, Boolean> {

		
	    @Override
	    protected void onPreExecute() {
	    if(pd!=null){
	    	pd.show();
	    }
	    }

	    @Override
	    protected Boolean doInBackground(Void... params) {
	    	settings = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);
	    	// Any stored value other than "1", including the default "NL", skips the API entirely
	    	// and returns the still-false success flag.
	    	String isloggedIn=settings.getString("foursquarelogin", "NL");
	    	
	    	if(isloggedIn.equals("1"))
	    	{
	    	String username = settings.getString("foursquareusername",null);
	    	String password = settings.getString("foursquarepassword",null);
	    	

	        noAuthFoursquare = new Foursquare(
					new FoursquareHttpApiV1("api.foursquare.com", null,
							false));

	        noAuthFoursquare.setCredentials(username, password);
	        try {
	            Group<Group<Venue>> venues = noAuthFoursquare.venues(new Foursquare.Location(lat, lng), "", 5, 10);
	            // A fresh list is made on each run, so venues from an earlier attempt are not
	            // kept; nested groups are flattened in their iteration order.
	            venueList=new ArrayList<Venue>();
	            for (Group<Venue> venueGroup : venues) {
	                for (Venue venue : venueGroup) {
	                    venueList.add(venue);
	                }
	            }
	            
	            isauto_loginPosted=true;
	        } catch (FoursquareError e) {
                isauto_loginPosted=false;
                auto_adding_error=true;
                auto_posting_error=false;
                
	        } catch (FoursquareException e) {
	        	isauto_loginPosted=false;
	            auto_adding_error=true;
                auto_posting_error=false;
	        } catch (IOException e) {
	        	isauto_loginPosted=false;
	        	auto_adding_error=false;
                auto_posting_error=true;
	        }
	    }
	        // On a caught exception the flag is false; without a stored login it keeps its
	        // previous value, which starts out false.
	        return isauto_loginPosted;
	    }

	    @Override
	    protected void onPostExecute(final Boolean loggedIn) {
	    	if(loggedIn){
	
			// Rows are appended to mylist, which is empty on a fresh start or after the retained
			// list proved empty.
			for(int i = 0; i < venueList.size(); i++)
			{
			HashMap<String,String> map = new HashMap<String,String>();
			
			map.put("name", venueList.get(i).getName());
			map.put("address", venueList.get(i).getAddress());
			map.put("city", venueList.get(i).getCity());
			map.put("vid", venueList.get(i).getId());
			
			mylist.add(map);
			}
			
			SimpleAdapter mSchedule = new SimpleAdapter(FoursquareVenuList.this, mylist,
					R.layout.venuelist, new String[] {"name", "address",
			            "city"}, new int[] {R.id.title,
			            R.id.subtitle, R.id.others});
			   
			getListView().setAdapter(mSchedule);
			
			if(pd!=null){
				pd.dismiss();
			}
			
	    	}
	    	
	    	else{
	    		if(pd!=null){
	    			pd.dismiss();
			    	}
	    		// Every failure cause, including having no stored login, shows the same check-in
	    		// failure message.
	    		showResult(1);
	    	}
	    }

	    @Override
	    protected void onCancelled() {
	    	
	    	if(pd!=null){
				pd.dismiss();
			}
	    }
	}

/**
 * Maps a result code to a long toast: 0 shows the server's message from the last check-in, 1
 * check-in failure, 2 post failure and 3 post success; any other id shows nothing.
 */
protected void showResult(int id) {
	switch (id) {
	case 0:
		Toast.makeText(getApplicationContext(), finalmessage, Toast.LENGTH_LONG).show();
		break;
	case 1:
		Toast.makeText(getApplicationContext(), R.string.foursquare_failed_to_check_in, Toast.LENGTH_LONG).show();
		break;
	case 2:
		Toast.makeText(getApplicationContext(),R.string.foursquare_failed_to_post, Toast.LENGTH_LONG).show();
		break;
	case 3:
		Toast.makeText(getApplicationContext(),R.string.foursquare_post_success, Toast.LENGTH_LONG).show();
		break;
	}

	}


/**
 * Holds the state carried across a configuration change; onCreate reads back only the rows and the
 * client.
 */
private static class LoadedList {
    private ArrayList<HashMap<String, String>> storedlist=new ArrayList<HashMap<String, String>>();
    private boolean isauto_loginPosted;
	private boolean auto_adding_error;
	private boolean auto_posting_error;
	Foursquare noAuthFoursquare;
		
    LoadedList(ArrayList<HashMap<String, String>> list, boolean posted, boolean autoadd, boolean autopost,
    		Foursquare obj_noAuthFoursquare ) {
        storedlist = list;
        isauto_loginPosted=posted;
        auto_adding_error=autoadd;
        auto_posting_error=autopost;
        noAuthFoursquare=obj_noAuthFoursquare;
    }
	}


@Override
public void onDestroy() {
    
	super.onDestroy();
	if(pd!=null){
	pd.dismiss();
	pd=null;
	}
	// Cancelling stops a running task from updating this destroyed activity; pd has already been
	// dismissed and cleared above.
	if (mLoginTask != null && mLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
	mLoginTask.cancel(true);
	}
	if (addNewVenu != null && addNewVenu.getStatus() == AsyncTask.Status.RUNNING) {
	addNewVenu.cancel(true);
	}
	}
@Override
public Object onRetainNonConfigurationInstance() {
	LoadedList list=null;
    if (mylist != null) {
        // The client is passed along so that a recreated activity can check in without logging in
        // again.
        list = new LoadedList(mylist,isauto_loginPosted,auto_adding_error,auto_posting_error,noAuthFoursquare);
    }
    return list;
}



private class AddNewVenue extends AsyncTask<String, Void, boolean[]>{
    
    @Override
    protected void onPreExecute() {
    if(pd!=null){
    	pd.show();
    }
	    	
    }

    @Override
    protected boolean[] doInBackground(String... params) {
   
    Venue v;
    String vid;
	try {
		// Creates the venue at the current coordinates from the intent extras, then checks in at
		// once using the id the server returned.
		v = noAuthFoursquare.addVenue(params[0], params[1], "", params[2], "NYC", "", params[3], params[4], new Foursquare.Location(lat, lng));
		vid=v.getId();
		CheckinResult cre=noAuthFoursquare.checkin(vid, " ",new Foursquare.Location(lat, lng), message, true, false);
    	finalmessage=cre.getMessage();
		isPosted = true;
		
	} catch (FoursquareError e) {
		
			// Any FoursquareError here is reported as a possible duplicate venue, shown in a
			// dialog rather than a toast.
			isDulicateVenu=true;
	        isPosted=false;
		
	} catch (FoursquareException e) {
		cannot_add_new=true;
        isPosted=false;
        isDulicateVenu=false;
	} catch (IOException e) {
		cannot_post_new=true;
        isPosted=false;
        cannot_add_new=false;
        isDulicateVenu=false;
		e.printStackTrace();
	}

// Order: posted, duplicate, cannot add, cannot post; onPostExecute tests them in this order, so
// the first true one decides the outcome.
return new boolean[] {isPosted,isDulicateVenu,cannot_add_new,cannot_post_new};
    }

    @Override
    protected void onPostExecute(boolean[] result) {
    	if(pd!=null){
			pd.dismiss();
    	}
		
    	if(result[0]){
		showResult(0);
    	// Only a successful post closes the screen; on failure the list stays open so the user can
    	// pick a venue or try again.
    	finish();
		}
    	else if(result[1]){
    		AlertDialog.Builder builder = new AlertDialog.Builder(FoursquareVenuList.this);

		    // Set the dialog title
		    builder.setTitle("foursquare")
		    .setIcon(R.drawable.icon)
		    .setMessage("Possible Duplicate Venue")
		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        // The OK button only dismisses the dialog and leaves the venue list open.
		        public void onClick(DialogInterface dialog, int whichButton) {
		        }})
		    .show();
    	}
    	else if(result[2]){	
    		showResult(1);
		}
    	
    	else if(result[3]){
    		showResult(2);
    	}
    	
    }

    @Override
    protected void onCancelled() {
    	if(pd!=null){
    		pd.dismiss();
    	}
    }
}

}
