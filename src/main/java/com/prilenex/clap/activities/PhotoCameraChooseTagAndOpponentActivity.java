/*
 * Shows the photo just taken next to the user's profile picture and fills two horizontal lists:
 * challenge topics fetched from the server, and possible opponents. onCreate binds the views, then
 * setupReferences starts the topic request and builds the opponent list. Which opponent comes
 * first depends on static flags and data on Manager, checked in a fixed order, ending with a
 * casual-challenge entry followed by random friends fetched from the server. Both requests run
 * asynchronously through Retrofit, and each success builds a new adapter for its list. The
 * opponent entries live in opponenetUserList, which the friend callback appends to after the first
 * entry.
 */
package com.prilenex.clap.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.PhotoCameraChallengeOpponentListAdapter;
import com.prilenex.clap.adapters.PhotoCameraTopicHashTagListAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetChallengeListResponse.GetChallengeListResponse;
import com.prilenex.clap.models.GetMyRandomFriendReponse.DataListItem;
import com.prilenex.clap.models.GetMyRandomFriendReponse.GetMyRandomFriendReponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PhotoCameraChooseTagAndOpponentActivity extends AppCompatActivity {

    @BindView(R.id.roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture)
    SimpleDraweeView roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture;
    @BindView(R.id.viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity)
    View viewLineSeparatorPhotoCameraChooseTagAndOpponentActivity;
    @BindView(R.id.imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder)
    SimpleDraweeView imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder;
    @BindView(R.id.textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic)
    TextView textViewPhotoCameraChooseTagAndOpponentActivityChooseChallengeTopic;
    @BindView(R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics)
    RecyclerView recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics;
    @BindView(R.id.textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText)
    TextView textViewPhotoCameraChooseTagAndOpponentActivityChooseOpponentText;
    @BindView(R.id.recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent)
    RecyclerView recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent;
    private APIInterface apiInterface;
    private PhotoCameraChallengeOpponentListAdapter photoCameraChallengeOpponentListAdapter;
    private PhotoCameraTopicHashTagListAdapter photoCameraTopicHashTagListAdapter;
    /**
     * Backing list for the opponent adapter, which is handed this same list object;
     * setupReferences replaces it with a fresh list before adding the first entry.
     */
    private ArrayList<DataListItem> opponenetUserList = new ArrayList<>();
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera_choose_tag_and_opponent);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; setupReferences relies on those fields being set.
        ButterKnife.bind(this);
        setupReferences();
    }

    @OnClick(R.id.imageButtonPhotoCameraChooseTagAndOpponentActivityCloseButton)
    void onImageButtonPhotoCameraChooseTagAndOpponentActivityCloseButtonClick() {
        // The close button behaves exactly like the system back button.
        onBackPressed();
    }

    private void setupReferences() {
        preferenceHelper = new PreferenceHelper(this);
        HarmUtils.setStatusBarColor(this, R.color.colorWhite);
        // The Retrofit service is created before the topic request below uses it; both request
        // methods share this instance.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The photo is read from the local path on Manager.ChallengeTopics; Uri.fromFile turns it
        // into a file URI that the Fresco view can load.
        imageViewPhotoCameraChooseTagAndOpponentActivityTakenImageHolder.setImageURI(Uri.fromFile(new File(Manager.ChallengeTopics.getImage_path())));
        HarmUtils.setProgressiveImageFresco(roundedImageViewPhotoCameraChooseTagAndOpponentActivityProfilePicture, preferenceHelper.getImage());
        // The topic request only enqueues and returns, so the opponent list below is built while
        // it is still in flight.
        callGetChallengeListAPI();
        opponenetUserList = new ArrayList<>();
        DataListItem dataListItemFirst = new DataListItem();
        // The flags are tested in this order, so if several are set the earliest wins. In the
        // first three branches the list holds exactly one opponent, and the adapter is built at
        // once with no network call.
        if (Manager.isUserChallengedFromUserProfile) {
            dataListItemFirst.setUserId(Manager.getUserProfileModel().getUserId());
            dataListItemFirst.setUsername(Manager.getUserProfileModel().getUsername());
            dataListItemFirst.setImage(Manager.getUserProfileModel().getImage());
            opponenetUserList.add(dataListItemFirst);
            setRecyclerViewPhotoCameraChooseTagAndOpponentActivityOpponent();
        } else if (Manager.isUserChallengedFromSearchUser) {
            dataListItemFirst.setUserId(Manager.ChallengeUserSearch.getUser_id());
            dataListItemFirst.setUsername(Manager.ChallengeUserSearch.getUsername());
            dataListItemFirst.setImage(Manager.ChallengeUserSearch.getImage_path());
            opponenetUserList.add(dataListItemFirst);
            setRecyclerViewPhotoCameraChooseTagAndOpponentActivityOpponent();

        } else if (Manager.isUserChallengedFromNotification || Manager.isUserChallengedFromRandomChallenge) {
            dataListItemFirst.setUserId(Manager.AcceptChallengeFromNotificationData.getUser_id());
            dataListItemFirst.setUsername(Manager.AcceptChallengeFromNotificationData.getUsername());
            dataListItemFirst.setImage(Manager.AcceptChallengeFromNotificationData.getImage());
            Log.d("HarM", "setupReferences:Notification " + Manager.AcceptChallengeFromNotificationData.getUser_id());
            Log.d("HarM", "setupReferences:Notification " + Manager.AcceptChallengeFromNotificationData.getUsername());
            opponenetUserList.add(dataListItemFirst);
            setRecyclerViewPhotoCameraChooseTagAndOpponentActivityOpponent();

        } else {
            // Placeholder entry for a casual challenge, followed by random friends
            dataListItemFirst.setUserId("Randomuser");
            dataListItemFirst.setUsername(getResources().getString(R.string.casual_challenge));
            dataListItemFirst.setImage("");
            opponenetUserList.add(dataListItemFirst);
            // Unlike the other branches, the adapter is not set here. It is built only when the
            // friend request succeeds, so until then the opponent list shows nothing.
            callGetMyRandomFriendAPI(preferenceHelper.getUserId());
        }
    }

    /**
     * Requests the challenge topics and passes the returned list to the topic RecyclerView. The
     * progress dialog is shown before the network check so that every path, including the offline
     * one, removes it again. When offline, the dialog's action retries once connectivity is back,
     * or opens the settings otherwise.
     */
    private void callGetChallengeListAPI() {
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callGetChallengeListAPI");
            apiInterface.callGetChallengeListAPI().enqueue(new Callback<GetChallengeListResponse>() {
                @Override
                public void onResponse(Call<GetChallengeListResponse> call, Response<GetChallengeListResponse> response) {
                    // A response with no body, such as an HTTP error status, is sent to onFailure,
                    // so the dialog is removed and the technical error shown in one place.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    GetChallengeListResponse getChallengeListResponse = response.body();
                    // A false status is a refusal from the server: its message is shown as a toast
                    // and the topic list stays empty.
                    if (getChallengeListResponse.isStatus()) {
                        setRecyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics(getChallengeListResponse.getDataList());
                    } else {
                        HarmUtils.showToast(getChallengeListResponse.getMessage(), PhotoCameraChooseTagAndOpponentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetChallengeListResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The error dialog's action is empty here, so the request is not retried from
                    // this dialog.
                    HarmUtils.showErrorDialog(PhotoCameraChooseTagAndOpponentActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(PhotoCameraChooseTagAndOpponentActivity.this)) {
                        callGetChallengeListAPI();
                    } else {
                        HarmUtils.showInternetOnSettings(PhotoCameraChooseTagAndOpponentActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Fetches random friends for user_id and appends them after the casual-challenge entry already
     * in opponenetUserList, then builds the opponent adapter. Dialog handling, the network check
     * and the retry follow the same pattern as callGetChallengeListAPI; the retry reuses the same
     * user_id.
     */
    private void callGetMyRandomFriendAPI(String user_id) {
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callGetMyRandomFriendAPI Parameters: user_id: " + user_id);
            apiInterface.callGetMyRandomFriendAPI(user_id).enqueue(new Callback<GetMyRandomFriendReponse>() {
                @Override
                public void onResponse(Call<GetMyRandomFriendReponse> call, Response<GetMyRandomFriendReponse> response) {
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    GetMyRandomFriendReponse getMyRandomFriendReponse = response.body();
                    if (getMyRandomFriendReponse.isStatus()) {
                        // Each friend is copied into a new item. For example, three friends give a
                        // list of four, with the casual-challenge entry still at index 0.
                        int sizee = getMyRandomFriendReponse.getDataList().size();
                        for (int i = 0; i < sizee; i++) {
                            DataListItem dataListItem = new DataListItem();
                            dataListItem.setUserId(getMyRandomFriendReponse.getDataList().get(i).getUserId());
                            dataListItem.setUsername(getMyRandomFriendReponse.getDataList().get(i).getUsername());
                            dataListItem.setImage(getMyRandomFriendReponse.getDataList().get(i).getImage());
                            opponenetUserList.add(dataListItem);
                        }
                        // More friends than shown: append a "search user" entry
                        if (!getMyRandomFriendReponse.getTotalCount().equals("")) {
                            // The search entry is added only for a total above 8. With a total of
                            // 12 the list ends placeholder, returned friends, search entry; with a
                            // total of 8 it ends at the friends.
                            if (Integer.parseInt(getMyRandomFriendReponse.getTotalCount()) > 8) {
                                DataListItem dataListSearchUser = new DataListItem();
                                dataListSearchUser.setUserId("Searchuser");
                                dataListSearchUser.setUsername(getResources().getString(R.string.search_user));
                                dataListSearchUser.setImage("");
                                opponenetUserList.add(dataListSearchUser);
                            }
                        }
                        Log.d("HarM", "setupReferences:Notification:3 " + opponenetUserList.size());
                        // The adapter is created only after every entry has been appended, so it
                        // sees the complete list.
                        setRecyclerViewPhotoCameraChooseTagAndOpponentActivityOpponent();
                    } else {
                        HarmUtils.showToast(getMyRandomFriendReponse.getMessage(), PhotoCameraChooseTagAndOpponentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetMyRandomFriendReponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(PhotoCameraChooseTagAndOpponentActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(PhotoCameraChooseTagAndOpponentActivity.this)) {
                        callGetMyRandomFriendAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(PhotoCameraChooseTagAndOpponentActivity.this);
                    }
                }
            });
        }
    }

    /**
     * The adapter constructor takes an ArrayList, so the response list is cast; this succeeds only
     * when the parsed list is an ArrayList.
     */
    private void setRecyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics(List<com.prilenex.clap.models.GetChallengeListResponse.DataListItem> dataListItemList) {
        photoCameraTopicHashTagListAdapter = new PhotoCameraTopicHashTagListAdapter(PhotoCameraChooseTagAndOpponentActivity.this, (ArrayList<com.prilenex.clap.models.GetChallengeListResponse.DataListItem>) dataListItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics.setLayoutManager(layoutManager);
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChallengeTopics.setAdapter(photoCameraTopicHashTagListAdapter);
    }

    /**
     * Builds a new adapter over opponenetUserList on each call instead of notifying an existing
     * one. That lets it run both from setupReferences and from the friend callback. The layout is
     * horizontal, matching the topic list.
     */
    private void setRecyclerViewPhotoCameraChooseTagAndOpponentActivityOpponent() {
        Log.d("HarM", "setupReferences:Notification:2 " + opponenetUserList.size());
        photoCameraChallengeOpponentListAdapter = new PhotoCameraChallengeOpponentListAdapter(PhotoCameraChooseTagAndOpponentActivity.this, opponenetUserList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent.setLayoutManager(layoutManager);
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPhotoCameraChooseTagAndOpponentActivityChooseOpponent.setAdapter(photoCameraChallengeOpponentListAdapter);
    }
}
