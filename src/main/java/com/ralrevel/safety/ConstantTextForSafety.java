/*
 * Shows a fixed page of visitor safety tips on a list-style screen. onCreate loads the layout,
 * points the home button back to the Index screen, sets the header and renders one HTML string
 * into a TextView. onStart then hides the bottom list area each time the screen comes to the
 * foreground, after the views from onCreate exist. No data is kept between calls apart from the
 * views themselves.
 */
package com.ralrevel.safety;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevel.Index;
import com.ralrevel.R;

/**
 * Because this is a ListActivity, the newsingle layout must contain a ListView with the id
 * android:id/list, or setting the content view fails with a runtime exception.
 */
public class ConstantTextForSafety extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsingle);		
		
		
		// The home button goes back to Index rather than just going back, so the user reaches the
		// main screen from any depth.
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ConstantTextForSafety.this,Index.class));
				// Calling finish after the start takes this screen off the back stack, so pressing
				// back from Index does not reopen the tips.
				finish();							
			}				
		});
		((TextView)findViewById(R.id.listheader)).setText("Safety Tips");
		// The text is simple HTML. Bold tags become bold spans and each pair of line breaks leaves
		// a blank line between tips, so a tip that ends without a line break runs straight into
		// the next sentence on screen.
		String str="<b>Protecting Your Car</b><br><br>Make sure that your car is locked (including "
				+ "the trunk) whenever you park. If the car’s windows are open, then your car is not "
				+ "fully locked!<br><br>" +
				"Always use or activate your car’s security device.<br><br>" +
				"Do not leave valuables such as cell phones, wallets, computer laptops, luggage, GPS "
				+ "devices, cameras or other priceless possessions in plain sight. In addition, place "
				+ "packages in the trunk or out of view.<br><br>" +
				"Keep a second set of car keys either in your wallet or purse or in another secure place."
				+ "Know your license plate number.<br><br>If self-parking your car, make sure that"
				+ " you know where you are parked.,<br><br>" +
				"<b>Hotel and Motel Security,</b><br>Read the instructions upon entering your room "
				+ "regarding personal safety and security.<br><br>" +
				"Know where the closest fire exit is located.<br><br>" +
				"Know what to do in case of a blackout or electrical failure; if in doubt, call the "
				+ "front desk.<br><br>" +
				"Never allow any uninvited person into your room." +
				"Whenever you are in your room, always lock your door and use the deadbolt and/or "
				+ "chain for extra protection.<br><br>" +
				"When leaving your room make sure the door locks completely behind you.<br><br>" +
				"Make sure your door is locked upon exiting the hotel room.<br><br>" +
				"Place valuables in the hotel safety deposit box.<br><br>" +
				"Unpack your belongings and place them in a closet or drawer.<br><br>" +
				"Do not enter into an elevator with someone who makes you feel uncomfortable." +
				"If you have a reason to question your security due to a suspicious person, return"
				+ " to the main floor and report that person.<br><br>" +
				"If someone makes you feel uncomfortable report that person to hotel security or the "
				+ "front desk.<br><br>" +
				"Do not leave your belongings unattended while in the pool area.<br><br>" +
				"Do not leave your purse on the floor in the casino. Know where your purse is at all "
				+ "times.<br><br>" +
				"<b>Nightclub Safety</b><br><br>" +
				"Know your surroundings and the nightclub’s street address; ask for a business card." +
				"Know where all emergency exits are located.<br><br>" +
				"Make sure you designate a friend as the driver for the night on the town.<br><br>" +
				"Always observe drinks being prepared; keep your drink with you at all times.<br><br>" +
				"Only leave the bar with someone you know.<br><br>" +
				"Remember the acronym <b>CHAT</b><br><br>" +
				"Cover & Control Your Drink<br><br><b>H</b>ave a Plan<br><br><b>A</b>void Isolation<br><br>" +
				"<b>T</b>hink Safety in Numbers<br><br>" +
				"<b>General Safety Tips</b><br><br>Take your common sense with you.<br><br>" +
				"Prostitution is illegal in Clark County.<br><br>" +
				"Street gambling is illegal everywhere, for example the 3-Card Monte. Three Card Monte, "
				+ "a game played with cards on the streets or sidewalks, (shell game) is a loser’s game. "
				+ "YOU WILL NOT WIN. The persons are in essence stealing your money. There are \"shills\""
				+ " (persons who appear to be playing and winning at the game are actually involved in the"
				+ " scam) who will entice you to play because they win so easily. Remember, they are in on"
				+ " the scam, if you play, you will become a victim and because it is illegal you may "
				+ "get arrested.Travel only in legal public vehicles.<br><br>" +
				"Keep your hotel’s business card on your person but not in your wallet.<br><br>" +
				"Do not become an easy target for pickpockets. In crowded areas or in situations where"
				+ " crowds are expected (such as show lines, buffet area, bus stop, baggage carousel etc.)"
				+ " be aware of your valuables. Keep your purse or luggage close to your body. In "
				+ "situations as these, it may be wise to carry any monies in your front pocket. Do "
				+ "not keep your wallet in your back pocket.<br><br>" +
				"Know where you are going.Do not buy water or other beverages from vendors on the strip.<br><br>" +
				"Look for the Las Vegas Metropolitan Police VIVA Patrol if you need directions or "
				+ "other assistance. The VIVA Patrol (Visitor Information, Visitor Assistance) is "
				+ "part of the LVMPD’s volunteer program. VIVA members wear bright yellow shirts "
				+ "with the VIVA logo as well as caps and can be found walking in pairs along the"
				+ " Strip, Fremont Street and McCarran International Airport.<br><br>" +
				"If it seems too good to be true, it’s because it’s not true.";
		
		TextView tv=(TextView)findViewById(R.id.constanttexts);
		// Html.fromHtml turns the markup into styled text, so the TextView shows formatting
		// instead of raw tags.
		tv.setText(Html.fromHtml(str));
		// The view is shown here in code, so whatever visibility the layout gives it, the tips are
		// always displayed once onCreate finishes.
		tv.setVisibility(TextView.VISIBLE);
		
	}	
	
	/**
	 * These lifecycle overrides only call the superclass and add no behaviour of their own.
	 */
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}	

	@Override
	public void onStart() {		
		super.onStart();
		// This runs on every start, including when the user returns to the screen, so the bottom
		// area is hidden again each time. GONE also frees its space in the layout.
		RelativeLayout rl=(RelativeLayout)findViewById(R.id.bottomlist);
		rl.setVisibility(RelativeLayout.GONE);
	}
	
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		// System.gc only asks the virtual machine to collect garbage. It may run later or not at
		// all, and nothing here depends on it.
		System.gc();
	}
	
}
