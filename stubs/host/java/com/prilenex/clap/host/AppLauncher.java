package com.prilenex.clap.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app on this host (not a test: it asserts nothing). It starts the server replacement on a
 * free localhost port, launches SplashActivity as Android would, runs the main looper past the splash and
 * prints the screen that shows next with its visible texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Server replacement at " + Host.install());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = Host.next();
        System.out.println("Showing: " + (screen == null ? "still the splash" : screen.getClass().getSimpleName()));
        if (screen != null) {
            print(screen.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
