/*
 * Lets the user pick a day and forwards it to time slot selection. onCreate sets `month` to today
 * and builds the day grid and weekday name adapters around it. onCreateView wires month navigation
 * and day taps, which record both the grid position and the day number. The pick button then
 * stores that day's millis under KEY_DATE in the fragment arguments and opens time slots through
 * NavigationUtils. If SalonSearcher already holds a date filter, onViewCreated goes straight to
 * time slots with it.
 */
package com.zenrito.android.calendar.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.calendar.CalendarActivity;
import com.zenrito.android.calendar.adapters.CalendarAdapter;
import com.zenrito.android.calendar.adapters.CalendarNameDaysAdapter;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.NavigationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarFragment extends Fragment implements View.OnClickListener {

	TextView title, previous, next;
	/**
	 * month is the displayed month and is handed to CalendarAdapter; currenDate is fixed at
	 * creation time and marks today.
	 */
	private Calendar currenDate, month;
	private ArrayList<Boolean> items;
	private CalendarAdapter adapter;
	private CalendarNameDaysAdapter nameDaysAdapter;
	/**
	 * Grid position of the chosen cell, or -1 for none; onResume and refreshCalendar reset it, and
	 * the pick button refuses to continue while it is -1.
	 */
	private int daySelected = -1;
	private int dayOfMothselected;

	GridView gridView = null, griddaysName = null;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		items= new ArrayList<Boolean>();
		month = Calendar.getInstance();
		currenDate = Calendar.getInstance();
		// Must run before the adapter is built so the adapter receives month already set to today.
		onNewIntent(new Intent());
		adapter = new CalendarAdapter(getActivity(), month, items);
		nameDaysAdapter = new CalendarNameDaysAdapter(getArrayDays(), getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
		setIds(rootView);
		AnimationTransitionsUtils.onAnimatedSearching(rootView, getActivity());
		((CalendarActivity) getActivity()).setActionBarTitle(R.string.calendar_actionbar_date);
		griddaysName.setAdapter(nameDaysAdapter);
		gridView.setAdapter(adapter);
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0){
				// The previous month starts on day 1 (December of the year before in January), so a
				// longer month's last day cannot roll past it.
				if(month.get(Calendar.MONTH)== month .getActualMinimum(Calendar.MONTH)){
					month.set((month.get(Calendar.YEAR)-1),month.getActualMaximum(Calendar.MONTH), 1);
				}else{
					month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH)-1, 1);
				}
				refreshCalendar();
			}
		});

		// Hidden at start because the calendar opens on the current month; refreshCalendar toggles
		// it afterwards.
		previous.setVisibility(View.INVISIBLE);
		next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				// The next month starts on day 1 (January of the following year in December).
				if(month.get(Calendar.MONTH)== month .getActualMaximum(Calendar.MONTH)){
					month.set((month.get(Calendar.YEAR)+1),month.getActualMinimum(Calendar.MONTH), 1);
				}else{
					month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH)+1, 1);
				}
				refreshCalendar();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){
				TextView date = (TextView)v.findViewById(R.id.date);
				if(date instanceof TextView && !date.getText().equals("")) {
					// Empty cells are skipped. passedDays is true only for a day before today
					// within the current month and year. For example, if today is the 15th,
					// tapping 9 in this month is ignored, while tapping 9 in next month is
					// accepted.
					boolean passedDays = (month.get(Calendar.MONTH) == currenDate.get(Calendar.MONTH) &&
							month.get(Calendar.YEAR)  == currenDate.get(Calendar.YEAR) ) &&
							Integer.parseInt(date.getText().toString()) < currenDate.get(Calendar.DAY_OF_MONTH) ? true : false;
					if (!passedDays) {
						v.setSelected(true);
						v.setBackgroundColor(getResources().getColor(R.color.rb_orange));
						date.setTextColor(getResources().getColor(R.color.white));
						// Restores the previous cell's background; its text goes back to orange if
						// it is today's cell in the current month, otherwise dark gray.
						if (daySelected != -1 && daySelected != position) {
							gridView.getChildAt(daySelected).setBackground(getResources().getDrawable(R.drawable.list_item_background));
							TextView dayNoSelected = (TextView) gridView.getChildAt(daySelected).findViewById(R.id.date);
							if (month.get(Calendar.YEAR) == currenDate.get(Calendar.YEAR)
								&& month.get(Calendar.MONTH) == currenDate.get(Calendar.MONTH)
								&& dayNoSelected.getText().equals(currenDate.get(Calendar.DAY_OF_MONTH) + ""))
							{
								dayNoSelected.setTextColor(getResources().getColor(R.color.rb_orange));
							}else{
								dayNoSelected.setTextColor(getResources().getColor(R.color.rb_gray_dark));
							}
						}

						daySelected = position;
						// Kept apart from the position because the grid holds blank cells, so a
						// position is not a day number.
						dayOfMothselected = Integer.parseInt(date.getText().toString());
					}
				}
			}
		});


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		// preselectedDay may navigate away at once; showView still schedules the reveal either
		// way.
		preselectedDay();
        showView(view);
    }
	@Override
	public void onResume() {
		super.onResume();
        Button go = (Button) getView().findViewById(R.id.button_pick_day);
		// Undoes the day written by onClick or preselectedDay so month points at the first of the
		// shown month again.
		month.set(Calendar.DATE, 1);
        go.setOnClickListener(this);
        daySelected = -1;
	}

	private void preselectedDay() {
		SalonSearcher sSearcher = SalonSearcher.getInstance(getActivity());
		// Sets only the day of month; the shown month and year stay. The filter's own millis go
		// under KEY_DATE. This needs the fragment to have arguments.
		if (sSearcher.dateFilter != null) {
			Bundle args = getArguments();
			month.set(Calendar.DAY_OF_MONTH, sSearcher.dateFilter.getDay());
			args.putLong(CalendarActivity.KEY_DATE, sSearcher.dateFilter.getDateInMillisecods());
			NavigationUtils.goToTimeSlots(getActivity(), args);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_pick_day:
			if (daySelected != -1) {
				Bundle args = getArguments();
				// For example, if day 12 was tapped, month becomes the 12th of the shown month,
				// keeping the time of day from Calendar.getInstance, and those millis are sent.
				month.set(Calendar.DATE, dayOfMothselected);
				args.putLong(CalendarActivity.KEY_DATE, month.getTimeInMillis());
				NavigationUtils.goToTimeSlots(getActivity(), args);

            } else {
                Toast.makeText(getActivity(), getString(R.string.calendar_select_time_before), Toast.LENGTH_SHORT).show();
            }

			break;
		default:
			break;
		}
	}


	public void setIds(View rootView){
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		griddaysName = (GridView) rootView.findViewById(R.id.calendar_grid_days_name);
		title  = (TextView) rootView.findViewById(R.id.title);
		previous  = (TextView) rootView.findViewById(R.id.previous);
		next  = (TextView) rootView.findViewById(R.id.next);
	}


	/**
	 * Clears the selection and hides the previous arrow when the shown month is the current one.
	 * It then has the adapter rebuild and redraw its days and updates the title.
	 */
	public void refreshCalendar(){
		daySelected = -1;
		TextView title  = (TextView) getActivity().findViewById(R.id.title);
		if(month.get(Calendar.MONTH)== currenDate.get(Calendar.MONTH) && month.get(Calendar.YEAR)== currenDate.get(Calendar.YEAR)) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
	}


	/**
	 * The intent is ignored. The method formats now as yyyy-MM-dd, splits on '-', and sets month
	 * from the parts; the month part is reduced by one because Calendar months start at 0, so 07
	 * becomes 6.
	 */
	public void onNewIntent(Intent intent){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String [] dateArr = simpleDateFormat.format(cal.getTime()).split("-");
		month.set(Integer.parseInt(dateArr[0]), (Integer.parseInt(dateArr[1])-1), Integer.parseInt(dateArr[2]));
	}

	/**
	 * Labels start on Monday, so the names grid assumes weeks begin on Monday.
	 */
	public ArrayList<String> getArrayDays(){
		ArrayList<String> mArray  =  new ArrayList<String>();
		mArray.add(getResources().getString(R.string.calendar_monday));
		mArray.add(getResources().getString(R.string.calendar_tuesday));
		mArray.add(getResources().getString(R.string.calendar_wednesday));
		mArray.add(getResources().getString(R.string.calendar_thursday));
		mArray.add(getResources().getString(R.string.calendar_friday));
		mArray.add(getResources().getString(R.string.calendar_saturday));
		mArray.add(getResources().getString(R.string.calendar_sunday));
		return mArray;
	}

	/**
	 * One second after the call, swaps the searching placeholder for the calendar layout, on the
	 * thread that created the Handler.
	 */
	public void showView(final View rootView) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				rootView.findViewById(R.id.calendar_relativelayout_search).setVisibility(View.GONE);
				rootView.findViewById(R.id.calendar_relativelayout_view).setVisibility(View.VISIBLE);
			}
		}, 1000);

	}

}
