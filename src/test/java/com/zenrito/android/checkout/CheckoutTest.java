/*
 * Robolectric tests of the checkout screen against TestBackend, booking salon 3's first product
 * with its first practitioner eight days ahead. open() builds CheckoutActivity from extras() and
 * waits until it has either finished or holds an order calculation and a pay button, so each test
 * starts after the price reply. type(), fill() and coupon() drive the form, and pay() picks a
 * payment method, presses pay and returns the activity that was started. The tests cover totals
 * and coupons, offline and late replies, a slot taken meanwhile, the order of form checks, a
 * logged-in cash order up to the booked screen, and an online payment through its return link.
 */
package com.zenrito.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.adyenconfirmation.AdyenConfimationActivity;
import com.zenrito.android.adyenconfirmation.PaymentBrowserActivity;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.api.models.OrderCalculate;
import com.zenrito.android.api.models.UserLoginParameters;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.booked.BookedActivity;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.summary.SummaryActivity;
import com.zenrito.android.models.Order;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.ProductList;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.SalonDetailActivity;
import com.zenrito.android.salondetail.SalonScreenTest;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.LocationSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * The application context, used for API calls, preferences and expected strings.
     */
    private Context context;
    private Salon salon;
    /**
     * First product in salon 3's list; every bundle from extras() books it.
     */
    private Product beardTrim;
    /**
     * First practitioner for that product, always sent as employeeId.
     */
    private EmployeeResponse practitioner;
    /**
     * Millis of a day eight days out, sent as the date extra.
     */
    private long day;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        salon = SalonScreenTest.salon(3);
        ProductList products = TestBackend.fetch(new TestBackend.Request<ProductList>() {
            @Override
            public void send(Callback<ProductList> callback) {
                Zenrito.ApiSecond(context).getSalonProducts(3, callback);
            }
        });
        // Index 0 depends on the order the backend lists products in.
        beardTrim = products.getProducts().get(0);
        practitioner = TestBackend.fetch(new TestBackend.Request<ArrayList<EmployeeResponse>>() {
            @Override
            public void send(Callback<ArrayList<EmployeeResponse>> callback) {
                Zenrito.Api(context).getEmployee((int) beardTrim.getId(), callback);
            }
        }).get(0);
        Calendar inAWeek = Calendar.getInstance();
        // The time of day is kept from now; only the date moves eight days on.
        inAWeek.add(Calendar.DATE, 8);
        day = inAWeek.getTimeInMillis();
    }

    /**
     * Only the time differs between tests; the tests that book use distinct hours so their
     * bookings don't meet.
     */
    private Bundle extras(String time) {
        Bundle extras = new Bundle();
        extras.putParcelable("salon", Parcels.wrap(salon));
        extras.putParcelable("product", Parcels.wrap(beardTrim));
        extras.putParcelable("addons", Parcels.wrap(new ArrayList<Product>()));
        extras.putParcelable("employeeId", Parcels.wrap(practitioner));
        extras.putLong("date", day);
        extras.putString("timeslot", time);
        return extras;
    }

    private CheckoutActivity open(String time) throws Exception {
        return open(extras(time));
    }

    /**
     * Ends on either outcome: the activity finishing, as when the slot is taken, or the
     * calculation stored with the pay button in place.
     */
    private CheckoutActivity open(Bundle extras) throws Exception {
        final CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, new Intent().putExtras(extras)).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checkout.isFinishing() || (checkout.orderCalculation != null && checkout.findViewById(R.id.pay_button) != null);
            }
        });
        return checkout;
    }

    /**
     * For toasts that follow a network reply, where reading the latest toast at once would be too
     * early.
     */
    private void awaitToast(final String text) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Replaces the field's text, so calling it again overwrites an earlier value.
     */
    private void type(CheckoutActivity checkout, int id, String text) {
        ((EditText) checkout.findViewById(id)).setText(text);
    }

    private void fill(CheckoutActivity checkout) {
        type(checkout, R.id.checkout_name_edittext, "Eva");
        type(checkout, R.id.checkout_surname_edittext, "Smit");
        type(checkout, R.id.checkout_email_edittext, "eva@example.com");
        type(checkout, R.id.checkout_phone_edittext, "0612345678");
    }

    /**
     * Opens the coupon field, types the code and submits it; any reply comes later.
     */
    private void coupon(CheckoutActivity checkout, String code) {
        checkout.findViewById(R.id.tv_chechout_actioncode).performClick();
        type(checkout, R.id.checkout_coupon_edittext, code);
        checkout.findViewById(R.id.tv_checkout_coupon).performClick();
    }

    /**
     * Waits until a start is queued; getNextStartedActivity then takes it off the shadow's queue,
     * so a later call sees the next one.
     */
    private Intent pay(final CheckoutActivity checkout, int method) throws Exception {
        checkout.findViewById(method).performClick();
        checkout.findViewById(R.id.pay_button).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(checkout).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(checkout).getNextStartedActivity();
    }

    @Test
    public void totalSalonDiscountAndCoupons() throws Exception {
        final CheckoutActivity checkout = open("13:00");
        // The discount line shows 1.50 off, with 13.50 as the total.
        assertEquals("13.50", Ui.text(checkout, R.id.tv_checkout_total_price));
        LinearLayout discount = (LinearLayout) checkout.findViewById(R.id.linearlayout_checkout_discount_percent);
        assertEquals(context.getString(R.string.checkout_price_salon_discount), Ui.text(discount.getChildAt(0), R.id.tv_item_name));
        assertEquals("1.50", Ui.text(discount.getChildAt(0), R.id.tv_item_price));

        // An empty code is refused at once with no request, so its toast is read straight away,
        // while the unknown code needs awaitToast.
        coupon(checkout, "");
        assertEquals(context.getString(R.string.checkout_coupon_not_valid), ShadowToast.getTextOfLatestToast());
        coupon(checkout, "NOPE");
        awaitToast(context.getString(R.string.checkout_coupon_does_not_exist));
        coupon(checkout, "ZEN5");
        // ZEN5 takes 5.00 off the 13.50 total, giving 8.50 once the reply lands.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.text(checkout, R.id.tv_checkout_total_price).equals("8.50");
            }
        });
        assertEquals("€ 5.00", Ui.text(checkout, R.id.tv_checkout_discount_amount));
    }

    /**
     * Offline, the price load fails with a connection toast, and cash, which needs a price, is
     * then refused.
     */
    @Test
    public void aPriceThatCantLoadIsSaidAndCashWaitsForIt() throws Exception {
        TestBackend.offline();
        // Built directly rather than with open(), which would wait for a calculation that never
        // arrives offline.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, new Intent().putExtras(extras("13:00"))).setup().get();
        Wait.untilTasksEnd();
        assertEquals(context.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.cash_button).performClick();
        assertEquals(context.getString(R.string.checkout_cash_payment_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileThePriceLoadsDropsItsReply() throws Exception {
        // The activity is destroyed before the price reply lands; once all tasks end, no toast may
        // have appeared.
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class, new Intent().putExtras(extras("13:00"))).setup();
        controller.pause().stop().destroy();
        Wait.untilTasksEnd();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutWithoutAddOnsShowsAndScreensWithoutTheirDataGoHome() throws Exception {
        Bundle withoutAddOns = extras("13:00");
        // Dropping the addons key must still give the same total.
        withoutAddOns.remove("addons");
        assertEquals("13.50", Ui.text(open(withoutAddOns), R.id.tv_checkout_total_price));

        // Each of these screens, built with no extras at all, starts MainActivity.
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(CheckoutActivity.class, BookedActivity.class, SummaryActivity.class)) {
            android.app.Activity opened = Robolectric.buildActivity(screen).setup().get();
            assertEquals(MainActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSlotNoLongerFreeGoesBack() throws Exception {
        // Books 14:00 on the same day for the same product with practitioner id 31, so the slot is
        // taken before checkout opens.
        final String start = new DateParse().getCheckOutDateString(day, "14:00");
        Zenrito.Api(context).getOrderCreate(new OrderCalculate(3, beardTrim.getId(), new ArrayList<Long>(), start,
                "Piet", "Jansen", "piet@example.com", "0612345678", "", false, "cash", 31));
        CheckoutActivity checkout = open("14:00");
        // open() returns on finishing, the only outcome here.
        assertTrue(checkout.isFinishing());
        assertEquals("Unfortunately the time selected is no longer available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payChecksTheFormInOrderAndRefusesCashWithACoupon() throws Exception {
        // With the country code set to DE, the pay button's parent holds the surname field at
        // index 1.
        LocationSharedPreference.setPrefUserCountryCode(context, "DE");
        CheckoutActivity checkout = open("15:00");
        LinearLayout form = (LinearLayout) checkout.findViewById(R.id.pay_button).getParent();
        assertEquals(R.id.checkout_surname_edittext, form.getChildAt(1).getId());

        // Each pay press reports the first field still wrong, in the order name, surname, email,
        // phone, payment method; a mail with no dot after the @ and a two-digit phone are both
        // refused.
        expectOnPay(checkout, R.string.checkout_insert_name);
        type(checkout, R.id.checkout_name_edittext, "Eva");
        expectOnPay(checkout, R.string.checkout_insert_surname);
        type(checkout, R.id.checkout_surname_edittext, "Smit");
        type(checkout, R.id.checkout_email_edittext, "eva@example");
        expectOnPay(checkout, R.string.checkout_insert_email);
        type(checkout, R.id.checkout_email_edittext, "eva@example.com");
        type(checkout, R.id.checkout_phone_edittext, "12");
        expectOnPay(checkout, R.string.checkout_insert_phone);
        type(checkout, R.id.checkout_phone_edittext, "0612345678");
        expectOnPay(checkout, R.string.checkout_insert_payment_method);

        // A refused code leaves the earlier total, so cash is still open.
        coupon(checkout, "NOPE");
        awaitToast(context.getString(R.string.checkout_coupon_does_not_exist));
        // Pending main-looper work is run so the refused coupon is handled before cash is pressed;
        // the coupon toast is then still the latest, so cash raised no new toast.
        ShadowLooper.idleMainLooper();
        checkout.findViewById(R.id.cash_button).performClick();
        assertEquals(context.getString(R.string.checkout_coupon_does_not_exist), ShadowToast.getTextOfLatestToast());

        coupon(checkout, "ZEN5");
        // Waits for ZEN5 to be stored on the activity, after which cash is refused because a
        // coupon is applied.
        awaitToastCleared(checkout);
        checkout.findViewById(R.id.cash_button).performClick();
        assertEquals(context.getString(R.string.checkout_cash_payment_not_available), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the toast right after the press with no wait, so the message must be shown without a
     * reply.
     */
    private void expectOnPay(CheckoutActivity checkout, int message) {
        checkout.findViewById(R.id.pay_button).performClick();
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Passes once the activity's coupon field holds exactly ZEN5 and the cash button exists.
     */
    private void awaitToastCleared(final CheckoutActivity checkout) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ZEN5".equals(checkout.coupon) && checkout.findViewById(R.id.cash_button) != null;
            }
        });
    }

    @Test
    public void aCashOrderOfALoggedInUserReachesTheBookedScreen() throws Exception {
        // Logs the account in at the backend and stores it locally, so checkout fills the form
        // from it; the wait below expects the first name to show up.
        Zenrito.Api(context).getLogIn(new UserLoginParameters("anna@example.com", "welkom01"));
        SaveSharedPreference.setAccount(context, "anna@example.com", "welkom01");
        final CheckoutActivity checkout = open("16:00");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.text(checkout, R.id.checkout_name_edittext).equals("Anna");
            }
        });
        assertEquals("anna@example.com", Ui.text(checkout, R.id.checkout_email_edittext));

        // Pays cash with the filled-in form, so fill() is not needed.
        Intent booked = pay(checkout, R.id.cash_button);
        assertEquals(BookedActivity.class.getName(), booked.getComponent().getClassName());
        BookedActivity screen = Robolectric.buildActivity(BookedActivity.class, booked).setup().get();
        // The booking number shown must come from the order inside the OrderCreate extra.
        Order order = ((com.zenrito.android.api.models.OrderCreate) Parcels.unwrap(booked.getParcelableExtra("OrderCreate"))).getOrder();
        assertEquals(order.getNumber(), Ui.text(screen, R.id.tv_booking_number));
        assertEquals("Barber Oudegracht", Ui.text(screen, R.id.tv_booked_salon_name));
        // The booked screen shows the same 13.50 as checkout.
        assertEquals("13.50", Ui.text(screen, R.id.tv_booked_final_price));
        assertEquals("16:00", Ui.text(screen, R.id.tv_booked_time));

        // Shown again, e.g. after a turn of the device, the purchase is not tracked twice; without
        // add-ons it shows all the same.
        ActivityController<BookedActivity> turned = Robolectric.buildActivity(BookedActivity.class, booked).setup();
        // Lets the first showing's replies land, so its tracking is done before the marker is set.
        Wait.untilRepliesLand();
        DataLayer tracked = TagManager.getInstance(context).getDataLayer();
        // A null ecommerce entry serves as a marker: had the recreated screen tracked the purchase
        // again, the entry would no longer be null.
        tracked.push("ecommerce", null);
        turned.recreate();
        Wait.untilRepliesLand();
        assertEquals(null, tracked.get("ecommerce"));
        booked.removeExtra("addons");
        assertEquals("16:00", Ui.text(Robolectric.buildActivity(BookedActivity.class, booked).setup().get(), R.id.tv_booked_time));

        // The agenda button starts a calendar-event intent titled with the salon name.
        screen.findViewById(R.id.button_booked_agenda).performClick();
        Intent agenda = shadowOf(screen).getNextStartedActivity();
        assertEquals("Barber Oudegracht", agenda.getStringExtra(CalendarContract.Events.TITLE));
        // The arrow opens salon details with the salonDetail extra holding the string salonDetail.
        screen.findViewById(R.id.booked_arrow).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("salonDetail", details.getStringExtra("salonDetail"));
    }

    @Test
    public void anOnlineOrderOpensThePaymentPageAndTheReturnLinkEndsIt() throws Exception {
        CheckoutActivity checkout = open("17:00");
        fill(checkout);
        // Paying online starts a view intent for the payment page and finishes checkout.
        Intent browser = pay(checkout, R.id.ideal_button);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        // The amount is in cents, so 13.50 becomes 1350.
        assertEquals("1350", page.getQueryParameter("paymentAmount"));
        assertEquals("EUR", page.getQueryParameter("currencyCode"));
        assertEquals("ideal", page.getQueryParameter("brandCode"));
        assertTrue(checkout.isFinishing());

        // Redirects aren't followed, so the 302's Location, the return link, can be read; its last
        // segment CANCELLED marks a cancelled payment.
        HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri back = Uri.parse(connection.getHeaderField("Location"));
        assertEquals("CANCELLED", back.getLastPathSegment());
        // Opening the return link toasts the cancellation and ends the activity.
        PaymentBrowserActivity cancelled = Robolectric.buildActivity(PaymentBrowserActivity.class, new Intent(Intent.ACTION_VIEW, back)).setup().get();
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // Only a test can say the payment went through.
        final PaymentBrowserActivity paid = Robolectric.buildActivity(PaymentBrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zenrito://payment/" + back.getPathSegments().get(0) + "/AUTHORISED"))).setup().get();
        // The return link's first segment, reused with AUTHORISED, names the order, whose number
        // must equal the page's merchantReference.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(paid).peekNextStartedActivity() != null;
            }
        });
        Intent confirmation = shadowOf(paid).getNextStartedActivity();
        assertEquals(AdyenConfimationActivity.class.getName(), confirmation.getComponent().getClassName());
        Order order = Parcels.unwrap(confirmation.getParcelableExtra(AdyenConfimationActivity.KEY_ADYENCONFIRMATION_ORDER));
        assertEquals(page.getQueryParameter("merchantReference"), order.getNumber());
        AdyenConfimationActivity screen = Robolectric.buildActivity(AdyenConfimationActivity.class, confirmation).setup().get();
        assertEquals(order.getNumber(), Ui.text(screen, R.id.tv_booking_number));
        // The confirmation screen shows the booked 17:00 slot.
        assertEquals("17:00", Ui.text(screen, R.id.tv_booked_time));

        // A paid order that can't be fetched still ends the return, saying the payment went through.
        final PaymentBrowserActivity unknown = Robolectric.buildActivity(PaymentBrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("zenrito://payment/999999/AUTHORISED"))).setup().get();
        // The order fetch runs before the activity ends, so finishing is waited on rather than
        // checked at once.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unknown.isFinishing();
            }
        });
        assertEquals("Payment authorised", ShadowToast.getTextOfLatestToast());
    }
}
