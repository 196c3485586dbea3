/*
 * Holds a plain booking record marked with Parceler's @Parcel, so Bookings$$Parcelable and its
 * package helper can read and write the package-private fields directly. Other code reads it only
 * through the getters, and it is filled either by the full constructor or by field access within
 * the package.
 */
package com.zenrito.android.models;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Bookings {

    long id;
    String day;
    String startTime;
    String endTime;
    Product product;
    boolean isMainProduct;
    long practitioner;

    @Transient
    public final static String KEY_BOOKING = "booking";


    public Bookings() {

    }

    /**
     * The product argument comes last here even though the field is declared before isMainProduct,
     * so callers must follow this parameter order.
     */
    public Bookings(long id, String day, String startTime, String endTime, boolean isMainProduct, long practitioner, Product product) {
        this.id = id;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
        this.product = product;
        this.isMainProduct = isMainProduct;
        this.practitioner = practitioner;

    }

    public long getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isMainProduct() {
        return isMainProduct;
    }

    public long getPractitioner() {
        return practitioner;
    }


}
