package com.prilenex.clap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.prilenex.clap.activities.LoginActivity;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;
import com.prilenex.clap.retrofit.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server replacement; users are made through the server's API. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PASSWORD = "secret1";
    private static final OkHttpClient HTTP = new OkHttpClient();

    protected String base;

    @Before
    public void installApp() throws IOException {
        base = Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StubServer.reset();
        Manager.selectedChallenge = null;
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putDeviceToken("test-token");
    }

    /** Runs the main looper until the app's calls under way have answered; after each test too, so none answers in the next. */
    @After
    public void finishCalls() {
        settle();
    }

    /** Runs the main looper until no call of the app is under way 200 ms on: the calls that answers start (the home feed's next page) have answered too. */
    protected static void settle() {
        Host.runUntil(() -> {
            Host.run(200);
            return ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher().runningCallsCount() == 0;
        });
    }

    /** Posts a form to the server replacement as another device would and answers its JSON. */
    protected Map<String, Object> api(String endpoint, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return post(endpoint, form.build());
    }

    /** Posts a multipart form with a photo (part "image") as another device would and answers its JSON. */
    protected Map<String, Object> upload(String endpoint, String... fields) throws IOException {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2, 3}));
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        return post(endpoint, form.build());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> post(String endpoint, RequestBody body) throws IOException {
        try (okhttp3.Response response = HTTP.newCall(new Request.Builder().url(base + endpoint).post(body).build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** Makes a challenge of user on the hashtag topicId against friend (user ids) and answers its user_challange_id. */
    @SuppressWarnings("unchecked")
    protected String challenge(String user, String friend, String topicId) throws IOException {
        Map<String, Object> answer = upload("user_challange.php", "Challange_id", topicId, "user_id", user, "friend_id", friend);
        return (String) ((Map<String, Object>) answer.get("data")).get("user_challange_id");
    }

    /** user claps owner's photo in the challenge userChallengeId on the hashtag topicId, as another device would. */
    protected void clap(String user, String userChallengeId, String owner, String topicId) throws IOException {
        api("give_vote.php", "user_id", user, "user_challange_id", userChallengeId, "challange_owner_id", owner, "Challange_id", topicId);
    }

    /** The newest challenge of the home feed that the server gives user. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> newestChallenge(String user) throws IOException {
        return ((List<Map<String, Object>>) api("get_challange_new.php", "user_id", user).get("data")).get(0);
    }

    /** Registers a user (name, username and email made from name) and answers the user id. */
    @SuppressWarnings("unchecked")
    protected String register(String name) throws IOException {
        Map<String, Object> answer = api("register.php", "first_name", name, "username", name.toLowerCase(),
                "email", name.toLowerCase() + "@clap.it", "password", PASSWORD, "resident_city", "Milano",
                "login_type", "email", "device_id", "test-token", "device_type", "android",
                "city", "Milano", "state", "Lombardia", "country", "Italia");
        return (String) ((Map<String, Object>) answer.get("data")).get("user_id");
    }

    /** Logs in through the login screen and answers the main screen that it opens. */
    protected MainActivity login(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginEmail)).setText(name.toLowerCase() + "@clap.it");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLoginLogin).performClick();
        return Host.next();
    }

    /** Taps a photo twice, a frame apart and within the double-tap interval (a clap or unclap); lets the vote end. */
    protected static void doubleTap(View photo) {
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        photo.performClick();
        Host.run(1200);
    }

    /** Waits for the home feed of main to show a row at position and answers it. */
    protected static View feedRow(MainActivity main, int position) {
        ListView feed = main.findViewById(R.id.lvHomeFeed);
        settle();
        Host.runUntil(() -> feed.getChildCount() > position);
        return feed.getChildAt(position);
    }

    /** Takes a photo on the camera screen that the app opened and sends it on: answers the topic and opponent screen. */
    protected static Activity shoot() {
        click(Host.next(), R.id.imageButtonPhotoCameraActivityAddImageButton);
        click(Host.next(), R.id.imageButtonPhotoCameraSendActivitySendButton);
        return Host.next();
    }

    /** On the topic and opponent screen, picks the topic and the opponent at those rows and sends: answers the screen it opens. */
    protected static <T extends Activity> T sendChallenge(Activity choose, int topic, int opponent) {
        row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics, topic)
                .findViewById(R.id.imageViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemImageBackground).performClick();
        View row = row(choose, R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent, opponent);
        row.findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserImage).performClick();
        row.findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeSendImage).performClick();
        return Host.next();
    }

    /** The row at position of the recycler view listId, once its list came and it is scrolled to that row. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        Host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.run(100);
    }

    /** The latest toast once the app's calls under way have answered. */
    protected static String lastToast() {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The drawable shown by the latest dialog of HarmUtils.showErrorDialog (e.g. R.drawable.error_no_internet). */
    protected static int errorImage() {
        ImageView image = (ImageView) ((ViewGroup) lastDialog().findViewById(R.id.custom)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The device's GPS finds itself at that point. */
    protected static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Host.run(100);
    }

    /** Takes the device off the network. */
    protected static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
