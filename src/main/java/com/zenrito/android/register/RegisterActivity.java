/*
 * Hosts the registration screen: the SimpleActivity base is given the checkout menu resource and
 * shows the fragment returned by getMainFragment, here a new RegisterFragment, while onCreate puts
 * the register title text into the action bar.
 */
package com.zenrito.android.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.zenrito.android.R;
import com.zenrito.android.register.fragment.RegisterFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.SimpleActivity;

public class RegisterActivity extends SimpleActivity {

	public RegisterActivity(){
		super(R.menu.checkout);
	}
	
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        ActionBarCustom.addTextToActionBar(getString(R.string.register_actionbar), getSupportActionBar(), this);
        
    }
	 
	protected Fragment getMainFragment() {
		return new RegisterFragment(); 
    }
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // The action bar home button closes this activity, which returns to whatever started
	        // it. All other items fall through to the base class.
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	        	return super.onOptionsItemSelected(item);
	    	}
	}

}
