package com.zenrito.android.models;

/**
 * One bookable start time ("HH:mm") of a day and whether it is still free.
 */
public class TimeSlot {
    String time;
    boolean available;

    public TimeSlot() {
    }

    public TimeSlot(String time, boolean available) {
        this.time = time;
        this.available = available;
    }

    public String getTime() {
        return time;
    }

    public boolean isAvailable() {
        return available;
    }
}
