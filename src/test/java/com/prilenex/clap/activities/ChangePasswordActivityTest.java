/*
 * Checks the change-password screen. fill types the three fields and taps the toolbar save, and
 * error reads an inline error text. The tests try empty, weak and mismatched input, a wrong old
 * password, no network and a broken change_password.php. They check the toast, whether the screen
 * finishes, and, through login.php on the server, which password is in force.
 */
package com.prilenex.clap.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends AppTest {

    private ChangePasswordActivity screen;

    /**
     * Each call sets all three fields, so text from one case never carries into the next.
     */
    private void fill(String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.editTextChangePasswordActivityOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.editTextChangePasswordActivityNewPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.editTextChangePasswordActivityNewConfirmPassword)).setText(confirm);
        // click runs the looper for only 100 ms; the server's answer is awaited by lastToast or
        // settle.
        click(screen, R.id.tvToolbarSave);
    }

    private String error(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void changesThePasswordFromTheSettings() throws Exception {
        register("Ann");
        login("Ann");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.ivSettingsChangePassword);
        screen = Host.next();
        fill(PASSWORD, "newpass1", "newpass1");
        assertEquals("Password changed successfully", lastToast());
        assertTrue(screen.isFinishing());
        // The server now accepts the new password, so login.php answers status true.
        assertEquals(true, api("login.php", "username", "ann", "password", "newpass1").get("status"));
    }

    @Test
    public void showsInlineErrorsAndTheServersRefusal() throws Exception {
        register("Ann");
        login("Ann");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        fill("", "newpass1", "newpass1");
        assertEquals("Old Password field shouldn't be empty.!", error(R.id.textViewChangePasswordActivityOldPasswordErrorMessage));
        fill(PASSWORD, "", "newpass1");
        // Filling the old password clears its error. The empty new password then shows the
        // strength message under the new-password field.
        assertEquals("", error(R.id.textViewChangePasswordActivityOldPasswordErrorMessage));
        assertEquals("Use at least six letters and one number", error(R.id.textViewChangePasswordActivityNewPasswordErrorMessage));
        fill(PASSWORD, "newpass1", "");
        assertEquals("New Confirm Password field shouldn't be empty.!", error(R.id.textViewChangePasswordActivityNewConfirmPasswordErrorMessage));
        fill(PASSWORD, "newpass1", "newpass2");
        // A mismatched confirmation is reported under the new-password field, not under the
        // confirm field.
        assertEquals("Le password sono diverse", error(R.id.textViewChangePasswordActivityNewPasswordErrorMessage));

        // A wrong old password passes the local checks. The server's refusal shows as a toast and
        // the screen stays open.
        fill("wrong1", "newpass1", "newpass1");
        assertEquals("The old password is wrong", lastToast());
        assertFalse(screen.isFinishing());

        offline();
        fill(PASSWORD, "newpass1", "newpass1");
        assertEquals(R.drawable.error_no_internet, errorImage());
        // Offline, no change reached the server, so the old password still logs in.
        assertEquals(true, api("login.php", "username", "ann", "password", PASSWORD).get("status"));
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Ann");
        login("Ann");
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        StubServer.broken.add("change_password.php");
        fill(PASSWORD, "newpass1", "newpass1");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // After the failure the screen stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
