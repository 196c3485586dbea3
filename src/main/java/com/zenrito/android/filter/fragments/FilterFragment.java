/*
 * Lets the user pick a treatment category, a maximum distance, a maximum price and a men-only
 * flag. Each choice is written straight into the shared SalonSearcher singleton, and the searcher
 * is asked for a fresh result count after each change. Views, searcher and context live in static
 * fields so the host activity can call resetElements and updateResultCount without a fragment
 * reference; both therefore need onCreate and onCreateView to have run. The f-prefixed strings and
 * usedSort record the choices for an analytics event, which is pushed when the user asks for
 * results just before the host's onNewSearch is called.
 */
package com.zenrito.android.filter.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.models.Categories;
import com.zenrito.android.models.CountResult;
import com.zenrito.android.search.SearchCategoriesActivity;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; while it is null the count callback leaves the button alone.
     */
    private static View mView;
    //Instances
    private static SalonSearcher searcher;
    private static Context context;
    public Callbacks callbacksFilter;
    private String categorySelected;
    private Location userLocation;
    /**
     * These values go into the analytics event and keep their defaults unless the user changes the
     * matching control in this fragment.
     */
    private String usedSort = "";
    private String fSubcategory = "";
    private String fDistance = "";
    private String fPrice = "";
    private String fMenonly = "0";

    //UI
    private static TextView kmTextView;
    private static TextView priceHandleTextView;
    private static Button treatmentButton;
    private static SeekBar distanceSeekBar;
    private static SeekBar priceSeekBar;
    private static CheckBox menCheckBox;
    private static Button showResultButton;
    private static TextView distanceTextView;
    private static TextView priceTextView;
    private static TextView typeTreatmentTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        searcher = SalonSearcher.getInstance(getActivity());

        // With no location filter the search falls back to coordinates from the "location" extra;
        // if the extras or that entry are missing, the exception is printed and the coordinates
        // stay as they were.
        try {
            if (searcher.locationFilter == null || searcher.locationFilter.length() <= 0) {
                userLocation = getActivity().getIntent().getExtras().getParcelable("location");
                searcher.latitudeFilter = Double.toString(userLocation.getLatitude());
                searcher.longitudeFilter = Double.toString(userLocation.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searcher.sortOption != null) {
            usedSort = searcher.sortOption;
        }

        categorySelected = getActivity().getIntent().getExtras().getString("category");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacksFilter = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        setIds(rootView);

        mView = rootView;

        distanceTextView.setText(getString(R.string.filter_distance).substring(0, 1).toUpperCase() + getString(R.string.filter_distance).substring(1));
        priceTextView.setText(getString(R.string.filter_price).substring(0, 1).toUpperCase() + getString(R.string.filter_price).substring(1));
        menCheckBox.setText(getString(R.string.filter_only_men).substring(0, 1).toUpperCase() + getString(R.string.filter_only_men).substring(1));
        typeTreatmentTextView.setText(getString(R.string.filter_type_of_treatment).substring(0, 1).toUpperCase() + getString(R.string.filter_type_of_treatment).substring(1));


        treatmentButton.setOnClickListener(this);
        showResultButton.setOnClickListener(this);

        if (searcher.categoryFilter != null) {
            treatmentButton.setText(searcher.categoryFilter.getCategoryName());
        }

        menCheckBox.setChecked(searcher.menOnlyFilter);

        distanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int stepSize = 5;
                // Integer division already floors the value, so Math.round has no effect: progress
                // 23 gives 23 / 5 = 4, then 4 * 5 = 20.
                progress = Math.round(progress / stepSize) * stepSize;
                // Setting the snapped value re-enters this listener, but the second call snaps to
                // the same number and stops there.
                seekBar.setProgress(progress);
                // Anything under 5 is shown and stored as 5 Km, but fDistance keeps its previous
                // value in that case.
                if (progress < 5) {
                    kmTextView.setText("5 Km");
                    searcher.distanceFilter = "5";
                } else {
                    kmTextView.setText(progress + " Km");
                    searcher.distanceFilter = Integer.toString(progress);
                    fDistance = searcher.distanceFilter;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The count is fetched once when the drag ends rather than on every step.
                updateResultCount();
            }
        });

        // The saved distance is restored after the listener is attached, so the label follows;
        // with no saved distance the searcher defaults to 5.
        if (searcher.distanceFilter != null && !searcher.distanceFilter.matches("")) {
            distanceSeekBar.setProgress(Integer.parseInt(searcher.distanceFilter));
        } else{searcher.distanceFilter = "5";}

        priceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int stepSize = 5;
                progress = Math.round(progress / stepSize) * stepSize;
                seekBar.setProgress(progress);
                // The top position, 120, is shown as "€ 120+" and stores an empty price filter;
                // positions below 15 are clamped, so 10 displays and stores 15.
                if (progress == 120) {
                    priceHandleTextView.setText("\u20ac " + progress + "+");
                    searcher.priceFilter = "";
                } else if (progress < 15) {
                    priceHandleTextView.setText("\u20ac 15");
                    searcher.priceFilter = "15";
                } else {
                    priceHandleTextView.setText("\u20ac " + progress);
                    searcher.priceFilter = Integer.toString(progress);
                }

                // Runs for every branch, so fPrice becomes the empty string when the bar sits at
                // 120.
                fPrice = searcher.priceFilter;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateResultCount();
            }
        });

        if (searcher.priceFilter != null && !searcher.priceFilter.matches("")) {
            priceSeekBar.setProgress(Integer.parseInt(searcher.priceFilter));
        }

        menCheckBox.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Fetches the count once the view exists, so the button shows the number for the restored
        // filters.
        updateResultCount();

    }

    private void setIds(View v) {
        treatmentButton = (Button) v.findViewById(R.id.filter_treatment_buttom);
        distanceSeekBar = (SeekBar) v.findViewById(R.id.seekBar_distance);
        kmTextView = (TextView) v.findViewById(R.id.filter_kms_handle);
        priceSeekBar = (SeekBar) v.findViewById(R.id.seekBarprice);
        priceHandleTextView = (TextView) v.findViewById(R.id.filter_price_handle);
        menCheckBox = (CheckBox) v.findViewById(R.id.filter_checkbox_only_men);
        showResultButton = (Button) v.findViewById(R.id.filter_show_result);
        distanceTextView = (TextView) v.findViewById(R.id.filter_distance);
        priceTextView = (TextView) v.findViewById(R.id.filter_price);
        typeTreatmentTextView = (TextView) v.findViewById(R.id.filter_type_of_treatment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_treatment_buttom:
                Intent searchCategoryIntent = new Intent(getActivity(), SearchCategoriesActivity.class);
                // The request code is matched in onActivityResult to read the chosen category back.
                startActivityForResult(searchCategoryIntent, SearchCategoriesActivity.PICK_CATEGORY_REQUEST);
                break;

            case R.id.filter_checkbox_only_men:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                searcher.menOnlyFilter = menCheckBox.isChecked();

                if (menCheckBox.isChecked()) {
                    fMenonly = "1";
                } else {
                    fMenonly = "0";
                }
                updateResultCount();
                break;

            case R.id.filter_show_result:
                // Analytics errors are caught so they never stop the search from being started.
                try {
                    filterTagManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callbacksFilter.onNewSearch();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SearchCategoriesActivity.PICK_CATEGORY_REQUEST:
                Categories category = null;
                try {
                    // A cancelled picker can return null data, which throws here; the catch leaves
                    // category null and nothing changes.
                    category = Parcels.unwrap(data.getParcelableExtra("category"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a category that unwrapped successfully updates the button label, the
                // analytics value, the searcher and the count.
                if (category != null) {
                    treatmentButton.setText(category.getCategoryName());
                    fSubcategory = category.getCategoryName();
                    SalonSearcher.getInstance(getActivity()).categoryFilter = category;
                    updateResultCount();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Static so the host activity can call it; it needs the views and context set by an earlier
     * onCreate and onCreateView. The setProgress calls run the seek bar listeners when the
     * position changes, which store distance 5 and an empty price in the searcher.
     */
    public static void resetElements() {
        treatmentButton.setText(context.getString(R.string.search_salons_category));
        distanceSeekBar.setProgress(5);
        kmTextView.setText("5 Km");
        priceSeekBar.setProgress(120);
        priceHandleTextView.setText("\u20ac 120+");
        menCheckBox.setChecked(false);

    }

    /**
     * Asks the searcher for the number of matches under its current filters and, when the answer
     * arrives, writes it into the show-result button through the search_button_count format;
     * failures are only printed.
     */
    public static void updateResultCount() {
        searcher.getResultCount(new Callback<CountResult>() {
            @Override
            public void success(CountResult result, Response response) {
                if (mView != null) {
                    showResultButton.setText(context.getString(R.string.search_button_count, result.getAmount()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * Pushes an "openScreen" event to the Tag Manager data layer carrying the recorded sort and
     * filter values.
     */
    private void filterTagManager() {
        TagManager tagManager = TagManager.getInstance(getActivity());
        DataLayer dataLayer = tagManager.getDataLayer();
        dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                "screenName", "Search Results",
                "usedSort", usedSort,
                " fSubcategory", fSubcategory,
                "fDistance", fDistance,
                "fPrice", fPrice,
                "fMenonly", fMenonly
        ));
    }

    /**
     * onAttach requires the host activity to implement this; onNewSearch is called when the user
     * asks to see results.
     */
    public interface Callbacks {
        void onNewSearch();
    }
}
