/*
 * Hosts a date picker and hands the day chosen there back to the activity that started it. When
 * the fragment calls onDateSelected, the Date is put in the result and the activity closes.
 */
package com.zenrito.android.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.models.Date;
import com.zenrito.android.search.fragments.DatePickerFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

/**
 * Shows DatePickerFragment and returns the chosen day to the caller as the "date" extra.
 */
public class DatePickerActivity extends SimpleActivity implements DatePickerFragment.Callbacks {

    public DatePickerActivity() {
        super(R.menu.calendar);
    }

    @Override
    protected Fragment getMainFragment() {
        return new DatePickerFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarCustom.addTextToActionBar(getString(R.string.calendar_actionbar_date), getSupportActionBar(), this);
    }

    @Override
    public void onDateSelected(Date date) {
        Intent resultIntent = new Intent();
        // Date is Serializable, so the caller reads it back with getSerializableExtra("date") and
        // casts it to Date.
        resultIntent.putExtra("date", date);
        setResult(RESULT_OK, resultIntent);
        // Finishing right after setResult delivers RESULT_OK with the date to the caller.
        finish();
    }
}
