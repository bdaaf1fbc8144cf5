/*
 * Tests, under Robolectric, how the home screen uses the device location, with the geocoder
 * replaced by ShadowHostGeocoder, whose PLACES list the first test seeds. One test stores a
 * position, reads it back from PreferenceHelper, then sends challenges on two topic rows to see
 * which carry it. Another turns GPS off and follows the single prompt that raises. The last checks
 * that choosing another tab drops the location listeners. The main field carries the current
 * MainActivity between a test and send, which swaps in the activity sendChallenge returns.
 */
package com.prilenex.clap.fragments;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.host.ShadowHostGeocoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ShadowHostGeocoder.class)
public class HomeFragmentLocationTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Test
    public void aFixIsStoredWithItsCityAndSentWithAChallengeUnlessItsTopicTakesNone() throws Exception {
        Address milano = new Address(Locale.ITALY);
        milano.setLatitude(45.46);
        milano.setLongitude(9.19);
        milano.setLocality("Milano");
        // The seeded place is 45.46, 9.19 while the position below is 45.47, 9.18, yet the stored
        // city is Milano, so the lookup does not need exact coordinates.
        ShadowHostGeocoder.PLACES.add(milano);
        String anna = register("Anna"), ben = register("Ben");
        // Anna follows Ben so she has someone to send the challenges to.
        api("followers.php", "user_id", anna, "follo_id", ben);
        main = login("Anna");
        locate(45.47, 9.18);
        PreferenceHelper preferences = new PreferenceHelper(app);
        assertEquals(List.of("45.47", "9.18", "Milano"), List.of(preferences.getLatitude(), preferences.getLongitude(), preferences.getCityFromLatLng()));

        // Topic row 0 sends the stored position and city; row 1 sends all three fields empty.
        assertEquals(List.of("45.47", "9.18", "Milano"), send(anna, 0));
        assertEquals(List.of("", "", ""), send(anna, 1));
    }

    @Test
    public void locationOffAsksOnceToEnableIt() throws Exception {
        // GPS is switched off before login so the home screen finds location disabled when it
        // starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        register("Anna");
        MainActivity main = login("Anna");
        AlertDialog prompt = (AlertDialog) lastDialog();
        assertEquals("Enable Location", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's click work run before the started activity is read.
        Host.run(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        click(main, R.id.llMainHome);
        Host.run(1000);
        // The latest dialog is still the first prompt object, so returning home raised no second
        // prompt.
        assertSame(prompt, lastDialog());
    }

    /** Sends a photo from the camera tab of user to their friend on the topic at that row: answers the location the server got. */
    private List<Object> send(String user, int topic) throws IOException {
        // showedToast matches any toast since the last reset, so without this the second send
        // would pass on the first send's toast.
        ShadowToast.reset();
        click(main, R.id.llMainCamera);
        main = sendChallenge(shoot(), topic, 1);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        Map<String, Object> sent = newestChallenge(user);
        return List.of(sent.get("img_lat"), sent.get("img_long"), sent.get("img_address"));
    }

    @Test
    public void leavingTheScreenStopsItsLocationUpdates() throws Exception {
        register("Anna");
        main = login("Anna");
        // Settling first lets the home screen register its location listeners before they are
        // counted.
        settle();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        click(main, R.id.llMainRanking);
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }
}
