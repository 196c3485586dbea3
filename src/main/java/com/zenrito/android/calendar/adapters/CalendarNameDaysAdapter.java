/*
 * Binds a list of day-name strings to header cells, one inflated view per name. The text is set
 * again each time a recycled view is reused.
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

/**
 * The row of day names above a month grid.
 */
public class CalendarNameDaysAdapter extends BaseAdapter {
    private final ArrayList<String> dayNames;
    private final Context context;

    public CalendarNameDaysAdapter(ArrayList<String> dayNames, Context context) {
        // The list is kept by reference, not copied, so its size and order decide the cells.
        this.dayNames = dayNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dayNames.size();
    }

    @Override
    public String getItem(int position) {
        return dayNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view, and reuses an existing one otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_calendar_day_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.date)).setText(getItem(position));
        return convertView;
    }
}
