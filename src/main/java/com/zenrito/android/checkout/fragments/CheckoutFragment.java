/*
 * Shows the booking summary before payment, asks the server for the total price, and lets the user
 * apply one coupon code. onCreate reads the booking from the arguments or the intent extras.
 * onCreateView fills the summary and starts a GetTotalPriceTask with an OrderCalculate built from
 * that booking, and the coupon button sends the same OrderCalculate again with the code set. Each
 * reply is shown in the view, passed to the host through Callbacks, and usually followed by
 * placing CheckoutNotLoginFragment in the frame layout. Whether the coupon field is empty decides
 * if a reply counts as the first price or as a coupon result.
 */
package com.zenrito.android.checkout.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.EmployeeResponse;
import com.zenrito.android.api.models.OrderCalculate;
import com.zenrito.android.api.models.OrderCalculation;
import com.zenrito.android.api.models.ResponseRetrofitError;
import com.zenrito.android.models.Product;
import com.zenrito.android.models.Salon;
import com.zenrito.android.util.AnimationTransitionsUtils;
import com.zenrito.android.util.DateParse;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.ResponseErrorParse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcels;

import retrofit.RetrofitError;

public class CheckoutFragment extends Fragment implements View.OnClickListener {

	/**
	 * coupon starts as this value and stays so until a non-empty code is submitted; onPostExecute
	 * compares coupon with it to tell the first price reply from a coupon reply.
	 */
	private static final String EMPTY = "";
	//-- salon info
	private Product product;
	private ArrayList<Product> addons;	
	private Salon salon;
	private Long date;
	private String mTimeSlot;
	private String dateString;
	private EmployeeResponse employee;
	/**
	 * Ids of the add-ons that are sent with the price request; the list is empty when there are
	 * none.
	 */
	private ArrayList<Long> addonsIdsList;
	/**
	 * Built once in onCreateView; a coupon click sets its code and sends the same object again, so
	 * the code stays on it for any later request.
	 */
	private OrderCalculate mOrderCalculate;
	
	//-- (onClick) get coupon code from user
	private String coupon = EMPTY; 	

	//-- calculate price		
	private EditText couponEditText;
	private TextView totalTextView;
	
	// Fragment callbacks
	private Callbacks callbacks;
	
	/**
	 * Lets the host activity receive the accepted coupon and each successful price calculation.
	 */
	public interface Callbacks {
        void onCouponSelected(String coupon);
        void onSetOrderCalculation(OrderCalculation orderCalculation);
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Activity must implement fragment's callbacks
        if (!(activity instanceof Callbacks)) {
            // An activity without the callbacks fails here on attach, before any price reply could
            // need them.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (Callbacks) activity;
		
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			Bundle bundle;				
			// Everything falls back to the intent extras when no arguments were set.
			if((bundle = this.getArguments()) == null) {
				bundle = getActivity().getIntent().getExtras();
			}
			// A NullPointerException anywhere in this block, for example from a null bundle or a
			// missing salon at the event push, sends the user home; fields read before that point
			// keep their values.
			mTimeSlot = bundle.getString("timeslot");
			product = Parcels.unwrap(bundle.getParcelable("product")); 						
			addons = Parcels.unwrap(bundle.getParcelable("addons"));
			salon = Parcels.unwrap(bundle.getParcelable("salon"));
			addonsIdsList = new ArrayList<Long>();
			
			employee = Parcels.unwrap(bundle.getParcelable("employeeId"));
			
			if(addons!=null){
				for (Product p : addons) {
					addonsIdsList.add(Long.valueOf(p.getId())); 
				}
			}else{
				addons = new ArrayList<Product>();
			}			
			
			// getLong gives 0 when the key is missing.
			date = bundle.getLong("date");
			
			DateParse dateParse = new DateParse();			
			// Combines the day in milliseconds with the chosen time into the date string that the
			// price request carries.
			dateString = dateParse.getCheckOutDateString(date, mTimeSlot);

			DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
			dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName", "Checkout", "salonName", salon.getName(), "salonCity", salon.getCity()));
		} catch (NullPointerException e) { // if any of the parcelables returns a null pointer exception, then go back to main activity
			NavigationUtils.goToHome(getActivity()); 
		} 
			
		// event booking fetched
		AdjustEvent event = new AdjustEvent("jpsbj9");
		// Tracked on every onCreate, including the path that went home.
		Adjust.trackEvent(event);
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// onCreate went home when the booking could not be read.
		if (salon == null || product == null) return null;
		final View rootView = inflater.inflate(R.layout.fragment_checkout, container, false);		
		AnimationTransitionsUtils.onAnimatedSearching(rootView, getActivity());
				
		// format 2 decimals
		final DecimalFormat df = new DecimalFormat("0.00");
		
		final TextView mTVsalonName = (TextView) rootView.findViewById(R.id.tv_summary_salon_name);
		final TextView mTVname = (TextView) rootView.findViewById(R.id.tv_booked_final_price_text);
		final TextView mTVprice = (TextView) rootView.findViewById(R.id.tv_chechout_product_price);
			    
		// set coupon text
		couponEditText = (EditText) rootView.findViewById(R.id.checkout_coupon_edittext);
		// Upper-cases only the first letter, so "enter your code" becomes "Enter your code"; the
		// string must not be empty, or substring throws.
		couponEditText.setHint(getString(R.string.checkout_coupon_hint).substring(0, 1).toUpperCase() + getString(R.string.checkout_coupon_hint).substring(1));
		
		// set total text
		totalTextView = (TextView) rootView.findViewById(R.id.tv_checkout_total);
		totalTextView.setText(getString(R.string.checkout_total).substring(0, 1).toUpperCase() + getString(R.string.checkout_total).substring(1));

		//array:<id service>,array:<id addons/products>, date of the  end date)						
		mOrderCalculate = new OrderCalculate(salon.getId(), product.getId(), addonsIdsList, dateString);		
		// post request							
		new GetTotalPriceTask(rootView, mOrderCalculate).execute();
				
		mTVsalonName.setText(salon.getName());
		mTVname.setText(product.getName());
		// Two decimals are always shown, so a price of 25 reads "25.00" and 7.5 reads "7.50".
		mTVprice.setText(df.format(product.getPrice()));

		final TextView mTVdate = (TextView) rootView.findViewById(R.id.tv_checkout_date);
		final TextView mTVtime = (TextView) rootView.findViewById(R.id.tv_chechout_hour);		

		/** manage date */
		mTVdate.setText(new DateParse(new Date(date)).getCheckOutDateFormat());
		/** manage time */
		mTVtime.setText(mTimeSlot);
		
		/** Validate_btn for the coupon */
		rootView.findViewById(R.id.tv_checkout_coupon).setOnClickListener(this);

		// Set the list of products
		final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_checkout_products);
		final LayoutInflater inflater2 = LayoutInflater.from(getActivity());

		// onCreate leaves addons empty, never null.
		for (final Product p : addons) {
			final View view = inflater2.inflate(R.layout.listitem_checkouts, linearLayout, false);

			final TextView pName = (TextView) view.findViewById(R.id.tv_item_name);
			pName.setText(p.getName());
			final TextView pPrice = (TextView) view.findViewById(R.id.tv_item_price);
			pPrice.setText(df.format(p.getPrice()));
		
			linearLayout.addView(view);
		}
	
		// Tapping the action-code link reveals the coupon entry.
		rootView.findViewById(R.id.tv_chechout_actioncode).setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
				
		// The log-in fragment is placed first, and the loading panel hides after showView's
		// one-second delay.
		showFragment();
		showView(view);
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		
		// -- enable the adjust
		Adjust.onResume();			
	}
	
	@Override 
	public void onPause() {
		super.onPause();
		
		// -- disable the adjust
		Adjust.onPause();		
	}

	
	/**
	 * handles the action code toggle and the coupon validation
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {						
			case R.id.tv_chechout_actioncode:
				// Shows the coupon panel and hides the link and its plus icon; nothing here shows
				// them again. The views are found through the activity, which holds this
				// fragment's layout.
				getActivity().findViewById(R.id.relativelayout_checkout_action_code).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.tv_chechout_actioncode).setVisibility(View.INVISIBLE);
				getActivity().findViewById(R.id.tv_checkout_plus_icon).setVisibility(View.INVISIBLE);
				break;		
			case R.id.tv_checkout_coupon:
				// read the coupon code
				coupon = couponEditText.getText().toString();		
				
				// if there is no coupon, show alert
				if(coupon.length()==0){
					// An empty field sends no request.
					Toast.makeText(getActivity(), getString(R.string.checkout_coupon_not_valid), Toast.LENGTH_SHORT).show();
					break;					
				}
				
				// The code is set on the shared OrderCalculate before the new task reads it in
				// onPreExecute and doInBackground.
				mOrderCalculate.setCouponCode(coupon);
				new GetTotalPriceTask(getView(), mOrderCalculate).execute();
				
				break;
		default:
			break;
		}
	}	
	
	/**
	 * Replaces whatever is in checkout_framelayout with a new CheckoutNotLoginFragment that gets
	 * the same arguments; it runs on view creation and again after most price replies, so a fresh
	 * instance takes the slot each time.
	 */
	public void showFragment() {
		final FragmentManager fragmentManager = getFragmentManager();
		final CheckoutNotLoginFragment checkoutNotLoginFragment = new CheckoutNotLoginFragment();

		checkoutNotLoginFragment.setArguments(getArguments());

		// A price reply may land after the state was saved, e.g. while the screen rotates.
		fragmentManager.beginTransaction().replace(R.id.checkout_framelayout, checkoutNotLoginFragment).commitAllowingStateLoss();
	}
	
	public void showView(final View rootView) {
		// Both panels switch after 1000 ms on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rootView.findViewById(R.id.checkout_relativelayout_search).setVisibility(View.GONE);
				rootView.findViewById(R.id.checkout_relativelayout_view).setVisibility(View.VISIBLE);
			}
		}, 1000L);
	}
	
	
	/**
	 * Sends one price request off the main thread and applies the answer to the view it was given.
	 * The result string is either the formatted discounted price or an error text.
	 * orderCalculation stays null unless the request succeeds, which onPostExecute uses to tell
	 * success from failure.
	 */
	class GetTotalPriceTask extends AsyncTask<String, Void, String> {
				
		final DecimalFormat df = new DecimalFormat("0.00");
		
		OrderCalculation orderCalculation;
		OrderCalculate orderCalculate;
		View view;			
						
		GetTotalPriceTask(View view, OrderCalculate orderCalculate) {			
			this.view = view;
			this.orderCalculate = orderCalculate;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner replaces the coupon button only when a code is set, so the first price
			// request shows none.
			if(orderCalculate.getCouponCode()!=null && !orderCalculate.getCouponCode().isEmpty()){
				view.findViewById(R.id.tv_checkout_coupon).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.progressbar_checkout_coupon).setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected String doInBackground(String... urls) {			
			// Any error that gives no cause reads as "error"; orderCalculation then stays null.
			String ret = null;
			try {
				// A blocking call, which is allowed here because doInBackground runs off the main
				// thread.
				orderCalculation = Zenrito.Api(getActivity()).getPriceTotal(orderCalculate);									
				// For example, a discounted price of 42.5 is returned as "42.50".
				ret = df.format(orderCalculation.getDiscountedPrice());
												
			} catch (RetrofitError e) {
				e.printStackTrace();
				// The server's cause text becomes the result string, which onPostExecute compares
				// with known messages.
				ResponseRetrofitError responseRetrofitError = new ResponseErrorParse().getRetrofitErrorResponse(e.getResponse());
				
				if (responseRetrofitError.getCause() != null) {
					ret = responseRetrofitError.getCause();
				} else {
					ret = "error";
				}
			} catch (Throwable e) { // any other error
				e.printStackTrace();
				ret = "error";
			}
			
			return ret;
		}

		@Override
		protected void onPostExecute(final String priceOrError) {
			// The screen may have gone while the price loaded.
			if (getActivity() == null) return;
			// time slot not available anymore
			if(priceOrError.matches("Unfortunately the time selected is no longer available.")){
				// Reached when the whole reply fits that message as a pattern, where the period
				// matches any character. Going back returns the user to the previous screen, and
				// the toast then shows the server's message.
				getActivity().onBackPressed();
				Toast.makeText(getActivity(),priceOrError, Toast.LENGTH_SHORT).show();
			}
			// else continue in checkout
			else{
				// --- there has been a coupon code
				if(!coupon.matches(EMPTY)){
					// Once a code has been submitted, every reply, good or bad, takes this branch
					// and places the log-in fragment again.
					showFragment();
					
					// --- processing response
					if (priceOrError.equals(getResources().getString(R.string.checkout_coupon_does_not_exist)) || orderCalculation == null) {
						// The toast shows the server's cause or "error"; the coupon button returns
						// in place of the spinner, and the code stays on mOrderCalculate.
						Toast.makeText(getActivity(), priceOrError, Toast.LENGTH_SHORT).show();
						view.findViewById(R.id.tv_checkout_coupon).setVisibility(View.VISIBLE);
						
						view.findViewById(R.id.progressbar_checkout_coupon).setVisibility(View.GONE);
					}else{
						// send to activity the orderCalculation
						callbacks.onSetOrderCalculation(orderCalculation);
						
						// set the real value discounted
						TextView textView = (TextView) view.findViewById(R.id.tv_checkout_total_price);
						// The total now shows the discounted price after the coupon.
						textView.setText(priceOrError);
						
						// send back the coupon to host activity
						callbacks.onCouponSelected(coupon);
					
						// The coupon button stays hidden from onPreExecute and the field is
						// disabled below, so only one coupon can be applied per visit.
						view.findViewById(R.id.progressbar_checkout_coupon).setVisibility(View.GONE);

						TextView textView1 = (TextView) view.findViewById(R.id.tv_checkout_discount_amount);	
						textView1.setVisibility(View.VISIBLE);
						// The coupon discount is shown with a euro sign and two decimals, so 5
						// becomes "€ 5.00".
						textView1.setText("\u20AC " + df.format(orderCalculation.getCouponDiscount()));
						
						// disabled edit text
						couponEditText.setEnabled(false);	
					}													
				}else if (orderCalculation == null) {
					// --- the first price call failed
					Toast.makeText(getActivity(), getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
				}else{
					// --- response from the first call price calculation (all fields)
					callbacks.onSetOrderCalculation(orderCalculation);
					
					// --- has discount
					if(orderCalculation.getSalonDiscount() > 0){
						// --- set label for discount
						LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_checkout_discount_percent); 
						// A salon discount adds one row built from the add-on row layout; only the
						// task started in onCreateView reaches this branch, so the row is added
						// once per view.
						final LayoutInflater inflater = LayoutInflater.from(getActivity());
						View mView = inflater.inflate(R.layout.listitem_checkouts, linearLayout, false);
						
						TextView pName = (TextView) mView.findViewById(R.id.tv_item_name);
						pName.setText(getResources().getString(R.string.checkout_price_salon_discount));
						TextView pPrice = (TextView) mView.findViewById(R.id.tv_item_price);
						pPrice.setText(df.format(orderCalculation.getSalonDiscount()));
						TextView pEuro = (TextView) mView.findViewById(R.id.tv_item_euro);
						// The currency label becomes "- €" so the amount reads as a deduction.
						pEuro.setText("- \u20AC");
						
						linearLayout.addView(mView);
						
						// -- set the price discounted by the offer % 
						TextView textView = (TextView) view.findViewById(R.id.tv_checkout_total_price);
						// The total shows the reply's discounted price.
						textView.setText(priceOrError);

						showFragment();
					}else{
						// --- no salon discount, set the total price
						TextView textView = (TextView) view.findViewById(R.id.tv_checkout_total_price);
						textView.setText(priceOrError);
						showFragment();
					}				
				}				
			}
		}
	}	
}
