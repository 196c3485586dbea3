package com.zenrito.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsTheSdksAndFollowsConnectivity() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(application.connectionAvailable);

        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        application.CheckInternetConnection();
        assertFalse(application.connectionAvailable);
    }
}
