/*
 * Feeds an animated expandable list with one group and with the employees passed to setData as its
 * children. The group header shows either the chosen employee's name or a capitalized prompt to
 * pick one. setEmployee stores the name for that header and, like setData, calls
 * notifyDataSetChanged so the list redraws. Child rows show only the employee's name, and ids are
 * positions.
 */
package com.zenrito.android.summary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.zenrito.android.R;
import com.zenrito.android.api.models.EmployeeResponse;

import java.util.List;

public class SummaryEmployeeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private List<EmployeeResponse> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null means nothing has been chosen yet, and the header then shows the choose-employee
     * prompt.
     */
    private String employee = null;

    public SummaryEmployeeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEmployee(String employee) {
        this.employee = employee;
        notifyDataSetChanged();
    }

    public void setData(List<EmployeeResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public EmployeeResponse getChild(int groupPosition, int childPosition) {
        // There is a single group, so only childPosition selects the employee.
        return items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        EmployeeResponse item = getChild(groupPosition, childPosition);

        EmployeeHolder holder;

        // A fresh row caches its name view in the tag, and recycled rows read it back from the
        // tag.
        if (convertView == null) {
            holder = new EmployeeHolder();
            convertView = inflater.inflate(R.layout.listitem_employee, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_employee_name);
            convertView.setTag(holder);
        } else {
            holder = (EmployeeHolder) convertView.getTag();
        }

        if (item != null) {
            holder.name.setText(item.getName());
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // An unset list counts as zero children, so the group can still be drawn before setData is
        // called.
        return items != null ? items.size() : 0;
    }

    @Override
    public EmployeeResponse getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count is fixed at one: the header that holds the employee choice.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        EmployeeHolder holder;

        if (convertView == null) {
            holder = new EmployeeHolder();
            convertView = inflater.inflate(R.layout.listitem_summary_add_employee, parent, false);
            holder.name = (TextView)convertView.findViewById(R.id.tv_summary_linearlayout_name);
            // The header text is set on fresh and recycled views alike, because setEmployee can
            // change it between redraws.
            if(employee != null) {
                holder.name.setText(employee);
            } else {
                // Capitalizes only the first letter of the prompt, so "choose employee" becomes
                // "Choose employee".
                holder.name.setText(context.getString(R.string.summay_choose_employee).substring(0,1).toUpperCase() + context.getString(R.string.summay_choose_employee).substring(1));
            }
            convertView.setTag(holder);
        } else {
            holder = (EmployeeHolder) convertView.getTag();
            holder.name = (TextView)convertView.findViewById(R.id.tv_summary_linearlayout_name);
            if(employee != null) {
                holder.name.setText(employee);
            } else {
                holder.name.setText(context.getString(R.string.summay_choose_employee).substring(0,1).toUpperCase() + context.getString(R.string.summay_choose_employee).substring(1));
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Used for both child and header rows; its name field points to a different view id in each
     * layout.
     */
    static class EmployeeHolder {
        TextView name;
    }

    static class AddEmployeeHolder {
        TextView icon;
        TextView name;
    }
}
