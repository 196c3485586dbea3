package com.zenrito.android.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;

import com.zenrito.android.R;

/**
 * An activity with an action bar that shows one fragment, given the intent's extras as its
 * arguments, and the menu resource passed to the constructor.
 */
public abstract class SimpleActivity extends ActionBarActivity {
    private final int menuResource;

    public SimpleActivity(int menuResource) {
        this.menuResource = menuResource;
    }

    protected abstract Fragment getMainFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Fragment fragment = getMainFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuResource, menu);
        return true;
    }
}
