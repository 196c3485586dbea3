/*
 * Feeds an animated expandable list with exactly one group, a header row inviting the user to add
 * an extra, whose children are the add-on products handed to setData. Child rows show each
 * product's name and its price formatted with two decimals; group and child ids are simply their
 * positions. The list is kept by reference and is not copied, so a caller that changes it must
 * call setData again to trigger notifyDataSetChanged and redraw.
 */
package com.zenrito.android.summary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idunnololz.widgets.AnimatedExpandableListView;
import com.zenrito.android.R;
import com.zenrito.android.models.Product;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SummaryAddonsAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Null until setData is called; getRealChildrenCount then reports zero children.
     */
    private ArrayList<Product> items;
    private Context context;
    private LayoutInflater inflater;

    public SummaryAddonsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<Product> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        // There is only one group, so groupPosition is ignored and childPosition indexes the list
        // directly.
        return items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        Product item = getChild(groupPosition, childPosition);
        ProductHolder holder;

        // A fresh row caches its two TextViews in the view tag, and recycled rows take them back
        // from the tag instead of searching the layout again.
        if (convertView == null) {
            holder = new ProductHolder();
            convertView = inflater.inflate(R.layout.listitem_addons, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_addon_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_addon_price);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        if(item != null) {
            holder.name.setText(item.getName());
            // DecimalFormat uses the default locale and always shows two decimals, so a price of
            // 3.5 becomes "€ 3.50" with a dot-decimal locale and "€ 3,50" with a comma-decimal
            // locale.
            holder.price.setText("\u20ac " + new DecimalFormat("0.00").format(item.getPrice()));
        }

        return convertView;

    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items != null ? items.size() : 0;
    }

    @Override
    public Product getGroup(int groupPosition) {
        // The index is groupPosition, so for the single group 0 this returns the first add-on.
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count is fixed at one, because this single group is the collapsible header.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        AddProductHolder holder;

        if (convertView == null) {
            holder = new AddProductHolder();
            convertView = inflater.inflate(R.layout.listitem_summary_add_employee, parent, false);
            holder.name = (TextView)convertView.findViewById(R.id.tv_summary_linearlayout_name);
            // Upper-cases only the first character of the string resource, so "add extra" becomes
            // "Add extra". This text is set only when the row is first inflated, because it never
            // changes.
            holder.name.setText(context.getString(R.string.summay_add_extra).substring(0,1).toUpperCase() + context.getString(R.string.summay_add_extra).substring(1));
            holder.icon = (TextView)convertView.findViewById(R.id.tv_summary_linearlayout_icon);
            holder.icon.setText("w");
            convertView.setTag(holder);
        } else {
            holder = (AddProductHolder) convertView.getTag();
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

    static class ProductHolder {
        TextView name;
        TextView price;
    }

    static class AddProductHolder {
        TextView icon;
        TextView name;
    }
}
