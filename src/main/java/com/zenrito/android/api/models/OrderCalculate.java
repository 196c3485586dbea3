/*
 * Collects the inputs for an order: salon, product, start time, optional add-on ids, customer
 * contact details, remark, newsletter choice, payment method, coupon and employee. Six
 * constructors fill growing subsets of these fields, and setters let callers change most of them
 * afterwards. Any field a constructor does not take keeps its Java default: null for objects, 0
 * for the ids and false for newsletter. No field is checked, so null or empty strings pass
 * straight through.
 */
package com.zenrito.android.api.models;

import java.util.ArrayList;

public class OrderCalculate {
    /**
     * Every constructor takes salonId and productId; no constructor builds an order without them.
     */
    long salonId;
    long productId;
    /**
     * The start time is kept as a String; no format is parsed or enforced here.
     */
    String bookingStartDateTime;
    String firstName;
    String lastName;
    String email;
    String phone;
    String remark;
    boolean newsletter;
    String paymentMethod;
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here. It
     * is null when the three-argument constructor is used.
     */
    ArrayList<Long> addonIds;
    String couponCode;
    /**
     * Stays 0 unless one of the two constructors that end in a long employeeId is used.
     */
    long employeeId;
    
    /**
     * Leaves addonIds, the customer fields, paymentMethod and couponCode null, newsletter false
     * and employeeId 0.
     */
    public OrderCalculate(long salonId, long productId, String bookingStartDateTime) {
        this.salonId = salonId;
        this.productId = productId;
        this.bookingStartDateTime = bookingStartDateTime;
    }

    public OrderCalculate(long salonId, long productId, ArrayList<Long> addonIds,  String bookingStartDateTime) {
        this.salonId = salonId;
        this.productId = productId;
        this.addonIds = addonIds;
        this.bookingStartDateTime = bookingStartDateTime;
    }
    
    /**
     * Sets everything except couponCode and employeeId, which stay null and 0.
     */
    public OrderCalculate(long salonId, long productId, ArrayList<Long> addonIds, String bookingStartDateTime, String firstName, String lastName, String email, String phone, String remark, boolean newsletter, String paymentMethod) {
        this.salonId = salonId;
        this.productId = productId;
        this.addonIds = addonIds;
        this.bookingStartDateTime = bookingStartDateTime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.remark = remark;
        this.newsletter = newsletter;
        this.paymentMethod = paymentMethod;
    }
    
    /**
     * This constructor and the next both take twelve parameters, and Java picks between them by
     * the type of the last argument. couponCode comes before paymentMethod here, so swapping those
     * two strings at a call site still compiles but stores each value in the other's field.
     */
    public OrderCalculate (long salonId, long productId, ArrayList<Long> addonIds, String bookingStartDateTime, String firstName, String lastName, String email, String phone, String remark, boolean newsletter, String couponCode, String paymentMethod) {
        this.salonId = salonId;
        this.productId = productId;
        this.addonIds = addonIds;
        this.bookingStartDateTime = bookingStartDateTime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.remark = remark;
        this.newsletter = newsletter;
        this.couponCode = couponCode;
        this.paymentMethod = paymentMethod;
    }
    /**
     * A last argument of type int or long selects this overload; a String selects the previous
     * one, which sets a coupon instead of an employee.
     */
    public OrderCalculate (long salonId, long productId, ArrayList<Long> addonIds, String bookingStartDateTime, String firstName, String lastName, String email, String phone, String remark, boolean newsletter, String paymentMethod, long employeeId) {
        this.salonId = salonId;
        this.productId = productId;
        this.addonIds = addonIds;
        this.bookingStartDateTime = bookingStartDateTime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.remark = remark;
        this.newsletter = newsletter;
        this.paymentMethod = paymentMethod;
        this.employeeId = employeeId;
    }

    /**
     * The only constructor that sets both couponCode and employeeId.
     */
    public OrderCalculate (long salonId, long productId, ArrayList<Long> addonIds, String bookingStartDateTime, String firstName, String lastName, String email, String phone, String remark, boolean newsletter, String couponCode, String paymentMethod, long employeeId) {
        this.salonId = salonId;
        this.productId = productId;
        this.addonIds = addonIds;
        this.bookingStartDateTime = bookingStartDateTime;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.remark = remark;
        this.newsletter = newsletter;
        this.couponCode = couponCode;
        this.paymentMethod = paymentMethod;
        this.employeeId = employeeId;
    }


    /**
     * Returns the stored list object itself, so a caller that changes it changes this order.
     */
    public ArrayList<Long> getAddonIds() {
        return addonIds;
    }
    /**
     * Replaces the list reference; null is accepted and is not checked.
     */
    public void setAddonIds(ArrayList<Long> addonIds) {
        this.addonIds = addonIds;
    }
    public long getSalonId() {
        return salonId;
    }
    public void setSalonId(long salonId) {
        this.salonId = salonId;
    }
    public long getProductId() {
        return productId;
    }
    public void setProductId(long productId) {
        this.productId = productId;
    }
    public String getBookingStartDateTime() {
        return bookingStartDateTime;
    }
    public void setBookingStartDateTime(String bookingStartDateTime) {
        this.bookingStartDateTime = bookingStartDateTime;
    }
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public boolean isNewsletter() {
        return newsletter;
    }
    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }
    public String getPaymentMethod() {
        return paymentMethod;
    }
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    public String getCouponCode() {
        return couponCode;
    }
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
