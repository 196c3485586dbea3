/*
 * Holds a single integer amount and is parcelled by CountResult$$Parcelable.
 */
package com.zenrito.android.models;

import org.parceler.Parcel;

@Parcel
public class CountResult {
    int amount;

    public CountResult() {
    }

    public CountResult(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
