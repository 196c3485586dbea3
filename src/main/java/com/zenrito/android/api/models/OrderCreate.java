/*
 * Holds an order-creation result: a status together with either an Order or a cause string, and
 * OrderCreate$$Parcelable writes its package-private fields directly.
 */
package com.zenrito.android.api.models;

import com.zenrito.android.models.Order;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class OrderCreate {

    @Transient public static final String KEY_ORDERCREATE = "OrderCreate";
    String status;
    Order order;
    String cause;

    public OrderCreate() {
    }

    public OrderCreate(String status, Order order) {
        this.status = status;
        this.order = order;
    }

    /**
     * Sets only status and cause, so order stays null, and that null is written as -1.
     */
    public OrderCreate(String status, String cause) {
        this.status = status;
        this.cause = cause;
    }

    public String getStatus() {
        return status;
    }

    public Order getOrder() {
        return order;
    }

    public String getCause() {
        return cause;
    }
}
