/*
 * Wraps the AppsFlyer SDK. Constructing an instance registers the dev key and sends the initial
 * tracking call. The static helpers each build a map of event values and report a purchase, search
 * or checkout event with it.
 */
package com.zenrito.android.util;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyer {
    private static final String KEY = "YOUR_APPSFLYER_DEV_KEY";
    private Context context;
    public static String EVENT_LOGIN = "LOGIN";
    public static String EVENT_SEARCH = "SEARCH";
    public static String EVENT_ADD_TO_CART = "ADD_TO_CART";
    public static String EVENT_INIT_CHECKOUT = "INITIATED_CHECKOUT";
    public static String EVENT_INIT_PURCHASE = "AF_PURCHASE";
    public AppsFlyer(Context context){
        this.context = context;
        // The key is set before sendTracking so the tracking call goes out under it.
        AppsFlyerLib.setAppsFlyerKey(KEY);
        AppsFlyerLib.sendTracking(context);
    }

    /**
     * Reported under the literal event name "af_purchase". The price goes in as "af_revenue",
     * mCategory_id under "tw_treatment_id" and mSubCategory_id under "tw_treatment_type_id".
     */
    public static void purchaseSendTracking(Context context,String mCurrency, Double mPrice, String mName, String mTreatment_id, String mSubCategory_id, long mCategory_id){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_currency",mCurrency);
        eventValue.put("af_revenue", mPrice);
        eventValue.put("af_content_type", mName);
        eventValue.put("af_content_id",mTreatment_id);
        eventValue.put("tw_treatment_type_id",mSubCategory_id);
        eventValue.put("tw_treatment_id", mCategory_id);
        AppsFlyerLib.trackEvent(context, "af_purchase", eventValue);
    }


    /**
     * Sets the currency code on the SDK itself, so it applies to later events whichever instance
     * calls it.
     */
    public void setCurrency(String currency){
        AppsFlyerLib.setCurrencyCode(currency);
    }

    public static void searchSendTracking(Context context,String mName,String mTreatment_id, String mSubCategory,String mSubCategory_id){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_content_type", mName);
        eventValue.put("af_content_id",mTreatment_id);
        eventValue.put("tw_treatment_type_id",mSubCategory);
        eventValue.put("tw_treatment_id", mSubCategory_id);
        AppsFlyerLib.trackEvent(context, EVENT_SEARCH, eventValue);
    }

    /**
     * Sends the price as "af_price", not as "af_revenue" the way purchases do.
     */
    public static void checkoutSendTracking(Context context,String mCurrency, Double mPrice, String mName, String mCategory_id){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_currency", mCurrency);
        eventValue.put("af_price", mPrice);
        eventValue.put("af_content_type", mName);
        eventValue.put("af_content_id", mCategory_id);
        eventValue.put("tw_treatment_type_id", "test category name");
        eventValue.put("tw_treatment_id", 0);
        AppsFlyerLib.trackEvent(context, EVENT_INIT_CHECKOUT, eventValue);
    }

}
