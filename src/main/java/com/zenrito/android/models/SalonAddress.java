/*
 * Postal address model for Parceler, with package-private fields that the address parcelling
 * classes and package helper access directly. Besides getters it can render itself as one line of
 * text.
 */
package com.zenrito.android.models;

import org.parceler.Parcel;

@Parcel
public class SalonAddress {

    String street;
    int housenumber;
    String housenumberSuffix;
    String zipcode;
    String city;

    public SalonAddress() {}

    public SalonAddress(String street, int housenumber, String housenumberSuffix, String zipcode, String city) {
        this.street = street;
        this.housenumber = housenumber;
        this.housenumberSuffix = housenumberSuffix;
        this.zipcode = zipcode;
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public int getHouseNumber() {
        return housenumber;
    }

    public String getHouseNumberSuffix() {
        return housenumberSuffix;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }

    /**
     * Joins street, number, optional suffix and optional city; "Main", 12, "a", "Rome" gives "Main
     * 12 a, Rome". A null or empty suffix or city is skipped with its separator, but a null street
     * is appended as the text "null".
     */
    public CharSequence formatSingleLine() {
        StringBuffer b = new StringBuffer();

        b.append(getStreet()).append(" ");

        b.append(getHouseNumber());

        String numberSuffix = getHouseNumberSuffix();
        if (numberSuffix != null && numberSuffix.length() > 0) {
            b.append(" ").append(getHouseNumberSuffix());
        }

        String city = getCity();
        if (city != null && city.length() > 0) {
            b.append(", ");
            b.append(city);
        }

        return b.toString();
    }
}
