/*
 * Static helpers the screens share: window tweaks, one app-wide progress dialog, toasts and alert
 * dialogs, a connectivity check, activity launches, Fresco image loading, a store link and a city
 * lookup from coordinates. The only shared state is progressDialog, so showing and removing it
 * pair up across screens: showing a new one first closes the old, and any screen can remove a
 * dialog another screen left up. showToast accepts a null context and falls back to the
 * application in that case. Dialog helpers that run a Runnable need a non-null one, so callers
 * with nothing to do pass an empty Runnable.
 */
package com.prilenex.clap.harm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;
import java.util.List;

public class HarmUtils {

    /**
     * Holds the dialog currently shown, or null; removeSimpleProgressDialog clears it every time,
     * so removing twice does nothing.
     */
    private static AlertDialog progressDialog;

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor exists only from Lollipop, so older versions keep their status
        // bar as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static void waitForXSecondsAndExecute(float seconds, Runnable runnable) {
        // Posting to the main looper runs the task on the UI thread from any caller; seconds
        // become milliseconds, so 1.5 waits 1500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (seconds * 1000));
    }

    // One progress dialog for the whole app; showing another replaces it
    public static void showSimpleProgressDialog(Context context) {
        removeSimpleProgressDialog();
        // Not cancelable, so Back can't close it; only removeSimpleProgressDialog or another show
        // does.
        progressDialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).show();
    }

    public static void removeSimpleProgressDialog() {
        // Only a dialog still showing is dismissed; the field is cleared either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    // A fragment that has left its screen passes a null context: the toast then shows from the application
    public static void showToast(String message, Context context) {
        Toast.makeText(context == null ? MyApplication.getInstance() : context, message, Toast.LENGTH_SHORT).show();
    }

    // verticalMargin is the toast's distance from the bottom as a fraction of the screen height
    public static void showErrorToastMessage(Context context, float verticalMargin, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The horizontal margin is 0, so only the vertical position moves; 0.1 places the toast a
        // tenth of the screen height up.
        toast.setMargin(0, verticalMargin);
        toast.show();
    }

    // Same, and puts the focus on the field at fault
    public static void showErrorToastMessage(Context context, float verticalMargin, String message, EditText editText) {
        showErrorToastMessage(context, verticalMargin, message);
        editText.requestFocus();
    }

    // The error image with one button that closes the dialog and runs onOkay
    public static void showErrorDialog(Context context, int drawableRes, final Runnable onOkay) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        // Not cancelable, so Ok is the only way out and onOkay runs every time the dialog closes.
        new AlertDialog.Builder(context).setView(imageView).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                    }
                }).show();
    }

    public static void showInformationDialog(Context context, String message, String buttonText) {
        // A null listener makes the button just close the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(buttonText, null).show();
    }

    public static void showConfirmationDialog(Context context, String message, String positiveText, Runnable onPositive) {
        // Passes a null negativeText, so only the positive button is shown.
        showConfirmationDialog(context, message, positiveText, null, onPositive);
    }

    // A null negativeText leaves the positive button as the only way out
    public static void showConfirmationDialog(Context context, String message, String positiveText, String negativeText, final Runnable onPositive) {
        // The dialog can't be cancelled, and onPositive must not be null, since a tap on the
        // positive button runs it.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                }).setNegativeButton(negativeText, null).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which gives false here; a
        // network that is present but not connected also gives false.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showInternetOnSettings(Context context) {
        // Opens the system's wireless settings so the user can turn a connection on.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    // Opens the screen as the only one in a new task, so it works from any context
    public static void openActivityAndClearPreviousStack(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void reopenApp(Activity activity, Class<?> activityClass) {
        openActivityAndClearPreviousStack(activity, activityClass);
        // The caller is finished as well, so nothing of the old stack is left behind.
        activity.finish();
    }

    public static void hideKeyboardByDefault(Activity activity) {
        // Keeps the soft keyboard hidden when the window gets focus, until the user taps a field.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void hideKeyboardFromFragment(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Loads url into the view, rendering a progressive JPEG as it arrives; no url shows the placeholder
    public static void setProgressiveImageFresco(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            // The cast picks the Uri overload, because a bare null would match both the Uri and
            // String forms of setImageURI.
            view.setImageURI((Uri) null);
            return;
        }
        // Passing the old controller lets Fresco reuse it for the new request instead of building
        // everything again.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build())
                .setOldController(view.getController())
                .build());
    }

    public static void showRateUsIntent(Activity activity) {
        // The market scheme opens the store page for this app's own package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    // The city of the given point, "" when the Geocoder knows none
    public static String getAddressFromLatLongNew(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result, the best match for the point.
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            // Needs a result whose locality is set; anything else falls through to the empty
            // string.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // The lookup can fail with an IOException, for instance when the geocoding service
            // can't be reached; it is logged and the empty string is returned.
            Log.e("HarM", "getAddressFromLatLongNew: ", e);
        }
        return "";
    }
}
