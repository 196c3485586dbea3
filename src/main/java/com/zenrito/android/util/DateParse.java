package com.zenrito.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats dates for the screens, and builds the booking start in the API's date format.
 */
public class DateParse {
    private static final String API_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private Date date;

    public DateParse() {
        this(new Date());
    }

    public DateParse(Date date) {
        this.date = date;
    }

    /**
     * Reads a date in the API's format; an unreadable one leaves the current time.
     */
    public DateParse(String apiDate) {
        this();
        try {
            date = new SimpleDateFormat(API_FORMAT).parse(apiDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getReviewsDateFormat() {
        return new SimpleDateFormat("dd-MM-yyyy").format(date);
    }

    public String getTimeSlotsDateFormat() {
        return new SimpleDateFormat("EEEE d MMMM").format(date);
    }

    public String getCheckOutDateFormat() {
        return new SimpleDateFormat("EEEE d MMMM yyyy").format(date);
    }

    /**
     * The day of dateMillis at the "HH:mm" time, e.g. 2026-12-21T10:30:00+0100.
     */
    public String getCheckOutDateString(long dateMillis, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        String[] hourMinute = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat(API_FORMAT).format(calendar.getTime());
    }
}
