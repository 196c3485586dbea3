/*
 * Hosts BookedFragment as its single main screen, with a checkout menu and a custom action bar
 * title.
 */
package com.zenrito.android.booked;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.zenrito.android.R;
import com.zenrito.android.booked.fragments.BookedFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class BookedActivity extends SimpleActivity {

    public BookedActivity() {
        // Gives the checkout menu resource to SimpleActivity, which builds the screen around
        // getMainFragment.
        super(R.menu.checkout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarCustom.addTextToActionBar(getString(R.string.booked_actionbar), getSupportActionBar(),this);
    }

    @Override
    protected Fragment getMainFragment() {
        return new BookedFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The up button closes the activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
