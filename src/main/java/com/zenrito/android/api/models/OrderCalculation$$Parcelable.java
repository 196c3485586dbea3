/*
 * Carries an OrderCalculation through an Android Parcel. writeToParcel writes its eight amounts in
 * a fixed sequence, and the Parcel constructor reads them back into a new instance in that same
 * sequence. CREATOR lets the platform rebuild the wrapper, and getParcel returns the wrapped
 * object.
 */
package com.zenrito.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class OrderCalculation$$Parcelable implements Parcelable, ParcelWrapper<OrderCalculation> {

    private OrderCalculation orderCalculation;

    /**
     * This sequence differs from the field declaration order, but it must match writeToParcel
     * exactly, with the same type per field: couponDiscount and referDiscount as long,
     * balanceDiscount as int, and the rest as double. Reading balanceDiscount with readLong, for
     * example, would take eight bytes instead of four and misalign every later value.
     */
    public OrderCalculation$$Parcelable(Parcel source) {
        orderCalculation = new OrderCalculation();
        orderCalculation.couponDiscount = source.readLong();
        orderCalculation.balanceDiscount = source.readInt();
        orderCalculation.balanceRemaining = source.readDouble();
        orderCalculation.balanceTotal = source.readDouble();
        orderCalculation.discountedPrice = source.readDouble();
        orderCalculation.totalPrice = source.readDouble();
        orderCalculation.referDiscount = source.readLong();
        orderCalculation.salonDiscount = source.readDouble();
    }

    /**
     * Keeps a reference, not a copy; passing null here makes writeToParcel throw
     * NullPointerException.
     */
    public OrderCalculation$$Parcelable(OrderCalculation orderCalculation) {
        this.orderCalculation = orderCalculation;
    }

    @Override
    public OrderCalculation getParcel() {
        return orderCalculation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orderCalculation.couponDiscount);
        dest.writeInt(orderCalculation.balanceDiscount);
        dest.writeDouble(orderCalculation.balanceRemaining);
        dest.writeDouble(orderCalculation.balanceTotal);
        dest.writeDouble(orderCalculation.discountedPrice);
        dest.writeDouble(orderCalculation.totalPrice);
        dest.writeLong(orderCalculation.referDiscount);
        dest.writeDouble(orderCalculation.salonDiscount);

    }

    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<OrderCalculation$$Parcelable> {
        public OrderCalculation$$Parcelable createFromParcel(Parcel source) {
            return new OrderCalculation$$Parcelable(source);
        }

        public OrderCalculation$$Parcelable[] newArray(int size) {
            return new OrderCalculation$$Parcelable[size];
        }
    }
}
