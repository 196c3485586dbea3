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

    public Ranking(double average, int count) {
        this.average = average;
        this.count = count;
    }

    public double getAverage() {
        return average;
    }

    public int getCount() {
        return count;
    }
}
