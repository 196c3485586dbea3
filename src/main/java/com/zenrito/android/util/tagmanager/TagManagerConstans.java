/*
 * Collects string constants for tag manager use in one class: a container key, three event-style
 * identifiers, screen titles, and camelCase data keys.
 */
package com.zenrito.android.util.tagmanager;

/**
 * Holds only static final String literals, which are compile-time constants and are inlined into
 * the code that reads them, so changing a value needs those callers rebuilt.
 */
public final class TagManagerConstans {

    /**
     * The only identifier here; every other constant is a name or a key.
     */
    public static final String CONTAINER_KEY = "GTM-XXXXXX";
    public static final String OPENSCREEN = "openScreen";
    public static final String ECOMMERCE = "ecommerce";
    public static final String CUSTOMTAG = "custom_tag";
    /**
     * Screen titles run from here through SIGUPSCREEN.
     */
    public static final String SEARCHRESULTS = "Search Results";
    /**
     * The leading space is part of the value, as in REVIEW, RESULTCOUNT and FSUBCATEGORY, so "
     * Salon Detail" and "Salon Detail" are different strings.
     */
    public static final String DETAIL = " Salon Detail";
    public static final String REVIEW = " Salon Reviews";
    public static final String SUMMARY = "Subcategory Selection";
    public static final String DATESELECTION = "Addon and Time Selection";
    public static final String BOOKINGDETAIL = "Booking Details";
    public static final String PRICELIST = "Product List";
    public static final String CHECKOUT = "Checkout";
    public static final String SPLASH = "Splash Screen";
    public static final String HOMESCREEN = "Home Screen";
    public static final String SETTINGSMENU = "Settings Menu";
    public static final String LOGINSCREEN = "Log In";
    public static final String SIGUPSCREEN = "Sign Up";
    /**
     * From here on, the values are data keys rather than screen titles.
     */
    public static final String RESULTCOUNT = " resultsCount";
    public static final String FMENONLY = "fMenonly";
    public static final String FSUBCATEGORY = " fSubcategory";
    public static final String SELECTEDCATEGORY = "selectedCategory";
    public static final String SELECTEDDAY = "selectedDay";
    public static final String SELECTEDDAYPART = "selectedDayPart";
    public static final String FPRICE = "fPrice";
    public static final String FDISTANCE  = "fDistance";
    public static final String USEDSORT  = "usedSort";
    public static final String SCREENNAME  = "screenName";
    public static final String SALONCITY  = "salonCity";
    public static final String SALONNAME  = "salonName";
    public static final String RESULTSLOCATION  = "resultsLocation";
    public static final String REFRESH  = "refresh";
    public static final String VERSION  = "version";
    /**
     * SIGUP holds "signUp", a different string from SIGUPSCREEN's "Sign Up".
     */
    public static final String SIGUP  = "signUp";
    public static final String LOGIN  = "loggedIn";
    public static final String LOGOUT  = "loggedOut";

}
