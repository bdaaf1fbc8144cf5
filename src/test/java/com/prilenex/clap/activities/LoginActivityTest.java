/*
 * Checks the login screen against the server replacement and FacebookActivity, whose account is
 * read from system properties under FacebookActivity.ACCOUNT. The tests cover the preferences
 * filled on success, the local field checks, an empty device token, the no-network dialog's two
 * outcomes, Facebook sign-in and cancel, the password eye on three screens, the terms popup, and
 * failures of login.php and fblogin.php.
 */
package com.prilenex.clap.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.FacebookActivity;
import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Reads the same application preferences that the screens write.
     */
    private final PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());
    private LoginActivity login;

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Clears the toasts before tapping, so lastToast reads only this submit's toast.
     */
    private void submit(String email, String password) {
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        ShadowToast.reset();
        click(login, R.id.btnLoginLogin);
    }

    @Test
    public void logsInAndFillsThePreferences() throws Exception {
        String id = register("Anna");
        assertTrue(login("Anna") instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("Login Successful.!"));
        assertTrue(preferences.getIsLogin());
        assertEquals(id, preferences.getUserId());
        assertEquals("anna", preferences.getUserName());
        assertEquals("anna@clap.it", preferences.getUserEmail());
        assertEquals("Milano", preferences.getResidentCity());
        // The password is not kept: its preference reads empty after login.
        assertEquals("", preferences.getPassword());
    }

    @Test
    public void checksTheFieldsTheTokenAndTheServersAnswer() throws Exception {
        register("Anna");
        open();
        // A blank email and one whose domain has no dot get the same email toast.
        submit(" ", PASSWORD);
        assertEquals("Inserire un indirizzo email valido", lastToast());
        submit("anna@clap", PASSWORD);
        assertEquals("Inserire un indirizzo email valido", lastToast());
        // A password of one space counts as empty.
        submit("anna@clap.it", " ");
        assertEquals("Password field shouldn't be empty.!", lastToast());
        submit("anna@clap.it", "wrong");
        assertEquals("Wrong username or password", lastToast());

        // With an empty device token, even correct details are refused with the connection toast,
        // and no screen starts.
        preferences.putDeviceToken("");
        submit("anna@clap.it", PASSWORD);
        assertEquals("There is some issue, please check your internet connection and try again.!", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheErrorDialogRetriesOrOpensTheSettings() throws Exception {
        register("Anna");
        open();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the active network so the retry can put it back.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit("anna@clap.it", PASSWORD);
        assertEquals(R.drawable.error_no_internet, errorImage());
        // Pressing OK while still offline opens the wireless settings.
        pressOk();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Offline, the dialog shows again. The network is restored before OK, so OK retries the
        // login and the main screen opens.
        submit("anna@clap.it", PASSWORD);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        pressOk();
        assertTrue(Host.next() instanceof MainActivity);
    }

    /**
     * Presses the latest dialog's positive button and lets the looper run 100 ms.
     */
    private static void pressOk() {
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
    }

    @Test
    public void facebookSignInLogsInAndACancelSaysSo() {
        open();
        // With no account properties set, FacebookActivity answers a cancel.
        signInWithFacebook();
        assertEquals("Facebook Login Canceled", lastToast());

        // An account with an id and names but no email makes the app's JSON read fail, and the
        // toast carries that exception.
        System.setProperty(FacebookActivity.ACCOUNT + "id", "fb7");
        System.setProperty(FacebookActivity.ACCOUNT + "first_name", "Bea");
        System.setProperty(FacebookActivity.ACCOUNT + "last_name", "Neri");
        // finally clears the properties, because system properties outlive the test in the same
        // JVM.
        try {
            signInWithFacebook();
            assertEquals("Facebook Login Error org.json.JSONException: No value for email", lastToast());
            System.setProperty(FacebookActivity.ACCOUNT + "email", "bea@clap.it");
            signInWithFacebook();
        } finally {
            for (String field : new String[] {"id", "first_name", "last_name", "email"}) {
                System.clearProperty(FacebookActivity.ACCOUNT + field);
            }
        }
        // The third sign-in, now with an email, opens the main screen and stores the joined name,
        // the email, the Facebook id and "Yes".
        assertTrue(Host.next() instanceof MainActivity);
        assertEquals("Bea Neri", preferences.getName());
        assertEquals("bea@clap.it", preferences.getUserEmail());
        assertEquals("fb7", preferences.getFBID());
        assertEquals("Yes", preferences.getIsFacebook());
    }

    /**
     * Taps the Facebook button and builds FacebookActivity from the intent started for a result,
     * taking it only through create. Its result code and intent are then handed back to the login
     * screen.
     */
    private void signInWithFacebook() {
        click(login, R.id.rlLoginFacebookParent);
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, request).create().get();
        shadowOf(login).receiveResult(request, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        Host.run(100);
    }

    @Test
    public void theEyeShowsAndHidesEachPassword() {
        open();
        assertEyeToggles(login, R.id.ivLoginHidePassword, R.id.etLoginPassword);
        // The register screen is opened from the login screen's link.
        click(login, R.id.tvLoginRegister);
        Activity register = Host.next();
        assertEyeToggles(register, R.id.ivRegisterShowHidePassword, R.id.etRegisterPassword);
        assertEyeToggles(register, R.id.ivRegisterShowHideConfirmPassword, R.id.etRegisterConfirmPassword);
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEyeToggles(change, R.id.imageViewChangePasswordActivityShowHideOldPassword, R.id.editTextChangePasswordActivityOldPassword);
        assertEyeToggles(change, R.id.imageViewChangePasswordActivityShowHideNewPassword, R.id.editTextChangePasswordActivityNewPassword);
        assertEyeToggles(change, R.id.imageViewChangePasswordActivityShowHideConfirmNewPassword, R.id.editTextChangePasswordActivityNewConfirmPassword);
    }

    /**
     * The field starts masked. The first tap removes the transformation and shows the show icon,
     * and the second tap restores the mask and the hide icon.
     */
    private static void assertEyeToggles(Activity activity, int eyeId, int fieldId) {
        EditText field = activity.findViewById(fieldId);
        ImageView eye = activity.findViewById(eyeId);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, eyeId);
        assertNull(field.getTransformationMethod());
        assertEquals(R.drawable.show_password_icon, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(activity, eyeId);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.hide_password_icon, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTermsPopupClosesOnAccept() {
        open();
        click(login, R.id.tvLoginTermsAndConditions);
        // The terms popup is the latest dialog.
        Dialog terms = lastDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.buttonTermsAndConditionsPopupAccept).performClick();
        assertFalse(terms.isShowing());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        open();
        // Both login endpoints are broken, so the email login and the Facebook sign-in both fail
        // on the server.
        StubServer.broken.add("login.php");
        StubServer.broken.add("fblogin.php");
        submit("anna@clap.it", PASSWORD);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        lastDialog().dismiss();
        String[] account = {"id", "fb7", "first_name", "Bea", "last_name", "Neri", "email", "bea@clap.it"};
        for (int i = 0; i < account.length; i += 2) {
            System.setProperty(FacebookActivity.ACCOUNT + account[i], account[i + 1]);
        }
        try {
            signInWithFacebook();
        } finally {
            for (int i = 0; i < account.length; i += 2) {
                System.clearProperty(FacebookActivity.ACCOUNT + account[i]);
            }
        }
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // Neither failed login marks the user as logged in.
        assertFalse(preferences.getIsLogin());
    }
}
