/*
 * Shows the sort option fragment inside a single-fragment activity and titles the action bar with
 * the sort label in sentence case. Once a sort option is chosen, it returns that option to the
 * caller under the "sort" extra and closes.
 */
package com.zenrito.android.salonlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.salonlist.fragments.SalonSortListFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class SalonSortListActivity extends SimpleActivity implements SalonSortListFragment.Callbacks {

    public final static String KEY_SORT_OPTION = "sort";

    public final static int PICK_SORT_REQUEST = 1;

    public SalonSortListActivity() {
        // Passes the menu resource up to SimpleActivity.
        super(R.menu.auth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Upper-cases the first character and lower-cases the rest, e.g. "SORT BY" becomes "Sort
        // by"; the string must not be empty, or substring(0, 1) throws.
        ActionBarCustom.addTextToActionBar(getString(R.string.list_salons_sort).substring(0, 1).toUpperCase() + getString(R.string.list_salons_sort).substring(1).toLowerCase(), getSupportActionBar(), this);
    }

    @Override
    protected Fragment getMainFragment() {
        return new SalonSortListFragment();
    }

    @Override
    public void onSortSelected(String sortOption) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_SORT_OPTION, sortOption);
        // The caller receives result code PICK_SORT_REQUEST (1) together with the option under
        // KEY_SORT_OPTION.
        setResult(PICK_SORT_REQUEST, resultIntent);
        finish();
    }
}
