/*
 * Holds the priced result for an order: total and discounted price, the refer, coupon, salon and
 * balance discounts, and the balance total and remaining. The fields are package-private so
 * OrderCalculation$$Parcelable can fill them, and outside code reads them only through getters.
 */
package com.zenrito.android.api.models;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class OrderCalculation {
    @Transient
    public static final String KEY_ORDERCALCULATION = "OrderCalculation";
    double totalPrice;
    double discountedPrice;
    /**
     * The amounts use mixed types (long, int and double), and the parcel wrapper must read and
     * write each one with its matching type.
     */
    long referDiscount;
    long couponDiscount;
    int balanceDiscount;
    double salonDiscount;
    double balanceTotal;
    double balanceRemaining;

    /**
     * The parcel wrapper needs this constructor to create an empty instance; every amount starts
     * at zero.
     */
    public OrderCalculation() {
    }

    public OrderCalculation(double totalPrice,
                            double discountedPrice,
                            long referDiscount,
                            long couponDiscount,
                            int balanceDiscount,
                            double salonDiscount,
                            double balanceTotal,
                            double balanceRemaining) {

        this.totalPrice = totalPrice;
        this.discountedPrice = discountedPrice;
        this.referDiscount = referDiscount;
        this.couponDiscount = couponDiscount;
        this.balanceDiscount = balanceDiscount;
        this.salonDiscount = salonDiscount;
        this.balanceTotal = balanceTotal;
        this.balanceRemaining = balanceRemaining;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public long getReferDiscount() {
        return referDiscount;
    }

    public long getCouponDiscount() {
        return couponDiscount;
    }

    public int getBalanceDiscount() {
        return balanceDiscount;
    }

    public double getSalonDiscount() {
        return salonDiscount;
    }

    public double getBalanceTotal() {
        return balanceTotal;
    }

    public double getBalanceRemaining() {
        return balanceRemaining;
    }
}
