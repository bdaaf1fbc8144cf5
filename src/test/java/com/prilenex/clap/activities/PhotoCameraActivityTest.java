/*
 * Covers the camera flow from the main screen to a sent challenge: taking or picking a photo,
 * choosing a topic and an opponent on the chooser screen, then the upload. Results are checked
 * against the newest challenge the stub server holds, and against the photo bytes fetched back
 * from its stored URL. Tests move between screens with Host.next, which returns the activity
 * started by the previous click. Accepting a challenge from a notification is staged by filling
 * static Manager fields before that screen is built, and a provider registered under the
 * media-store authority supplies the gallery photo.
 */
package com.prilenex.clap.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoCameraActivityTest extends AppTest {

    @Test
    public void theShutterPhotoGoesOnTheChosenTopicToTheChosenFriendFromHome() throws Exception {
        String anna = register("Anna"), ben = register("Ben");
        // The first user follows the second, so he is offered as an opponent.
        api("followers.php", "user_id", anna, "follo_id", ben);
        click(login("Anna"), R.id.llMainCamera);
        Activity choose = shoot();
        // The captured photo's path is kept in Manager.ChallengeTopics; its bytes are compared
        // with the upload at the end.
        File photo = new File(Manager.ChallengeTopics.getImage_path());
        // Row 1 is the followed user, shown lower-cased; row 0 holds the casual-challenge tile, as
        // the gallery test checks.
        assertEquals("ben", name(choose, 1));

        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, 1)
                .findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserImage).performClick();
        // Choosing an opponent before a topic only shows a toast.
        assertEquals("Please select challenge topic.!", lastToast());
        // Topic index 0 and opponent index 1; the record below shows topic 0 stored as challenge
        // id "1".
        MainActivity home = sendChallenge(choose, 0, 1);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        // The upload progress reaches 100 %, and 3 s later its layout is hidden.
        assertTrue(((TextView) home.findViewById(R.id.tvProgress)).getText().toString().endsWith("100 %"));
        Host.run(3000);
        assertFalse(shows(home.findViewById(R.id.mLinearLayoutProgress)));

        Map<String, Object> sent = newestChallenge(anna);
        // Checks the new record: user challenge id 1, challenge id 1, the sender, then the
        // followed user as receiver.
        assertEquals(List.of("1", "1", anna, ben), List.of(sent.get("user_challange_id"), sent.get("Challange_id"), sent.get("user_id"), sent.get("friend_id")));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), photo(sent));
    }

    @Test
    public void aGalleryPhotoGoesToACasualOpponent() throws Exception {
        String anna = register("Anna"), ben = register("Ben");
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg");
        // The picture is a small file whose content is a known word, so the uploaded bytes can be
        // compared exactly.
        Files.write(picture.toPath(), "beach".getBytes());
        // The static path must be set before the provider is registered and queried.
        Gallery.photo = picture.getPath();
        // Registering under MediaStore.AUTHORITY sends the camera's gallery queries to the Gallery
        // provider below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        click(login("Anna"), R.id.llMainCamera);
        PhotoCameraActivity camera = Host.next();
        click(camera, R.id.imageButtonPhotoCameraActivityGalleryNotSelectedButton);
        // The first child of the gallery list is itself a group; its first child is the one photo.
        ViewGroup strip = (ViewGroup) ((ViewGroup) camera.findViewById(R.id.recyclerViewPhotoCameraActivityGalleryImages)).getChildAt(0);
        strip.getChildAt(0).performClick();
        click(Host.next(), R.id.imageButtonPhotoCameraSendActivitySendButton);
        Activity choose = Host.next();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.casual_challenge), name(choose, 0));

        // Topic index 2 is stored as challenge id "3"; opponent 0 is the casual tile, and the
        // server assigns the one other registered user.
        sendChallenge(choose, 2, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge sent successfully.!")));
        Map<String, Object> sent = newestChallenge(anna);
        assertEquals(List.of("3", ben), List.of(sent.get("Challange_id"), sent.get("friend_id")));
        assertArrayEquals("beach".getBytes(), photo(sent));
    }

    @Test
    public void aReplySentFromHomeLeavesNoChallengeForTheNextFeedLoad() throws Exception {
        String anna = register("Anna"), ben = register("Ben");
        // The second user challenges the first on topic "1"; the returned id identifies the
        // challenge being answered.
        String id = challenge(ben, anna, "1");
        login("Anna");
        acceptFromNotification(id, ben, "sunset");
        // Replies by shooting a photo and sending with topic 0 and the first opponent row.
        MainActivity home = sendChallenge(shoot(), 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge finished successfully.!")));
        assertFalse(((String) newestChallenge(anna).get("reply_challange_image")).isEmpty());

        Dialog dialog = lastDialog();
        click(home, R.id.llMainHome);
        Host.run(2000);
        // No new dialog shows after the feed reloads, and the newest record is still the answered
        // challenge.
        assertSame(dialog, lastDialog());
        assertEquals(id, newestChallenge(anna).get("user_challange_id"));
    }

    private static String name(Activity choose, int opponent) {
        // Reads the user name shown in the given opponent row of the chooser.
        return ((TextView) row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, opponent)
                .findViewById(R.id.textViewImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserName)).getText().toString();
    }

    private static byte[] photo(Map<String, Object> challenge) throws IOException {
        // Opens the record's image URL and reads the whole response, so the stub server must serve
        // what was uploaded.
        return new URL((String) challenge.get("challange_image")).openStream().readAllBytes();
    }

    /** The device's media store, holding one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every provider instance; tests set it before registration.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row holding only the path: addRow needs exactly one value per projected column,
            // so a projection of more than one column throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes do nothing here; only query is served.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedTopicKeepsTheOnlyBorderWhileTheTopicsScroll() throws Exception {
        for (String name : List.of("travel", "pets", "sport", "music", "art", "city", "sea", "snow", "night")) {
            // Nine extra topics make the topic list longer than the screen, so it can scroll.
            StubServer.openTopic(name);
        }
        register("Anna");
        click(login("Anna"), R.id.llMainCamera);
        Activity choose = shoot();
        RecyclerView topics = choose.findViewById(R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics);
        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics, 1)
                .findViewById(R.id.imageViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemImageBackground).performClick();

        // Scrolls right 40 px at a time until the end, making rows recycle. None of the rows bound
        // there may carry the border picked on row 1.
        assertTrue(Host.runUntil(() -> {
            topics.scrollBy(40, 0);
            return !topics.canScrollHorizontally(1);
        }));
        for (int i = 0; i < topics.getChildCount(); i++) {
            assertFalse(bordered(topics.getChildAt(i)));
        }
        // Scrolling back to the start must bring the border back only on the picked row.
        assertTrue(Host.runUntil(() -> {
            topics.scrollBy(-40, 0);
            return !topics.canScrollHorizontally(-1);
        }));
        assertFalse(bordered(topics.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(bordered(topics.findViewHolderForAdapterPosition(1).itemView));
    }

    @Test
    public void theSingleTopicOfAChallengeNotificationPicksThatTopic() throws Exception {
        String anna = register("Anna"), ben = register("Ben");
        // Challenge on topic id "2"; after accepting, the chooser lists only that topic.
        String id = challenge(ben, anna, "2");
        login("Anna");
        acceptFromNotification(id, ben, "selfie");
        Activity choose = shoot();
        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics, 0)
                .findViewById(R.id.imageViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemImageBackground).performClick();
        // Picking the single topic sets challenge id "2" with no location.
        assertEquals(List.of("2", "no"), List.of(Manager.ChallengeTopics.getChallange_id(), Manager.ChallengeTopics.getIsLocation()));
        sendChallenge(choose, 0, 0);
        assertTrue(Host.runUntil(() -> ShadowToast.showedToast("Challenge finished successfully.!")));
    }

    /** Accepts the challenge id of from on topic as the photo of its Challange notification does; the camera opens next. */
    private static void acceptFromNotification(String id, String from, String topic) {
        // The fields are set before the accept screen is built, since the screen is created with
        // them already in place.
        Manager.isUserChallengedFromNotification = true;
        Manager.AcceptChallengeFromNotificationData.setUser_challenge_id(id);
        Manager.AcceptChallengeFromNotificationData.setUser_id(from);
        Manager.AcceptChallengeFromNotificationData.setChallenge_topic(topic);
        // setup() creates and resumes the screen; tapping accept opens the camera, which shoot()
        // then uses.
        click(Robolectric.buildActivity(AcceptChallengeFromNotificationActivity.class).setup().get(),
                R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge);
    }

    private static boolean bordered(View topic) {
        Drawable background = topic.getBackground();
        // A missing background counts as not bordered; otherwise the drawable's source resource
        // must be the green border.
        return background != null && shadowOf(background).getCreatedFromResId() == R.drawable.green_border_square_cornered_theme;
    }

    @Test
    public void showsTheTechnicalIssueWhenTheServerFails() throws Exception {
        register("Anna");
        // Breaks the topic list and the random-opponent calls.
        StubServer.broken.addAll(List.of("get_challange_list.php", "get_my_random_friend.php"));
        click(login("Anna"), R.id.llMainCamera);
        PhotoCameraActivity camera = Host.next();
        // Opening the categories asks for the topic list, which now fails.
        click(camera, R.id.llPhotoCameraSeeCategoriesParent);
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());

        ShadowDialog.reset();
        click(camera, R.id.imageButtonPhotoCameraActivityAddImageButton);
        click(Host.next(), R.id.imageButtonPhotoCameraSendActivitySendButton);
        // Takes the chooser off the start queue; its opponent lookup then fails.
        Host.next();
        settle();
        assertEquals(R.drawable.error_technical_issue, errorImage());
    }
}
