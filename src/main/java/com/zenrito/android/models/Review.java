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

    public Review(long id, String name, String date, String description, double score) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.description = description;
        this.score = score;
    }

    public long getId() {
        return id;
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
