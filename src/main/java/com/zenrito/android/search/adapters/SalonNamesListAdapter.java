/*
 * Shows salon names in a RecyclerView with sticky headers grouped by the first character of each
 * name. allSalons is the full list and salons is the displayed one, and every row and header reads
 * through getItem on salons. The inner SalonNameFilter narrows salons by a case-insensitive
 * substring match. The adapter neither implements Filterable nor creates the filter, so filtering
 * happens only when other code builds a SalonNameFilter from an adapter instance.
 */
package com.zenrito.android.search.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zenrito.android.R;
import com.zenrito.android.models.Salon;

import java.util.ArrayList;
import java.util.List;

public class SalonNamesListAdapter extends RecyclerView.Adapter<SalonNamesListAdapter.SalonHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    // Backing data
    private List<Salon> allSalons;
    private List<Salon> salons;
    private int selectedIndex;

    /**
     * Initialize with the given values
     *
     * @param list data to populate the adapter.
     */
    public SalonNamesListAdapter(List<Salon> list) {

        this.allSalons = list;
        this.salons = list;
        this.selectedIndex = -1;
    }


    @Override
    public SalonHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_salon_names, viewGroup, false);

        return new SalonHolder(mView);
    }

    @Override
    public void onBindViewHolder(SalonHolder salonHolder, int i) {

        Salon mSalon = getItem(i);

        // Only the name is bound; the row shows nothing else.
        salonHolder.name.setText(mSalon.getName());

    }

    public void setSalons(List<Salon> mListSalon) {

        // Both lists now point at the same new list, discarding any filter result; nothing here
        // calls notifyDataSetChanged.
        this.allSalons = mListSalon;
        this.salons = mListSalon;
    }

    @Override
    public long getHeaderId(int position) {

        // Same grouping rule as for cities: "Aqua" and "Atelier" both give header id 65, so they
        // sit under one "A" header.
        return getItem(position).getName().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listheader_simple, viewGroup, false);

        // Anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TextView textView = (TextView) viewHolder.itemView;

        textView.setText(String.valueOf(getItem(position).getName().charAt(0)));

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return salons != null ? salons.size() : 0;
    }

    /**
     * Returns the item at given position
     */
    public Salon getItem(int position) {

        return salons.get(position);
    }


    /**
     * Basic custom filter for the autocomplete
     */
    public class SalonNameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // With no constraint the whole list object is published again, undoing an earlier
            // narrowing.
            if (constraint == null || constraint.length() == 0) {

                results.values = allSalons;
                results.count = allSalons.size();
            } else {

                List<Salon> filteredSalons = new ArrayList<Salon>();

                // go through all the salon names to see how many match the
                // constraint
                for (Salon c : allSalons) {

                    // Uppercasing both sides makes the match case-insensitive, so "spa" matches
                    // "Day Spa".
                    if (c.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredSalons.add(c);
                    }
                }

                results.values = filteredSalons;
                results.count = filteredSalons.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The matches become the displayed list, and the whole list is redrawn.
            salons = (List<Salon>) results.values;
            selectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    public static final class SalonHolder extends RecyclerView.ViewHolder {

        TextView name;

        public SalonHolder(View itemView) {

            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tv_salon_name_list);
        }
    }
}
