/*
 * Logs the name from the first object of a JSON array result when an FBRequest loads, or the error
 * text when it fails.
 */
package com.ralrevel;

import android.util.Log;

import com.codecarpet.fbconnect.FBRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBRequestDelegateImpl extends FBRequest.FBRequestDelegate
{
    private String TAG;
    public void request_didLoad(FBRequest request, Object result)
    {
        // Stays null, so the log reads "Logged in as null", when the result is not a JSONArray or
        // its first object or name field is missing.
        String name = null;
        if (result instanceof JSONArray)
        {
            JSONArray array = (JSONArray) result;
            try
            {
                JSONObject object = array.getJSONObject(0);
                name = object.getString("name");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        Log.v(TAG, "Logged in as " + name);
    }
    
    public void request_didFailWithError(FBRequest request, Throwable error)
    {
        Log.v(TAG, error.toString());
    }
}
