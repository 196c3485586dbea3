/*
 * Lets the user pick one available time slot for a chosen salon, product, add-ons, day and
 * optional practitioner, then passes that time on to checkout. onCreate reads the booking from the
 * arguments, onCreateView turns it into a request path, and onViewCreated sends that path and
 * fills the grid with the slots that come back available. Grid taps keep one selection in
 * previousSlot, adapter.selectedSlot and mTimeSelected. onResume clears all three, and the select
 * button only moves on once a time is set.
 */
package com.zenrito.android.calendar.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.calendar.CalendarActivity;
import com.zenrito.android.calendar.adapters.TimeSlotsAdapter;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.TimeSlot;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.NavigationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimeSlotFragment extends Fragment implements View.OnClickListener {

	private Salon mSalon;
	private Product mProduct;
	private List<Product> mAddons;
	private EmployeeResponse employee;
	private Date mDate;
	private String mPath;
	private List<TimeSlot> mTimeSlotsList;
	private GridView grid;
	/**
	 * Null until a grid cell is tapped; onClick refuses to go on while it is null, and onResume
	 * sets it back to null.
	 */
	private String mTimeSelected;

	private TimeSlotsAdapter adapter;
	/**
	 * -1 means no slot has been tapped since the last reset; otherwise it holds the grid position
	 * of the last tap, which both the click handler and onResume check.
	 */
	private int previousSlot = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must hold these keys; "date" is read as milliseconds, and a missing date
		// reads as 0.
		mSalon = Parcels.unwrap(getArguments().getParcelable("salon"));
		mProduct = Parcels.unwrap(getArguments().getParcelable("product")); // selected product --- treatment
		mAddons = Parcels.unwrap(getArguments().getParcelable("addons"));
		mDate = new Date(getArguments().getLong("date"));

		// Null when no practitioner was chosen, which makes onCreateView leave the practitionerId
		// part out of the request path.
		employee = Parcels.unwrap(getArguments().getParcelable("employeeId"));

		DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
		// mSalon must be non-null here, since its name and city go into the screen-open event.
		dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName", "Addon and Time Selection", "salonName", mSalon.getName(), "salonCity", mSalon.getCity()));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_timeslots, container, false);		
		AnimationTransitionsUtils.onAnimatedSearching(rootView, getActivity());
		((CalendarActivity) getActivity()).setActionBarTitle(R.string.calendar_actionbar_time);

		final Calendar cal = Calendar.getInstance();
		cal.setTime(mDate);

		final DateParse mDateParse = new DateParse(mDate);

		TextView textViewDate = (TextView) rootView.findViewById(R.id.tv_timeslot_date);
		textViewDate.setText(mDateParse.getTimeSlotsDateFormat());

		StringBuilder sb = new StringBuilder();
		// Each add-on id is followed by a comma, so ids 3 and 7 give "3,7," and no add-ons give an
		// empty string; mAddons itself must not be null.
		if (!mAddons.isEmpty()) {
			for (final Product p : mAddons) {
				sb.append(p.getId()).append(',');
			}
		}

		// An employee has been selected
		if (employee != null) {
			// Calendar months count from 0, hence the +1; nothing is zero-padded, so the third day
			// of the third month appears as "-3-3".
			mPath = "salonId=" + mSalon.getId() + "/date=" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "/productId="
					+ mProduct.getId() + "/addonIds=" + sb.toString() + "/practitionerId=" + employee.getId();
		}
		// if no employee selected, then default
		else {
			mPath = "salonId=" + mSalon.getId() + "/date=" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "/productId="
					+ mProduct.getId() + "/addonIds=" + sb.toString();
		}

		// A fresh list is made each time the view is built; the request callback fills it later,
		// and onResume reads its size.
		mTimeSlotsList = new ArrayList<TimeSlot>();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		grid = (GridView) view.findViewById(R.id.grid);

		// mPath must already be set by onCreateView; the request is sent again each time the view
		// is created.
		Zenrito.Api(getActivity()).getTimesSlots(mPath, new Callback<List<TimeSlot>>() {
			@Override
			public void success(List<TimeSlot> timeSlots, Response response) {					// SUCCESS - RESPONSE
				// The screen may have gone while the slots loaded.
				if (getView() == null) return;
				// The loading panel gives way to the result view one second later, whether or not
				// any slots came back.
				showView(getView());

				// Adds only those available timeslots
				for (final TimeSlot ts : timeSlots) {
					if (ts.isAvailable()) {
						// Unavailable slots are dropped, so grid positions index into
						// mTimeSlotsList rather than into the raw reply.
						mTimeSlotsList.add(ts);
					}
				}
				
				// shows the grid if there are time slots, otherwise the empty message
				if (!mTimeSlotsList.isEmpty()) {						
					adapter = new TimeSlotsAdapter(getActivity(), mTimeSlotsList);
					grid.setAdapter(adapter);
					grid.setVisibility(View.VISIBLE);
					
					// set adapter listener
					grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
							// Only the children currently on screen are reset; recycled grid views
							// are left to the adapter through selectedSlot.
							if(previousSlot!=-1) {
								final int numVisibleChildren = grid.getChildCount();
					            for (int i=0; i<numVisibleChildren; i++) {
					            	// get the previous view
					                final View viewToSet = grid.getChildAt(i);
					                // reset the background
					                viewToSet.setBackground(getResources().getDrawable(R.drawable.list_item_background));
					                TextView text = (TextView) viewToSet.findViewById(R.id.tv_timeslot);
					                text.setTextColor(getResources().getColor(R.color.rb_gray_darknest));
					                
					            }
							}
			               view.setSelected(true);
			               // set background orange
			               view.setBackgroundColor(getResources().getColor(R.color.rb_orange));			               
			               // change text color to white
			               TextView time = (TextView) view.findViewById(R.id.tv_timeslot);
			               time.setTextColor(getResources().getColor(R.color.rb_white));
			               // selectedSlot tells the adapter which position to draw as selected when it
			               // rebinds views.
			               adapter.selectedSlot = position;
			               // Records the tap for onResume; because selectedSlot equals position,
			               // the time saved below is the time of the tapped slot.
			               previousSlot = position;
			               // save time selected
			               mTimeSelected = mTimeSlotsList.get(adapter.selectedSlot).getTime();
			               
						}
					});
				} else {		
					// Uses the view handed to onViewCreated rather than getView().
					view.findViewById(R.id.tv_timeslot_not_time).setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void failure(RetrofitError error) {
				// On failure the empty grid replaces the loading panel, and a toast says why.
				Log.d("MyLog", "Request time slots Error");
				if (getView() == null) return;
				showView(getView());
				Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Needs the view to exist; the listener is set again on every resume.
		Button orderButton = (Button) getView().findViewById(R.id.button_select_timeslot);
		orderButton.setOnClickListener(this);

		// reset group time selected if exists selected before
		if(previousSlot!=-1 && mTimeSlotsList.size() > 0){		
			// Coming back to this screen, for example from checkout, drops any earlier pick, so
			// the adapter redraws with no cell selected. The size check skips this when the list
			// was rebuilt empty and no adapter exists yet.
			adapter.selectedSlot=-1;
			adapter.notifyDataSetChanged();
			previousSlot = -1; 
			mTimeSelected = null;
		}		
	}
	
	@Override
	public void onPause() {
		// Leaving the screen clears the shared searcher's date filter, so a later search is not
		// limited to this day.
		super.onPause();

		// clear the date filter
		SalonSearcher.getInstance(getActivity()).dateFilter = null;
	}

	public void showView(final View rootView) {
		// The Handler posts to the calling thread's looper, and both panels switch after 1000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rootView.findViewById(R.id.timeslots_relativelayout_search).setVisibility(View.GONE);
				rootView.findViewById(R.id.timeslots_relativelayout_view).setVisibility(View.VISIBLE);
			}
		}, 1000L);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.button_select_timeslot:
				
				if(mTimeSelected==null){
					Toast.makeText(getActivity(), getResources().getString(R.string.select_time_before), Toast.LENGTH_SHORT).show();
					break;
				}

				// The same arguments bundle is reused, so checkout also gets the salon, product,
				// add-ons and employee; date is written back unchanged and timeslot is added.
				final Bundle arguments = getArguments();
				arguments.putLong("date", getArguments().getLong("date"));
				arguments.putString("timeslot", mTimeSelected);

				NavigationUtils.goToCheckout(getActivity(), arguments);

				break;
			default:
				break;
		}
	}
}
