/*
 * Checks the URL path SalonSearcher builds from its public filter fields by calling its private
 * getSearchPath through reflection. It checks three states in turn: the default searcher, every
 * filter set, and then a city with a daypart and some filters cleared.
 */
package com.zenrito.android.api;

import static org.junit.Assert.assertEquals;

import com.zenrito.android.TestBackend;
import com.zenrito.android.models.Categories;
import com.zenrito.android.models.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SalonSearcherTest {

    private static String path(SalonSearcher searcher) throws Exception {
        Method method = SalonSearcher.class.getDeclaredMethod("getSearchPath");
        method.setAccessible(true);
        return (String) method.invoke(searcher);
    }

    @Test
    public void eachFilterBecomesItsPathSegment() throws Exception {
        // start clears SalonSearcher's static instance, so getInstance builds a fresh searcher.
        // That is why the first path has only sort=distance.
        TestBackend.start();
        SalonSearcher searcher = SalonSearcher.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("/sort=distance/?imageSize=640x361", path(searcher));

        searcher.latitudeFilter = "52.1";
        searcher.longitudeFilter = "5.1";
        searcher.distanceFilter = "5";
        searcher.sortOption = "name";
        searcher.priceFilter = "30";
        searcher.menOnlyFilter = true;
        // The expected path shows this date as date=2027-3-7, so the middle constructor argument
        // comes out one higher.
        searcher.dateFilter = new Date(7, 2, 2027);
        // "hair cut" is expected as hair+cut, with the space encoded as a plus, in the same way
        // "Den Haag" becomes Den+Haag below.
        searcher.categoryFilter = new Categories(0, 1, "Hair", "hair cut", null);
        assertEquals("/geoLat=52.1/geoLon=5.1/distance=5km/sort=name/max-price=30/audience=men/date=2027-3-7/categories=hair+cut?imageSize=640x361",
                path(searcher));

        // With a city set, the expected path has city= and drops geoLat and geoLon, even though
        // those fields stay set. The daypart string is inserted verbatim, and the cleared price,
        // category and men-only filters drop their segments. The trailing slash before ?imageSize
        // appears in every expected path without a categories segment.
        searcher.locationFilter = "Den Haag";
        searcher.daypartFilter = "/start-time=12:00/end-time=18:00";
        searcher.menOnlyFilter = false;
        searcher.priceFilter = null;
        searcher.categoryFilter = null;
        assertEquals("/city=Den+Haag/distance=5km/sort=name/date=2027-3-7/start-time=12:00/end-time=18:00/?imageSize=640x361",
                path(searcher));
    }
}
