/*
 * Models a pricecard category with an id, name, sort value, salon id, product ids and nested
 * subcategories, forming a tree that PricecardCategory$$Parcelable parcels recursively. compareTo
 * orders categories by descending sort: when this.sort is 2 and another.sort is 5 it returns 3, so
 * the category with sort 5 comes first.
 */
package com.zenrito.android.models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PricecardCategory implements Comparable<PricecardCategory> {
    long pricecardCategoryId;
    String name;
    int sort;
    long salonId;
    List<Long> productIds;
    List<PricecardCategory> subCategories;

    public PricecardCategory() {
    }

    public PricecardCategory(long id, String name, int sort, long salonId,
                             List<Long> products, List<PricecardCategory>
                                     subCategories) {
        this.pricecardCategoryId = id;
        this.name = name;
        this.sort = sort;
        this.salonId = salonId;
        this.productIds = products;
        this.subCategories = subCategories;
    }

    public long getId() {
        return pricecardCategoryId;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public long getSalonId() {
        return salonId;
    }

    public List<Long> getProducts() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    /**
     * Empties the list in place, so anyone holding it from getProducts sees it cleared; productIds
     * must be non-null here.
     */
    public void clearProductIds() {
        productIds.clear();
    }

    public List<PricecardCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public int compareTo(PricecardCategory another) {
        return (another.getSort() - sort);
    }
}
