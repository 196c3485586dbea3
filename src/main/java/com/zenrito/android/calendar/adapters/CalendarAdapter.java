/*
 * Builds the cells of one month grid from the shared Calendar and binds each cell to a day view.
 * refreshDays turns the month into blank padding cells followed by the day numbers, and getView
 * shades real days and marks today. The caller moves the Calendar to another month and then calls
 * refreshDays before redrawing.
 */
package com.zenrito.android.calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrito.android.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A month grid, Monday first, over the shared month Calendar: padding cells hold "", day cells
 * their day number, and today's number is orange.
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private final Calendar month;
    private final ArrayList<String> days = new ArrayList<String>();

    public CalendarAdapter(Context context, Calendar month, ArrayList<Boolean> items) {
        this.context = context;
        // Keeps the caller's Calendar rather than a copy, so the caller's month changes are picked
        // up on the next refreshDays.
        this.month = month;
        refreshDays();
    }

    /**
     * Rebuilds the cells for the month the shared Calendar is on now.
     */
    public void refreshDays() {
        days.clear();
        // Works on a clone so that setting day 1 does not move the shared Calendar.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so Monday gives 0 blanks and Sunday
        // gives 6; a month starting on Wednesday (4) gets (4 + 5) % 7 = 2 blanks.
        int padding = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < padding; i++) {
            days.add("");
        }
        // getActualMaximum gives 28 to 31 for this month and year, so February of a leap year gets
        // 29 cells.
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(Integer.toString(day));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public String getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_calendar_day, parent, false);
        }
        TextView date = (TextView) convertView.findViewById(R.id.date);
        String day = getItem(position);
        date.setText(day);
        Calendar today = Calendar.getInstance();
        // Blank padding cells never match today's number, and the month and year checks keep the
        // same day number in other months from being marked.
        boolean isToday = day.equals(Integer.toString(today.get(Calendar.DAY_OF_MONTH)))
                && month.get(Calendar.MONTH) == today.get(Calendar.MONTH) && month.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        date.setTextColor(context.getResources().getColor(isToday ? R.color.rb_orange : R.color.rb_gray_dark));
        // Resource 0 clears the background, so padding cells show no day shape.
        convertView.setBackgroundResource(day.isEmpty() ? 0 : R.drawable.datepicker_day_background);
        return convertView;
    }
}
