/*
 * Static get and set methods that read and write the package-private fields of a Salon, each
 * taking the target Salon as its first argument. Being public and in Salon's package, they let
 * code in other packages reach those fields. Each getter returns the field as stored and each
 * setter overwrites it, with no checks. A null Salon argument throws NullPointerException.
 */
package com.zenrito.android.models;

import com.zenrito.android.api.models.SalonLocation;

import java.util.List;

/**
 * Holds no state; every method is static and acts only on the Salon passed in.
 */
public class Salon$$PackageHelper {

    public static String accessSalon$FG$longDescription(Salon $object) {
        return $object.longDescription;
    }

    public static Ranking accessSalon$FG$ranking(Salon $object) {
        return $object.ranking;
    }

    public static List<String> accessSalon$FG$salonImages(Salon $object) {
        return $object.salonImages;
    }

    public static String accessSalon$FG$shortDescription(Salon $object) {
        return $object.shortDescription;
    }

    public static SalonAddress accessSalon$FG$address(Salon $object) {
        return $object.address;
    }

    public static String accessSalon$FG$city(Salon $object) {
        return $object.city;
    }

    public static String accessSalon$FG$mainCategory(Salon $object) {
        return $object.mainCategory;
    }

    public static SalonLocation accessSalon$FG$location(Salon $object) {
        return $object.location;
    }

    public static String accessSalon$FG$name(Salon $object) {
        return $object.name;
    }

    /**
     * The id field is a primitive long, so this getter never returns null and a Salon that was
     * never given an id yields 0.
     */
    public static long accessSalon$FG$id(Salon $object) {
        return $object.id;
    }

    public static List<String> accessSalon$FG$categories(Salon $object) {
        return $object.categories;
    }

    public static void accessSalon$FS$longDescription(Salon $object, String longDescription) {
        $object.longDescription = longDescription;
    }

    public static void accessSalon$FS$ranking(Salon $object, Ranking ranking) {
        $object.ranking = ranking;
    }

    /**
     * The raw List parameter means the element type is not checked at compile time, so callers
     * must pass a list of strings to keep the List<String> field consistent.
     */
    public static void accessSalon$FS$salonImages(Salon $object, List salonImages) {
        $object.salonImages = salonImages;
    }

    public static void accessSalon$FS$shortDescription(Salon $object, String shortDescription) {
        $object.shortDescription = shortDescription;
    }

    public static void accessSalon$FS$address(Salon $object, SalonAddress address) {
        $object.address = address;
    }

    public static void accessSalon$FS$city(Salon $object, String city) {
        $object.city = city;
    }

    public static void accessSalon$FS$mainCategory(Salon $object, String mainCategory) {
        $object.mainCategory = mainCategory;
    }

    public static void accessSalon$FS$location(Salon $object, SalonLocation location) {
        $object.location = location;
    }

    public static void accessSalon$FS$name(Salon $object, String name) {
        $object.name = name;
    }

    public static void accessSalon$FS$id(Salon $object, long id) {
        $object.id = id;
    }

    /**
     * Same as the images setter: the raw List is stored by reference, not copied.
     */
    public static void accessSalon$FS$categories(Salon $object, List categories) {
        $object.categories = categories;
    }
}
