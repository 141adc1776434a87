/*
 * Shows one stop's details: a list of rows fetched for its id, and a map centered on its location
 * with a single marker and the device's location overlay. onCreate reads the lat, lon, name and id
 * extras sent by NearByStopList, starts LoadListAsyncTask on a URL built from the id, and sets up
 * the map. The task shows a progress dialog and parses "intersection_stop" and "sequence_id"
 * fields into mylist in the background. On success it hands the list to fillList, which binds
 * MyAdapter to the list view. SitesOverlay reads the stored coordinates and name, so those fields
 * must be set before it is constructed.
 */
package com.ralrevel.transit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.OverlayItem;
import com.ralrevel.Index;
import com.ralrevel.R;
import com.ralrevel.Utils;
import com.ralrevel.generalParser.ParserWithLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StopDetail_homelist_transit extends MapActivity{
	
	private MyLocationOverlay me = null;
	private SitesOverlay sites=null;
	private MapView map=null;
	private ListView listview;
	private Object[] route_col;
	private int  start;
	private ProgressDialog pd;
	private MyAdapter adap = null;
	LayoutInflater mInflater = null;
	private AsyncTask<String, Void, Boolean> backGroundTask;
	ArrayList<HashMap<String, String>> list =new ArrayList<HashMap<String, String>>() ;
	private ArrayList<HashMap<String, String>> mylist=new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> elements;
	String lat_tran,lon_tran,placename_tran;
	String rbg[];

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transit_stop_detail);
		
		TextView hometv=(TextView)findViewById(R.id.listheader);
        hometv.setText("Stop Details");  
        
        listview=(ListView)findViewById(R.id.listv);
        
        // The extras arrive as strings; latitude and longitude are parsed with Double.valueOf
        // later, when centering the map and placing the marker.
        lat_tran=getIntent().getStringExtra("lat");
		lon_tran=getIntent().getStringExtra("lon");
		placename_tran=getIntent().getStringExtra("name");
		String tran_id=getIntent().getStringExtra("id");
		Log.v("LAT",lat_tran);
		Log.v("LAT",lon_tran);
		Log.v("LAT",placename_tran);
		Log.v("LAT",tran_id);
		((TextView)findViewById(R.id.sublistheader)).setText(placename_tran);
		
    	String url=Utils.TRANSIT_STOP_DETAIL+"stop_id="+tran_id;
		System.out.println("Inner Url"+url);
		// Started before the map is set up; the load runs on its own thread, and its result
		// reaches the list view only through onPostExecute.
		backGroundTask=new LoadListAsyncTask().execute(url); 
		
		 map=(MapView)findViewById(R.id.mapView);
	    
		 // Zoom level 17 is the starting value; the built-in controls let the user change it.
		 map.getController().setCenter(getPoint(Double.valueOf(lat_tran),Double.valueOf(lon_tran)));
		 map.getController().setZoom(17);
		 map.setBuiltInZoomControls(true);

		 // Created here rather than in a field initializer because its constructor reads lat_tran,
		 // lon_tran and placename_tran, which are set just above.
		 sites=new SitesOverlay();
		 map.getOverlays().add(sites);

		 // Draws the device's position; its compass is turned on in onResume and off in onPause,
		 // so it runs only while the activity is in front.
		 me = new MyLocationOverlay(this, map);
		 map.getOverlays().add(me);

		 
		 findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent i = new Intent(StopDetail_homelist_transit.this,Index.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			});
	}
	
		
	/**
	 * MapActivity requires this; false reports that no route is shown on the map.
	 */
	protected boolean isRouteDisplayed() {
		return(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		me.enableCompass();
	}
	@Override
	public void onPause() {
		super.onPause();
		me.disableCompass();
	}
	/**
	 * S toggles satellite view, Z shows the zoom controls and H is consumed; all other keys go to
	 * the default handling, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		
		if (keyCode == KeyEvent.KEYCODE_S) {
			map.setSatellite(!map.isSatellite());
		}
		else if (keyCode == KeyEvent.KEYCODE_Z) {
			map.displayZoomControls(true);
		}
		else if (keyCode == KeyEvent.KEYCODE_H) { // consumed without action
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		
		return(handled);
		}
	
	/**
	 * Map item that carries its own drawable; getMarker applies the requested state bits to that
	 * drawable before returning it, so each item draws with the marker it was built with.
	 */
	class CustomItem extends OverlayItem {
		Drawable marker=null;
		
		CustomItem(GeoPoint pt, String name, String snippet, Drawable marker) {
		super(pt, name, snippet);
		this.marker=marker;
		}
		
		public Drawable getMarker(int stateBitset) {
		Drawable result=marker;
		setState(result, stateBitset);
		return(result);
		}
	}
	
	
	/**
	 * GeoPoint takes integer microdegrees, so each coordinate is scaled by one million and
	 * truncated. Example: 12.5 becomes 12500000.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return(new GeoPoint((int)(lat*1000000.0), (int)(lon*1000000.0)));
	}
	
/**
 * Shows a toast for an empty list; otherwise binds a new adapter over the whole list, replacing
 * any earlier one.
 */
public void fillList(ArrayList<HashMap<String, String>> newlist)
{
	
	if(newlist!=null && newlist.size()==0)
	{
		Toast.makeText(getApplicationContext(),R.string.newNoFeed,Toast.LENGTH_SHORT).show();
	}
	else
	{
	System.out.println(newlist.toString());
	adap = new MyAdapter(this, newlist);
	listview.setAdapter(adap);
	}
	
	}
protected void onDestroy()
{
	super.onDestroy();
	// Cancels a load that is still running and dismisses its dialog so neither outlives the
	// activity.
	if(backGroundTask!=null && backGroundTask.getStatus()==AsyncTask.Status.RUNNING)
		backGroundTask.cancel(true);
	if(pd!=null)
		pd.dismiss();
	
	System.gc();
}
@Override
public void onStart()
{
	super.onStart();
	// Without a data connection, dialog 0 is shown and its OK button closes this screen.
	if(!Utils.isDataConnected(this))
		showDialog(0);
}
/**
 * Only id 0 produces a dialog; any other id returns null.
 */
protected Dialog onCreateDialog(int id) {
    Dialog result = null;
    switch(id) {
    case 0:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle("No Connection");
        builder.setIcon(R.drawable.alert_dialog_icon);
        builder.setMessage(R.string.toast_msg_for_no_net_connection)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                    	StopDetail_homelist_transit.this.finish(); 
                   }
               })
              ;
        result = builder.create();
    default:;
    }
    return result;
}
class LoadListAsyncTask extends AsyncTask<String, Void, Boolean>
{
	protected void onPreExecute()
	{
		pd=null;
		pd=new ProgressDialog(StopDetail_homelist_transit.this);
		pd.setTitle("Please Wait ...");
		pd.setMessage("Loading..");
		pd.setIndeterminate(true);
		pd.show();
	}
	protected Boolean doInBackground(String... params) 
	{
		if(mylist!=null)
			start=mylist.size();
	    else
	    	start=0;
		boolean status;
		try
		{
	     // Keys read from each "item" element; the adapter shows "intersection_stop" as each row's
	     // text.
	     String parserMain[]={"intersection_stop","sequence_id"};
	     ParserWithLoadMore cp=new ParserWithLoadMore(parserMain,"item",mylist);
		 cp.createFeed(params[0]);
		 mylist=cp.getParseResult();
		 status=true;
		}
		catch(Exception e)
		{
			status=false;
		}
		
      return status;
	}
	protected void onPostExecute(Boolean result)
	{
		if(pd!=null)
		pd.dismiss();
		   
		if(result)
		{
            fillList(mylist);
       	}
	}
	
}
private class MyAdapter extends BaseAdapter
{
	ArrayList<HashMap<String, String>> elements;
	Context ctx;
	public MyAdapter(Context context,ArrayList<HashMap<String, String>> mylist_value)
	{
		elements=mylist_value;
		ctx=context;
	    // Sets the activity's shared inflater, which getView uses for new rows.
	    mInflater=LayoutInflater.from(ctx);

	}
	public boolean isEnabled(int index)
	{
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
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// New rows are inflated only when no recycled view is passed; the holder kept in the tag
		// supplies the button and text view on reuse.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.smaller_height_row_transit, null);
			holder = new ViewHolder();
			holder.bt_one=(Button)convertView.findViewById(R.id.colourbtone);
		    holder.route_name=(TextView)convertView.findViewById(R.id.tone);
		    convertView.setTag(holder);

		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.route_name.setText(elements.get(position).get("intersection_stop"));
		String color_code=elements.get(position).get("sequence_id");
		String color[]=color_code.split(",");
		
		return convertView;
	}
	
	 private class OnItemOneClickListener implements View.OnClickListener
	 {
		private String route; 
		
		OnItemOneClickListener(String route_id) 
		{
			 route = route_id;
		}

		public void onClick(View arg0) {
			
		}
	  }
		class ViewHolder {
			Button bt_one;
			TextView route_name;
			
		}
		
		
	}
/**
 * Overlay holding the single stop marker; tapping it shows the stop name as a toast.
 */
private class SitesOverlay extends ItemizedOverlay<CustomItem> 
{
	private List<CustomItem> items=new ArrayList<CustomItem>();
	
	public SitesOverlay() {
	// Passing null gives no default marker, so each item supplies its own through
	// CustomItem.getMarker.
	super(null);
	items.add(new CustomItem(getPoint(Double.valueOf(lat_tran),Double.valueOf(lon_tran)), " ", placename_tran,getMarker(R.drawable.marker)));
	// ItemizedOverlay needs populate() after the items are added, so that it reads them through
	// size() and createItem() before drawing.
	populate();
	}
	
	@Override
	protected CustomItem createItem(int i) {
	return(items.get(i));
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	super.draw(canvas, mapView, shadow);
	}

	@Override
	protected boolean onTap(int i) {
	Toast.makeText(StopDetail_homelist_transit.this,items.get(i).getSnippet(),                                
	Toast.LENGTH_SHORT).show();
	return(true);
	}

	@Override
	public int size() {
	return(items.size());
	}
	
	/**
	 * Sets the drawable's bounds to its intrinsic size, then boundCenterBottom shifts them so the
	 * bottom center of the image sits on the map point.
	 */
	private Drawable getMarker(int resource) {
		Drawable marker=getResources().getDrawable(resource);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		boundCenterBottom(marker);
		
		return(marker);
		}
	}

}
