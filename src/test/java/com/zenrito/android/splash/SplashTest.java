package com.zenrito.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Wait;
import com.zenrito.android.auth.SaveSharedPreference;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.util.LocationSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Context context;
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private void locationOn() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.09);
        here.setLongitude(5.12);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    private Intent start() throws Exception {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final SplashActivity splash = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        final Intent[] next = new Intent[1];
        try {
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    next[0] = shadowOf(splash).getNextStartedActivity();
                    return next[0] != null || ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            });
        } catch (AssertionError timeout) {
            return null;
        }
        return next[0];
    }

    private String dialogText() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void withoutAccountItSavesTheCountryAndOpensHome() throws Exception {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Locale.getDefault().getCountry(), LocationSharedPreference.getPrefUserCountryCode(context));
        controller.destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void aSavedPasswordAccountLogsInFirst() throws Exception {
        locationOn();
        SaveSharedPreference.setAccount(context, "anna@example.com", "welkom01");
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedLoginAsksToRetry() throws Exception {
        locationOn();
        SaveSharedPreference.setAccount(context, "anna@example.com", "wrong");
        assertNull(start());
        assertEquals(context.getString(R.string.splash_popup_text), dialogText());
    }

    @Test
    public void aLoginThatCantReachTheServerAsksToRetryOnce() throws Exception {
        locationOn();
        TestBackend.offline();
        SaveSharedPreference.setAccount(context, "anna@example.com", "welkom01");
        assertNull(start());
        Wait.untilTasksEnd();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        SaveSharedPreference.setAccountFacebook(context, "fb@example.com", "123");
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token", "0", "123", null, null, null, null, null));
        assertNull(start());
        Wait.untilTasksEnd();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aSavedFacebookAccountLogsInWithTheFacebookToken() throws Exception {
        locationOn();
        SaveSharedPreference.setAccountFacebook(context, "fb@example.com", "123");
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token", "0", "123", null, null, null, null, null));
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutALocationProviderItAsksToTurnOneOn() throws Exception {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertNull(start());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(context.getString(R.string.splash_dialog_text), dialogText());
    }
}
