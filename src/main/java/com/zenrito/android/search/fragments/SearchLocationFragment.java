/*
 * Fetches the cities, sorts them by name and hands them to a CityAdapter shown in a RecyclerView
 * with sticky section headers. An optional "location" argument is passed to the adapter, and text
 * typed in the filter field runs the adapter's filter on each change. A tap marks the row as
 * selected in the adapter and then reports that city to the host activity. The adapter exists from
 * the start with an empty list, so the filter and taps work before the fetch returns but find
 * nothing.
 */
package com.zenrito.android.search.fragments;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.City;
import com.zenrito.android.search.adapters.CityAdapter;
import com.zenrito.android.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the cities by name under sticky first-letter headers, with the distance from the user's
 * "location" argument when known, filtered by the typed text; reports the tapped city.
 */
public class SearchLocationFragment extends Fragment {

    public interface Callbacks {
        void onItemSelected(City city);
    }

    private Callbacks callbacks;
    private CityAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks; otherwise this cast throws
        // ClassCastException.
        callbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        // The location is null when the fragment has no arguments or no "location" entry.
        Location location = getArguments() != null ? (Location) getArguments().getParcelable("location") : null;
        // The adapter starts with an empty list, and setCities fills it once the asynchronous
        // fetch succeeds.
        adapter = new CityAdapter(new ArrayList<City>(), location, getActivity());

        RecyclerView list = (RecyclerView) view.findViewById(R.id.city_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // The decoration reads its headers from the same adapter, so it has to be the adapter set
        // on the list.
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection is set before the host is told, so the row is already marked if
                // the host keeps this screen open.
                adapter.setSelection(position);
                callbacks.onItemSelected(adapter.getItem(position));
            }
        }));

        ((EditText) view.findViewById(R.id.city_filter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on each text change with the whole current text, not just the
                // change.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Zenrito.Api(getActivity()).getCities(new Callback<List<City>>() {
            @Override
            public void success(List<City> cities, Response response) {
                Collections.sort(cities, new Comparator<City>() {
                    @Override
                    public int compare(City a, City b) {
                        // String.compareTo is case-sensitive, so "B" sorts before "a", and a city
                        // with a null name throws NullPointerException.
                        return a.getName().compareTo(b.getName());
                    }
                });
                adapter.setCities(cities);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, which leaves the list empty.
                error.printStackTrace();
            }
        });
        return view;
    }
}
