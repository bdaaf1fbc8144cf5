/*
 * Drives rows of the main screen's home feed list, reached through feedRow on the MainActivity
 * that login returns. It checks clapping and unclapping a photo by double tap through the clap
 * icon and count, full-screen viewing by single tap, the report popup with both reasons, a report
 * retried after the network returns, sharing, and the error images when the stubbed vote,
 * gift-list and report endpoints fail. It also checks that a row view passed back into getView for
 * another item drops the previous user's avatar. Drawables are compared by the resource id that
 * the Robolectric shadows record for each one.
 */
package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.widgets.ZoomableDraweeView.ZoomableDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedAdapterTest extends AppTest {

    @Test
    public void doubleTapClapsAndUnclapsAPhotoAndASingleTapShowsItFullScreen() throws Exception {
        String anna = register("Anna"), bob = register("Bob"), carl = register("Carl");
        String id = challenge(bob, anna, "1");
        upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
        // Carl has already clapped Bob, the left user, so Anna's double tap takes his count to 2.
        clap(carl, id, bob, "1");
        View row = feedRow(login("Anna"), 0);
        View photo = row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage);
        ImageView icon = row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImageClap);
        TextView claps = row.findViewById(R.id.textViewItemHomeActivityFeedLeftUserClapsValue);
        assertEquals(R.drawable.clap_button_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        doubleTap(photo);
        assertEquals("2 claps", claps.getText().toString());
        assertEquals(R.drawable.clapped_button_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        doubleTap(photo);
        // A second double tap withdraws the clap, so the count view is no longer shown and the
        // icon returns to unclapped.
        assertFalse(shows(claps));
        assertEquals(R.drawable.clap_button_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.imageViewItemHomeActivityFeedRightImage).performClick();
        Host.run(700);
        ZoomableDraweeView zoom = lastDialog().findViewById(R.id.imageViewSoloImageViewerForDialog);
        assertTrue(zoom.getController().toString().contains("uploads/2.jpg"));
    }

    @Test
    public void reportSendsEitherReasonOnceTheNetworkIsBackAndShareOffersTheChallenge() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        challenge(bob, anna, "1");
        View row = feedRow(login("Anna"), 0);
        row.findViewById(R.id.imageButtonItemHomeActivityFeedRightReportChallenge).performClick();
        Dialog popup = lastDialog();

        popup.findViewById(R.id.buttonReportChallengePopupItsInAppropriate).performClick();
        assertThanked();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored after going offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        popup.findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        assertEquals(R.drawable.error_no_internet, errorImage());
        // The network is restored before the dialog's positive button is pressed, so the retry
        // sends the spam report and the thanks message appears.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThanked();

        popup.findViewById(R.id.buttonReportShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The chooser wraps an ACTION_SEND intent whose text invites votes for the challenge.
        assertEquals("\nVote for this challenge on Clap!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFailsThenClapsAndKeepsTheClap() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        String id = challenge(bob, anna, "1");
        upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
        MainActivity main = login("Anna");
        View row = feedRow(main, 0);
        // Voting, the gift list and reporting all fail, so each of the three actions below ends
        // with the technical-issue image.
        StubServer.broken.addAll(List.of("give_vote.php", "get_gift_list.php", "repot.php"));

        doubleTap(row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage));
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // After the failed vote, the left icon stays unclapped.
        assertEquals(R.drawable.clap_button_icon, leftClapIcon(feedRow(main, 0)));
        feedRow(main, 0).findViewById(R.id.imageViewItemHomeActivityFeedHashTagBackgroundImage).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        feedRow(main, 0).findViewById(R.id.imageButtonItemHomeActivityFeedLeftReportChallenge).performClick();
        lastDialog().findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        StubServer.broken.clear();
        doubleTap(feedRow(main, 0).findViewById(R.id.imageViewItemHomeActivityFeedLeftImage));
        ((BaseAdapter) ((ListView) main.findViewById(R.id.lvHomeFeed)).getAdapter()).notifyDataSetChanged();
        assertEquals(R.drawable.clapped_button_icon, leftClapIcon(feedRow(main, 0)));
        assertEquals("1 claps", ((TextView) feedRow(main, 0).findViewById(R.id.textViewItemHomeActivityFeedLeftUserClapsValue)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowDropsTheAvatarOfItsPreviousUser() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        challenge(register("Carl"), anna, "1");
        // The image path from Bob's avatar upload response is what the left avatar of row 0, his
        // challenge, is expected to show.
        String image = (String) ((Map<String, Object>) upload("use_update_profile.php", "user_id", bob).get("data")).get("image");
        challenge(bob, anna, "2");
        MainActivity main = login("Anna");
        View row = feedRow(main, 0);
        SimpleDraweeView avatar = row.findViewById(R.id.roundedImageViewItemHomeActivityFeedLeftUserImage);
        assertTrue(avatar.getController().toString().contains(image));

        ListView feed = main.findViewById(R.id.lvHomeFeed);
        // Passing the old row in as the view to reuse makes the adapter bind it to position 1,
        // Carl's challenge, after which Bob's avatar must be gone.
        feed.getAdapter().getView(1, row, feed);
        assertFalse(avatar.getController().toString().contains(image));
    }

    private static void assertThanked() {
        assertTrue(Host.runUntil(() -> lastDialog().findViewById(android.R.id.message) instanceof TextView && ((TextView) lastDialog()
                .findViewById(android.R.id.message)).getText().toString().startsWith("You have successfully reported this challenge.")));
        // Dismissing the thanks dialog keeps it from passing the next wait before a new message
        // appears.
        lastDialog().dismiss();
    }

    private static int leftClapIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imageViewItemHomeActivityFeedLeftImageClap)).getDrawable()).getCreatedFromResId();
    }
}
