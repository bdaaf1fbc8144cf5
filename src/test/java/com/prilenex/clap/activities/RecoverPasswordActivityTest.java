/*
 * Checks password recovery by email: an invalid address gets an inline error, an unknown one gets
 * a failure toast, and a registered one gets a success toast, is sent to the login screen and
 * loses its old password on the server.
 */
package com.prilenex.clap.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecoverPasswordActivityTest extends AppTest {

    /**
     * Set by each test before it calls ask.
     */
    private RecoverPasswordActivity recover;

    /**
     * Types the address, resets toasts, taps save and returns the inline email error, so each call
     * reports only its own outcome.
     */
    private String ask(String email) {
        ((EditText) recover.findViewById(R.id.etRecoverPasswordEmail)).setText(email);
        ShadowToast.reset();
        click(recover, R.id.tvToolbarSave);
        return ((TextView) recover.findViewById(R.id.tvRecoverPasswordEmailError)).getText().toString();
    }

    @Test
    public void theChangePasswordScreenRecoversThePasswordByEmail() throws Exception {
        register("Anna");
        login("Anna");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        click(change, R.id.ivsChangePasswordRecoverPassword);
        recover = Host.next();
        assertEquals("Inserire un indirizzo email valido", ask(""));
        // An address with nothing after the @ fails the on-device check, the same as an empty one.
        assertEquals("Inserire un indirizzo email valido", ask("anna@"));
        // A well-formed but unknown address passes the inline check, and the server's failure
        // arrives as a toast.
        assertEquals("", ask("nobody@clap.it"));
        assertEquals("Password Failed to Reset.!", lastToast());

        ask("anna@clap.it");
        assertEquals("Nuova password inviata al tuo indirizzo email", lastToast());
        assertTrue(Host.next() instanceof LoginActivity);
        // After a reset, the old password no longer logs in.
        assertEquals(false, api("login.php", "username", "anna", "password", PASSWORD).get("status"));
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        recover = Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get();
        // The reset endpoint fails, so the request made by ask gets no reply.
        StubServer.broken.add("forgotPassword.php");
        ask("anna@clap.it");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
