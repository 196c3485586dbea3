/*
 * Turns a duration in minutes into a short label built from localized hour and minute unit
 * strings.
 */
package com.zenrito.android.util;

import android.content.Context;

import com.zenrito.android.R;

public class HoursUtils {

    public static String getHour(int durationMinutes, Context context){
        String ret;
        if (durationMinutes > 59 ) {
            int hours = durationMinutes / 60; //since both are ints, you get an int
            int minutes = durationMinutes % 60;
            // For example, 135 gives 2 hours and 15 minutes, so it takes this branch. 60 gives "1
            // " plus the singular hour unit, and 120 gives "2 " plus the plural unit. Labels that
            // include minutes put no space between numbers and units.
            if ( hours > 1 && minutes > 0) {
                ret = hours + context.getResources().getString(R.string.util_hours) + " " + minutes + context.getResources().getString(R.string.util_minutes);
            }else if(hours == 1 && minutes > 0){
                ret = hours + context.getResources().getString(R.string.util_hour) + " " + minutes + context.getResources().getString(R.string.util_minutes);
            }else if(hours == 1 && minutes  == 0){
                ret = hours+ " " + context.getResources().getString(R.string.util_hour);
            }else {
                ret = hours + " " + context.getResources().getString(R.string.util_hours);
            }

        }else{
            // Anything under 60, including zero or negative values, is shown in minutes only.
            ret = durationMinutes + context.getResources().getString(R.string.util_minutes);
        }

        return ret;
    }

}
