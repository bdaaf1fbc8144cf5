package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's CallbackManager: turns the sign-in result that FacebookActivity
 * sends back through the activity's onActivityResult into a call of the callback that the
 * LoginButton registered, then sets the signed-in account's Profile.
 */
public class CallbackManager {
    public static final int REQUEST_CODE = 0xface;

    private FacebookCallback<LoginResult> callback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        AccessToken accessToken = new AccessToken(data.getStringExtra(FacebookActivity.USER_ID), data.getStringArrayListExtra(FacebookActivity.PERMISSIONS));
        Profile profile = Profile.getCurrentProfile();
        if (profile != null && !profile.getId().equals(accessToken.getUserId())) {
            Profile.setCurrentProfile(null);
        }
        callback.onSuccess(new LoginResult(accessToken));
        // Like the SDK, the profile of a new account arrives after onSuccess.
        Profile.setCurrentProfile(new Profile(accessToken.getUserId()));
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
