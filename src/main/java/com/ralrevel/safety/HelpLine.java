/*
 * Shows a static page of police, emergency, hotline and agency contacts. onCreate loads the
 * layout, sets the header, sends the home button back to Index (closing this screen) and renders
 * one HTML string into the helptxt view.
 */
package com.ralrevel.safety;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralrevel.Index;
import com.ralrevel.R;

/**
 * As a plain Activity, this screen does not need the list view that ListActivity requires.
 */
public class HelpLine extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.helpline);
		((TextView)findViewById(R.id.listheader)).setText("Helplines");
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpLine.this,Index.class));
				// Finishing here keeps back navigation from Index from returning to the help
				// lines.
				finish();	
			}				
		});
		TextView help=(TextView)findViewById(R.id.helptxt);
		// Html.fromHtml turns the h4 headings into styled blocks and the anchor into a link span.
		// Runs of line breaks leave the gaps between sections.
		help.setText(Html.fromHtml("<h4>Las Vegas Metropolitan Police Department website</h4> <a " +
				" href='www.lvmpd.com'>www.lvmpd.com</a>"+"<br/><br><br><br>"+
				"<h4>Emergency Police / Fire / Medical assistance</h4> 911<br><br> <br>" +
				"<h4>Non-Emergency Number</h4> 311"+
				"<br><br><br><h4>Hot Lines</h4> Suicide Prevention Center of Clark Country<br>702-731-2990"+
				"<br>Poison Information<br>702-732-4989<br>Rape Crisis Center Hot Line<br>702-366-1640<br>" +
				"TDD 702-385-2952<br>Domestic Crisis Shelter<br>702-646-4981<br>Information and Referral " +
				"HELP of Southern Nevada<br>702-369-4357<br>Juvenile Court Services Abuse and Neglect Hot" +
				" Line<br>702-399-0081<br>Crisis Mental Health Unit<br>702-486-8020<br>Youth Runaway" +
				" Emergency Shelter<br>702-385-3330"+
				"<br><br><br><br><h4>Government and Community Agencies</h4> Department of Motor Vehicles<br>702-486-4368<br>"+
				"Las Vegas City Hall<br>702-229-6011<br>Las Vegas Metro Police (non emergency)<br>702-795-3111<br>"+
				"Clark County - main switchboard <br>702-455-4011<br>"+
				"Clark County School District<br>702-799-5011<br>The Airport Bureau<br>(702) 828-3328 or " +
				"(702) 828-3530<br><br><br><br>"));
		
	}	
	
	/**
	 * These overrides only pass the lifecycle calls on to the superclass.
	 */
	@Override
	public void onStart() {		
		super.onStart();
	}	
	
	@Override
	public void onStop() {		
		super.onStop();		
	}	
	
}
