package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.widgets.ZoomableDraweeView.ZoomableDraweeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        offline();
        popup.findViewById(R.id.buttonReportChallengePopupItsSpam).performClick();
        assertEquals(R.drawable.error_no_internet, errorImage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThanked();

        popup.findViewById(R.id.buttonReportShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("\nVote for this challenge on Clap!", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void assertThanked() {
        assertTrue(Host.runUntil(() -> lastDialog().findViewById(android.R.id.message) instanceof TextView && ((TextView) lastDialog()
                .findViewById(android.R.id.message)).getText().toString().startsWith("You have successfully reported this challenge.")));
        lastDialog().dismiss();
    }
}
