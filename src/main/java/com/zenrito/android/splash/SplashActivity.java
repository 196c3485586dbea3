/*
 * Shows a splash screen, then works out the user's country code and logs the user in before
 * opening MainActivity. After a two-second delay it reads the last known device location and
 * geocodes it. If that fails it falls back to a saved country code or the system locale, and it
 * sends the user to location settings when no provider is enabled. It stores the code, starts a
 * Tag Manager container load, and then tries one of three paths: a login with the saved email and
 * password, a login with the current Facebook access token, or going straight on. Login runs in
 * AsyncTasks whose onPostExecute either tracks an AppsFlyer login event and opens MainActivity, or
 * shows a dialog whose retry repeats the path recorded in FLAG_USER_LOGGED.
 */
package com.zenrito.android.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.FacebookToken;
import com.zenrito.android.api.models.UserLoginCallbackParameters;
import com.zenrito.android.api.models.UserLoginParameters;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.util.AppsFlyer;
import com.zenrito.android.util.LocationSharedPreference;
import com.zenrito.android.util.tagmanager.ContainerHolderSingleton;
import com.zenrito.android.util.tagmanager.ContainerLoadedCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

public class SplashActivity extends Activity implements ContainerHolder.ContainerAvailableListener {

    /**
     * Built in locationFound from the saved email and password; the retry dialog's case 0 reuses
     * it, and that case is reached only after this field has been set.
     */
    private UserLoginParameters userLoginParameters;
    /**
     * Best enabled provider for fine accuracy, recomputed in onCreate, getMyLocation and
     * onActivityResult; getBestProvider returns null when no provider qualifies.
     */
    private String locationProvider;
    /**
     * getMyLocation geocodes the value it has just read from getLastKnownLocation; fixes that the
     * listener stores later are not read back anywhere in this class.
     */
    private Location userLocation;
    /**
     * Country code from the geocoder, the saved preference or the system locale; it stays null if
     * all three give nothing.
     */
    private String countryLocation;

    /**
     * -1 means no saved email, 0 means saved email and password, and 1 means saved email without a
     * password (the Facebook path); showAlertDialog switches on it to choose what a retry does.
     */
    private int FLAG_USER_LOGGED = -1;
    /**
     * Set in locationFound just after tagManagerSplash starts the container load;
     * onContainerAvailable reads it to push "Logged In" or "Logged Out" as visitorState.
     */
    private boolean FLAG_LOGGED_TAGMANAGER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        //Initialize AppsFlyer Library
        new AppsFlyer(getApplicationContext());

        // getMyLocation repeats this provider lookup, so the value found here is replaced before
        // it is ever used.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        locationProvider = locationManager.getBestProvider(criteria, true);

        // The lookup is posted two seconds later on a main-thread Handler, which keeps the splash
        // layout on screen for at least that long.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getMyLocation();
            }
        }, 2000);
    }

    // Get the location
    public void getMyLocation() {

        // The flag is true only when getBestProvider found a provider and the network or GPS
        // provider is enabled; otherwise the settings dialog is shown instead.
        boolean isGPSorNetworkEnabled = false;

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        locationProvider = locationManager.getBestProvider(criteria, true);

        // check if GPS or Network provider is enabled
        if (locationProvider != null
                && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            isGPSorNetworkEnabled = true;
        }

        if (isGPSorNetworkEnabled) {

            // Asks for updates at most every 10 ms and at least 1000 m apart; onDestroy removes
            // this listener.
            locationManager.requestLocationUpdates(locationProvider, 10, 1000.0f, mLocationListener);

            if (locationManager != null) {

                // Prefers the network provider's cached fix when that provider is enabled and
                // otherwise uses the chosen provider; the result is null when that provider has no
                // cached fix.
                userLocation = locationManager.getLastKnownLocation(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : locationProvider);

                if (userLocation != null) {

                    Geocoder gcd = new Geocoder(this, Locale.getDefault());
                    List<Address> addresses = new ArrayList<>();

                    try {

                        // Blocking lookup on the main thread for a single address; on IOException
                        // addresses stays the empty list, so the code falls through to
                        // getDefaultLocation.
                        addresses = gcd.getFromLocation(userLocation.getLatitude(), userLocation.getLongitude(), 1);

                    } catch (IOException e) {

                        Log.d("SplashLog", e.getMessage());
                        e.printStackTrace();
                    }

                    if (addresses != null && addresses.size() > 0) {

                        countryLocation = (addresses.get(0).getCountryCode());
                    } else {

                        getDefaultLocation();
                    }
                } else {

                    getDefaultLocation();
                }
            } else {

                getDefaultLocation();
            }

            // Runs whether or not a country was found, so login goes ahead even when
            // countryLocation is still null.
            locationFound();

        } else {
            // location is not available, ask the user to enable it
            showNoLocationDialog();
        }
    }

    private void getDefaultLocation() {

        // use previous saved location or system default location
        if (!LocationSharedPreference.getPrefUserCountryCode(SplashActivity.this).isEmpty() && !LocationSharedPreference.getPrefUserCountryCode(SplashActivity.this).matches("")) {
            // A saved code takes priority over the device locale, and if both are empty
            // countryLocation keeps its previous value.
            countryLocation = LocationSharedPreference.getPrefUserCountryCode(SplashActivity.this);
        } else if (!Locale.getDefault().getCountry().isEmpty()) {
            countryLocation = Locale.getDefault().getCountry();
        }
    }

    private void locationFound() {

        // save user location for future use
        if (countryLocation != null && !countryLocation.matches("")) {
            // Only a non-empty code is stored, so a failed lookup does not overwrite a code saved
            // on an earlier launch.
            LocationSharedPreference.setPrefUserCountryCode(SplashActivity.this, countryLocation);
        }

        // The container load starts before login, so tag events are pushed whatever the login
        // outcome.
        tagManagerSplash();

        // use saved user info

        if (SaveSharedPreference.getUserEmail(SplashActivity.this).length() != 0) {

            // A saved email marks the visitor as logged in for Tag Manager, even before the login
            // request below has succeeded.
            FLAG_LOGGED_TAGMANAGER = true;

            if (SaveSharedPreference.getUserPassword(SplashActivity.this).length() != 0) {

                FLAG_USER_LOGGED = 0;

                userLoginParameters = new UserLoginParameters(SaveSharedPreference.getUserEmail(SplashActivity.this), SaveSharedPreference.getUserPassword(SplashActivity.this));
                new LogInAsynTask(userLoginParameters).execute();

            } else {

                // An email saved without a password is treated as a Facebook account, so the
                // current Facebook access token is used instead.
                FLAG_USER_LOGGED = 1;

                AccessToken at = AccessToken.getCurrentAccessToken();

                if (at != null) {
                    //Log In with FaceBook

                    FacebookToken facebookToken = new FacebookToken(at.getToken());
                    new LogInFaceBookAsynTask(facebookToken).execute();

                } else {
                    // There is no session for Facebook
                    showAlertDialog();
                }

            }
        } else {

            // With no saved login the only requirement to continue is an active connection;
            // offline, the dialog's case -1 checks again on each retry.
            if (isOnline()) {
                // We have internet connection and there is no User Info or FaceBook session
                // Go to the next Activity
                nextActivity();

            } else {
                // No internet connection
                showAlertDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
    }

    public void nextActivity() {

        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        // finish takes the splash screen off the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    // If the location is not obtained, ask the user to enable it in the settings
    public void showNoLocationDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.splash_dialog_name));
        builder.setMessage(getString(R.string.splash_dialog_text));
        builder.setCancelable(true);
        // The positive button, labelled with splash_dialog_cancel, closes the activity without a
        // country or login.
        builder.setPositiveButton(getString(R.string.splash_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.splash_dialog_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request code 0; when the user comes back from the settings screen,
                // onActivityResult retries the lookup.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    // If user has a problem to log in
    public void showAlertDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.splash_popup_text));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Each failed retry calls showAlertDialog again, so the dialog keeps coming back
                // until a login succeeds, the device is online or the user cancels.
                switch (FLAG_USER_LOGGED) {
                    // No login info
                    case -1:
                        if (isOnline()) {
                            nextActivity();
                        } else {
                            showAlertDialog();
                        }
                        break;

                    // Login with zenrito account
                    case 0:
                        // Reuses the parameters built in locationFound instead of reading the
                        // preferences again.
                        new LogInAsynTask(userLoginParameters).execute();
                        break;

                    // Login with Facebook
                    case 1:

                        // The token is read again on each retry, so a token that has since become
                        // available is picked up.
                        AccessToken at = AccessToken.getCurrentAccessToken();
                        if (at != null) {
                            //Log In with FaceBook

                            FacebookToken facebookToken = new FacebookToken(at.getToken());
                            new LogInFaceBookAsynTask(facebookToken).execute();

                        } else {

                            showAlertDialog();
                        }

                        break;

                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity.this.finish();
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }


    /**
     * -check internet connection
     */
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location settings screen does not set a result, so returning from it arrives here as
        // RESULT_CANCELED; other result codes are ignored.
        if (resultCode == RESULT_CANCELED) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            locationProvider = locationManager.getBestProvider(criteria, true);

            // getting GPS status
            boolean isGPSorNetworkEnabled = false;

            // check if GPS or Network provider is enabled
            if (locationProvider != null
                    && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                isGPSorNetworkEnabled = true;
            }

            if (isGPSorNetworkEnabled) {

                // Registers the same listener as getMyLocation; requesting updates again with one
                // listener replaces its earlier request instead of adding a second one.
                locationManager.requestLocationUpdates(locationProvider,
                        10, 1000.0f, mLocationListener);
            }

            // Waits three seconds so a newly enabled provider can start; if it is still off,
            // getMyLocation shows the settings dialog again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getMyLocation();
                }
            }, 3000);
        }
    }

    // Handle any potential errors by providing a ContainerHolder.ContainerAvailableListener whose
    // callback will return an available container.
    private void tagManagerSplash() {
        TagManager tagManager = TagManager.getInstance(this);
        tagManager.setVerboseLoggingEnabled(true);
        // Uses a saved or downloaded container when there is one and falls back to the bundled raw
        // resource; the callback below waits up to two seconds.
        PendingResult<ContainerHolder> pending =
                tagManager.loadContainerPreferNonDefault("GTM-XXXXXX",
                        R.raw.container_v16_bin);
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // The holder is stored in ContainerHolderSingleton, and this activity is
                // registered so that the refresh leads to onContainerAvailable when a new
                // container version loads.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                containerHolder.setContainerAvailableListener(SplashActivity.this);
                containerHolder.refresh();

                Container container = containerHolder.getContainer();
                Log.d("MYLOG","onResult for container; container id: "+container.getContainerId());

                // Container callbacks are registered only when the load status is a success.
                if (containerHolder.getStatus().isSuccess()) {
                    ContainerLoadedCallback.registerCallbacksForContainer(container);
                }
            }
        }, 2, TimeUnit.SECONDS);
    }

    @Override
    public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {

        Log.d("MYLOG","onContainerAvailable: "+containerVersion);
        // Replaces the stored holder with the one that just became available.
        ContainerHolderSingleton.setContainerHolder(containerHolder);

        DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();

        // The "version" key is "test" or "production" depending on Zenrito.isTestmode().
        if(Zenrito.isTestmode())
            dataLayer.push("version", "test");
        else
            dataLayer.push("version", "production");


        dataLayer.pushEvent("refresh", DataLayer.mapOf());
        dataLayer.pushEvent("custom_tag", DataLayer.mapOf());
        dataLayer.pushEvent("openScreen", DataLayer.mapOf("screenName", "Splash Screen"));
        dataLayer.pushEvent("appLaunch", DataLayer.mapOf("appLaunch", "appLaunch"));


        // The visitor state is pushed after the launch events, so the events above see only the
        // state left from an earlier push.
        if(FLAG_LOGGED_TAGMANAGER){

            dataLayer.push("visitorState", DataLayer.mapOf("visitorState", "Logged In"));

        }else {

            dataLayer.push("visitorState", DataLayer.mapOf("visitorState", "Logged Out"));
        }

        Log.d("MYLOG","Running version: "+dataLayer.get("version"));
        Log.d("MYLOG","Container version: "+containerHolder.getContainer().getString("version"));

    }

    /**
     * Background Async task to make Log In network requests
     */
    class LogInAsynTask extends AsyncTask<String, Void, String> {

        /**
         * Kept per task so each retry can run a new task with the same parameters; an AsyncTask
         * instance can only be executed once.
         */
        private UserLoginParameters userLoginParameters;

        LogInAsynTask(UserLoginParameters mUserLoginParameters) {
            userLoginParameters = mUserLoginParameters;
        }

        @Override
        protected String doInBackground(String... urls) {

            // Stays null when the request throws a RetrofitError, which onPostExecute handles as a
            // failed login.
            String status = null;

            try {

                // The call runs on the background thread; the urls varargs passed to
                // doInBackground are not used.
                UserLoginCallbackParameters userLoginCallbackParameters = Zenrito.Api(getBaseContext()).getLogIn(userLoginParameters);
                status = userLoginCallbackParameters.getStatus();

            } catch (RetrofitError error) {

                // onPostExecute shows the dialog for the null status.
                error.printStackTrace();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String status) {

            super.onPostExecute(status);

            // Only the exact status "success" opens MainActivity, and any other status or null
            // shows the retry dialog.
            if (status != null && status.equals("success")) {

                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("tw_login_method", "Zenrito");
                // Records the login method as "Zenrito" for AppsFlyer before leaving the splash
                // screen.
                AppsFlyerLib.trackEvent(getApplicationContext(), AppsFlyer.EVENT_LOGIN, eventValue);
                nextActivity();
            } else {
                // The call was not succesfull show an alert dialog
                showAlertDialog();
            }

        }
    }

    /**
     * Background Async task to make Log In Facebook network requests
     */
    class LogInFaceBookAsynTask extends AsyncTask<String, Void, UserLoginCallbackParameters> {

        FacebookToken facebookToken;

        LogInFaceBookAsynTask(FacebookToken mFacebookToken) {
            facebookToken = mFacebookToken;
        }

        @Override
        protected UserLoginCallbackParameters doInBackground(String... params) {

            // Stays null when the request throws a RetrofitError, so onPostExecute shows the retry
            // dialog.
            UserLoginCallbackParameters userLoginCallbackParameters = null;

            try {

                userLoginCallbackParameters = Zenrito.Api(getBaseContext()).getfacebookLogIn(facebookToken);


            } catch (RetrofitError error) {

                // onPostExecute shows the dialog for the null result.
                error.printStackTrace();
            }

            return userLoginCallbackParameters;
        }

        @Override
        protected void onPostExecute(UserLoginCallbackParameters userLoginCallbackParameters) {

            super.onPostExecute(userLoginCallbackParameters);

            // Success requires a non-null response whose status is exactly "success".
            if (userLoginCallbackParameters != null && userLoginCallbackParameters.getStatus().equals("success")) {

                Map<String, Object> eventValue = new HashMap<>();
                // Records the login method as "Facebook" for AppsFlyer.
                eventValue.put("tw_login_method", "Facebook");
                AppsFlyerLib.trackEvent(getApplicationContext(), AppsFlyer.EVENT_LOGIN, eventValue);
                nextActivity();
            } else {

                showAlertDialog();
            }

        }
    }

    /**
     * Only stores the newest fix in userLocation; the provider status callbacks do nothing.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            userLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
