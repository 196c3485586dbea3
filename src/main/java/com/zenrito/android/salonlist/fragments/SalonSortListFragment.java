/*
 * Fetches the sort options once the view is created and shows them in a RecyclerView. It reports
 * the key of the tapped row to the host activity through Callbacks. Until the fetch succeeds there
 * is no adapter, so taps are ignored.
 */
package com.zenrito.android.salonlist.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.SortOptionsResponse;
import com.zenrito.android.salonlist.adapters.SalonSortListAdapter;
import com.zenrito.android.util.RecyclerItemClickListener;

import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the server's sort options, the current one checked, and reports the tapped option's key.
 */
public class SalonSortListFragment extends Fragment {

    public interface Callbacks {
        void onSortSelected(String sortOption);
    }

    private Callbacks callbacks;
    private SalonSortListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_sort_list, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.sort_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View row, int position) {
                // adapter stays null until getSortOptions succeeds, so taps that come before that,
                // or after a failed fetch, do nothing.
                if (adapter != null) {
                    callbacks.onSortSelected(adapter.getItemKey(position));
                }
            }
        }));

        // The call is asynchronous, and the list is filled later in success while this method
        // returns the view at once.
        Zenrito.Api(getActivity()).getSortOptions(new Callback<SortOptionsResponse>() {
            @Override
            public void success(SortOptionsResponse options, Response response) {
                // LinkedHashMap keeps insertion order, so the rows always appear as distance,
                // creation date, name, score. The map keys are the values passed to
                // onSortSelected, and the server's strings are the labels.
                LinkedHashMap<String, String> sortMap = new LinkedHashMap<String, String>();
                sortMap.put("distance", options.getDistance());
                sortMap.put("creationdate", options.getCreationdate());
                sortMap.put("name", options.getName());
                sortMap.put("score", options.getScore());
                adapter = new SalonSortListAdapter(sortMap, getActivity());
                list.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged, which leaves the list empty and taps ignored.
                error.printStackTrace();
            }
        });
        return view;
    }
}
