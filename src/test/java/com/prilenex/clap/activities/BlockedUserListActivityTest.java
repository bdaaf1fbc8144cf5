/*
 * Checks the blocked-user list screen against the server replacement. Users are registered and
 * blocked through the server's API, then Ann logs in and the screen is opened from the settings
 * screen or directly. Each test taps a row's block label and confirms in the dialog, then reads
 * the toast, the label text, the server's list, or the image of the error dialog shown when
 * offline or when StubServer.broken holds the endpoint.
 */
package com.prilenex.clap.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BlockedUserListActivityTest extends AppTest {

    @Test
    public void listsBlockedUsersAndTogglesTheBlock() throws Exception {
        String ann = register("Ann");
        String bob = register("Bob");
        // Ann blocks Bob on the server before she logs in, so the screen's first call answers
        // exactly one row.
        api("block_friend.php", "user_id", ann, "friend_id", bob);
        // Logging in first fills the app's preferences with Ann as the user before any screen
        // opens.
        login("Ann");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.ivSettingsBlockedUser);
        BlockedUserListActivity screen = Host.next();
        RecyclerView list = screen.findViewById(R.id.rvBlockedUserList);
        // The rows come from a server call, so the looper runs until the first one is laid out.
        Host.runUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) list.findViewById(R.id.tvItemBlockedUserListName)).getText().toString());
        TextView toggle = list.findViewById(R.id.tvItemBlockedUserListBlock);

        // Tapping the label asks in a dialog, and its positive button confirms; lastToast settles
        // the server call before reading the toast.
        toggle.performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User unblocked successfully", lastToast());
        assertEquals("Block", toggle.getText().toString());
        // Gson parses the server's empty JSON array as an empty list, so it equals List.of().
        assertEquals(List.of(), api("get_block_friend_list.php", "user_id", ann).get("data"));

        // Clears the earlier toast, so the next assertion can only read the toast this block
        // shows.
        ShadowToast.reset();
        toggle.performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User blocked successfully", lastToast());
        assertEquals("Unblock", toggle.getText().toString());
    }

    @Test
    public void showsNoDataOrTheNoNetworkDialog() throws Exception {
        register("Ann");
        login("Ann");
        BlockedUserListActivity screen = Robolectric.buildActivity(BlockedUserListActivity.class).setup().get();
        Host.runUntil(() -> shows(screen.findViewById(R.id.tvBlockedUserListNoDataFound)));
        assertEquals(RecyclerView.GONE, screen.findViewById(R.id.rvBlockedUserList).getVisibility());

        offline();
        Robolectric.buildActivity(BlockedUserListActivity.class).setup();
        assertEquals(R.drawable.error_no_internet, errorImage());
    }

    @Test
    public void aReusedRowShowsItsOwnUsersLabelAndAFailedBlockShowsTheTechnicalIssue() throws Exception {
        String ann = register("Ann");
        // Twenty blocked users are more than fit on screen, so scrolling makes the list reuse the
        // first row's view for a later user.
        for (int i = 1; i <= 20; i++) {
            api("block_friend.php", "user_id", ann, "friend_id", register("User" + i));
        }
        login("Ann");
        BlockedUserListActivity screen = Robolectric.buildActivity(BlockedUserListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvBlockedUserList);
        Host.runUntil(() -> list.getChildCount() > 0);
        // The first row's view is kept, and so is its label, which turns to "Block" once its user
        // is unblocked.
        View first = list.getChildAt(0);
        TextView toggle = first.findViewById(R.id.tvItemBlockedUserListBlock);
        toggle.performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User unblocked successfully", lastToast());
        assertEquals("Block", toggle.getText().toString());

        // the list scrolls down until the unblocked user's row shows a blocked user
        assertTrue(Host.runUntil(() -> {
            // Each step scrolls 40 pixels, and runUntil stops once the kept view is bound to an
            // adapter position after 0.
            list.scrollBy(0, 40);
            return list.getChildAdapterPosition(first) > 0;
        }));
        // Bound to a user who is still blocked, the reused view shows "Unblock" rather than the
        // "Block" it showed for the first user.
        assertEquals("Unblock", toggle.getText().toString());
        // Scrolling back to position 0 shows "Block" again, so the unblocked state belongs to the
        // user and not to the view.
        TextView label = row(screen, R.id.rvBlockedUserList, 0).findViewById(R.id.tvItemBlockedUserListBlock);
        assertEquals("Block", label.getText().toString());

        // With block_friend.php broken, confirming the block gets a failure. settle waits for that
        // answer before the error image is read.
        StubServer.broken.add("block_friend.php");
        label.performClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Ann");
        login("Ann");
        // The list endpoint is broken before the screen opens, so the screen's first call fails.
        StubServer.broken.add("get_block_friend_list.php");
        Robolectric.buildActivity(BlockedUserListActivity.class).setup();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
