/*
 * Handles the reply to an FBRequest by reading the publish_stream value from the first object of a
 * JSON array result, while failures go straight to the base delegate.
 */
package com.ralrevel;

import android.util.Log;

import com.codecarpet.fbconnect.FBRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBHasPermissionRD extends FBRequest.FBRequestDelegate {

    private String TAG;
    
    protected void request_didFailWithError(FBRequest req, Throwable error)
    {
        super.request_didFailWithError(req, error);
    }
    
    public void request_didLoad(FBRequest request, Object result)
    {
        Log.v(TAG, "publish_stream");
        if (result instanceof JSONArray)
        {
            JSONArray array = (JSONArray) result;
            try
            {
                // Results that are not a JSONArray are ignored; an empty array or a missing key
                // raises JSONException, which is only printed.
                JSONObject object = array.getJSONObject(0);

                int permission = object.getInt("publish_stream");
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
