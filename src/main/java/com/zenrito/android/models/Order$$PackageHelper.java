/*
 * Gives static, per-field read and write access to an Order's package-private fields, taking the
 * Order instance as the first argument. Each getter returns the field exactly as stored, and each
 * setter assigns its argument directly, with no checks or copying. Callers therefore share any
 * list or Salon object they pass in or get back. The calls are independent of one another and need
 * no particular order. Every one of them dereferences the instance, so a null Order throws
 * NullPointerException.
 */
package com.zenrito.android.models;

import java.util.List;

public class Order$$PackageHelper {

    /**
     * Getters hand back the raw field value, so a null type, list or Salon comes back as null
     * rather than as a default.
     */
    public static String accessOrder$FG$type(Order instance) {
        return instance.type;
    }

    public static List<Bookings> accessOrder$FG$bookings(Order instance) {
        return instance.bookings;
    }

    public static String accessOrder$FG$status(Order instance) {
        return instance.status;
    }

    /**
     * The primitive double fields read 0.0 on an Order built with the no-arg constructor and never
     * assigned.
     */
    public static double accessOrder$FG$discount(Order instance) {
        return instance.discount;
    }

    public static String accessOrder$FG$bookingStartDateTime(Order instance) {
        return instance.bookingStartDateTime;
    }

    public static String accessOrder$FG$paymentStatus(Order instance) {
        return instance.paymentStatus;
    }

    public static String accessOrder$FG$paymentMethod(Order instance) {
        return instance.paymentMethod;
    }

    public static String accessOrder$FG$couponCode(Order instance) {
        return instance.couponCode;
    }

    public static List<OrderLines> accessOrder$FG$orderLines(Order instance) {
        return instance.orderLines;
    }

    public static String accessOrder$FG$number(Order instance) {
        return instance.number;
    }

    public static double accessOrder$FG$price(Order instance) {
        return instance.price;
    }

    public static String accessOrder$FG$bookingEndDateTime(Order instance) {
        return instance.bookingEndDateTime;
    }

    public static Salon accessOrder$FG$salon(Order instance) {
        return instance.salon;
    }

    public static String accessOrder$FG$createdAt(Order instance) {
        return instance.createdAt;
    }

    public static long accessOrder$FG$id(Order instance) {
        return instance.id;
    }

    public static void accessOrder$FS$type(Order instance, String p) {
        instance.type = p;
    }

    /**
     * The parameter is a raw List, so the element type is not checked here. The list is stored by
     * reference, and later changes made to it show through the Order.
     */
    public static void accessOrder$FS$bookings(Order instance, List p) {
        instance.bookings = p;
    }

    public static void accessOrder$FS$status(Order instance, String p) {
        instance.status = p;
    }

    public static void accessOrder$FS$discount(Order instance, double p) {
        instance.discount = p;
    }

    public static void accessOrder$FS$bookingStartDateTime(Order instance, String p) {
        instance.bookingStartDateTime = p;
    }

    public static void accessOrder$FS$paymentStatus(Order instance, String p) {
        instance.paymentStatus = p;
    }

    public static void accessOrder$FS$paymentMethod(Order instance, String p) {
        instance.paymentMethod = p;
    }

    public static void accessOrder$FS$couponCode(Order instance, String p) {
        instance.couponCode = p;
    }

    /**
     * Same raw-List assignment as bookings: the caller's orderLines list is kept by reference,
     * with no element type check.
     */
    public static void accessOrder$FS$orderLines(Order instance, List p) {
        instance.orderLines = p;
    }

    public static void accessOrder$FS$number(Order instance, String p) {
        instance.number = p;
    }

    public static void accessOrder$FS$price(Order instance, double p) {
        instance.price = p;
    }

    public static void accessOrder$FS$bookingEndDateTime(Order instance, String p) {
        instance.bookingEndDateTime = p;
    }

    public static void accessOrder$FS$salon(Order instance, Salon p) {
        instance.salon = p;
    }

    public static void accessOrder$FS$createdAt(Order instance, String p) {
        instance.createdAt = p;
    }

    /**
     * Overwrites the id outright; nothing in this method keeps ids unique across Order instances.
     */
    public static void accessOrder$FS$id(Order instance, long p) {
        instance.id = p;
    }
}
