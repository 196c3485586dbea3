/*
 * Collects an email address, checks its format and registers it with the Zenrito API on a
 * background task. A click on the register button runs EditTextValidator; an invalid address only
 * shows a toast. A valid one starts SignInAsynTask, which builds RegisterUserParameters from the
 * field's text and calls getRegisterIn. When the reply's status is "success", it shows the server
 * message, pushes Tag Manager events, sends an Adjust event carrying the email and finishes the
 * host activity. Adjust is told about resume and pause so its session follows this fragment's
 * lifecycle.
 */
package com.zenrito.android.register.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.RegisterUserCallbackParameters;
import com.zenrito.android.api.models.RegisterUserParameters;
import com.zenrito.android.util.EditTextValidator;

public class RegisterFragment extends Fragment implements View.OnClickListener{

	private EditText editText;
	
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.fragment_register, container, false);
		
		editText=(EditText) rootView.findViewById(R.id.register_edittext_email);
		
		rootView.findViewById(R.id.register_button).setOnClickListener(this);
		
		return rootView;
	}
	
	/**
	 * Adjust.onResume and Adjust.onPause must stay paired with the fragment lifecycle so Adjust
	 * sees each foreground period start and end.
	 */
	public void onResume() {
		super.onResume();
		Adjust.onResume();
	}
	
	public void onPause() {
	    super.onPause();
	    Adjust.onPause();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.register_button:
			// Nothing is sent to the API unless the text passes the email check.
			if(EditTextValidator.isEmailValid(editText.getText().toString())){
				new SignInAsynTask().execute();
				}else{
					Toast.makeText(getActivity(), getString(R.string.checkout_insert_email), Toast.LENGTH_SHORT).show();;
					}
			break;
		}
		
	}
		
	class SignInAsynTask extends AsyncTask<String, Void, RegisterUserCallbackParameters> {

		private Exception exception;
		
		/**
		 * The varargs parameter is never read; the email comes from editText. Any exception from
		 * building the request or calling the API is kept in exception, and the method returns
		 * null.
		 */
		protected RegisterUserCallbackParameters doInBackground(String... urls) {
		   try {
			RegisterUserParameters registerUserParameters=new RegisterUserParameters(editText.getText().toString());
			return Zenrito.Api(getActivity()).getRegisterIn(registerUserParameters);
		} catch (Exception e) {
			exception=e;
			e.printStackTrace();
			return null;
		}

		 }

		 protected void onPostExecute(RegisterUserCallbackParameters callback) {
			 // The screen may have gone while the request ran.
			 if (getActivity() == null) return;
			 // Only a success shows the message, sends the events and closes the activity. A
			 // null result, which is how a failed call arrives, or another status shows an error.
			 if (callback!=null && callback.getStatus().equals("success")) {
				 Toast.makeText(getActivity(), callback.getMessage(), Toast.LENGTH_SHORT).show();
				 DataLayer dataLayer = TagManager.getInstance(getActivity()).getDataLayer();
				 dataLayer.pushEvent("openScreen",DataLayer.mapOf("screenName","Sign Up","ecommerce","signUp"));
				 dataLayer.pushEvent("signUp", DataLayer.mapOf());
				 AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");  // Create adjustEvent object with the event token.
				 event.addPartnerParameter("email",editText.getText().toString());

				 Adjust.trackEvent(event);
				 getActivity().finish();
			 } else {
				 Toast.makeText(getActivity(), callback != null ? callback.getMessage() : getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
			 }
		 }
		 
		 
		 
		 }
}
