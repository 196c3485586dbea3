package com.zenrito.android.api.models;

import org.parceler.Parcel;

/**
 * Parceler model for a geographic position; either coordinate may be null.
 */
@Parcel
public class CityLocation {
    Double lat;
    Double lon;

    public CityLocation() {
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
