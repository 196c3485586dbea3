/*
 * Robolectric tests that walk a booking from the summary screen through the calendar and its
 * time-slot fragment to checkout, against TestBackend. setUp starts the backend and loads salon 1
 * and its product list, which product() and the tests read. booking() packs salon, product,
 * add-ons and an optional employee into the extras the summary and calendar screens take.
 * timeSlots() and slots() wait for the TimeSlotFragment and its grid before reading them, so a
 * test picks a day (or presets SalonSearcher's shared dateFilter) first and reads slots only after
 * that.
 */
package com.zenrito.android.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.api.models.OrderCalculate;
import com.zenrito.android.calendar.fragments.TimeSlotFragment;
import com.zenrito.android.checkout.CheckoutActivity;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.ProductList;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.SalonScreenTest;
import com.zenrito.android.summary.SummaryActivity;
import com.zenrito.android.util.DateParse;
import com.idunnololz.widgets.AnimatedExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Callback;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Salon 1 from SalonScreenTest; every bundle booking() builds carries it.
     */
    private Salon salon;
    /**
     * Salon 1's products, fetched once per test in setUp; product() searches them and the tests
     * take add-ons from getAddons().
     */
    private ProductList products;

    @Before
    public void setUp() throws Exception {
        // Started first, before any request below is sent.
        TestBackend.start();
        salon = SalonScreenTest.salon(1);
        // TestBackend.fetch hands back the reply as its result, so products is filled before any
        // test body runs.
        products = TestBackend.fetch(new TestBackend.Request<ProductList>() {
            @Override
            public void send(Callback<ProductList> callback) {
                // Products come from ApiSecond, while employees() below asks Api.
                Zenrito.ApiSecond(RuntimeEnvironment.getApplication()).getSalonProducts(1, callback);
            }
        });
    }

    /**
     * Linear search by id; an id not in the list fails the test with an AssertionError carrying
     * that id, so no caller ever gets null.
     */
    private Product product(long id) {
        for (Product product : products.getProducts()) {
            if (product.getId() == id) {
                return product;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Fetches the practitioners for a product; the cast to int matches getEmployee's parameter.
     */
    private List<EmployeeResponse> employees(final long productId) throws Exception {
        return TestBackend.fetch(new TestBackend.Request<ArrayList<EmployeeResponse>>() {
            @Override
            public void send(Callback<ArrayList<EmployeeResponse>> callback) {
                Zenrito.Api(RuntimeEnvironment.getApplication()).getEmployee((int) productId, callback);
            }
        });
    }

    /** A day at least a week ahead that the salon is open (not a Sunday). */
    private static Calendar openDay() {
        Calendar day = Calendar.getInstance();
        // Seven days ahead puts the day past the current week, e.g. from a Saturday this lands on
        // the next Saturday.
        day.add(Calendar.DATE, 7);
        // A Sunday moves on to Monday, so the result is always 7 or 8 days out.
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DATE, 1);
        }
        return day;
    }

    /**
     * Salon, product and add-ons are always put under fixed keys; only the employee is optional.
     */
    private Bundle booking(Product product, List<Product> addons, EmployeeResponse employee) {
        Bundle extras = new Bundle();
        extras.putParcelable("salon", Parcels.wrap(salon));
        extras.putParcelable("product", Parcels.wrap(product));
        extras.putParcelable("addons", Parcels.wrap(addons));
        // A null employee leaves the employeeId key absent, and the slot path checked in the last
        // test then has no practitionerId part.
        if (employee != null) {
            extras.putParcelable("employeeId", Parcels.wrap(employee));
        }
        return extras;
    }

    /**
     * The fragment is swapped into the container after a day is chosen and its view is made later,
     * so both are waited for before the lookup is repeated for the result.
     */
    private TimeSlotFragment timeSlots(final CalendarActivity activity) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                return fragment instanceof TimeSlotFragment && fragment.getView() != null;
            }
        });
        return (TimeSlotFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Returns the grid's slot times, or an empty list when the no-times message shows instead.
     */
    private List<String> slots(final CalendarActivity activity) throws Exception {
        final View view = timeSlots(activity).getView();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: an adapter for found slots, or the visible
                // no-times text when there are none.
                return ((GridView) view.findViewById(R.id.grid)).getAdapter() != null
                        || view.findViewById(R.id.tv_timeslot_not_time).getVisibility() == View.VISIBLE;
            }
        });
        List<String> times = new ArrayList<String>();
        GridView grid = (GridView) view.findViewById(R.id.grid);
        // The adapter check inside the loop condition covers the no-times case, where the grid may
        // have no adapter at all.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            times.add(((com.zenrito.android.models.TimeSlot) grid.getAdapter().getItem(i)).getTime());
        }
        return times;
    }

    /** Taps that day of the shown month and "Choose this day". */
    private static void pickDay(CalendarActivity calendar, String day) {
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        int cell = 0;
        // Matches cells by label, so callers pass the day number as text such as "2"; the blank
        // cells before the first of the month are passed over by the scan.
        while (!grid.getAdapter().getItem(cell).equals(day)) {
            cell++;
        }
        // The cell index serves as both position and id, and getChildAt needs laid-out children,
        // so callers run Ui.layout before this.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        calendar.findViewById(R.id.button_pick_day).performClick();
    }

    /**
     * Reads the fragment's private mPath by reflection; tests compare it with an expected
     * salon/date/product/add-on string.
     */
    private static String path(TimeSlotFragment fragment) throws Exception {
        Field field = TimeSlotFragment.class.getDeclaredField("mPath");
        field.setAccessible(true);
        return (String) field.get(fragment);
    }

    /**
     * Salon 1's product 101 with every add-on and its practitioner list: the summary shows name
     * and price, moves a tapped add-on into the chosen products, and hands the chosen add-on and
     * practitioner to the calendar.
     */
    @Test
    public void summaryOffersTheProductsAddOnsAndPractitionersAndHandsOnTheChoice() throws Exception {
        Bundle extras = booking(product(101), products.getAddons(), null);
        // The whole practitioner list goes under the employee key, apart from the single
        // employeeId that booking() would set.
        extras.putParcelable("employee", Parcels.wrap(employees(101)));
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, new Intent().putExtras(extras)).setup().get();
        assertEquals("Kapsalon Jordaan", Ui.text(summary, R.id.tv_summary_salon_name));
        assertEquals("Haircut women", Ui.text(summary, R.id.tv_booked_final_price_text));
        assertEquals("35.00", Ui.text(summary, R.id.tv_summary_product_price));

        AnimatedExpandableListView addons = (AnimatedExpandableListView) summary.findViewById(R.id.lvExpAddons);
        // Group 0 holds two add-ons before any is picked.
        assertEquals(2, addons.getExpandableListAdapter().getChildrenCount(0));
        addons.expandGroup(0);
        // Layout is needed so getChildAt finds the rows just expanded.
        Ui.layout(summary);
        // Position 0 is the group header, so view 2 is the second add-on; picking it removes it
        // from the list, leaving one.
        addons.performItemClick(addons.getChildAt(2), 2, 1);
        assertEquals(1, addons.getExpandableListAdapter().getChildrenCount(0));
        LinearLayout chosen = (LinearLayout) summary.findViewById(R.id.linearlayout_summary_products);
        assertEquals("Head massage", Ui.text(chosen.getChildAt(0), R.id.tv_item_name));

        AnimatedExpandableListView practitioners = (AnimatedExpandableListView) summary.findViewById(R.id.lvExpEmployee);
        assertEquals(View.VISIBLE, practitioners.getVisibility());
        practitioners.expandGroup(0);
        Ui.layout(summary);
        // Same indexing as the add-ons: the second practitioner row is picked.
        practitioners.performItemClick(practitioners.getChildAt(2), 2, 1);

        summary.findViewById(R.id.summary_button).performClick();
        Intent calendar = shadowOf(summary).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // Only the chosen add-on travels on, with id 152 from the earlier click.
        List<Product> chosenAddons = Parcels.unwrap(calendar.getParcelableExtra("addons"));
        assertEquals(152, chosenAddons.get(0).getId());
        assertEquals("Sophie", ((EmployeeResponse) Parcels.unwrap(calendar.getParcelableExtra("employeeId"))).getName());
    }

    /**
     * Product 102 with its first practitioner: no day and a past day are both refused with a
     * toast, while next month's 2nd opens the slots fragment with a path naming salon, date,
     * product, empty add-ons and practitioner.
     */
    @Test
    public void calendarRefusesAnEmptyChoiceAndPastDaysThenOpensTheDaysSlots() throws Exception {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtras(booking(product(102), new ArrayList<Product>(), employees(102).get(0)))).setup().get();
        // Before any day is tapped the pick button only toasts.
        calendar.findViewById(R.id.button_pick_day).performClick();
        assertEquals(calendar.getString(R.string.calendar_select_time_before), ShadowToast.getTextOfLatestToast());

        Ui.layout(calendar);
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        Calendar today = Calendar.getInstance();
        int firstCell = 0;
        // Skips the leading blank cells so firstCell is the 1st of the current month.
        while (grid.getAdapter().getItem(firstCell).equals("")) {
            firstCell++;
        }
        // The 1st is in the past only after day 1; on the 1st itself that cell is today, so this
        // check is skipped.
        if (today.get(Calendar.DATE) > 1) {
            grid.performItemClick(grid.getChildAt(firstCell), firstCell, firstCell);
            calendar.findViewById(R.id.button_pick_day).performClick();
            assertEquals(calendar.getString(R.string.calendar_select_time_before), ShadowToast.getTextOfLatestToast());
        }

        // Every day of next month lies in the future.
        calendar.findViewById(R.id.next).performClick();
        Ui.layout(calendar);
        pickDay(calendar, "2");
        TimeSlotFragment slots = timeSlots(calendar);
        // Next month's 2nd worked out from today: day set to 1, a month added, then day set to 2,
        // e.g. from 31 January this yields 2 February.
        Calendar picked = (Calendar) today.clone();
        picked.set(Calendar.DATE, 1);
        picked.add(Calendar.MONTH, 1);
        picked.set(Calendar.DATE, 2);
        // Calendar months are 0-based, hence the +1, and nothing is zero-padded, so March gives
        // "-3-".
        assertEquals("salonId=1/date=" + picked.get(Calendar.YEAR) + "-" + (picked.get(Calendar.MONTH) + 1) + "-2/productId=102/addonIds=/practitionerId=13",
                path(slots));
    }

    /**
     * A calendar with a preset day is torn down before its slot reply lands; then, with the
     * backend offline, a new one hides the slot search layout and toasts the connection error.
     */
    @Test
    public void slotsThatCantLoadSaySoAndLeavingBeforeTheyLoadIsSafe() throws Exception {
        Calendar day = openDay();
        // The Date takes Calendar's 0-based month unchanged.
        com.zenrito.android.models.Date chosen =
                new com.zenrito.android.models.Date(day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        SalonSearcher.getInstance(RuntimeEnvironment.getApplication()).dateFilter = chosen;
        Intent intent = new Intent().putExtras(booking(product(102), new ArrayList<Product>(), null));
        // Runs the whole lifecycle down to destroy at once, so the slot reply that
        // untilRepliesShow lets through reaches a destroyed activity.
        Robolectric.buildActivity(CalendarActivity.class, intent).setup().pause().stop().destroy();
        Wait.untilRepliesShow();

        // From here every request fails, so the slot load takes its error path.
        TestBackend.offline();
        // Leaving the slots cleared the day; it is chosen again.
        SalonSearcher.getInstance(RuntimeEnvironment.getApplication()).dateFilter = chosen;
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        View view = timeSlots(calendar).getView();
        Wait.untilRepliesShow();
        assertEquals(View.GONE, view.findViewById(R.id.timeslots_relativelayout_search).getVisibility());
        assertEquals(calendar.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    /**
     * After another booking takes 10:00 on an open day, the slots for that day omit it, a slot
     * must be tapped before select, the next open day's grid starts with nothing chosen, and the
     * chosen slot goes to checkout without a practitioner.
     */
    @Test
    public void timeSlotsShowTheFreeTimesAndTheChosenOneGoesToCheckout() throws Exception {
        Calendar day = openDay();
        // Somebody else books Bram at 10:00 for the men's cut.
        final String booked = new DateParse().getCheckOutDateString(day.getTimeInMillis(), "10:00");
        TestBackend.fetch(new TestBackend.Request<Object>() {
            @Override
            public void send(Callback<Object> callback) {
                ArrayList<Long> none = new ArrayList<Long>();
                Zenrito.Api(RuntimeEnvironment.getApplication()).getOrderCreate(new OrderCalculate(1, 102, none, booked,
                        "Piet", "Jansen", "piet@example.com", "0612345678", "", false, "cash", 13));
                // The create call takes no callback, so success is signalled by hand to let fetch
                // return.
                callback.success(Boolean.TRUE, null);
            }
        });

        SalonSearcher.getInstance(RuntimeEnvironment.getApplication()).dateFilter =
                new com.zenrito.android.models.Date(day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        ArrayList<Product> addons = new ArrayList<Product>();
        // The first add-on is taken along; it shows in the path below as "151,", with a trailing
        // comma.
        addons.add(products.getAddons().get(0));
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtras(booking(product(102), addons, null))).setup().get();

        // A date chosen on the home screen opens that day's slots at once.
        List<String> times = slots(calendar);
        assertFalse(times.contains("10:00"));
        // No practitionerId part appears, since no employee was passed.
        assertEquals("salonId=1/date=" + day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE)
                + "/productId=102/addonIds=151,", path(timeSlots(calendar)));

        View view = timeSlots(calendar).getView();
        // Select with no slot tapped only toasts.
        view.findViewById(R.id.button_select_timeslot).performClick();
        assertEquals(calendar.getString(R.string.select_time_before), ShadowToast.getTextOfLatestToast());
        Ui.layout(calendar);
        GridView grid = (GridView) view.findViewById(R.id.grid);
        // The first slot is tapped so the next day's grid can be checked for a leftover choice.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        // Back in the calendar, the next open day's new grid shows no time as chosen.
        Calendar nextDay = (Calendar) day.clone();
        // Saturday moves two days to step over Sunday, so the next day is open, e.g. a Saturday
        // the 14th gives Monday the 16th.
        nextDay.add(Calendar.DATE, nextDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1);
        // Back leaves the slots fragment for the month grid.
        calendar.onBackPressed();
        // The grid is compared with today's month, so it moves forward once when the next open day
        // falls in a later month.
        if (nextDay.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(R.id.next).performClick();
        }
        Ui.layout(calendar);
        pickDay(calendar, Integer.toString(nextDay.get(Calendar.DATE)));
        times = slots(calendar);
        Ui.layout(calendar);
        view = timeSlots(calendar).getView();
        grid = (GridView) view.findViewById(R.id.grid);
        // Every laid-out slot has the unselected gray text, so the tap on the previous day's grid
        // did not carry over.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(calendar.getResources().getColor(R.color.rb_gray_darknest),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.tv_timeslot)).getCurrentTextColor());
        }
        // The second slot is chosen; its time as read by slots() must arrive as the timeslot
        // extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        view.findViewById(R.id.button_select_timeslot).performClick();
        Intent checkout = shadowOf(calendar).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(times.get(1), checkout.getStringExtra("timeslot"));
        // No employee was given, so none is passed on to checkout.
        assertNull(checkout.getParcelableExtra("employeeId"));
    }
}
