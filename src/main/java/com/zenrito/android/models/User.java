/*
 * Holds a user's id, e-mail, names, phone, Facebook id and avatar address. The class sets no
 * fields itself, so any value left unassigned stays 0 for the id and null for the strings.
 */
package com.zenrito.android.models;

/**
 * The logged-in user as the server returns it.
 */
public class User {
    long id;
    String email;
    String firstname;
    String lastname;
    String phone;
    String facebookId;
    String avatarUrl;

    public User() {
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhone() {
        return phone;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
