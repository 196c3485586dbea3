/*
 * Holds the result of a checkout: a status and a message, plus the payment fields
 * paymentProviderUrl, merchantReference, paymentAmount, currencyCode, shipBeforeDate,
 * merchantAccount, sessionValidity, shopperLocale, countryCode, skinCode and merchantSig. The
 * fields are package-private so the parcel wrapper in this package can set them directly, while
 * code outside the package reads them only through getters.
 */
package com.zenrito.android.api.models;

import org.parceler.Parcel;

@Parcel
public class CheckOutResponse {

    String status;
    String message;
    String paymentProviderUrl;
    String merchantReference;
    int paymentAmount;
    String currencyCode;
    String shipBeforeDate;
    String merchantAccount;
    String sessionValidity;
    String shopperLocale;
    String countryCode;
    String skinCode;
    String merchantSig;

    /**
     * The parcel wrapper needs this no-argument constructor to create an empty instance before it
     * fills the fields.
     */
    public CheckOutResponse() {
    }

    /**
     * Sets only status and message; every payment field stays null and paymentAmount stays 0.
     */
    public CheckOutResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Sets the payment fields but leaves status and message null, so getStatus returns null on an
     * object built this way.
     */
    public CheckOutResponse(String paymentProviderUrl,
                            String merchantReference,
                            int paymentAmount,
                            String currencyCode,
                            String shipBeforeDate,
                            String merchantAccount,
                            String sessionValidity,
                            String shopperLocale,
                            String countryCode,
                            String skinCode,
                            String merchantSig) {

        this.paymentProviderUrl = paymentProviderUrl;
        this.merchantReference = merchantReference;
        this.paymentAmount = paymentAmount;
        this.currencyCode = currencyCode;
        this.shipBeforeDate = shipBeforeDate;
        this.merchantAccount = merchantAccount;
        this.sessionValidity = sessionValidity;
        this.shopperLocale = shopperLocale;
        this.countryCode = countryCode;
        this.skinCode = skinCode;
        this.merchantSig = merchantSig;
    }

    public String getPaymentProviderUrl() {
        return paymentProviderUrl;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getShipBeforeDate() {
        return shipBeforeDate;
    }

    public String getMerchantAccount() {
        return merchantAccount;
    }

    public String getSessionValidity() {
        return sessionValidity;
    }

    public String getShopperLocale() {
        return shopperLocale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSkinCode() {
        return skinCode;
    }

    public String getMerchantSig() {
        return merchantSig;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
