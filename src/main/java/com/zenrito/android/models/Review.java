package com.zenrito.android.models;

import org.parceler.Parcel;

/**
 * Parceler model for one review; the date is kept as the server's string.
 */
@Parcel
public class Review {
    long id;
    String name;
    String date;
    String description;
    double score;

    public Review() {
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public double getScore() {
        return score;
    }
}
