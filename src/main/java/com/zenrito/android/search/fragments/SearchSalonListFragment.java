/*
 * Lists salons whose names match a search text. The text from the fragment arguments is
 * URL-encoded in onCreate and sent as a name query once the view exists, and the reply fills a
 * RecyclerView. Tapping an entry requests that salon's full record, and once it arrives, opens its
 * price list with the salon and the host's location as arguments. A progress bar shows from view
 * creation until the name request finishes, whether it succeeds or fails.
 */
package com.zenrito.android.search.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.models.Salon;
import com.zenrito.android.models.SalonSearchResults;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.search.adapters.SalonNamesListAdapter;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.RecyclerItemClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchSalonListFragment extends Fragment {

	private List<Salon> salonList;
	private Salon salon;

	private String salonText;

	private SalonSearcher searcher;

	private SalonNamesListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searcher = SalonSearcher.getInstance(getActivity());
		try {
			// Encoded because the text is sent inside the request; Java always supports UTF-8, so
			// the catch only keeps the field non-null.
			salonText = URLEncoder.encode(getArguments().getString("text_to_search"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			salonText = "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_salon_list, container, false);
		view.findViewById(R.id.progressbar_salon_names).setVisibility(View.VISIBLE);
		return view;

	}

	@Override
	public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Placeholder adapter with no list; it is not attached, and a filled one replaces it when
		// the names arrive.
		adapter = new SalonNamesListAdapter(null);
		final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.salon_name_list);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


		Zenrito.Api(getActivity()).getSalonNames(salonText, new Callback<SalonSearchResults>() {
			@Override
			public void success(SalonSearchResults salonSearchResults, Response response) {
				// The click listener is added only here, so entries become tappable only once the
				// list has loaded.
				salonList = salonSearchResults.getSalons();
				view.findViewById(R.id.progressbar_salon_names).setVisibility(View.INVISIBLE);
				adapter = new SalonNamesListAdapter(salonList);
				recyclerView.setAdapter(adapter);
				// The position maps straight to the adapter's item, so the listener and the
				// adapter must refer to the same list.
				recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						final Bundle arguments = new Bundle();

						// Gets the full salon by id before navigating, because the list entries
						// are passed on only after this second request succeeds. A failure is
						// shown as a toast.
						Salon mSalon = adapter.getItem(position);
						Zenrito.Api(getActivity()).getSalon(mSalon.getId(), new Callback<Salon>() {
							@Override
							public void success(Salon salonResponse, Response response) {
								// The screen may have gone while the salon loaded.
								if (getActivity() == null) return;
								salon = salonResponse;
								arguments.putParcelable("salon", Parcels.wrap(salon));
								// Depends on the host being MainActivity.
								arguments.putParcelable("location", ((MainActivity) getActivity()).getLocation());

								NavigationUtils.goToSalonPricelist(getActivity(), arguments);
							}

							@Override
							public void failure(RetrofitError error) {
								error.printStackTrace();
								if (getActivity() != null) Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}));
			}

			@Override
			public void failure(RetrofitError error) {
				// The progress bar is hidden on failure too, leaving an empty list and a toast if
				// the activity is still attached.
				error.printStackTrace();
				view.findViewById(R.id.progressbar_salon_names).setVisibility(View.INVISIBLE);
				if (getActivity() != null) Toast.makeText(getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
