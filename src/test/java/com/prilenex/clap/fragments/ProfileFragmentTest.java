/*
 * Tests the profile screen inside MainActivity against StubServer, for the logged-in user and for
 * others reached through the search tab. It covers the grid, closed, single and level lists,
 * clapping, zooming, reporting and the hashtag link, and following, challenging, unfollowing and
 * blocking. It also covers a gallery picture change, failing endpoints and a follow confirmed
 * after leaving. ownProfile opens via the toolbar, openProfile searches a name and opens its one
 * result, singleListOf builds a replied challenge, and says polls shown dialogs for a resource
 * message.
 */
package com.prilenex.clap.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.activities.PhotoCameraActivity;
import com.prilenex.clap.activities.SingleChallengeActivity;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileFragmentTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void showsProfileOf(MainActivity main, String name) {
        // The name view is null-checked first because the profile may not be on screen yet; the
        // wait ends only when it shows the expected name.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.tvProfileName) != null && text(main.getWindow().getDecorView(), R.id.tvProfileName).equals(name)));
    }

    private MainActivity ownProfile(String name) {
        MainActivity main = login(name);
        // Settling lets the home screen finish its start-up calls before the toolbar opens the
        // profile.
        settle();
        click(main, R.id.ivToolbarProfile);
        showsProfileOf(main, name);
        return main;
    }

    /** Bruno (user id bruno) challenges Carla, who replies; Anna opens the single list of Bruno's profile and sees the row. */
    private MainActivity singleListOf(String bruno) throws IOException {
        String carla = register("Carla");
        String id = challenge(bruno, carla, "1");
        // Carla's upload is her reply, which the single list then shows with Carla on the right
        // side.
        upload("challange_image_update.php", "user_challange_id", id, "user_id", carla);
        MainActivity main = profileOf("Anna", "Bruno");
        click(main, R.id.tvProfileSingle);
        ListView list = main.findViewById(R.id.lvProfileFeed);
        // Waits for a laid-out row, since callers read getChildAt(0) next.
        assertTrue(Host.runUntil(() -> list.getChildCount() > 0));
        return main;
    }

    private MainActivity profileOf(String viewer, String name) {
        return openProfile(login(viewer), name);
    }

    /** Finds the user by name on the search tab and opens their profile. */
    private static MainActivity openProfile(MainActivity main, String name) {
        // Lets pending calls finish before and after the tab switch.
        settle();
        click(main, R.id.llMainSearch);
        settle();
        ((EditText) main.findViewById(R.id.etSearch)).setText(name);
        RecyclerView users = main.findViewById(R.id.rvSearch);
        // Waits until the adapter has exactly one user and that row is laid out, so getChildAt(0)
        // is the searched name.
        assertTrue(Host.runUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1 && users.getChildCount() == 1));
        users.getChildAt(0).performClick();
        showsProfileOf(main, name);
        return main;
    }

    private static void answer(int button) {
        ((AlertDialog) lastDialog()).getButton(button).performClick();
        // The 300 ms lets the confirmed action start before the caller checks the screen.
        Host.run(300);
    }

    /** Waits for a shown dialog with the message of the string resource. */
    private static boolean says(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        // Only dialogs still showing count, and those without an android.R.id.message view are
        // skipped.
        return Host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(android.R.id.message) != null && text.equals(text(dialog.getWindow().getDecorView(), android.R.id.message))));
    }

    @Test
    public void ownProfileShowsGridClosedChallengesAndLevels() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        // Anna challenges Bruno on topics 1 and 2 and topic 2 closes, so her grid has both and her
        // closed list only the selfie one; Bruno's follow gives her 1 follower.
        challenge(anna, bruno, "1");
        challenge(anna, bruno, "2");
        api("followers.php", "user_id", bruno, "follo_id", anna, "status", "following");
        StubServer.closeTopic("2");
        MainActivity main = ownProfile("Anna");
        // Her own profile shows settings and no Follow button.
        assertTrue(shows(main.findViewById(R.id.ivProfileSettings)));
        assertFalse(shows(main.findViewById(R.id.tvProfileFollow)));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tvProfileNoOfFollowers));
        RecyclerView grid = main.findViewById(R.id.rvProfileFeed);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(Host.runUntil(() -> grid.getChildCount() > 0));
        grid.getChildAt(0).performClick();
        assertTrue(Host.next() instanceof SingleChallengeActivity);

        click(main, R.id.tvProfileClosed);
        ListView closed = main.findViewById(R.id.lvProfileFeed);
        assertTrue(Host.runUntil(() -> closed.getChildCount() > 0));
        assertEquals(1, closed.getAdapter().getCount());
        assertEquals("#selfie", text(closed.getChildAt(0), R.id.textViewItemHomeFeedClosedHashTagText));

        // The trophy reuses the grid for the 3 levels, the first titled Rookie.
        click(main, R.id.ivProfileTrophy);
        assertTrue(Host.runUntil(() -> shows(grid) && grid.getAdapter().getItemCount() == 3 && grid.getChildCount() > 0));
        assertEquals("Rookie", text(grid.getChildAt(0), R.id.tvItemLevelTitle));
    }

    @Test
    public void singleListClapsTheOwnersPhotoZoomsReportsAndOpensTheHashtag() throws Exception {
        register("Anna");
        String bruno = register("Bruno");
        MainActivity main = singleListOf(bruno);
        ListView list = main.findViewById(R.id.lvProfileFeed);
        View row = list.getChildAt(0);
        // The right side is Carla's reply, so the left image is Bruno's photo.
        assertEquals("Carla", text(row, R.id.textViewItemHomeActivityFeedRightUserTitle));

        // A double tap on the left photo claps it: the row shows 1 claps and Bruno's total on the
        // server is 1.
        doubleTap(row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage));
        assertTrue(Host.runUntil(() -> text(row, R.id.textViewItemHomeActivityFeedLeftUserClapsValue).equals("1 claps")));
        assertEquals("1", ((Map<?, ?>) api("get_clap_total_point.php", "user_id", bruno).get("DataList")).get("clap_total_point"));

        // A single tap opens the zoom dialog, checked after a 700 ms run.
        row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage).performClick();
        Host.run(700);
        assertNotNull(lastDialog().findViewById(R.id.imageViewSoloImageViewerForDialog));

        row.findViewById(R.id.imageButtonItemHomeActivityFeedLeftReportChallenge).performClick();
        lastDialog().findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        assertTrue(says(R.string.you_have_successfully_reported_this_challenge_thank_you_for_your_support));

        // The hashtag image switches to the home feed filtered by sunset, topic 1.
        row.findViewById(R.id.imageViewItemHomeActivityFeedHashTagBackgroundImage).performClick();
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.tvHomeHashTagName) != null));
        assertEquals("sunset", text(main.getWindow().getDecorView(), R.id.tvHomeHashTagName));
    }

    @Test
    public void anotherProfileFollowsChallengesUnfollowsAndBlocks() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        MainActivity main = profileOf("Anna", "Bruno");
        assertFalse(shows(main.findViewById(R.id.ivProfileSettings)));

        // Challenging before following is refused with a dialog asking to follow first.
        click(main, R.id.tvProfileModification);
        assertTrue(says(R.string.follow_this_user_to_send_challenge));
        click(main, R.id.tvProfileFollow);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.tvProfileUnfollow))));
        assertEquals(1, ((List<?>) api("get_my_followers.php", "user_id", bruno).get("DataList")).size());

        // The first click on the picture starts no activity, checked with peek, which leaves the
        // queue as it is; the second starts PhotoCameraActivity and sets
        // Manager.isUserChallengedFromUserProfile.
        click(main, R.id.ivProfileUserImage);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(main, R.id.ivProfileUserImage);
        assertEquals(PhotoCameraActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Manager.isUserChallengedFromUserProfile);

        click(main, R.id.tvProfileUnfollow);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.tvProfileFollow))));
        assertEquals(0, ((List<?>) api("get_my_followers.php", "user_id", bruno).get("DataList")).size());

        // While Bruno is blocked the single tab shows no list; unblocking is confirmed by its
        // message and the server reports is_blocked false.
        click(main, R.id.ivProfileBlock);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(says(R.string.user_blocked_successfully_message));
        click(main, R.id.tvProfileSingle);
        assertFalse(shows(main.findViewById(R.id.lvProfileFeed)));
        click(main, R.id.ivProfileBlock);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(says(R.string.user_unblocked_successfully_message));
        assertEquals(false, api("get_user_profile.php", "user_id", bruno, "optional_id", anna).get("is_blocked"));
    }

    @Test
    public void anotherProfilesClosedChallengesShowTheOwnerAndTheClaps() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno"), carla = register("Carla");
        // Carla challenges Bruno on topic 2 and Anna and Bruno both clap Carla, so once the topic
        // closes Carla's closed row shows her on the left with 2 claps.
        String id = challenge(carla, bruno, "2");
        clap(anna, id, carla, "2");
        clap(bruno, id, carla, "2");
        StubServer.closeTopic("2");
        MainActivity main = profileOf("Anna", "Carla");
        click(main, R.id.tvProfileClosed);
        ListView closed = main.findViewById(R.id.lvProfileFeed);
        assertTrue(Host.runUntil(() -> closed.getChildCount() > 0));
        assertEquals("Carla", text(closed.getChildAt(0), R.id.textViewItemHomeFeedClosedLeftUserTitle));
        assertEquals("2 claps", text(closed.getChildAt(0), R.id.textViewItemHomeFeedClosedLeftUserClapsValue));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aProfileChallengeAfterAnAbandonedNotificationChallengeGoesToTheProfilesOwner() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        // Carla's challenge lets Anna accept from a notification and then back out of the camera
        // without replying.
        String earlier = challenge(register("Carla"), anna, "2");
        api("followers.php", "user_id", anna, "follo_id", bruno, "status", "following");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);
        row(main, R.id.rvNotification, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        click(Host.next(), R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge);
        Host.next().onBackPressed();

        openProfile(main, "Bruno");
        // Two clicks on the picture, as in the test above, start the camera for a challenge to
        // Bruno.
        click(main, R.id.ivProfileUserImage);
        click(main, R.id.ivProfileUserImage);
        sendChallenge(shoot(), 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        // Bruno gets a Challange notification and the abandoned challenge still has no reply
        // image, so the photo went to Bruno and not to Carla's challenge.
        assertEquals("Challange", ((Map<String, Object>) ((List<?>) api("get_all_notification.php", "user_id", bruno).get("DataList")).get(0)).get("notification_type"));
        Map<String, Object> abandoned = ((List<Map<String, Object>>) api("get_notification_challange.php", "user_id", anna, "user_challange_id", earlier).get("data")).get(0);
        assertTrue(((String) abandoned.get("reply_challange_image")).isEmpty());
    }

    @Test
    public void changesTheOwnPictureFromTheGallery() throws Exception {
        register("Anna");
        MainActivity main = ownProfile("Anna");
        click(main, R.id.ivProfileUserImage);
        // Item 0 of the picture dialog's list picks from the gallery, which starts
        // ACTION_GET_CONTENT for a result.
        ListView choices = ((AlertDialog) lastDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A three-byte file is returned as the picked content; after the update toast, the image
        // URL saved in PreferenceHelper serves the same three bytes.
        File photo = new File(main.getCacheDir(), "gallery.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(Host.runUntil(() -> "User profile updated.!".equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(new byte[] {1, 2, 3}, new URL(new PreferenceHelper(main).getImage()).openStream().readAllBytes());
    }

    @Test
    public void singleListShowsTheTechnicalIssueWhenTheServerFailsThenClapsAndKeepsTheClap() throws Exception {
        register("Anna");
        String bruno = register("Bruno");
        MainActivity main = singleListOf(bruno);
        ListView list = main.findViewById(R.id.lvProfileFeed);
        // With give_vote.php and repot.php failing, the clap and the report each end in the
        // technical-issue image and the clap icon stays unclapped.
        StubServer.broken.addAll(List.of("give_vote.php", "repot.php"));

        doubleTap(list.getChildAt(0).findViewById(R.id.imageViewItemHomeActivityFeedLeftImage));
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        assertEquals(R.drawable.clap_button_icon, leftClapIcon(list));
        list.getChildAt(0).findViewById(R.id.imageButtonItemHomeActivityFeedLeftReportChallenge).performClick();
        lastDialog().findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        StubServer.broken.clear();
        // Rebinding all rows after a working clap checks that the clapped icon and count survive
        // the rebind.
        doubleTap(list.getChildAt(0).findViewById(R.id.imageViewItemHomeActivityFeedLeftImage));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        settle();
        assertEquals(R.drawable.clapped_button_icon, leftClapIcon(list));
        assertEquals("1 claps", text(list.getChildAt(0), R.id.textViewItemHomeActivityFeedLeftUserClapsValue));
    }

    private static int leftClapIcon(ListView list) {
        // getCreatedFromResId gives the drawable resource the clap icon was loaded from, for
        // comparing with R.drawable ids.
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageViewItemHomeActivityFeedLeftImageClap)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        register("Bruno");
        // get_user_profile.php breaks before login, so opening the own profile fails; the picture
        // and grid clicks then act on a profile without data.
        StubServer.broken.add("get_user_profile.php");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.ivToolbarProfile);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        click(main, R.id.ivProfileUserImage);
        click(main, R.id.tvProfileGrid);
        StubServer.broken.clear();

        openProfile(main, "Bruno");
        // Follow, level and block each fail on Bruno's profile.
        StubServer.broken.addAll(List.of("followers.php", "get_level.php", "block_friend.php"));
        click(main, R.id.tvProfileFollow);
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        click(main, R.id.ivProfileTrophy);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        click(main, R.id.ivProfileBlock);
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    public void aFollowAnsweredAfterTheProfileWasLeftIsKept() throws Exception {
        register("Anna");
        String bruno = register("Bruno");
        MainActivity main = profileOf("Anna", "Bruno");
        // The confirm is pressed without answer's wait and the search tab opens at once, yet the
        // follow still reaches the server.
        click(main, R.id.tvProfileFollow);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.llMainSearch).performClick();
        settle();
        assertEquals(1, ((List<?>) api("get_my_followers.php", "user_id", bruno).get("DataList")).size());
    }
}
