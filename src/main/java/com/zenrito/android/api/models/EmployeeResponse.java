package com.zenrito.android.api.models;

import org.parceler.Parcel;

/**
 * Parceler model for a practitioner who can do a product.
 */
@Parcel
public class EmployeeResponse {
    long id;
    String name;

    public EmployeeResponse() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
