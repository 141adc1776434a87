/*
 * Shows a fixed menu of Las Vegas lodging areas and opens the matching listing screen for the
 * tapped row. onCreate reads the "server" extra, fills the row list through setArrayList, binds
 * each row's "like" label to the row layout, and wires the row and home clicks. Rows exist only
 * when "server" is "Las_Vegas_STAY" and "type" is "Stay"; otherwise the list stays empty. onStart
 * hides the bottom bar each time the screen becomes visible.
 */
package com.ralrevel.stay;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generaldbcalls.PortAndLandListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstantListViewForStay extends ListActivity {
	/**
	 * Each row is a map with a display label under "like", the value passed on to the next screen
	 * under "servervalue", and "splitnumber", which this class stores but never reads.
	 */
	private ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String,String>>();
	private SimpleAdapter mSchedule;
	private String server;
	
	private int screen ;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsingle);
        System.out.println("Entering check 1");
        // The "server" extra is required: setArrayList and the click handler call equals on it, so
        // a missing extra would throw a NullPointerException.
        server = this.getIntent().getStringExtra("server");
        // Must run after server is read and before the adapter is built, because SimpleAdapter is
        // constructed over this same list.
        setArrayList();
        
        TextView listtitle= (TextView) findViewById(R.id.listheader);
        listtitle.setText(this.getIntent().getStringExtra("listtitle"));
        // Only the "like" key is bound, to the TextView tone, so each row shows just its label.
        mSchedule = new SimpleAdapter(
    		this, list, R.layout.single_element_rowfor_list,
            new String[] {"like"}, 
            new int[] {R.id.tone});
		this.getListView().setAdapter(mSchedule);
		this.getListView().setPadding(0, 10, 0, 10);
		this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, 
                     View view, int position, long id) {
					 actionForOnClickListener(position);
			           
			     }
		});
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
		      		Intent i = new Intent(ConstantListViewForStay.this, Index.class);
		      		startActivity(i);
		           	finish();
            	}
        	});

    }
	/**
	 * position indexes list directly, since the adapter shows list in order.
	 */
	public void actionForOnClickListener(int position){
		 Intent i = new Intent(this,PortAndLandListView.class);
		  // For any other server value the intent is still started, but with no extras.
		  if(server.equals("Las_Vegas_STAY")){
			  i.putExtra("listtitle",list.get(position).get("like"));
			  i.putExtra("server",list.get(position).get("servervalue"));
			  i.putExtra("like", "NONE");
		  }

		  startActivity(i);
		
	}
	public void setArrayList(){
		String listType = this.getIntent().getStringExtra("type");
		System.out.println("Entering check 2");
		// For any other server or type value no rows are added and the screen shows an empty list.
		if(server.equals("Las_Vegas_STAY")){
			System.out.println("Entering check 3");
				if(listType.equals("Stay")){
					System.out.println("Entering check 4");
					
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("like" , "The Strip");map.put("servervalue" ,Utils.STRIP );map.put("splitnumber", "1");
						list.add(map);
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("like" , "Off Strip");map1.put("servervalue" ,Utils.OFFSTRIP );map1.put("splitnumber","1");
						list.add(map1);
						HashMap<String, String> map2 = new HashMap<String, String>();
						map2.put("like" , "Downtown");map2.put("servervalue" ,Utils.DOWNTOWN );map2.put("splitnumber","1");
						list.add(map2);
						HashMap<String, String> map3 = new HashMap<String, String>();
						map3.put("like" , "Greater Las Vegas");map3.put("servervalue" ,Utils.GREATERLAS );map3.put("splitnumber","1");
						list.add(map3);
						HashMap<String, String> map4 = new HashMap<String, String>();
						map4.put("like" , "Recreational Vehicles");map4.put("servervalue" ,Utils.RECREATIONAL );map4.put("splitnumber","1");
						list.add(map4);	
				
				}

				
			}
	}
	public void onResume(){
    	super.onResume();
    }
	@Override
	protected void onPause() {
		super.onPause();
		 
		
	}
	@Override
	public void onStart(){
		super.onStart();
		// onStart runs on every return to the foreground, so the bar is hidden again each time.
		RelativeLayout br = (RelativeLayout) findViewById(R.id.bottomlist);
		br.setVisibility(View.GONE);
	}
	@Override
    protected void onDestroy() {
       super.onDestroy();
       System.gc();      
    } 

}
