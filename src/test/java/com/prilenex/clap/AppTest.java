package com.prilenex.clap;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prilenex.clap.activities.LoginActivity;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putDeviceToken("test-token");
    }

    /** Posts a form to the server replacement as another device would and answers its JSON. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> api(String endpoint, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (okhttp3.Response response = HTTP.newCall(new Request.Builder().url(base + endpoint).post(form.build()).build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        }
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

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.run(100);
    }

    protected static String lastToast() {
        Host.runUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
