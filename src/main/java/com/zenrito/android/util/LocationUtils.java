/*
 * Formats the straight-line distance between two locations as a kilometre string.
 */
package com.zenrito.android.util;

import android.location.Location;

import java.text.DecimalFormat;

public class LocationUtils {

    public static String getDistance(Location here, Location salon){

        if(here != null && salon != null) {
            return formatDist(here.distanceTo(salon));
        }else{
            // A missing location on either side is shown as "0 km".
            return formatDist(0);
        }
    }

    public static String formatDist(float meters) {
        // Below 100 km one decimal is kept, so 1234 m gives "1.2 km"; from 100 km up only whole km
        // are shown, so 150000 m gives "150 km".
        return meters < 100*1000.0f
                ? new DecimalFormat("#.#").format(meters / 1000.f) + " km"
                : (int)(meters / 1000.f) + " km";
    }
}
