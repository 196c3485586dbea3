/*
 * Hosts the calendar flow, starting on CalendarFragment and using the calendar menu resource
 * passed to SimpleActivity. Any options item selection is treated as back navigation: when a
 * TimeSlotFragment is showing, the framework fragment back stack is popped if it has entries, and
 * otherwise the activity's normal back behaviour runs.
 */
package com.zenrito.android.calendar;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.zenrito.android.R;
import com.zenrito.android.calendar.fragments.CalendarFragment;
import com.zenrito.android.calendar.fragments.TimeSlotFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

import java.util.Iterator;
import java.util.List;

public class CalendarActivity extends SimpleActivity {

	/**
	 * Key under which CalendarFragment stores the chosen date, in milliseconds, in the arguments
	 * it passes on to the time slots screen.
	 */
	public static final String KEY_DATE = "date";
	public static final String KEY_TIMESLOT = "timeslot";

	public CalendarActivity() {
        super(R.menu.calendar);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.calendar_actionbar_date);
	}

    @Override
    protected Fragment getMainFragment() {
        return new CalendarFragment();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// This runs for every menu item whatever its id; any exception is swallowed and the
		// superclass result is still returned.
		try {

			Fragment frag = getVisibleFragment();

			if (frag instanceof TimeSlotFragment) {
				FragmentManager fm = getFragmentManager();
				if (fm.getBackStackEntryCount() > 0) {
					fm.popBackStack();
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}

		} catch (Exception e) {

		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Returns the first non-null visible fragment in the support manager's list, or null when none
     * is visible.
     */
    public Fragment getVisibleFragment(){

        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

        List<Fragment> fragments = fragmentManager.getFragments();

        for(Fragment fragment : fragments){

            if(fragment != null && fragment.isVisible())

             return fragment;

        }

        return null;

    }

	public void setActionBarTitle(int title) {
		ActionBarCustom.addTextToActionBar(getString(title), getSupportActionBar(), this);
	}
}
