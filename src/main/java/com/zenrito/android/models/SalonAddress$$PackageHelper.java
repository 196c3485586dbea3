/*
 * Static get and set methods for the package-private fields of a SalonAddress, each taking the
 * target address first. They read or overwrite the field as is, with no checks, and a null address
 * throws NullPointerException.
 */
package com.zenrito.android.models;

public class SalonAddress$$PackageHelper {

    public static String accessSalonAddress$FG$city(SalonAddress $object) {
        return $object.city;
    }

    public static String accessSalonAddress$FG$street(SalonAddress $object) {
        return $object.street;
    }

    public static String accessSalonAddress$FG$housenumberSuffix(SalonAddress $object) {
        return $object.housenumberSuffix;
    }

    public static String accessSalonAddress$FG$zipcode(SalonAddress $object) {
        return $object.zipcode;
    }

    /**
     * housenumber is a primitive int, so this returns 0, never null, when no number was set.
     */
    public static int accessSalonAddress$FG$housenumber(SalonAddress $object) {
        return $object.housenumber;
    }

    public static void accessSalonAddress$FS$city(SalonAddress $object, String city) {
        $object.city = city;
    }

    public static void accessSalonAddress$FS$street(SalonAddress $object, String street) {
        $object.street = street;
    }

    public static void accessSalonAddress$FS$housenumberSuffix(SalonAddress $object, String housenumberSuffix) {
        $object.housenumberSuffix = housenumberSuffix;
    }

    public static void accessSalonAddress$FS$zipcode(SalonAddress $object, String zipcode) {
        $object.zipcode = zipcode;
    }

    public static void accessSalonAddress$FS$housenumber(SalonAddress $object, int housenumber) {
        $object.housenumber = housenumber;
    }
}
