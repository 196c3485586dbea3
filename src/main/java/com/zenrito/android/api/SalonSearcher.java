/*
 * Builds salon search paths from one shared set of filter fields and passes them to the Zenrito
 * API. Callers set the public filter fields on the instance from getInstance, then call getResults
 * or getResultCount. Each of these calls rebuilds the path in getSearchPath, so filters stay in
 * effect until reassigned.
 */
package com.zenrito.android.api;

import android.content.Context;

import com.zenrito.android.models.Categories;
import com.zenrito.android.models.CountResult;
import com.zenrito.android.models.Date;
import com.zenrito.android.models.SalonSearchResults;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.Callback;

/**
 * Searches for Salon data
 */
public class SalonSearcher {
    /**
     * Created once, so only the first Context passed to getInstance is stored and used for every
     * later API call.
     */
    private static SalonSearcher instance;

    private static Context context;

    public String nameFilter, locationFilter, distanceFilter, sortOption, priceFilter, subcategoryFilter, daypartFilter;
    public String longitudeFilter, latitudeFilter;
    public Date dateFilter;
    public Categories categoryFilter;
    public boolean menOnlyFilter;


    private SalonSearcher(Context context) {
        this.context = context;
    }

    public static synchronized SalonSearcher getInstance(Context context) {
        if (instance == null)
            instance = new SalonSearcher(context);

        return instance;
    }

    /**
     * Encodes as UTF-8, so spaces become "+"; returns an empty string if the charset is rejected.
     */
    private String urlEncode(String text) {
        String encoded;

        try {
            encoded = URLEncoder.encode(text, "UTF-8");
        }
        catch(UnsupportedEncodingException e) {
            encoded = "";
        }

        return encoded;
    }

    /**
     * Gets the search path string to match the requested filters.
     * @return Search path
     */
    private String getSearchPath() {
        // Each filter adds one segment ending in "/", in a fixed order: location, distance, sort,
        // price, audience, date, categories, then the image-size query.
        StringBuilder path = new StringBuilder();

        // A city takes precedence; coordinates are used only when no city is set and both latitude
        // and longitude are non-empty.
        if ((locationFilter != null) && (locationFilter.length() > 0)) {
            path.append(String.format("city=%s/", urlEncode(locationFilter)));
        }
        else if ((latitudeFilter != null) && (latitudeFilter.length() > 0) && (longitudeFilter != null) && (longitudeFilter.length() > 0)) {
            path.append(String.format("geoLat=%s/", urlEncode(latitudeFilter)));
            path.append(String.format("geoLon=%s/", urlEncode(longitudeFilter)));
        }

        if ((distanceFilter != null) && (distanceFilter.length() > 0)) {
            // The value gets a "km" suffix, so "5" becomes "distance=5km/".
            path.append(String.format("distance=%skm/", urlEncode(distanceFilter)));
        }


        if ((sortOption != null) && (sortOption.length() > 0))
             path.append(String.format("sort=%s/", urlEncode(sortOption)));
        else{
            // The default is written into the field, so later searches and anyone reading
            // sortOption see "distance".
            sortOption="distance";
            path.append(String.format("sort=%s/", urlEncode(sortOption)));
        }
        if ((priceFilter != null) && (priceFilter.length() > 0)) {
            path.append(String.format("max-price=%s/", urlEncode(priceFilter)));
        }

        if (menOnlyFilter) {
            path.append(String.format("audience=men/"));

        }
        if(dateFilter != null && daypartFilter==null){
            // The month is shifted up by one, so a stored 0 is sent as 1; no zero padding is
            // added.
            path.append(String.format("date="+ dateFilter.getYear()+ "-" + (dateFilter.getMonth()+1) + "-" + dateFilter.getDay()+ "/"));
        }
        if(dateFilter != null && daypartFilter != null){
            // The daypart follows the day directly, with no separator and without URL encoding.
            path.append(String.format("date="+ dateFilter.getYear()+ "-" + (dateFilter.getMonth()+1) + "-" + dateFilter.getDay() + daypartFilter+ "/"));
        }

        if ((categoryFilter!=null) && categoryFilter.getSearchTerm().length() > 0) {
            // This segment has no trailing slash, so the query string follows it directly.
            path.append(String.format("categories=%s",urlEncode(categoryFilter.getSearchTerm())));
        }

        path.append("?imageSize=640x361");

        // The sort segment is always appended, so the result always starts with "/".
        if (path.length() > 0)
            return "/" + path.toString();

        return "";
    }

    public void getResultCount(final Callback<CountResult> callback) {
        Zenrito.Api(context).getSalonsCount(getSearchPath(), callback);
    }


    public void getResults(long offset, Callback<SalonSearchResults> callback) {
        // The offset becomes its own leading segment; offset 20 with no other filters gives
        // "from=20/sort=distance/?imageSize=640x361".
        String path = String.format("from=%d%s", offset, getSearchPath());
        Zenrito.Api(context).getSalons(path, callback);
    }

    public void getResults(Callback<SalonSearchResults> callback) {
        getResults(0, callback);
    }
}
