/*
 * Hosts the filter screen: it supplies FilterFragment as its content, titles the action bar and
 * returns to its caller once the fragment reports a new search. The clear menu item wipes every
 * filter held in the shared SalonSearcher, then has the fragment reset its widgets and fetch a new
 * result count.
 */
package com.zenrito.android.filter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.filter.fragments.FilterFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class FilterActivity extends SimpleActivity implements FilterFragment.Callbacks{

    public static final int PICK_FILTER_REQUEST = 0;

    //Instances
    private SalonSearcher searcher;

    public FilterActivity() {
        super(R.menu.filter_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searcher = SalonSearcher.getInstance(this);
        // Capitalises the first letter of the filter label and lowercases the rest, so a label
        // such as "FILTER" becomes "Filter" before it goes into the action bar.
        ActionBarCustom.addTextToActionBar(getString(R.string.list_salons_filter).substring(0,1).toUpperCase() + getString(R.string.list_salons_filter).substring(1).toLowerCase(),getSupportActionBar(),this);
    }

    @Override
    protected Fragment getMainFragment() {
        return new FilterFragment();
    }

    @Override
    public void onNewSearch() {
        Intent resultIntent = new Intent();
        // The intent has no extras; the chosen filters stay in the SalonSearcher singleton.
        setResult(RESULT_OK, resultIntent);
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_clear_filter:
                clearSalonSearcher();
                // The searcher keeps the 5 Km the reset shows; moving the seek bars runs their change
                // listeners, which write distance and price back before the count is fetched.
                FilterFragment.resetElements();
                FilterFragment.updateResultCount();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void clearSalonSearcher() {

        searcher.locationFilter = null;
        searcher.categoryFilter = null;
        searcher.subcategoryFilter = null;
        searcher.dateFilter = null;
        searcher.daypartFilter = null;
        searcher.nameFilter = null;
        searcher.sortOption = null;
        searcher.distanceFilter = "5";
        searcher.priceFilter = null;
        searcher.menOnlyFilter = false;
    }
}
