package com.zenrito.android.api.models;

/**
 * Request body carrying a Facebook access token for login.
 */
public class FacebookToken {
    String token;

    public FacebookToken(String token) {
        this.token = token;
    }
}
