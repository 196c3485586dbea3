/*
 * Holds a city record that Gson fills from JSON and Parceler carries through City$$Parcelable: a
 * name, a popular flag and an optional CityLocation.
 */
package com.zenrito.android.models;

import com.google.gson.annotations.SerializedName;
import com.zenrito.android.api.models.CityLocation;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class City {

    /**
     * The JSON key "city" fills name.
     */
    @SerializedName("city")
    String name;
    boolean popular;
    CityLocation location;

    @Transient
    public final static String KEY_CITY = "city";

    public City() {
    }

    public City(String name, CityLocation location, boolean popular) {
        this.name = name;
        this.location = location;
        this.popular = popular;
    }

    public String getName() {
        return name;
    }

    public boolean getPopular() {
        return popular;
    }

    public CityLocation getLocation() {
        return location;
    }
}
