package com.zenrito.android.models;

/**
 * One bookable start time ("HH:mm") of a day and whether it is still free.
 */
public class TimeSlot {
    String time;
    boolean available;

    public TimeSlot() {
    }

    public String getTime() {
        return time;
    }

    public boolean isAvailable() {
        return available;
    }
}
