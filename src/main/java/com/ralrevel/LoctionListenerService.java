/*
 * Android service that fetches one location fix and saves it. On creation it asks the
 * LocationManager for updates from both the network and GPS providers. The first fix from either
 * provider is written as strings under keys "lat" and "long" in a private SharedPreferences file.
 * Both listeners are then removed and the service stops. The two listeners share the lm manager
 * and the coordinate fields, so lm must be set in registerToLocationUpdates before any callback
 * arrives.
 */
package com.ralrevel;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LoctionListenerService extends Service {
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	NotificationManager mNotManager;
	CharSequence contentTitle = "Notification Details...";
	CharSequence contentText = "Your Location has been Updated";
	LocationManager lm;
	SharedPreferences myprefs;
	String lat_from_listener;
	String lag_from_listener;

	@Override
	public void onCreate() {
		registerToLocationUpdates();
	}

	public void registerToLocationUpdates() {
		mNotManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		lm = (LocationManager) this.getSystemService(LOCATION_SERVICE);

		// Zero minimum time and distance delivers every fix the provider produces, and whichever
		// provider reports first supplies the stored location.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
				networkLocationListener);
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				gpsLocationListener);
	}

	LocationListener gpsLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (location != null) {
				lat_from_listener = String.valueOf(location
						.getLatitude());
				lag_from_listener = String.valueOf(location
						.getLongitude());
				if (lat_from_listener.length() != 0
						&& lag_from_listener.length() != 0) {
					SharedPreferences settings = getSharedPreferences(
							"twitprefsbangaluru", MODE_PRIVATE);
					// Getting a SharedPreferences editor
					SharedPreferences.Editor edit = settings.edit();
					edit.putString("lat", lat_from_listener);
					edit.putString("long",
							lag_from_listener);
					// commit writes synchronously, so the coordinates are stored before the
					// service is stopped below.
					edit.commit();
					lm.removeUpdates(this);
					// Both listeners are removed so a later fix from the other provider cannot
					// overwrite the saved values after the service stops.
					lm.removeUpdates(gpsLocationListener);
					lm.removeUpdates(networkLocationListener);
					stopSelf();
				}
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	LocationListener networkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (location != null) {
				lat_from_listener = String.valueOf(location
						.getLatitude());
				lag_from_listener = String.valueOf(location
						.getLongitude());
				if (lat_from_listener.length() != 0
						&& lag_from_listener.length() != 0) {
					SharedPreferences settings = getSharedPreferences(
							"twitprefsbangaluru", MODE_PRIVATE);
					// Getting a SharedPreferences editor
					SharedPreferences.Editor edit = settings.edit();
					edit.putString("lat", lat_from_listener);
					edit.putString("long",
							lag_from_listener);
					// Same save-and-stop sequence as the GPS listener, so readers of the
					// preferences get identical keys whichever provider answered.
					edit.commit();
					lm.removeUpdates(this);
					lm.removeUpdates(gpsLocationListener);
					lm.removeUpdates(networkLocationListener);
					stopSelf();
				}
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void log(String caller) {
		// Logging happens only when the debug flag is on.
		if (Utils.DEBUG_MODE) {
			Log.v("SplashActivity", caller);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters again in case the service is destroyed before any fix arrived.
		if (lm != null) {
			lm.removeUpdates(gpsLocationListener);
			lm.removeUpdates(networkLocationListener);
		}
		stopSelf();
	}

}
