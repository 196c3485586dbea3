/*
 * Parcels a Categories together with its list of Subcategory entries. writeToParcel emits
 * searchTerm, the subcategory list, categoryName, parentId and categoryId, and the Parcel
 * constructor reads them in the same order. Each Subcategory is written inline by writeSubcategory
 * and rebuilt field by field in readSubcategory. The list carries its size, or -1 for null, and
 * each element carries a 1 or -1 presence marker, so both null lists and null entries survive the
 * round trip.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Categories$$Parcelable implements Parcelable, ParcelWrapper<Categories> {

    private Categories categories;

    public Categories$$Parcelable(Parcel source) {
        Categories categories = new Categories();
        categories.searchTerm = source.readString();
        // A negative size leaves subcategories null, while 0 gives an empty list.
        int listsize0 = source.readInt();
        ArrayList<Subcategory> list1 = null;
        if (listsize0 >= 0) {
            list1 = new ArrayList<Subcategory>();
            for (int i0 = 0; i0 < listsize0; i0++) {
                // A -1 marker gives a null entry. For example, [a, null] is written as 2, 1, a's
                // four fields, -1.
                Subcategory item2 = source.readInt() == -1 ? null : readSubcategory(source);

                list1.add(item2);
            }
        }
        categories.subcategories = list1;
        categories.categoryName = source.readString();
        // parentId and categoryId are read last, mirroring the end of writeToParcel.
        categories.parentId = source.readInt();
        categories.categoryId = source.readInt();
        this.categories = categories;
    }

    public Categories$$Parcelable(Categories categories) {
        this.categories = categories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categories.searchTerm);
        if (categories.subcategories == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(categories.subcategories.size());
            for (Subcategory item0 : categories.subcategories) {
                if (item0 == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeSubcategory(item0, dest, flags);
                }
            }
        }
        dest.writeString(categories.categoryName);
        dest.writeInt(categories.parentId);
        dest.writeInt(categories.categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Categories getParcel() {
        return categories;
    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<Categories$$Parcelable> {
        @Override
        public Categories$$Parcelable createFromParcel(Parcel source) {
            return new Categories$$Parcelable(source);
        }

        @Override
        public Categories$$Parcelable[] newArray(int size) {
            return new Categories$$Parcelable[size];
        }
    }

    /**
     * Only searchTerm, categoryName, parentId and categoryId are restored, and the order must
     * match writeSubcategory.
     */
    private Subcategory readSubcategory(Parcel source) {
        Subcategory subcategory = new Subcategory();
        subcategory.searchTerm = source.readString();
        subcategory.categoryName = source.readString();
        subcategory.parentId = source.readInt();
        subcategory.categoryId = source.readInt();
        return subcategory;
    }

    private void writeSubcategory(Subcategory subcategory, Parcel dest, int flags) {
        dest.writeString(subcategory.searchTerm);
        dest.writeString(subcategory.categoryName);
        dest.writeInt(subcategory.parentId);
        dest.writeInt(subcategory.categoryId);
    }
}
