package com.zenrito.android.api.models;

/**
 * Reply to a login: "success", or "error" with the server's cause.
 */
public class UserLoginCallbackParameters {
    String status;
    String cause;

    public UserLoginCallbackParameters() {
    }

    public UserLoginCallbackParameters(String status, String cause) {
        this.status = status;
        this.cause = cause;
    }

    public String getStatus() {
        return status;
    }
}
