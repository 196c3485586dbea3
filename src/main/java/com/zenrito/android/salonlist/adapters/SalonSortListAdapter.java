/*
 * Shows a list of sort choices built from a map of option keys to display labels, and checks the
 * row whose key matches the searcher's current sort option. The keys are copied into an array
 * once, at construction, so each position maps to a key in the map's iteration order at that
 * moment. When no sort option is set yet, the row at position 0 gets the checkmark.
 */
package com.zenrito.android.salonlist.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;

import java.util.HashMap;

public class SalonSortListAdapter extends RecyclerView.Adapter<SalonSortListAdapter.SortHolder>{

    public static final class SortHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView checkbox;

        public SortHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_category);
            checkbox = (TextView) itemView.findViewById(R.id.categories_checkmark);
        }
    }

    private Context context;
    private SalonSearcher searcher;
    public HashMap<String, String> sortMap;
    /**
     * Fixed at construction, so a key put into sortMap afterwards has no position in this array.
     */
    public String[]mKeys;

    public SalonSortListAdapter(HashMap<String, String> sortList, Context ctx) {
        sortMap = sortList;
        // A HashMap keySet has no defined order, so row order follows the hash layout rather than
        // the order the options were inserted.
        mKeys = sortMap.keySet().toArray(new String[sortMap.size()]);

        context = ctx;
        searcher = SalonSearcher.getInstance(context);
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View sortItem = LayoutInflater.from(parent.getContext())
            .inflate(com.zenrito.android.R.layout.listitem_categories, parent, false);
        return new SortHolder(sortItem);

    }

    @Override
    public void onBindViewHolder(SortHolder holder, int position) {

        holder.name.setText(getItem(position));

        getItemKey(position);
        // A recycled row may carry an earlier binding's checkmark.
        holder.checkbox.setVisibility(View.INVISIBLE);
        if (searcher.sortOption != null){
            // The stored option is compared with the row's key, not with its label, so a match
            // needs sortOption to hold a map key.
            if (searcher.sortOption.equals(getItemKey(position))) {
                holder.checkbox.setVisibility(View.VISIBLE);
            }
        }else{
            if (position == 0){
                holder.checkbox.setVisibility(View.VISIBLE);
            }
        }
    }

    public  String getItemKey(int position) {
        return mKeys[position];
    }

    public String getItem(int position) {
        return sortMap.get(mKeys[position]);
    }

    @Override
    public int getItemCount() {
        return sortMap != null ? sortMap.size() : 0;
    }

}
