package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's sign-in activity. LoginButton starts it for a result; it signs
 * in the account given by these system properties and returns it to the caller's
 * onActivityResult (which hands it to CallbackManager.onActivityResult):
 *   facebook.account.id          the account's id (none set: the sign-in is cancelled)
 *   facebook.account.first_name  \
 *   facebook.account.last_name    } its Graph /me fields (any field F as facebook.account.F)
 *   facebook.account.email       /
 * Manifest: <activity android:name="com.facebook.FacebookActivity"
 *                     android:theme="@android:style/Theme.NoDisplay" />
 */
public class FacebookActivity extends Activity {
    public static final String ACCOUNT = "facebook.account.";
    public static final String USER_ID = "user_id";
    public static final String PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = System.getProperty(ACCOUNT + "id");
        if (id == null) {
            setResult(RESULT_CANCELED);
        } else {
            // The requested permissions come back granted.
            setResult(RESULT_OK, getIntent().putExtra(USER_ID, id));
        }
        finish();
    }
}
