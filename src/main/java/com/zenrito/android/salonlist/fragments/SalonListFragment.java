/*
 * Lists salon search results in a RecyclerView, loading them page by page through the
 * SalonSearcher and reporting each page as ecommerce impressions to the tag manager data layer.
 * onCreate settles the user location, from the launching intent or else the location service, and
 * copies it into the searcher's coordinate filters. onViewCreated builds the adapter, routes item
 * touches to the host's Callbacks and starts the first search. Scrolling near the end asks for the
 * next page from the current item count, and the loading and previousTotal pair keeps paging to
 * one request at a time. The sort and filter buttons open other screens for a result, and
 * onActivityResult re-runs the search and resets paging.
 */
package com.zenrito.android.salonlist.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.filter.FilterActivity;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.SalonSearchResults;
import com.zenrito.android.salonlist.SalonSortListActivity;
import com.zenrito.android.salonlist.adapters.SalonAdapter;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.RecyclerItemClickListener;
import com.zenrito.android.util.fonts.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A list fragment representing a list of Salons.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class SalonListFragment extends Fragment implements View.OnClickListener{

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks;


    private SalonAdapter mAdapter;
    private LayoutInflater inflater;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * INVALID_POSITION means no position to save, and onSaveInstanceState writes the value only
     * when it differs.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    private Button sort;
    private Button filter;

    private Location userLocation;
    private String categorySelected;

    /**
     * Obtained through getInstance, the same way the sort adapter gets the searcher whose
     * sortOption it reads, so sort and filter settings stored on it carry into every search made
     * here.
     */
    private SalonSearcher searcher;

    /**
     * Replaced by a new list object on each first-page, sort or filter search and grown in place
     * by paging, which lets a late page response see by reference that it is stale.
     */
    private List<Salon> salons;

    //Pagination
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    /**
     * Because this starts as true, the first scroll after data arrives only records the total, and
     * paging can begin only once totalItemCount exceeds previousTotal.
     */
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Refreshed on every scroll event from the RecyclerView and its layout manager.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(Salon currentSalon, Location userLocation, int position);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extras bundle throws NullPointerException, which is caught so that both
            // fields stay null and the location service is asked instead.
            userLocation = getActivity().getIntent().getExtras().getParcelable("location");
            categorySelected = getActivity().getIntent().getExtras().getString("category");
        }catch(NullPointerException e) {
        }
        // request location
        if (userLocation == null){
            Log.d("SalonListFragment", "no location communicated" );
            LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            String locationProvider = LocationManager.NETWORK_PROVIDER;
            /* Change this true for testing on emulator */
            if(true) {
                // Define the criteria how to select the locatioin provider -> use
                // default
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                // getBestProvider returns null when no enabled provider meets the criteria; there
                // are then no updates to ask for.
                String provider = mLocationManager.getBestProvider(criteria, true);
                // The branch always runs, so the network provider default is replaced by the best
                // enabled provider, which may be null.
                locationProvider = provider;
            }

            // Under the LocationManager API the updates come at most every 10000 ms and after at
            // least 2000 m of movement; they refresh userLocation only, not the searcher's
            // coordinates.
            if (locationProvider != null) mLocationManager.requestLocationUpdates(locationProvider, 10000, 2000, mLocationListener);

            // Initialize the location fields
            if (mLocationManager != null && locationProvider != null) {
                // The last known fix may itself be null, and then the searcher filters below are
                // left as they were.
                userLocation = mLocationManager.getLastKnownLocation(locationProvider);
            }
        }else{
            Log.d("SalonListFragment", "location communicated: " + userLocation );
        }

        searcher = SalonSearcher.getInstance(getActivity());

        // Coordinates are stored as decimal strings on the searcher, so later searches that use
        // it, here or on the sort and filter screens, see them.
        if(userLocation != null) {
            searcher.latitudeFilter = Double.toString(userLocation.getLatitude());
            searcher.longitudeFilter = Double.toString(userLocation.getLongitude());
        }
    }

    /**
     * A new fix replaces userLocation, which changes the location passed to item selections and to
     * the sort and filter screens; the adapter keeps the reference it was built with.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            userLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(com.zenrito.android.R.layout.fragment_salon_list, container, false);

        // Must run before the listeners and labels below, which use the sort, filter and list
        // views it looks up.
        setIds(rootView);

        //Starting Animation
        AnimationTransitionsUtils.onAnimatedSearching(rootView, getActivity());

        sort.setOnClickListener(this);
        sort.setAllCaps(false);
        filter.setAllCaps(false);
        filter.setOnClickListener(this);

        // Each label is its text, two spaces and an icon string; the spans below treat the last
        // single character as the icon.
        SpannableStringBuilder SSort =new SpannableStringBuilder(getActivity().getResources().getString(com.zenrito.android.R.string.list_salons_sort)+"  "+getActivity().getResources().getString(R.string.icon_location));
        SpannableStringBuilder Sfilter = new SpannableStringBuilder(getActivity().getResources().getString(com.zenrito.android.R.string.list_salons_filter)+"  "+getActivity().getResources().getString(R.string.icon_checkmark));

        // Both typefaces are loaded from the assets again each time the view is created.
        Typeface tf_icon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SansRegular.ttf");
        // The regular font covers 0 to length-1 and the icon font covers the last character; for a
        // four-letter label with a one-character icon the builder is 7 long, so 0..6 is regular
        // and 6..7 is the icon.
        SSort.setSpan(new CustomTypefaceSpan("", tf_r),0, SSort.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SSort.setSpan(new CustomTypefaceSpan("", tf_icon),SSort.length()-1, SSort.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Sfilter.setSpan(new CustomTypefaceSpan("", tf_r),0, Sfilter.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Sfilter.setSpan(new CustomTypefaceSpan("", tf_icon),Sfilter.length()-1, Sfilter.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        sort.setText(SSort);
        filter.setText(Sfilter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with no salons and gets them through setSalons when the first search
        // returns; it receives the location as known at this point.
        mAdapter = new SalonAdapter(getActivity(), R.layout.listitem_salon, null, userLocation);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                //Check if the callback object exist on the system
                if (mCallbacks != null) {
                    // The position is the adapter position of the touched row; mCallbacks is null
                    // between onDetach and the next onAttach, so touches in that window do
                    // nothing.
                    mCallbacks.onItemSelected(mAdapter.getItem(position) , userLocation, position);
                }

            }
        }));

        //Check if I'm at the end of the list so i can request the next page
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = mRecyclerView.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // The total grows only once the last page's rows reach the adapter, which ends
                    // the wait and records the new total as the baseline.
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: with 20 items loaded, 8 rows on screen and the first visible at
                // position 8, 20 - 8 = 12 is within 8 + 5 = 13, so the next page is asked for at
                // offset 20.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {

                        // Captured so the callback can compare it with salons when the page
                        // arrives.
                        final List<Salon> pagedSalons = salons;
                        searcher.getResults(totalItemCount, new Callback<SalonSearchResults>() {

                        @Override
                        public void success(SalonSearchResults salonSearchResults, Response response) {
                            // A new sort or filter replaced the list while this page loaded.
                            if (pagedSalons != salons) return;
                            // Analytics positions are 1-based and continue from the loaded list,
                            // so a page after 20 salons is reported from 21.
                            pushDataEventsSalons(salonSearchResults.getSalons(), salons.size()+1);
                            // Appends to the same list object and hands it to the adapter again so
                            // the new rows are shown.
                            salons.addAll(salonSearchResults.getSalons());
                            mAdapter.setSalons(salons);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // print the error to logcat
                            error.printStackTrace();
                            // The next scroll asks for the page again.
                            loading = false;
                        }
                    });

                    // Set after the request is queued, so further scroll events wait until the
                    // total grows or the request fails.
                    loading = true;
                }
            }
        });

        searcher.getResults(new Callback<SalonSearchResults>() {

            @Override
            public void success(SalonSearchResults salonSearchResults, Response response) {
                // The first page is numbered from 1 for analytics.
                pushDataEventsSalons(salonSearchResults.getSalons(),1);
                salons = salonSearchResults.getSalons();
                mAdapter.setSalons(salons);
                // The search animation is replaced by the list once the first page is in.
                showView(getView());
            }

            @Override
            public void failure(RetrofitError error) {
                // print the error to logcat
                error.printStackTrace();
                // The empty list shows, so sort and filter can search again.
                if (getView() != null) {
                    showView(getView());
                    Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // The restored value is only written back out by onSaveInstanceState; nothing else
            // here reads it.
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
        mRecyclerView.setAdapter(mAdapter);
        // The first child of the activity content frame; each of its children is cast to
        // RelativeLayout below, so a child of any other type would throw ClassCastException.
        ViewGroup mRootView = (ViewGroup)((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);

        super.onDestroy();

        if(mRootView!=null){
            int size = mRootView.getChildCount();
            for(int x=0;x<size;x++){
                RelativeLayout childView = (RelativeLayout)mRootView.getChildAt(x);
                childView.removeAllViews();
            }
            mRootView.removeAllViews();


        }
        System.gc();
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
    }

    private void setActivatedPosition(int position) {
        mActivatedPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setIds(View rootView) {

        sort = (Button) rootView.findViewById(R.id.sort_button);
        filter = (Button) rootView.findViewById(R.id.filter_button);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.salon_list);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view routed here are ignored.
        switch(v.getId()) {
            case R.id.sort_button:
                showSortOptions();
                break;
            case R.id.filter_button:
                showFilterOptions();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The filter request comes from showFilterOptions; the filter screen is expected to have
        // changed the shared searcher before returning.
        if (requestCode == FilterActivity.PICK_FILTER_REQUEST) {
            // Reloads from the first page with whatever filters the searcher now holds.
            searcher.getResults(new Callback<SalonSearchResults>() {

                @Override
                public void success(SalonSearchResults salonSearchResults, Response response) {
                    salons = salonSearchResults.getSalons();
                    mAdapter.setSalons(salons);
                    // Zeroing previousTotal while loading is true makes the next scroll record the
                    // new list's size before any page is asked for, as at start-up.
                    previousTotal = 0;
                    loading = true;
                    mRecyclerView.scrollToPosition(0);
                }

                @Override
                public void failure(RetrofitError error) {
                    // print the error to logcat
                    error.printStackTrace();
                }
            });
        }


        // The sort request comes from showSortOptions; data can be null when the sort screen is
        // closed without a result, and the exception is swallowed here.
        if (requestCode==SalonSortListActivity.PICK_SORT_REQUEST){
            String sort = null;
            try{sort = data.getStringExtra("sort");}catch(Exception e){}
            // With no sort returned, the stored option stays as it was.
            if (sort!=null){
                searcher.sortOption = sort;

                // The coordinates are refreshed from the latest fix only when no location text
                // filter is set, so a location entered on the filter screen is kept.
                if((searcher.locationFilter == null || searcher.locationFilter.length() == 0) && userLocation != null) {
                    searcher.latitudeFilter = Double.toString(userLocation.getLatitude());
                    searcher.longitudeFilter = Double.toString(userLocation.getLongitude());
                }
            }

            // The search runs even when no sort came back, reloading with the current settings.
            searcher.getResults(new Callback<SalonSearchResults>() {

                @Override
                public void success(SalonSearchResults salonSearchResults, Response response) {
                    salons = salonSearchResults.getSalons();
                    mAdapter.setSalons(null);
                    mAdapter.setSalons(salons);
                    // Same paging reset as after filtering, so the new first page becomes the
                    // baseline.
                    previousTotal = 0;
                    loading = true;
                    mRecyclerView.scrollToPosition(0);

                }

                @Override
                public void failure(RetrofitError error) {
                    // print the error to logcat
                    error.printStackTrace();
                }
            });
        }

    }

    public void showView(final View rootView)
    {
        // Uses a fixed 1000 ms delay before hiding the searching layout; rootView is captured when
        // the post is made, so the swap is skipped if the screen has gone by then (onDestroy
        // empties the layouts).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) return;
                rootView.findViewById(R.id.salonlist_relativelayout_search).setVisibility(View.GONE);
                rootView.findViewById(R.id.salonlist_relativelayout_view).setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    public void showFilterOptions() {

        Intent filterIntent = new Intent(getActivity() , FilterActivity.class);
        Bundle bundle = new Bundle();
        // The category from the launching intent goes to the filter screen only when one was
        // given.
        if(categorySelected!=null)bundle.putString("category", categorySelected);
        bundle.putParcelable("location",userLocation);
        filterIntent.putExtras(bundle);

        //Start filter activity waiting for a result
        startActivityForResult(filterIntent, FilterActivity.PICK_FILTER_REQUEST);
    }

    public void showSortOptions() {

        Intent SortIntent= new Intent(getActivity(), SalonSortListActivity.class);
        Bundle mBundle = new Bundle();
        // The location may be null here if no fix was found.
        mBundle.putParcelable("location",userLocation);
        SortIntent.putExtras(mBundle);
        startActivityForResult(SortIntent, SalonSortListActivity.PICK_SORT_REQUEST);
    }

    /**
     * Builds one impression map per salon with a running position that starts at the given value,
     * and pushes all of them as one viewListing event under ecommerce impressions. For example,
     * three salons from position 21 are numbered 21, 22 and 23. An exception raised while building
     * or pushing is printed and dropped, so it does not stop the caller from updating the list.
     */
    private void pushDataEventsSalons(List<Salon> arraySalon, int position)
    {
        try {
            int salonPosition = position;
            ArrayList<Map<String, Object>> dataLayerList = new ArrayList<Map<String, Object>>();
            for (Salon salon : arraySalon){
                Map<String, Object> mapProduct = new HashMap<String, Object>();
                mapProduct.put("name", salon.getName());
                mapProduct.put("id", salon.getId());
                mapProduct.put("category", salon.getMainCategory());
                // Every impression carries the same list label, whether it comes from the first
                // page or a later one.
                mapProduct.put("list", "Search Results");
                mapProduct.put("position", salonPosition);
                mapProduct.put("salonCity", salon.getSalonCity());
                dataLayerList.add(mapProduct);
                salonPosition++;
            }

            DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
            dataLayer.pushEvent("viewListing", DataLayer.mapOf("ecommerce", DataLayer.listOf("impressions", dataLayerList)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
