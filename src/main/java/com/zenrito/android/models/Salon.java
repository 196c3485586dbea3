/*
 * Salon data model that Parceler handles through @Parcel, with nested ranking, location and
 * address objects. Its fields are package-private so Salon$$Parcelable and Salon$$PackageHelper in
 * the same package can read and write them directly. Salon$$Parcelable builds an empty Salon with
 * the no-argument constructor and then fills every field, so that constructor must stay. Fields
 * marked @Transient are left out of parcelling.
 */
package com.zenrito.android.models;

import com.zenrito.android.api.models.SalonLocation;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Salon {

    @Transient
    public static final String KEY_SALON = "salon";
    @Transient
    public static final String KEY_SALON_EMPLOYEE = "employeeId";

    long id;
    String name;
    String shortDescription;
    String longDescription;
    String mainCategory;
    String city;

    List<String> categories;
    List<String> salonImages;

    Ranking ranking;

    SalonLocation location;
    SalonAddress address;

    /**
     * Required by Salon$$Parcelable, which creates the object first and assigns fields afterward.
     */
    public Salon() {
    }

    /**
     * Lists and nested objects are stored by reference, not copied; the salonLocation argument
     * goes into the location field.
     */
    public Salon(long id, String name, String shortDescription, String longDescription, String mainCategory,
            String city, List<String> categories, List<String> salonImages,
            Ranking ranking, SalonLocation salonLocation, SalonAddress address) {
        this.id = id;
        this.name = name;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.mainCategory = mainCategory;
        this.city = city;
        this.categories = categories;
        this.salonImages = salonImages;
        this.ranking = ranking;
        this.location = salonLocation;
        this.address = address;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getImages() {
        return salonImages;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public SalonLocation getLocation() {
        return location;
    }

    public SalonAddress getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * Prefers the salon's own city, then the address city, and falls back to a single space. With
     * city null and address city "Utrecht" the result is "Utrecht". When city is null, address
     * must be non-null or getAddress().getCity() throws NullPointerException.
     */
    public String getSalonCity() {
        String result;
        if (getCity() != null) {
            result = getCity();
        } else if (getAddress().getCity() != null) {
            result = getAddress().getCity();
        } else {
            result = " ";
        }
        return result;
    }
}
