/*
 * Shows one user's profile screen: a header with photo, names and city, follow, unfollow, block
 * and challenge controls, and a feed that switches between a two-column grid, a single list, a
 * filtered closed list and a trophy level list. Each time the fragment resumes it loads the
 * profile whose id is in Manager.selectedUserIDForProfile over Retrofit, keeps the result in
 * profileData and isBlocked, and setData rebuilds the header before defaulting to the grid. Tab
 * clicks reuse that stored data, except the trophy tab, which makes its own request. Follow,
 * unfollow and block requests update the same stored fields. A picture picked for one's own
 * profile is uploaded as multipart form data and the returned account is written to preferences.
 */
package com.prilenex.clap.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.FollowersActivity;
import com.prilenex.clap.activities.PhotoCameraActivity;
import com.prilenex.clap.activities.SettingsActivity;
import com.prilenex.clap.adapters.ProfileGridFeedAdapter;
import com.prilenex.clap.adapters.ProfileLevelAdapter;
import com.prilenex.clap.adapters.ProfileListClosedFeedAdapter;
import com.prilenex.clap.adapters.ProfileListFeedAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.ImageUploadManager;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PermissionManager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.BlockFriendResponse.BlockFriendResponse;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetLevelResponse.GetLevelResponse;
import com.prilenex.clap.models.GetUserProfileResponse.Data;
import com.prilenex.clap.models.GetUserProfileResponse.GetUserProfileResponse;
import com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem;
import com.prilenex.clap.models.RegisterResponse.RegisterResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lifecycle order matters here: onViewCreated binds the views and builds the helpers in
 * setupReferences before onResume starts the first request, so every callback below can rely on
 * preferenceHelper and apiInterface existing.
 */
public class ProfileFragment extends Fragment
{

    /**
     * ButterKnife fills these view fields in onViewCreated and the unbinder clears them in
     * onDestroyView, so they are only usable while the view exists; network callbacks check
     * isFragmentVisible before touching most of them.
     */
    @BindView(R.id.ivProfileBlock)
    ImageView ivProfileBlock;
    @BindView(R.id.ivProfileTrophyDot)
    ImageView ivProfileTrophyDot;
    @BindView(R.id.ivProfileGridDot)
    ImageView ivProfileGridDot;
    @BindView(R.id.ivProfileSingleDot)
    ImageView ivProfileSingleDot;
    @BindView(R.id.ivProfileOpenDot)
    ImageView ivProfileOpenDot;
    @BindView(R.id.ivProfileClosedDot)
    ImageView ivProfileClosedDot;
    @BindView(R.id.llProfileOpenClosedParent)
    LinearLayout llProfileOpenClosedParent;
    @BindView(R.id.lvProfileFeed)
    ListView lvProfileFeed;
    @BindView(R.id.ivProfileSettings)
    ImageView ivProfileSettings;
    @BindView(R.id.rlProfileImageParent)
    RelativeLayout rlProfileImageParent;
    @BindView(R.id.ivProfileTrophy)
    ImageView ivProfileTrophy;
    @BindView(R.id.tvProfileGrid)
    TextView tvProfileGrid;
    @BindView(R.id.tvProfileSingle)
    TextView tvProfileSingle;
    @BindView(R.id.tvProfileOpen)
    TextView tvProfileOpen;
    @BindView(R.id.tvProfileFollow)
    TextView tvProfileFollow;
    @BindView(R.id.tvProfileUnfollow)
    TextView tvProfileUnfollow;
    @BindView(R.id.tvProfileClosed)
    TextView tvProfileClosed;
    @BindView(R.id.tvProfileUsername)
    TextView tvProfileUsername;
    @BindView(R.id.tvProfileNoOfFollowers)
    TextView tvProfileNoOfFollowers;
    @BindView(R.id.tvProfileName)
    TextView tvProfileName;
    @BindView(R.id.tvProfileCity)
    TextView tvProfileCity;
    @BindView(R.id.tvProfileModification)
    TextView tvProfileModification;
    @BindView(R.id.rvProfileFeed)
    RecyclerView rvProfileFeed;
    @BindView(R.id.tvFollowers)
    TextView tvFollowers;
    @BindView(R.id.ivProfileUserImage)
    SimpleDraweeView ivProfileUserImage;
    @BindView(R.id.tvProfileNoDataFound)
    TextView tvProfileNoDataFound;

    /**
     * The three feed adapters are rebuilt from profileData on every tab switch rather than reused,
     * so each tab always reflects the last loaded profile.
     */
    private ProfileListFeedAdapter profileListFeedAdapter;
    private ProfileGridFeedAdapter profileGridFeedAdapter;
    private ProfileListClosedFeedAdapter profileListClosedFeedAdapter;
    private Unbinder unbinder;
    private PermissionManager permissionManager;
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    /**
     * Null until the first successful profile response; the grid, single, open and closed tab
     * handlers and the photo tap check for null before reading it.
     */
    private Data profileData;
    private ProfileLevelAdapter profileLevelAdapter;
    /**
     * True only between onResume and onPause; asynchronous callbacks use it to decide whether
     * changing the screen is still wanted.
     */
    private boolean isFragmentVisible = false;
    /**
     * Set from the profile response and again from the block response; it hides the feed tabs and
     * chooses between the block and unblock confirmation text.
     */
    private boolean isBlocked;
    /**
     * Gates a two-step challenge: the first qualifying tap only arms the send UI and sets this to
     * true, and a later tap opens the camera. It is reset whenever a new view is set up.
     */
    private boolean canChallenge = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used and the root's layout parameters
        // are not resolved against it; ButterKnife binding happens later, in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_profile, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupReferences, which already touches rlProfileImageParent.
        unbinder = ButterKnife.bind(this, view);
        setupReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; callbacks that arrive afterwards find isFragmentVisible false
        // because onPause has run first.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marked visible before the fetch so that setData, run from the response, is allowed to
        // draw.
        isFragmentVisible = true;
        // Without a selected user id nothing is requested; the toast is shown and any earlier
        // profileData stays in place.
        if (Manager.selectedUserIDForProfile == null) {
            HarmUtils.showToast("There is some technical error, Please try again later!", getContext());
        } else {
            fetchProfileData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @OnClick(R.id.tvProfileModification)
    void onTvProfileModificationClick() {
        // Only a viewer who already follows the user can arm the challenge UI from the challenge
        // label; friendstatus is the value from the profile response or as last changed by follow
        // and unfollow.
        if (profileData.getFriendstatus().equals("following")) {
            setSendChallegeUI();
        } else {
            HarmUtils.showInformationDialog(getContext(), getContext().getResources().getString(R.string.follow_this_user_to_send_challenge), "Okay");
        }
    }

    @OnClick(R.id.tvFollowers)
    void onTvFollowersClick() {
        // The followers list opens only when the profile shown is the signed-in user's own; taps
        // on another user's count do nothing.
        if (Manager.selectedUserIDForProfile.equals(preferenceHelper.getUserId())) {
            HarmUtils.openActivity(getContext(), FollowersActivity.class);
        }

    }

    @OnClick(R.id.ivProfileUserImage)
    void onIvProfileUserImageClick() {
        // Ignores taps that arrive before the first profile response has filled profileData.
        if (profileData == null) {
            return;
        }
        // On one's own profile the photo tap starts picture selection; its result comes back
        // through onActivityResult, which uploads the chosen image.
        if (profileData.getUserId().equals(preferenceHelper.getUserId())) {
            ImageUploadManager.showPictureDialogFragment(this, getContext(), getActivity());

        } else if (profileData.getFriendstatus().equals("following")) {
            // Records in the shared Manager flags that this challenge starts from a user profile,
            // and clears the other three sources so only one is set.
            Manager.isUserChallengedFromUserProfile = true;
            Manager.isUserChallengedFromSearchUser = false;
            Manager.isUserChallengedFromNotification = false;
            Manager.isUserChallengedFromRandomChallenge = false;
            // Camera permission is checked first and storage permission only after it passes; when
            // either check returns false the tap ends here and the user must tap again.
            if (permissionManager.checkAndRequestPermissionsFromFragment(this, PermissionManager.CAMERA, PermissionManager.CAMERA_SERVICE_CODE)) {
                if (permissionManager.checkAndRequestPermissionsFromFragment(this, PermissionManager.WRITE_EXTERNAL_STORAGE, PermissionManager.WRITE_EXTERNAL_STORAGE_SERVICE_CODE)) {
                    Log.d("HarM", "canChallenge: " + canChallenge);
                    // First tap after setup goes to setSendChallegeUI and only arms the challenge;
                    // the next tap with canChallenge true shows the progress dialog and opens the
                    // camera screen.
                    if (canChallenge) {
                        HarmUtils.showSimpleProgressDialog(getContext());
                        HarmUtils.openActivity(getContext(), PhotoCameraActivity.class);
                    } else {
                        setSendChallegeUI();
                    }

                }
            }
        } else {
            HarmUtils.showInformationDialog(getContext(), getContext().getResources().getString(R.string.follow_this_user_to_send_challenge), "Okay");
        }
    }

    @OnClick(R.id.tvProfileFollow)
    void onTvProfileFollowClick() {
        // Nothing is sent until the user confirms; the runnable runs only from the dialog's
        // confirm action.
        HarmUtils.showConfirmationDialog(getContext(), getContext().getResources().getString(R.string.are_you_sure_to_follow_this_user), "Yes", "Cancel", new Runnable() {
            @Override
            public void run() {
                // The target id is read from Manager when the confirmation runs, not when the
                // dialog opened, and the status string sent is "following", the same value setData
                // compares against.
                callFollowrsAPI(preferenceHelper.getUserId(), Manager.selectedUserIDForProfile, "following");
            }
        });
    }

    @OnClick(R.id.tvProfileUnfollow)
    void onTvProfileUnfollowClick() {
        HarmUtils.showConfirmationDialog(getContext(), getContext().getResources().getString(R.string.are_you_sure_to_unfollow_this_user), "Yes", "Cancel", new Runnable() {
            @Override
            public void run() {
                callUnfollowAPI(preferenceHelper.getUserId(), Manager.selectedUserIDForProfile);
            }
        });
    }

    @OnClick(R.id.ivProfileBlock)
    void onIvProfileBlockClick() {
        // Both branches call the same block endpoint; only the confirmation text differs, and the
        // server's reply decides whether the user ends up blocked or unblocked.
        if (isBlocked) {
            HarmUtils.showConfirmationDialog(getContext(), getContext().getResources().getString(R.string.are_you_sure_to_unblock_this_user), "Yes", "Cancel", new Runnable() {
                @Override
                public void run() {
                    callBlockFriendAPI(preferenceHelper.getUserId(), Manager.selectedUserIDForProfile);
                }
            });
        } else {
            HarmUtils.showConfirmationDialog(getContext(), getContext().getResources().getString(R.string.are_you_sure_to_block_this_user), "Yes", "Cancel", new Runnable() {
                @Override
                public void run() {
                    callBlockFriendAPI(preferenceHelper.getUserId(), Manager.selectedUserIDForProfile);
                }
            });
        }
    }

    @OnClick(R.id.ivProfileTrophy)
    void onIvProfileTrophyClick() {
        // While blocked the trophy tab does nothing; unlike the other tabs it needs no profileData
        // because it fetches its own level list.
        if(!isBlocked){
            setTrophyFeed();
        }
    }

    @OnClick(R.id.tvProfileGrid)
    void onTvProfileGridClick() {
        if(!isBlocked && profileData != null){
            setGridBasedFeed();
        }
    }

    @OnClick(R.id.tvProfileSingle)
    void onTvProfileSingleClick() {
        if(!isBlocked && profileData != null){
            setSingleListBasedFeed();
        }
    }

    @OnClick(R.id.tvProfileOpen)
    void onTvProfileOpenClick() {
        // The Open tab has no view of its own and shows the same grid as the Grid tab.
        if(!isBlocked && profileData != null){
            setGridBasedFeed();
        }
    }

    @OnClick(R.id.tvProfileClosed)
    void onTvProfileClosedClick() {
        if(!isBlocked && profileData != null){
            setClosedListBasedFeed();
        }
    }

    @OnClick(R.id.ivProfileSettings)
    void onIvProfileSettingsClick() {
        HarmUtils.openActivity(getContext(), SettingsActivity.class);
    }

    private void setupReferences() {
        // Helpers are created per view, so a recreated view gets fresh instances.
        preferenceHelper = new PreferenceHelper(getContext());
        permissionManager = new PermissionManager(getContext());
        // One Retrofit service built from the shared client; every request method below goes
        // through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        canChallenge = false;
        // Clears any green challenge ring from a previous view, matching canChallenge being reset
        // to false just above.
        rlProfileImageParent.setBackground(getContext().getResources().getDrawable(R.drawable.transparent_theme));


    }

    private void setSendChallegeUI() {
        // Marks the photo as a send button: green border around it and an overlay drawn by Fresco
        // on top of the loaded picture.
        rlProfileImageParent.setBackground(getContext().getResources().getDrawable(R.drawable.green_border_round_theme));
        ivProfileUserImage.getHierarchy().setOverlayImage(getContext().getResources().getDrawable(R.drawable.send_button_image));
        // Arms the next photo tap in onIvProfileUserImageClick to open the camera instead of
        // calling this method again.
        canChallenge = true;
    }

    private void fetchProfileData() {
        // The second id is filled in only when viewing someone else. Example: signed-in user "7"
        // opening profile "12" sends ("12", "7"); the same user opening their own profile sends
        // ("7") with an empty second value.
        String optional_id = "";
        if (!Manager.selectedUserIDForProfile.equals(preferenceHelper.getUserId())) {
            optional_id = preferenceHelper.getUserId();
        }
        callGetUserProfileAPI(Manager.selectedUserIDForProfile, optional_id);
    }

    //User follow Api
    private void callFollowrsAPI(final String user_id, final String follow_id, final String status) {
        // The progress dialog is shown before the network check, so both the online and offline
        // branches below must remove it.
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callFollowrsAPI Parameters: - user_id: " + user_id + ", follow_id: " + follow_id + ", status: " + status);
            apiInterface.callFollowrsAPI(user_id, follow_id, status).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // A missing body is routed into onFailure, which removes the dialog and shows
                    // the technical error, so the lines after it only run with a real body.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (generalResponse.isStatus()) {
                        // A screen that has left shows the new state when its profile loads again.
                        if (isFragmentVisible) {
                            // Swaps the buttons in place so the unfollow button replaces the
                            // follow button without reloading the profile.
                            tvProfileFollow.setVisibility(View.GONE);
                            tvProfileUnfollow.setVisibility(View.VISIBLE);
                        }
                        // Updated even when the screen is not visible, so the next challenge tap
                        // on this loaded profile already sees the user as followed.
                        profileData.setFriendstatus("following");
                    } else {
                        HarmUtils.showToast(generalResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            // Offline: the error dialog's action retries the same call with the same arguments if
            // the network has come back, otherwise it calls HarmUtils.showInternetOnSettings.
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callFollowrsAPI(user_id, follow_id, status);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void callUnfollowAPI(final String user_id, final String follow_id) {
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callUnfollowAPI Parameters: - user_id: " + user_id + ", follow_id: " + follow_id);
            apiInterface.callUnfollowAPI(user_id, follow_id).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (generalResponse.isStatus()) {
                        if (isFragmentVisible) {
                            tvProfileUnfollow.setVisibility(View.GONE);
                            tvProfileFollow.setVisibility(View.VISIBLE);
                        }
                        // Clearing the status makes every later check against "following" fail, so
                        // the challenge controls fall back to the follow prompt.
                        profileData.setFriendstatus("");
                    } else {
                        HarmUtils.showToast(generalResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callUnfollowAPI(user_id, follow_id);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }


    private void callGetUserProfileAPI(final String user_id, final String optional_id) {
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetUserProfileAPI Parameters: - user_id: " + user_id + ", optional_id: " + optional_id);
            apiInterface.callGetUserProfileAPI(user_id, optional_id).enqueue(new Callback<GetUserProfileResponse>() {
                @Override
                public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                    // Null bodies are sent to onFailure before the dialog is removed here, so the
                    // dialog is removed exactly once on either path.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    GetUserProfileResponse getUserProfileResponse = response.body();
                    if (getUserProfileResponse.isStatus()) {
                        // The blocked flag comes from the top level of the response, not from the
                        // Data object, and is stored before setData reads it.
                        isBlocked = getUserProfileResponse.isIsBlocked();

                        profileData = getUserProfileResponse.getData();
                        // Also hands the same Data object to the shared Manager, so other screens
                        // can read the profile last loaded here.
                        Manager.setUserProfileModel(getUserProfileResponse.getData());
                        // setData draws only if the fragment is still visible; otherwise the
                        // stored data waits for the next onResume, which fetches again anyway.
                        setData();
                    } else {
                        HarmUtils.showToast(getUserProfileResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callGetUserProfileAPI(user_id, optional_id);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void callBlockFriendAPI(final String user_id, final String friend_id) {
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callBlockFriendAPI Parameters: - user_id: " + user_id + ", friend_id: " + friend_id);
            apiInterface.callBlockFriendAPI(user_id, friend_id).enqueue(new Callback<BlockFriendResponse>() {
                @Override
                public void onResponse(Call<BlockFriendResponse> call, Response<BlockFriendResponse> response) {
                    BlockFriendResponse blockFriendResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (blockFriendResponse.isStatus()) {
                        // The server's returned flag becomes the new state, so the next tap on the
                        // block icon shows the opposite confirmation text.
                        isBlocked = blockFriendResponse.isIsBlocked();
                        if (isBlocked) {
                            HarmUtils.showInformationDialog(getContext(),
                                    getContext().getResources().getString(R.string.user_blocked_successfully_message), "Okay");
                        } else {
                            HarmUtils.showInformationDialog(getContext(),
                                    getContext().getResources().getString(R.string.user_unblocked_successfully_message), "Okay");
                            // After an unblock the profile is loaded again so setData can rebuild
                            // the header and feed; after a block only the dialog is shown and the
                            // screen keeps its state until the next load.
                            fetchProfileData();
                        }
                    } else {
                        // A false status here shows a fixed message instead of the server's
                        // message used by the other calls.
                        HarmUtils.showToast("Some Technical Error Occurred!", getContext());
                    }
                }

                @Override
                public void onFailure(Call<BlockFriendResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callBlockFriendAPI(user_id, friend_id);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void callGetLevelAPI(final String user_id) {
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetLevelAPI Parameters: - user_id: " + user_id);
            apiInterface.callGetLevelAPI(user_id).enqueue(new Callback<GetLevelResponse>() {
                @Override
                public void onResponse(Call<GetLevelResponse> call, Response<GetLevelResponse> response) {
                    GetLevelResponse getLevelResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    // The dialog is removed before the visibility check below, so it never stays
                    // on screen when the result is dropped.
                    HarmUtils.removeSimpleProgressDialog();
                    // A screen that has left shows its grid again when it comes back.
                    if (!isFragmentVisible) {
                        return;
                    }
                    if (getLevelResponse.isStatus()) {
                        // A non-empty level list is shown as a vertical list in the same
                        // RecyclerView the grid uses; setTrophyFeed hid it before the request.
                        if (getLevelResponse.getDataList().size() > 0) {
                            rvProfileFeed.setVisibility(View.VISIBLE);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            rvProfileFeed.setLayoutManager(linearLayoutManager);
                            // The raw cast to ArrayList needs the response list to actually be an
                            // ArrayList, otherwise this line throws ClassCastException.
                            profileLevelAdapter = new ProfileLevelAdapter(getContext(), (ArrayList) getLevelResponse.getDataList());
                            rvProfileFeed.setAdapter(profileLevelAdapter);
                        } else {
                            // An empty level list leaves both feeds hidden and shows only the
                            // no-data text.
                            tvProfileNoDataFound.setVisibility(View.VISIBLE);
                            tvProfileNoDataFound.setText(getContext().getResources().getString(R.string.no_data_found));
                        }
                    } else {
                        HarmUtils.showToast(getLevelResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetLevelResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callGetLevelAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void setData() {
        // Skipped when not visible because the bound views may already be released; onResume
        // fetches and draws again.
        if (!isFragmentVisible)
            return;
        // Hides every conditional header control first, so switching between own, other and
        // blocked profiles never leaves a control from the previous state visible.
        resetProfileWidgets();

        HarmUtils.setProgressiveImageFresco(ivProfileUserImage, profileData.getImage());
        tvProfileName.setText(profileData.getFirstName());
        tvProfileUsername.setText(profileData.getUsername());
        tvProfileUsername.setText(profileData.getUsername());
        tvProfileCity.setText(profileData.getResidentCity());
        // A blocked profile shows only the block icon, to allow unblocking, and a message in place
        // of the feed; no tab is selected and no feed is built.
        if (isBlocked) {
            ivProfileBlock.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setText(getContext().getResources().getString(R.string.you_have_blocked_this_account_unlock_to_see_or_follow_this_profile));
        } else {

            // Own profile: only the settings icon appears. Another user's profile shows the
            // challenge label, the block icon and exactly one of follow or unfollow.
            if (profileData.getUserId().equals(preferenceHelper.getUserId())) {
                //Own Profile
                ivProfileSettings.setVisibility(View.VISIBLE);
            } else {
                //Others Profile
                tvProfileModification.setVisibility(View.VISIBLE);
                // The label is set here because the same view is used for the challenge action
                // whose click handler is onTvProfileModificationClick.
                tvProfileModification.setText(getContext().getResources().getString(R.string.challenge));
                ivProfileBlock.setVisibility(View.VISIBLE);
                // Any status other than the exact string "following", including the empty value
                // set after unfollowing, shows the follow button.
                if (profileData.getFriendstatus().equals("following")) {
                    tvProfileUnfollow.setVisibility(View.VISIBLE);
                } else {
                    tvProfileFollow.setVisibility(View.VISIBLE);
                }
            }
            // The count text comes from the following number in the profile data and is set only
            // for unblocked profiles.
            tvProfileNoOfFollowers.setText(profileData.getNumberOfFollowing());

            //Default Grid based View
            setGridBasedFeed();
        }
    }

    private void resetProfileWidgets() {
        tvProfileModification.setVisibility(View.GONE);
        tvProfileFollow.setVisibility(View.GONE);
        tvProfileUnfollow.setVisibility(View.GONE);
        ivProfileBlock.setVisibility(View.GONE);
        ivProfileSettings.setVisibility(View.GONE);
        llProfileOpenClosedParent.setVisibility(View.GONE);
        tvProfileNoDataFound.setVisibility(View.GONE);
    }

    private void setTrophyFeed() {
        resetViewBasedWidgets();
        ivProfileTrophy.setImageResource(R.drawable.trophy_icon);
        ivProfileTrophyDot.setVisibility(View.VISIBLE);

        rvProfileFeed.setVisibility(View.GONE);
        lvProfileFeed.setVisibility(View.GONE);

        callGetLevelAPI(Manager.selectedUserIDForProfile);
    }

    private void setGridBasedFeed() {
        // Reads the challenge list from profileData before resetting the tabs, so callers must
        // have a loaded profile; every tab handler that reaches here checks for that.
        List<TotalChallangeItem> totalChallangeItems = profileData.getTotalChallange();
        resetViewBasedWidgets();

        tvProfileGrid.setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
        ivProfileGridDot.setVisibility(View.VISIBLE);

        // The grid also selects the Open tab of the open/closed bar, since the Open tab itself
        // routes back to this method.
        llProfileOpenClosedParent.setVisibility(View.VISIBLE);
        tvProfileOpen.setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
        ivProfileOpenDot.setVisibility(View.VISIBLE);

        // An empty list keeps the RecyclerView hidden, as resetViewBasedWidgets left it, and shows
        // the no-challenges text instead.
        if (totalChallangeItems.size() > 0) {
            rvProfileFeed.setVisibility(View.VISIBLE);

            // Two items per row; the adapter gets the list object from profileData directly, cast
            // to ArrayList.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvProfileFeed.setLayoutManager(gridLayoutManager);
            profileGridFeedAdapter = new ProfileGridFeedAdapter(getContext(), (ArrayList<TotalChallangeItem>) totalChallangeItems);
            rvProfileFeed.setAdapter(profileGridFeedAdapter);
        } else {
            tvProfileNoDataFound.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setText(getContext().getResources().getString(R.string.no_challenges_available_for_this_profile));
        }
    }

    private void setSingleListBasedFeed() {
        // Same list and same Open-tab selection as the grid, but shown through the ListView and a
        // list adapter.
        List<com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem> totalChallangeItems = profileData.getTotalChallange();
        resetViewBasedWidgets();

        tvProfileSingle.setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
        ivProfileSingleDot.setVisibility(View.VISIBLE);

        llProfileOpenClosedParent.setVisibility(View.VISIBLE);
        tvProfileOpen.setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
        ivProfileOpenDot.setVisibility(View.VISIBLE);

        if (totalChallangeItems.size() > 0) {
            lvProfileFeed.setVisibility(View.VISIBLE);

            Log.d("Harm", "setSingleListBasedFeed: " + totalChallangeItems.size());

            // The comparison ignores case, unlike the equals checks elsewhere in this class.
            if (!profileData.getUserId().equalsIgnoreCase(preferenceHelper.getUserId())) {
                // For another user the owner details come from the profile: first and last name
                // are joined with no separator, so "Ana" and "Ruiz" become "AnaRuiz".
                profileListFeedAdapter = new ProfileListFeedAdapter(this, getContext(), (ArrayList<com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem>) totalChallangeItems, profileData.getFirstName() + profileData.getLastName(),
                        profileData.getImage(), profileData.getCity());
            } else {
                // For one's own profile the owner details come from preferences, which
                // setLoginDataInPreference rewrites after a photo upload.
                profileListFeedAdapter = new ProfileListFeedAdapter(this, getContext(), (ArrayList<com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem>) totalChallangeItems, preferenceHelper.getName(),
                        preferenceHelper.getImage(), preferenceHelper.getCity());
            }


            lvProfileFeed.setAdapter(profileListFeedAdapter);
        } else {
            tvProfileNoDataFound.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setText(getContext().getResources().getString(R.string.no_challenges_available_for_this_profile));
        }
    }

    private void setClosedListBasedFeed() {
        List<com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem> totalChallangeItems = profileData.getTotalChallange();
        List<com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem> closedTotalChallangeItems = new ArrayList<>();

        // Builds a new list of closed challenges and leaves the list in profileData untouched, so
        // the other tabs still see every item.
        for (com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem challongeItem : totalChallangeItems) {
            // An item counts as closed when its challenge type's disable value is "Yes" in any
            // letter case. Example: items marked "Yes", "No" and "yes" give a closed list of two.
            if (challongeItem.getChallangeType().getIsDisable().equalsIgnoreCase("Yes")) {
                closedTotalChallangeItems.add(challongeItem);
            }
        }

        resetViewBasedWidgets();

        tvProfileClosed.setTextColor(getContext().getResources().getColor(R.color.colorDarkGray));
        ivProfileClosedDot.setVisibility(View.VISIBLE);

        // The open/closed bar stays visible with only the Closed tab highlighted;
        // resetViewBasedWidgets has already turned the Open tab off.
        llProfileOpenClosedParent.setVisibility(View.VISIBLE);

        Log.d("HarM", "Size is : " + closedTotalChallangeItems.size());
        // With no closed items the ListView stays hidden and the shared no-data text is shown.
        if (closedTotalChallangeItems.size() > 0) {
            Log.d("HarM", "Inside IF : ");
            lvProfileFeed.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setVisibility(View.GONE);

            profileListClosedFeedAdapter = new ProfileListClosedFeedAdapter(this, getContext(), (ArrayList<TotalChallangeItem>) closedTotalChallangeItems);
            lvProfileFeed.setAdapter(profileListClosedFeedAdapter);
        } else {
            lvProfileFeed.setVisibility(View.GONE);
            tvProfileNoDataFound.setVisibility(View.VISIBLE);
            tvProfileNoDataFound.setText(getContext().getResources().getString(R.string.no_challenges_available_for_this_profile));
        }
    }

    private void resetViewBasedWidgets() {
        // Returns every tab to its unselected look and hides both feeds and the no-data text; each
        // feed method calls this first and then selects only its own tab.
        ivProfileTrophy.setImageResource(R.drawable.trophy_icon_unselected);
        ivProfileTrophyDot.setVisibility(View.GONE);

        tvProfileGrid.setTextColor(getContext().getResources().getColor(R.color.colorGray));
        ivProfileGridDot.setVisibility(View.GONE);

        tvProfileSingle.setTextColor(getContext().getResources().getColor(R.color.colorGray));
        ivProfileSingleDot.setVisibility(View.GONE);

        llProfileOpenClosedParent.setVisibility(View.GONE);

        rvProfileFeed.setVisibility(View.GONE);
        lvProfileFeed.setVisibility(View.GONE);
        tvProfileNoDataFound.setVisibility(View.GONE);

        //Open Closed
        resetOpenCloseBar();
    }

    private void resetOpenCloseBar() {
        // Turns off both halves of the open/closed bar; the feed methods then select Open or
        // Closed as needed.
        tvProfileOpen.setTextColor(getContext().getResources().getColor(R.color.colorGray));
        ivProfileOpenDot.setVisibility(View.GONE);


        tvProfileClosed.setTextColor(getContext().getResources().getColor(R.color.colorGray));
        ivProfileClosedDot.setVisibility(View.GONE);


    }

    //Use Update Profile Api, sends user_id and image

    private void callUseUpdateProfileAPI(final String user_id, final String image) {
        // Like the other requests, the dialog is shown before the network check and removed on
        // every path below.
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callUseUpdateProfileAPI with Parameter: user_id: " + user_id + ", image: " + image);
            // The path is the one returned by ImageUploadManager in onActivityResult; the file is
            // read only when OkHttp writes the request body.
            File file = new File(image);
            // The image part is named "image" and carries the file's own name. Example: a path
            // ending in "pic.jpg" sends "pic.jpg" as the file name.
            RequestBody requestBodyImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part userImageFile = MultipartBody.Part.createFormData("image", file.getName(), requestBodyImage);
            // The user id travels as a separate text/plain part alongside the image in the same
            // multipart request.
            RequestBody user_idRequest = RequestBody.create(MediaType.parse("text/plain"), user_id);

            apiInterface.callUseUpdateProfileAPI(user_idRequest, userImageFile).enqueue(new Callback<RegisterResponse>() {
                @Override
                public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                    // A null body goes through onFailure, which removes the dialog and shows the
                    // technical error dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    RegisterResponse registerResponse = response.body();
                    Log.d("HarM", "onResponse: " + response.body());
                    if (registerResponse.isStatus()) {

                        // The server's returned account replaces what is stored locally; the
                        // profile header on screen is not reloaded here.
                        setLoginDataInPreference(registerResponse.getData());
                        HarmUtils.showToast("User profile updated.!", getContext());
                    } else {
                        HarmUtils.showToast(registerResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<RegisterResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callUseUpdateProfileAPI(user_id, image);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void setLoginDataInPreference(com.prilenex.clap.models.RegisterResponse.Data data) {
        // Writes every field of the returned account into preferences, marking the user as logged
        // in and replacing the stored id, name, image and city that other code reads.
        preferenceHelper.putIsLogin(true);
        preferenceHelper.putUserId(data.getUserId());
        preferenceHelper.putName(data.getFirstName());
        preferenceHelper.putUserName(data.getUsername());
        preferenceHelper.putUserEmail(data.getEmail());
        preferenceHelper.putPassword(data.getPassword());
        preferenceHelper.putBirthdate(data.getBirthdate());
        preferenceHelper.putGender(data.getGender());

        preferenceHelper.putAge(data.getAge());
        preferenceHelper.putImage(data.getImage());
        preferenceHelper.putResidentCity(data.getResidentCity());
        preferenceHelper.putCity(data.getCity());
        preferenceHelper.putState(data.getState());
        preferenceHelper.putCountry(data.getCountry());

        preferenceHelper.putIsFacebook(data.getIsFacebook());
        preferenceHelper.putFBID(data.getFbid());
        preferenceHelper.putIsVerified(data.getIsVerifier());

        preferenceHelper.putReferalCode(data.getReferralCode());
        preferenceHelper.putIsReferralCodeUsed(data.getIsReferralCodeUsed());
        preferenceHelper.putIsVideo(data.getIsVideo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every successful result, whatever its request code, goes through the upload path;
        // cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // ImageUploadManager receives the request code, intent and the profile image view, and
            // returns the path of the chosen picture.
            String imagePath = ImageUploadManager.OnActivityResult(requestCode, resultCode, data, ivProfileUserImage, getActivity(), getContext());
            // The upload is always for the signed-in user, taken from preferences, not for the
            // profile id in Manager.
            callUseUpdateProfileAPI(preferenceHelper.getUserId(), imagePath);
        }
    }
}
