/*
 * Shows a confirmation for a completed booking and reports it as a purchase. onCreate reads the
 * product, add-ons, salon, order, price calculation, date and time slot from the fragment
 * arguments, or from the activity's extras if there are no arguments. onCreateView fills the salon
 * images, product and add-on rows, an optional discount row and the final price, and builds one
 * ecommerce product map per item. On the first creation only, it sends the purchase to Tag
 * Manager, Adjust and AppsFlyer. Clicks open the salon price list, or add the appointment to the
 * device calendar.
 */
package com.zenrito.android.booked.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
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
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.OrderCalculation;
import com.zenrito.android.api.models.OrderCreate;
import com.zenrito.android.auth.SaveSharedPreference;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookedFragment extends Fragment implements View.OnClickListener {
    public static final String KEY_EMAIL = "email";

    private TextView bookingNumber;
    private TextView salonName;
    private TextView productName;
    private TextView productTime;
    private TextView productPrice;
    private TextView priceFinal;
    private TextView mDate;
    private TextView hour;
    private Button agendaButton;
    private LinearLayout linearLayout;
    private SnappingHorizontalScrollView scrollView;
    /**
     * Always shows two decimals: 12.5 becomes "12.50" and 7 becomes "7.00".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Booking day in epoch milliseconds. Bundle.getLong gives 0 when the key is absent.
     */
    private Long date;
    private String dateString;
    /**
     * Expected in "HH:mm" form. onClick splits it on the colon to set the calendar start time.
     */
    private String mTimeSlot;
    private OrderCreate orderCreate;
    private OrderCalculation orderCalculation;
    private ArrayList<Product> addons;
    private Product product;
    private Salon salon;
    private ArrayList<Long> addonsIdsList;
    private LinearLayout llImages;
    private User user;
    /**
     * Product maps for the ecommerce purchase push. The main product is added first, then each
     * add-on, each with quantity 1.
     */
    ArrayList<Map<String, Object>> dataLayerList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Fragment arguments take priority. The host activity's intent extras are used only
            // when no arguments were set.
            Bundle args = getArguments();
            if (args == null) {
                args = getActivity().getIntent().getExtras();
            }
            mTimeSlot = args
                    .getString("timeslot");
            this.product = Parcels.unwrap(args.getParcelable("product"));
            this.addons = Parcels.unwrap(args.getParcelable("addons"));
            this.salon = Parcels.unwrap(args.getParcelable("salon"));
            addonsIdsList = new ArrayList<>();
            this.orderCreate = Parcels.unwrap(args.getParcelable("OrderCreate"));
            this.orderCalculation = Parcels.unwrap(args.getParcelable("OrderCalculation"));

            // A missing add-on list becomes an empty one, so the add-on loop in onCreateView
            // simply runs zero times.
            if (addons != null) {
                for (Product p : addons) {
                    addonsIdsList.add(p.getId());
                }
            } else {
                addons = new ArrayList<>();
            }
            date = args.getLong("date");
            dateString = new DateParse().getCheckOutDateString(date, mTimeSlot);
        } catch (NullPointerException e) {
            NavigationUtils.goToHome(getActivity());
        }
        // Created even after a failed read, so the list is never null.
        dataLayerList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onCreate went home when the booking could not be read.
        if (salon == null || product == null) return null;
        View rootView = inflater.inflate(R.layout.fragment_booked, container, false);
        setIds(rootView);
        List<String> images = salon.getImages();

        // Clears any image views that are already present before adding new ones.
        if (llImages.getChildCount() != 0) {
            llImages.removeAllViewsInLayout();
        }
        if (images != null) {
            // One ImageView per URL. Picasso shows the placeholder while the image loads and also
            // if it fails to load.
            for (String imageUrl : images) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams lpImageNew = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(lpImageNew);
                iv.setAdjustViewBounds(true);
                Picasso.with(getActivity()).load(Uri.parse(imageUrl)).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).fit().centerCrop().into(iv);
                llImages.addView(iv);

            }
            // The image strip only becomes clickable when the salon has an image list.
            scrollView.setOnClickListener(this);
        }

        rootView.findViewById(R.id.booked_arrow).setOnClickListener(this);
        this.bookingNumber.setText(orderCreate.getOrder().getNumber());
        this.salonName.setText(salon.getName());
        //Fist product Tile
        productName.setText(product.getName());
        productTime.setText(HoursUtils.getHour(product.getDuration(), getActivity()));
        productPrice.setText(df.format(product.getPrice()));

        // The main product's entry in the purchase push. The salon name is sent as the brand.
        Map<String, Object> mapProduct = new HashMap<>();
        mapProduct.put("name", product.getName());
        mapProduct.put("id", product.getId());
        mapProduct.put("price", product.getPrice());
        mapProduct.put("brand", salon.getName());
        mapProduct.put("productType", product.getProductType());
        mapProduct.put("quantity", 1);
        dataLayerList.add(mapProduct);

        //Addons products Tile
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        // Each add-on gets a visible row in the products list and a matching map in dataLayerList.
        for (Product p : addons) {
            View view = inflater2.inflate(R.layout.listitem_checkouts, linearLayout, false);
            TextView pName = (TextView) view.findViewById(R.id.tv_item_name);
            pName.setText(p.getName());
            TextView pPrice = (TextView) view.findViewById(R.id.tv_item_price);
            pPrice.setText(df.format(p.getPrice()));
            linearLayout.addView(view);

            Map<String, Object> mapAddon = new HashMap<>();
            mapAddon.put("name", p.getName());
            mapAddon.put("id", p.getId());
            mapAddon.put("price", p.getPrice());
            mapAddon.put("brand", salon.getName());
            mapAddon.put("productType", p.getProductType());
            mapAddon.put("quantity", 1);
            dataLayerList.add(mapAddon);

        }
        // The discount row is added only when the coupon code is non-empty. Its amount gets a "- "
        // before the euro text.
        if (!orderCreate.getOrder().getCouponCode().matches("")) {

            View view = inflater2.inflate(R.layout.listitem_checkouts, linearLayout, false);
            TextView pName = (TextView) view.findViewById(R.id.tv_item_name);
            pName.setText(getResources().getString(R.string.booked_discount));
            TextView pPrice = (TextView) view.findViewById(R.id.tv_item_price);
            pPrice.setText(df.format(orderCreate.getOrder().getDiscount()));
            TextView pEuro = (TextView) view.findViewById(R.id.tv_item_euro);
            pEuro.setText("- " + pEuro.getText());
            linearLayout.addView(view);
        }

        //End date and price
        priceFinal.setText(df.format((orderCalculation.getDiscountedPrice())));
        mDate.setText(new DateParse(new Date(date)).getCheckOutDateFormat());
        hour.setText(mTimeSlot);
        agendaButton.setAllCaps(false);
        // The calendar glyph comes first, then three spaces and the label. The spans below give
        // index 0 the icon font and the rest the bold font.
        SpannableStringBuilder SS = new SpannableStringBuilder(getActivity().getResources().getString(R.string.icon_icon_calendar) + "   " + getActivity().getResources().getString(R.string.booked_add_calendar));
        Typeface tf_icon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SansBold.ttf");
        SS.setSpan(new CustomTypefaceSpan("", tf_icon), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SS.setSpan(new CustomTypefaceSpan("", tf_r), 1, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.agendaButton.setText(SS);
        this.agendaButton.setOnClickListener(this);

        // A recreated view (e.g. after rotation) has tracked this purchase already.
        if (savedInstanceState != null) return rootView;
        // A non-empty stored email means a signed-in user, so the user id is fetched before the
        // data layer push. Otherwise the push goes out at once with the fixed id "00000". If the
        // fetch fails, the data layer push never happens.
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
            dataLayerPush("00000");
        }
        // Adjust and AppsFlyer are sent straight away, without waiting for the user request above.
        adjustPushData();

        // Reports the order price in EUR along with the main product's name, type and id. The
        // product type is passed for two parameters.
        AppsFlyer.purchaseSendTracking(getActivity(),"EUR",orderCreate.getOrder().getPrice(),product.getName(),product.getProductType(),product.getProductType(),product.getId());

        return rootView;
    }

    /**
     * Pushes an openScreen event with the full purchase: order id, salon, revenue, coupon and
     * discount, payment type, city, treatment date, and every collected product map.
     */
    private void dataLayerPush(String userId) {
        //TAG MANAGER push
        //set verbose logging true
        TagManager.getInstance(getActivity()).setVerboseLoggingEnabled(true);
        DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        // Tax is 21 percent of the order price. For example, a price of 50.0 gives 50.0 / 100 * 21
        // = 10.5.
        Map<String, Object> mapToSend =
                DataLayer.mapOf(
                        "screenName", "Booking Details",
                        "userId", userId,
                        "ecommerce", DataLayer.mapOf(
                                "purchase", DataLayer.mapOf(
                                        "actionField", DataLayer.mapOf(
                                                "id",orderCreate.getOrder().getId(),
                                                "affiliation", salon.getName(),
                                                "revenue", orderCreate.getOrder().getPrice(),
                                                "tax", orderCreate.getOrder().getPrice() / 100.0 * 21.0,
                                                "shipping", "0.00",
                                                "coupon",orderCreate.getOrder().getCouponCode(),
                                                "couponDiscount",orderCreate.getOrder().getDiscount(),
                                                "transactionPaymentType",orderCreate.getOrder().getPaymentMethod(),
                                                "transactionCity",salon.getSalonCity(),
                                                "treatmentDate",new DateParse(new Date(date)).getCheckOutDateFormat()
                                        ),
                                        "products", dataLayerList
                                )
                        )
                );
        dataLayer.pushEvent("openScreen", mapToSend);
    }

    /**
     * Records the purchase revenue in EUR under a fixed Adjust event token.
     */
    private void adjustPushData(){
        //ADJUST push
        AdjustEvent event = new AdjustEvent("ohn43k");
        event.setRevenue(orderCreate.getOrder().getPrice(), "EUR");
        Adjust.trackEvent(event);
    }

    /**
     * Must run before any of these view fields are used. onCreateView calls it right after
     * inflating the layout.
     */
    public void setIds(View rootView) {
        this.llImages = (LinearLayout) rootView.findViewById(R.id.booked_images);
        this.scrollView = (SnappingHorizontalScrollView) rootView.findViewById(R.id.booked_hsv_images);
        this.bookingNumber = (TextView) rootView.findViewById(R.id.tv_booking_number);
        this.salonName = (TextView) rootView.findViewById(R.id.tv_booked_salon_name);
        this.productName = (TextView) rootView.findViewById(R.id.tv_booked_final_price_product);
        this.productTime = (TextView) rootView.findViewById(R.id.tv_booked_date);
        this.productPrice = (TextView) rootView.findViewById(R.id.tv_booked_product_price);
        this.linearLayout = (LinearLayout) rootView.findViewById(R.id.relative_booked_products);
        this.priceFinal = (TextView) rootView.findViewById(R.id.tv_booked_final_price);
        this.mDate = (TextView) rootView.findViewById(R.id.tv_booked_date_final);
        this.hour = (TextView) rootView.findViewById(R.id.tv_booked_time);
        this.agendaButton = (Button) rootView.findViewById(R.id.button_booked_agenda);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with Adjust.onPause, in the same way as the login screen.
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public void onClick(View v) {
        // Both the image strip and the arrow open the salon price list. They reuse this fragment's
        // own argument bundle with an added salonDetail entry, then close the booking screen.
        switch (v.getId()) {
            case R.id.booked_hsv_images:
                Bundle arguments = getArguments();
                arguments.putString("salonDetail", "salonDetail");
                NavigationUtils.goToSalonPricelist(getActivity(), arguments);
                getActivity().finish();
                break;
            case R.id.booked_arrow:
                Bundle mArguments = getArguments();
                mArguments.putString("salonDetail", "salonDetail");
                NavigationUtils.goToSalonPricelist(getActivity(), mArguments);
                getActivity().finish();
                break;
            case R.id.button_booked_agenda:
                //TagManager push
                DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
                // Records the calendar tap in Tag Manager before leaving for the calendar.
                dataLayer.pushEvent("addToCalendar",
                        DataLayer.mapOf("addToCalendar",
                                "addToCalendar"));
                //Create intent with date and time for calendar
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(date));
                String[] timeElements = mTimeSlot.split(":");
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeElements[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(timeElements[1]));
                // ACTION_EDIT with the event item type asks a calendar app to open a pre-filled
                // new event for the user to confirm.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.getTimeInMillis());
                // Adds 60 * 60 * 1000 = 3,600,000 ms, so every event is one hour long, whatever
                // the booked duration.
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cal.getTimeInMillis() + 60 * 60 * 1000);
                intent.putExtra(CalendarContract.Events.TITLE, salon.getName());
                startActivity(intent);

                break;
        }
    }
}
