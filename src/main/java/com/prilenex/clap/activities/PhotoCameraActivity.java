/*
 * Runs a live camera preview on a SurfaceView and lets the user either shoot a JPEG or pick an
 * existing image from a horizontal gallery strip, and both routes end in onImageChosen. The camera
 * is opened in onResume once checkPermissions has set isPermissionGranted, and it is released in
 * onPause. The surface callbacks track isSurfaceReady, so the preview starts from whichever of
 * startCamera or surfaceCreated runs second. Flash mode and camera id live in fields and are
 * reapplied each time a camera is opened. A topic list drops down from the top bar and is fetched
 * from the server until one fetch succeeds.
 */
package com.prilenex.clap.activities;

import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.PhotoCameraTopicHashTagListAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PermissionManager;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.prilenex.clap.models.GetChallengeListResponse.GetChallengeListResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import it.sephiroth.android.library.widget.HListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Takes the challenge photo with the device camera, or picks one from the gallery strip, stores its
 * path in Manager.ChallengeTopics and opens PhotoCameraSendActivity.
 */
public class PhotoCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceViewPhotoCameraActivity)
    SurfaceView surfaceViewPhotoCameraActivity;
    @BindView(R.id.relativeLayoutPhotoCameraActivityBackgroundTopMenu)
    RelativeLayout relativeLayoutPhotoCameraActivityBackgroundTopMenu;
    @BindView(R.id.imageViewPhotoCameraActivityBackgroundTopMenu)
    ImageView imageViewPhotoCameraActivityBackgroundTopMenu;
    @BindView(R.id.imageButtonPhotoCameraActivityFlashOffButton)
    ImageButton imageButtonPhotoCameraActivityFlashOffButton;
    @BindView(R.id.imageButtonPhotoCameraActivityFlashOnButton)
    ImageButton imageButtonPhotoCameraActivityFlashOnButton;
    @BindView(R.id.imageButtonPhotoCameraActivityFlashAutoButton)
    ImageButton imageButtonPhotoCameraActivityFlashAutoButton;
    @BindView(R.id.imageButtonPhotoCameraActivityCameraSwitchButton)
    ImageButton imageButtonPhotoCameraActivityCameraSwitchButton;
    @BindView(R.id.ivPhotoCameraArrow)
    ImageView ivPhotoCameraArrow;
    @BindView(R.id.rvPhotoCameraHashtag)
    RecyclerView rvPhotoCameraHashtag;
    @BindView(R.id.imageViewPhotoCameraActivityFullCoverLayer)
    ImageView imageViewPhotoCameraActivityFullCoverLayer;
    @BindView(R.id.relativeLayoutPhotoCameraActivityBackgroundBottomMenu)
    RelativeLayout relativeLayoutPhotoCameraActivityBackgroundBottomMenu;
    @BindView(R.id.imageViewPhotoCameraActivityBackgroundBottomMenu)
    ImageView imageViewPhotoCameraActivityBackgroundBottomMenu;
    /**
     * A horizontal HListView, filled through an ArrayAdapter in setGalleryImages and answering
     * taps through its item click listener.
     */
    @BindView(R.id.recyclerViewPhotoCameraActivityGalleryImages)
    HListView recyclerViewPhotoCameraActivityGalleryImages;
    @BindView(R.id.maruRelativeLayout)
    RelativeLayout maruRelativeLayout;
    @BindView(R.id.imageButtonPhotoCameraActivityGallerySelectedButton)
    ImageButton imageButtonPhotoCameraActivityGallerySelectedButton;
    @BindView(R.id.imageButtonPhotoCameraActivityGalleryNotSelectedButton)
    ImageButton imageButtonPhotoCameraActivityGalleryNotSelectedButton;
    @BindView(R.id.imageButtonPhotoCameraActivityAddImageButton)
    ImageButton imageButtonPhotoCameraActivityAddImageButton;
    @BindView(R.id.imageButtonPhotoCameraActivityDownArrow)
    ImageButton imageButtonPhotoCameraActivityDownArrow;

    private PermissionManager permissionManager;
    private APIInterface apiInterface;
    /**
     * Null whenever no camera is held: before the first startCamera, after releaseCamera in
     * onPause, and for a moment during a switch.
     */
    private Camera camera;
    /**
     * Passed straight to Camera.open, toggled by the switch button and kept across pause and
     * resume, so the camera last used is the one reopened.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The remembered mode that startCamera reapplies to each newly opened camera; it starts with
     * the flash off.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Set only by checkPermissions, once both the camera and the storage checks return true;
     * onResume opens the camera only when it is set.
     */
    private boolean isPermissionGranted = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; startCamera checks it so the preview is
     * never attached before the surface exists.
     */
    private boolean isSurfaceReady = false;
    /**
     * The same list object the gallery adapter reads, so a position from the item click listener
     * indexes it directly.
     */
    private ArrayList<String> galleryImagePaths = new ArrayList<>();

    /**
     * Handed to PermissionManager with each permission result, so checkPermissions can run again
     * after the user answers a request.
     */
    private Runnable runnablePermissionCheck = new Runnable() {
        @Override
        public void run() {
            checkPermissions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera);
        ButterKnife.bind(this);
        // setupReferences registers the surface callback and checks permissions, which touches
        // bound views, so it must come after bind.
        setupReferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If both permissions were already held, checkPermissions in onCreate has set the flag
        // before this first resume; otherwise the camera is not opened on this resume.
        if (isPermissionGranted) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause so it is not held while the screen is away;
        // onResume opens it again.
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionResult(requestCode, permissions, grantResults, runnablePermissionCheck);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When startCamera ran before the surface existed, the preview is started here instead.
        isSurfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is not touched here; onPause releases it.
        isSurfaceReady = false;
    }

    /**
     * Each flash button shows the current mode, so a tap moves to the next one: off goes to on, on
     * goes to auto, and auto goes back to off.
     */
    @OnClick(R.id.imageButtonPhotoCameraActivityFlashOffButton)
    void onImageButtonPhotoCameraActivityFlashOffButtonClick() {
        setFlashMode(Camera.Parameters.FLASH_MODE_ON);
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityFlashOnButton)
    void onImageButtonPhotoCameraActivityFlashOnButtonClick() {
        setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityFlashAutoButton)
    void onImageButtonPhotoCameraActivityFlashAutoButtonClick() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityCameraSwitchButton)
    void onImageButtonPhotoCameraActivityCameraSwitchButtonClick() {
        // With a single camera the tap does nothing.
        if (Camera.getNumberOfCameras() > 1) {
            // The held camera is released before the other is opened, so only one Camera object is
            // held at a time.
            releaseCamera();
            // startCamera then reapplies the flash mode and the photo rotation for the new id, and
            // restarts the preview if the surface is ready.
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            startCamera();
        }
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityAddImageButton)
    void onImageButtonPhotoCameraActivityAddImageButtonClick() {
        // The third argument is the JPEG callback, so data holds the encoded photo, ready to be
        // written as it is; no shutter or raw callback is given.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // A new name for each photo, so no image cached under an older path is shown.
                File file = new File(getCacheDir(), "challenge_" + System.currentTimeMillis() + ".jpg");
                // On a write error only the message is shown and the screen stays; on success the
                // saved file's path goes to onImageChosen.
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(data);
                    outputStream.close();
                    onImageChosen(file.getPath());
                } catch (IOException e) {
                    HarmUtils.showToast(e.getMessage(), PhotoCameraActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityGalleryNotSelectedButton)
    void onImageButtonPhotoCameraActivityGalleryNotSelectedButtonClick() {
        showGallery(true);
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityGallerySelectedButton)
    void onImageButtonPhotoCameraActivityGallerySelectedButtonClick() {
        showGallery(false);
    }

    @OnClick(R.id.imageButtonPhotoCameraActivityDownArrow)
    void onImageButtonPhotoCameraActivityDownArrowClick() {
        showGallery(false);
    }

    @OnClick(R.id.ivPhotoCameraClose)
    void onIvPhotoCameraCloseClick() {
        onBackPressed();
    }

    @OnClick(R.id.llPhotoCameraSeeCategoriesParent)
    void onLlPhotoCameraSeeCategoriesParentClick() {
        // Each tap flips the drop-down: a hidden list opens and a shown one closes.
        boolean show = rvPhotoCameraHashtag.getVisibility() != View.VISIBLE;
        rvPhotoCameraHashtag.setVisibility(show ? View.VISIBLE : View.GONE);
        // The full cover layer is shown and hidden together with the list.
        imageViewPhotoCameraActivityFullCoverLayer.setVisibility(show ? View.VISIBLE : View.GONE);
        // A 180-degree turn points the arrow the other way while the list is open.
        ivPhotoCameraArrow.setRotation(show ? 180 : 0);
        // The adapter is set only after a successful fetch, so a failed or refused fetch is tried
        // again on the next opening, and a loaded list is not fetched again.
        if (show && rvPhotoCameraHashtag.getAdapter() == null) {
            callGetChallengeListAPI();
        }
    }

    private void setupReferences() {
        // The screen that opened this one left its progress dialog showing.
        HarmUtils.removeSimpleProgressDialog();
        permissionManager = new PermissionManager(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Registered before the surface is created, so surfaceCreated and surfaceDestroyed keep
        // isSurfaceReady in step from the start.
        surfaceViewPhotoCameraActivity.getHolder().addCallback(this);
        checkPermissions();
    }

    private void checkPermissions() {
        // The storage check is made only after the camera check returns true, so the two requests
        // come one at a time.
        if (permissionManager.checkAndRequestPermissions(PermissionManager.CAMERA, PermissionManager.CAMERA_SERVICE_CODE)) {
            if (permissionManager.checkAndRequestPermissions(PermissionManager.WRITE_EXTERNAL_STORAGE, PermissionManager.WRITE_EXTERNAL_STORAGE_SERVICE_CODE)) {
                isPermissionGranted = true;
            }
        }
    }

    private void startCamera() {
        camera = Camera.open(cameraId);
        // Turns the preview a quarter turn for a portrait screen.
        camera.setDisplayOrientation(90);
        // Applies the remembered flash mode, and the photo rotation for this camera id, to the
        // freshly opened camera.
        setFlashMode(flashMode);
        if (isSurfaceReady) {
            startPreview();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // A released camera can't be used again, so the field is cleared and later null checks
            // see no camera.
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // The holder must be attached before startPreview; if attaching fails, the error is
            // only logged and the preview stays blank.
            camera.setPreviewDisplay(surfaceViewPhotoCameraActivity.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.d("HarM", "startPreview: " + e.getMessage());
        }
    }

    /**
     * Shows the button of the given mode (a tap on it moves to the next mode) and sets the mode on
     * the camera, if it has it. The photo is turned upright with the same parameters.
     */
    private void setFlashMode(String mode) {
        flashMode = mode;
        // For the three modes used here, exactly one button stays visible: the one whose mode
        // matches.
        imageButtonPhotoCameraActivityFlashOffButton.setVisibility(mode.equals(Camera.Parameters.FLASH_MODE_OFF) ? View.VISIBLE : View.GONE);
        imageButtonPhotoCameraActivityFlashOnButton.setVisibility(mode.equals(Camera.Parameters.FLASH_MODE_ON) ? View.VISIBLE : View.GONE);
        imageButtonPhotoCameraActivityFlashAutoButton.setVisibility(mode.equals(Camera.Parameters.FLASH_MODE_AUTO) ? View.VISIBLE : View.GONE);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
        // A camera with no flash (a null list) or one that does not list this mode keeps its flash
        // setting, though the button still shows the chosen mode and the rotation is still set.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
        }
        camera.setParameters(parameters);
    }

    private void showGallery(boolean show) {
        // The selected and not-selected gallery buttons swap places, and the down arrow and the
        // strip follow the show flag.
        imageButtonPhotoCameraActivityGallerySelectedButton.setVisibility(show ? View.VISIBLE : View.GONE);
        imageButtonPhotoCameraActivityGalleryNotSelectedButton.setVisibility(show ? View.GONE : View.VISIBLE);
        imageButtonPhotoCameraActivityDownArrow.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerViewPhotoCameraActivityGalleryImages.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The images are read again each time the strip opens, so photos added since then
            // appear.
            setGalleryImages();
        }
    }

    /**
     * Lists the device's images, newest first, as thumbnails; a tap picks one.
     */
    private void setGalleryImages() {
        // Cleared first, so reopening the strip does not add every path a second time.
        galleryImagePaths.clear();
        // The projection holds only the DATA column, so index 0 below is the file path; DATE_ADDED
        // DESC puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver answers null when no media provider is there.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                galleryImagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        recyclerViewPhotoCameraActivityGalleryImages.setAdapter(new ArrayAdapter<String>(this, R.layout.item_photo_camera_gallery, galleryImagePaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is and a new one is inflated; the cast needs the
                // item layout's root to be a SimpleDraweeView.
                SimpleDraweeView imageView = (SimpleDraweeView) (convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_photo_camera_gallery, parent, false));
                // Each row loads its image from the local path through a file URI.
                imageView.setImageURI(Uri.fromFile(new File(getItem(position))));
                return imageView;
            }
        });
        recyclerViewPhotoCameraActivityGalleryImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageChosen(galleryImagePaths.get(position));
            }
        });
    }

    private void onImageChosen(String path) {
        // The path travels through the shared Manager.ChallengeTopics object rather than the
        // Intent, which openActivity builds with no extras.
        Manager.ChallengeTopics.setImage_path(path);
        HarmUtils.openActivity(this, PhotoCameraSendActivity.class);
    }

    /**
     * Loads the topics into the hashtag list; a tap on one picks it for the challenge.
     */
    private void callGetChallengeListAPI() {
        // The progress dialog is shown before the network check, so each branch below removes it.
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callGetChallengeListAPI");
            apiInterface.callGetChallengeListAPI().enqueue(new Callback<GetChallengeListResponse>() {
                @Override
                public void onResponse(Call<GetChallengeListResponse> call, Response<GetChallengeListResponse> response) {
                    // A response with no body, such as an error status, is sent down the failure
                    // path, which removes the dialog and shows the technical-issue image.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    GetChallengeListResponse getChallengeListResponse = response.body();
                    if (getChallengeListResponse.isStatus()) {
                        // The topics scroll horizontally.
                        rvPhotoCameraHashtag.setLayoutManager(new LinearLayoutManager(PhotoCameraActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        rvPhotoCameraHashtag.setAdapter(new PhotoCameraTopicHashTagListAdapter(PhotoCameraActivity.this, (ArrayList<DataListItem>) getChallengeListResponse.getDataList()));
                    } else {
                        // A refused request leaves the adapter null, so the next opening of the
                        // list fetches again.
                        HarmUtils.showToast(getChallengeListResponse.getMessage(), PhotoCameraActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetChallengeListResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The Ok button only closes the dialog; nothing is retried.
                    HarmUtils.showErrorDialog(PhotoCameraActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            // Ok retries if the network is back by then; otherwise it opens the wireless settings.
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(PhotoCameraActivity.this)) {
                        callGetChallengeListAPI();
                    } else {
                        HarmUtils.showInternetOnSettings(PhotoCameraActivity.this);
                    }
                }
            });
        }
    }
}
