/*
 * Stand-in for AppsFlyer's old static API (attribution, an ad service; the served versions lack
 * these statics). It sends nothing.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    public static void setAppsFlyerKey(String key) {
    }

    public static void sendTracking(Context context) {
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public static void setCurrencyCode(String currencyCode) {
    }
}
