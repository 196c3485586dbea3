/*
 * Gives static getters (FG) and setters (FS) for each package-private field of Bookings. Code
 * outside the models package can then read and write those fields without public accessors, the
 * same way City$$Parcelable uses CityLocation's helper. Each method touches exactly one field and
 * does nothing else.
 */
package com.zenrito.android.models;

public class Bookings$$PackageHelper {

    /**
     * None of these methods checks for null, so passing a null instance throws
     * NullPointerException.
     */
    public static String accessBookings$FG$day(Bookings instance) { return instance.day; }

    public static String accessBookings$FG$endTime(Bookings instance) { return instance.endTime; }

    public static boolean accessBookings$FG$isMainProduct(Bookings instance) { return instance.isMainProduct; }

    public static String accessBookings$FG$startTime(Bookings instance) { return instance.startTime; }

    public static long accessBookings$FG$practitioner(Bookings instance) { return instance.practitioner; }

    public static Product accessBookings$FG$product(Bookings instance) { return instance.product; }

    public static long accessBookings$FG$id(Bookings instance) { return instance.id; }

    /**
     * Setters write the field directly and skip the constructor, so no validation or derived state
     * is involved.
     */
    public static void accessBookings$FS$day(Bookings instance, String value) {
        instance.day = value;
    }

    public static void accessBookings$FS$endTime(Bookings instance, String value) {
        instance.endTime = value;
    }

    public static void accessBookings$FS$isMainProduct(Bookings instance, boolean value) {
        instance.isMainProduct = value;
    }

    public static void accessBookings$FS$startTime(Bookings instance, String value) {
        instance.startTime = value;
    }

    public static void accessBookings$FS$practitioner(Bookings instance, long value) {
        instance.practitioner = value;
    }

    public static void accessBookings$FS$product(Bookings instance, Product value) {
        instance.product = value;
    }

    public static void accessBookings$FS$id(Bookings instance, long value) {
        instance.id = value;
    }

}
