package com.zenrito.android.calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.models.TimeSlot;

import java.util.List;

/**
 * Lists time slots and highlights the row whose position equals selectedSlot.
 */
public class TimeSlotsAdapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater inflater;
    private List<TimeSlot> mTimeSlotsList;
    /**
     * The highlighted position of this adapter's grid; -1 means no row is highlighted.
     */
    public int selectedSlot = -1;

    public TimeSlotsAdapter(Context context, List<TimeSlot> timeSlotsList) {

        this.mContext = context;
        mTimeSlotsList = timeSlotsList;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mTimeSlotsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTimeSlotsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused, so highlight
        // colours from another row never carry over.
        convertView = inflater.inflate(R.layout.listitem_timeslot, null);
        ViewHolder holder = new ViewHolder();
        holder.time = (TextView) convertView.findViewById(R.id.tv_timeslot);

        // Only the row at selectedSlot gets the orange background and white text; every other row gets
        // the default background.
        if (selectedSlot != position) {
            convertView.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_background));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.rb_orange));
            holder.time.setTextColor(mContext.getResources().getColor(R.color.rb_white));
        }

        convertView.setTag(holder);

        holder.time.setText(mTimeSlotsList.get(position).getTime());

        return convertView;
    }

    class ViewHolder {
        TextView time;
    }

}
