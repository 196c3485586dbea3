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

    public EmployeeResponse(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
