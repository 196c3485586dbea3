/*
 * Month calendar picker whose host activity must implement Callbacks, which onAttach checks.
 * onCreate sets month to today and hands month and items to a CalendarAdapter. The previous and
 * next arrows move month by one month, and each move is followed by refreshCalendar, which clears
 * the selection and asks the adapter to rebuild its days. Tapping a non-blank cell that is not
 * before today highlights it and records its grid position and day number. The pick button then
 * reports that day, with month's year and zero-based month, through Callbacks.onDateSelected.
 */
package com.zenrito.android.search.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.calendar.adapters.CalendarAdapter;
import com.zenrito.android.calendar.adapters.CalendarNameDaysAdapter;
import com.zenrito.android.models.Date;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerFragment extends Fragment implements View.OnClickListener {

    private Callbacks callbacks;
    /**
     * Passed to CalendarAdapter; nothing in this class fills it.
     */
    private ArrayList<Boolean> items; // calendar items passed to the adapter
    /**
     * Grid position of the tapped cell, -1 when nothing is chosen; it is a position, not a day of
     * the month.
     */
    private int daySelected = -1;
    /**
     * Day number parsed from the tapped cell's text, read only when daySelected is not -1.
     */
    private int dayOfMothselected;
    private CalendarAdapter adapter;// adapter instance
    private Calendar month;
    /**
     * Taken once at creation; it marks which days count as past and when the previous arrow is
     * hidden.
     */
    private Calendar currenDate;
    private CalendarNameDaysAdapter nameDaysAdapter;
    TextView previous, next;

    public DatePickerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        if (!(activity instanceof Callbacks))
            throw new IllegalStateException("Activity must implement fragment's callbacks.");

        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        items = new ArrayList<>();
        month = Calendar.getInstance();
        currenDate = Calendar.getInstance();
        // Resets month to today's date; this must happen before the adapter is built from month.
        onNewIntent(new Intent());
        adapter = new CalendarAdapter(getActivity(), month, items);
        // getArrayDays reads resources, which works here because onCreate runs after onAttach.
        nameDaysAdapter = new CalendarNameDaysAdapter(getArrayDays(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_date_picker, container, false);

        final GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
        GridView griddaysName = (GridView) rootView.findViewById(R.id.datepicker_grid_days_name);
        griddaysName.setAdapter(nameDaysAdapter);
        gridview.setAdapter(adapter);

        final TextView title = (TextView) rootView.findViewById(R.id.title);
        // "MMMM yyyy" gives the full month name followed by the four-digit year.
        title.setText(DateFormat.format("MMMM yyyy", month));

        previous = (TextView) rootView.findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back sets the day to 1, so a longer month's last day cannot roll past the
                // target month; in January it rolls over to December of the previous year.
                if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH))
                    month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
                else
                    month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH) - 1, 1);
                refreshCalendar();
            }
        });
        // Hidden at first because the calendar opens on the current month and earlier months are
        // not offered.
        previous.setVisibility(View.INVISIBLE);

        next = (TextView) rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going forward also sets the day to 1; in December it rolls over to January of the
                // next year.
                if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH))
                    month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
                else
                    month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1);
                refreshCalendar();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                TextView date = (TextView) v.findViewById(R.id.date);

                // The instanceof test is also false for null, so a cell without a date view is
                // ignored, as is a cell with empty text.
                if (date instanceof TextView && !date.getText().equals("")) {

                    // Only days before today in the current month are blocked; for example, if
                    // today is the 15th, tapping 14 does nothing and 15 is accepted.
                    boolean passedDays = (month.get(Calendar.MONTH) == currenDate.get(Calendar.MONTH)
                            && month.get(Calendar.YEAR) == currenDate.get(Calendar.YEAR)
                            && Integer.parseInt(date.getText().toString()) < currenDate.get(Calendar.DAY_OF_MONTH)) ? true : false;

                    if (!passedDays) {
                        v.setSelected(true);
                        v.setBackgroundColor(getResources().getColor(R.color.rb_orange));
                        date.setTextColor(getResources().getColor(R.color.white));
                        // last clicked
                        if (daySelected != -1 && daySelected != position) {
                            // The previous cell is found by its grid position through getChildAt;
                            // if it shows today's date its text goes back to orange, otherwise to
                            // dark gray with the plain day background.
                            gridview.getChildAt(daySelected).setBackground(getResources().getDrawable(R.drawable.list_item_background));
                            View view = gridview.getChildAt(daySelected);
                            TextView day = (TextView) view.findViewById(R.id.date);
                            // Compares the cell's text to today's day number rendered as a string.
                            if (month.get(Calendar.YEAR) == currenDate.get(Calendar.YEAR) && month.get(Calendar.MONTH) == currenDate.get(Calendar.MONTH) && day.getText().equals("" + currenDate.get(Calendar.DAY_OF_MONTH))) {
                                day.setTextColor(getResources().getColor(R.color.rb_orange));
                            } else {
                                day.setTextColor(getResources().getColor(R.color.rb_gray_dark));
                                view.setBackground(getResources().getDrawable(R.drawable.datepicker_day_background));
                            }
                        }
                        // Recording the position after restoring the old cell means the next tap
                        // can undo this one.
                        daySelected = position;
                        dayOfMothselected = Integer.parseInt(date.getText().toString());
                    }
                }
            }
        });

        return rootView;
    }

    public void selectDate(int year, int month, int day) {

        Date date = new Date(day, month, year);

        callbacks.onDateSelected(date);
    }

    @Override
    public void onResume() {

        super.onResume();
        Button orderButton = (Button) getView().findViewById(R.id.button_pick_day);
        orderButton.setOnClickListener(this);

        // Clears the recorded choice on each resume, so the pick button asks for a day until a new
        // tap.
        daySelected = -1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_pick_day:

                if (daySelected != -1) {
                    // Calendar.MONTH is zero-based, so March is passed as 2.
                    selectDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMothselected);
                } else {

                    Toast.makeText(getActivity(), "Please select a day before", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * use this in your activity to implement the callbacks
     */
    public interface Callbacks {

        void onDateSelected(Date date);
    }

    /**
     * *
     * Calling this method to refresh calendar
     */
    public void refreshCalendar() {
        // Grid positions belong to the month just left, so the recorded choice is dropped.
        daySelected = -1;
        // The title is looked up through the activity's view hierarchy, not this fragment's view.
        TextView title = (TextView) getActivity().findViewById(R.id.title);

        // The previous arrow shows only when month differs from the current month.
        if (month.get(Calendar.MONTH) == currenDate.get(Calendar.MONTH)
                && month.get(Calendar.YEAR) == currenDate.get(Calendar.YEAR)) {
            previous.setVisibility(View.INVISIBLE);
        } else {
            previous.setVisibility(View.VISIBLE);
        }

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    public void onNewIntent(Intent intent) {
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        String[] dateArr = dateFormat.format(cal.getTime()).split("-");
        // The formatted "yyyy-MM-dd" string is split into year, month and day; the month part "03"
        // becomes index 2 because Calendar months start at 0.
        month.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]) - 1, Integer.parseInt(dateArr[2]));
    }

    public ArrayList<String> getArrayDays() {

        // Seven day labels, Monday through Sunday.
        ArrayList<String> mArray = new ArrayList<>();
        mArray.add(getResources().getString(R.string.calendar_monday));
        mArray.add(getResources().getString(R.string.calendar_tuesday));
        mArray.add(getResources().getString(R.string.calendar_wednesday));
        mArray.add(getResources().getString(R.string.calendar_thursday));
        mArray.add(getResources().getString(R.string.calendar_friday));
        mArray.add(getResources().getString(R.string.calendar_saturday));
        mArray.add(getResources().getString(R.string.calendar_sunday));

        return mArray;
    }
}
