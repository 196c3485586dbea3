/*
 * Shows a salon's price list and starts a booking from it. The header shows the ranking, name and
 * images from the salon argument, and tapping it leads to the details or reviews. An expandable
 * list is filled by an asynchronous products request; that request also saves the salon-wide
 * add-ons in a field. Tapping a bookable product swaps the activity's list container for a
 * searching overlay, sends a tracking event and fetches the product's employees. The result is
 * stored in employeeResponseList, and goToNextView then opens either the summary or the calendar.
 * onResume swaps the overlay back, so the list shows again after returning.
 */
package com.zenrito.android.salondetail.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.ProductList;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.SalonDetailActivity;
import com.zenrito.android.salondetail.adapters.PricecardCategoryAdapter;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.AppsFlyer;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.PicassoLoader;
import com.zenrito.android.util.PinnedHeaderExpListView;
import com.zenrito.android.util.RateConverter;
import com.zenrito.android.util.SnappingHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment-ul pentru lista de preturi pe salon
 */
public class SalonPricelistFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        View.OnClickListener {

    TextView name;
    Salon salon;
    TextView rankingInt;
    TextView rankingDec;
    SnappingHorizontalScrollView scrollView;
    LinearLayout llImages;
    private PinnedHeaderExpListView myList;
    private ArrayList<EmployeeResponse> employeeResponseList;
    /**
     * Starts empty so it is never null before the products response replaces it.
     */
    private ArrayList<Product> addons = new ArrayList<>();
    private PricecardCategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salon = Parcels.unwrap(getArguments().getParcelable("salon"));
        employeeResponseList = new ArrayList<>();
        // Called only for its effect; the returned instance is not kept.
        SalonSearcher.getInstance(getActivity());
        TagManager tagManager = TagManager.getInstance(getActivity());
        DataLayer dataLayer = tagManager.getDataLayer();

        // The screen event is sent when the fragment is created, before any data is loaded.
        dataLayer.pushEvent(
                "openScreen",
                DataLayer.mapOf(
                        "screenName", "Product List",
                        "salonName", salon.getName(),
                        "salonCity", salon.getCity()
                )
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both containers live in the activity's layout. This undoes the swap made in
        // onChildClick, so coming back from the summary or calendar shows the list, not the
        // overlay.
        getActivity().findViewById(R.id.salon_pricelist_relativelayout_view).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.salon_pricelist_relativelayout_search).setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_salon_pricelist, container, false);
        setIds(rootView);

        // The same ranking split as the detail screen: 8.0 shows "8 " and 8.5 shows "8" and "5".
        // Only a positive average makes the block clickable; otherwise it is hidden.
        if(salon.getRanking().getAverage()>0) {
            if (RateConverter.isMaxRate(Double.toString(salon.getRanking().getAverage()))) {
                rankingInt.setText("10");
                rankingDec.setText("");
            } else if (Double.toString(salon.getRanking().getAverage()).substring(2).matches("0")) {
                rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0,1) + " ");
            } else {
                rankingInt.setText(Double.toString(salon.getRanking().getAverage()).substring(0,1));
                rankingDec.setText(Double.toString(salon.getRanking().getAverage()).substring(2));
            }
            rootView.findViewById(R.id.relativelayout_pricelist_rankings).setOnClickListener(this);
        }
        else{
            rootView.findViewById(R.id.relativelayout_pricelist_rankings).setVisibility(View.GONE);
        }
        name.setText(salon.getName());




        // add or delete images
        List<String> imageUrls = salon.getImages();
        // Remove old views
        if(llImages.getChildCount() != 0){
            llImages.removeAllViewsInLayout();
        }
        if(imageUrls != null) {
            for(String imageUrl : imageUrls){
                // Each image fills the strip's width, and its maximum height is 100dp converted to
                // pixels, which is 200 px at a density of 2.0.
                final ImageView iv = new ImageView(getActivity());

                LinearLayout.LayoutParams lpImageNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                iv.setMaxHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));

                iv.setLayoutParams(lpImageNew);
                llImages.addView(iv);

                PicassoLoader.getPicasso(getActivity().getApplicationContext()).load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.photo_placeholder)
                        .error(R.drawable.photo_placeholder)
                        .fit()
                        .centerCrop()
                        .into(iv);
            }
        }

        // A tap on the image strip reaches onClick and opens the details page.
        llImages.setOnClickListener(this);
        // The adapter starts empty and is attached to the list below before the request returns;
        // setData fills it later. Both callbacks hide the progress bar.
        adapter = new PricecardCategoryAdapter(getActivity());
        Zenrito.ApiSecond(getActivity()).getSalonProducts((int)salon.getId(), new Callback<ProductList>() {
            @Override
            public void success(ProductList productList, Response response) {
                // The add-ons are copied into a new list, which goToNextView later passes on the
                // summary path.
                addons = new ArrayList<>(productList.getAddons());
                adapter.setData(productList.getProducts(), productList.getPccs());
                rootView.findViewById(R.id.progressBarSalonPriceList).setVisibility(View.GONE);
            }
            @Override
            public void failure(RetrofitError error) {error.printStackTrace();
                rootView.findViewById(R.id.progressBarSalonPriceList).setVisibility(View.GONE);
                if (getActivity() != null) Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
            }
        });
        myList.setAdapter(adapter);
        // The adapter also receives the list's scroll events.
        myList.setOnScrollListener(adapter);

        // Removes the default expand arrow from group rows.
        myList.setGroupIndicator(null);

        myList.setOnChildClickListener(this);

        // Expands or collapses the group by hand, and returns true so the list does not toggle it
        // a second time.
        myList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (myList.isGroupExpanded(groupPosition)) {
                    myList.collapseGroup(groupPosition);
                } else {
                    myList.expandGroup(groupPosition);
                }
                return true;
            }
        });
        // Asks the activity to rebuild its options menu for this screen.
        getActivity().supportInvalidateOptionsMenu();
        return rootView;
    }

    private void setIds(View rootView) {
        name = (TextView) rootView.findViewById(R.id.salon_name);
        scrollView = (SnappingHorizontalScrollView) rootView.findViewById(R.id.pricelist_hsv_images);
        llImages = (LinearLayout) rootView.findViewById(R.id.pricelist_images);
        rankingInt = (TextView) rootView.findViewById(R.id.salon_ranking_int);
        rankingDec = (TextView) rootView.findViewById(R.id.salon_ranking_dec);
        myList = (PinnedHeaderExpListView) rootView.findViewById(R.id.pricecard_categories);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

        // Products of type "ProductTypeInfo" are only shown and never start a booking. The method
        // always returns false, so the click is not marked as handled.
        if(!adapter.getChild(groupPosition,childPosition).getProductType().equals("ProductTypeInfo")) {
            getActivity().findViewById(R.id.salon_pricelist_relativelayout_view).setVisibility(View.INVISIBLE);
            getActivity().findViewById(R.id.salon_pricelist_relativelayout_search).setVisibility(View.VISIBLE);
            AnimationTransitionsUtils.onAnimatedSearching(getView(),getActivity());
            // The checkout event sends "EUR" with the product's price, name and type.
            AppsFlyer.checkoutSendTracking(getActivity(),"EUR",adapter.getChild(groupPosition, childPosition).getPrice(),
                                                            adapter.getChild(groupPosition, childPosition).getName(),
                                                            adapter.getChild(groupPosition, childPosition).getProductType() );
            // Fetches the employees for the tapped product. Examples: with 1 employee and no
            // product add-ons, the calendar opens with that employee; with 0 employees and no
            // add-ons, the calendar opens with no employee; with 2 employees or any add-ons, the
            // summary opens.
            Zenrito.Api(getActivity()).getEmployee((int)adapter.getChild(groupPosition, childPosition).getId(), new Callback<ArrayList<EmployeeResponse>>() {
                @Override
                public void success(ArrayList<EmployeeResponse> employeeResponses, Response response) {
                    employeeResponseList = employeeResponses;
                    if (employeeResponseList.size() <= 1 && adapter.getChild(groupPosition, childPosition).getAddons().size() == 0) {
                        goToNextView(adapter.getChild(groupPosition, childPosition), false);
                    } else {
                        goToNextView(adapter.getChild(groupPosition, childPosition), true);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    // Back to the price list, which the searching overlay covered.
                    if (getActivity() == null) return;
                    getActivity().findViewById(R.id.salon_pricelist_relativelayout_view).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.salon_pricelist_relativelayout_search).setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return false;
    }

    private void goToNextView(Product nextViewProduct, boolean summaryView){
        // The fragment's own arguments bundle is changed in place and passed on, so the next
        // screen also receives "salon" and every other key it already holds.
        Bundle arguments = getArguments();
        arguments.putParcelable("product", Parcels.wrap(nextViewProduct));
        if(summaryView){
            // The summary gets the full employee list and the salon-wide add-ons from the products
            // response.
            arguments.putParcelable("employee",Parcels.wrap(employeeResponseList));
            arguments.putParcelable("addons",Parcels.wrap(addons));
            NavigationUtils.goToSummary(getActivity(),arguments);
        }else {
            // The calendar gets the product's own add-ons, which are empty on this path. It gets
            // "employeeId" only when exactly one employee came back.
            arguments.putParcelable("addons", Parcels.wrap(nextViewProduct.getAddons()));
            if(employeeResponseList.size()==1){
                arguments.putParcelable("employeeId",Parcels.wrap(employeeResponseList.get(0)));
            }
            NavigationUtils.goToCalendar(getActivity(),arguments);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ID of the clicked view; both cases need a SalonDetailActivity as the
        // host.
        switch (view.getId()) {
            case R.id.pricelist_images:
                ((SalonDetailActivity)getActivity()).showDetails(true);
                break;
            case R.id.relativelayout_pricelist_rankings:
                ((SalonDetailActivity)getActivity()).showReviews(true);
                break;
        }
    }
}
