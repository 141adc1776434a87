/*
 * Reads the telephony device identifier through this Activity's base context, prints it to
 * standard output and returns it.
 */
package com.ralrevel;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class GettingDeviceId extends Activity{
	public String GetDeviceId() 

	{
	    TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	    String deviceId = tm.getDeviceId();
	    System.out.println(tm.getDeviceId());
	 return deviceId;
	 
	}
}
