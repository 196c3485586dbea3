/*
 * Hosts the home search screen inside a navigation drawer, keeps the drawer's account area in step
 * with the stored login, and tracks the device location for other code to read. onCreate builds
 * the action bar, the drawer toggle and the click handlers, and places a SearchFragment in the
 * container. When Google Play services is available it also builds a location client, which
 * onStart connects and onStop disconnects. Once connected, onConnected requests updates that
 * onLocationChanged stores for getLocation to return. onResume refreshes the connectivity flag and
 * reloads the user when an email is stored, while onClick's log-out branch puts the drawer back
 * into its logged-out state.
 */
package com.zenrito.android.search;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.squareup.picasso.Picasso;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.models.User;
import com.zenrito.android.navigationdrawer.NavigationDrawerFragment;
import com.zenrito.android.search.fragments.SearchFragment;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.CircleTransformation;
import com.zenrito.android.util.LocationSharedPreference;
import com.zenrito.android.util.MainApplication;
import com.zenrito.android.util.NavigationUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, LocationListener {

    private static final String TAG = "MainActivity";

    /**
     * Location fields
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created on the first connection and reused on later reconnects; it stays null when Play
     * services is missing, because no client is ever built.
     */
    private LocationRequest mLocationRequest;
    /**
     * Holds the latest fix from the fused provider and stays null until the first update arrives
     * after onConnected.
     */
    private Location userLocation;

    /**
     * User object: get properties
     */
    User user;

    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Track if the application has internet access.
     */
    private boolean hasInternetAccess = false;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBarCustom.addImageToActionBar(getSupportActionBar(), this);

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The toggle ties the action bar home button to the drawer; opening also brings the drawer
        // to the front so it draws above the fragment container.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerLayout.bringToFront();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // syncState is posted to run after layout, once the drawer's restored open or closed state
        // is known, so the home indicator matches it.
        mDrawerLayout.post(new Runnable() {
            @Override public void run() {
                mDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Set a listener for the onClick event.
        this.findViewById(R.id.drawer_profile_picture).setOnClickListener(this);
        this.findViewById(R.id.drawer_tv_user_register).setOnClickListener(this);
        this.findViewById(R.id.drawer_privacy).setOnClickListener(this);
        this.findViewById(R.id.drawer_over_treatwelln).setOnClickListener(this);
        // These two entries get no listener, so onClick never receives taps from them.
        this.findViewById(R.id.drawer_voorwaarden).setOnClickListener(null);
        this.findViewById(R.id.drawer_version).setOnClickListener(null);

        // The search screen is always the first content, and choosing any drawer item sets the
        // same fragment again.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, new SearchFragment())
                .commit();

        // Without Play services mGoogleApiClient stays null, and onStart, onStop and location
        // updates all skip it.
        if (servicesConnected()) {
            mGoogleApiClient = new GoogleApiClient.Builder(MainActivity.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null){
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

		/*
		 * Check for internet connection.
		 */
        MainApplication mainApplication = (MainApplication) getApplicationContext();
        mainApplication.CheckInternetConnection();
        // The application flag is copied right after the check is triggered, once per resume.
        hasInternetAccess = mainApplication.connectionAvailable;

        // A non-empty stored email counts as logged in. The user is then fetched asynchronously,
        // so the drawer fills in later, while the hint image below is hidden at once.
        if (SaveSharedPreference.getUserEmail(MainActivity.this).length() != 0){
            Zenrito.Api(getBaseContext()).getUserParameters(new retrofit.Callback<User>() {
                @Override
                public void success(User mUser, Response response) {
                    user = mUser;

                    // Switches the drawer to logged-in: shows the email and a wired log-out entry,
                    // removes the picture's click so it no longer opens auth, and hides register.
                    if (user != null){
                        findViewById(R.id.drawer_tv_user_name).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.drawer_tv_user_name)).setText(getString(R.string.navigation_drawer_logged_in_as) + " " + user.getEmail());
                        findViewById(R.id.drawer_log_out).setVisibility(View.VISIBLE);
                        findViewById(R.id.drawer_log_out).setOnClickListener(MainActivity.this);
                        findViewById(R.id.drawer_profile_picture).setOnClickListener(null);
                        findViewById(R.id.drawer_tv_user_register).setVisibility(View.GONE);

                        // A stored password means an email login, which shows the avatar URL or a
                        // default circle image. With no password but a Facebook id, the Facebook
                        // picture is shown. If neither holds, the picture is left as it was.
                        if (SaveSharedPreference.getUserPassword(MainActivity.this).length() != 0){
                            if (user.getAvatarUrl() != null && user.getAvatarUrl().length() > 0) {
                                Picasso.with(MainActivity.this).load(Uri.parse(user.getAvatarUrl())).into((ImageView) findViewById(R.id.drawer_profile_picture));
                            }
                            else {
                                Picasso.with(MainActivity.this).load(R.drawable.circle_user_2).into((ImageView) findViewById(R.id.drawer_profile_picture));
                            }
                        }
                        else if (user.getFacebookId() != null && user.getFacebookId().length() > 0){
                            // Facebook profile picture, cropped to a circle
                            Picasso.with(MainActivity.this).load(Uri.parse("http://graph.facebook.com/" + user.getFacebookId() + "/picture?type=large")).transform(new CircleTransformation(MainActivity.this)).into((ImageView) findViewById(R.id.drawer_profile_picture));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Without the user, the drawer shows the login hint again.
                    error.printStackTrace();
                    findViewById(R.id.navigation_drawer_text_image).setVisibility(View.VISIBLE);
                }
            });
            // Runs before the request returns; a failed fetch shows the hint again.
            findViewById(R.id.navigation_drawer_text_image).setVisibility(View.GONE);
        }
        else {
            // With no stored email, shows the default image and the login hint; the logged-in
            // views keep whatever state they had.
            Picasso.with(MainActivity.this).load(R.drawable.circle_user).into((ImageView) findViewById(R.id.drawer_profile_picture));
            findViewById(R.id.navigation_drawer_text_image).setVisibility(View.VISIBLE);
        }

        // Any Exception from Tag Manager is printed and swallowed, so resuming always continues.
        try {
            DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
            //Google Analytics - track user's visit to the home screen
            dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                    "screenName", "Home Screen"));

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client; a null client means Play services was unavailable
        // in onCreate.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Verify that Google Play services is available before making a request for Location access.
     *
     * @return true if Google Play services is available, otherwise false
     */
    private boolean servicesConnected() {

        // Check that Google Play services is available
        int resultCode =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {

            // If Google Play services is available
            return true;
        } else {
            // Google Play services was not available
            return false;
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The position is not read, so every item replaces the content with a fresh
        // SearchFragment.
        fragmentManager.beginTransaction()
                .replace(R.id.container, new SearchFragment())
                .commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button taps so they open or close the drawer instead of
        // reaching the switch.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...

        switch (item.getItemId()) {
            case R.id.menu_drawer_app_info:
                Toast toast = Toast.makeText(this, "Alpha version", Toast.LENGTH_LONG);
                toast.show();
                break;
            case R.id.menu_main_login:
                Toast toast1 = Toast.makeText(this, "Should go to login screen", Toast.LENGTH_LONG);
                toast1.show();
                break;
        }

        // The listed items still fall through to super after their toast is shown.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConnected(Bundle dataBundle) {

        if (mLocationRequest == null) {
            mLocationRequest = LocationRequest.create();
        }
        // Priority and interval are applied on every connect, so a reused request keeps the same
        // settings; 10000 ms gives updates about every 10 seconds.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);

        // Fixes are delivered to this activity's onLocationChanged while the client stays
        // connected.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.userLocation = location;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason.
        Log.i(TAG, "Disconnected from Google Play Services.");
    }

    /**
     * Returns null before the first fix or whenever Play services was unavailable.
     */
    public Location getLocation(){
        return userLocation;
    }

    @Override
    public void onClick(View v) {

        // Clicks arrive only from the views registered in onCreate and, after a login, from the
        // log-out entry.
        switch (v.getId()){
            case R.id.drawer_profile_picture:
                NavigationUtils.goToAuth(this, new Bundle());
                break;
            case R.id.drawer_tv_user_register:
                NavigationUtils.goToRegister(this, new Bundle());
                break;
            case R.id.drawer_log_out:
                // Keep the country code across clearing the user data
                String countryCode = LocationSharedPreference.getPrefUserCountryCode(this);
                // The country code must be read before clearUser runs; reading it afterwards would
                // get whatever clearUser left behind.
                SaveSharedPreference.clearUser(this);
                LocationSharedPreference.setPrefUserCountryCode(this, countryCode);

                // Also ends the Facebook SDK session, so a Facebook login is not kept after the
                // stored user is cleared.
                LoginManager.getInstance().logOut();

                // Mirrors the logged-in branch of onResume in reverse, and restores the picture's
                // click so it opens auth again.
                Picasso.with(MainActivity.this).load(R.drawable.circle_user).into((ImageView) findViewById(R.id.drawer_profile_picture));
                findViewById(R.id.drawer_tv_user_name).setVisibility(View.INVISIBLE);
                findViewById(R.id.drawer_profile_picture).setOnClickListener(MainActivity.this);
                findViewById(R.id.navigation_drawer_text_image).setVisibility(View.VISIBLE);
                findViewById(R.id.drawer_log_out).setVisibility(View.GONE);
                findViewById(R.id.drawer_tv_user_register).setVisibility(View.VISIBLE);
                findViewById(R.id.navigation_drawer_text_image).setVisibility(View.VISIBLE);

                // Log-out pushes an openScreen event and then a loggedOut event; any failure is
                // printed and swallowed so the UI reset above stands.
                try {
                    //Google Analytics: track the log out.
                    DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
                    dataLayer.pushEvent("openScreen", DataLayer.mapOf(
                            "screenName", "Settings Menu",
                            "ecommerce", "loggedOut"));

                    dataLayer.pushEvent("loggedOut", DataLayer.mapOf());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.drawer_over_treatwelln:
                // Opens the about page in whichever app handles a VIEW intent for that URI.
                Intent about_intent = new Intent(Intent.ACTION_VIEW);
                about_intent.setData(Uri.parse("https://www.salon-app.example/about-us"));
                startActivity(about_intent);
                break;
            case R.id.drawer_privacy:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.salon-app.example/en/privacy-policy"));
                startActivity(i);
                break;
        }
    }
}
