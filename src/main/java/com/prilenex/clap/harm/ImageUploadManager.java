package com.prilenex.clap.harm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a picture from the camera or the gallery for the fragment, and turns the
 * answer into a local file.
 */
public class ImageUploadManager {

    private static final int GALLERY_REQUEST_CODE = 201;
    private static final int CAMERA_REQUEST_CODE = 202;

    public static void showPictureDialogFragment(final Fragment fragment, final Context context, Activity activity) {
        new AlertDialog.Builder(activity).setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Started from the activity, whose onActivityResult hands the result on to the fragment once
                if (which == 0) {
                    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST_CODE);
                } else if (new PermissionManager(context).checkAndRequestPermissionsFromFragment(fragment, PermissionManager.CAMERA, PermissionManager.CAMERA_SERVICE_CODE)) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
                }
            }
        }).show();
    }

    // Copies the picked image (gallery Uri or the camera's "data" bitmap) to a cache file, shows it
    // in imageView and returns the file's path
    public static String OnActivityResult(int requestCode, int resultCode, Intent data, SimpleDraweeView imageView, Activity activity, Context context) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream outputStream = new FileOutputStream(file);
            if (requestCode == GALLERY_REQUEST_CODE) {
                InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
            } else {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
            outputStream.close();
        } catch (IOException e) {
            Log.e("HarM", "OnActivityResult: ", e);
        }
        imageView.setImageURI(Uri.fromFile(file));
        return file.getAbsolutePath();
    }
}
