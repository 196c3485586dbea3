/*
 * Shows SearchLocationFragment as a city picker and returns the chosen city to the caller.
 * SimpleActivity hosts the fragment from getMainFragment and takes the menu resource passed by the
 * constructor. A selection reported through Callbacks is wrapped into the result intent, and then
 * the activity finishes.
 */
package com.zenrito.android.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.models.City;
import com.zenrito.android.search.fragments.SearchLocationFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

import org.parceler.Parcels;

public class SearchLocationActivity extends SimpleActivity implements SearchLocationFragment.Callbacks {

    public SearchLocationActivity(){
        super(R.menu.auth);
    }

    /**
     * Also used as the result code in onItemSelected, so the caller receives 0.
     */
    public static final int PICK_LOCATION_REQUEST = 0;

    @Override
    protected Fragment getMainFragment() {
        return new SearchLocationFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarCustom.addTextToActionBar(getString(R.string.location_actionbar), getSupportActionBar(), this);
    }

    @Override
    public void onItemSelected(City city) {

        // return in activity result
        Intent resultIntent = new Intent();
        // Wrapped with Parceler under the "city" key; the caller unwraps it with Parcels.unwrap.
        resultIntent.putExtra("city", Parcels.wrap(city));

        // The result is set before finish so the city reaches the caller when this activity
        // closes.
        setResult(PICK_LOCATION_REQUEST, resultIntent);
        finish();
    }


}
