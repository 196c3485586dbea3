/*
 * Carries a SortOptionsResponse through an Android Parcel by writing its four strings in a fixed
 * sequence and reading them back, in that same sequence, into a new instance. CREATOR lets the
 * platform rebuild the wrapper.
 */
package com.zenrito.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SortOptionsResponse$$Parcelable implements Parcelable, ParcelWrapper<SortOptionsResponse> {

    private SortOptionsResponse sortOptionsResponse;

    /**
     * The order here is score, creationdate, distance, name, which differs from declaration order.
     * It must stay identical to writeToParcel: all four values are strings, so a mismatch would
     * swap values silently rather than fail.
     */
    public SortOptionsResponse$$Parcelable(Parcel source) {
        sortOptionsResponse = new SortOptionsResponse();
        sortOptionsResponse.score = source.readString();
        sortOptionsResponse.creationdate = source.readString();
        sortOptionsResponse.distance = source.readString();
        sortOptionsResponse.name = source.readString();
    }

    /**
     * Stores the given object by reference; passing null makes writeToParcel throw
     * NullPointerException.
     */
    public SortOptionsResponse$$Parcelable(SortOptionsResponse sortOptionsResponse) {
        this.sortOptionsResponse = sortOptionsResponse;
    }

    @Override
    public SortOptionsResponse getParcel() {
        return sortOptionsResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sortOptionsResponse.score);
        dest.writeString(sortOptionsResponse.creationdate);
        dest.writeString(sortOptionsResponse.distance);
        dest.writeString(sortOptionsResponse.name);
    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<SortOptionsResponse$$Parcelable> {
        public SortOptionsResponse$$Parcelable createFromParcel(Parcel source) {
            return new SortOptionsResponse$$Parcelable(source);
        }

        public SortOptionsResponse$$Parcelable[] newArray(int size) {
            return new SortOptionsResponse$$Parcelable[size];
        }
    }
}
