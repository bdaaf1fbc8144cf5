/*
 * These tests drive MainActivity's ranking tab end to end. Each one registers users and challenges
 * on StubServer, logs in as Anna and opens the tab, then waits with Host.runUntil for rows, toasts
 * or a profile to appear. The tests cover the feed's order and the logged-in user's own standing,
 * paging in steps of twenty, the hashtag strip's single selection border, and the technical-issue
 * and no-internet error screens, including asking again for a page that failed. StubServer.broken
 * names the server scripts that fail, and a test clears it before the same request should succeed
 * again.
 */
package com.prilenex.clap.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingFragmentTest extends AppTest {

    /**
     * Waits until the feed's adapter holds exactly count rows and at least one row view is laid
     * out, failing the test if Host.runUntil returns false. Waiting for child views matters
     * because callers read or click getChildAt right afterwards.
     */
    private static RecyclerView rows(MainActivity main, int count) {
        RecyclerView feed = main.findViewById(R.id.rvRankingFeed);
        assertTrue(Host.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == count && feed.getChildCount() > 0));
        return feed;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void topVotesShowTheUsersOwnStandingAndARowOpensThatProfile() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno"), carla = register("Carla");
        String first = challenge(bruno, carla, "1");
        upload("challange_image_update.php", "user_challange_id", first, "user_id", carla);
        String second = challenge(anna, carla, "1");
        // Bruno gets two claps on the first challenge and Anna one on the second, so Bruno ranks
        // first, Anna shows as "You" second and Carla, with none, third.
        clap(carla, first, bruno, "1");
        clap(anna, first, bruno, "1");
        clap(bruno, second, anna, "1");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainRanking);

        RecyclerView feed = rows(main, 3);
        assertEquals("Bruno", ((TextView) feed.getChildAt(0).findViewById(R.id.textViewItemRankingFirstNameLastName)).getText().toString());
        assertEquals("You", ((TextView) feed.getChildAt(1).findViewById(R.id.textViewItemRankingFirstNameLastName)).getText().toString());
        // Anna's standing shows the single clap Bruno gave her, and second place shows the
        // rating_second stars image.
        assertEquals("1 claps", text(main, R.id.tvRankingClaps));
        ImageView stars = main.findViewById(R.id.ivRankingStars);
        assertTrue(shows(stars));
        assertEquals(R.drawable.rating_second, shadowOf(stars.getDrawable()).getCreatedFromResId());

        // Row 2 is Carla, so the click must open her profile, not the logged-in user's.
        feed.getChildAt(2).performClick();
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.tvProfileName) != null && text(main, R.id.tvProfileName).equals("Carla")));
    }

    @Test
    public void pagesFromRankTwentyUntilTheEndKeepingTheStandingAndAnEmptyHashtagShowsNoStanding() throws Exception {
        String anna = register("Anna");
        // With Anna, 24 challengers make 25 ranked users, and only the 22nd challenge gets an
        // image uploaded by Anna.
        for (int i = 1; i <= 24; i++) {
            String id = challenge(register("User" + i), anna, "1");
            if (i == 22) {
                upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
            }
        }
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainRanking);

        // The first page holds 20 of the 25 users, and Anna's standing reads #23 on every page.
        RecyclerView feed = rows(main, 20);
        assertEquals("#23", text(main, R.id.tvRankingRank));
        // Scrolling to the last of the first 20 rows fetches the next page, which brings the feed
        // to 25. Scrolling to row 24 then asks for a page that is empty: the "No more users" toast
        // shows, and the 25 rows and the standing stay.
        feed.scrollToPosition(19);
        rows(main, 25);
        assertEquals("#23", text(main, R.id.tvRankingRank));
        feed.scrollToPosition(24);
        assertTrue(Host.runUntil(() -> "No more users".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(25, feed.getAdapter().getItemCount());
        assertTrue(shows(feed));
        assertEquals("#23", text(main, R.id.tvRankingRank));

        ((RecyclerView) main.findViewById(R.id.rvRankingHashtags)).getChildAt(1).performClick();
        // In this test the hashtag at strip position 1 has no challenges, so the feed hides and
        // the standing falls back to N/A.
        assertTrue(Host.runUntil(() -> "Nobody is ranked on this hashtag yet".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(shows(feed));
        assertEquals("N/A", text(main, R.id.tvRankingRank));
    }

    @Test
    public void aPickedHashtagKeepsTheOnlyBorderAndItsVotesWhileTheHashtagsScroll() throws Exception {
        // Nine extra topics make the hashtag strip long enough to scroll both ways.
        for (String name : List.of("travel", "pets", "sport", "music", "art", "city", "sea", "snow", "night")) {
            StubServer.openTopic(name);
        }
        String anna = register("Anna");
        // The only challenge is on hashtag "2", and the strip's position 1 is picked, so the feed
        // is expected to hold one row.
        challenge(register("Bruno"), anna, "2");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainRanking);
        RecyclerView hashtags = main.findViewById(R.id.rvRankingHashtags);
        Host.runUntil(() -> hashtags.getChildCount() > 1);
        settle();
        hashtags.getChildAt(1).performClick();
        RecyclerView feed = rows(main, 1);

        // Scrolling right in 40-pixel steps until the end moves the picked hashtag off screen. No
        // recycled view there may show a border. Scrolling back to the start must then leave the
        // green border on position 1 only, with the feed still shown.
        assertTrue(Host.runUntil(() -> {
            hashtags.scrollBy(40, 0);
            return !hashtags.canScrollHorizontally(1);
        }));
        for (int i = 0; i < hashtags.getChildCount(); i++) {
            assertFalse(bordered(hashtags.getChildAt(i)));
        }
        assertTrue(Host.runUntil(() -> {
            hashtags.scrollBy(-40, 0);
            return !hashtags.canScrollHorizontally(-1);
        }));
        settle();
        assertFalse(bordered(hashtags.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(bordered(hashtags.findViewHolderForAdapterPosition(1).itemView));
        assertTrue(shows(feed));
    }

    /**
     * A null background counts as not bordered. Otherwise the background must have been created
     * from the green border drawable.
     */
    private static boolean bordered(View hashtag) {
        Drawable background = hashtag.getBackground();
        return background != null && shadowOf(background).getCreatedFromResId() == R.drawable.green_border_square_cornered_theme;
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        String anna = register("Anna");
        challenge(register("Bruno"), anna, "1");
        MainActivity main = login("Anna");
        settle();
        // First only the challenge list script fails while the tab opens. Then only
        // get_top_vote.php fails, and going home and back reloads the tab. Each request is checked
        // on its own, and both failures must show the technical-issue image.
        StubServer.broken.add("get_challange_list.php");
        click(main, R.id.llMainRanking);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        StubServer.broken.clear();
        StubServer.broken.add("get_top_vote.php");
        click(main, R.id.llMainHome);
        click(main, R.id.llMainRanking);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    public void aPageThatFailedOrWasOfflineIsAskedForAgain() throws Exception {
        String anna = register("Anna");
        // 21 challengers leave a second page of exactly one row.
        for (int i = 1; i <= 21; i++) {
            challenge(register("User" + i), anna, "1");
        }
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainRanking);
        RecyclerView feed = rows(main, 20);
        // The next-page request fails on the scroll to row 19.
        StubServer.broken.add("get_top_vote.php");
        feed.scrollToPosition(19);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        StubServer.broken.clear();
        // scrolled far enough away, the last row is bound again when it comes back
        feed.setItemViewCacheSize(0);
        feed.scrollToPosition(0);
        // Host.run(100) gives the scroll to the top time to take effect, so row 19 is bound again
        // and asks for the page again, now reaching 21 rows.
        Host.run(100);
        feed.scrollToPosition(19);
        rows(main, 21);

        ((RecyclerView) main.findViewById(R.id.rvRankingHashtags)).getChildAt(0).performClick();
        // Clicking the first hashtag reloads the feed back to its first 20 rows.
        feed = rows(main, 20);
        // The active network is saved before offline() so it can be restored. Offline, the page
        // request shows the no-internet image. With the network back, the dialog's positive button
        // retries: that reloads the first page, and scrolling then loads the second.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        feed.scrollToPosition(19);
        Host.run(100);
        assertEquals(R.drawable.error_no_internet, errorImage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        feed = rows(main, 20);
        feed.scrollToPosition(19);
        rows(main, 21);
    }
}
