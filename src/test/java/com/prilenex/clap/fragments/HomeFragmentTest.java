/*
 * Drives the home feed of MainActivity against StubServer. It covers the empty notice and
 * pull-to-refresh, paging in steps of 20 rows from the last row, filtering by a hashtag set in
 * Manager.selectedChallenge, and the technical-issue image when an endpoint listed in
 * StubServer.broken fails. It also checks calls the screen must not repeat. The feed helper polls
 * until the list holds an exact row count and then lets remaining calls finish, and id reads a
 * row's challenge id so tests can compare order.
 */
package com.prilenex.clap.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.prilenex.clap.models.GetChallengeResponse.DataItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends AppTest {

    /** Waits for the feed to show rows, then for the app's other calls. */
    private ListView feed(MainActivity main, int rows) {
        // A one-slot array lets the polling lambda keep the view it found, since a lambda cannot
        // assign a local.
        ListView[] feed = new ListView[1];
        // The view is looked up on each poll because the fragment may not have made it yet; the
        // count must equal rows exactly, so a page still loading keeps the wait going.
        assertTrue(Host.runUntil(() -> (feed[0] = main.findViewById(R.id.lvHomeFeed)).getAdapter() != null
                && feed[0].getAdapter().getCount() == rows));
        // Finishing the other calls once the count matches leaves the screen quiet before the
        // caller acts.
        finishCalls();
        return feed[0];
    }

    private static String id(ListView feed, int row) {
        return ((DataItem) feed.getAdapter().getItem(row)).getUserChallangeId();
    }

    @Test
    public void showsTheFeedAndPullToRefreshReloadsIt() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        MainActivity main = login("Anna");
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.tvHomeNoDataFound))));
        finishCalls();

        String first = challenge(bruno, anna, "1");
        SwipeRefreshLayout refresh = main.findViewById(R.id.srlHome);
        // a pull calls the layout's listener when its spinner's animation ends, which needs drawing: call it as that end does
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        pull.onRefresh();
        ListView feed = feed(main, 1);
        assertTrue(shows(feed));
        assertFalse(shows(main.findViewById(R.id.tvHomeNoDataFound)));

        String second = challenge(anna, bruno, "2");
        pull.onRefresh();
        feed = feed(main, 2);
        // The later challenge is row 0, so the feed lists newest first.
        assertEquals(second, id(feed, 0));
        assertEquals(first, id(feed, 1));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theLastRowLoadsTheNextPageUntilThereIsNoneAndAgainAfterARefresh() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        // 25 challenges make a full page of 20 and a second page of 5; ids run 1 to 25 in creation
        // order, so the newest, 25, is row 0.
        for (int i = 0; i < 25; i++) {
            challenge(bruno, anna, "1");
        }
        MainActivity main = login("Anna");
        ListView feed = feed(main, 20);
        assertEquals("25", id(feed, 0));

        // Selecting row 19, the last of the first page, loads the other 5 rows.
        feed.setSelection(19);
        feed(main, 25);
        assertEquals("1", id(feed, 24));
        ShadowToast.reset();
        // At row 24 there is no further page: a toast says so and the count stays 25.
        feed.setSelection(24);
        assertEquals("No more challenges", lastToast());
        assertEquals(25, feed.getAdapter().getCount());

        // A 26th challenge and a refresh reset the list to 20 rows, and paging from row 19 works
        // again, reaching 26.
        challenge(bruno, anna, "1");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.srlHome), "mListener")).onRefresh();
        feed = feed(main, 20);
        feed.setSelection(19);
        feed(main, 26);
    }

    @Test
    public void aHashtagFiltersTheFeedUntilItsHeaderIsClosed() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        challenge(bruno, anna, "1");
        String selfie = challenge(anna, bruno, "2");
        MainActivity main = login("Anna");
        feed(main, 2);

        // A hashtag item for topic 2 named selfie, put in Manager.selectedChallenge, makes
        // setHomeFragmentTab reload the feed with only Anna's topic 2 challenge and show the
        // hashtag header.
        DataListItem hashtag = new DataListItem();
        hashtag.setChallangeId("2");
        hashtag.setName("selfie");
        Manager.selectedChallenge = hashtag;
        main.setHomeFragmentTab();
        ListView feed = feed(main, 1);
        assertEquals(selfie, id(feed, 0));
        assertTrue(shows(main.findViewById(R.id.rlHomeHashTagParent)));
        assertEquals("selfie", ((TextView) main.findViewById(R.id.tvHomeHashTagName)).getText().toString());

        click(main, R.id.ivHomeHashTagClose);
        feed(main, 2);
        assertFalse(shows(main.findViewById(R.id.rlHomeHashTagParent)));
        assertNull(Manager.selectedChallenge);
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFailsAndPagesAgainAfterIt() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        api("followers.php", "user_id", anna, "follo_id", bruno);
        for (int i = 0; i < 21; i++) {
            challenge(bruno, anna, "1");
        }
        MainActivity main = login("Anna");
        ListView feed = feed(main, 20);
        // While get_challange_new.php is broken, the next-page load from row 19 fails.
        StubServer.broken.add("get_challange_new.php");
        feed.setSelection(19);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        StubServer.broken.clear();
        // Moving to row 0 and back to row 19 makes the list ask for the next page again, which now
        // brings the 21st row.
        feed.setSelection(0);
        Host.run(100);
        feed.setSelection(19);
        feed(main, 21);

        // With user_challange.php failing, a new challenge from the camera tab ends in the
        // technical-issue image.
        StubServer.broken.add("user_challange.php");
        click(main, R.id.llMainCamera);
        main = sendChallenge(shoot(), 0, 1);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        // With challange_image_update.php failing, replying to one of Bruno's challenges from the
        // notifications tab fails the same way.
        StubServer.broken.add("challange_image_update.php");
        click(main, R.id.llMainNotification);
        row(main, R.id.rvNotification, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        click(Host.next(), R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge);
        sendChallenge(shoot(), 0, 0);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    public void theFeedLoadsOnceOnStart() throws Exception {
        register("Anna");
        login("Anna");
        settle();
        // Counts HarM log lines starting with callGetChallengeAPI; exactly one means start-up
        // asked for the feed a single time.
        assertEquals(1, ShadowLog.getLogsForTag("HarM").stream().filter(log -> log.msg.startsWith("callGetChallengeAPI")).count());
    }

    @Test
    public void leavingTheScreenWhileASentChallengeShowsGivesTouchBack() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        api("followers.php", "user_id", anna, "follo_id", bruno);
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainCamera);
        main = sendChallenge(shoot(), 0, 1);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        click(main, R.id.llMainRanking);
        // After three seconds away, the window must not have FLAG_NOT_TOUCHABLE set, so touch
        // works again.
        Host.run(3000);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aRepliedChallengeIsNotSentAgainWhenTheFeedComesBack() throws Exception {
        String anna = register("Anna");
        // Carla challenges Anna, Anna replies from the notification, and a later return to the
        // home tab must log no callUserChallengeAPI, so the reply is not sent again.
        challenge(register("Carla"), anna, "1");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainNotification);
        row(main, R.id.rvNotification, 0).findViewById(R.id.ivItemNotificationFeedImage).performClick();
        click(Host.next(), R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge);
        main = sendChallenge(shoot(), 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge finished successfully.!")));
        click(main, R.id.llMainNotification);
        click(main, R.id.llMainHome);
        settle();
        assertTrue(ShadowLog.getLogsForTag("HarM").stream().noneMatch(log -> log.msg.startsWith("callUserChallengeAPI")));
    }
}
