/*
 * Holds one order: its identifiers, status and payment strings, price and discount amounts,
 * booking times as strings, and the related bookings, salon and order lines. The @Parcel
 * annotation and the package-private fields let Order$$Parcelable and Order$$PackageHelper read
 * and assign fields directly. The Parcel reader relies on the no-argument constructor to start
 * from an empty Order before filling in each field.
 */
package com.zenrito.android.models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Order {
    long id;
    String number;
    String type;
    String status;
    double discount;
    String couponCode;
    String paymentStatus;
    String paymentMethod;
    double price;
    String bookingStartDateTime;
    String bookingEndDateTime;
    String createdAt;
    List<Bookings> bookings;
    Salon salon;
    List<OrderLines> orderLines;


    /**
     * Leaves every field at its default: null for the references, 0 for id, and 0.0 for price and
     * discount.
     */
    public Order() {
    }

    /**
     * Stores each argument as given. The lists and the Salon are kept by reference, so the
     * caller's later changes to them show through the getters.
     */
    public Order(long id, String number, String type, String status, double discount, String couponCode, String paymentStatus,
                 String paymentMethod, double price, String bookingStartDateTime, String bookingEndDateTime, String createdAt,
                 List<Bookings> bookings, Salon salon, List<OrderLines> orderLines) {
        this.id = id;
        this.number = number;
        this.type = type;
        this.status = status;
        this.discount = discount;
        this.couponCode = couponCode;
        this.paymentStatus = paymentStatus;
        this.paymentMethod = paymentMethod;
        this.price = price;
        this.bookingStartDateTime = bookingStartDateTime;
        this.bookingEndDateTime = bookingEndDateTime;
        this.createdAt = createdAt;
        this.bookings = bookings;
        this.salon = salon;
        this.orderLines = orderLines;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public double getDiscount() {
        return discount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public double getPrice() {
        return price;
    }

    public String getBookingStartDateTime() {
        return bookingStartDateTime;
    }

    public String getBookingEndDateTime() {
        return bookingEndDateTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The getter returns the stored list itself, not a copy, so changes made through it alter this
     * Order.
     */
    public List<Bookings> getBookings() {
        return bookings;
    }

    public Salon getSalon() {
        return salon;
    }

    public List<OrderLines> getOrderLines() {
        return orderLines;
    }


}
