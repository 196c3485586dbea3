package com.zenrito.android.models;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A chosen search day; the month is 0-based as in java.util.Calendar.
 */
public class Date implements Serializable {
    private final int day;
    private final int month;
    private final int year;

    public Date(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Midnight of the day in the device's time zone.
     */
    public long getDateInMillisecods() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public String getDateStringFormat() {
        return new SimpleDateFormat("EEEE d MMMM yyyy").format(new java.util.Date(getDateInMillisecods()));
    }
}
