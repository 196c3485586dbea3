/*
 * Hosts the salon search screen. A child container shows SearchMainFragment by default. While the
 * SearchView holds text, the container shows a SearchSalonListFragment that gets the text under
 * "text_to_search", and clearing the text puts the main fragment back. The SearchView's inner text
 * field is restyled with a bundled font and app colors.
 */
package com.zenrito.android.search.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;

public class SearchFragment extends Fragment implements View.OnClickListener {

    private SalonSearcher searcher;

    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searcher = SalonSearcher.getInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.inflater = inflater;

        View mView = inflater.inflate(R.layout.fragment_search, container, false);

        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager ties the nested fragment to this fragment's lifecycle; commit
        // applies the swap asynchronously.
        fragmentManager.beginTransaction().replace(R.id.mainsearchfragment, new SearchMainFragment()).commit();

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        view.findViewById(R.id.mainsearchfragment);

        View.inflate(getActivity(), R.layout.fragment_search_salon_list, null);

        // Configure the search info and add any event listeners
        final SearchView searchView = (SearchView) view.findViewById(R.id.search_salon_name);

        // Looks up the framework's internal text field of the SearchView by resource name so it
        // can be styled.
        int id = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);

        AutoCompleteTextView search_text = (AutoCompleteTextView) searchView.findViewById(id);
        Typeface SansRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SansRegular.ttf");
        search_text.setTypeface(SansRegular);
        search_text.setTextColor(getResources().getColor(R.color.rb_gray_dark));
        search_text.setHintTextColor(getResources().getColor(R.color.rb_gray_normal));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                FragmentManager fragmentManager = getChildFragmentManager();
                // Each text change replaces the child with a fresh list fragment holding the full
                // current text, so typing "ab" builds one for "a" and then one for "ab".
                if (!newText.isEmpty()) {

                    Bundle args = new Bundle();
                    args.putString("text_to_search", newText);
                    SearchSalonListFragment myFragment = new SearchSalonListFragment();
                    myFragment.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.mainsearchfragment, myFragment).commit();
                } else {

                    // Emptying the field brings back the default content.
                    fragmentManager.beginTransaction().replace(R.id.mainsearchfragment, new SearchMainFragment()).commit();
                }

                // True marks the change as handled by this listener.
                return true;
            }
        });

        // No submit button is shown, since results follow each keystroke.
        searchView.setSubmitButtonEnabled(false);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }
}
