package com.zenrito.android.api.models;

/**
 * Request body for logging in with e-mail and password.
 */
public class UserLoginParameters {
    String email;
    String password;

    public UserLoginParameters(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
