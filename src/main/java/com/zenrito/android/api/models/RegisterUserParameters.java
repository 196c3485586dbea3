/*
 * Wraps a single email address, set once in the constructor and read back.
 */
package com.zenrito.android.api.models;

public class RegisterUserParameters {
    String email;
  

    public RegisterUserParameters(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

}
