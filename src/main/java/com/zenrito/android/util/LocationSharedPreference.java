/*
 * Stores the user's country code as a single string in the app's default shared preferences.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LocationSharedPreference {

    static final String PREF_USER_COUNTRY_CODE = "code";

    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setPrefUserCountryCode(Context ctx, String countryCode) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_USER_COUNTRY_CODE, countryCode);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static String getPrefUserCountryCode(Context ctx) {

        // Returns an empty string when no code has been saved.
        return getSharedPreferences(ctx).getString(PREF_USER_COUNTRY_CODE, "");
    }


    public static void clearUserCountryCode(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // Removes every key in the default preferences file, not only the country code.
        editor.clear();
        editor.commit();
    }


}
