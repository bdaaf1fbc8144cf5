/*
 * Shows a user's name, city and image, plus a challenge topic and images, all read from the static
 * Manager.AcceptChallengeFromNotificationData holder, and lets the user move on to the camera
 * screen. onCreate inflates the layout, binds the annotated views through ButterKnife, then fills
 * them in setupReferences. The data holder must therefore already be populated before this
 * activity starts. Tapping the accept button shows a progress dialog and opens
 * PhotoCameraActivity.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class AcceptChallengeFromNotificationActivity extends AppCompatActivity {

    //Global Variables
    private PreferenceHelper preferenceHelper;
    //Components
    @BindView(R.id.roundedImageViewAcceptChallengeFromNotificationActivityUserImage)
    SimpleDraweeView roundedImageViewAcceptChallengeFromNotificationActivityUserImage;
    @BindView(R.id.textViewAcceptChallengeFromNotificationActivityUsername)
    TextView textViewAcceptChallengeFromNotificationActivityUsername;
    @BindView(R.id.textViewAcceptChallengeFromNotificationActivityCity)
    TextView textViewAcceptChallengeFromNotificationActivityCity;
    @BindView(R.id.imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage)
    SimpleDraweeView imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage;
    @BindView(R.id.textViewAcceptChallengeFromNotificationActivityHashTagText)
    TextView textViewAcceptChallengeFromNotificationActivityHashTagText;
    @BindView(R.id.imageViewAcceptChallengeFromNotificationActivityChallengeImage)
    SimpleDraweeView imageViewAcceptChallengeFromNotificationActivityChallengeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_challenge_from_notification);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and setupReferences then relies on the bound fields being non-null.
        ButterKnife.bind(this);
        setupReferences();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This resolves to the private no-op overload below, not the Context method, because the
        // argument is the activity itself, so nothing is released here.
        unregisterReceiver(this);
    }

    @OnClick(R.id.imageButtonAcceptChallengeFromNotificationActivityAcceptChallenge)
    void onImageButtonAcceptChallengeFromNotificationActivityAcceptChallengeClick(){
        // The dialog is shown on this screen just before PhotoCameraActivity is opened.
        HarmUtils.showSimpleProgressDialog(this);
        HarmUtils.openActivity(this, PhotoCameraActivity.class);
    }

    private void setupReferences() {
        preferenceHelper = new PreferenceHelper(this);
        HarmUtils.setStatusBarColor(this, R.color.colorWhite);

        textViewAcceptChallengeFromNotificationActivityUsername.setText(Manager.AcceptChallengeFromNotificationData.getUsername());
        textViewAcceptChallengeFromNotificationActivityCity.setText(Manager.AcceptChallengeFromNotificationData.getUser_city());
        HarmUtils.setProgressiveImageFresco(roundedImageViewAcceptChallengeFromNotificationActivityUserImage, Manager.AcceptChallengeFromNotificationData.getImage());
        HarmUtils.setProgressiveImageFresco(imageViewAcceptChallengeFromNotificationActivityHashTagBackgroundImage, Manager.AcceptChallengeFromNotificationData.getChallenge_topic_image());
        // Prefixes the topic with a hash sign, so topic "run" displays as "#run"; a null topic
        // would display as "#null" through string concatenation.
        textViewAcceptChallengeFromNotificationActivityHashTagText.setText("#" + Manager.AcceptChallengeFromNotificationData.getChallenge_topic());

        // The challenge image is loaded only when its URL is non-empty, so an empty string leaves
        // the view without an image; a null value would throw NullPointerException from equals.
        if(!Manager.AcceptChallengeFromNotificationData.getChallenge_image().equals(""))
            HarmUtils.setProgressiveImageFresco(imageViewAcceptChallengeFromNotificationActivityChallengeImage, Manager.AcceptChallengeFromNotificationData.getChallenge_image());
    }

    // No receiver is registered by this screen, so there is nothing to release.
    private void unregisterReceiver(AcceptChallengeFromNotificationActivity activity) {}
}
