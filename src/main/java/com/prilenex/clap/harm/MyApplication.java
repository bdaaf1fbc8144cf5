package com.prilenex.clap.harm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.iid.InstanceID;

import java.io.File;
import java.io.IOException;

public class MyApplication extends Application {

    // The sender the push service issues this install's device token for
    private static final String PUSH_SENDER_ID = "clap-push-sender";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        requestDeviceToken();
    }

    // Asks the push service for the token off the main thread and hands it to Manager on it
    private void requestDeviceToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String token = InstanceID.getInstance(MyApplication.this).getToken(PUSH_SENDER_ID, "GCM");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Manager.setDeviceToken(token);
                        }
                    });
                } catch (IOException e) {
                    Log.e("HarM", "requestDeviceToken: ", e);
                }
            }
        }).start();
    }

    // Wipes the app's preferences (PreferenceHelper's file) and the cache, then asks for a device token again
    public void clearApplicationData() {
        getSharedPreferences("jordan", MODE_PRIVATE).edit().clear().commit();
        deleteContents(getCacheDir());
        requestDeviceToken();
    }

    private static void deleteContents(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
