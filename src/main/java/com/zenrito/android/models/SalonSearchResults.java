/*
 * Holds one result set of a salon search: a count and the list of salons, which Gson reads from
 * the JSON key data and the @Parcel annotation lets Parceler wrap.
 */
package com.zenrito.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SalonSearchResults {

    int amount;
    @SerializedName("data")
    List<Salon> salons;

    public SalonSearchResults() {}

    public SalonSearchResults(final int amount, final List<Salon> salons) {
        this.amount = amount;
        this.salons = salons;
    }

    public int getAmount() {
        return amount;
    }

    public List<Salon> getSalons() {
        return salons;
    }
}
