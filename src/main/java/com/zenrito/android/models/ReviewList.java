/*
 * Holds aggregate review figures (a count, a total, price-quality, ambience, service and come-back
 * percentage scores) together with the list of individual reviews. The Parceler @Parcel annotation
 * marks it for parcelling, and its package-private fields let the same-package wrapper fill them
 * directly. The no-argument constructor serves that rebuild, and the other constructor sets all
 * seven fields at once.
 */
package com.zenrito.android.models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ReviewList {
    int count;
    float total;
    float priceQuality;
    float ambience;
    float service;
    float comeBackPercentage;

    List<Review> reviews;

    public ReviewList() {

    }

    public ReviewList(int count, float total, float priceQuality, float ambience, float service, float comeBackPercentage,
                      List<Review> reviews) {
        this.count = count;
        this.total = total;
        this.priceQuality = priceQuality;
        this.ambience = ambience;
        this.service = service;
        this.comeBackPercentage = comeBackPercentage;
        this.reviews = reviews;
    }

    public int getCount() {
        return count;
    }

    public float getTotal() {
        return total;
    }

    public float getPriceQuality() {
        return priceQuality;
    }

    public float getAmbience() {
        return ambience;
    }

    public float getService() {
        return service;
    }

    public float getComeBackPercentage() {
        return comeBackPercentage;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
