/*
 * Hosts the salon list fragment and switches to two-pane mode when the layout contains a detail
 * container. On every resume it asks the shared searcher for the result count and writes it into
 * the action bar. Filter and sort menu items are forwarded to the first fragment the fragment
 * manager holds. When the fragment reports a tapped salon, the activity packs the salon, the user
 * location and the pane mode into a bundle, opens the price list, and pushes an ecommerce click
 * event to the Tag Manager data layer. On destroy it empties the content view hierarchy.
 */
package com.zenrito.android.salonlist;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.SalonSearcher;
import com.zenrito.android.models.CountResult;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salonlist.fragments.SalonListFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.NavigationUtils;

import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An activity representing a list of Salons. When a detail container is
 * present in the layout, the activity runs in two-pane mode.
 * <p/>
 * The list of items is a {@link SalonListFragment}.
 * <p/>
 * This activity also implements the required
 * {@link SalonListFragment.Callbacks} interface to listen for item selections.
 */
public class SalonListActivity extends ActionBarActivity
		implements SalonListFragment.Callbacks {

	public static final int PICK_FILTER_REQUEST = 0;

	/**
	 * Whether or not the activity is in two-pane mode.
	 */
	private boolean mTwoPane;
	private View v;
	/**
	 * Set in onCreate; onPostResume uses it without a null check, so it must be assigned before
	 * the first resume.
	 */
	private SalonSearcher searcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salon_list);
		searcher = SalonSearcher.getInstance(this);

		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Only the two-pane layout has salon_detail_container, so its presence alone decides the
		// mode; otherwise mTwoPane stays false, and onItemSelected passes that value on.
		if (findViewById(R.id.salon_detail_container) != null) {
			// If the detail container view is present, the
			// activity should be in two-pane mode.
			mTwoPane = true;

			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((SalonListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.salon_list))
					.setActivateOnItemClick(true);
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// Runs after every resume, so the count in the action bar is requested again each time the
		// activity returns to the foreground.
		searcher.getResultCount(new retrofit.Callback<CountResult>() {
			@Override
			public void success(CountResult countResult, Response response) {
				// Only amounts above one get the plural string; 0 and 1 both take the singular,
				// e.g. 0 gives "0 " followed by salonlist_salon.
				if (countResult.getAmount() > 1) {
					ActionBarCustom.addTextToActionBar(countResult.getAmount()
							+ " "
							+ SalonListActivity.this
									.getString(R.string.salonlist_salons),
							getSupportActionBar(), SalonListActivity.this);
				} else {
					ActionBarCustom.addTextToActionBar(countResult.getAmount()
							+ " "
							+ SalonListActivity.this
									.getString(R.string.salonlist_salon),
							getSupportActionBar(), SalonListActivity.this);
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// A failed count request is only logged, so the action bar keeps whatever text it
				// had before.
				retrofitError.printStackTrace();
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.salonlist, menu);


		// Each title is wrapped in a SpannableString and coloured over its full length, from 0 to
		// length(), with no span flags.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);

			SpannableString spanString = new SpannableString(menu.getItem(i).getTitle().toString());
			spanString
					.setSpan(
							new ForegroundColorSpan(getResources().getColor(R.color.rb_gray_darknest)),
							0, spanString.length(), 0); // Span to set the text color
			item.setTitle(spanString);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		SalonListFragment salonListFragment;

		switch (item.getItemId()) {
			case R.id.menu_search_filter:

				// Relies on the list fragment being at index 0 of getFragments(); the cast throws
				// if another fragment comes first.
				salonListFragment = (SalonListFragment) getSupportFragmentManager().getFragments().get(0);
				salonListFragment.showFilterOptions();
				break;

			case R.id.menu_sort:
				salonListFragment = (SalonListFragment) getSupportFragmentManager().getFragments().get(0);
				salonListFragment.showSortOptions();
				break;

			default:
				break;
		}

		// The superclass result is returned for handled and unhandled items alike.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(Salon salon, Location userLocation,
			int position) {

		// The keys "salon", "location" and "twoPane" must match what the price list screen reads.
		// The salon goes through Parcels.wrap, while Location is already Parcelable.
		Bundle arguments = new Bundle();
		arguments.putParcelable("salon",
				Parcels.wrap(salon));
		arguments.putParcelable("location", userLocation);
		arguments.putBoolean("twoPane", mTwoPane);
		
	
		// Navigation runs before the analytics push, so an exception from tracking cannot stop the
		// screen change; the catch below only logs it.
		NavigationUtils.goToSalonPricelist(this, arguments);
		
		try{
		DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
		// The event marks the click as coming from the "Search Results" list, with the position
		// reported by the fragment. The brand field reuses the salon name.
		dataLayer.pushEvent("salonClick", 
			    DataLayer.mapOf("ecommerce", DataLayer.mapOf(
			      "click", DataLayer.mapOf(
			        "actionField", DataLayer.mapOf("list", "Search Results"),
			        "products", DataLayer.listOf(DataLayer.mapOf(
			          "name", salon.getName(),
			          "id", salon.getId(),
			          "category", salon.getMainCategory(),
			          "brand", salon.getName(),
			          "list", "Search Results",		          
			          "position", position,
			          "salonCity", salon.getSalonCity()		          
			        ))))));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// The root child of the content frame is looked up before super.onDestroy runs.
		ViewGroup mRootView = (ViewGroup) ((ViewGroup) this
				.findViewById(android.R.id.content)).getChildAt(0);
		super.onDestroy();

		if (mRootView != null) {
			int size = mRootView.getChildCount();
			for (int x = 0; x < size; x++) {
				// Every direct child of the root must be a RelativeLayout, or this cast throws.
				RelativeLayout rl = (RelativeLayout) mRootView.getChildAt(x);
				rl.removeAllViews();
			}
			mRootView.removeAllViews();
		}

		// Only a hint to the VM to run garbage collection now that the views are detached.
		System.gc();
	}
	
}
