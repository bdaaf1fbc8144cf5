/*
 * Exercises the settings screen under Robolectric: editing profile fields and saving them from the
 * toolbar, the checks that run before a save, connecting Facebook through an activity-result round
 * trip, logging out after a confirmation dialog, and failures of the stubbed username-check and
 * profile-edit endpoints. The type and save helpers both act on the settings field, which each
 * test sets first, either by opening settings from the main screen's drawer or by building the
 * activity directly after logging in. Saved values are read back through PreferenceHelper, with
 * Host.runUntil waiting where the save completes asynchronously.
 */
package com.prilenex.clap.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    /**
     * Each test assigns this before it calls type or save.
     */
    private SettingsActivity settings;

    private void type(int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    /** Clicks save and answers the toast that its check showed (null when none). */
    private String save() {
        // Without this reset, a toast from an earlier save would be returned when the current
        // click shows none.
        ShadowToast.reset();
        click(settings, R.id.tvToolbarSave);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editsTheProfileFromTheDrawer() throws Exception {
        register("Ann");
        // Settings is opened here from the drawer entry of the main screen that login returns,
        // while the other tests build the activity directly.
        click(login("Ann"), R.id.llMainSettingsParent);
        settings = Host.next();
        // The form starts filled from the logged-in account, so the registered email appears, and
        // the Facebook row reads Connect while no account is linked.
        assertEquals("ann@clap.it", ((TextView) settings.findViewById(R.id.etSettingsEmail)).getText().toString());
        assertEquals("Connect", ((TextView) settings.findViewById(R.id.tvSettingsFacebook)).getText().toString());

        type(R.id.etSettingsName, "Ann Bianchi");
        type(R.id.etSettingsUsername, "annb");
        TextView usernameCheck = settings.findViewById(R.id.tvSettingsUsernameError);
        Host.runUntil(() -> usernameCheck.length() > 0);
        assertEquals("This username is perfect!", usernameCheck.getText().toString());
        AutoCompleteTextView city = settings.findViewById(R.id.etSettingsCity);
        city.setText("rom");
        Host.runUntil(() -> city.getAdapter().getCount() > 0);
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        type(R.id.etSettingsAge, "30");
        ((Spinner) settings.findViewById(R.id.sSettingsGender)).setSelection(2);
        save();
        PreferenceHelper preferences = new PreferenceHelper(settings);
        // The test waits only for the stored user name to change and then reads the other fields,
        // expecting them to be stored by then as well.
        Host.runUntil(() -> preferences.getUserName().equals("annb"));
        assertEquals("Ann Bianchi", preferences.getName());
        assertEquals("Rome, Lazio, Italy", preferences.getResidentCity());
        assertEquals("Lazio", preferences.getState());
        assertEquals("30", preferences.getAge());
        assertEquals("Female", preferences.getGender());
    }

    @Test
    public void checksTheFieldsBeforeSaving() throws Exception {
        register("Ann");
        // Bob is registered so that the username bob is already taken when Ann tries it.
        register("Bob");
        login("Ann");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The checks run in the order age, gender, name, username, and each save stops at the
        // first check that fails.
        assertEquals("Please select valid age.!", save());
        type(R.id.etSettingsAge, "30");
        assertEquals("Please select valid gender.!", save());
        ((Spinner) settings.findViewById(R.id.sSettingsGender)).setSelection(1);
        // A name made of a single space is refused like an empty one.
        type(R.id.etSettingsName, " ");
        assertEquals("Inserire nome e cognome", save());
        type(R.id.etSettingsName, "Ann");
        type(R.id.etSettingsUsername, "bob");
        TextView usernameCheck = settings.findViewById(R.id.tvSettingsUsernameError);
        Host.runUntil(() -> usernameCheck.length() > 0);
        assertEquals("Username already used", save());

        type(R.id.etSettingsUsername, "ann2");
        // The test waits for text starting with "This" because the field still shows the previous
        // "Username already used" message.
        Host.runUntil(() -> usernameCheck.getText().toString().startsWith("This"));
        offline();
        // While offline, the save shows no toast but the no-internet image, and the stored user
        // name stays ann.
        assertEquals(null, save());
        assertEquals(R.drawable.error_no_internet, errorImage());
        assertEquals("ann", new PreferenceHelper(settings).getUserName());
    }

    @Test
    public void connectingFacebookSavesItOnTheProfile() throws Exception {
        register("Ann");
        login("Ann");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Setting this property before the Facebook activity is built is what leads to fb-77 being
        // stored as the Facebook id; the finally block clears it so it does not outlast this test.
        System.setProperty(FacebookActivity.ACCOUNT + "id", "fb-77");
        try {
            click(settings, R.id.ivSettingsFacebookConnect);
            Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
            Activity facebook = Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();
            // The intent that settings started is replayed into a built FacebookActivity, and that
            // activity's result code and data are handed back to settings as its result.
            shadowOf(settings).receiveResult(intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        } finally {
            System.clearProperty(FacebookActivity.ACCOUNT + "id");
        }
        PreferenceHelper preferences = new PreferenceHelper(settings);
        Host.runUntil(() -> preferences.getIsFacebook().equals("Yes"));
        assertEquals("fb-77", preferences.getFBID());
    }

    @Test
    public void logsOutAfterConfirmation() throws Exception {
        register("Ann");
        login("Ann");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.tvSettingsLogout);
        AlertDialog dialog = (AlertDialog) lastDialog();
        // The negative button cancels the logout, so the user stays logged in and logout can be
        // clicked again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new PreferenceHelper(settings).getIsLogin());
        click(settings, R.id.tvSettingsLogout);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.next() instanceof LoginActivity);
        assertFalse(new PreferenceHelper(settings).getIsLogin());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Ann");
        login("Ann");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StubServer.broken.add("check_username.php");
        // Both endpoints are broken before any edit, so the username check fails as soon as a name
        // is typed, and the later save fails too.
        StubServer.broken.add("edit_user_profile.php");
        type(R.id.etSettingsUsername, "ann2");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        lastDialog().dismiss();
        type(R.id.etSettingsAge, "30");
        ((Spinner) settings.findViewById(R.id.sSettingsGender)).setSelection(1);
        // Age and gender are set so the save passes its own checks and reaches the broken
        // profile-edit endpoint, so no toast appears.
        assertEquals(null, save());
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        assertEquals("ann", new PreferenceHelper(settings).getUserName());
    }
}
