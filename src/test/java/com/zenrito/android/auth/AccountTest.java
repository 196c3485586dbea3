/*
 * Drives the real sign-in, registration and main activities against the test backend. Results are
 * read from toasts, isFinishing and the saved account preferences. logIn fills and submits the
 * email form, and awaitFinish waits until the activity finishes or shows a toast. Facebook sign-in
 * is simulated by handing FacebookLoginResults to onActivityResult. Each test restarts the
 * backend, which clears the app's singletons, and resets ShadowToast between steps.
 */
package com.zenrito.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.FacebookLoginResults;
import com.zenrito.android.R;
import com.zenrito.android.TestBackend;
import com.zenrito.android.Ui;
import com.zenrito.android.Wait;
import com.zenrito.android.register.RegisterActivity;
import com.zenrito.android.search.MainActivity;
import com.zenrito.android.util.LocationSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a fresh application, so the saved account preferences start
        // empty, which the "" checks rely on.
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // This device has no Google Play services: the Facebook SDK's advertising-id lookup
        // can't bind to it.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * The wait ends on either a finish or a toast. A toast left from an earlier step would end it
     * at once, which is why callers reset ShadowToast first.
     */
    private void awaitFinish(final Activity activity) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getTextOfLatestToast is null while no toast has been shown since the last reset.
                return activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /**
     * Each call builds a new AuthActivity and returns it, so the caller can check whether it
     * finished.
     */
    private AuthActivity logIn(String email, String password) throws Exception {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.auth_edittext_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_edittext_password)).setText(password);
        auth.findViewById(R.id.auth_login_button).performClick();
        awaitFinish(auth);
        return auth;
    }

    @Test
    public void emailLoginChecksTheFieldsAndSavesTheAccount() throws Exception {
        // An address with no dot after the @ and, next, an empty password both give the same
        // not-valid toast.
        logIn("anna@example", "welkom01");
        assertEquals(context.getString(R.string.auth_email_password_not_valid), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        logIn("anna@example.com", "");
        assertEquals(context.getString(R.string.auth_email_password_not_valid), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A wrong password gives a different toast, leaves the activity open and saves nothing, so
        // the stored email stays "".
        AuthActivity refused = logIn("anna@example.com", "wrong");
        assertEquals(context.getString(R.string.auth_error_log_in), ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertEquals("", SaveSharedPreference.getUserEmail(context));

        ShadowToast.reset();
        // Only the correct password finishes the activity, and both the email and the password are
        // saved.
        assertTrue(logIn("anna@example.com", "welkom01").isFinishing());
        assertEquals("anna@example.com", SaveSharedPreference.getUserEmail(context));
        assertEquals("welkom01", SaveSharedPreference.getUserPassword(context));
    }

    @Test
    public void facebookLoginSavesTheAccountTheServerKnows() throws Exception {
        final AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The button is clicked first, so the result below arrives as the answer to a login the
        // SDK started.
        auth.findViewById(R.id.fb_login_button).performClick();
        // The random token string means no run reuses a token from an earlier one.
        AccessToken token = new AccessToken("token-" + UUID.randomUUID(), "0", "42",
                Collections.singletonList("public_profile"), null, null, null, null);
        // The request code must be the SDK's login offset, or the callback manager does not route
        // this result to the login callback.
        auth.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
                FacebookLoginResults.success(token));
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return auth.isFinishing();
            }
        });
        // The saved email is the backend's address for the Facebook user, and no password is
        // stored.
        assertTrue(SaveSharedPreference.getUserEmail(context).endsWith("@facebook.example"));
        assertEquals("", SaveSharedPreference.getUserPassword(context));
    }

    @Test
    public void registeringANewAddressShowsTheServersMessageAndCloses() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_edittext_email)).setText("new-user");
        register.findViewById(R.id.register_button).performClick();
        // This is checked straight after the click, with no wait, so the malformed address is
        // caught before any call is made.
        assertEquals(context.getString(R.string.checkout_insert_email), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.register_edittext_email)).setText("anna@example.com");
        register.findViewById(R.id.register_button).performClick();
        awaitFinish(register);
        assertFalse(register.isFinishing());
        assertEquals(context.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A random 8-character address is new on every run, so the backend accepts it. The
        // activity then finishes and shows a toast.
        String email = "user-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        ((EditText) register.findViewById(R.id.register_edittext_email)).setText(email);
        register.findViewById(R.id.register_button).performClick();
        awaitFinish(register);
        assertTrue(register.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileARegistrationRunsDropsItsReply() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        String email = "user-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        ((EditText) controller.get().findViewById(R.id.register_edittext_email)).setText(email);
        controller.get().findViewById(R.id.register_button).performClick();
        // The activity is torn down right after the click, while the registration is still in
        // flight. untilTasksEnd waits until the AsyncTask pool is empty, and no toast may have
        // appeared by then.
        controller.pause().stop().destroy();
        Wait.untilTasksEnd();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerShowsTheAccountAndLogOutKeepsTheCountry() throws Exception {
        // The country code is stored before logging in, so the log-out check at the end can show
        // that it survives.
        LocationSharedPreference.setPrefUserCountryCode(context, "NL");
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.navigation_drawer_text_image).getVisibility());
        loggedOut.findViewById(R.id.drawer_profile_picture).performClick();
        // getNextStartedActivity returns and removes the queued intent, so the next check sees
        // only the register click.
        assertEquals(AuthActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        loggedOut.findViewById(R.id.drawer_tv_user_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        logIn("anna@example.com", "welkom01");
        // This MainActivity is built after the account is saved. The log-out entry becomes visible
        // only some time after setup, hence the wait.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.drawer_log_out).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Logged in as anna@example.com", Ui.text(home, R.id.drawer_tv_user_name));
        assertEquals(View.GONE, home.findViewById(R.id.drawer_tv_user_register).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.navigation_drawer_text_image).getVisibility());

        // Log-out must clear the email but keep the country code, switch the drawer back to its
        // logged-out views, and leave no Facebook access token.
        home.findViewById(R.id.drawer_log_out).performClick();
        assertEquals("", SaveSharedPreference.getUserEmail(context));
        assertEquals("NL", LocationSharedPreference.getPrefUserCountryCode(context));
        assertEquals(View.GONE, home.findViewById(R.id.drawer_log_out).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.drawer_tv_user_register).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_drawer_text_image).getVisibility());
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }
}
