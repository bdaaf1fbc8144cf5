/*
 * Tests the notifications tab of MainActivity against StubServer. It covers rows laid out by
 * notification type, the unread dot, following and unfollowing from a row, accepting and answering
 * a challenge, opening a clap or a gift, the offline retry, endpoint failures and a recycled row's
 * avatar. The helpers read a row of rvNotification by adapter position, press the positive button
 * of the latest dialog, and count a user's followers on the server so a test can check what a
 * click changed there.
 */
package com.prilenex.clap.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.AcceptChallengeFromNotificationActivity;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.activities.SingleChallengeActivity;
import com.prilenex.clap.adapters.NotificationAdapter;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.host.Host;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationFragmentTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Positions count from the top, where the newest notification sits.
     */
    private static View notification(Activity main, int position) {
        return row(main, R.id.rvNotification, position);
    }

    /**
     * Confirms the latest dialog: the follow and unfollow prompts here, and the retry of the
     * offline error.
     */
    private static void yes() {
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The size of DataList from get_my_followers.php is the user's follower count on the server.
     */
    private int followers(String user) throws Exception {
        return ((List<?>) api("get_my_followers.php", "user_id", user).get("DataList")).size();
    }

    @Test
    public void rowsByTypeClearTheDotAndFollowBack() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        // Bruno follows Anna and then Carla challenges her, so the challenge is row 0 and the
        // follow is row 1.
        api("followers.php", "user_id", bruno, "follo_id", anna, "status", "following");
        challenge(register("Carla"), anna, "1");
        MainActivity main = login("Anna");
        settle();
        View dot = main.findViewById(R.id.ivMainUnreadNotificationIcon);
        // The unread dot shows after login, before the tab is opened; opening the tab hides it.
        assertTrue(Host.runUntil(() -> shows(dot)));
        click(main, R.id.llMainNotification);

        View challenge = notification(main, 0), follow = notification(main, 1);
        // Topic 1 shows as #sunset; a challenge row has the photo and no Follow button, a follow
        // row has no photo.
        assertTrue(text(challenge, R.id.tvItemNotificationFeedNotification).startsWith("Carla challenged you on #sunset"));
        assertTrue(shows(challenge.findViewById(R.id.ivItemNotificationFeedImage)));
        assertFalse(shows(challenge.findViewById(R.id.tvItemNotificationFollow)));
        assertFalse(shows(follow.findViewById(R.id.ivItemNotificationFeedImage)));
        assertFalse(shows(dot));

        // Following back goes through a confirmation; the row then swaps Follow for Unfollow and
        // Bruno has 1 follower, and unfollowing reverses both.
        follow.findViewById(R.id.tvItemNotificationFollow).performClick();
        yes();
        assertTrue(Host.runUntil(() -> shows(follow.findViewById(R.id.tvItemNotificationUnfollow))));
        assertFalse(shows(follow.findViewById(R.id.tvItemNotificationFollow)));
        assertEquals(1, followers(bruno));
        follow.findViewById(R.id.tvItemNotificationUnfollow).performClick();
        yes();
        assertTrue(Host.runUntil(() -> shows(follow.findViewById(R.id.tvItemNotificationFollow))));
        assertEquals(0, followers(bruno));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAcceptedChallengeIsAnsweredWithAPhoto() throws Exception {
        String anna = register("Anna"), carla = register("Carla");
        String id = challenge(carla, anna, "1");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);
        notification(main, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();

        // Host.next gives the activity the photo click started, here the accept screen showing the
        // challenger and the hashtag.
        AcceptChallengeFromNotificationActivity accept = Host.next();
        assertEquals("Carla", text(accept.getWindow().getDecorView(), R.id.textViewAcceptChallengeFromNotificationActivityUsername));
        assertEquals("#sunset", text(accept.getWindow().getDecorView(), R.id.textViewAcceptChallengeFromNotificationActivityHashTagText));
        click(accept, R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge);
        sendChallenge(shoot(), 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge finished successfully.!")));

        // The server record now has a reply image, Carla's newest notification is of type Finish,
        // and Manager.isUserChallengedFromNotification is back to false.
        Map<String, Object> answered = ((List<Map<String, Object>>) api("get_notification_challange.php", "user_id", anna, "user_challange_id", id).get("data")).get(0);
        assertFalse(((String) answered.get("reply_challange_image")).isEmpty());
        assertEquals("Finish", ((Map<String, Object>) ((List<?>) api("get_all_notification.php", "user_id", carla).get("DataList")).get(0)).get("notification_type"));
        assertFalse(Manager.isUserChallengedFromNotification);
    }

    @Test
    public void aClapOpensTheChallengeAndAGiftItsDetails() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        // Anna challenges Bruno, Bruno claps her in it and topic 1 closes, which puts a gift row
        // at 0 above the clap row at 1.
        String id = challenge(anna, bruno, "1");
        clap(bruno, id, anna, "1");
        StubServer.closeTopic("1");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);

        notification(main, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        // Polls until the latest dialog holds the gift layout.
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewGiftDetailsLayoutNameText) != null));
        View gift = lastDialog().getWindow().getDecorView();
        assertEquals("Camera", text(gift, R.id.textViewGiftDetailsLayoutNameText));
        assertEquals("#sunset", text(gift, R.id.textViewGiftDetailsLayoutHashtagText));
        // The gift dialog is closed before the clap row is clicked.
        gift.findViewById(R.id.imageButtonGiftDetailsLayoutCloseButton).performClick();

        notification(main, 1).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        assertTrue(Host.next() instanceof SingleChallengeActivity);
        // The clap row opens SingleChallengeActivity with Manager.selectedUserChallengeID set to
        // the clapped challenge.
        assertEquals(id, Manager.selectedUserChallengeID);
    }

    @Test
    public void offlineTheRetryLoadsAnEmptyList() throws Exception {
        register("Anna");
        MainActivity main = login("Anna");
        // The active network is saved before going offline so it can be put back before the retry.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        click(main, R.id.llMainNotification);
        assertEquals(R.drawable.error_no_internet, errorImage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        yes();
        // Anna has no notifications, so the retry ends with the empty notice shown and the list
        // hidden.
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.tvNoDataFound))));
        assertFalse(shows(main.findViewById(R.id.rvNotification)));
    }

    @Test
    public void showsTheTechnicalIssueWhenTheGiftOrAFollowFails() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno"), carla = register("Carla");
        // Bruno and Carla follow Anna and Anna follows Carla, so row 2 is Carla's follow offering
        // Unfollow and row 3 is Bruno's offering Follow.
        api("followers.php", "user_id", bruno, "follo_id", anna, "status", "following");
        api("followers.php", "user_id", carla, "follo_id", anna, "status", "following");
        api("followers.php", "user_id", anna, "follo_id", carla, "status", "following");
        clap(bruno, challenge(anna, bruno, "1"), anna, "1");
        StubServer.closeTopic("1");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);
        // The endpoints break only after the list has loaded, so just the gift, follow and
        // unfollow calls fail.
        StubServer.broken.addAll(List.of("get_gift.php", "followers.php", "unfollow.php"));

        notification(main, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        notification(main, 2).findViewById(R.id.tvItemNotificationUnfollow).performClick();
        yes();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        notification(main, 3).findViewById(R.id.tvItemNotificationFollow).performClick();
        yes();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowDropsTheAvatarOfItsPreviousUser() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        challenge(register("Carla"), anna, "1");
        // Bruno uploads a profile image whose URL comes back in data.image, and his later
        // challenge puts his row at 0 above Carla's.
        String image = (String) ((Map<String, Object>) upload("use_update_profile.php", "user_id", bruno).get("data")).get("image");
        challenge(bruno, anna, "2");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);
        View row = notification(main, 0);
        SimpleDraweeView avatar = row.findViewById(R.id.ivItemNotificationFeedUser);
        assertTrue(avatar.getController().toString().contains(image));

        RecyclerView list = main.findViewById(R.id.rvNotification);
        ((NotificationAdapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), 1);
        // Binding Carla's row 1 into the same holder must leave Bruno's image out of the avatar's
        // controller.
        assertFalse(avatar.getController().toString().contains(image));
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        MainActivity main = login("Anna");
        settle();
        // Broken only after settling, so login loads and just the tab's list call fails.
        StubServer.broken.add("get_all_notification.php");
        click(main, R.id.llMainNotification);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
