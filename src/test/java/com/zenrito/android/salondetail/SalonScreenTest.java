/*
 * Robolectric tests of the salon detail screen: its price list, the hand-off to the calendar or
 * summary screens, the details and reviews views, and the map screen. Each test fetches a salon
 * from TestBackend through the real API client. It wraps that salon with Parceler into an intent
 * together with a fixed location and builds the activity from that intent. The priceList helper
 * waits for the categories to arrive, expands the first group and lays it out. The tapProduct
 * helper clicks one child row of that group and returns the intent the activity started, so the
 * product tests run through both helpers in that order.
 */
package com.zenrito.android.salondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.calendar.CalendarActivity;
import com.zenrito.android.map.MapActivity;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.summary.SummaryActivity;
import com.zenrito.android.util.PinnedHeaderExpListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit.Callback;

@RunWith(RobolectricTestRunner.class)
public class SalonScreenTest {
    /**
     * Passed as the "location" extra to every detail and map activity built here.
     */
    private Location here;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts with TestBackend.start() and a fresh
        // location, whatever an earlier test switched off.
        TestBackend.start();
        here = new Location("test");
        here.setLatitude(52.3702);
        here.setLongitude(4.8952);
    }

    /** A salon as the list hands it on: fetched from the server. */
    public static Salon salon(final long id) throws Exception {
        // TestBackend.fetch hands the Request a retrofit Callback and returns what that callback
        // receives, so callers get the Salon itself instead of handling the callback.
        return TestBackend.fetch(new TestBackend.Request<Salon>() {
            @Override
            public void send(Callback<Salon> callback) {
                Zenrito.Api(RuntimeEnvironment.getApplication()).getSalon(id, callback);
            }
        });
    }

    private SalonDetailActivity open(long id) throws Exception {
        // The salon goes in under "salon" as a Parceler wrapper and the location under "location";
        // setup() runs the activity through create, start, resume and visible before it is
        // returned.
        Intent intent = new Intent().putExtra("salon", Parcels.wrap(salon(id))).putExtra("location", here);
        return Robolectric.buildActivity(SalonDetailActivity.class, intent).setup().get();
    }

    private PinnedHeaderExpListView priceList(final SalonDetailActivity activity) throws Exception {
        final PinnedHeaderExpListView list = (PinnedHeaderExpListView) activity.findViewById(R.id.pricecard_categories);
        // The categories arrive after the activity is built, so the group count stays zero until
        // the reply has landed.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
        // Only an expanded and laid-out group has child views, and getChildAt in the tests sees
        // only rows that exist as views.
        list.expandGroup(0);
        Ui.layout(activity);
        return list;
    }

    private Intent tapProduct(final SalonDetailActivity activity, ExpandableListView list, int child) throws Exception {
        // Worked case: header of group 0 at flat 0, child 0 at flat 1, child 1 at flat 2, so child
        // 1 becomes flat 2; subtracting the first visible position turns it into the index
        // getChildAt expects.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, child);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity
                // below then consumes it, so each tap's intent is returned once.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void priceListGroupsTheProductsUnderTheirCategory() throws Exception {
        SalonDetailActivity activity = open(1);
        PinnedHeaderExpListView list = priceList(activity);
        assertEquals("Kapsalon Jordaan", Ui.text(activity, R.id.salon_name));
        // The score is shown split across two views: salon 1 yields "8" as the whole part and "3"
        // as the decimal part.
        assertEquals("8", Ui.text(activity, R.id.salon_ranking_int));
        assertEquals("3", Ui.text(activity, R.id.salon_ranking_dec));

        // Row 0 is the category header, rows 1 and 2 are products, and row 3 is a description row.
        assertEquals("Hair", Ui.text(list.getChildAt(0), R.id.text));
        assertEquals("Haircut women", Ui.text(list.getChildAt(1), R.id.product_name));
        assertEquals("€ 35.00", Ui.text(list.getChildAt(1), R.id.product_price));
        assertEquals("Haircut men", Ui.text(list.getChildAt(2), R.id.product_name));
        assertEquals("Please arrive five minutes early.", Ui.text(list.getChildAt(3), R.id.product_description));
        // A description row has no price view at all, so the lookup returns null instead of an
        // empty text.
        assertEquals(null, list.getChildAt(3).findViewById(R.id.product_price));
    }

    @Test
    public void aProductWithoutChoicesGoesToTheCalendarAndOneWithChoicesToTheSummary() throws Exception {
        SalonDetailActivity activity = open(1);
        // Child 1 has no choices, so the tap goes straight to the calendar with the product and
        // the employee under the "employeeId" key.
        Intent calendar = tapProduct(activity, priceList(activity), 1);
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("Haircut men", ((Product) Parcels.unwrap(calendar.getParcelableExtra("product"))).getName());
        assertEquals("Bram", ((EmployeeResponse) Parcels.unwrap(calendar.getParcelableExtra("employeeId"))).getName());

        // A fresh activity is opened for the second tap, so it starts from a newly loaded price
        // list.
        activity = open(1);
        Intent summary = tapProduct(activity, priceList(activity), 0);
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        // Child 0 has choices, so the summary receives two employees and two add-ons.
        List<EmployeeResponse> employees = Parcels.unwrap(summary.getParcelableExtra("employee"));
        assertEquals(2, employees.size());
        List<Product> addons = Parcels.unwrap(summary.getParcelableExtra("addons"));
        assertEquals(2, addons.size());
    }

    @Test
    public void aProductWhosePractitionersCantLoadBringsThePriceListBack() throws Exception {
        SalonDetailActivity activity = open(1);
        PinnedHeaderExpListView list = priceList(activity);
        // Going offline only after the price list has loaded means only the practitioners request
        // made by the tap fails.
        TestBackend.offline();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 1);
        Wait.untilRepliesLand();
        // On that failure the price list is shown again, the search view is hidden, and the
        // connection-error toast appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.salon_pricelist_relativelayout_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.salon_pricelist_relativelayout_search).getVisibility());
        assertEquals(activity.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowTheSalonAndLeadToMapAndReviews() throws Exception {
        final SalonDetailActivity activity = open(2);
        // Salon 2 has a whole score, so the whole part carries a trailing space and the decimal
        // part is empty.
        assertEquals("8 ", Ui.text(activity, R.id.salon_ranking_int));
        assertEquals("", Ui.text(activity, R.id.salon_ranking_dec));
        // The details view fills in after its data arrives, so the test waits for a non-empty
        // description before checking the fields.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_salon_details));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View description = activity.findViewById(R.id.salon_description);
                return description != null && Ui.text(activity, R.id.salon_description).length() > 0;
            }
        });
        assertEquals("Nail Studio Centrum", Ui.text(activity, R.id.salon_name));
        assertEquals("Nails", Ui.text(activity, R.id.salon_main_category));
        // The address is shown as the field's hint, not its text.
        assertEquals("Damstraat 5, Amsterdam", ((TextView) activity.findViewById(R.id.salon_address)).getHint().toString());

        activity.findViewById(R.id.button_show_on_map).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_salon_reviews).performClick();
        // The reviews are opened inside the same activity, and idling the main looper runs the
        // pending work so that their count view exists.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.salon_reviews_count));
        activity.onBackPressed();
        // Back leaves the reviews: their count view disappears and the details of the same salon
        // are shown again.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.salon_reviews_count) == null
                        && Ui.text(activity, R.id.salon_name).equals("Nail Studio Centrum");
            }
        });
    }

    @Test
    public void reviewsShowTheScoresAndTheList() throws Exception {
        final SalonDetailActivity activity = open(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_salon_reviews));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A RecyclerView only makes child views during layout, so each poll lays out the
                // activity first.
                Ui.layout(activity);
                RecyclerView reviews = (RecyclerView) activity.findViewById(R.id.salon_reviews);
                return reviews != null && reviews.getChildCount() == 3;
            }
        });
        assertEquals("3 reviews", Ui.text(activity, R.id.salon_reviews_count));
        assertEquals("67% would come back", Ui.text(activity, R.id.salon_reviews_comeback_percentage));
        assertEquals("8.0", Ui.text(activity, R.id.price_quality));
        RecyclerView reviews = (RecyclerView) activity.findViewById(R.id.salon_reviews);
        assertEquals("Marieke", Ui.text(reviews.getChildAt(0), R.id.review_name));
        assertEquals("02-10-2026", Ui.text(reviews.getChildAt(0), R.id.review_date));
        assertEquals("Anonymous", Ui.text(reviews.getChildAt(1), R.id.review_name));
        // The second review's score is split the same way as the salon score: "7" and "5".
        assertEquals("7", Ui.text(reviews.getChildAt(1), R.id.salon_ranking_int));
        assertEquals("5", Ui.text(reviews.getChildAt(1), R.id.salon_ranking_dec));
    }

    @Test
    public void mapMarksTheSalonAndTheRouteGoesToTheMapsApp() throws Exception {
        Salon salon = salon(3);
        // MapActivity is built directly, with the same "salon" and "location" extras the detail
        // screen is given.
        final MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("salon", Parcels.wrap(salon)).putExtra("location", here)).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.text(map, R.id.map_salon_name).length() > 0;
            }
        });
        assertEquals("Barber Oudegracht", Ui.text(map, R.id.map_salon_name));
        assertEquals("Oudegracht 140 Utrecht", Ui.text(map, R.id.map_salon_adress));
        // The route button starts an intent aimed at the maps app package with a directions URL
        // whose daddr holds the destination coordinates.
        map.findViewById(R.id.imageButton).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        assertEquals("http://maps.google.com/maps?f=d&daddr=52.09,5.12", route.getDataString());

        // Without a "salon" extra, MapActivity starts MainActivity and finishes itself.
        MapActivity withoutSalon = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("location", here)).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(withoutSalon).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withoutSalon.isFinishing());
    }
}
