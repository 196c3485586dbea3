/*
 * Wraps a SalonSearchResults so Android can pass it through a Parcel, flattening the whole tree of
 * salons, addresses, rankings and locations into one stream of primitives. writeToParcel and its
 * private write helpers emit fields in a fixed order. The Parcel constructor and the read helpers
 * consume them in the same order, so both sides must change together. Absent objects and lists are
 * written as a -1 marker. Present objects get a 1 flag, and lists are prefixed with their size.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrito.android.api.models.SalonLocation;
import com.zenrito.android.api.models.SalonLocation$$PackageHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class SalonSearchResults$$Parcelable implements Parcelable, ParcelWrapper<SalonSearchResults> {

    /**
     * Android finds this public static CREATOR field by reflection when unparceling, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * When built from an existing object this holds the caller's own instance rather than a copy,
     * and getParcel returns that same instance.
     */
    private SalonSearchResults salonSearchResults;

    /**
     * Reads must match writeToParcel exactly. If a single read is skipped, reordered or given the
     * wrong type, every later read is shifted and yields wrong data rather than an error.
     */
    public SalonSearchResults$$Parcelable(Parcel parcel) {
        salonSearchResults = new SalonSearchResults();
        // a negative size marks a null list
        int size = parcel.readInt();
        ArrayList<Salon> salons;
        // For example, a null list was written as -1 and becomes null, while an empty list was
        // written as 0, becomes an empty ArrayList and skips the loop.
        if(size < 0) {
            salons = null;
        } else {
            salons = new ArrayList<>();

            for(int i = 0; i < size; ++i) {
                Salon salon;
                // -1 marks a null element
                if(parcel.readInt() == -1) {
                    salon = null;
                } else {
                    salon = this.readSalon(parcel);
                }

                salons.add(salon);
            }
        }

        this.salonSearchResults.salons = salons;
        // amount comes last because writeToParcel writes it after the whole salon list.
        this.salonSearchResults.amount = parcel.readInt();
    }

    /**
     * Only stores the reference; nothing is serialized until writeToParcel runs, so later changes
     * to the object still show up in the parcel.
     */
    public SalonSearchResults$$Parcelable(SalonSearchResults salonSearchResults) {
        this.salonSearchResults = salonSearchResults;
    }

    /**
     * Returns 0 because only strings and primitives are written, never file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public SalonSearchResults getParcel() {
        return this.salonSearchResults;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A null list writes only -1, with no elements, which the reader turns back into null.
        if(this.salonSearchResults.salons == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(this.salonSearchResults.salons.size());
            Iterator<Salon> salonIterator = this.salonSearchResults.salons.iterator();

            while(salonIterator.hasNext()) {
                Salon salon = salonIterator.next();
                if(salon == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    // The 1 written just before lets the reader tell a present salon from a null
                    // one.
                    this.writeSalon(salon, parcel, flags);
                }
            }
        }

        parcel.writeInt(this.salonSearchResults.amount);
    }

    /**
     * Each nested object is preceded by a presence int and each string list by its size, with -1
     * meaning null, exactly as writeSalon emits them.
     */
    private Salon readSalon(Parcel parcel) {
        Salon salon = new Salon();
        salon.longDescription = parcel.readString();
        SalonAddress address;
        if(parcel.readInt() == -1) {
            address = null;
        } else {
            address = this.readSalonAddress(parcel);
        }

        salon.address = address;
        salon.city = parcel.readString();
        salon.name = parcel.readString();
        salon.mainCategory = parcel.readString();
        Ranking ranking;
        if(parcel.readInt() == -1) {
            ranking = null;
        } else {
            ranking = this.readRanking(parcel);
        }

        salon.ranking = ranking;
        SalonLocation location;
        if(parcel.readInt() == -1) {
            location = null;
        } else {
            location = this.readSalonLocation(parcel);
        }

        salon.location = location;
        // The id is a long, so this must stay readLong to match writeLong; any other read would
        // consume the wrong number of bytes.
        salon.id = parcel.readLong();
        salon.shortDescription = parcel.readString();
        int size = parcel.readInt();
        ArrayList<String> categories;
        if(size < 0) {
            categories = null;
        } else {
            categories = new ArrayList<>();

            for(int i = 0; i < size; ++i) {
                categories.add(parcel.readString());
            }
        }

        salon.categories = categories;
        size = parcel.readInt();
        ArrayList<String> salonImages;
        if(size < 0) {
            salonImages = null;
        } else {
            salonImages = new ArrayList<>();

            for(int i = 0; i < size; ++i) {
                salonImages.add(parcel.readString());
            }
        }

        salon.salonImages = salonImages;
        return salon;
    }

    private SalonAddress readSalonAddress(Parcel parcel) {
        SalonAddress address = new SalonAddress();
        address.zipcode = parcel.readString();
        address.housenumberSuffix = parcel.readString();
        // housenumber is a primitive int with no presence flag, so it is always present and a
        // missing value arrives as 0.
        address.housenumber = parcel.readInt();
        address.city = parcel.readString();
        address.street = parcel.readString();
        return address;
    }

    private Ranking readRanking(Parcel parcel) {
        Ranking ranking = new Ranking();
        ranking.average = parcel.readDouble();
        ranking.count = parcel.readInt();
        return ranking;
    }

    /**
     * lon and lat are boxed Doubles, each preceded by a flag so null survives the round trip. They
     * are set through the SalonLocation$$PackageHelper accessors rather than by direct field
     * access.
     */
    private SalonLocation readSalonLocation(Parcel parcel) {
        SalonLocation location = new SalonLocation();
        int flag = parcel.readInt();
        Double lon;
        if(flag < 0) {
            lon = null;
        } else {
            lon = parcel.readDouble();
        }

        SalonLocation$$PackageHelper.accessSalonLocation$FS$lon(location, lon);
        flag = parcel.readInt();
        Double lat = null;
        // Any negative flag leaves lat null, and writeSalonLocation writes -1 for that case.
        if(flag >= 0) {
            lat = parcel.readDouble();
        }

        SalonLocation$$PackageHelper.accessSalonLocation$FS$lat(location, lat);
        return location;
    }

    /**
     * Writes the fields in the order readSalon reads them. address, ranking and location each get
     * a 1 or -1 flag, and the two string lists get their size or -1.
     */
    private void writeSalon(Salon salon, Parcel parcel, int flags) {
        parcel.writeString(salon.longDescription);
        if(salon.address == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writeSalonAddress(salon.address, parcel, flags);
        }

        parcel.writeString(salon.city);
        parcel.writeString(salon.name);
        parcel.writeString(salon.mainCategory);
        if(salon.ranking == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writeRanking(salon.ranking, parcel, flags);
        }

        if(salon.location == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            this.writeSalonLocation(salon.location, parcel, flags);
        }

        parcel.writeLong(salon.id);
        parcel.writeString(salon.shortDescription);
        if(salon.categories == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(salon.categories.size());
            Iterator<String> categoryIterator = salon.categories.iterator();

            while(categoryIterator.hasNext()) {
                parcel.writeString(categoryIterator.next());
            }
        }

        if(salon.salonImages == null) {
            parcel.writeInt(-1);
        } else {
            // Strings inside the lists are written as they are, so a null entry relies on the
            // Parcel string encoding to come back as null.
            parcel.writeInt(salon.salonImages.size());
            Iterator<String> imageIterator = salon.salonImages.iterator();

            while(imageIterator.hasNext()) {
                parcel.writeString(imageIterator.next());
            }
        }

    }

    /**
     * Writes housenumber as a plain int with no flag, matching readSalonAddress.
     */
    private void writeSalonAddress(SalonAddress address, Parcel parcel, int flags) {
        parcel.writeString(address.zipcode);
        parcel.writeString(address.housenumberSuffix);
        parcel.writeInt(address.housenumber);
        parcel.writeString(address.city);
        parcel.writeString(address.street);
    }

    private void writeRanking(Ranking ranking, Parcel parcel, int flags) {
        parcel.writeDouble(ranking.average);
        parcel.writeInt(ranking.count);
    }

    /**
     * Each coordinate is fetched twice, once to test for null and once to unbox and write it; a
     * non-null value gets flag 1 and then its double.
     */
    private void writeSalonLocation(SalonLocation location, Parcel parcel, int flags) {
        if(SalonLocation$$PackageHelper.accessSalonLocation$FG$lon(location) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(SalonLocation$$PackageHelper.accessSalonLocation$FG$lon(location));
        }

        if(SalonLocation$$PackageHelper.accessSalonLocation$FG$lat(location) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(SalonLocation$$PackageHelper.accessSalonLocation$FG$lat(location));
        }

    }

    /**
     * createFromParcel rebuilds a wrapper from the stream. newArray only allocates an array whose
     * slots are all null, as the Parcelable.Creator contract expects.
     */
    private static final class Creator implements android.os.Parcelable.Creator<SalonSearchResults$$Parcelable> {

        public SalonSearchResults$$Parcelable createFromParcel(Parcel parcel) {
            return new SalonSearchResults$$Parcelable(parcel);
        }

        public SalonSearchResults$$Parcelable[] newArray(int size) {
            return new SalonSearchResults$$Parcelable[size];
        }
    }
}
