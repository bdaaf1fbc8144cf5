/*
 * These tests drive MainActivity's search tab. They cover the list of the other users and the
 * search hits, opening a profile from a hit, and the hashtag list with its no-internet retry and
 * its filtering of the home feed. They also check the technical-issue image when the three scripts
 * the tab calls fail, and that the hashtag list survives a pause and resume. Each test registers
 * users on StubServer, logs in as Anna and waits with Host.runUntil for the expected rows, views
 * or toasts.
 */
package com.prilenex.clap.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.adapters.SearchHashtagAdapter;
import com.prilenex.clap.host.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchFragmentTest extends AppTest {

    /**
     * Waits until the list's adapter holds exactly rows items and at least one row view is laid
     * out, failing the test if the wait times out.
     */
    private static RecyclerView list(MainActivity main, int id, int rows) {
        RecyclerView list = main.findViewById(id);
        assertTrue(Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0));
        return list;
    }

    /**
     * row indexes the laid-out child views, not adapter positions.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsOthersThenSearchHitsAndOpensTheProfile() throws Exception {
        register("Anna");
        register("Bruno");
        register("Carla");
        MainActivity main = login("Anna");
        click(main, R.id.llMainSearch);
        settle();
        // With three users registered, Anna's list shows the other two.
        list(main, R.id.rvSearch, 2);
        EditText search = main.findViewById(R.id.etSearch);
        // "zzz" matches no name, so the no-data view must show. Typing "bru" afterwards narrows
        // the list to Bruno alone.
        search.setText("zzz");
        assertTrue(Host.runUntil(() -> shows(main.findViewById(R.id.tvNoDataFound))));

        search.setText("bru");
        RecyclerView found = list(main, R.id.rvSearch, 1);
        assertEquals("Bruno", text(found, 0, R.id.tvItemSearchName));
        // Clicking the hit opens Bruno's profile and switches the toolbar title to Profile.
        found.getChildAt(0).performClick();
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.tvProfileName) != null
                && ((TextView) main.findViewById(R.id.tvProfileName)).getText().toString().equals("Bruno")));
        assertEquals("Profile", ((TextView) main.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }

    @Test
    public void hashtagsRetryOnceOnlineAndFilterTheHomeFeed() throws Exception {
        String anna = register("Anna"), bruno = register("Bruno");
        challenge(bruno, anna, "1");
        challenge(bruno, anna, "2");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainSearch);
        // The network is saved before offline() so it can be restored. Tapping the hashtag icon
        // offline shows the no-internet image, and the dialog's positive button then retries once
        // the network is back.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        click(main, R.id.ivSearchHashtag);
        assertEquals(R.drawable.error_no_internet, errorImage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView hashtags = list(main, R.id.rvSearch, 3);
        assertEquals("#selfie", text(hashtags, 1, R.id.tvItemSearchHashtagName));
        hashtags.getChildAt(1).performClick();
        // the last row asks for more of the same hashtag, and there is none
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("No more challenges")));
        // Picking #selfie switches to the home feed filtered to that hashtag, which holds one
        // challenge.
        assertEquals("selfie", ((TextView) main.findViewById(R.id.tvHomeHashTagName)).getText().toString());
        ListView feed = main.findViewById(R.id.lvHomeFeed);
        assertEquals(1, feed.getAdapter().getCount());
        assertEquals("#selfie", ((TextView) feed.getChildAt(0).findViewById(R.id.textViewItemHomeActivityFeedHashTagText)).getText().toString());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        register("Bruno");
        MainActivity main = login("Anna");
        settle();
        // All three scripts fail, so the opening list, a typed search and the hashtag list must
        // each show the technical-issue image.
        StubServer.broken.addAll(List.of("get_random_friend.php", "search.php", "get_challange_list.php"));
        click(main, R.id.llMainSearch);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        ((EditText) main.findViewById(R.id.etSearch)).setText("bru");
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
        click(main, R.id.ivSearchHashtag);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    public void theHashtagTabKeepsItsListWhenTheScreenComesBack() throws Exception {
        register("Anna");
        register("Bruno");
        MainActivity main = login("Anna");
        settle();
        click(main, R.id.llMainSearch);
        settle();
        click(main, R.id.ivSearchHashtag);
        list(main, R.id.rvSearch, 3);
        // After a pause and resume, the list must still use the hashtag adapter.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        assertTrue(((RecyclerView) main.findViewById(R.id.rvSearch)).getAdapter() instanceof SearchHashtagAdapter);
    }
}
