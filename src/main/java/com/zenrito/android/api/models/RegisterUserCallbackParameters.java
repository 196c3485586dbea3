package com.zenrito.android.api.models;

/**
 * Reply to a registration: its status and the message to show the user.
 */
public class RegisterUserCallbackParameters {
    String status;
    String message;

    public RegisterUserCallbackParameters() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
