package com.zenrito.android.api.models;

/**
 * Static getters and setters for CityLocation's package-private fields (FG get, FS set).
 */
public class CityLocation$$PackageHelper {

    public static Double accessCityLocation$FG$lat(CityLocation instance) {
        return instance.lat;
    }

    public static Double accessCityLocation$FG$lon(CityLocation instance) {
        return instance.lon;
    }

    public static void accessCityLocation$FS$lat(CityLocation instance, Double value) {
        instance.lat = value;
    }

    public static void accessCityLocation$FS$lon(CityLocation instance, Double value) {
        instance.lon = value;
    }
}
