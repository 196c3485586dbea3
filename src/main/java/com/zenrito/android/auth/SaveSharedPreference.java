package com.zenrito.android.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the logged-in account in the app-wide default preferences, the same file that holds the
 * country code.
 */
public class SaveSharedPreference {
    static final String PREF_USER_EMAIL = "email";
    static final String PREF_USER_PASSWORD = "password";
    static final String PREF_USER_FACEBOOK_ID = "facebookId";

    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setAccount(Context ctx, String email, String password) {
        getSharedPreferences(ctx).edit()
                .putString(PREF_USER_EMAIL, email)
                .putString(PREF_USER_PASSWORD, password)
                .commit();
    }

    /**
     * A Facebook account is saved without a password.
     */
    public static void setAccountFacebook(Context ctx, String email, String facebookId) {
        getSharedPreferences(ctx).edit()
                .putString(PREF_USER_EMAIL, email)
                .putString(PREF_USER_PASSWORD, "")
                .putString(PREF_USER_FACEBOOK_ID, facebookId)
                .commit();
    }

    public static String getUserEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_USER_EMAIL, "");
    }

    public static String getUserPassword(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_USER_PASSWORD, "");
    }

    /**
     * Clears the whole default preferences file, the country code included.
     */
    public static void clearUser(Context ctx) {
        getSharedPreferences(ctx).edit().clear().commit();
    }
}
