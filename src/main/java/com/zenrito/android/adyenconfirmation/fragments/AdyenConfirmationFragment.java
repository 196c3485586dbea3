/*
 * Builds the booking confirmation screen for one Order and reports the purchase to analytics.
 * onCreate unwraps the order from the fragment arguments, turns its start date-time into epoch
 * millis and splits its bookings into the main product and add-ons. onCreateView fills the views
 * from these fields, adds a row per add-on and one for a coupon discount, and collects a product
 * map per item in dataLayerList. On a fresh view only, it also sends the purchase to the Tag
 * Manager data layer, Adjust and AppsFlyer. onClick reads the same date and time slot to open a
 * calendar event editor.
 */
package com.zenrito.android.adyenconfirmation.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;
import com.zenrito.android.R;
import com.zenrito.android.adyenconfirmation.AdyenConfimationActivity;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.models.Bookings;
import com.zenrito.android.models.Order;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.User;
import com.zenrito.android.util.AppsFlyer;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.HoursUtils;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.SnappingHorizontalScrollView;
import com.zenrito.android.util.fonts.CustomTypefaceSpan;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdyenConfirmationFragment extends Fragment implements View.OnClickListener{

    /**
     * Container that receives one inflated row per add-on plus the optional discount row.
     */
    LinearLayout linearLayout;

    private Product product;
    private ArrayList<Product> addons;
    private Salon salon;
    private Order order;
    private LinearLayout llImages;
    private SnappingHorizontalScrollView scrollView;
    /**
     * Booking start as epoch milliseconds; falls back to the time onCreate ran when the date
     * string cannot be parsed.
     */
    private Long date;
    private User user;
    /**
     * Start time of the main booking; onClick expects it as hours and minutes separated by a
     * colon.
     */
    private String mTimeSlot;
    /**
     * Product maps for the data-layer purchase event, one for the main product followed by one per
     * add-on.
     */
    ArrayList<Map<String,Object>> dataLayerList;
    private String email="";

    /**
     * Always two decimals, so 12.5 shows as 12.50; the separator follows the default locale.
     */
    final DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onResume(){
        super.onResume();

        // Adjust session tracking needs onResume and onPause paired with the fragment's own
        // lifecycle.
        Adjust.onResume();
    }


    @Override
    public void onPause(){
        super.onPause();

        Adjust.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstaceState){
        super.onCreate(savedInstaceState);
        try{
            // Missing arguments, a null order or null bookings all raise NullPointerException
            // here, which the catch below turns into a trip home.
            this.order = Parcels.unwrap(getArguments().getParcelable(AdyenConfimationActivity.KEY_ADYENCONFIRMATION_ORDER));

            // Expects year-month-day, a literal T, the time to seconds and a numeric zone offset
            // such as +0200.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            Date convertedDate = new Date();
            try {
                convertedDate = dateFormat.parse(order.getBookingStartDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If parsing failed, convertedDate still holds the current time, so the screen shows
            // today instead of crashing.
            date = convertedDate.getTime();

            salon = order.getSalon();

            addons = new ArrayList<>();

            // Main-product bookings set product and mTimeSlot, so with several the last one wins;
            // every other booking's product becomes an add-on.
            for(Bookings booking : order.getBookings()){
                if(booking.isMainProduct()) {
                    product = booking.getProduct();
                    mTimeSlot=booking.getStartTime();
                }
                else{
                    addons.add(booking.getProduct());
                }
            }

            dataLayerList = new ArrayList();

        }
        catch(NullPointerException e){
            // Any null in the order data lands here; the activity goes to the home screen, and
            // fields not yet assigned stay null, so onCreateView returns no view.
            NavigationUtils.goToHome(getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onCreate went home when the order could not be read.
        if (salon == null || product == null) return null;
        View rootView = inflater.inflate(R.layout.fragment_booked, container, false);

        setIds(rootView);

        List<String> images = salon.getImages();

        // Clears any image views already in the strip before one is added per salon image URL.
        if (llImages.getChildCount() != 0)
            llImages.removeAllViewsInLayout();

        if (images !=null) {
            for (String imageUrl : images) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams lpImageNew = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(lpImageNew);
                iv.setAdjustViewBounds(true);
                // Picasso loads asynchronously and shows the placeholder while loading and on
                // failure; fit with centerCrop scales the image to the view's measured size.
                Picasso.with(getActivity())
                        .load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.photo_placeholder)
                        .error(R.drawable.photo_placeholder)
                        .fit()
                        .centerCrop()
                        .into(iv);
                llImages.addView(iv);
            }

            scrollView.setOnClickListener(this);
        }

        bookingNumber.setText(order.getNumber());

        salonName.setText(salon.getName());

        productName.setText(product.getName());

        productTime.setText(HoursUtils.getHour(product.getDuration(), getActivity()));

        productPrice.setText(df.format(product.getPrice()));

        // Same keys as each add-on map below; quantity is fixed at 1 because each booking stands
        // for one item.
        Map<String,Object> mapProduct = new HashMap<String, Object>();
        mapProduct.put("name", product.getName());
        mapProduct.put("id", product.getId());
        mapProduct.put("price", product.getPrice());
        mapProduct.put("productType",product.getProductType());
        mapProduct.put("quantity",1);

        dataLayerList.add(mapProduct);

        if (addons.size() > 0) {
            LayoutInflater inflater2 = LayoutInflater.from(getActivity());

            for (Product p : addons) {
                // Inflating with the container but attachToRoot false gives the row the
                // container's layout params; it is attached explicitly with addView.
                View view = inflater2.inflate(R.layout.listitem_checkouts, linearLayout, false);

                TextView pName = (TextView) view.findViewById(R.id.tv_item_name);
                pName.setText(p.getName());

                TextView pPrice = (TextView) view.findViewById(R.id.tv_item_price);
                pPrice.setText(df.format(p.getPrice()));

                linearLayout.addView(view);

                Map<String,Object> mapAddon = new HashMap<String, Object>();
                mapAddon.put("name", p.getName());
                mapAddon.put("id", p.getId());
                mapAddon.put("price", p.getPrice());
                mapAddon.put("productType",p.getProductType());
                mapAddon.put("quantity", 1);
                dataLayerList.add(mapAddon);
            }
        }

        // The discount row appears only when the coupon code is non-empty; matching an empty
        // pattern is true only for the empty string, and a null code would throw.
        if (!order.getCouponCode().matches("")) {
            LayoutInflater inflater3 = LayoutInflater.from(getActivity());
            View view = inflater3.inflate(R.layout.listitem_checkouts, linearLayout, false);

            TextView pName = (TextView) view.findViewById(R.id.tv_item_name);
            pName.setText(getResources().getString(R.string.booked_discount));

            TextView pPrice = (TextView) view.findViewById(R.id.tv_item_price);
            pPrice.setText(df.format(order.getDiscount()));

            TextView pEuro = (TextView) view.findViewById(R.id.tv_item_euro);
            // Prefixes a minus to the currency text from the layout, so the discount reads as a
            // deduction.
            pEuro.setText("- " + pEuro.getText());


            linearLayout.addView(view);
        }

        priceFinal.setText(df.format(order.getPrice()));

        mDate.setText(new DateParse(new Date(date)).getCheckOutDateFormat());

        hour.setText(mTimeSlot);

        agendaButton.setAllCaps(false);

        // Icon glyph, three spaces, then the label. The first span gives character 0 the icon font
        // and the second gives the rest the bold font, so the icon string must be one character
        // long.
        SpannableStringBuilder SS = new SpannableStringBuilder(getActivity().getResources().getString(R.string.icon_icon_calendar) + "   " + getActivity().getResources().getString(R.string.booked_add_calendar));
        Typeface tf_icon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SansBold.ttf");
        SS.setSpan(new CustomTypefaceSpan("", tf_icon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SS.setSpan(new CustomTypefaceSpan("", tf_r), 1, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agendaButton.setText(SS);
        agendaButton.setOnClickListener(this);

        // A recreated view (e.g. after rotation) has tracked this purchase already.
        if (savedInstanceState != null) return rootView;
        // With a stored email, the user id is fetched first and the data-layer event is pushed
        // only on success, so a failed request sends no event. Without an email, a single space is
        // sent as the user id.
        if (SaveSharedPreference.getUserEmail(getActivity()).length() != 0) {


            Zenrito.Api(getActivity()).getUserParameters(new Callback<User>() {
                @Override
                public void success(User mUser, Response response) {
                    // The screen may have gone while the user loaded.
                    if (getActivity() == null) return;
                    user = mUser;

                    dataLayerPush(Long.toString(user.getId()));
                }

                @Override
                public void failure(RetrofitError error) {

                }

            });

        } else {
            dataLayerPush(" ");
        }




        // Adjust and AppsFlyer are reported on every fresh view, whichever login path ran above.
        adjustPushData();


        //AppsFlyer tracking
        AppsFlyer.purchaseSendTracking(getActivity(), "EUR", order.getPrice(),product.getName(),product.getProductType(), product.getProductType(), product.getId());




        return rootView;
    }

    /**
     * Must run before any view field is used; the view fields are declared at the end of the
     * class.
     */
    public void setIds(View rootView) {
        llImages = (LinearLayout) rootView.findViewById(R.id.booked_images);
        scrollView = (SnappingHorizontalScrollView) rootView.findViewById(R.id.booked_hsv_images);
        bookingNumber = (TextView) rootView.findViewById(R.id.tv_booking_number);
        salonName = (TextView) rootView.findViewById(R.id.tv_booked_salon_name);
        productName = (TextView) rootView.findViewById(R.id.tv_booked_final_price_product);
        productTime = (TextView) rootView.findViewById(R.id.tv_booked_date);
        productPrice = (TextView) rootView.findViewById(R.id.tv_booked_product_price);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.relative_booked_products);
        priceFinal = (TextView) rootView.findViewById(R.id.tv_booked_final_price);
        mDate = (TextView) rootView.findViewById(R.id.tv_booked_date_final);
        hour = (TextView) rootView.findViewById(R.id.tv_booked_time);
        agendaButton = (Button) rootView.findViewById(R.id.button_booked_agenda);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_booked_agenda:
                // Records the tap in the data layer before leaving for the calendar app.
                DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
                dataLayer.pushEvent("addToCalendar", DataLayer.mapOf("addToCalendar", "addToCalendar"));

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(date));

                // Example: a slot of 14:30 sets hour 14 and minute 30 on the booking date. The end
                // is 60*60*1000 = 3,600,000 ms later, giving 15:30. A slot without a colon throws
                // on index 1.
                String[] timeElements = mTimeSlot.split(":");
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeElements[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeElements[1]));

                // ACTION_EDIT with the event item type opens a calendar editor prefilled from the
                // beginTime, endTime and title extras.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", cal.getTimeInMillis());
                intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
                intent.putExtra("title", salon.getName());
                startActivity(intent);
                break;
        }
    }

    private void adjustPushData(){
        // Revenue is the order total in euros attached to this one event.
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
        event.setRevenue(order.getPrice(), "EUR");
        Adjust.trackEvent(event);
    }

    /**
     * Prefers the salon's own city, then the address city, and falls back to a single space when
     * both are null.
     */
    private String getSalonCity(){
        String city = " ";
        if(salon.getCity()!=null)
            city=salon.getCity();
        else if(salon.getAddress().getCity()!=null)
            city=salon.getAddress().getCity();

        return city;
    }

    private void dataLayerPush(String userId){
        TagManager.getInstance(getActivity()).setVerboseLoggingEnabled(true);

        DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        // Tax is computed as 21 percent of the order price, e.g. 50.00 gives 10.5. Shipping is the
        // fixed string 0.00, and products is the list filled in onCreateView.
        dataLayer.pushEvent("openScreen",DataLayer.mapOf(
                        "screenName","Booking Details",
                        "userId", userId,
                        "ecommerce",DataLayer.mapOf("purchase",
                                        DataLayer.mapOf("actionField",
                                                        DataLayer.mapOf("id",order.getId(),
                                                                        "affiliation",salon.getName(),
                                                                         "revenue",order.getPrice(),
                                                                "tax", order.getPrice()/100.0*21.0,
                                                                        "shipping","0.00",
                                                                        "coupon",order.getCouponCode(),
                                                                        "transactionPaymentType",order.getPaymentMethod(),
                                                                        "transactionCity",getSalonCity(),
                                                                        "treatmentDate",new DateParse(new Date(date)).getCheckOutDateFormat()),
                                                        "products", dataLayerList
                                                        )
                        )
                        ));

    }

    /**
     * View references filled by setIds; they are valid only while the view inflated in
     * onCreateView exists.
     */
    TextView bookingNumber;
    TextView salonName;
    TextView productName;
    TextView productTime;
    TextView productPrice;
    TextView priceFinal;
    TextView mDate;
    TextView hour;
    Button agendaButton;
}
