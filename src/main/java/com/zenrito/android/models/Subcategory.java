/*
 * Describes a subcategory by its parent id, its own id, a display name and a search term, filled
 * by Gson from JSON and parcelable through Parceler.
 */
package com.zenrito.android.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Subcategory {

    @Transient
    public static final String KEY_CATEGORY = "subcategory";

    /**
     * Gson fills parentId from the JSON key subcategory rather than from a key named after the
     * field.
     */
    @SerializedName(KEY_CATEGORY)
    int parentId;
    int categoryId;
    String categoryName;
    String searchTerm;

    public Subcategory() {}

    public Subcategory(int parentId, int categoryId, String categoryName, String searchTerm) {
        this.parentId = parentId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.searchTerm = searchTerm;
    }

    public int getParentId() {
        return parentId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
