/*
 * Tests the opponent search screen reached from the camera chooser's search tile. A shared helper
 * logs in, takes a photo, picks topic row 1 and opens the search. The tests type queries, wait for
 * the results list, tap a row's challenge button and check the sent record on the stub server.
 * Broken endpoints in StubServer.broken force the technical-issue error image, including while
 * rows are being shown.
 */
package com.prilenex.clap.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhotoCameraSearchOpponentUserActivityTest extends AppTest {

    /** Anna takes a photo, picks the second topic and taps the "search user" tile (the tenth opponent): answers the search screen. */
    private PhotoCameraSearchOpponentUserActivity searchScreen() {
        click(login("Anna"), R.id.llMainCamera);
        Activity choose = shoot();
        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics, 1)
                .findViewById(R.id.imageViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemImageBackground).performClick();
        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, 9)
                .findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserImage).performClick();
        // The search screen is the activity started by the tile tap.
        return Host.next();
    }

    @Test
    public void theSearchTileFindsAFriendWhoIsChallengedWithoutLocationOnATopicThatTakesNone() throws Exception {
        String anna = register("Anna"), zed = null;
        for (String name : List.of("Ben", "Cleo", "Dan", "Eva", "Finn", "Gia", "Hugo", "Ivo", "Zed")) {
            // The assignment leaves zed holding the id of the last name registered, which is the
            // one searched for.
            api("followers.php", "user_id", anna, "follo_id", zed = register(name));
        }
        // A device location is set, so the empty location fields in the record show that this
        // topic drops it.
        locate(45.47, 9.18);
        PhotoCameraSearchOpponentUserActivity search = searchScreen();

        EditText field = search.findViewById(R.id.editTextPhotoCameraSearchOpponentUserActivity);
        RecyclerView found = search.findViewById(R.id.listViewPhotoCameraSearchOpponentUserActivity);
        field.setText("zzz");
        Host.runUntil(() -> found.getAdapter() != null);
        // A query that matches no name still lists all nine followed users.
        assertEquals(9, found.getAdapter().getItemCount());
        // "ze" narrows the list to the single matching user.
        field.setText("ze");
        Host.runUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("zed", ((TextView) row(search, R.id.listViewPhotoCameraSearchOpponentUserActivity, 0)
                .findViewById(R.id.textViewItemSearchFriendUserName)).getText().toString());
        // The row's challenge button sends at once and returns to the main screen.
        row(search, R.id.listViewPhotoCameraSearchOpponentUserActivity, 0).findViewById(R.id.relativeLayoutItemSearchChallenge).performClick();
        assertTrue(Host.next() instanceof MainActivity);
        assertTrue(ShadowToast.showedToast("Challenge sent successfully.!"));
        Map<String, Object> sent = newestChallenge(anna);
        // Topic row 1 is stored as challenge id "2", sent to the searched user with empty
        // latitude, longitude and address.
        assertEquals(List.of("2", zed, "", "", ""), List.of(sent.get("Challange_id"), sent.get("friend_id"),
                sent.get("img_lat"), sent.get("img_long"), sent.get("img_address")));
    }

    @Test
    public void theAvatarOfAFollowedProfileChallengesThatUserAlone() throws Exception {
        String anna = register("Anna"), ben = register("Ben");
        api("followers.php", "user_id", anna, "follo_id", ben);
        MainActivity main = login("Anna");
        Manager.selectedUserIDForProfile = ben;
        // Opens the profile of the user set just above.
        main.setProfileFragmentTab();
        Host.run(1000);
        click(main, R.id.ivProfileUserImage);
        click(main, R.id.ivProfileUserImage);
        Activity choose = shoot();
        assertEquals("ben", ((TextView) row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, 0)
                .findViewById(R.id.textViewImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserName)).getText().toString());
        // Starting from a profile, the chooser offers that one user as the only opponent.
        assertEquals(1, ((RecyclerView) choose.findViewById(R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent)).getAdapter().getItemCount());

        sendChallenge(choose, 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        assertEquals(ben, newestChallenge(anna).get("friend_id"));
    }

    @Test
    public void aFailedChallengeShowsTheTechnicalIssueAndRowsShownAfterItOfferNoChallenge() throws Exception {
        String anna = register("Anna");
        // Twenty followed users give more rows than fit, so the list can scroll.
        for (int i = 1; i <= 20; i++) {
            api("followers.php", "user_id", anna, "follo_id", register("User" + i));
        }
        PhotoCameraSearchOpponentUserActivity search = searchScreen();
        RecyclerView found = search.findViewById(R.id.listViewPhotoCameraSearchOpponentUserActivity);
        ((EditText) search.findViewById(R.id.editTextPhotoCameraSearchOpponentUserActivity)).setText("zzz");
        Host.runUntil(() -> found.getAdapter() != null && found.getChildCount() > 0);

        // The challenge endpoint breaks only after the list has loaded.
        StubServer.broken.add("user_challange.php");
        found.getChildAt(0).findViewById(R.id.relativeLayoutItemSearchChallenge).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // Scrolls down 40 px at a time to the end. Every row bound after the failure must hide its
        // challenge button.
        assertTrue(Host.runUntil(() -> {
            found.scrollBy(0, 40);
            return !found.canScrollVertically(1);
        }));
        for (int i = 0; i < found.getChildCount(); i++) {
            assertFalse(shows(found.getChildAt(i).findViewById(R.id.relativeLayoutItemSearchChallenge)));
        }
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        login("Anna");
        // The friends list breaks after login, and the search screen is built directly.
        StubServer.broken.add("get_all_friends.php");
        EditText field = Robolectric.buildActivity(PhotoCameraSearchOpponentUserActivity.class).setup().get()
                .findViewById(R.id.editTextPhotoCameraSearchOpponentUserActivity);
        // "zzz" loads the full friend list, as the first test shows, so it hits the broken
        // endpoint.
        field.setText("zzz");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        ShadowDialog.reset();
        StubServer.broken.add("search_my_friend.php");
        // A matching query uses the search endpoint, broken separately.
        field.setText("ze");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
