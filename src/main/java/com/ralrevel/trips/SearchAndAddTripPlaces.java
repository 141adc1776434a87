/*
 * Shows a fixed, browsable list of place categories for a trip and offers a keyword search as a
 * second mode. onCreate builds the row maps with getArrayList, binds their "like" labels to the
 * list, and wires the buttons. Choosing a row sets two flags on the MyConstant application object
 * and opens a category screen, with the row position picking the target and its extras. A search
 * action or the search button sends the trimmed keyword, plus the SubTripName taken from the
 * launching intent, to JsonSearch. Row order in getArrayList must stay in step with the case
 * numbers in the row click switch.
 */
package com.ralrevel.trips;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevel.Common_landingpage;
import com.ralrevel.Index;
import com.ralrevel.MyConstant;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.commonsearch.JsonSearch;
import com.ralrevel.dining.Dining;
import com.ralrevel.generaldbcalls.PortAndLandListView;
import com.ralrevel.nightlife.nightlife;

import java.util.ArrayList;
import java.util.HashMap;

   /**
    * A ListActivity, so getListView() returns the list declared in the search_and_add_trips
    * layout, which holds the category rows.
    */
   public class SearchAndAddTripPlaces extends ListActivity {
      	/**
      	 * Read from the launching intent's "SubTripName" extra in onCreate and null when that
      	 * extra is absent. Only the two search paths forward it; the category rows don't pass it
      	 * on.
      	 */
      	String SubTripName;
      	private String TAG;
   	@Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_and_add_trips);
            // Replaces the empty list from the field initializer. This has to happen before the
            // SimpleAdapter below is built, because the adapter is given this list.
            mynewslist=getArrayList();

    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // The search paths read this value later, so it is captured once here.
    SubTripName=getIntent().getStringExtra("SubTripName");
   
    Log.i(TAG,"SubTribName"+SubTripName);
    // Portrait is locked only on medium-density (160 dpi) screens. Every other density keeps the
    // default orientation handling.
    if (displaymetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent i = new Intent(SearchAndAddTripPlaces.this, Index.class);
        // CLEAR_TOP finishes the activities above an existing Index in the task, this one
        // included, so Index comes to the top instead of a second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
      }
    });
    // Switches to browse mode. Each on/off pair keeps one view visible and the other gone, and the
    // list holder and search holder swap the same way.
    findViewById(R.id.bybrowse_on).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
              findViewById(R.id.bybrowse_on).setVisibility(View.GONE);
              findViewById(R.id.bybrowse_off).setVisibility(View.VISIBLE);
              findViewById(R.id.bysearch_on).setVisibility(View.VISIBLE);
              findViewById(R.id.bysearch_off).setVisibility(View.GONE);
              findViewById(R.id.listholder).setVisibility(View.VISIBLE);
              findViewById(R.id.searchholder).setVisibility(View.GONE);;
            }
    });
    // The mirror of the browse toggle: it hides the list holder and shows the search holder.
    findViewById(R.id.bysearch_on).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
              findViewById(R.id.bysearch_on).setVisibility(View.GONE);
              findViewById(R.id.bysearch_off).setVisibility(View.VISIBLE);
              findViewById(R.id.bybrowse_on).setVisibility(View.VISIBLE);
              findViewById(R.id.bybrowse_off).setVisibility(View.GONE);
              findViewById(R.id.listholder).setVisibility(View.GONE);
              findViewById(R.id.searchholder).setVisibility(View.VISIBLE);;
            }
    });

    EditText Search = (EditText) findViewById(R.id.keyword);
    // Handles the keyboard's action key on the keyword field. The keyboard is hidden for any
    // action, but a search starts only for IME_ACTION_SEARCH.
    Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.keyword).getWindowToken(), 0);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // getTrimmedLength counts only non-whitespace content, so a field holding only spaces
          // shows the empty-field toast and no search is started.
          if (TextUtils.getTrimmedLength(((EditText) findViewById(R.id.keyword)).getText()) == 0) {
            Toast.makeText(getApplicationContext(), R.string.toast_msg_no_empty_field,
                Toast.LENGTH_SHORT).show();
          } else if (((EditText) findViewById(R.id.keyword)).getText().length() == 0) {
            Toast.makeText(SearchAndAddTripPlaces.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
          } else {
            // The keyword is trimmed before it is sent, so "  pizza " arrives at JsonSearch as
            // "pizza".
            String searchby = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
            // inTrips(true) is set on the application object before JsonSearch starts. The
            // "keyword" and "SubTripName" extras are its inputs.
            Intent i = new Intent(SearchAndAddTripPlaces.this, JsonSearch.class);  
            ((MyConstant)getApplicationContext()).inTrips(true);
            i.putExtra("keyword", searchby);
            i.putExtra("SubTripName", SubTripName);
            startActivity(i);
          }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for the
        // key still runs after this listener.
        return false;
      }
    });

    // The button path checks only the raw length. A field holding "   " passes that check and is
    // sent as an empty keyword after trimming.
    findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.search).getWindowToken(), 0);
        // Zero raw length shows the newAllMenuSearch toast and starts nothing.
        if (((EditText) findViewById(R.id.keyword)).getText().length() == 0) {

          Toast.makeText(SearchAndAddTripPlaces.this, R.string.newAllMenuSearch, Toast.LENGTH_LONG).show();
        } else {
          String searchby = ((EditText) findViewById(R.id.keyword)).getText().toString().trim();
          
          Intent i = new Intent(SearchAndAddTripPlaces.this, JsonSearch.class);
          ((MyConstant)getApplicationContext()).inTrips(true);
          i.putExtra("keyword", searchby);
          i.putExtra("SubTripName", SubTripName);
          startActivity(i);
        }
      }
    });
     // Only the "like" value of each map is bound, into the R.id.tone view of each
     // smaller_height_row. The "splitnumber" value rides along in the maps but this adapter does
     // not display it.
     SimpleAdapter mSchedule = new SimpleAdapter(this, mynewslist, R.layout.smaller_height_row,
      new String[]{"like"}, new int[]
        {R.id.tone});
 getListView().setAdapter(mSchedule);
    // The click position is the index into mynewslist. For example, tapping the fifth row
    // (position 4, "WiFi") runs case 4 and opens PortAndLandListView with server "Las_Vegas_Wifi".
    getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View rowView, int position,
					long id) {
        // Before any screen opens, both inTrips and setBackToSearchOrAddPlaces are set to true on
        // the application object, so every category screen launched from here sees them.
        getGPSForNYCOnly();
				((MyConstant)getApplicationContext()).inTrips(true);
        ((MyConstant)getApplicationContext()).setBackToSearchOrAddPlaces(true);
        // Cases 0 and 1 open dedicated screens with no extras. Cases 3, 7 and 16 open
        // Common_landingpage. All other cases open PortAndLandListView, which is configured only
        // through extras.
        switch (position) {
          //Dining
          case 0:
            startActivity(new Intent(SearchAndAddTripPlaces.this, Dining.class));
            break;
          //Nightlife
          case 1:
            startActivity(new Intent(SearchAndAddTripPlaces.this, nightlife.class));
            break;

            //Coffee Shops
          case 2: {
            // PortAndLandListView takes a "server" source name, an event name under
            // "flurry_event", "like" set to "NONE" and a "listtitle" header. This case and case 22
            // also add an "icon" extra.
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", Utils.COFFEE);
            i.putExtra("flurry_event", "COFFEE");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Coffee Shops");
            i.putExtra("icon","coffee");
            startActivity(i);
            break;
          }
          //Things To Do
          case 3: {
            // Common_landingpage gets four values from Utils, keyed "icons", "icon_url", "title"
            // and "label", plus a "listtitle". Shopping (case 7) and Kids (case 16) use the same
            // pattern with their own Utils values.
            Intent i = new Intent(SearchAndAddTripPlaces.this, Common_landingpage.class);
            i.putExtra("icons", Utils.THINGS_LANDING_ICONS);
            i.putExtra("icon_url", Utils.THINGS_URL);
            i.putExtra("title", Utils.THINGS_TITLS);
            i.putExtra("label", Utils.THINGS_LABELS);
            i.putExtra("listtitle", "Things To Do");
            startActivity(i);
            break;
          }

        case 4: {
          Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
          i.putExtra("server", "Las_Vegas_Wifi");
          i.putExtra("flurry_event", "WIFI");
          i.putExtra("like", "NONE");
          i.putExtra("listtitle", "WiFi");
          startActivity(i);
          break;
        }
          case 5: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", Utils.BANK);
            // Banks and Quick Bites are the only cases that add a "tab_event" extra. It carries
            // the same text as their "flurry_event".
            i.putExtra("tab_event", "BANK");
            i.putExtra("flurry_event", "BANK");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Banks & ATMs");
            startActivity(i);
            break;
          }
          //Quick Bites
          case 6: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", Utils.BAKERIES);
            i.putExtra("tab_event", "BAKERIES");
            i.putExtra("flurry_event", "BAKERIES");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Quick Bites");
            startActivity(i);
            break;
          }
          //Shopping
          case 7: {

            Intent i = new Intent(SearchAndAddTripPlaces.this, Common_landingpage.class);
            i.putExtra("icons", Utils.SHOPPING_ICON);
            i.putExtra("icon_url", Utils.SHOPPING_URL);
            i.putExtra("title", Utils.SHOPING_TITLS);
            i.putExtra("label", Utils.SHOPING_LABELS);
            i.putExtra("listtitle", "Shopping");
            startActivity(i);
            break;

          }

          //GOLF COURSE
          case 8: {
            // Cases 8 to 15 and 17 to 23 differ only in the literal or Utils server name, the
            // event name and the title. Adding a category means adding a case here and a row map
            // at the same index in getArrayList.
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Recreation_Golf_Course");
            i.putExtra("flurry_event", "GOLFCOURSE");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Golf Courses");
            startActivity(i);
            break;
          }

          //AMUSEMENT PLACE
          case 9: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Amusement_Places");
            i.putExtra("flurry_event", "AMUSMENTPLACE");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Amusement Places");
            startActivity(i);
            break;

          }

          //BROWSE By CAR RENTALS
          case 10: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Car_Rental");
            i.putExtra("flurry_event", "TAXI");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Car Rentals");
            startActivity(i);
            break;
          }

          case 11: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Museums");
            i.putExtra("flurry_event", "MUSEUM");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Museum");
            startActivity(i);
            break;
          }


          case 12: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Extra_Las_Vegas_Family_Activities");
            i.putExtra("flurry_event", "FAMILY");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Family");
            startActivity(i);
            break;
          }


          case 13: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Hospital");
            i.putExtra("flurry_event", "MEDICALSERVICES");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Hospitals");
            startActivity(i);
            break;
          }


          case 14: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Pharmacy");
            i.putExtra("flurry_event", "PHARMACY");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Pharmacies");
            startActivity(i);
            break;
          }


          case 15: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Extra_Las_Vegas_stations");
            i.putExtra("flurry_event", "Stations");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Stations");
            startActivity(i);
            break;
          }


          case 16: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, Common_landingpage.class);
            i.putExtra("icons", Utils.KIDS_ICON);
            i.putExtra("icon_url", Utils.KIDS_URL);
            i.putExtra("title", Utils.KIDS_TITLS);
            i.putExtra("label", Utils.KIDS_LABELS);
            i.putExtra("listtitle", "Kids");
            startActivity(i);
            break;
          }


          case 17: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Health_N_Fitness_Clubs");
            i.putExtra("flurry_event", "FITNESSCLUB");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Fitness Clubs");
            startActivity(i);
            break;
          }


          case 18: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", Utils.ART);
            i.putExtra("flurry_event", "ART_GALLERIES");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Art Galleries");
            startActivity(i);
            break;
          }


          case 19: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Free");
            i.putExtra("flurry_event", "FREE");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Free");
            startActivity(i);
            break;
          }


          case 20: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Extra_Las_Vegas_Wedding");
            i.putExtra("flurry_event", "WEDDING");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Wedding");
            startActivity(i);
            break;
          }


          case 21: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Casino");
            i.putExtra("flurry_event", "CASINO");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Casino");
            startActivity(i);
            break;
          }


          case 22: {
            // Taxi sends the same "TAXI" event name as Car Rentals in case 10, so that event alone
            // does not tell the two apart.
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Taxi");
            i.putExtra("flurry_event", "TAXI");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Taxi");
            i.putExtra("icon","Taxi");
            startActivity(i);
            break;
          }


          case 23: {
            Intent i = new Intent(SearchAndAddTripPlaces.this, PortAndLandListView.class);
            i.putExtra("server", "Las_Vegas_Laundries");
            i.putExtra("flurry_event", "LAUNDRY");
            i.putExtra("like", "NONE");
            i.putExtra("listtitle", "Laundry");
            i.putExtra("icon","Laundry");
            startActivity(i);
            break;
          }
        }
       		}});
}

  /**
   * Starts empty and is replaced in onCreate with the result of getArrayList. The adapter holds
   * this list, so its order decides which switch case each row triggers.
   */
  ArrayList<HashMap<String, String>> mynewslist = new ArrayList<HashMap<String, String>>();
  /**
   * Reads the preferences file with the given name in private mode and returns whatever
   * Utils.gPSArrayForNYCOnly builds from it. The row click handler calls this before it sets the
   * application flags.
   */
  private String[] getGPSForNYCOnly() {
    SharedPreferences  prefs = getSharedPreferences("twitprefsbangaluru", MODE_PRIVATE);

    return Utils.gPSArrayForNYCOnly(prefs);
  }
  /**
   * Builds a new list of 23 maps on each call, at positions 0 to 22. Each map pairs a "like"
   * display label with a "splitnumber" code, and each list index must match the switch case with
   * the same number.
   */
  public ArrayList<HashMap<String, String>> getArrayList() {
    ArrayList<HashMap<String, String>> newslist = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> dining = new HashMap<String, String>();
    dining.put("like", "Dining");//0
    // Codes are not unique. "ni" appears on Banks, Stations, Free, Wedding, Casino and Taxi, so a
    // splitnumber does not identify a row.
    dining.put("splitnumber", "at");
    newslist.add(dining);
    HashMap<String, String> nightLife = new HashMap<String, String>();
    nightLife.put("like", "Nightlife"); //1
    nightLife.put("splitnumber", "ap");
    newslist.add(nightLife);
    HashMap<String, String> coffee = new HashMap<String, String>();
    coffee.put("like", "Coffee Shops"); //2
    coffee.put("splitnumber", "ar");
    newslist.add(coffee);
    HashMap<String, String> things = new HashMap<String, String>();
    things.put("like", "Things To Do"); //3
    things.put("splitnumber", "ag");
    newslist.add(things);
    HashMap<String, String> wifi = new HashMap<String, String>();
    wifi.put("like", "WiFi"); //4
    wifi.put("splitnumber", "att");
    newslist.add(wifi);
    HashMap<String, String> hbank = new HashMap<String, String>();
    hbank.put("like", "Banks & ATMs"); //5
    hbank.put("splitnumber", "ni");
    newslist.add(hbank);
    HashMap<String, String> quick = new HashMap<String, String>();
    quick.put("like", "Quick Bites"); //6
    quick.put("splitnumber", "au");
    newslist.add(quick);
    HashMap<String, String> shopping = new HashMap<String, String>();
    shopping.put("like", "Shopping"); //7
    shopping.put("splitnumber", "ba");
    newslist.add(shopping);
    HashMap<String, String> golf = new HashMap<String, String>();
    golf.put("like", "Golf Courses"); //8
    golf.put("splitnumber", "bk");
    newslist.add(golf);
    HashMap<String, String> amusement = new HashMap<String, String>();
    amusement.put("like", "Amusement Places"); //9
    amusement.put("splitnumber", "bs");
    newslist.add(amusement);
    HashMap<String, String> car = new HashMap<String, String>();
    // Position 10, matching case 10 (Car Rentals).
    car.put("like", "Car Rentals");
    car.put("splitnumber", "bb");
    newslist.add(car);

    HashMap<String, String> museum = new HashMap<String, String>();
    museum.put("like", "Museum"); //11
    museum.put("splitnumber", "cr");
    newslist.add(museum);

    HashMap<String, String> family = new HashMap<String, String>();
    family.put("like", "Family"); //12
    family.put("splitnumber", "ct");
    newslist.add(family);

    HashMap<String, String> hospital = new HashMap<String, String>();
    hospital.put("like", "Hospitals"); //13
    hospital.put("splitnumber", "ch");
    newslist.add(hospital);
    HashMap<String, String> pharmacy = new HashMap<String, String>();
    pharmacy.put("like", "Pharmacies"); //14
    pharmacy.put("splitnumber", "cl");
    newslist.add(pharmacy);

    HashMap<String, String> stations = new HashMap<String, String>();
    stations.put("like", "Stations"); //15
    // Position 15, matching case 15 (Stations).
    stations.put("splitnumber", "ni");

    newslist.add(stations);

    HashMap<String, String> kids = new HashMap<String, String>();
    kids.put("like", "Kids"); //16
    kids.put("splitnumber", "cs");
    newslist.add(kids);

    HashMap<String, String> fitness = new HashMap<String, String>();
    // The row label is "Fitness", while case 17 sends the title "Fitness Clubs", so the list row
    // and the opened screen's header differ.
    fitness.put("like", "Fitness"); //17
    fitness.put("splitnumber","ps");
    newslist.add(fitness);
    HashMap<String, String> art = new HashMap<String, String>();
    // Position 18, matching case 18 (Art Galleries).
    art.put("like", "Art Galleries");
    art.put("splitnumber", "cm");
    newslist.add(art);

      HashMap<String, String> free = new HashMap<String, String>();
      // Positions 19, 20 and 21 follow: Free, Wedding and Casino, matching cases 19 to 21.
      free.put("like", "Free");
      free.put("splitnumber", "ni");
      newslist.add(free);

      HashMap<String, String> wedding = new HashMap<String, String>();
      wedding.put("like", "Wedding");
      wedding.put("splitnumber", "ni");
      newslist.add(wedding);

      HashMap<String, String> casino = new HashMap<String, String>();
      casino.put("like", "Casino");
      casino.put("splitnumber", "ni");
      newslist.add(casino);

    // Position 22, the last row added, matching case 22 (Taxi).
    HashMap<String, String> taxi = new HashMap<String, String>();
    taxi.put("like", "Taxi");
    taxi.put("splitnumber", "ni");
    newslist.add(taxi);

      // built but not added to the list
      HashMap<String, String> laundry = new HashMap<String, String>();
      laundry.put("like", "Laundry");
      laundry.put("splitnumber", "ni");

// Returns the new list. onCreate stores it in mynewslist before the adapter is built.
return newslist;

}
  }
