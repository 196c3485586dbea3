/*
 * Wraps a Salon so Android can write it into a Parcel and rebuild it. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order: longDescription, address, city, name,
 * mainCategory, ranking, location, id, shortDescription, categories, images. A nested object is
 * preceded by an int marker, -1 for null and 1 otherwise, and each list by its size or -1. Android
 * calls CREATOR to rebuild the wrapper, and getParcel hands back the wrapped Salon.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrito.android.api.models.SalonLocation;
import com.zenrito.android.api.models.SalonLocation$$PackageHelper;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Salon$$Parcelable implements Parcelable, ParcelWrapper<Salon> {
    /**
     * The wrapped Salon, either passed in or built by the Parcel constructor.
     */
    private Salon salon;

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final SalonCreator CREATOR = new SalonCreator();

    /**
     * Reads must follow writeToParcel exactly; one value out of place shifts every later read onto
     * the wrong field.
     */
    public Salon$$Parcelable(Parcel parcel) {
        salon = new Salon();
        salon.longDescription = parcel.readString();
        // a -1 marker stands for a null value
        salon.address = parcel.readInt() == -1 ? null : readcom_zenrito_android_models_SalonAddress(parcel);
        salon.city = parcel.readString();
        salon.name = parcel.readString();
        salon.mainCategory = parcel.readString();
        // Only -1 means null; the writer puts 1 before a present ranking, and any other value
        // would also be taken as present.
        salon.ranking = parcel.readInt() == -1 ? null : readcom_zenrito_android_models_Ranking(parcel);
        salon.location = parcel.readInt() == -1 ? null : readcom_zenrito_android_api_models_SalonLocation(parcel);
        salon.id = parcel.readLong();
        salon.shortDescription = parcel.readString();
        // A negative count restores null, while 0 gives an empty list, so null and empty survive
        // the round trip as different values.
        int categoryCount = parcel.readInt();
        if (categoryCount < 0) {
            salon.categories = null;
        } else {
            ArrayList<String> categories = new ArrayList<String>();
            for (int i = 0; i < categoryCount; i++) {
                categories.add(parcel.readString());
            }
            salon.categories = categories;
        }
        int imageCount = parcel.readInt();
        if (imageCount < 0) {
            salon.salonImages = null;
        } else {
            ArrayList<String> salonImages = new ArrayList<String>();
            for (int i = 0; i < imageCount; i++) {
                salonImages.add(parcel.readString());
            }
            salon.salonImages = salonImages;
        }
    }

    /**
     * Stores the reference without copying; writeToParcel reads whatever the fields hold when it
     * is called.
     */
    public Salon$$Parcelable(Salon salon) {
        this.salon = salon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(salon.longDescription);
        if (salon.address == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_zenrito_android_models_SalonAddress(salon.address, parcel, flags);
        }
        parcel.writeString(salon.city);
        parcel.writeString(salon.name);
        parcel.writeString(salon.mainCategory);
        if (salon.ranking == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_zenrito_android_models_Ranking(salon.ranking, parcel, flags);
        }
        if (salon.location == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_zenrito_android_api_models_SalonLocation(salon.location, parcel, flags);
        }
        parcel.writeLong(salon.id);
        parcel.writeString(salon.shortDescription);
        if (salon.categories == null) {
            parcel.writeInt(-1);
        } else {
            // The size comes before the elements, so the reader knows how many strings to take;
            // ["a","b"] is written as 2, "a", "b".
            parcel.writeInt(salon.categories.size());
            for (String category : salon.categories) {
                parcel.writeString(category);
            }
        }
        if (salon.salonImages == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(salon.salonImages.size());
            for (String image : salon.salonImages) {
                parcel.writeString(image);
            }
        }
    }

    /**
     * Must match writecom_zenrito_android_models_SalonAddress: zipcode, suffix, housenumber,
     * city, street.
     */
    private SalonAddress readcom_zenrito_android_models_SalonAddress(Parcel parcel) {
        // housenumber is a primitive int and is always written, so no null marker precedes it.
        SalonAddress salonAddress = new SalonAddress();
        salonAddress.zipcode = parcel.readString();
        salonAddress.housenumberSuffix = parcel.readString();
        salonAddress.housenumber = parcel.readInt();
        salonAddress.city = parcel.readString();
        salonAddress.street = parcel.readString();
        return salonAddress;
    }

    /**
     * average then count, the same order as the ranking writer below.
     */
    private Ranking readcom_zenrito_android_models_Ranking(Parcel parcel) {
        Ranking ranking = new Ranking();
        ranking.average = parcel.readDouble();
        ranking.count = parcel.readInt();
        return ranking;
    }

    private SalonLocation readcom_zenrito_android_api_models_SalonLocation(Parcel parcel) {
        SalonLocation salonLocation = new SalonLocation();
        // Each coordinate has its own marker, so either can be null alone; lon null with lat 4.5
        // reads as -1, then 1 and 4.5.
        int lonMarker = parcel.readInt();
        Double lon;
        if (lonMarker < 0) {
            lon = null;
        } else {
            lon = parcel.readDouble();
        }
        // lon is stored before lat is read, matching the writer, which emits lon first.
        SalonLocation$$PackageHelper.accessSalonLocation$FS$lon(salonLocation, lon);
        int latMarker = parcel.readInt();
        Double lat;
        if (latMarker < 0) {
            lat = null;
        } else {
            lat = parcel.readDouble();
        }
        SalonLocation$$PackageHelper.accessSalonLocation$FS$lat(salonLocation, lat);
        return salonLocation;
    }

    /**
     * Must keep the order the address reader expects: zipcode, suffix, housenumber, city, street.
     */
    private void writecom_zenrito_android_models_SalonAddress(SalonAddress salonAddress, Parcel parcel, int flags) {
        parcel.writeString(salonAddress.zipcode);
        parcel.writeString(salonAddress.housenumberSuffix);
        parcel.writeInt(salonAddress.housenumber);
        parcel.writeString(salonAddress.city);
        parcel.writeString(salonAddress.street);
    }

    private void writecom_zenrito_android_models_Ranking(Ranking ranking, Parcel parcel, int flags) {
        parcel.writeDouble(ranking.average);
        parcel.writeInt(ranking.count);
    }

    private void writecom_zenrito_android_api_models_SalonLocation(SalonLocation salonLocation, Parcel parcel, int flags) {
        // Writes 1 before the double only when a value is present, which is what lets the reader
        // skip readDouble for null.
        if (SalonLocation$$PackageHelper.accessSalonLocation$FG$lon(salonLocation) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(SalonLocation$$PackageHelper.accessSalonLocation$FG$lon(salonLocation));
        }
        if (SalonLocation$$PackageHelper.accessSalonLocation$FG$lat(salonLocation) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(SalonLocation$$PackageHelper.accessSalonLocation$FG$lat(salonLocation));
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Salon getParcel() {
        return salon;
    }

    private static final class SalonCreator implements Parcelable.Creator<Salon$$Parcelable> {
        @Override
        public Salon$$Parcelable createFromParcel(Parcel parcel) {
            return new Salon$$Parcelable(parcel);
        }

        @Override
        public Salon$$Parcelable[] newArray(int size) {
            // Returns an array of nulls that the caller fills.
            return new Salon$$Parcelable[size];
        }
    }
}
