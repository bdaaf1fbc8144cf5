/*
 * Tests the gift list that opens in a dialog from a feed row's hashtag banner or from a gift
 * notification, and the row binding of GiftsFeedAdapter. The open helper clicks a view and waits
 * until the latest dialog is a new one of exactly the Dialog class, not a subclass, which is how
 * it picks out the gift dialog. The adapter test binds one view holder to two items in turn, so a
 * reused row has to switch between the star shown for rank 1 and the "#5" rank text.
 */
package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.models.GetGiftListResponse.GiftItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GiftsFeedAdapterTest extends AppTest {

    @Test
    public void theHashtagBannerShowsItsGiftsWithTheUsersStanding() throws Exception {
        String anna = register("Anna"), bob = register("Bob"), carl = register("Carl");
        String id = challenge(bob, anna, "1");
        View banner = feedRow(login("Anna"), 0).findViewById(R.id.imageViewItemHomeActivityFeedHashTagBackgroundImage);

        Dialog gifts = open(banner);
        assertEquals("#sunset", text(gifts, R.id.tvGiftTitle));
        assertEquals("Anna", text(gifts, R.id.tvGiftProfileName));
        // Before Anna has uploaded a photo or received a clap, her claps read N/A.
        assertEquals("N/A", text(gifts, R.id.tvGiftProfileClaps));
        RecyclerView list = gifts.findViewById(R.id.rvGiftList);
        // The list fills in asynchronously, so the test waits for all three rows before reading
        // the second one.
        Host.runUntil(() -> list.getChildCount() == 3);
        assertEquals("Tripod", ((TextView) list.getChildAt(1).findViewById(R.id.tvGiftListName)).getText().toString());
        assertTrue(shows(list.getChildAt(1).findViewById(R.id.ivGiftListStar)));
        gifts.findViewById(R.id.ivGiftClose).performClick();
        assertFalse(gifts.isShowing());

        upload("challange_image_update.php", "user_challange_id", id, "user_id", anna);
        // After Anna uploads her photo and Carl claps it once, reopening the banner shows 1 clap
        // and her ranking star.
        clap(carl, id, anna, "1");
        gifts = open(banner);
        assertEquals("1", text(gifts, R.id.tvGiftProfileClaps));
        assertTrue(shows(gifts.findViewById(R.id.ivGiftProfileStarRankings)));
    }

    @Test
    public void aGiftNotificationShowsTheGiftsDetails() throws Exception {
        String anna = register("Anna"), bob = register("Bob");
        challenge(bob, anna, "2");
        // Closing topic "2" is what gives Bob the gift notification that opens the details dialog.
        StubServer.closeTopic("2");
        MainActivity main = login("Bob");
        click(main, R.id.llMainNotification);
        RecyclerView notifications = main.findViewById(R.id.rvNotification);
        Host.runUntil(() -> notifications.getChildCount() > 0);

        Dialog gift = open(notifications.getChildAt(0).findViewById(R.id.ivItemNotificationFeedImage));
        assertEquals("First prize", text(gift, R.id.textViewGiftDetailsLayoutTitleText));
        assertEquals("#selfie", text(gift, R.id.textViewGiftDetailsLayoutHashtagText));
        assertEquals("Ring light", text(gift, R.id.textViewGiftDetailsLayoutNameText));
    }

    @Test
    public void aReusedRowShowsOnlyTheRankOfItsGift() {
        GiftItem first = new GiftItem(), fifth = new GiftItem();
        first.setRank("1");
        fifth.setRank("5");
        GiftsFeedAdapter adapter = new GiftsFeedAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(first, fifth)));
        // One holder of view type 1 is created and then reused for both positions.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertFalse(shows(row.itemView.findViewById(R.id.ivGiftListStar)));
        assertEquals("#5", ((TextView) row.itemView.findViewById(R.id.tvGiftListRank)).getText().toString());
        adapter.onBindViewHolder(row, 0);
        assertFalse(shows(row.itemView.findViewById(R.id.tvGiftListRank)));
        assertTrue(shows(row.itemView.findViewById(R.id.ivGiftListStar)));
    }

    private static Dialog open(View view) {
        Dialog before = lastDialog();
        view.performClick();
        // The dialog captured before the click is compared by identity, so an older dialog of the
        // same class does not end the wait early.
        Host.runUntil(() -> lastDialog() != before && lastDialog().getClass() == Dialog.class);
        return lastDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
