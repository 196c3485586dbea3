/*
 * Shows a salon's detail screen: the ranking, buttons for the map and reviews, an image strip, and
 * header text that a request fills in. onCreate reads the salon from the fragment arguments.
 * onCreateView builds the ranking, buttons and images from that argument copy, then asks the API
 * for a fresh copy of the salon. The name, category, description and address come only from that
 * fresh copy. The map and reviews buttons hand control back to the hosting SalonDetailActivity, so
 * the fragment only works inside that activity.
 */
package com.zenrito.android.salondetail.fragments;

import android.graphics.Typeface;
import android.location.Location;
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
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.SalonAddress;
import com.zenrito.android.salondetail.SalonDetailActivity;
import com.zenrito.android.util.PicassoLoader;
import com.zenrito.android.util.RateConverter;
import com.zenrito.android.util.SnappingHorizontalScrollView;
import com.zenrito.android.util.fonts.CustomTypefaceSpan;

import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragmentul de detalii pe salon
 */
public class SalonDetailFragment extends Fragment {

    Salon salon;
    Location userLocation;
    TextView name;
    TextView category;
    TextView address;
    TextView desc;
    TextView rankingInt;
    TextView rankingDec;
    Button mapButton;
    Button reviewsButton;
    SnappingHorizontalScrollView scrollView;
    LinearLayout llImages;

    private String longDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Parceler-wrapped salon under "salon"; every later step
        // dereferences this field, so a missing entry fails when the view is built.
        salon = Parcels.unwrap(getArguments().getParcelable("salon"));
        userLocation = getArguments().getParcelable("location");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salon_detail, container, false);
        // Must run before anything below, because every view field is null until setIds assigns
        // it.
        setIds(rootView);

        // keep the button labels in their original case
        mapButton.setAllCaps(false);
        reviewsButton.setAllCaps(false);

        // Each label is one icon glyph, a space, then the text; the spans below assume the icon
        // string is exactly one character.
        SpannableStringBuilder SSmap = new SpannableStringBuilder(getActivity().getResources().getString(R.string.icon_mapmarker)
                + " " + getActivity().getResources().getString(R.string.button_show_on_map));
        SpannableStringBuilder SSreviews = new SpannableStringBuilder(getActivity().getResources().getString(R.string.icon_review)
                + " " + getActivity().getResources().getString(R.string.button_salon_reviews));

        Typeface tf_icon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "SansLight.ttf");

        // The icon font covers index 0 to 1 and the light font covers the rest; with
        // SPAN_EXCLUSIVE_INCLUSIVE, text appended at the end would also take the light font.
        SSmap.setSpan(new CustomTypefaceSpan("", tf_icon), 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SSmap.setSpan(new CustomTypefaceSpan("", tf_r), 1, SSmap.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SSreviews.setSpan(new CustomTypefaceSpan("", tf_icon), 0, 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SSreviews.setSpan(new CustomTypefaceSpan("", tf_r), 1, SSreviews.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mapButton.setText(SSmap);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SalonDetailActivity)getActivity()).showMap();
            }
        });

        reviewsButton.setText(SSreviews);
        reviewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SalonDetailActivity)getActivity()).showReviews(true);
            }
        });
        // With no positive average, the ranking block and the reviews button are hidden. Otherwise
        // the average is split around its decimal point, so 9.0 shows "9 " with an empty decimal
        // part.
        if(salon.getRanking().getAverage()>0) {
            if (RateConverter.isMaxRate(Double.toString(salon.getRanking().getAverage()))) {
                rankingInt.setText("10");
                rankingDec.setText("");
            } else if (Double.toString(salon.getRanking().getAverage()).substring(2).matches("0")) {
                rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0,1) + " ");
            } else {
                // For example, "8.5" is split into rankingInt "8" and rankingDec "5".
                rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0,1));
                rankingDec.setText(Double.toString(salon.getRanking().getAverage()).substring(2));
            }
        }else{
            rootView.findViewById(R.id.salon_ranking).setVisibility(View.GONE);
            reviewsButton.setVisibility(View.GONE);
        }

        // The callback parameter shadows the salon field, so the header uses the server's copy
        // while the field keeps the argument copy.
        Zenrito.Api(getActivity()).getSalon((int) salon.getId(), new Callback<Salon>() {
            @Override
            public void success(Salon salon, Response response) {
                // The screen may have gone while the salon loaded.
                if (getActivity() == null) return;
                name.setText(salon.getName());
                category.setText(salon.getMainCategory());
                desc.setText(salon.getLongDescription());

                // address
                SalonAddress salonAddress = salon.getAddress();
                // The one-line address is set as the hint rather than the text, so it shows only
                // while the view holds no text.
                address.setHint(salonAddress.formatSingleLine());
                // The openScreen analytics event is pushed only after a successful load, carrying
                // the fetched name and city.
                TagManager tagManager = TagManager.getInstance(getActivity());
                DataLayer dataLayer = tagManager.getDataLayer();

                dataLayer.pushEvent(
                        "openScreen",
                        DataLayer.mapOf(
                                "screenName", " Salon Detail",
                                "salonName", salon.getName(),
                                "salonCity", salon.getCity()
                        )
                );

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the header fields keep their layout values, and a toast says so.
                error.printStackTrace();
                if (getActivity() != null) Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
            }
        });



        // add images in a image viewer
        List<String> images = salon.getImages();
        // Remove old views
        if(llImages.getChildCount() != 0){
            // Clears any children already in the strip so that each image appears once.
            llImages.removeAllViewsInLayout();
        }
        if(images != null) {
            for(String imageUrl : images){
                // One wrap-content ImageView is made per URL; adjustViewBounds lets it keep the
                // image's aspect ratio.
                ImageView iv= new ImageView(getActivity());
                LinearLayout.LayoutParams lpImageNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(lpImageNew);
                iv.setAdjustViewBounds(true);
                llImages.addView(iv);

                // Picasso shows the same placeholder while loading and on error, and fit plus
                // centerCrop scale the image to the view's measured size.
                PicassoLoader.getPicasso(getActivity().getApplicationContext()).load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.photo_placeholder)
                        .error(R.drawable.photo_placeholder)
                        .fit()
                        .centerCrop()
                        .into(iv);
            }
        }
        return rootView;
    }

    /**
     * Binds the view fields to IDs from fragment_salon_detail; a missing ID leaves its field null.
     */
    private void setIds(View rootView) {
        name = (TextView) rootView.findViewById(R.id.salon_name);
        category = (TextView) rootView.findViewById(R.id.salon_main_category);
        address = (TextView) rootView.findViewById(R.id.salon_address);
        desc = (TextView) rootView.findViewById(R.id.salon_description);
        scrollView = (SnappingHorizontalScrollView) rootView.findViewById(R.id.salon_detail_hsv_images);
        llImages = (LinearLayout) rootView.findViewById(R.id.salon_detail_images);
        mapButton = (Button) rootView.findViewById(R.id.button_show_on_map);
        reviewsButton = (Button) rootView.findViewById(R.id.button_salon_reviews);
        rankingInt = (TextView) rootView.findViewById(R.id.salon_ranking_int);
        rankingDec = (TextView) rootView.findViewById(R.id.salon_ranking_dec);
    }

}
