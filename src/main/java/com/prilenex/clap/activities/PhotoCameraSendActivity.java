/*
 * Shows the image whose file path is kept in Manager.ChallengeTopics and offers three buttons:
 * close goes back, save shows a toast, and send opens PhotoCameraChooseTagAndOpponentActivity.
 */
package com.prilenex.clap.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;

import java.io.File;

public class PhotoCameraSendActivity extends AppCompatActivity {

    @BindView(R.id.imageViewPhotoCameraSendActivityTakenImageHolder)
    ImageView imageViewPhotoCameraSendActivityTakenImageHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera_send);

        ButterKnife.bind(this);

        setupReference();
    }

    @OnClick(R.id.imageButtonPhotoCameraSendActivitySaveImageButton)
    void onImageButtonPhotoCameraSendActivitySaveImageButtonClick() {
        HarmUtils.showToast("Image downloaded successfully.!", this);
    }

    @OnClick(R.id.imageButtonPhotoCameraSendActivityCloseButton)
    void onImageButtonPhotoCameraSendActivityCloseButtonClick() {
        // Uses onBackPressed, so the close button acts the same as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.imageButtonPhotoCameraSendActivitySendButton)
    void onImageButtonPhotoCameraSendActivitySendButtonClick() {
        HarmUtils.openActivity(this, PhotoCameraChooseTagAndOpponentActivity.class);
    }

    private void setupReference() {

        HarmUtils.setStatusBarColor(this, R.color.colorWhite);

        // The path is read once, at creation, from the static Manager.ChallengeTopics, so it must
        // be set before this screen starts; a null path throws in new File.
        imageViewPhotoCameraSendActivityTakenImageHolder.setImageURI(Uri.fromFile(new File(Manager.ChallengeTopics.getImage_path())));

    }
}
