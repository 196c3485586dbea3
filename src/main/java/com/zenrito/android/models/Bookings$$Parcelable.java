/*
 * Wraps a Bookings so it can pass through an Android Parcel. writeToParcel flattens the fields in
 * a fixed order, and the Parcel constructor reads them back in exactly that order; the nested
 * Product is written inline by writeProduct and rebuilt by readProduct. A nullable object or list
 * is preceded by an int marker: -1 for null, otherwise 1 or the list size. Any change to one
 * side's order must be made on the other side too, or every later field is read from the wrong
 * bytes.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class Bookings$$Parcelable implements Parcelable, ParcelWrapper<Bookings> {

    private Bookings bookings;

    /**
     * Reads in the same order that writeToParcel writes: product marker, practitioner, startTime,
     * id, endTime, day, isMainProduct.
     */
    public Bookings$$Parcelable(Parcel source) {
        Bookings bookings = new Bookings();
        // A -1 marker means the product was null; any other value means a Product body follows.
        bookings.product = source.readInt() == -1 ? null : readProduct(source);
        bookings.practitioner = source.readLong();
        bookings.startTime = source.readString();
        bookings.id = source.readLong();
        bookings.endTime = source.readString();
        bookings.day = source.readString();
        // Booleans travel as ints, and only 1 reads back as true.
        bookings.isMainProduct = source.readInt() == 1;
        this.bookings = bookings;
    }

    /**
     * Used on the write side: the given instance is kept by reference and returned by getParcel.
     */
    public Bookings$$Parcelable(Bookings bookings) {
        this.bookings = bookings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (bookings.product == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeProduct(bookings.product, dest, flags);

        }
        dest.writeLong(bookings.practitioner);
        dest.writeString(bookings.startTime);
        dest.writeLong(bookings.id);
        dest.writeString(bookings.endTime);
        dest.writeString(bookings.day);
        dest.writeInt(bookings.isMainProduct ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Bookings getParcel() {
        return bookings;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild wrappers from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<Bookings$$Parcelable> {
        @Override
        public Bookings$$Parcelable createFromParcel(Parcel source) {
            return new Bookings$$Parcelable(source);
        }

        @Override
        public Bookings$$Parcelable[] newArray(int size) {
            return new Bookings$$Parcelable[size];
        }
    }

    private Product readProduct(Parcel source) {
        Product product = new Product();
        product.duration = source.readInt();
        product.forMen = source.readInt() == 1;
        // Holds the list size, or -1 for a null list; a size of 0 gives an empty list that is not
        // null.
        int listsize0 = source.readInt();
        ArrayList<Long> list1 = null;
        if (listsize0 >= 0) {
            list1 = new ArrayList<Long>();
            for (int i0 = 0; i0 < listsize0; i0++) {
                // Each element has its own marker, where a negative value means a null element and
                // otherwise a long follows. For example, addons [5, null] is written as 2, 1, 5,
                // -1 and read back as [5, null].
                Long item2 = source.readInt() < 0 ? null : source.readLong();
                list1.add(item2);
            }
        }
        product.addons = list1;
        product.price = source.readDouble();
        product.forWomen = source.readInt() == 1;
        product.name = source.readString();
        product.description = source.readString();
        product.id = source.readLong();
        product.sort = source.readInt();
        int listsize4 = source.readInt();
        ArrayList<Long> list5 = null;
        if (listsize4 >= 0) {
            list5 = new ArrayList<Long>();
            for (int i4 = 0; i4 < listsize4; i4++) {
                Long item6 = source.readInt() < 0 ? null : source.readLong();
                list5.add(item6);
            }
        }
        product.categories = list5;
        product.productType = source.readString();
        return product;
    }

    private void writeProduct(Product product, Parcel dest, int flags) {
        dest.writeInt(product.duration);
        dest.writeInt(product.forMen ? 1 : 0);
        // Writing -1 for a null list lets readProduct restore null rather than an empty list.
        if (product.addons == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(product.addons.size());
            for (Long item0 : product.addons) {
                if (item0 == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    dest.writeLong(item0);
                }
            }
        }
        dest.writeDouble(product.price);
        dest.writeInt(product.forWomen ? 1 : 0);
        dest.writeString(product.name);
        dest.writeString(product.description);
        dest.writeLong(product.id);
        dest.writeInt(product.sort);
        // Categories uses the same size-then-marker layout as addons and must be read after
        // productType's predecessors in this exact position.
        if (product.categories == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(product.categories.size());
            for (Long item1 : product.categories) {
                if (item1 == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    dest.writeLong(item1);
                }
            }
        }
        dest.writeString(product.productType);
    }

}
