/*
 * Robolectric tests of the salon list screen: loading and paging, failures, getting a location
 * from the device, and the sort and filter screens. setUp builds the list with a fixed location,
 * so most tests begin with the first page already requested. The sort and filter screens are built
 * from the intent the list started for a result. The result each one sets is then passed back
 * through receiveResult, so the list reloads as it would on return. awaitRows is the common check
 * of the list's state: row count, at least one laid-out row, and the name on the first row.
 */
package com.zenrito.android.salonlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.filter.FilterActivity;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.SalonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SalonListTest {
    /**
     * Replaced in some tests by a newly built activity, so the helpers below always read the
     * current one.
     */
    private SalonListActivity list;
    private Location damSquare;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        damSquare = new Location("test");
        damSquare.setLatitude(52.3702);
        damSquare.setLongitude(4.8952);
        list = Robolectric.buildActivity(SalonListActivity.class,
                new Intent().putExtra("location", damSquare)).setup().get();
    }

    private RecyclerView rows() {
        // The fragment declared as salon_list gives its root that id too; the list is inside.
        return (RecyclerView) list.findViewById(R.id.salonlist_relativelayout_view).findViewById(R.id.salon_list);
    }

    /**
     * Checking the first row's name as well as the count matters because a reload can keep the
     * same count: after sorting the list still has 4 rows and only the first name changes.
     */
    private void awaitRows(final int count, final String firstName) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are created only during layout, so each poll lays the list out before
                // reading its children.
                Ui.layout(list);
                return rows().getAdapter().getItemCount() == count && rows().getChildCount() > 0
                        && Ui.text(rows().getChildAt(0), R.id.salon_name).equals(firstName);
            }
        });
    }

    @Test
    public void listShowsTheNearestSalonsPagesAndOpensATappedOne() throws Exception {
        // The server pages by three: the fourth row comes from the next page, which the list
        // asks for as its end comes into view.
        awaitRows(4, "Nail Studio Centrum");
        // The action bar count follows the loaded rows, four after both pages.
        assertEquals("4 salons", Ui.text(list, R.id.actionbar_item_text));
        assertEquals("0 km", Ui.text(rows().getChildAt(0), R.id.salon_distance));
        assertEquals("Nails", Ui.text(rows().getChildAt(0), R.id.salon_main_category));

        // Row 1 is the second salon, and the detail screen receives it wrapped under "salon".
        Ui.tapRow(list, rows(), 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Kapsalon Jordaan", ((Salon) Parcels.unwrap(opened.getParcelableExtra("salon"))).getName());
    }

    @Test
    public void aListThatCantLoadSaysSoAndLeavingBeforeItsReplyIsSafe() throws Exception {
        // The first list is destroyed before its reply arrives; letting the reply land afterwards
        // shows that a late reply for a destroyed list raises nothing.
        Robolectric.buildActivity(SalonListActivity.class, new Intent().putExtra("location", damSquare))
                .setup().pause().stop().destroy();
        Wait.untilRepliesShow();

        TestBackend.offline();
        // With the backend offline from the start, the list hides its search view entirely (GONE)
        // and shows the connection-error toast.
        list = Robolectric.buildActivity(SalonListActivity.class, new Intent().putExtra("location", damSquare)).setup().get();
        Wait.untilRepliesShow();
        assertEquals(View.GONE, list.findViewById(R.id.salonlist_relativelayout_search).getVisibility());
        assertEquals(list.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        ActivityController<SalonListActivity> controller = Robolectric.buildActivity(SalonListActivity.class,
                new Intent().putExtra("location", damSquare)).create();
        // The first page is asked for; the next, asked for once the list is laid out, can't be had.
        TestBackend.offline();
        // Only the first page arrives, so the list holds three rows.
        list = controller.start().resume().visible().get();
        awaitRows(3, "Nail Studio Centrum");

        TestBackend.start();
        // A shorter window shows fewer rows, which the list reports as a scroll.
        View root = list.getWindow().getDecorView();
        // Measuring and laying out the decor view at 480 by 300 with EXACTLY specs forces the new
        // size, and the fourth row appearing proves the failed page was asked for again.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 300);
        awaitRows(4, "Nail Studio Centrum");
    }

    @Test
    public void withoutALocationTheListAsksTheDeviceUntilItCloses() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With all three providers off and no "location" extra, building the list must complete
        // without a location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        Robolectric.buildActivity(SalonListActivity.class).setup();

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the list registers for updates, and destroying it removes every listener,
        // which is why the count drops to zero.
        ActivityController<SalonListActivity> asking = Robolectric.buildActivity(SalonListActivity.class).setup();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().size() > 0);
        asking.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void sortPickerReordersAndTheReloadedListStillPages() throws Exception {
        awaitRows(4, "Nail Studio Centrum");

        list.findViewById(R.id.sort_button).performClick();
        // The sort button starts the sort screen for a result, and the test builds that screen
        // from the same intent.
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        final SalonSortListActivity sort = Robolectric.buildActivity(SalonSortListActivity.class, request).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ui.layout(sort);
                // The sort screen offers four options; row 2 is "Name", and after picking it the
                // reloaded list still has four rows but a different salon first.
                return ((RecyclerView) sort.findViewById(R.id.sort_list)).getChildCount() == 4;
            }
        });
        RecyclerView options = (RecyclerView) sort.findViewById(R.id.sort_list);
        assertEquals("Name", Ui.text(options.getChildAt(2), R.id.tv_category));
        Ui.tapRow(sort, options, 2);
        shadowOf(list).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());

        awaitRows(4, "Barber Oudegracht");
    }

    @Test
    public void filterNarrowsTheListAndItsButtonCountFollows() throws Exception {
        awaitRows(4, "Nail Studio Centrum");
        list.findViewById(R.id.filter_button).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        final FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        // With the default filter, the button reports two salons.
        awaitButton(filter, "Show 2 salons");

        filter.findViewById(R.id.filter_checkbox_only_men).performClick();
        awaitButton(filter, "Show 1 salons");

        SeekBar distance = (SeekBar) filter.findViewById(R.id.seekBar_distance);
        distance.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself to
        // make the filter react as it would after a drag ends.
        shadowOf(distance).getOnSeekBarChangeListener().onStopTrackingTouch(distance);
        assertEquals("50 Km", Ui.text(filter, R.id.filter_kms_handle));
        // Widening to 50 km with "only men" still on raises the count to three, and applying it
        // leaves three rows in the list.
        awaitButton(filter, "Show 3 salons");
        filter.findViewById(R.id.filter_show_result).performClick();
        shadowOf(list).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        awaitRows(3, "Kapsalon Jordaan");

        // Reopened, the filter shows what it keeps.
        list.findViewById(R.id.filter_button).performClick();
        request = shadowOf(list).getNextStartedActivityForResult().intent;
        final FilterActivity again = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        // The reopened filter shows the 50 km and the three-salon count it kept from the last use.
        assertEquals("50 Km", Ui.text(again, R.id.filter_kms_handle));
        awaitButton(again, "Show 3 salons");

        // Clearing resets the bar to 5 km and unchecks "only men", which brings the count back to
        // two.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_filter));
        assertEquals("5 Km", Ui.text(again, R.id.filter_kms_handle));
        assertEquals(false, ((CheckBox) again.findViewById(R.id.filter_checkbox_only_men)).isChecked());
        // Back to 5 km around the user, for everyone.
        awaitButton(again, "Show 2 salons");

        // Clear with the bar already at 5 keeps those 5 km.
        again.findViewById(R.id.filter_checkbox_only_men).performClick();
        awaitButton(again, "Show 1 salons");
        // Clearing while the bar already sits at 5 km again yields two, so the distance is kept
        // and only the checkbox is reset.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_filter));
        awaitButton(again, "Show 2 salons");

        again.findViewById(R.id.filter_checkbox_only_men).performClick();
        awaitButton(again, "Show 1 salons");
        again.findViewById(R.id.filter_show_result).performClick();
        shadowOf(list).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // Applying "only men" at 5 km leaves one row.
        awaitRows(1, "Kapsalon Jordaan");
    }

    private void awaitButton(final FilterActivity filter, final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The counts come from the server, so the text is polled instead of being read
                // once.
                return Ui.text(filter, R.id.filter_show_result).equals(text);
            }
        });
    }
}
