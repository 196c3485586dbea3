/*
 * Writes an EmployeeResponse into a Parcel and rebuilds it from one, with a leading int marking
 * whether a value is present. The CREATOR reads parcels back through the Parcel constructor, and
 * getParcel hands back the wrapped model.
 */
package com.zenrito.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for EmployeeResponse. Read and write order must match exactly.
 */
public class EmployeeResponse$$Parcelable implements Parcelable, ParcelWrapper<EmployeeResponse> {
    private EmployeeResponse employeeResponse;

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final EmployeeResponseCreator CREATOR = new EmployeeResponseCreator();

    public EmployeeResponse$$Parcelable(Parcel parcel) {
        // a -1 marker stands for a null value
        if (parcel.readInt() != -1) {
            employeeResponse = new EmployeeResponse();
            // The id is read before the name because writeToParcel writes them in that order.
            employeeResponse.id = parcel.readLong();
            employeeResponse.name = parcel.readString();
        }
    }

    /**
     * Wraps the given model without copying it, so getParcel returns that same instance.
     */
    public EmployeeResponse$$Parcelable(EmployeeResponse employeeResponse) {
        this.employeeResponse = employeeResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (employeeResponse == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(employeeResponse.id);
            parcel.writeString(employeeResponse.name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public EmployeeResponse getParcel() {
        return employeeResponse;
    }

    private static final class EmployeeResponseCreator implements Parcelable.Creator<EmployeeResponse$$Parcelable> {
        @Override
        public EmployeeResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new EmployeeResponse$$Parcelable(parcel);
        }

        @Override
        public EmployeeResponse$$Parcelable[] newArray(int size) {
            return new EmployeeResponse$$Parcelable[size];
        }
    }
}
