/*
 * Stand-in for Google Play services (not served here with these members): the result code of a
 * connection attempt. Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
