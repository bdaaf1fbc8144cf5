/*
 * Checks the followers list reached from one's own profile on the main screen. Bruno and Carla
 * follow Anna through followers.php, then Anna logs in, opens her profile and then her followers.
 * Tapping Carla's row finishes the list. After the main screen is paused and resumed it shows
 * Carla's profile, where tapping Followers starts no screen.
 */
package com.prilenex.clap.activities;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowersActivityTest extends AppTest {

    /**
     * Runs the looper until the profile name view exists and shows name; it answers what runUntil
     * answers, which the tests assert to be true.
     */
    private static boolean showsProfileOf(MainActivity main, String name) {
        return Host.runUntil(() -> main.findViewById(R.id.tvProfileName) != null
                && ((TextView) main.findViewById(R.id.tvProfileName)).getText().toString().equals(name));
    }

    @Test
    public void ownFollowersListOpensTheTappedProfileBackOnTheMainScreen() throws Exception {
        String anna = register("Anna");
        for (String name : new String[] {"Bruno", "Carla"}) {
            // Each new user follows Anna: user_id is the follower and follo_id the one followed.
            api("followers.php", "user_id", register(name), "follo_id", anna, "status", "following");
        }
        MainActivity main = login("Anna");
        click(main, R.id.ivToolbarProfile);
        assertTrue(showsProfileOf(main, "Anna"));
        click(main, R.id.tvFollowers);
        FollowersActivity followers = Host.next();

        RecyclerView list = followers.findViewById(R.id.rvFollowerUserList);
        // Two followers give two rows, and the assertion fixes Carla at the second.
        assertTrue(Host.runUntil(() -> list.getChildCount() == 2));
        assertEquals("Carla", ((TextView) list.getChildAt(1).findViewById(R.id.tvItemSearchName)).getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(followers.isFinishing());

        // Pausing and resuming the main screen, as happens on returning from the finished list,
        // makes it show the tapped profile.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        assertTrue(showsProfileOf(main, "Carla"));
        click(main, R.id.tvFollowers);
        // On another user's profile, tapping Followers starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        login("Anna");
        StubServer.broken.add("get_my_followers.php");
        Robolectric.buildActivity(FollowersActivity.class).setup();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
