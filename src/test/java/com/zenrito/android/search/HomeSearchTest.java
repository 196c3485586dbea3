/*
 * Robolectric tests of the home search screen: following the device location, the city and
 * treatment pickers, day and part-of-day choices, the date picker, and search by salon name. setUp
 * builds MainActivity and waits for the unfiltered count of four, and every later count is
 * compared against that baseline. Picker screens are built from the intent home started for a
 * result. Their result is handed back through receiveResult, so home updates as it would on
 * return. SalonSearcher's shared instance is read directly to check the filters the buttons set.
 */
package com.zenrito.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.Date;
import com.zenrito.android.salondetail.SalonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        // Every test starts from this count, so later expected counts show how much each choice
        // narrows it.
        awaitCount("Show 4 salons");
    }

    private void awaitCount(final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.text(home, R.id.search_button).equals(text);
            }
        });
    }

    /** Taps, then lets every reply land, so the next tap's count is not overwritten by this one's. */
    private void click(int id) throws Exception {
        home.findViewById(id).performClick();
        Wait.untilRepliesLand();
    }

    /** Opens a picker the home screen started, waits for its list, taps a row and hands the result back. */
    private void pick(Class<? extends Activity> expected, final int listId, final int row) throws Exception {
        // Taking the started intent consumes it, and the class check shows the click opened the
        // expected picker.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), request.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, request).setup();
        final Activity picker = controller.get();
        // The row index must already exist as a child view, so the wait requires more than row
        // children.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ui.layout(picker);
                android.view.ViewGroup list = (android.view.ViewGroup) picker.findViewById(listId);
                return list.getChildCount() > row;
            }
        });
        android.view.ViewGroup list = (android.view.ViewGroup) picker.findViewById(listId);
        // A ListView takes item clicks through performItemClick, while other lists (the
        // RecyclerViews) are tapped through Ui.tapRow.
        if (list instanceof ListView) {
            ((ListView) list).performItemClick(list.getChildAt(row), row, row);
        } else {
            Ui.tapRow(picker, list, row);
        }
        // The picker finishes on the tap, and its result code and intent are handed back to home.
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void homeFollowsTheDeviceLocation() throws Exception {
        LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.37);
        here.setLongitude(4.89);
        // Idling the main looper before and after lets the pending location work run and then
        // delivers the simulated fix.
        ShadowLooper.idleMainLooper();
        shadowOf(manager).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertEquals(52.37, home.getLocation().getLatitude(), 0);
    }

    @Test
    public void cityPickerListsTheCitiesAndNarrowsTheCount() throws Exception {
        click(R.id.search_salons_location);
        // Picking city row 1 narrows the count from four to two.
        pick(SearchLocationActivity.class, R.id.city_list, 1);
        assertEquals("Utrecht", Ui.text(home, R.id.search_salons_location));
        awaitCount("Show 2 salons");
    }

    @Test
    public void treatmentPickerListsTheCategoriesAndNarrowsTheCount() throws Exception {
        click(R.id.search_salons_category);
        pick(SearchCategoriesActivity.class, R.id.category_list, 1);
        assertEquals("Nails", Ui.text(home, R.id.search_salons_category));
        awaitCount("Show 1 salons");

        // A search forgets the treatment, so the next one from home goes without it.
        click(R.id.search_button);
        // The first search carries the treatment; after a pause and resume the next search intent
        // has no "category" extra.
        assertEquals("Nails", shadowOf(home).getNextStartedActivity().getStringExtra("category"));
        controller.pause().resume();
        click(R.id.search_button);
        assertNull(shadowOf(home).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void dayAndPartOfDayChangeTheCountAndTheDaySurvivesAPickerTrip() throws Exception {
        click(R.id.search_select_date_button_tomorrow);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected label is built by the app's own Date from Calendar's day, month and year,
        // in that argument order, so it matches the app's formatting.
        String day = new Date(tomorrow.get(Calendar.DATE), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.YEAR)).getDateStringFormat();
        assertEquals(day, Ui.text(home, R.id.tv_date));

        click(R.id.search_select_time_button_afternoon);
        // Afternoon sets the 12:00–18:00 window and evening the 18:00–24:00 window.
        assertEquals("/start-time=12:00/end-time=18:00", SalonSearcher.getInstance(home).daypartFilter);
        click(R.id.search_select_time_button_evening);
        assertEquals("/start-time=18:00/end-time=24:00", SalonSearcher.getInstance(home).daypartFilter);
        // After 18:00 only the Utrecht barber (to 21:00, every day) and lounge (to 20:00, not on Sundays) are open.
        awaitCount("Show " + (tomorrow.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 2) + " salons");

        click(R.id.search_salons_category);
        pick(SearchCategoriesActivity.class, R.id.category_list, 0);
        // After a picker trip and a pause and resume, the day is still set and shown, while the
        // part of day is null.
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_date).getVisibility());
        assertEquals(tomorrow.get(Calendar.DATE), SalonSearcher.getInstance(home).dateFilter.getDay());
        // The part of day is cleared on the way back, and so is its highlight.
        assertNull(SalonSearcher.getInstance(home).daypartFilter);
        assertEquals(home.getResources().getColor(R.color.rb_gray_darknest),
                ((TextView) home.findViewById(R.id.search_select_time_button_evening)).getCurrentTextColor());
    }

    @Test
    public void datePickerReturnsThePickedDay() throws Exception {
        click(R.id.search_select_date_button);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, request).setup().get();
        picker.findViewById(R.id.next).performClick();
        Ui.layout(picker);
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        int first = 0;
        // The grid may not start with day 1, so the loop scans the adapter for the first item
        // equal to "1".
        while (!grid.getAdapter().getItem(first).equals("1")) {
            first++;
        }
        grid.performItemClick(grid.getChildAt(first), first, first);
        // The picked day comes back as a serializable "date" extra on the result intent.
        picker.findViewById(R.id.button_pick_day).performClick();
        Date picked = (Date) shadowOf(picker).getResultIntent().getSerializableExtra("date");
        Calendar next = Calendar.getInstance();
        // Setting day 1 before adding a month keeps the expected month from depending on the
        // current day of the month.
        next.set(Calendar.DATE, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(1, picked.getDay());
        assertEquals(next.get(Calendar.MONTH), picked.getMonth());

        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once the result is handed back, home shows the picked date in the same format.
        assertEquals(picked.getDateStringFormat(), Ui.text(home, R.id.tv_date));
    }

    private RecyclerView typeName(String text) throws Exception {
        ((SearchView) home.findViewById(R.id.search_salon_name)).setQuery(text, false);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ui.layout(home);
                RecyclerView list = (RecyclerView) home.findViewById(R.id.salon_name_list);
                // The test waits for exactly one suggestion, the only match for the typed text.
                return list != null && list.getChildCount() == 1;
            }
        });
        return (RecyclerView) home.findViewById(R.id.salon_name_list);
    }

    @Test
    public void aNameSearchThatFailsStopsTheSpinnerAndATapAnsweredAfterLeavingOpensNothing() throws Exception {
        RecyclerView list = typeName("barber oude");
        Ui.tapRow(home, list, 0);
        // Home is destroyed before the tapped salon's reply lands, and no activity is started
        // afterwards.
        controller.pause().stop().destroy();
        Wait.untilRepliesLand();
        assertNull(shadowOf(home).getNextStartedActivity());

        // setUp builds a new home, so the offline half starts from the same baseline.
        setUp();
        TestBackend.offline();
        ((SearchView) home.findViewById(R.id.search_salon_name)).setQuery("barber", false);
        Wait.untilRepliesLand();
        // On failure the name-search spinner is hidden and the connection-error toast is shown.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.progressbar_salon_names).getVisibility());
        assertEquals(home.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingPartOfANameListsTheSalonAndATapOpensIt() throws Exception {
        RecyclerView list = typeName("barber oude");
        assertEquals("Barber Oudegracht", Ui.text(list.getChildAt(0), R.id.tv_salon_name_list));
        Ui.tapRow(home, list, 0);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), opened.getComponent().getClassName());
        Salon salon = Parcels.unwrap(opened.getParcelableExtra("salon"));
        // The suggestion opens the detail screen with salon 3, the same salon the map test
        // fetches.
        assertEquals(3, salon.getId());
    }
}
