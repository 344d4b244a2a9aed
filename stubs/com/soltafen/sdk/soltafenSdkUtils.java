// Stand-in for the mediation SDK (the host): its utilities.
package com.soltafen.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class soltafenSdkUtils
{
    public static boolean isValidString(final String string)
    {
        return !TextUtils.isEmpty( string );
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(final Runnable runnable)
    {
        if ( Looper.myLooper() == Looper.getMainLooper() ) {
            runnable.run();
        } else {
            new Handler( Looper.getMainLooper() ).post( runnable );
        }
    }
}
