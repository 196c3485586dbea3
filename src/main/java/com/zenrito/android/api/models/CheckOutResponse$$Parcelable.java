/*
 * Moves a CheckOutResponse across an Android Parcel. writeToParcel writes its thirteen fields one
 * by one, and the Parcel constructor reads them back into a fresh instance in the same sequence.
 * The CREATOR field lets the platform rebuild the wrapper, and getParcel hands out the wrapped
 * object.
 */
package com.zenrito.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CheckOutResponse$$Parcelable implements Parcelable, ParcelWrapper<CheckOutResponse> {

    /**
     * The wrapper keeps a reference to this object rather than a copy, so changes made to it
     * before writing show up in what gets written.
     */
    private CheckOutResponse checkOutResponse;

    /**
     * Reads must match writeToParcel exactly, field for field and type for type, because Parcel
     * values carry no names. Moving or retyping one line here without its twin shifts every later
     * field; paymentAmount, for example, would then be read from the bytes of a string.
     */
    public CheckOutResponse$$Parcelable(Parcel source) {
        checkOutResponse = new CheckOutResponse();
        checkOutResponse.sessionValidity = source.readString();
        checkOutResponse.paymentProviderUrl = source.readString();
        checkOutResponse.message = source.readString();
        // paymentAmount is the only int; every other field is a String, and a null string that was
        // written is read back as null.
        checkOutResponse.paymentAmount = source.readInt();
        checkOutResponse.shipBeforeDate = source.readString();
        checkOutResponse.merchantSig = source.readString();
        checkOutResponse.merchantAccount = source.readString();
        checkOutResponse.countryCode = source.readString();
        checkOutResponse.skinCode = source.readString();
        checkOutResponse.shopperLocale = source.readString();
        checkOutResponse.merchantReference = source.readString();
        checkOutResponse.currencyCode = source.readString();
        checkOutResponse.status = source.readString();
    }

    /**
     * Passing null here makes writeToParcel throw NullPointerException on its first field access.
     */
    public CheckOutResponse$$Parcelable(CheckOutResponse checkOutResponse) {
        this.checkOutResponse = checkOutResponse;
    }

    @Override
    public CheckOutResponse getParcel() {
        return checkOutResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkOutResponse.sessionValidity);
        dest.writeString(checkOutResponse.paymentProviderUrl);
        dest.writeString(checkOutResponse.message);
        dest.writeInt(checkOutResponse.paymentAmount);
        dest.writeString(checkOutResponse.shipBeforeDate);
        dest.writeString(checkOutResponse.merchantSig);
        dest.writeString(checkOutResponse.merchantAccount);
        dest.writeString(checkOutResponse.countryCode);
        dest.writeString(checkOutResponse.skinCode);
        dest.writeString(checkOutResponse.shopperLocale);
        dest.writeString(checkOutResponse.merchantReference);
        dest.writeString(checkOutResponse.currencyCode);
        dest.writeString(checkOutResponse.status);
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when it unparcels the
     * wrapper, so renaming it breaks restoring.
     */
    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<CheckOutResponse$$Parcelable> {
        public CheckOutResponse$$Parcelable createFromParcel(Parcel source) {
            return new CheckOutResponse$$Parcelable(source);
        }

        public CheckOutResponse$$Parcelable[] newArray(int size) {
            return new CheckOutResponse$$Parcelable[size];
        }
    }
}
