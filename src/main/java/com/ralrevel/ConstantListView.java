/*
 * Shows a fixed menu of browse choices (cuisines, food types or price tiers) and opens
 * PortAndLandListView with filter extras for the row the user taps. onCreate reads the "tablename"
 * extra and calls setArrayList, which fills the shared list of maps and records which menu was
 * built in screen. The list is then bound to a SimpleAdapter that shows each row's "like" value. A
 * tap hands the row position to actionForOnClickListener, which uses tablename and screen together
 * to choose the extras it sends.
 */
package com.ralrevel;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralrevel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds every row in memory from literals, so the rows and their order come only from
 * setArrayList and not from any stored data.
 */
public class ConstantListView extends ListActivity {
    
    /**
     * Each row map always holds a "like" label. Cuisine and food rows also hold "splitnumber",
     * while price-tier rows hold no other key. The adapter holds this same list object, so row
     * positions here match list positions in the view.
     */
    private ArrayList<HashMap<String, String>>  list = new ArrayList<HashMap<String,String>>();
    /**
     * Compared with equals in both setArrayList and the click handler, so it must be set before
     * either runs; a missing extra leaves it null and the first equals call throws
     * NullPointerException.
     */
    private String tablename;
    private SimpleAdapter mSchedule;
    /**
     * Records which menu setArrayList built: 1 is cuisines (or nightlife price tiers), 2 is food
     * types, 3 is restaurant price tiers. It stays 0 when no branch matches, and then the list is
     * empty.
     */
    private int screen;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsingle);
        
        // Must come before setArrayList, which branches on this value.
        tablename = getIntent().getStringExtra("tablename");
        
        // Runs before the adapter is created, so the rows are already present when the list is
        // first drawn; this call is also what sets screen for the click handler.
        setArrayList();
        
        TextView listtitle = (TextView) findViewById(R.id.listheader);
        // The header text comes straight from the caller's "listtitle" extra, separate from the
        // "listtitle" this screen sends on to the next one.
        listtitle.setText(getIntent().getStringExtra("listtitle"));

        // Maps only the "like" key into the row view R.id.tone; "splitnumber" is never displayed
        // and is read only when a row is clicked.
        mSchedule = new SimpleAdapter (this, list, R.layout.single_element_rowfor_list, new String[] {"like"}, new int[] {R.id.tone});

        getListView().setAdapter(mSchedule);
        // Adds 10 pixels of padding above and below the list and none at the sides.
        getListView().setPadding(0,10,0,10);
        
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                // The adapter position is also an index into list, because the adapter wraps that
                // list directly.
                actionForOnClickListener(position);
            }
        });
        
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ConstantListView.this, Index.class));
                // Finishing here removes this list from the back stack, so Back from Index does
                // not return to it.
                finish();
            }
        });
    }
    
    /**
     * Copies the tapped row's label into "sub" (a prefixed heading) and "subCategory" (the filter
     * value). It also sets "server" and "listtitle" from tablename. Example: restaurant table,
     * screen 3, position 2 gives label "$$$", so "sub" is "By Price Range - $$$", "subCategory" is
     * "$$$", and ByPriceRange is true.
     */
    public void actionForOnClickListener(int position){    
        Intent i = new Intent(this, PortAndLandListView.class);

        // When tablename matches neither table name, none of the extras are added and the bare
        // intent is still started at the end of the method.
        if (tablename.equals("Las_Vegas_Restaurant")) {
            i.putExtra("server","Las_Vegas_Restaurant");
            i.putExtra("listtitle", "Dining");
            
            // Screen 1 in the restaurant branch means the cuisine list. Nightlife also uses 1, but
            // it is handled in its own branch below and never reaches this splitnumber check.
            if (screen == 1) {
                i.putExtra("sub", "By Category - " + list.get(position).get("like"));
                i.putExtra("FoodCategory", "foodcat");
                // Maps the codes "2FB" and "2IP" to fixed subcategory names. Every cuisine row
                // built in setArrayList carries "1", so for those rows the label itself becomes
                // the subCategory. Price rows have no "splitnumber", and equals on that null value
                // would throw.
                if (list.get(position).get("splitnumber").equals("2FB")) {
                    i.putExtra("subCategory", "Fries");
                } else if (list.get(position).get("splitnumber").equals("2IP")) {
                    i.putExtra("subCategory", "Indian");
                } else {
                    i.putExtra("subCategory", list.get(position).get("like"));
                }
                
                // Each branch sets "like" to the same constant "cuisine" whichever menu the row
                // came from.
                i.putExtra("like","cuisine"); 
            } else if (screen == 2) {
                i.putExtra("FoodCategory", "foodcat");
                i.putExtra("sub", "By Food Type - " + list.get(position).get("like"));
                i.putExtra("subCategory", list.get(position).get("like"));
                i.putExtra("like","cuisine");
            } else if (screen == 3) {
                // Price searches are marked with this boolean extra instead of the "FoodCategory"
                // extra that cuisine and food searches send.
                i.putExtra("ByPriceRange", true);
                i.putExtra("sub", "By Price Range - " + list.get(position).get("like"));
                i.putExtra("subCategory", list.get(position).get("like"));
                i.putExtra("like","cuisine");
            }
        } else if (tablename.equals("Las_Vegas_NightLife")){
            i.putExtra("server","Las_Vegas_NightLife");
            i.putExtra("listtitle", "Nightlife");
            
            // Nightlife has only the price-tier menu, so screen 1 here sends the same extras as
            // restaurant screen 3.
            if (screen == 1) {
                i.putExtra("ByPriceRange", true);
                i.putExtra("sub", "By Price Range - " + list.get(position).get("like"));
                i.putExtra("subCategory", list.get(position).get("like"));
                i.putExtra("like","cuisine");
            }
        }

        startActivity(i);
       
    }
    
    /**
     * Adds rows to the existing list without clearing it, and sets screen as a side effect. The
     * restaurant table needs the "type" extra to pick a menu. Nightlife ignores "type" and always
     * builds the four price tiers.
     */
    public void setArrayList(){
        // For the restaurant table a missing "type" extra leaves this null, and the equals calls
        // below then throw NullPointerException.
        String listType = getIntent().getStringExtra("type");
        
        if (tablename.equals("Las_Vegas_Restaurant")){
                
            // The cuisine labels are added in alphabetical order, and that order is the display
            // order. The variable names are not in sequence, but only the order of the add calls
            // matters.
            if (listType.equals("By Cuisine")) {
                screen = 1;
                
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("like", "American");
                temp.put("splitnumber", "1");
                list.add(temp);
                
                HashMap<String, String> temp1 = new HashMap<String, String>();
                temp1.put("like", "Asian Fusion");
                temp1.put("splitnumber", "1");
                list.add(temp1);
                
                HashMap<String, String> temp2 = new HashMap<String, String>();
                temp2.put("like", "Brazilian");
                temp2.put("splitnumber", "1");
                list.add(temp2);
                
                HashMap<String, String> temp3 = new HashMap<String, String>();
                temp3.put("like", "Burgers");
                temp3.put("splitnumber", "1");
                list.add(temp3);
                
                HashMap<String, String> temp4 = new HashMap<String, String>();
                temp4.put("like", "Caribbean");
                temp4.put("splitnumber", "1");
                list.add(temp4);
                
                HashMap<String, String> temp5 = new HashMap<String, String>();
                temp5.put("like", "Chinese");
                temp5.put("splitnumber", "1");
                list.add(temp5);
                
                HashMap<String, String> temp22 = new HashMap<String, String>();
                temp22.put("like", "Cuban");
                temp22.put("splitnumber", "1");
                list.add(temp22);
                
                HashMap<String, String> temp6 = new HashMap<String, String>();
                temp6.put("like", "French");
                temp6.put("splitnumber", "1");
                list.add(temp6);
                
                HashMap<String, String> temp7 = new HashMap<String, String>();
                temp7.put("like", "Greek");
                temp7.put("splitnumber", "1");
                list.add(temp7);
                
                HashMap<String, String> temp8 = new HashMap<String, String>();
                temp8.put("like", "Indian");
                temp8.put("splitnumber", "1");
                list.add(temp8);
                
                HashMap<String, String> temp13 = new HashMap<String, String>();
                temp13.put("like", "Irish");
                temp13.put("splitnumber", "1");
                list.add(temp13);
                
                HashMap<String, String> temp24 = new HashMap<String, String>();
                temp24.put("like", "Italian");
                temp24.put("splitnumber", "1");
                list.add(temp24);
                
                HashMap<String, String> temp30 = new HashMap<String, String>();
                temp30.put("like", "Japanese");
                temp30.put("splitnumber", "1");
                list.add(temp30);
                
                HashMap<String, String> temp32 = new HashMap<String, String>();
                temp32.put("like", "Korean");
                temp32.put("splitnumber", "1");
                list.add(temp32);
                
                HashMap<String, String> temp34 = new HashMap<String, String>();
                temp34.put("like", "Mediterranean");
                temp34.put("splitnumber", "1");
                list.add(temp34);
                
                HashMap<String, String> temp35 = new HashMap<String, String>();
                temp35.put("like", "Mexican");
                temp35.put("splitnumber", "1");
                list.add(temp35);
                
                HashMap<String, String> temp36 = new HashMap<String, String>();
                temp36.put("like", "Middle Eastern");
                temp36.put("splitnumber", "1");
                list.add(temp36);
                
                HashMap<String, String> temp38 = new HashMap<String, String>();
                temp38.put("like", "Pizza");
                temp38.put("splitnumber", "1");
                list.add(temp38);
                
                HashMap<String, String> temp39 = new HashMap<String, String>();
                temp39.put("like", "Sandwiches");
                temp39.put("splitnumber", "1");
                list.add(temp39);
                
                HashMap<String, String> temp40 = new HashMap<String, String>();
                temp40.put("like", "Seafood");
                temp40.put("splitnumber", "1");
                list.add(temp40);
                
                HashMap<String, String> temp45 = new HashMap<String, String>();
                temp45.put("like", "Spanish");
                temp45.put("splitnumber", "1");
                list.add(temp45);
                
                HashMap<String, String> temp46 = new HashMap<String, String>();
                temp46.put("like", "Steakhouses");
                temp46.put("splitnumber", "1");
                list.add(temp46);
                
                HashMap<String, String> temp47 = new HashMap<String, String>();
                temp47.put("like", "Sushi");
                temp47.put("splitnumber", "1");
                list.add(temp47);
                
                HashMap<String, String> temp48 = new HashMap<String, String>();
                temp48.put("like", "Thai");
                temp48.put("splitnumber", "1");
                list.add(temp48);
                
                HashMap<String, String> temp49 = new HashMap<String, String>();
                temp49.put("like", "Vietnamese");
                temp49.put("splitnumber", "1");
                list.add(temp49);
                
            } else if (listType.equals("By Food")) {
                screen = 2;
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("like", "Breakfast & Brunch");
                temp.put("splitnumber", "1");
                list.add(temp);
                
                HashMap<String, String> temp1 = new HashMap<String, String>();
                temp1.put("like", "Delis");
                temp1.put("splitnumber", "1");
                list.add(temp1);
                
                HashMap<String, String> temp2 = new HashMap<String, String>();
                temp2.put("like", "Diners");
                temp2.put("splitnumber", "1");
                list.add(temp2);
                
                HashMap<String, String> temp3 = new HashMap<String, String>();
                temp3.put("like", "Fast Food");
                temp3.put("splitnumber", "1");
                list.add(temp3);
                
                HashMap<String, String> temp4 = new HashMap<String, String>();
                temp4.put("like", "Hot Dogs");
                temp4.put("splitnumber", "1");
                list.add(temp4);
                
                HashMap<String, String> temp5 = new HashMap<String, String>();
                temp5.put("like", "Vegan");
                temp5.put("splitnumber", "1");
                list.add(temp5);
                
                HashMap<String, String> temp6 = new HashMap<String, String>();
                temp6.put("like", "Vegetarian");
                temp6.put("splitnumber", "1");
                list.add(temp6);
                
                HashMap<String, String> temp7 = new HashMap<String, String>();
                temp7.put("like", "Kosher");
                temp7.put("splitnumber", "1");
                list.add(temp7);
                
                HashMap<String, String> temp8 = new HashMap<String, String>();
                temp8.put("like", "Bakeries");
                temp8.put("splitnumber", "1");
                list.add(temp8);
                
                HashMap<String, String> temp9 = new HashMap<String, String>();
                temp9.put("like", "Sandwiches");
                temp9.put("splitnumber", "1");
                list.add(temp9);
                
            } else if (listType.equals("By Price Range")) {
                // The price-tier rows carry no "splitnumber", which is safe only because the
                // screen-3 click path never reads that key.
                screen = 3;
                HashMap<String, String> temp1 = new HashMap<String, String>();
                temp1.put("like", "$");
                list.add(temp1);
                
                HashMap<String, String> temp2 = new HashMap<String, String>();
                temp2.put("like", "$$");
                list.add(temp2);
                
                HashMap<String, String> temp3 = new HashMap<String, String>();
                temp3.put("like", "$$$");
                list.add(temp3);
                
                HashMap<String, String> temp4 = new HashMap<String, String>();
                temp4.put("like", "$$$$");
                list.add(temp4);
            }
        } else if (tablename.equals("Las_Vegas_NightLife")){
        
            // Sets screen to 1 rather than 3 even though the rows are price tiers, because the
            // click handler checks this value only inside the nightlife branch.
            screen = 1;
            HashMap<String, String> temp1 = new HashMap<String, String>();
            temp1.put("like", "$");
            list.add(temp1);
            
            HashMap<String, String> temp2 = new HashMap<String, String>();
            temp2.put("like", "$$");
            list.add(temp2);
            
            HashMap<String, String> temp3 = new HashMap<String, String>();
            temp3.put("like", "$$$");
            list.add(temp3);
            
            HashMap<String, String> temp4 = new HashMap<String, String>();
            temp4.put("like", "$$$$");
            list.add(temp4);
            
        }
    }
    
    public void onResume() {
        super.onResume();
    }
    
    protected void onPause(){
        super.onPause();
    }
    
    public void onStart(){
        super.onStart();
        
        // Done in onStart, so the bottom menu is hidden again each time the activity returns to
        // the foreground. The layout must contain R.id.bottomlist, or setVisibility is called on
        // null.
        RelativeLayout menu = (RelativeLayout) findViewById(R.id.bottomlist);
        menu.setVisibility(View.GONE);
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Only a request to the runtime to collect garbage; the runtime is free to ignore it, and
        // it has no effect on how the activity is torn down.
        System.gc();
    }
}
