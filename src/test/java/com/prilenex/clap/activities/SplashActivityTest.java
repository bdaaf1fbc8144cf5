/*
 * Covers where the splash screen sends the user, depending on the stored push device token, the
 * intro flag and the login flag, all read through a PreferenceHelper on the application context.
 * With an empty token the splash waits for one before showing the intro. Once the intro has been
 * seen it opens login, or main when the user is logged in. When the token stays empty it offers a
 * dialog that clears the login and reopens the splash.
 */
package com.prilenex.clap.activities;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * Built on the application context so it reads and writes the same stored values as the
     * activities.
     */
    private final PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartWaitsForThePushTokenThenShowsTheIntro() {
        preferences.putDeviceToken("");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.next() instanceof IntroActivity);
        assertFalse(preferences.getDeviceToken().isEmpty());
    }

    @Test
    public void opensLoginOnceTheIntroWasSeenAndMainWhenLoggedIn() throws Exception {
        preferences.putShouldShowIntro(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.next() instanceof LoginActivity);

        register("Anna");
        login("Anna");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void thirtyEmptyPollsOfferToClearTheDataAndReopen() {
        Host.run(500);
        // Both the token held in Manager and the stored token are emptied so that no poll finds
        // one.
        Manager.setDeviceToken("");
        preferences.putDeviceToken("");
        preferences.putIsLogin(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the main looper for 40 seconds lets the repeated polls run out while the token
        // stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        AlertDialog dialog = (AlertDialog) lastDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertFalse(preferences.getIsLogin());
        assertTrue(splash.isFinishing());
        // The screen that is reopened is a new SplashActivity.
        assertEquals(SplashActivity.class, Host.next().getClass());
    }
}
