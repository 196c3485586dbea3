/*
 * Static pass-throughs that read and write a SalonLocation's lat and lon fields directly. A null
 * instance throws NullPointerException.
 */
package com.zenrito.android.api.models;

/**
 * Static getters and setters for SalonLocation's package-private fields (FG get, FS set).
 */
public class SalonLocation$$PackageHelper {

    public static Double accessSalonLocation$FG$lat(SalonLocation instance) {
        return instance.lat;
    }

    public static Double accessSalonLocation$FG$lon(SalonLocation instance) {
        return instance.lon;
    }

    /**
     * The value is stored as given, null included.
     */
    public static void accessSalonLocation$FS$lat(SalonLocation instance, Double value) {
        instance.lat = value;
    }

    public static void accessSalonLocation$FS$lon(SalonLocation instance, Double value) {
        instance.lon = value;
    }
}
