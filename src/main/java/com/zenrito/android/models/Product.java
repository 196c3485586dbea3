/*
 * Models a product with price, duration, a sort value, men and women flags, a type string and
 * lists of addon and category ids. Product$$Parcelable parcels it field by field, rebuilding it
 * through the no-argument constructor. Instances sort ascending by sort, unlike PricecardCategory,
 * which sorts descending.
 */
package com.zenrito.android.models;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Product implements Comparable<Product> {

    @Transient public static final String KEY_PRODUCT = "product";
    @Transient public static final String KEY_ADDONS = "addons";

    long id;
    String name;
    int sort;
    double price;
    int duration;
    String description;
    boolean forMen;
    boolean forWomen;
    String productType;
    List<Long> addons;
    List<Long> categories;

    public Product() {
    }

    /**
     * Leaves addons and categories null; they parcel as -1 and read back as null, so callers of
     * getAddons and getCategories must allow for null.
     */
    public Product(long id, String name, int sort, double price, int duration,
                   String description, boolean forMen, boolean forWomen,
                   String productType) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.price = price;
        this.duration = duration;
        this.description = description;
        this.forMen = forMen;
        this.forWomen = forWomen;
        this.productType = productType;
    }

    public Product(long id, String name, int sort, double price, int duration,
                   String description, boolean forMen, boolean forWomen,
                   String productType, List<Long> addons,
                   List<Long> categories) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.price = price;
        this.duration = duration;
        this.description = description;
        this.forMen = forMen;
        this.forWomen = forWomen;
        this.productType = productType;
        // Stores the given lists by reference, so later changes to them show through getAddons and
        // getCategories.
        this.addons = addons;
        this.categories = categories;
    }

    public List<Long> getAddons() {
        return addons;
    }

    public List<Long> getCategories() {
        return categories;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public double getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public boolean getForMen() {
        return forMen;
    }

    public boolean getForWomen() {
        return forWomen;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Orders ascending by sort: when this.sort is 2 and another.sort is 5 it returns -3, so this
     * product comes first in a sorted list.
     */
    @Override
    public int compareTo(Product another) {
        return sort - another.getSort();
    }
}
