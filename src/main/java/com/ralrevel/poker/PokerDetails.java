/*
 * Shows one poker tournament record at a time from the list and start position held in
 * PokerBuffer, which must be filled before this activity starts. The back and next buttons move
 * index_ and call upDateScreen, which sets button visibility and fills the text views from the
 * record's keys.
 */
package com.ralrevel.poker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PokerDetails extends Activity {
	
	public ArrayList<HashMap<String, String>> details_ = new ArrayList<HashMap<String, String>>();
	private Button back_;
	private Button next_;
	private int index_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pokerdetails);
		
		// details_ points to the same list object as PokerBuffer.details; stepping changes only
		// the local index_, never PokerBuffer.index_.
		details_ = PokerBuffer.details;
		index_ = PokerBuffer.index_; 
		back_ = (Button) this.findViewById(R.id.prev); 
		next_ = (Button) this.findViewById(R.id.nextbutton); 
		
		back_.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(index_ != 0){
					index_--;
					upDateScreen();
				}			
			}
			
		});
		
		next_.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(index_ <details_.size()){
					index_++;
					upDateScreen();					
				}				
			}
		});
		
		this.upDateScreen();
	}
	
	/**
	 * INVISIBLE keeps each hidden button's space so the layout does not shift; for size 3, next
	 * shows at indexes 0 and 1.
	 */
	public void updateButton(){
		
		if(index_!=0)
			back_.setVisibility(View.VISIBLE);
		else
			back_.setVisibility(View.INVISIBLE);
		
		if(index_<(details_.size()-1))
			next_.setVisibility(View.VISIBLE);
		else
			next_.setVisibility(View.INVISIBLE);		
	}
	
	public void upDateScreen(){
		
		this.updateButton();
		
		TextView title = (TextView) this.findViewById(R.id.title); 
		title.setText("$" + details_.get(index_).get("buyin") + " " + details_.get(index_).get("format")); 
				
		TextView price = (TextView) this.findViewById(R.id.price); 
		price.setText("$" + details_.get(index_).get("buyin") + " [Add on: $" + details_.get(index_).get("addon") + "]");		
    	
		String time;
    	// recurring_hour must be an integer string or parseInt throws; it is turned into 12-hour
    	// form, so 0 gives 12 AM, 12 gives 12 PM and 15 gives 3 PM.
    	int hour = Integer.parseInt(details_.get(index_).get("recurring_hour")); 
    	if(hour >= 12)
    		time = (hour > 12 ? hour-12 : hour) + ":" + details_.get(index_).get("recurring_minute") + " PM";
    	else
    		time = (hour == 0 ? 12 : hour) + ":" + details_.get(index_).get("recurring_minute") + " AM";
    	
    	TextView date = (TextView) this.findViewById(R.id.day); 
    	date.setText(details_.get(index_).get("recurring_day")+ " - " + time);
    	
    	TextView hotel = (TextView) this.findViewById(R.id.hotel); 
    	hotel.setText(details_.get(index_).get("casino"));		
		
	}

}
