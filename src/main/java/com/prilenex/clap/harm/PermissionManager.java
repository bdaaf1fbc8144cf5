/*
 * Checks one runtime permission at a time and starts the system request from an activity or a
 * fragment when the permission is not yet held. Later, it runs the caller's action once the answer
 * grants it. A true return means the permission is already held. A false return means a request is
 * now pending, and its answer arrives in the activity's or fragment's permission callback. That
 * callback can pass its arrays to onRequestPermissionResult. ImageUploadManager uses the fragment
 * form before it opens the camera.
 */
package com.prilenex.clap.harm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

    /**
     * Short names for the platform permissions, each matched with one of the request codes below.
     */
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * The permission callback gets back the code that was sent, which tells it which request is
     * being answered.
     */
    public static final int CAMERA_SERVICE_CODE = 101;
    public static final int WRITE_EXTERNAL_STORAGE_SERVICE_CODE = 102;
    public static final int ACCESS_COARSE_LOCATION_SERVICE_CODE = 103;
    public static final int ACCESS_FINE_LOCATION_SERVICE_CODE = 104;

    private Context context;

    public PermissionManager(Context context) {
        this.context = context;
    }

    // True when granted; otherwise asks for it from the activity and answers false
    public boolean checkAndRequestPermissions(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The cast needs context to be an Activity; any other Context throws ClassCastException
        // here.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }

    public boolean checkAndRequestPermissionsFromFragment(Fragment fragment, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Requesting through the fragment sends the answer to the fragment's
        // onRequestPermissionsResult instead of the activity's.
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Only the first grant result is read, which fits the single-permission requests above.
     * requestCode and permissions are ignored, and an empty result array runs nothing.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, Runnable runnable) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runnable.run();
        }
    }
}
