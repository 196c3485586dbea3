/*
 * Shows one salon, whose data arrives in the launching intent's extras, and switches the content
 * container between price list, detail and review fragments. onCreate unwraps the Parceler-wrapped
 * salon, the user location and an optional "salonDetail" flag, then builds a custom action bar
 * title. The show methods replace the fragment, hand it the whole extras bundle and toggle the
 * menu items so the current screen's own item is hidden. The menu entries call the show methods
 * with back stack enabled, while the first screen is shown without it. showMap passes the salon
 * and location on to the map screen.
 */
package com.zenrito.android.salondetail;

import android.app.FragmentManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zenrito.android.R;
import com.zenrito.android.models.Salon;
import com.zenrito.android.salondetail.fragments.SalonDetailFragment;
import com.zenrito.android.salondetail.fragments.SalonPricelistFragment;
import com.zenrito.android.salondetail.fragments.SalonReviewsFragment;
import com.zenrito.android.util.NavigationUtils;

import org.parceler.Parcels;

public class SalonDetailActivity extends ActionBarActivity {

	public static final String SCREEN_PRICELIST="salonPricelist";
	public static final String SCREEN_DETAIL="salonDetail";
	public static final String SCREEN_REVIEW="salonReviews";
	public static final String KEY_SCREEN = "salonDetailScreen";
	private Menu menu;

	Salon salon;
	Location userLocation;
	
	/**
	 * Any non-null string under "salonDetail" makes the first screen the detail view instead of
	 * the price list.
	 */
	String salonDetailFlag = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple);
		
		Bundle extras = getIntent().getExtras();
        salon = Parcels.unwrap(extras.getParcelable("salon"));
        userLocation = extras.getParcelable("location");
        // getString returns null when the key is absent; the empty catch also swallows any failure
        // while reading the flag, leaving it null and selecting the price list.
        try{
        	salonDetailFlag = getIntent().getExtras().getString("salonDetail");
        	}
        catch (Exception e){}
        
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setTitle(salon.getName().toUpperCase());
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setElevation(0);
		// The title is drawn by a custom TextView because showing the built-in title is turned off
		// just above.
		View v = LayoutInflater.from(this).inflate(R.layout.listitem_actionbar_text, null);
		TextView titleTV = (TextView)v.findViewById(R.id.actionbar_item_text);
		titleTV.setText(salon.getName());
		getSupportActionBar().setCustomView(v);

		// Only on a fresh start is a first fragment added. After recreation the fragment manager
		// restores the fragment that was showing.
		if (savedInstanceState == null) {
			if(salonDetailFlag != null){
				showDetails(false);
				salonDetailFlag=null;
				}
			else{
				showPricelist(false);
				}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.salon_detail, menu);
		this.menu = menu;
		return true;
	}

	/**
	 * The menu toggling only runs once menu is non-null; until then the items keep their default
	 * visibility.
	 */
	public void showDetails(boolean backstack) {
		Fragment fragment = new SalonDetailFragment();
		fragment.setArguments(getIntent().getExtras());
		showFragment(fragment, backstack);

		if(menu != null) {
			menu.findItem(R.id.menu_salon_details).setVisible(false);
			menu.findItem(R.id.menu_salon_pricelist).setVisible(true);
			menu.findItem(R.id.menu_salon_reviews).setVisible(getSalonReviewOptions());
		}
	}
	
	
	/**
	 * Show the Salon PriceList Fragment
	 */
	
	public void showPricelist(boolean backstack) {
		Fragment fragment = new SalonPricelistFragment();
		fragment.setArguments(getIntent().getExtras());
		showFragment(fragment, backstack);

        if(menu != null) {
            menu.findItem(R.id.menu_salon_details).setVisible(true);
            menu.findItem(R.id.menu_salon_pricelist).setVisible(false);
            menu.findItem(R.id.menu_salon_reviews).setVisible(getSalonReviewOptions());
		}

    }
	
	/**
	 * Show the Salon Review Fragment
	 */
	
	public void showReviews(boolean backstack) {
		Fragment fragment = new SalonReviewsFragment();
		fragment.setArguments(getIntent().getExtras());
		showFragment(fragment, backstack);
		
		if(menu != null) {
            menu.findItem(R.id.menu_salon_details).setVisible(true);
			menu.findItem(R.id.menu_salon_pricelist).setVisible(true);
            menu.findItem(R.id.menu_salon_reviews).setVisible(false);
        }        
}
	
	/**
	 * replace swaps out whatever is in R.id.container. With backstack true, Back brings the
	 * previous screen back; with false, as on first load, Back leaves the activity.
	 */
	private void showFragment(Fragment fragment, boolean backstack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment);
		if(backstack)
			transaction.addToBackStack("");
		transaction.commit();
	}
	/**
	 * Show the Salon on the Map
	 */
	
	public void showMap() {

		Bundle bundle = new Bundle();
        bundle.putParcelable("salon", Parcels.wrap(salon));
        bundle.putParcelable("location", userLocation);
        
        NavigationUtils.goToMap(this, bundle);
	}
	
	/**
	 * The reviews entry is offered only when the salon's average ranking is above 0.
	 */
	private boolean getSalonReviewOptions() {
        return salon.getRanking().getAverage() > 0;
    }

	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

		// When getParent() is a SalonDetailActivity, nothing more happens here. Otherwise the
		// platform FragmentManager's back stack is popped if it has entries, and onBackPressed
		// runs if not. Any exception, such as a failed cast, just ends the case.
		case android.R.id.home:
			try {
				SalonDetailActivity sd=(SalonDetailActivity) getParent();
				if(sd!=null){
			        break;
				}else{
					FragmentManager fm = getFragmentManager();
					if (fm.getBackStackEntryCount() > 0) {
						fm.popBackStack();
			        }else{
			        	super.onBackPressed(); 
			        }
			}
			}catch(Exception ex) { break;}
			break;

		case R.id.menu_salon_details:
			showDetails(true);
			break;
			
		case R.id.menu_salon_pricelist:
			showPricelist(true);
			break;

		case R.id.menu_salon_reviews:
			showReviews(true);
			break;

		case R.id.menu_salon_map:
			showMap();
			break;

		default:
			break;
		}
		// Every item, handled here or not, is also passed to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
}
