/*
 * Parcels a CountResult whose only field, amount, travels as a single int. The Parcel constructor
 * reads back what writeToParcel wrote, and CREATOR lets Android rebuild the wrapper.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CountResult$$Parcelable implements Parcelable, ParcelWrapper<CountResult> {

    private CountResult countResult;

    public CountResult$$Parcelable(Parcel source) {
        CountResult countResult = new CountResult();
        countResult.amount = source.readInt();
        this.countResult = countResult;
    }

    /**
     * Used on the write side: the given instance is kept by reference and returned by getParcel.
     */
    public CountResult$$Parcelable(CountResult countResult) {
        this.countResult = countResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(countResult.amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CountResult getParcel() {
        return countResult;
    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<CountResult$$Parcelable> {
        @Override
        public CountResult$$Parcelable createFromParcel(Parcel source) {
            return new CountResult$$Parcelable(source);
        }

        @Override
        public CountResult$$Parcelable[] newArray(int size) {
            return new CountResult$$Parcelable[size];
        }
    }
}
