/*
 * Checks the single-challenge screen, which loads the challenge whose id is placed in
 * Manager.selectedUserChallengeID before the activity is built. The open helper sets that id,
 * builds the activity and waits until either the hashtag text is filled or the screen is
 * finishing, so it serves both a known challenge and an unknown id. The tests cover clapping by
 * double tap, zooming a photo by single tap, opening the hashtag feed from the banner, reporting a
 * challenge, and how the screen behaves when the stubbed load, vote and report endpoints fail.
 */
package com.prilenex.clap.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.widgets.ZoomableDraweeView.ZoomableDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SingleChallengeActivityTest extends AppTest {

    @Test
    public void doubleTapClapsSingleTapZoomsAndTheBannerOpensTheHashtagsFeed() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        register("Carl");
        String id = challenge(bob, anna, "1");
        upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
        // A second challenge on another topic is created so that the hashtag feed opened at the
        // end has to leave it out, which is why that feed holds one row.
        challenge(anna, bob, "2");
        // Carl takes part in neither challenge and is the one who claps here.
        login("Carl");
        SingleChallengeActivity screen = open(id);
        assertEquals("sunset", text(screen, R.id.tvSingleChallengeActivityHashTagText));
        assertEquals("Anna", text(screen, R.id.tvSingleChallengeActivityRightUserTitle));

        // A double tap on the right photo gives Anna, the right user, one clap and leaves the left
        // user with none.
        doubleTap(screen.findViewById(R.id.ivSingleChallengeActivityRightImage));
        assertEquals("1 claps", text(screen, R.id.tvSingleChallengeActivityRightUserClapsValue));
        assertEquals("No claps", text(screen, R.id.tvSingleChallengeActivityLeftUserClapsValue));

        screen.findViewById(R.id.ivSingleChallengeActivityLeftImage).performClick();
        Host.run(700);
        ZoomableDraweeView zoom = lastDialog().findViewById(R.id.imageViewSoloImageViewerForDialog);
        assertTrue(zoom.getController().toString().contains("uploads/1.jpg"));

        click(screen, R.id.ivSingleChallengeActivityHashTagBackgroundImage);
        // Tapping the banner finishes this screen and opens MainActivity showing the sunset
        // hashtag.
        assertTrue(screen.isFinishing());
        MainActivity main = Host.next();
        assertEquals("sunset", text(main, R.id.tvHomeHashTagName));
        View row = feedRow(main, 0);
        assertEquals(1, ((ListView) main.findViewById(R.id.lvHomeFeed)).getCount());
        assertEquals("#sunset", ((TextView) row.findViewById(R.id.textViewItemHomeActivityFeedHashTagText)).getText().toString());
    }

    @Test
    public void reportIsThankedAndAnUnknownChallengeClosesWithTheServersMessage() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        String id = challenge(bob, anna, "1");
        login("Anna");
        SingleChallengeActivity screen = open(id);
        click(screen, R.id.ibSingleChallengeActivityLeftReportChallenge);
        lastDialog().findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        assertTrue(Host.runUntil(() -> lastDialog().findViewById(android.R.id.message) instanceof TextView && ((TextView) lastDialog()
                .findViewById(android.R.id.message)).getText().toString().startsWith("You have successfully reported this challenge.")));

        // An id the server does not know brings the server's "Unknown challenge" toast and closes
        // the screen, and open still returns because it also stops waiting once the screen is
        // finishing.
        screen = open("99");
        assertEquals("Unknown challenge", lastToast());
        assertTrue(screen.isFinishing());
    }

    private static SingleChallengeActivity open(String userChallengeId) {
        // The id is set before the activity is built, so the new screen loads this challenge.
        Manager.selectedUserChallengeID = userChallengeId;
        SingleChallengeActivity screen = Robolectric.buildActivity(SingleChallengeActivity.class).setup().get();
        Host.runUntil(() -> !text(screen, R.id.tvSingleChallengeActivityHashTagText).isEmpty() || screen.isFinishing());
        return screen;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFailsAndStaysUsable() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        register("Carl");
        String id = challenge(bob, anna, "1");
        upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
        login("Carl");
        // Only the endpoint that loads the challenge fails, so the screen opens with no challenge.
        StubServer.broken.add("get_notification_challange.php");
        Manager.selectedUserChallengeID = id;
        SingleChallengeActivity screen = Robolectric.buildActivity(SingleChallengeActivity.class).setup().get();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // with no challenge loaded, taps on the screen do nothing
        ShadowDialog.reset();
        for (int view : new int[] {R.id.ibSingleChallengeActivityLeftReportChallenge, R.id.ibSingleChallengeActivityRightReportChallenge,
                R.id.llItemHomeLefttUserParent, R.id.ivSingleChallengeActivityLeftImage}) {
            click(screen, view);
        }
        doubleTap(screen.findViewById(R.id.ivSingleChallengeActivityRightImage));
        assertNull(lastDialog());

        StubServer.broken.clear();
        // Loading works again while voting and reporting still fail.
        StubServer.broken.addAll(List.of("give_vote.php", "repot.php"));
        screen = open(id);
        doubleTap(screen.findViewById(R.id.ivSingleChallengeActivityRightImage));
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        // a failed vote leaves the next double tap free to vote
        StubServer.broken.remove("give_vote.php");
        doubleTap(screen.findViewById(R.id.ivSingleChallengeActivityRightImage));
        assertEquals("1 claps", text(screen, R.id.tvSingleChallengeActivityRightUserClapsValue));

        click(screen, R.id.ibSingleChallengeActivityLeftReportChallenge);
        View spam = lastDialog().findViewById(R.id.buttonReportChallengePopupItsSpam);
        // The reset comes after the report popup is read, so the error image asserted next can
        // only come from the failed report request.
        ShadowDialog.reset();
        spam.performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
