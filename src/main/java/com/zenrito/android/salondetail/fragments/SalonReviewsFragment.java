/*
 * Shows a salon's reviews behind a loading panel that is swapped out once the data arrives. Two
 * separate getSalonReviews requests run for the same salon. The one started in onCreateView fills
 * the summary: the count, the come-back percentage, the three score bars and the ranking. The one
 * started in onViewCreated fills the RecyclerView, pushes the analytics event and swaps the panels
 * through showView. The context captured in onCreate is used by the callbacks for strings and
 * toasts.
 */
package com.zenrito.android.salondetail.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Review;
import com.zenrito.android.models.ReviewList;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.adapters.ReviewSalonAdapter;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.RateConverter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragmentul cu reviewuri pe salon
 */
public class SalonReviewsFragment extends Fragment {

    private List<Review> reviewList;

    private Salon salon;
    /**
     * Saved in onCreate so the callbacks can read strings and show toasts without calling
     * getActivity.
     */
    private Context context;


    private TextView reviewcounter;
    private TextView comebackpercentage;
    private ProgressBar progressBarPrice, progressBarambience, progressBarservice;
    private TextView rankingInt;
    private TextView rankingDec;
    private TextView priceRanking, ambience,service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salon = Parcels.unwrap(getArguments().getParcelable("salon"));

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salon_reviews, container, false);
        setIds(rootView);
        // Starts the searching animation over the view; showView later hides that panel.
        AnimationTransitionsUtils.onAnimatedSearching(rootView,getActivity());

        Zenrito.Api(getActivity()).getSalonReviews((int) salon.getId(), new Callback<ReviewList>() {
            @Override
            public void success(ReviewList result, Response response) {
                reviewList = result.getReviews();
                // A count of 12 gives "12 " followed by the reviews string.
                reviewcounter.setText(result.getCount()+" "+ context.getString(R.string.reviews));
                // The percentage is cut to an int before the text is added, so 87.6 shows "87".
                comebackpercentage.setText((int)result.getComeBackPercentage()+context.getResources().
                        getString(R.string.come_back_percentage));
                // The ranking comes from the salon argument, not the response, and is split
                // without checking for a positive average. For example, 8.25 shows "8" and "25".
                if(RateConverter.isMaxRate(Double.toString(salon.getRanking().getAverage()))){
                    rankingInt.setText("10");
                    rankingDec.setText("");
                }
                else if (Double.toString(salon.getRanking().getAverage()).substring(2).matches("0")) {
                    rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0, 1) + " ");
                } else {
                    rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0, 1));
                    rankingDec.setText(Double.toString(salon.getRanking().getAverage()).substring(2));
                }

                // Each score is shown as text and scaled by 10 for its bar: 8.4 shows "8.4" and
                // sets progress 84.
                priceRanking.setText(""+result.getPriceQuality());
                progressBarPrice.setProgress((int)(result.getPriceQuality()*10));
                ambience.setText(""+result.getAmbience());
                progressBarambience.setProgress((int)(result.getAmbience()*10));
                service.setText(""+result.getService());
                progressBarservice.setProgress((int)(result.getService()*10));



            }
            @Override
            public void failure(RetrofitError error) { Log.d("MyLog", "Response Error"); }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Reset before the request, so the list is empty rather than null until a response
        // arrives.
        reviewList = new ArrayList<>();

        final RecyclerView mReviewsListView = (RecyclerView) rootView.findViewById(R.id.salon_reviews);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mReviewsListView.setLayoutManager(mLayoutManager);

        Zenrito.Api(getActivity()).getSalonReviews((int) salon.getId(), new Callback<ReviewList>() {
            @Override
            public void success(ReviewList result, Response response) {
                reviewList = result.getReviews();
                // The adapter is created with the list and row layout, then given the same list
                // again through setReviews.
                ReviewSalonAdapter reviewSalonAdapter = new ReviewSalonAdapter(getActivity(),reviewList, R.layout.listitem_review);
                mReviewsListView.setAdapter(reviewSalonAdapter);
                reviewSalonAdapter.setReviews(reviewList);

                showView(rootView);

                TagManager tagManager = TagManager.getInstance(getActivity());
                DataLayer dataLayer = tagManager.getDataLayer();

                dataLayer.pushEvent(
                        "openScreen",
                        DataLayer.mapOf(
                                "screenName", " Salon Reviews",
                                "salonName", salon.getName(),
                                "salonCity", salon.getCity()
                        )
                );
            }
            @Override
            public void failure(RetrofitError error) {
                Log.d("MyLog", "Response Error");
                // The empty list replaces the loading panel, and a toast says why.
                showView(rootView);
                Toast.makeText(context, R.string.error_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Binds the summary views from fragment_salon_reviews; it must run before the first request's
     * callback touches them.
     */
    public void setIds(View rootView){
        reviewcounter =(TextView) rootView.findViewById(R.id.salon_reviews_count);
        comebackpercentage = (TextView) rootView.findViewById(R.id.salon_reviews_comeback_percentage);
        rankingInt = (TextView) rootView.findViewById(R.id.salon_ranking_int);
        rankingDec = (TextView) rootView.findViewById(R.id.salon_ranking_dec);
        priceRanking = (TextView) rootView.findViewById(R.id.price_quality);
        ambience = (TextView) rootView.findViewById(R.id.ambience);
        service = (TextView) rootView.findViewById(R.id.service);
        progressBarPrice = (ProgressBar) rootView.findViewById(R.id.progress_bar_price);
        progressBarambience = (ProgressBar) rootView.findViewById(R.id.progress_bar_ambience);
        progressBarservice = (ProgressBar) rootView.findViewById(R.id.progress_bar_service);
    }

    /**
     * Waits 1000 ms on a Handler bound to the calling thread, then hides the searching panel and
     * shows the content panel. Both review callbacks call it, so the panel is swapped even after a
     * failure.
     */
    public void showView(final View rootView){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.reviews_relativelayout_search).setVisibility(View.GONE);
                rootView.findViewById(R.id.reviews_relativelayout_view).setVisibility(View.VISIBLE);
            }
        },1000);
    }

}
