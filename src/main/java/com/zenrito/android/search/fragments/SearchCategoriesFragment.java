/*
 * Fetches the treatment categories and shows their names in a ListView. It reports the tapped
 * Categories object to the host activity. The names in the adapter and the objects in the
 * categories list are filled together from the same result, so a row's position indexes both.
 */
package com.zenrito.android.search.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Categories;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the treatment categories by name and reports the tapped one.
 */
public class SearchCategoriesFragment extends Fragment {

    public interface Callbacks {
        void onItemSelected(Categories category);
    }

    private Callbacks callbacks;
    /**
     * Kept in the same order as the adapter's rows, so onItemClick can look up the tapped object
     * by position.
     */
    private final List<Categories> categories = new ArrayList<Categories>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks; otherwise this cast throws
        // ClassCastException.
        callbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_categories, container, false);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.listitem_categories, R.id.tv_category);
        ListView list = (ListView) view.findViewById(R.id.category_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                callbacks.onItemSelected(categories.get(position));
            }
        });

        // Asynchronous: the list shows no rows, and so takes no taps, until success runs.
        Zenrito.Api(getActivity()).getCategories(new Callback<List<Categories>>() {
            @Override
            public void success(List<Categories> result, Response response) {
                // Both the list and the adapter are cleared first, so a new result replaces the
                // rows instead of adding to them.
                categories.clear();
                categories.addAll(result);
                adapter.clear();
                for (Categories category : result) {
                    adapter.add(category.getCategoryName());
                }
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
