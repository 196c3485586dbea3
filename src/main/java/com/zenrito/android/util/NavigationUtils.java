/*
 * Moves the user between screens. Each goTo method either starts an activity with the given bundle
 * as its extras or swaps a fragment into a container of the current activity. Every activity start
 * goes through goToActivity, which catches and logs any exception, so a failed navigation gives
 * the caller no signal. Fragment swaps go through displayFragment, which puts the bundle in the
 * fragment's arguments and adds the change to the back stack.
 */
package com.zenrito.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.zenrito.android.R;
import com.zenrito.android.adyenconfirmation.AdyenConfimationActivity;
import com.zenrito.android.auth.AuthActivity;
import com.zenrito.android.booked.BookedActivity;
import com.zenrito.android.calendar.CalendarActivity;
import com.zenrito.android.calendar.fragments.TimeSlotFragment;
import com.zenrito.android.checkout.CheckoutActivity;
import com.zenrito.android.filter.FilterActivity;
import com.zenrito.android.map.MapActivity;
import com.zenrito.android.register.RegisterActivity;
import com.zenrito.android.salondetail.SalonDetailActivity;
import com.zenrito.android.salondetail.fragments.SalonPricelistFragment;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.summary.SummaryActivity;

public class NavigationUtils {

    public static final String ACTIVITY_BUNLDE_NAME="data";


    /**
     * The bundle's keys become the intent extras, which the target activity reads from its
     * launching intent.
     */
    private static void goToActivity(Context context, Class<? extends FragmentActivity> activity, Bundle data){
        try {
            Intent intent = new Intent(context, activity);
            intent.putExtras(data);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("goToActivity", "failed with error: " + e.getMessage());
        }
    }


    public static void goToHome(Context context){
        // An empty bundle rather than null is passed so goToActivity has something to copy into
        // the intent.
        Bundle homeDataBundle = new Bundle();
        goToActivity(context, MainActivity.class,homeDataBundle);
    }


    public static void goToCalendar(Context context, Bundle calendarData){
        goToActivity(context,CalendarActivity.class,calendarData);
    }

    public static void goToSummary(Context context, Bundle summaryData){
        goToActivity(context,SummaryActivity.class,summaryData);
    }

    public static void goToCheckout(Context context, Bundle checkoutData){
        goToActivity(context,CheckoutActivity.class,checkoutData);
    }

    /**
     * This and goToAuth below open the same AuthActivity.
     */
    public static void goToLogin(Context context, Bundle loginData){
        goToActivity(context,AuthActivity.class,loginData);
    }

    public static void goToRegister(Context context, Bundle registerData){
        goToActivity(context, RegisterActivity.class,registerData);
    }

    public static void goToAuth(Context context, Bundle authData){ goToActivity(context, AuthActivity.class,authData); }


    public static void goToMap(Context context,Bundle mapData){
        goToActivity(context,  MapActivity.class,mapData);
    }

    private static void displayFragment(FragmentActivity activity, Fragment fragment, Bundle data,int containerResId){
        fragment.setArguments(data);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(containerResId, fragment);
        // Adding to the back stack with no name lets the Back button undo the replace and restore
        // the previous fragment.
        ft.addToBackStack(null);
        // commit schedules the change asynchronously. Calling it after the activity has saved its
        // state throws IllegalStateException, which is not caught here.
        ft.commit();
    }

    public static void goToTimeSlots(FragmentActivity activity, Bundle data){
        displayFragment(activity,new TimeSlotFragment(),data,R.id.container);
    }

    public static void goToSalonPricelist(FragmentActivity activity,Bundle data){
        // getBoolean returns false when "twoPane" is missing, so such bundles open
        // SalonDetailActivity. A null bundle throws NullPointerException here.
        if(data.getBoolean("twoPane")) {
            displayFragment(activity, new SalonPricelistFragment(), data,R.id.salon_detail_container);
        }
        else {
            goToActivity(activity,SalonDetailActivity.class,data);
        }
    }

    public static void goToBooked(Context context, Bundle checkoutData){
        goToActivity(context, BookedActivity.class,checkoutData);
    }

    public static void goToAdyenConfirmation(Context context,Bundle data){
        goToActivity(context, AdyenConfimationActivity.class,data);
    }

    public static void goToFilter(Context context, Bundle bundleData) {
        goToActivity(context, FilterActivity.class, bundleData);
    }
}
