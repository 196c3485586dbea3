/*
 * Request body for the token endpoint, serialized by Gson as its deviceId and previousToken
 * fields.
 */
package com.zenrito.android.api;

/**
 * Auth request for getting a token
 */
public class TokenRequest {
    String deviceId;
    String previousToken;

    public TokenRequest() {

    }

    public TokenRequest(String deviceId, String previousToken) {
        this.deviceId = deviceId;
        this.previousToken = previousToken;
    }
}
