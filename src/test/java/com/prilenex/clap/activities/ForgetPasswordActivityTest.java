/*
 * Checks the forgotten-password screen. ask types an email, clears the toasts and taps the
 * get-password button. A known email gets a toast, returns to login and changes the password on
 * the server. Malformed and unknown emails get toasts, no network shows the no-internet image, and
 * a broken forgotPassword.php shows the technical-issue image and starts no screen.
 */
package com.prilenex.clap.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordActivityTest extends AppTest {

    private ForgetPasswordActivity forget;

    private void ask(String email) {
        ((EditText) forget.findViewById(R.id.editTextForgetPasswordActivityEmail)).setText(email);
        // Clearing the toasts keeps lastToast from answering an earlier ask's toast.
        ShadowToast.reset();
        click(forget, R.id.buttonForgetPasswordActivityGetPassword);
    }

    @Test
    public void sendsANewPasswordAndReturnsToLogin() throws Exception {
        register("Anna");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnLoginForgetPassword);
        forget = Host.next();
        ask("anna@clap.it");
        assertEquals("Nuova password inviata al tuo indirizzo email", lastToast());
        assertTrue(Host.next() instanceof LoginActivity);
        // The old password no longer logs in, so the server did reset it.
        assertEquals(false, api("login.php", "username", "anna@clap.it", "password", PASSWORD).get("status"));
    }

    @Test
    public void checksTheEmailAndTellsOfAFailure() {
        forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // An empty email and one without '@' both fail locally with the same toast.
        ask("");
        assertEquals("Inserire un indirizzo email valido", lastToast());
        ask("anna.clap.it");
        assertEquals("Inserire un indirizzo email valido", lastToast());
        // A well-formed but unregistered email gets the server's failure toast and stays on this
        // screen.
        ask("nobody@clap.it");
        assertEquals("Password Failed to Reset.!", lastToast());
        assertNull(shadowOf(forget).getNextStartedActivity());

        // Takes the device offline through the activity's own connectivity service, as offline()
        // does through the application.
        shadowOf((ConnectivityManager) forget.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ask("nobody@clap.it");
        assertEquals(R.drawable.error_no_internet, errorImage());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        StubServer.broken.add("forgotPassword.php");
        ask("anna@clap.it");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
