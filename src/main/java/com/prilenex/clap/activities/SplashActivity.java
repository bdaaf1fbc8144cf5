/*
 * Plays a short clap animation while it makes sure a device token is stored, then opens the next
 * screen. Two paths run on one shared Handler and both end in moveToNextScreen. The animation
 * chain executeFirst, executeSecond, executeThird runs 250 + 1000 + 250 ms and then sets
 * animationCompleted. runnableSplashScreen fires at 3000 ms and, if no token is stored yet, polls
 * through runnableRepeat. Because all timers share the Handler, onDestroy can cancel every pending
 * step with one call.
 */
package com.prilenex.clap.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.MyApplication;
import com.prilenex.clap.harm.PreferenceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.imageViewSplashScreenDefaultActivityClapImage)
    ImageView imageViewSplashScreenDefaultActivityClapImage;

    @BindView(R.id.gifImageViewSplashScreenDefaultActivityClapAnimation)
    GifImageView gifImageViewSplashScreenDefaultActivityClapAnimation;

    private PreferenceHelper preferenceHelper;
    /**
     * Counts polls in which neither Manager nor the preferences had a token; the count is reset
     * each time setupReferences runs.
     */
    private int tokenFailCounter = 0;
    /**
     * Built with the activity, so its callbacks run on the main thread and can touch the views.
     */
    private final Handler handler = new Handler();
    private boolean animationCompleted = false;
    /**
     * Set by the first call to moveToNextScreen that navigates, so a later call from the other
     * path does nothing.
     */
    private boolean isProcessing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco may already be set up when the splash is reopened in the same process; the check
        // stops it from being initialized twice.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        setContentView(R.layout.activity_splash);
        // Fills the two @BindView fields. It must follow setContentView, which creates the views,
        // and precede setupReferences, which uses them.
        ButterKnife.bind(this);
        setupReferences();


        // Hashes each signing certificate of the package with SHA and logs it in Base64; if the
        // package or the algorithm is not found, startup goes on without the log line.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.prilenex.clap",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    protected void onDestroy() {
        // A screen left before the checks end neither navigates nor shows the token dialogs.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorPrimary);
        preferenceHelper = new PreferenceHelper(this);
        preferenceHelper.putShowLocationDialog(true);
        // These are reset here as well as at their declarations, so each run of setupReferences
        // starts from a clean state.
        tokenFailCounter = 0;
        isProcessing = false;
        animationCompleted = false;

        // The token check starts at 3000 ms, independent of the 1500 ms animation chain started
        // next.
        handler.postDelayed(runnableSplashScreen, 3000);

        executeFirst();

    }

    private void executeFirst() {
        imageViewSplashScreenDefaultActivityClapImage.setImageResource(R.drawable.clap_button_icon);
        imageViewSplashScreenDefaultActivityClapImage.setVisibility(View.VISIBLE);
        gifImageViewSplashScreenDefaultActivityClapAnimation.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeSecond();
            }
        }, 250);
    }

    private void executeSecond(){
        imageViewSplashScreenDefaultActivityClapImage.setVisibility(View.INVISIBLE);
        gifImageViewSplashScreenDefaultActivityClapAnimation.setVisibility(View.VISIBLE);
        // The GIF stays visible for 1000 ms before executeThird swaps back to the static icon.
        gifImageViewSplashScreenDefaultActivityClapAnimation.setImageResource(R.drawable.clap_animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeThird();
            }
        }, 1000);
    }

    private void executeThird(){
        imageViewSplashScreenDefaultActivityClapImage.setImageResource(R.drawable.clapped_button_icon);
        imageViewSplashScreenDefaultActivityClapImage.setVisibility(View.VISIBLE);
        gifImageViewSplashScreenDefaultActivityClapAnimation.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The chain reaches this point 250 + 1000 + 250 = 1500 ms after setupReferences.
                animationCompleted = true;
                moveToNextScreen();
            }
        }, 250);
    }

    Runnable runnableSplashScreen = new Runnable() {
        @Override
        public void run() {

            if (!TextUtils.isEmpty(preferenceHelper.getDeviceToken())) {
                moveToNextScreen();
            } else {
                // With no stored token, a progress dialog stays up and polling starts at once
                // (delay 0).
                HarmUtils.showSimpleProgressDialog(SplashActivity.this);
                handler.postDelayed(runnableRepeat, 0);
            }

        }
    };

    // Polls once a second for the device token; after 30 failed tries offers to restart the app
    Runnable runnableRepeat = new Runnable() {
        @Override
        public void run() {

            // Polling goes on only while both Manager's in-memory token and the stored token are
            // empty.
            if (Manager.getDeviceToken().equals("") && preferenceHelper.getDeviceToken().equals("")) {
                tokenFailCounter++;
                // The first poll runs at about 3 s and the next ones follow 1 s apart, so the 30th
                // failure comes at about 32 s; the dialog is then shown and polling stops.
                if (tokenFailCounter >= 30) {
                    HarmUtils.showConfirmationDialog(SplashActivity.this, "There is some technical issue with this device, Please try again", "Try again", runnableTryAgain);
                } else {
                    handler.postDelayed(this, 1000);
                }
            } else {
                HarmUtils.removeSimpleProgressDialog();
                // Manager's token is copied only when nothing is stored yet. Rerunning
                // runnableSplashScreen then finds the token and tries to navigate.
                if (preferenceHelper.getDeviceToken().equals("")) {
                    preferenceHelper.putDeviceToken(Manager.getDeviceToken());
                    runnableSplashScreen.run();
                }
            }

        }
    };

    Runnable runnableTryAgain = new Runnable() {
        @Override
        public void run() {
            // Wipes the app's data, then starts the splash screen again from scratch.
            MyApplication.getInstance().clearApplicationData();
            HarmUtils.reopenApp(SplashActivity.this, SplashActivity.class);
        }
    };

    /**
     * Needs a stored token, a finished animation and no navigation already under way. The login
     * flag picks the main screen, else the intro (until seen once) or the login screen.
     */
    private void moveToNextScreen() {
        // Both timers call this method. Example: the token is stored at launch. The animation call
        // at 1500 ms navigates, and the 3000 ms call finds isProcessing already true. If the token
        // arrives late, the 1500 ms call does nothing, and the token path calls again after
        // animationCompleted is true.
        if (!TextUtils.isEmpty(preferenceHelper.getDeviceToken()) && animationCompleted && !isProcessing) {
            isProcessing = true;
            if (preferenceHelper.getIsLogin()) {
                HarmUtils.openActivityAndClearPreviousStack(this, MainActivity.class);
            } else {
                HarmUtils.openActivityAndClearPreviousStack(this, preferenceHelper.getShouldShowIntro() ? IntroActivity.class : LoginActivity.class);
            }
        }
    }
}
