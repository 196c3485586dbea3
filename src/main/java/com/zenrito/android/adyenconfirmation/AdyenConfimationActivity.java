/*
 * Shows the booking-confirmation screen after a paid order. The constructor hands the checkout
 * menu to SimpleActivity, getMainFragment supplies a new AdyenConfirmationFragment, onCreate
 * writes the booked title into the action bar, and the home button closes the activity.
 */
package com.zenrito.android.adyenconfirmation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.zenrito.android.R;
import com.zenrito.android.adyenconfirmation.fragments.AdyenConfirmationFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

import org.parceler.Transient;

public class AdyenConfimationActivity extends SimpleActivity{

    /**
     * Extra key under which PaymentBrowserActivity stores the Parcels-wrapped order and under
     * which the fragment reads it back.
     */
    @Transient
    public final static String KEY_ADYENCONFIRMATION_ORDER = "order";

    public AdyenConfimationActivity() {
        super(R.menu.checkout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarCustom.addTextToActionBar(getString(R.string.booked_actionbar) , getSupportActionBar(), AdyenConfimationActivity.this);
    }

    @Override
    protected Fragment getMainFragment() {
        return new AdyenConfirmationFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {
            // The home arrow just finishes, returning to what lies beneath on the back stack;
            // other items go to the superclass.
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }
}
