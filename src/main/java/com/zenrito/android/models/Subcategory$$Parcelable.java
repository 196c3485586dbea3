/*
 * Lets a Subcategory travel through an Android Parcel by writing its two strings and two ints in a
 * fixed order and reading them back in that same order. Wrapping an existing Subcategory keeps the
 * caller's instance, while the Parcel constructor builds a fresh one.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Subcategory$$Parcelable implements Parcelable, ParcelWrapper<Subcategory> {

    public static final Creator CREATOR = new Creator();

    private Subcategory subcategory;

    /**
     * The read order searchTerm, categoryName, parentId, categoryId must match writeToParcel
     * exactly, or values shift into the wrong fields.
     */
    public Subcategory$$Parcelable(Parcel parcel) {
        subcategory = new Subcategory();
        subcategory.searchTerm = parcel.readString();
        subcategory.categoryName = parcel.readString();
        subcategory.parentId = parcel.readInt();
        subcategory.categoryId = parcel.readInt();
    }

    public Subcategory$$Parcelable(Subcategory subcategory) {
        this.subcategory = subcategory;
    }

    public int describeContents() {
        return 0;
    }

    public Subcategory getParcel() {
        return this.subcategory;
    }

    /**
     * The ints are primitives and need no null flags. The strings rely on Parcel's own null
     * handling.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(subcategory.searchTerm);
        parcel.writeString(subcategory.categoryName);
        parcel.writeInt(subcategory.parentId);
        parcel.writeInt(subcategory.categoryId);
    }

    private static final class Creator implements android.os.Parcelable.Creator<Subcategory$$Parcelable> {

        public Subcategory$$Parcelable createFromParcel(Parcel parcel) {
            return new Subcategory$$Parcelable(parcel);
        }

        public Subcategory$$Parcelable[] newArray(int size) {
            return new Subcategory$$Parcelable[size];
        }
    }
}
