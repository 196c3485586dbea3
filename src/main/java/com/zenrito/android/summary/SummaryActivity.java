/*
 * Hosts the booking summary screen by passing the auth menu resource to SimpleActivity's
 * constructor and supplying a new SummaryFragment as its main fragment.
 */
package com.zenrito.android.summary;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.summary.fragments.SummaryFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class SummaryActivity extends SimpleActivity {

    public SummaryActivity() {
        super(R.menu.auth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom summary title is added after super.onCreate, so the support action bar it is
        // placed on already exists.
        ActionBarCustom.addTextToActionBar(getString(R.string.summay_actionbar),
                getSupportActionBar(), this);
    }

    @Override
    protected Fragment getMainFragment() {
        return new SummaryFragment();
    }
}
