package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.HashSet;

/**
 * Facebook's own sign-in can't run here: this builds the activity result its login screen would
 * hand back, so the app's callback gets a successful login with the given token.
 */
public final class FacebookLoginResults {
    private FacebookLoginResults() {
    }

    public static Intent success(AccessToken token) {
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, new HashSet<String>(),
                DefaultAudience.FRIENDS, token.getApplicationId(), "test");
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
