/*
 * Builds the booking summary shown before the calendar step. onCreate reads the product, the
 * add-on catalogue, the salon and the employees from the arguments or the intent extras. It keeps
 * only the add-ons that the product lists and pushes a screen-open event to Google Tag Manager.
 * onCreateView fills in the salon and product details and sets up two expandable lists, one
 * offering the remaining add-ons and one for choosing an employee. Tapping an add-on moves it into
 * a row of the summary and into addonsSelected. The button then writes the product, the chosen
 * add-ons and the employee into the arguments and opens the calendar.
 */
package com.zenrito.android.summary.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.zenrito.android.R;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.summary.adapters.SummaryAddonsAdapter;
import com.zenrito.android.summary.adapters.SummaryEmployeeAdapter;
import com.zenrito.android.util.HoursUtils;
import com.zenrito.android.util.NavigationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.parceler.Parcels;

public class SummaryFragment extends Fragment implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    private Salon salon;
    private Product product;
    /**
     * Set by a tap in the employee list, or set automatically when exactly one employee is given.
     * It stays null otherwise and is then left out of the bundle.
     */
    private EmployeeResponse employeeSelected;
    private ArrayList<EmployeeResponse> mListEmployeeResponse;
    private ArrayList<Product> addons;
    /**
     * Add-ons the user picked, in tap order; this list is what is passed on to the calendar.
     */
    private ArrayList<Product> addonsSelected;
    /**
     * Add-ons still on offer; it shrinks by one with each pick, and the adapter shares this same
     * list.
     */
    private ArrayList<Product> productAddons;
    private TextView mTVsalonName, mTVname, mTVprice, mTVhour;
    private AnimatedExpandableListView listViewProducts, listViewEmployee;
    private SummaryAddonsAdapter summaryAddonsAdapter;
    private SummaryEmployeeAdapter summaryEmployeeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if(bundle == null) {
                // Without arguments the activity's intent extras are read instead.
                bundle = getActivity().getIntent().getExtras();
            }

            product = Parcels.unwrap(bundle.getParcelable("product"));
            addons = Parcels.unwrap(bundle.getParcelable("addons"));
            salon = Parcels.unwrap(bundle.getParcelable("salon"));
            // The empty list remains if the unwrap below throws ClassCastException, because the
            // assignment then never happens.
            mListEmployeeResponse = new ArrayList<>();

            try{
                mListEmployeeResponse = Parcels.unwrap(bundle.getParcelable("employee"));
            } catch(ClassCastException e) {e.printStackTrace();}


            productAddons = new ArrayList<>();
            // Results follow the order of the product's add-on id list, not the order of the
            // catalogue.
            for (Long l : product.getAddons()) {
                for (Product p : addons) {
                    if (p.getId() == l) {
                        productAddons.add(p);
                    }
                }
            }

            addonsSelected = new ArrayList<>();
            //GoogleTagManager
            DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
            // Tags the event with the salon's name and city, which is why a null salon reaches the
            // NullPointerException handler.
            dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                    "screenName", "Subcategory Selection",
                    "salonName", salon.getName(),
                    "salonCity", salon.getCity()));
        } catch (NullPointerException e){
            // onCreateView still runs after this and shows nothing when salon or product is null.
            NavigationUtils.goToHome(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view here leaves the screen empty when onCreate could not load its data.
        if (salon == null || product == null) return null;
        View rootView = inflater.inflate(R.layout.fragment_summary, container, false);
        DecimalFormat df = new DecimalFormat("0.00");
        setIds(rootView);
        mTVsalonName.setText(salon.getName());
        mTVname.setText(product.getName());
        // Always shows two decimals, so a price of 25 is shown as "25.00".
        mTVprice.setText(df.format(product.getPrice()));
        mTVhour.setText(HoursUtils.getHour(product.getDuration(), getActivity()));

        // With no matching add-ons the list is hidden and no click listener is attached.
        if(productAddons.size() > 0) {
            summaryAddonsAdapter = new SummaryAddonsAdapter(getActivity());
            summaryAddonsAdapter.setData(productAddons);
            listViewProducts.setAdapter(summaryAddonsAdapter);
            listViewProducts.setOnChildClickListener(this);
        } else {
            listViewProducts.setVisibility(View.GONE);
        }

        // Set employee expandablelistview
        if(mListEmployeeResponse.size() > 1) {
            summaryEmployeeAdapter = new SummaryEmployeeAdapter(getActivity());
            summaryEmployeeAdapter.setData(mListEmployeeResponse);
            listViewEmployee.setAdapter(summaryEmployeeAdapter);
            listViewEmployee.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                            long id) {
                    // The header name is updated before the selection is stored. The group then
                    // collapses, and returning false leaves the default click handling in place.
                    summaryEmployeeAdapter.setEmployee(summaryEmployeeAdapter.getChild(groupPosition, childPosition).getName());
                    employeeSelected = summaryEmployeeAdapter.getChild(groupPosition, childPosition);
                    listViewEmployee.collapseGroupWithAnimation(groupPosition);
                    return false;
                }
            });
        } else if(mListEmployeeResponse.size() == 1){
            listViewEmployee.setVisibility(View.GONE);
            employeeSelected = mListEmployeeResponse.get(0);
        } else {
            listViewEmployee.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.summary_button).setOnClickListener(this);

        return rootView;
    }

    private void setIds(View rootView) {
        mTVsalonName = (TextView)rootView.findViewById(R.id.tv_summary_salon_name);
        mTVname = (TextView)rootView.findViewById(R.id.tv_booked_final_price_text);
        mTVprice = (TextView)rootView.findViewById(R.id.tv_summary_product_price);
        mTVhour = (TextView)rootView.findViewById(R.id.tv_booked_date);
        listViewEmployee = (AnimatedExpandableListView)rootView.findViewById(R.id.lvExpEmployee);
        listViewProducts = (AnimatedExpandableListView)rootView.findViewById(R.id.lvExpAddons);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // The offer list collapses first, so the tapped row vanishes from view before it is
        // removed.
        listViewProducts.collapseGroupWithAnimation(groupPosition);
        DecimalFormat df = new DecimalFormat("0.00");
        // The container is looked up through the activity, not through rootView.
        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.linearlayout_summary_products);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_checkouts, linearLayout, false);
        TextView pName = (TextView)view.findViewById(R.id.tv_item_name);
        pName.setText(summaryAddonsAdapter.getChild(groupPosition, childPosition).getName());
        TextView pPrice = (TextView)view.findViewById(R.id.tv_item_price);
        pPrice.setText(df.format(summaryAddonsAdapter.getChild(groupPosition, childPosition).getPrice()));
        linearLayout.addView(view);
        addonsSelected.add(summaryAddonsAdapter.getChild(groupPosition, childPosition));
        // childPosition matches the index in productAddons because the adapter holds this same
        // list. For example, with three add-ons, tapping index 1 leaves two, and the former third
        // add-on moves to index 1. setData then refreshes the list.
        productAddons.remove(childPosition);
        summaryAddonsAdapter.setData(productAddons);

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.summary_button:
                // The values are written into this fragment's own arguments bundle, which is then
                // handed to the calendar.
                Bundle bundle = getArguments();
                bundle.putParcelable("product", Parcels.wrap(product));
                bundle.putParcelable("addons", Parcels.wrap(addonsSelected));

                if(employeeSelected != null) {
                    // Only added when an employee is known; the key "employeeId" holds the whole
                    // wrapped EmployeeResponse.
                    bundle.putParcelable("employeeId", Parcels.wrap(employeeSelected));
                }
                NavigationUtils.goToCalendar(getActivity(), bundle);
                break;
        }
    }
}
