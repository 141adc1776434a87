/*
 * Lists tours parsed from a local XML feed and pages through them, five rows at a time. onCreate
 * shows a progress dialog, then either starts checkUpdate to parse the feed or reuses a list kept
 * across a configuration change. Either way, showUpdate runs on the main thread. It stores the
 * list in GetResult, where TourDetail reads it, then dismisses the dialog and closes the screen
 * with a toast when the list is null or empty. Otherwise it shows the first page and the load-more
 * button. Paging state lives in morecounter, j and pre, and fillList reads it to slice mylist.
 * Tapping a row opens TourDetail with that tour's index in the full list.
 */
package com.ralrevel.tourism;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ralrevel.GetResult;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.generalParser.ParserFromLocalXmlFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class TourLandingPageWithMore extends ListActivity {
	 private ArrayList<HashMap<String,String>> mylist;
	 /**
	  * Exclusive end index in mylist of the page on screen; fillList shows entries below it.
	  */
	 int morecounter;
	 private ProgressDialog pd = null;
	 private Handler mHandler = null;
	 private GetResult gr = null;
	 private MyAdapter adap = null;
	 /**
	  * Start index for the next forward page; fillList advances it to moresize as it copies
	  * entries.
	  */
	 int j=5;
	 /**
	  * True while paging forward; ButtonLessListener sets it false, so fillList starts at moresize
	  * minus 5 instead of j.
	  */
	 boolean pre = true;
	 /**
	  * Parse exceptions are swallowed, and the parser's result is still stored and posted, so a
	  * failed parse reaches showUpdate as null or empty and ends in the toast.
	  */
	 private Thread checkUpdate = new Thread() {
	        public void run()  {
	        	try{
	        		// The element names the parser extracts for each tour; okClicked uses the same
	        		// eight.
	        		String[] parsethis = new String[8];
	        		parsethis[0] = "Duration";
	        		parsethis[1] = "ImageURL";
	        		parsethis[2] = "PriceFrom";
	        		parsethis[3] = "ProductName";
	        		parsethis[4] = "Introduction";
	        		parsethis[5] = "ProductText";
	        		parsethis[6] = "ProductURL";
	        		parsethis[7] = "AvgRatingStarURL";
	        		
	        		ParserFromLocalXmlFile cp = new ParserFromLocalXmlFile(parsethis);
	        		try {
	        			cp.createFeed(getApplicationContext());
					} catch (IOException | SAXException e) {
						
					}
	        		mylist = cp.getParseResult();
	        		mHandler.post(showUpdate);
	        		
	        	}catch (Exception e) {
					}
	        	
				
	        }
	 };

	 private Runnable showUpdate =new Runnable(){
			public void run() {
				// Stored before the null check, so GetResult receives the list even when it is
				// null.
				gr.setList(mylist);
				if(pd!=null){
        			pd.dismiss();
        		}
        		
        		if(mylist==null)
        		{
        			Toast.makeText(TourLandingPageWithMore.this, R.string.newNoFeed, Toast.LENGTH_SHORT).show();
        			finish();
        			return;
        		}
        		else if(mylist!=null && mylist.size()==0)
        		{
        			Toast.makeText(TourLandingPageWithMore.this, R.string.newNoFeed, Toast.LENGTH_SHORT).show();
        			finish();
        			return;
        		}
				
        		// The first page always ends at index 5, which fillList treats as the "first five"
        		// case.
        		morecounter=5;
				adap  = new MyAdapter(TourLandingPageWithMore.this, fillList(morecounter));
				getListView().setAdapter(adap);
				findViewById(R.id.loadmore).setOnClickListener(new ButtonMoreListener());
				// The button is shown only when more than five tours exist.
				findViewById(R.id.loadmore).setVisibility(mylist.size()>morecounter ? View.VISIBLE : View.GONE);
			
		}
		};
	
	LayoutInflater  mInflater = null; 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_list);
        DisplayMetrics displaymetrics = new DisplayMetrics();
 		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 		
 		if(displaymetrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM){
 			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 		}
 		final TextView listtitle= (TextView) findViewById(R.id.listheader);
 		listtitle.setText("Tours");
 		 FlurryAgent.onEvent("Tours");
 		gr = new GetResult();
 		pd = new ProgressDialog(this);
 		pd.setTitle("Please Wait ...");
 		pd.setMessage("Loading ...");
		 findViewById(R.id.home).setOnClickListener(new View.OnClickListener() 
		 { public void onClick(View v) {
		        			Intent i = new Intent(TourLandingPageWithMore.this, Index.class);
		        			startActivity(i);
         		}
			});
 		

		mHandler = new Handler();
		pd.show();
		// Non-null only when the previous instance returned a LoadedList from
		// onRetainNonConfigurationInstance, so after a rotation the feed is not parsed again.
		Object data = getLastNonConfigurationInstance();
		
		if(data==null)
		
		{checkUpdate.start();}
		else 
		{
			LoadedList loadDetail=(LoadedList)data; 
			mylist=loadDetail.nearByList;
			// Posted rather than called directly, so showUpdate runs on the main looper after
			// onCreate returns.
			mHandler.post(showUpdate);
		}
		
    	
    }
	
	@Override
	public Object onRetainNonConfigurationInstance() { 

    	LoadedList list =null;
    	// Returns null when nothing has loaded, which makes the next instance parse again.
    	if(mylist!=null && mylist.size()>0){
    		list = new LoadedList(mylist);
    	}
    	
    	return list;  
    	
    }
	private static class LoadedList {
		 
		private ArrayList<HashMap<String,String>> nearByList = new ArrayList<HashMap<String,String>>();

		LoadedList( ArrayList<HashMap<String,String>> tours){
			     
			nearByList =tours ;
			
		} 
	} 
	/**
	 * Parses the feed synchronously on the caller's thread and returns the parser's result whether
	 * or not createFeed threw.
	 */
	protected ArrayList<HashMap<String,String>> okClicked(){
		String[] parsethis = new String[8];
		parsethis[0] = "Duration";
		parsethis[1] = "ImageURL";
		parsethis[2] = "PriceFrom";
		parsethis[3] = "ProductName";
		parsethis[4] = "Introduction";
		parsethis[5] = "ProductText";
		parsethis[6] = "ProductURL";
		parsethis[7] = "AvgRatingStarURL";
		ParserFromLocalXmlFile cp = new ParserFromLocalXmlFile(parsethis);
		try {
			cp.createFeed(this);
		} catch (IOException | SAXException e) {
			new ArrayList<HashMap<String,String>>();
		}
		
		return cp.getParseResult();
		
		
	}
	
	/**
	 * With moresize 5 it returns the first five entries, or fewer for a short list. Otherwise it
	 * returns only the new slice, not everything up to moresize. Example with 12 tours: j starts
	 * at 5, so fillList(10) returns entries 5 to 9 and leaves j at 10. Then fillList(11) returns
	 * entry 10 alone.
	 */
	public ArrayList<HashMap<String,String>> fillList( int moresize){
		ArrayList<HashMap<String,String>> newlist = new ArrayList<HashMap<String,String>>();
		
		System.out.println("The moresize val is"+moresize);
		
		if(moresize==5){
		
		for(int i =0;i<moresize && i<mylist.size();i++){
			System.out.println("The i val is"+i);
			newlist.add(mylist.get(i));
			System.out.println("ProductName"+mylist.get(i).get("Rank"));
			
		}
		return newlist;
			
		}else{
			
			if(pre==false){
				
				j=moresize-5;
				System.out.println("previous J val is"+j);

				// Backward paging: with moresize 10 this returns entries 5 to 9.
				for(int i= j;i<moresize;i++){
					System.out.println("The i val is"+i);
					newlist.add(mylist.get(i));
					System.out.println("ProductName"+mylist.get(i).get("Rank"));
					j++;
				}
				}
				else{
					System.out.println("The J val is"+j);

					// No size check is needed here, because ButtonMoreListener never lets
					// morecounter pass mylist.size().
					for(int i= j;i<moresize;i++){
						System.out.println("The i val is"+i);
							newlist.add(mylist.get(i));
							System.out.println("ProductName"+mylist.get(i).get("Rank"));
							j++;
					}
					
				}
		}
		
		return newlist;
		
		
	}
	/**
	 * Steps morecounter back by five, or by one when five or fewer tours remain past it, then
	 * rebuilds the adapter through fillList with pre false.
	 */
	private void ButtonLessListener() {
		int addby = 5;
		pre=false  ;
		System.out.println("mylist.size()"+mylist.size());
		System.out.println("previousmoreButton morecounter()"+morecounter);
		if(mylist.size()-morecounter<=5){
			addby=1;
		}
		if(mylist.size()==morecounter){
			findViewById(R.id.loadmore).setVisibility(View.GONE);
		}
		else{
			
			morecounter=morecounter-addby;
			if(mylist.size()==morecounter){
				findViewById(R.id.loadmore).setVisibility(View.GONE);
			}
			System.out.println("previousmoreButton before morecounter()"+morecounter);
			adap  = new MyAdapter(this,fillList( morecounter));
			getListView().setPadding(0, 10, 0, 20);
			getListView().setAdapter(adap);
			System.out.println("previousmoreButton after morecounter()"+(morecounter-(addby+1)));
			getListView().setSelection(morecounter-(addby+1));
		}
			
		
	}
	class ButtonMoreListener implements View.OnClickListener{
		public void onClick(View v) { 
			int addby = 5;
			System.out.println("mylist.size()"+mylist.size());
			System.out.println("morecounter()"+morecounter);
			// Stepping by one once five or fewer remain keeps morecounter within the list. With 12
			// tours, clicks move it 5, 10, 11, 12.
			if(mylist.size()-morecounter<=5){
				addby=1;
			}
			// Already at the end, so the button is only hidden.
			if(mylist.size()==morecounter){
				findViewById(R.id.loadmore).setVisibility(View.GONE);
			}
			else{
			
					morecounter=morecounter+addby;
					if(mylist.size()==morecounter){
						findViewById(R.id.loadmore).setVisibility(View.GONE);
					}
					System.out.println("before morecounter()"+morecounter);
					adap = new MyAdapter(TourLandingPageWithMore.this,fillList( morecounter));
					
					getListView().setPadding(0, 10, 0, 20);
					getListView().setAdapter(adap);
					System.out.println("after morecounter()"+(morecounter-(addby+1)));
					// Selects a row in the new page's adapter. For example, a step of 5 to
					// morecounter 10 selects position 4, the last of the five new rows.
					getListView().setSelection(morecounter-(addby+1));
			}
			
		}
		
	}
	
	 @Override 
	    public void onDestroy() { 
	    	super.onDestroy();
	    	if(pd!=null){
	    		pd.dismiss();
	    		pd = null;
	    	}
	    	// Clearing the field lets the null check skip the interrupt on any later pass.
	    	if(checkUpdate!=null){
	    		checkUpdate.interrupt();
	    		checkUpdate = null;
	    	}
	    	System.gc();
	    	
	    }
	 
	 /**
	  * Adapter over one page slice from fillList. Each construction also resets the outer
	  * mInflater.
	  */
	 private class MyAdapter extends BaseAdapter { 
			ArrayList<HashMap<String, String>> elements; Context ctx; 
			public MyAdapter(Context context,ArrayList<HashMap<String, String>>mylist) { 
				elements=mylist; 
				ctx=context; 
				mInflater = LayoutInflater.from(ctx); 
				} 
			public boolean isEnabled(int position) { 
					return true; 
					}
			 public int getCount() { 
					return elements.size(); 
					} 
			 public Object getItem(int position) { 
				 return elements.get(position); 
				 } 
			 public long getItemId(int position) { 
				 return position; 
				 } 
			 
			 
			 @Override 
			 public View getView(final int position, View convertView, ViewGroup parent) { 
				 			

					
					ViewHolder holder; 
					// Rows are recycled: the holder saved in the tag avoids repeating the
					// findViewById lookups.
					if (convertView == null) { 
						convertView = mInflater.inflate(R.layout.rowfor_tourlist, null);
						holder = new ViewHolder(); 
						holder.in=(TextView)convertView.findViewById(R.id.introduction);
						holder.du=(TextView)convertView.findViewById(R.id.duration);
						holder.pf=(TextView)convertView.findViewById(R.id.pricefrom);
						holder.pn=(TextView)convertView.findViewById(R.id.productname);
						holder.wv = (WebView)convertView.findViewById(R.id.photo);
						convertView.setTag(holder);
						}
					else { holder = (ViewHolder) convertView.getTag(); 
					}
					
					holder.in.setText(Html.fromHtml(elements.get(position).get("Introduction")));
					holder.du.setText(elements.get(position).get("Duration"));
					
					holder.pf.setText(elements.get(position).get("PriceFrom"));
					holder.pn.setText(elements.get(position).get("ProductName"));
					// The tour image is loaded into a WebView and fitted to the view with overview
					// mode, a wide viewport and a 40% initial scale.
					holder.wv.loadUrl(elements.get(position).get("ImageURL"));
					holder.wv.getSettings().setLoadWithOverviewMode(true);
					holder.wv.getSettings().setUseWideViewPort(true);
					holder.wv.setInitialScale(40);
					// A new listener on each bind captures the position this recycled view now
					// shows.
					convertView.setOnClickListener(new MyAdapter.OnItemClickListener(position));
					return convertView; 
				 } 
			
			 private class OnItemClickListener implements View.OnClickListener {  
				  	
				 	private int mPosition; 
				  	OnItemClickListener(int position){ 
				  		
				  		mPosition = position; 
				  		} 
				  	public void onClick(View arg0) { 
				  		Intent i = new Intent(TourLandingPageWithMore.this,TourDetail.class);
				  		// indexOf maps the page position back to an index in the full list, which
				  		// TourDetail uses against GetResult's list. HashMap equality compares
				  		// contents, so two tours with identical fields map to the first one.
				  		i.putExtra("id", mylist.indexOf(elements.get(mPosition)));
				  		startActivity(i);
				  		}  
				  	}
			 
			 class ViewHolder { 
				 	WebView wv;					   
					TextView du;
					TextView in;
					TextView pf;
					TextView pn;
					} 
			 } 
}
