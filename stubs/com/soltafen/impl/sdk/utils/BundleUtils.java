// Stand-in for the mediation SDK (the host): its Bundle utilities.
package com.soltafen.impl.sdk.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtils
{
    public static JSONObject toJSONObject(final Bundle bundle) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        for ( String key : bundle.keySet() ) {
            jsonObject.put( key, JSONObject.wrap( bundle.get( key ) ) );
        }
        return jsonObject;
    }
}
