package com.zenrito.android.models;

import org.parceler.Parcel;

/**
 * Parceler model for a salon's average score and the number of reviews behind it.
 */
@Parcel
public class Ranking {
    double average;
    int count;

    public Ranking() {
    }

    public double getAverage() {
        return average;
    }
}
