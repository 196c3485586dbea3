/*
 * Application subclass that sets up the Facebook and Adjust SDKs when the process starts. It also
 * records whether a network connection was available at that moment. onCreate stores itself as the
 * static singleton, obtains the connectivity service through it, and fills connectionAvailable
 * once. The flag only changes when CheckInternetConnection is called again.
 */
package com.zenrito.android.util;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.zenrito.android.api.Zenrito;

import org.parceler.Transient;

public class MainApplication extends Application {
    @Transient
    private static final String TAG = "ApiToken";
    public static boolean debugApplication = false;
    private static MainApplication singleton;
    private static Context context;
    private static Location userLocation;

    private ConnectivityManager cm;
    public boolean connectionAvailable;



    /**
     * Returns the instance stored in onCreate; before onCreate runs, it is null.
     */
    public MainApplication getInstance(){
        return singleton;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized first; the debug and logging settings below are added only when
        // Zenrito.isTestmode() is true.
        FacebookSdk.sdkInitialize(getApplicationContext());
        if(Zenrito.isTestmode()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_INFO);
            FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        }
        singleton = this;
        cm =(ConnectivityManager) singleton.getSystemService(Context.CONNECTIVITY_SERVICE);
        CheckInternetConnection();

        //ADJUST
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // Each setLogLevel call replaces the previous one, so INFO is the level that takes effect.
        config.setLogLevel(LogLevel.VERBOSE);
        config.setLogLevel(LogLevel.DEBUG);
        config.setLogLevel(LogLevel.INFO);
        Adjust.onCreate(config);


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    public void CheckInternetConnection(){

        // True only when an active network exists and reports both available and connected.
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()){
            connectionAvailable = true;
        }else{
            connectionAvailable = false;
        }
    }
}
