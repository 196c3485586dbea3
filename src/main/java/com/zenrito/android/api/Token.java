/*
 * Holds an API token and its expiry, and persists both in private SharedPreferences. The Context
 * constructor reloads them in a later session, and isExpired tells whether the token can still be
 * used.
 */
package com.zenrito.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.parceler.Transient;

/**
 * Token object, used in API requests and auth
 */
public class Token {
    @Transient
    private static final String TAG = "ApiToken";
    String status;
    Date expiresAt;
    String token;
    boolean reset;

    public Token(){

    }

    public Token(String status, String token, Date expiresAt, boolean reset) {
        this.status = status;
        this.token = token;
        this.expiresAt = expiresAt;
        this.reset = reset;
    }

    /**
     * Loads only the token and expiry, leaving status and reset at their defaults. With nothing
     * saved, the expiry is epoch 0 and the token is null, so isExpired returns true.
     */
    public Token(Context context) {
        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        expiresAt = new Date(settings.getLong("expires", 0));
        token = settings.getString("token", null);
    }

    public String toString() {
        return token;
    }

    public boolean isExpired() {
        // A token with no expiry counts as expired.
        return (this.expiresAt == null || this.expiresAt.before(new Date()));
    }

    public void save(Context context) {
        SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // expiresAt must be set before saving; commit writes synchronously.
        editor.putLong("expires", this.expiresAt.getTime());
        editor.putString("token", this.token);
        editor.commit();
    }

    public String getToken(){
        return token;
    }
}
