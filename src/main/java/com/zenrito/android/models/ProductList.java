/*
 * Holds the add-ons, products and price-card categories of a product list; the Parceler @Parcel
 * annotation marks it for parcelling, and its package-private fields let the same-package wrapper
 * fill them directly.
 */
package com.zenrito.android.models;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProductList {
    List<Product> addons;
    List<Product> products;
    List<PricecardCategory> pccs;

    public ProductList() {
    }

    public ProductList(List<Product> addons, List<Product> products, List<PricecardCategory> pccs) {
        this.addons = addons;
        this.products = products;
        this.pccs = pccs;
    }

    public List<Product> getAddons() {
        return addons;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<PricecardCategory> getPccs() {
        return pccs;
    }
}
