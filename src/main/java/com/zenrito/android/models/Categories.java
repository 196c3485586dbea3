/*
 * Holds a category record that Gson fills from JSON and Parceler carries between components
 * through Categories$$Parcelable. The record keeps its own ids, a display name, a search term and
 * a nested list of subcategories, all exposed through read-only getters.
 */
package com.zenrito.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Categories {
    /**
     * The JSON key "category" fills parentId, so the parent id arrives under that name; the other
     * fields use their own names as JSON keys.
     */
    @SerializedName("category")
    int parentId;
    int categoryId;
    String categoryName;
    String searchTerm;

    List<Subcategory> subcategories;
    @Transient
    public final static String KEY_CATEGORY = "category";

    public Categories() {
    }

    public Categories(int parentId, int categoryId, String categoryName, String searchTerm, List<Subcategory> subcategories) {
        this.parentId = parentId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.searchTerm = searchTerm;
        this.subcategories = subcategories;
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

    public List<Subcategory> getSubcategories() {
        return subcategories;
    }


}
