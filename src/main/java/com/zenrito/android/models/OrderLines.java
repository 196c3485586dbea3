/*
 * Holds an order line's name, unit price, amount and total; the four-argument constructor stores
 * totalPrice as given rather than deriving it from price times amount.
 */
package com.zenrito.android.models;

import org.parceler.Parcel;

@Parcel
public class OrderLines {

    String name;
    double pricePerProduct;
    int amount;
    double totalPrice;

    /**
     * OrderLines$$Parcelable rebuilds instances through this constructor, then sets the fields
     * directly.
     */
    public OrderLines(){}

    public OrderLines(String name, double pricePerProduct, int amount,
                      double totalPrice) {
        this.name = name;
        this.pricePerProduct = pricePerProduct;
        this.amount = amount;
        this.totalPrice = totalPrice;
    }

    public String getName() {
        return name;
    }

    public double getPricePerProduct() {
        return pricePerProduct;
    }

    public int getAmount() {
        return amount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

}
