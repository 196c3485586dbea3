/*
 * Stand-in for Google Play services (not served here with these members): this stand-in is always
 * present, so the check reports SUCCESS.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
