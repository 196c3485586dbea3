/*
 * Shows a list of cities in a RecyclerView with sticky headers grouped by the first character of
 * each name, an optional distance from a given location, one highlighted selection, and
 * case-insensitive substring filtering. allCities holds the full list and cities holds what is
 * currently displayed. The filter reads allCities and publishes its result into cities. Binding,
 * header ids and header text all read items through getItem, which indexes cities. Both setCities
 * and a published filter result clear the selection and refresh the whole list.
 */
package com.zenrito.android.search.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zenrito.android.R;
import com.zenrito.android.models.City;
import com.zenrito.android.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, Filterable {

    // Backing data
    private List<City> allCities;
    /**
     * Currently displayed list; it starts as the same list object as allCities and is replaced by
     * filter results.
     */
    private List<City> cities;
    private Location location;
    /**
     * Position in cities of the highlighted row, or -1 for none; it is reset whenever cities
     * changes because an old position would point at a different city.
     */
    private int selectedIndex;
    /**
     * Created lazily by getFilter and then reused.
     */
    private CityFilter filter;
    /**
     * Only needed here to load the header font from assets.
     */
    private Context context;

    /**
     * Initialize with the given values
     *
     * @param objects data to populate the adapter.
     */
    public CityAdapter(List<City> objects, Location location, Context context) {

        this.allCities = objects;
        this.cities = objects;
        this.location = location;
        this.selectedIndex = -1;
        this.context = context;
    }


    @Override
    public CityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_city, viewGroup, false);

        return new CityHolder(itemView);
    }


    @Override
    public void onBindViewHolder(CityHolder viewHolder, int position) {

        City city = getItem(position);

        viewHolder.name.setText(city.getName());
        // Set on every bind because holders are recycled, so a reused row never keeps a stale
        // highlight.
        viewHolder.name.setActivated(position == selectedIndex);

        if (location != null) {
            // Wraps the city's coordinates in a Location so LocationUtils.getDistance can measure
            // from the reference location; the provider string is only a label.
            Location mLocation = new Location("Provider");
            mLocation.setLatitude(city.getLocation().getLat());
            mLocation.setLongitude(city.getLocation().getLon());
            viewHolder.distance.setText(LocationUtils.getDistance(location, mLocation));
        } else {

            // INVISIBLE rather than GONE keeps the space of both views, so the row layout does not
            // shift.
            viewHolder.distance_icon.setVisibility(View.INVISIBLE);
            viewHolder.distance.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public long getHeaderId(int position) {

        // The header id is the character code of the first letter, so neighbouring cities with the
        // same initial share one header; "Paris" and "Porto" both give 80, while "paris" gives 112
        // and gets its own header.
        return getItem(position).getName().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listheader_simple, viewGroup, false);

        // Anonymous subclass because RecyclerView.ViewHolder is abstract; the header layout's root
        // view is itself the TextView bound below.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TextView textView = (TextView) viewHolder.itemView;
        // The font is loaded from assets again on each header bind.
        Typeface SansBold = Typeface.createFromAsset(context.getAssets(), "fonts/SansBold.ttf");
        textView.setTypeface(SansBold);
        textView.setText(String.valueOf(getItem(position).getName().charAt(0)));

    }

    @Override
    public int getItemCount() {

        // A null list, which the filter publishes when allCities is null, counts as empty.
        return cities != null ? cities.size() : 0;
    }

    /**
     * Returns the item at given position
     */
    public City getItem(int position) {

        return cities.get(position);
    }

    /**
     * Set the selection to the city at the given index.
     *
     * @param position index of selected city.
     */
    public void setSelection(int position) {

        // Keeps the old position so both rows rebind: the old one loses its activated state and
        // the new one gains it.
        int lastselIndex = selectedIndex;

        selectedIndex = position;

        // notify previous selection if any
        if (lastselIndex >= 0) {

            notifyItemChanged(lastselIndex);
        }

        // notify new selection
        notifyItemChanged(position);
    }

    /**
     * Update the list of cities to show.
     *
     * @param cities list to show.
     */
    public void setCities(List<City> cities) {

        // Both lists point at the new data, so any earlier filter result is dropped until the
        // filter runs again.
        this.allCities = cities;
        this.cities = cities;
        this.selectedIndex = -1;
        this.notifyDataSetChanged();
    }


    @Override
    public Filter getFilter() {

        if (filter == null) {

            filter = new CityFilter();
        }


        return filter;
    }


    /**
     * Basic custom filter for the autocomplete
     */
    public class CityFilter extends Filter {

        /**
         * Filter runs this off the main thread and then delivers the result to publishResults on
         * the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (allCities == null) {

                results.values = null;
                results.count = 0;
            } else if (constraint == null || constraint.length() == 0) {

                // An empty or null constraint returns the full list object itself, not a copy.
                results.values = allCities;
                results.count = allCities.size();
            } else {

                List<City> filteredCities = new ArrayList<City>();

                // go through all the city names to see how many match the
                // constraint
                for (City c : allCities) {

                    // Both sides are uppercased, so "par" matches "Paris" as "PAR" inside "PARIS".
                    if (c.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredCities.add(c);
                    }
                }

                results.values = filteredCities;
                results.count = filteredCities.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Swaps in the matches and clears the selection, since positions in the old list no
            // longer line up.
            cities = (List<City>) results.values;
            selectedIndex = -1;
            notifyDataSetChanged();
        }
    }

    public static final class CityHolder extends RecyclerView.ViewHolder {

        TextView name, distance_icon, distance;

        public CityHolder(View itemView) {

            super(itemView);

            name = (TextView) itemView.findViewById(R.id.city_name);
            distance_icon = (TextView) itemView.findViewById(R.id.city_distance_icon);
            distance = (TextView) itemView.findViewById(R.id.city_distance);
        }
    }
}
