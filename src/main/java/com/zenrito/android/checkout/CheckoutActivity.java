/*
 * Hosts CheckoutFragment with the checkout menu and action-bar title, and keeps in public fields
 * the coupon and price calculation that the fragment reports through its callbacks.
 */
package com.zenrito.android.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrito.android.R;
import com.zenrito.android.api.models.OrderCalculation;
import com.zenrito.android.checkout.fragments.CheckoutFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class CheckoutActivity extends SimpleActivity implements CheckoutFragment.Callbacks{
	
	/**
	 * Empty until the fragment reports an accepted coupon.
	 */
	public String coupon = ""; 
	/**
	 * Null until the fragment reports a successful price reply; each later one overwrites it.
	 */
	public OrderCalculation orderCalculation = null;

	public CheckoutActivity() {
		super(R.menu.checkout);
	}

	@Override
	protected Fragment getMainFragment() {
		return new CheckoutFragment();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// -- set textView in first level (actionBar)
		ActionBarCustom.addTextToActionBar(getString(R.string.checkout_actionbar), getSupportActionBar(), this);
	}
	
	@Override
	public void onCouponSelected(String coupon) {
		this.coupon = coupon;		
	}

	@Override
	public void onSetOrderCalculation(OrderCalculation orderCalculation) {
		this.orderCalculation = orderCalculation;
		
	}
}
