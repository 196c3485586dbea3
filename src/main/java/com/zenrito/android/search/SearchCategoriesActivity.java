/*
 * Shows SearchCategoriesFragment as a picker and hands the chosen category back to the caller.
 * SimpleActivity hosts the fragment from getMainFragment and takes the menu resource passed by the
 * constructor. When the fragment reports a choice through Callbacks, the category is wrapped into
 * the result intent and the activity finishes.
 */
package com.zenrito.android.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.models.Categories;
import com.zenrito.android.search.fragments.SearchCategoriesFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

import org.parceler.Parcels;

public class SearchCategoriesActivity extends SimpleActivity implements SearchCategoriesFragment.Callbacks {

    /**
     * Also used as the result code in onItemSelected, so the caller receives 2.
     */
    public static final int PICK_CATEGORY_REQUEST = 2;
    String textSelected;

    public SearchCategoriesActivity(){
        super(R.menu.checkout);
    }

    @Override
    protected Fragment getMainFragment() {
        return new SearchCategoriesFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarCustom.addTextToActionBar(getString(R.string.categories_actionbar), getSupportActionBar(), this);
    }

    @Override
    public void onItemSelected(Categories category) {

        // return in activity result
        Intent resultIntent = new Intent();
        // Parcels.wrap makes the model Parcelable; the receiver reads the "category" extra back
        // with Parcels.unwrap.
        resultIntent.putExtra("category", Parcels.wrap(category));

        // The result is set before finish so it is delivered when the activity closes.
        setResult(PICK_CATEGORY_REQUEST, resultIntent);
        finish();
    }
}
