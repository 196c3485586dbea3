/*
 * Signs a user in, either with an email and password typed into the form or with a Facebook access
 * token from the Facebook login button. Each path runs a background task that calls the Zenrito
 * API and turns a RetrofitError into a status object, so the result on the main thread is always
 * checked the same way. On success the account is stored through SaveSharedPreference, login
 * events go to AppsFlyer, Tag Manager and Adjust, and the activity finishes. On failure it shows a
 * toast. Facebook results only arrive because onActivityResult forwards them to the shared
 * CallbackManager.
 */
package com.zenrito.android.auth;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zenrito.android.R;
import com.zenrito.android.api.Zenrito;
import com.zenrito.android.api.models.FacebookToken;
import com.zenrito.android.api.models.ResponseRetrofitError;
import com.zenrito.android.api.models.UserLoginCallbackParameters;
import com.zenrito.android.api.models.UserLoginParameters;
import com.zenrito.android.models.User;
import com.zenrito.android.util.ActionBarCustom;
import com.zenrito.android.util.AppsFlyer;
import com.zenrito.android.util.EditTextValidator;
import com.zenrito.android.util.NavigationUtils;
import com.zenrito.android.util.ResponseErrorParse;
import com.zenrito.android.util.fonts.CustomTypefaceSpan;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Collects Facebook login results. It is registered with the login button in onCreate and fed
     * by onActivityResult.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    private LoginButton loginFacebookBtn;
    private EditText email;
    private EditText password;
    private TextView signIn;
    /**
     * Set by login() just before the email task starts. The task keeps its own reference, so this
     * field is not read again afterwards.
     */
    UserLoginParameters userLoginParameters;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_auth);
        ActionBarCustom.addTextToActionBar(getString(R.string.auth_actionbar), getSupportActionBar(),this);

        TextView signin = (TextView) findViewById(R.id.tv_auth_sign_in);
        // The label is the sign-in text, a space, then the arrow glyph. The two spans below assume
        // the glyph is the last single character.
        SpannableStringBuilder SS = new SpannableStringBuilder(getResources().getString(R.string.auth_sign_in) + " " + getResources().getString(R.string.icon_arrow_right));
        Typeface tf_icon = Typeface.createFromAsset(getAssets(), "fonts/zenrito_icons.ttf");
        Typeface tf_r = Typeface.createFromAsset(getAssets(), "fonts/SansRegular.ttf");
        // Regular font covers everything but the last character, and the icon font covers only
        // that character. For example, a seven-letter label plus space plus glyph has length 9, so
        // the spans are 0 to 8 and 8 to 9.
        SS.setSpan(new CustomTypefaceSpan("", tf_r), 0, SS.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SS.setSpan(new CustomTypefaceSpan("", tf_icon), SS.length() - 1, SS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        signin.setText(SS);

        loginFacebookBtn = (LoginButton) findViewById(R.id.fb_login_button);

        // Only onSuccess does anything. A cancelled or failed Facebook login leaves the form on
        // screen with no message.
        loginFacebookBtn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken token = loginResult.getAccessToken();
                // A token that is missing or expired is never sent to the API, so nothing happens
                // in that case.
                if (token != null && !token.isExpired()) {
                    new LogInFaceBookAsynTask(new FacebookToken(token.getToken())).execute();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }

        });
        email = (EditText) findViewById(R.id.auth_edittext_email);
        password = (EditText) findViewById(R.id.auth_edittext_password);
        // Both the login button and the sign-in text are dispatched by id in onClick.
        findViewById(R.id.auth_login_button).setOnClickListener(this);
        findViewById(R.id.tv_auth_sign_in).setOnClickListener(this);
    }

    public void login() {
        // Both checks must pass: EditTextValidator must accept the email, and the password must be
        // non-empty. Otherwise only a toast is shown and no request is made.
        if (EditTextValidator.isEmailValid(email.getText().toString()) && password.getText().length() > 0 && password.getText() != null) {
            userLoginParameters = new UserLoginParameters(email.getText().toString(), password.getText().toString());
            // The network call runs in doInBackground, so the main thread is not blocked.
            new LogInAsynTask(userLoginParameters).execute();


        } else {
            Toast.makeText(this, R.string.auth_email_password_not_valid, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with Adjust.onPause in onPause, so Adjust sees when this screen is active.
        Adjust.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up simply closes this screen and returns to whatever started it.
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook SDK never delivers the result to the callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_login_button:
                login();
                break;
            case R.id.tv_auth_sign_in:
                // Register replaces this screen instead of stacking on top of it, because finish
                // follows at once.
                NavigationUtils.goToRegister(this, new Bundle());
                this.finish();
                break;

        }
    }

    /**
     * Posts the email and password to the login endpoint. A successful reply is saved and tracked;
     * anything else produces an error toast.
     */
    class LogInAsynTask extends AsyncTask<String, Void, UserLoginCallbackParameters> {
        private UserLoginParameters userLoginParameters;

        LogInAsynTask(UserLoginParameters userLoginParameters) {
            this.userLoginParameters = userLoginParameters;
        }


        @Override
        protected UserLoginCallbackParameters doInBackground(String... strings) {
            UserLoginCallbackParameters ret = null;
            try {
                // This is a blocking Retrofit call, which is allowed here because doInBackground
                // runs off the main thread.
                ret = Zenrito.Api(getBaseContext()).getLogIn(userLoginParameters);
            } catch (RetrofitError e) {
                if (e != null) {
                    e.printStackTrace();
                    // The error response body is parsed into a status and cause. onPostExecute
                    // then receives a non-success status object instead of having the exception
                    // escape the task.
                    ResponseRetrofitError responseRetrofitError = new ResponseErrorParse().getRetrofitErrorResponse(e.getResponse());
                    ret = new UserLoginCallbackParameters(responseRetrofitError.getStatus(), responseRetrofitError.getCause());
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(UserLoginCallbackParameters callback) {
            // Only the exact status "success" counts as logged in. A null result or any other
            // status falls through to the toast.
            if (callback != null && "success".equals(callback.getStatus())) {

                // Saves the credentials the user typed, not values returned by the server.
                SaveSharedPreference.setAccount(getBaseContext(), userLoginParameters.getEmail(), userLoginParameters.getPassword());
                logInTagManager("Zenrito");
                // Ends the screen only after the account is stored and the tracking has been sent.
                finish();
            } else {
                Toast.makeText(getBaseContext(),getString(R.string.auth_error_log_in),Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Two-step Facebook sign-in: first the token is exchanged with the API in the background, then
     * the user profile is fetched to get the email and Facebook id to store.
     */
    class LogInFaceBookAsynTask extends AsyncTask<String, Void, UserLoginCallbackParameters> {
        FacebookToken facebookToken;

        LogInFaceBookAsynTask(FacebookToken mFacebookToken) {
            facebookToken = mFacebookToken;
        }


        @Override
        protected UserLoginCallbackParameters doInBackground(String... strings) {
            UserLoginCallbackParameters ret = null;
            try {
                // Same error handling as the email task: a RetrofitError becomes a status object
                // instead of an exception.
                ret = Zenrito.Api(getBaseContext()).getfacebookLogIn(facebookToken);
            } catch (RetrofitError e) {
                if (e != null) {
                    e.printStackTrace();
                    ResponseRetrofitError responseRetrofitError = new ResponseErrorParse().getRetrofitErrorResponse(e.getResponse());
                    ret = new UserLoginCallbackParameters(responseRetrofitError.getStatus(), responseRetrofitError.getCause());
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(UserLoginCallbackParameters userLoginCallbackParameters) {
            super.onPostExecute(userLoginCallbackParameters);

            if (userLoginCallbackParameters != null && "success".equals(userLoginCallbackParameters.getStatus())) {
                // This second request is asynchronous through a Retrofit Callback, so success and
                // failure arrive later on their own.
                Zenrito.Api(AuthActivity.this).getUserParameters(new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {
                        // Stores the email and Facebook id from the fetched profile, since the
                        // token exchange alone does not provide them.
                        SaveSharedPreference.setAccountFacebook(getBaseContext(), user.getEmail(), user.getFacebookId());
                        logInTagManager("Facebook");
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Logs out of the Facebook SDK so that the next button press starts a
                        // fresh login. The else branch below does the same on a rejected token.
                        LoginManager.getInstance().logOut();
                        Toast.makeText(AuthActivity.this.getBaseContext(), getString(R.string.auth_error_log_in_facebook), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                LoginManager.getInstance().logOut();
                Toast.makeText(AuthActivity.this.getBaseContext(), getString(R.string.auth_error_log_in_facebook), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends login tracking in a fixed order: an AppsFlyer login event carrying the method label, a
     * Tag Manager openScreen event, then the Adjust event and a second data layer push.
     */
    private void logInTagManager(String typeLogin) {

        Map<String, Object> map = new HashMap<>();
        map.put("tw_login_method", typeLogin);
        AppsFlyerLib.trackEvent(getApplicationContext(), AppsFlyer.EVENT_LOGIN, map);
        //TagManager log in push
        DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
        dataLayer.pushEvent("openScreen",
                DataLayer.mapOf( "screenName", "Log In", "ecommerce", "loggedIn"));

        adjustEventPush();

    }

    /**
     * Tracks a login through a fixed Adjust event token, then pushes an empty loggedIn event to
     * the Tag Manager data layer.
     */
    private void adjustEventPush() {
        //Adjust log In push
        AdjustEvent event = new AdjustEvent("fc35ka");
        Adjust.trackEvent(event);
        DataLayer dataLayer = TagManager.getInstance(this).getDataLayer();
        dataLayer.pushEvent("loggedIn",
                DataLayer.mapOf());
    }

}
