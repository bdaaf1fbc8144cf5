/*
 * Drives the main screen under Robolectric against a stub server. Each test registers users and
 * logs one in through the shared AppTest helpers, clicks views, then waits with Host.runUntil
 * until server replies show up in the UI, the preferences or the server's own records. Shown
 * dialogs and toasts are read through Robolectric shadows, and ShadowDialog is reset before any
 * step whose dialogs are counted or looked up, so dialogs from earlier steps cannot match. Naming
 * endpoints in StubServer.broken makes their calls fail, and the tests then expect the
 * technical-issue error image.
 */
package com.prilenex.clap.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.fragments.HomeFragment;
import com.prilenex.clap.fragments.NotificationFragment;
import com.prilenex.clap.fragments.ProfileFragment;
import com.prilenex.clap.fragments.RankingFragment;
import com.prilenex.clap.fragments.SearchFragment;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * The preference helper is built on the same application the activity runs in, so the tests
     * read the activity's stored flags through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceHelper preferences = new PreferenceHelper(app);

    /** The showing dialog that holds the view, or null. */
    private static Dialog dialogWith(int id) {
        // Walks every dialog Robolectric recorded as shown, not only the latest, and returns the
        // first one still showing that contains the view. The isShowing check skips recorded
        // dialogs that were already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        // The cast assumes the id names a TextView; any other view type throws ClassCastException.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The response is read as untyped maps, so the cast of its "data" entry is unchecked.
     */
    @SuppressWarnings("unchecked")
    private String referralCode(String userId) throws Exception {
        // Calls the endpoint with the given user id, takes the reply's "data" map and returns its
        // referral_code entry as a string.
        return (String) ((Map<String, Object>) api("generate_referral_code.php", "user_id", userId).get("data")).get("referral_code");
    }

    @Test
    public void tabsAndToolbarProfileSwitchTheScreenTheMenuTogglesTheDrawer() throws Exception {
        String anna = register("Anna");
        MainActivity main = login("Anna");
        // The three arrays run in parallel: tabs[i] must open screens[i] with title titles[i].
        // Home comes last, so the loop finishes on the home tab, and the icon checks after the
        // loop depend on that.
        int[] tabs = {R.id.llMainNotification, R.id.llMainRanking, R.id.llMainSearch, R.id.ivToolbarProfile, R.id.llMainHome};
        Class<?>[] screens = {NotificationFragment.class, RankingFragment.class, SearchFragment.class, ProfileFragment.class, HomeFragment.class};
        String[] titles = {"Notifications", "Rankings", "Search", "Profile", "Home"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // Checks the fragment now in the flMain container, not only the toolbar text.
            assertTrue(screens[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flMain)));
            assertEquals(titles[i], text(main, R.id.tvToolbarTitle));
        }
        // The toolbar profile button opens the profile of the logged-in user, whose id register
        // returned.
        assertEquals(anna, Manager.selectedUserIDForProfile);
        // Having ended on Home, the home icon must show its selected drawable while the profile
        // icon is back to its plain one.
        assertEquals(R.drawable.home_selected, shadowOf(((ImageView) main.findViewById(R.id.ivMainHome)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.user_profile_icon_old, shadowOf(((ImageView) main.findViewById(R.id.ivToolbarProfile)).getDrawable()).getCreatedFromResId());

        DrawerLayout drawer = main.findViewById(R.id.dlMain);
        click(main, R.id.ivToolbarMenu);
        // the drawer slides as frames are drawn, each frame computing its scroll
        assertTrue(Host.runUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START); }));
        click(main, R.id.ivToolbarMenu);
        // runUntil repeats the lambda and returns false if the condition never held, so each
        // assertTrue fails when the drawer does not finish moving.
        assertTrue(Host.runUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(Gravity.START); }));

        click(main, R.id.llMainSettingsParent);
        // getNextStartedActivity takes the intent off the queue, so each check sees only the
        // activity started by the click just before it.
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.llMainCamera);
        assertEquals(PhotoCameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDotTellsOfUnseenNotificationsAndTheToolbarShowsTheClaps() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno"), carla = register("Carla");
        // The second user is recorded as following the first, which the test expects to appear as
        // an unseen notification once the first user logs in.
        api("followers.php", "user_id", bruno, "follo_id", anna);
        MainActivity main = login("Anna");
        ImageView dot = main.findViewById(R.id.ivMainUnreadNotificationIcon);
        assertTrue(Host.runUntil(() -> shows(dot)));
        // A new user starts with zero claps.
        assertEquals("0", text(main, R.id.tvToolbarClaps));

        click(main, R.id.llMainNotification);
        // Opening the notifications tab marks them seen and the dot hides.
        assertTrue(Host.runUntil(() -> !shows(dot)));
        click(main, R.id.llMainHome);
        finishCalls();
        // The dot must stay hidden after returning home and letting pending calls finish, so the
        // seen state survives a refresh.
        assertFalse(shows(dot));

        api("followers.php", "user_id", carla, "follo_id", anna);
        // A new follow plus the second user redeeming the first user's referral code: the dot
        // should return and the claps rise from 0 to 10.
        api("use_referral_code.php", "user_id", bruno, "referral_code", referralCode(anna));
        click(main, R.id.llMainRanking);
        // Switching to Rankings is what the test uses to bring in the new counts.
        assertTrue(Host.runUntil(() -> shows(dot) && text(main, R.id.tvToolbarClaps).equals("10")));
        // The second clap counter on the main layout must agree with the toolbar.
        assertEquals("10", text(main, R.id.tvMainClaps));
    }

    @Test
    public void offlineTheNoInternetDialogRetriesOrOpensTheSettings() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        MainActivity main = login("Anna");
        // Pending replies are finished first, so nothing from the online start lands after the
        // network is cut.
        finishCalls();
        api("followers.php", "user_id", bruno, "follo_id", anna);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // The online network info is kept so connectivity can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clears earlier dialogs so the count below covers only what this resume shows.
        ShadowDialog.reset();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming reruns the resume-time fetches, now while offline.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        // one dialog for the notification count, one for the claps
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the click time to start the settings screen before the intent is read.
        Host.run(100);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Connectivity is restored before retrying, so the retried fetch can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retried count call brings back the dot for the follow recorded while online.
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.ivMainUnreadNotificationIcon))));
    }

    @Test
    public void inviteSharesTheOwnCodeRateOpensTheStoreBackAsksBeforeExit() throws Exception {
        String anna = register("Anna");
        MainActivity main = login("Anna");
        // The code is fetched after login, so the test waits until the preference is filled.
        assertTrue(Host.runUntil(() -> !preferences.getReferalCode().isEmpty()));
        assertEquals(referralCode(anna), preferences.getReferalCode());

        click(main, R.id.llMainInviteParent);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain the stored code in double quotes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("\"" + preferences.getReferalCode() + "\""));

        click(main, R.id.llMainCurrencyClapParent);
        // The rating entry opens the store page through a market: URI.
        assertEquals(Uri.parse("market://details?id=com.prilenex.clap"), shadowOf(app).getNextStartedActivity().getData());

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) lastDialog();
        assertTrue(exit.isShowing());
        // The negative button dismisses the exit prompt; the activity must not finish.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theAskDialogRedeemsAReferralCodeOrIsTurnedOff() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        register("Carla");
        // The second user's code is fetched before the first user logs in, so it can be typed into
        // the dialog.
        String code = referralCode(bruno);
        login("Anna");
        // The referral prompt appears on its own after login, so it is looked up among the shown
        // dialogs.
        Dialog ask = dialogWith(R.id.etAskReferralCode);
        EditText field = ask.findViewById(R.id.etAskReferralCode);
        ask.findViewById(R.id.tvAskReferralYes).performClick();
        // An empty field is rejected on the device with a toast.
        assertEquals("Please enter valid referral code!", lastToast());
        // Toasts are reset so lastToast reports only the next message.
        ShadowToast.reset();
        field.setText("NOCODE");
        ask.findViewById(R.id.tvAskReferralYes).performClick();
        // A code the server does not know gets a different toast than an empty field.
        assertEquals("This referral code is not valid", lastToast());

        field.setText(code);
        ask.findViewById(R.id.tvAskReferralYes).performClick();
        // A valid code marks the preference "Yes" and closes the dialog; the code's owner and the
        // redeemer then each hold 10 claps on the server.
        assertTrue(Host.runUntil(() -> preferences.getIsReferralCodeUsed().equals("Yes")));
        assertFalse(ask.isShowing());
        assertEquals("10", ((Map<?, ?>) api("get_clap_total_point.php", "user_id", bruno).get("DataList")).get("clap_total_point"));
        assertEquals("10", ((Map<?, ?>) api("get_clap_total_point.php", "user_id", anna).get("DataList")).get("clap_total_point"));

        ShadowDialog.reset();
        login("Carla");
        // The third user declines, and no showing dialog may still contain the prompt.
        dialogWith(R.id.tvAskReferralNo).findViewById(R.id.tvAskReferralNo).performClick();
        assertNull(dialogWith(R.id.tvAskReferralNo));
        ShadowDialog.reset();
        // A new MainActivity brought up by setup() for the same session must not ask again once
        // the prompt was answered.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialogWith(R.id.tvAskReferralNo));
    }

    @Test
    public void theTutorialShowsTenImagesInTurnThenCountsAsSeen() throws Exception {
        register("Anna");
        MainActivity main = login("Anna");
        // Accepting the tutorial offer closes the offer and opens the image viewer.
        dialogWith(R.id.tvShowTutorialYes).findViewById(R.id.tvShowTutorialYes).performClick();
        assertNull(dialogWith(R.id.tvShowTutorialYes));
        Dialog tutorial = dialogWith(R.id.imageViewSoloImageViewerForTutorial);
        ImageView image = tutorial.findViewById(R.id.imageViewSoloImageViewerForTutorial);
        // The loop expects one image per tap, in ascending consecutive resource ids from the lower
        // bound through the upper; that range is ten ids, so ten taps run through the whole
        // tutorial.
        for (int id = 0x7f0800f4; id <= 0x7f0800fd; id++) {
            assertEquals(id, shadowOf(image.getDrawable()).getCreatedFromResId());
            image.performClick();
        }
        assertFalse(tutorial.isShowing());
        // Finishing the tutorial records it as seen and credits 10 claps.
        assertTrue(Host.runUntil(() -> preferences.getIsVideo().equals("Yes") && text(main, R.id.tvToolbarClaps).equals("10")));

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A new activity must not offer the tutorial a second time.
        assertNull(dialogWith(R.id.tvShowTutorialYes));
        // The drawer entry still reopens the tutorial, starting from its first image.
        click(main, R.id.llMainLiveTutorialParent);
        image = dialogWith(R.id.imageViewSoloImageViewerForTutorial).findViewById(R.id.imageViewSoloImageViewerForTutorial);
        assertEquals(0x7f0800f4, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        // The code is fetched before the endpoints break, since referralCode uses one of them.
        String code = referralCode(register("Bruno"));
        // Every endpoint the main screen calls during login, redemption and the tutorial now
        // fails.
        StubServer.broken.addAll(List.of("generate_referral_code.php", "get_notification_count.php", "get_clap_total_point.php",
                "use_referral_code.php", "live_tutorial.php"));
        login("Anna");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        // Both dialogs are captured before the reset, because dialogWith only searches dialogs
        // recorded since the last reset.
        Dialog ask = dialogWith(R.id.etAskReferralCode), tutorial = dialogWith(R.id.tvShowTutorialYes);
        ((EditText) ask.findViewById(R.id.etAskReferralCode)).setText(code);
        // Clears the recorded dialogs so the error check below concerns only what the redemption
        // click produced.
        ShadowDialog.reset();
        ask.findViewById(R.id.tvAskReferralYes).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        tutorial.findViewById(R.id.tvShowTutorialYes).performClick();
        ImageView image = dialogWith(R.id.imageViewSoloImageViewerForTutorial).findViewById(R.id.imageViewSoloImageViewerForTutorial);
        ShadowDialog.reset();
        // Ten taps run through the tutorial, and the report made at its end fails.
        for (int i = 0; i < 10; i++) {
            image.performClick();
        }
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
