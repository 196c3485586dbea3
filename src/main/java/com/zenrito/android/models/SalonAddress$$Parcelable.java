/*
 * Wraps a SalonAddress for Android parcelling on its own, outside a Salon. The Parcel constructor
 * reads the five fields in the order writeToParcel writes them: zipcode, suffix, housenumber,
 * city, street. Unlike nested objects in Salon$$Parcelable, no null marker is written for the
 * address itself, so the wrapped address must be non-null when writing.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SalonAddress$$Parcelable implements Parcelable, ParcelWrapper<SalonAddress> {
    private SalonAddress salonAddress;

    public static final SalonAddressCreator CREATOR = new SalonAddressCreator();

    public SalonAddress$$Parcelable(Parcel parcel) {
        salonAddress = new SalonAddress();
        salonAddress.zipcode = parcel.readString();
        salonAddress.housenumberSuffix = parcel.readString();
        // Read with readInt because housenumber is a primitive and was written with writeInt.
        salonAddress.housenumber = parcel.readInt();
        salonAddress.city = parcel.readString();
        salonAddress.street = parcel.readString();
    }

    public SalonAddress$$Parcelable(SalonAddress salonAddress) {
        this.salonAddress = salonAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order matches the reader above and the nested address writer in Salon$$Parcelable.
        parcel.writeString(salonAddress.zipcode);
        parcel.writeString(salonAddress.housenumberSuffix);
        parcel.writeInt(salonAddress.housenumber);
        parcel.writeString(salonAddress.city);
        parcel.writeString(salonAddress.street);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SalonAddress getParcel() {
        // Returns the wrapped instance, the same object given to the constructor or the one
        // rebuilt from the parcel.
        return salonAddress;
    }

    private static final class SalonAddressCreator implements Parcelable.Creator<SalonAddress$$Parcelable> {
        @Override
        public SalonAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new SalonAddress$$Parcelable(parcel);
        }

        @Override
        public SalonAddress$$Parcelable[] newArray(int size) {
            return new SalonAddress$$Parcelable[size];
        }
    }
}
