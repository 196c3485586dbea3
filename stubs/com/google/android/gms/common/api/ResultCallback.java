/*
 * Stand-in for Google Play services (not served here with these members): receives a pending result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
