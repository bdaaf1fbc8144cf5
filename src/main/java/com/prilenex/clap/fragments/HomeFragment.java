/*
 * Shows a swipe-to-refresh feed of challenges and, when a challenge is waiting to be sent, uploads
 * its image before loading the feed. After the view is bound and both location permission checks
 * pass, a GoogleApiClient location client is built. setupReferences() then runs from
 * checkLocation() when a location provider is on, or from onConnected() or the location prompt's
 * Cancel when none is. setupReferences() sends any pending challenge held in ConstantManager, with
 * the coordinates stored in PreferenceHelper, then loads the feed, filtered when
 * Manager.selectedChallenge is set. Pages fill the shared feedList, and setLvHomeFeed() either
 * builds a new adapter or notifies the existing one, with isFragmentVisible gating most view
 * updates from callbacks.
 */
package com.prilenex.clap.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.HomeFeedAdapter;
import com.prilenex.clap.harm.ConstantManager;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PermissionManager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetChallengeResponse.DataItem;
import com.prilenex.clap.models.GetChallengeResponse.GetChallengeResponse;
import com.prilenex.clap.models.UserChallengeResponse.UserChallengeResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.prilenex.clap.widgets.ProgressRequestBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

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
 * The fragment is its own listener for swipe refresh, upload progress from ProgressRequestBody,
 * client connection events and fused location updates, so each of those sources calls back into
 * the methods below.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ProgressRequestBody.UploadCallbacks, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{

    private static final String TAG = "HomeFragment";

    @BindView(R.id.srlHome)
    SwipeRefreshLayout srlHome;

    /**
     * Header shown while the feed is filtered to one challenge; loadFeed() fills and shows it, and
     * the close icon hides it again.
     */
    @BindView(R.id.rlHomeHashTagParent)
    RelativeLayout rlHomeHashTagParent;
    @BindView(R.id.ivHomeHashTagImage)
    SimpleDraweeView ivHomeHashTagImage;
    @BindView(R.id.tvHomeHashTagName)
    TextView tvHomeHashTagName;
    @BindView(R.id.ivHomeHashTagClose)
    ImageView ivHomeHashTagClose;

    @BindView(R.id.lvHomeFeed)
    ListView lvHomeFeed;

    @BindView(R.id.tvHomeNoDataFound)
    TextView tvHomeNoDataFound;

    @BindView(R.id.btnHomeLoadMore)
    Button btnHomeLoadMore;

    //Location
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last known fix read in onConnected(); null when the fused provider has no cached fix.
     */
    private Location mLocation;
    private LocationManager mLocationManager;
    private com.google.android.gms.location.LocationRequest mLocationRequest;

    private Unbinder unbinder;
    /**
     * True only between onResume() and onPause(). Callbacks check it before touching the progress
     * bar, refresh spinner or list, so results that arrive while paused change feedList but no
     * views.
     */
    private boolean isFragmentVisible = false;
    private APIInterface apiInterface;
    /**
     * The one list the adapter is built on. Fresh loads clear and refill it and load-more pages
     * append to it, so the object is never replaced and the adapter always sees its current
     * contents.
     */
    private List<DataItem> feedList = new ArrayList<>();
    private boolean shouldAppend = false;
    private boolean isLoadingMore = false;
    private HomeFeedAdapter homeFeedAdapter;
    /**
     * Set by onRefresh() and by the location prompt's Cancel. It makes the next non-empty
     * setLvHomeFeed() build a new adapter, and is cleared only then.
     */
    private boolean isRefresh = false;

    /**
     * Both values are milliseconds: 2 * 1000 and 2000 each give two seconds between fused location
     * updates.
     */
    private long UPDATE_INTERVAL = 2 * 1000;
    private long FASTEST_INTERVAL = 2000; /* 2 sec */

    @BindView(R.id.pbHome)
    ProgressBar pbHome;

    private PreferenceHelper preferenceHelper;

    /**
     * Latest coordinates as strings, written by onConnected() and onLocationChanged(); the
     * challenge upload in setupReferences() reads the copies in PreferenceHelper, not these
     * fields.
     */
    private String mLatitude = "";
    private String mLongitude = "";

    @BindView(R.id.mLinearLayoutProgress)
    LinearLayout mLinearLayoutProgress;

    @BindView(R.id.tvProgress)
    TextView tvProgress;

    private PermissionManager permissionManager;
    private boolean isLocationPermissionCheck = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * Repeats the permission chain from onViewCreated(): when both checks return true it builds
     * the location client, which leads to the feed setup. It is public so code outside this class
     * can run the check again.
     */
    public Runnable runnableLocation = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run:HomeFragment");
            // The fine check is only made once the coarse one returns true; a false result at
            // either step ends the chain with nothing built.
            if (permissionManager.checkAndRequestPermissions(PermissionManager.ACCESS_COARSE_LOCATION, PermissionManager.ACCESS_COARSE_LOCATION_SERVICE_CODE)) {
                if (permissionManager.checkAndRequestPermissions(PermissionManager.ACCESS_FINE_LOCATION, PermissionManager.ACCESS_FINE_LOCATION_SERVICE_CODE)) {
                    locationForLatLong();
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before anything below touches them; the unbinder is kept so
        // onDestroyView() can release them.
        unbinder = ButterKnife.bind(this, view);
        permissionManager = new PermissionManager(getActivity());

        preferenceHelper = new PreferenceHelper(getContext());
        // One Retrofit service per view, shared by every request in this class.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Log.d(TAG, "onViewCreated: ");
        // Location setup and the first feed load both start here. If either check returns false,
        // mGoogleApiClient stays null, onStart() connects nothing and no feed loads from this
        // path.
        if (permissionManager.checkAndRequestPermissions(PermissionManager.ACCESS_COARSE_LOCATION, PermissionManager.ACCESS_COARSE_LOCATION_SERVICE_CODE)) {
            if (permissionManager.checkAndRequestPermissions(PermissionManager.ACCESS_FINE_LOCATION, PermissionManager.ACCESS_FINE_LOCATION_SERVICE_CODE)) {
                locationForLatLong();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An upload still under way answers to a screen that is gone: touch is given back here.
        unlockScreen();
        // The client and its location updates are built again with the next view.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        // Unbinding sets the bound views to null, which is why callbacks that can outlive the view
        // check mLinearLayoutProgress and tvProgress for null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the client that locationForLatLong() built during onViewCreated(), which
        // fragments run before onStart(); the rest of the location work continues in
        // onConnected().
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @OnClick({R.id.ivHomeHashTagClose})
    void onIvHomeHashTagCloseClick() {
        // Clearing the shared selection makes loadFeed() request the unfiltered feed. INVISIBLE
        // hides the header but keeps its space in the layout, unlike GONE.
        Manager.selectedChallenge = null;
        rlHomeHashTagParent.setVisibility(View.INVISIBLE);
        loadFeed();
    }

    /**
     * Setup Event Reference/ Bind Data, etc..
     */
    public void setupReferences() {
        // The refresh listener is registered here, not in onViewCreated(), so swipe refresh only
        // works after setup has run through one of the location paths.
        srlHome.setOnRefreshListener(this);
        shouldAppend = false;

        Log.d(TAG, "setupReferences:123");
        // A non-empty CHALLENGE_ID means an upload is pending. Example: IS_LOCATION "yes", stored
        // latitude "12.5", stored longitude empty: the outer test passes, the inner one fails,
        // nothing is sent and CHALLENGE_ID stays set for a later run.
        if (!TextUtils.isEmpty(ConstantManager.CHALLENGE_ID)) {
            if (!ConstantManager.IS_LOCATION.equalsIgnoreCase("no") && !TextUtils.isEmpty(preferenceHelper.getLatitude())) {
                if (!TextUtils.isEmpty(preferenceHelper.getLatitude()) && !TextUtils.isEmpty(preferenceHelper.getLongitude())) {
                    callUserChallengeAPI(ConstantManager.CHALLENGE_ID, ConstantManager.USER_ID, ConstantManager.FRIEND_ID, ConstantManager.IMAGE, preferenceHelper.getLatitude(), preferenceHelper.getLongitude(), preferenceHelper.getCityFromLatLng());
                }
            } else {
                // Reached when IS_LOCATION equals "no" in any letter case or no latitude is
                // stored; the upload then goes out with empty location and city fields.
                callUserChallengeAPI(ConstantManager.CHALLENGE_ID, ConstantManager.USER_ID, ConstantManager.FRIEND_ID, ConstantManager.IMAGE, "", "", "");
            }
        }
        // The feed loads whether or not a challenge was sent, without waiting for the upload's
        // response.
        loadFeed();
    }

    /**
     * Call Webservice to get feed..
     */
    private void loadFeed() {
        Log.d(TAG, "loadFeed: " + Manager.selectedChallenge);
        // With a selected challenge the request is filtered by its id and the header is filled
        // before any response arrives; otherwise all challenges are requested. Both pass an empty
        // user_challange_id, so the response replaces the list.
        if (Manager.selectedChallenge != null) {
            callGetChallengeAPI(preferenceHelper.getUserId(), "", Manager.selectedChallenge.getChallangeId());
            HarmUtils.setProgressiveImageFresco(ivHomeHashTagImage, Manager.selectedChallenge.getBackPhoto());
            tvHomeHashTagName.setText(Manager.selectedChallenge.getName());
            rlHomeHashTagParent.setVisibility(View.VISIBLE);
        } else {
            callGetChallengeAPI(preferenceHelper.getUserId(), "", "");
        }
    }

    /**
     * call webservice for get challenge..
     *
     * @param user_id           (Required)
     * @param user_challange_id (Optional)
     * @param challange_id      (Optional)
     */
    private void callGetChallengeAPI(final String user_id, final String user_challange_id, final String challange_id) {
        // The spinner shows only while resumed; the first load, started from onViewCreated()
        // before onResume(), shows no progress bar.
        if (isFragmentVisible) {
            pbHome.setVisibility(View.VISIBLE);
        }
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetChallengeAPI Parameters: - user_id: " + user_id + ", user_challange_id: " + user_challange_id + ", challange_id: " + challange_id);
            apiInterface.callGetChallengeAPI(user_id, user_challange_id, challange_id).enqueue(new Callback<GetChallengeResponse>() {
                @Override
                public void onResponse(Call<GetChallengeResponse> call, Response<GetChallengeResponse> response) {
                    // A null body, as Retrofit gives for a non-2xx status, goes through
                    // onFailure() so the same cleanup and error dialog apply.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    if (isFragmentVisible) {
                        srlHome.setRefreshing(false);
                    }
                    GetChallengeResponse getChallengeResponse = response.body();
                    if (isFragmentVisible) {
                        pbHome.setVisibility(View.GONE);
                    }

                    // A false status leaves feedList untouched and only shows the server's message
                    // as a toast.
                    if (getChallengeResponse.isStatus()) {
                        // An empty user_challange_id means a fresh load (first page, refresh or
                        // filter change) that replaces the list. A non-empty id means load more,
                        // which appends the page. Both release the isLoadingMore guard.
                        if (TextUtils.isEmpty(user_challange_id)) {
                            feedList.clear();
                            isLoadingMore = false;
                            // The page goes into the list the current adapter was built on, as
                            // load-more pages do, so notifyDataSetChanged() shows it.
                            feedList.addAll(getChallengeResponse.getData());
                        } else {
                            feedList.addAll(getChallengeResponse.getData());
                            isLoadingMore = false;
                        }
                        // setLvHomeFeed() decides whether the list needs a new adapter or only a
                        // notify.
                        setLvHomeFeed(feedList);
                    } else {
                        HarmUtils.showToast(getChallengeResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetChallengeResponse> call, Throwable t) {
                    isLoadingMore = false;
                    if (isFragmentVisible) {
                        srlHome.setRefreshing(false);
                    }
                    if (isFragmentVisible) {
                        pbHome.setVisibility(View.GONE);
                    }
                    // The dialog's action is empty, so closing it does not retry; the user has to
                    // swipe or trigger load more again.
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            // No request is sent, so a refresh spinner started by onRefresh() keeps running until
            // the dialog's action stops it.
            if (isFragmentVisible) {
                pbHome.setVisibility(View.GONE);
            }
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The action checks connectivity again. With a network it repeats the request
                    // with the same three arguments, so a load-more retry keeps its
                    // user_challange_id; without one it hands off to
                    // HarmUtils.showInternetOnSettings().
                    if (isFragmentVisible) {
                        srlHome.setRefreshing(false);
                    }
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callGetChallengeAPI(user_id, user_challange_id, challange_id);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    /**
     * Set/Refresh Feed list..
     *
     * @param list Feed List
     */
    private void setLvHomeFeed(List<DataItem> list) {
        if (isFragmentVisible) {
            Log.d(TAG, "setLvHomeFeed:--->" + list.size());
            Log.d(TAG, "setLvHomeFeed:1");
            // A new adapter is built on the first load or after a refresh. Example: swipe refresh
            // sets isRefresh, a fresh load returns 5 items, a new adapter is set and isRefresh
            // cleared; a later load more appends and takes the notify branch.
            if (lvHomeFeed.getAdapter() == null || isRefresh) {
                Log.d(TAG, "setLvHomeFeed:3");
                // With zero items no adapter is created and isRefresh stays set, so the next
                // non-empty result still builds one; the no-data text takes the list's place.
                if (list.size() > 0) {
                    Log.d(TAG, "setLvHomeFeed:4");
                    tvHomeNoDataFound.setVisibility(View.GONE);
                    lvHomeFeed.setVisibility(View.VISIBLE);
                    // The cast holds because the only caller passes feedList, which is an
                    // ArrayList.
                    homeFeedAdapter = new HomeFeedAdapter(this, getContext(), (ArrayList<DataItem>) list);
                    lvHomeFeed.setAdapter(homeFeedAdapter);
                    isRefresh = false;
                } else {
                    Log.d(TAG, "setLvHomeFeed:5");
                    lvHomeFeed.setVisibility(View.GONE);
                    tvHomeNoDataFound.setVisibility(View.VISIBLE);
                }
            } else {
                Log.d(TAG, "setLvHomeFeed:2");
                // Reached when an adapter exists and no refresh is pending. The adapter already
                // holds feedList, so the notify shows appended or replaced items; an empty result
                // here shows an empty list and leaves tvHomeNoDataFound as it was.
                homeFeedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * call api for load more feed..
     *
     * @param userChallengeId
     */
    public void loadMoreFeed(String userChallengeId) {
        Log.d("HarM", "loadMoreFeed: ");
        HarmUtils.removeSimpleProgressDialog();
        // Only one load-more request runs at a time. Repeated triggers are ignored until a
        // successful append, a fresh load or a failed request clears the flag.
        if (!isLoadingMore) {
            isLoadingMore = true;
            // The filter follows the current selection, so appended pages match the first page's
            // filter; userChallengeId travels as user_challange_id, which selects the append
            // branch.
            callGetChallengeAPI(preferenceHelper.getUserId(), userChallengeId, Manager.selectedChallenge == null ? "" : Manager.selectedChallenge.getChallangeId());
        }
    }

    /**
     * Refresh listener..
     */
    @Override
    public void onRefresh() {
        // isRefresh is only set while resumed; a refresh triggered otherwise reloads into the
        // existing adapter.
        if (isFragmentVisible) {
            srlHome.setRefreshing(true);
            isRefresh = true;
        }
        loadFeed();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        Log.d("Harm", "onProgressUpdate: " + percentage);
        if (tvProgress == null) {
            return;
        }
        // The shown value is two below the reported one. Example: a callback with 50 sets the
        // on_progress string followed by "48 %".
        tvProgress.setText(getString(R.string.on_progress) + String.valueOf(percentage - 2) + " %");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * If user is selected challenge from searched user's profile..
     *
     * @param challenge_id      (Required)
     * @param user_id           (Required)
     * @param friend_id         (Required)
     * @param image             (Required)
     * @param mLongitude        (Optional)(For location logged in user)
     * @param mLatitude         (Optional)(For location logged in user)
     * @param mCityFromLatLng   (Optional)(For location logged in user)
     */
    private void callUserChallengeAPI(final String challenge_id, final String user_id, final String friend_id, final String image, final String mLatitude, final String mLongitude, final String mCityFromLatLng) {
        // Taken at once: with location off, setupReferences() runs from onConnected() and again
        // from the location prompt's cancel, and the second run must not send the same challenge
        // again.
        ConstantManager.CHALLENGE_ID = "";
        // Replies to a received or random challenge go to callReplyToChallengeAPI() instead, using
        // the user challenge id from Manager.AcceptChallengeFromNotificationData; challenge_id is
        // not sent on that path. "Yes" marks a random challenge and an empty string a notification
        // reply.
        if (Manager.isUserChallengedFromNotification || Manager.isUserChallengedFromRandomChallenge) {
            String randomChallenge = "";
            if (Manager.isUserChallengedFromRandomChallenge) {
                randomChallenge = "Yes";
            }
            callReplyToChallengeAPI(Manager.AcceptChallengeFromNotificationData.getUser_challenge_id(), user_id, friend_id, randomChallenge, image, mLatitude,mLongitude,mCityFromLatLng);
        } else {
            if (HarmUtils.isNetworkAvailable(getContext())) {
                Log.d("HarM", "callUserChallengeAPI with Parameter: challenge_id: " + challenge_id + ", user_id: " + user_id + ", friend_id: " + friend_id + ", image: " + image);
                // The whole window stops taking touches until unlockScreen() runs: after the
                // success timer, on failure, on a false status or in onDestroyView().
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                File file = new File(image);
                RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                // The image part is streamed through ProgressRequestBody with this fragment as
                // callback, so onProgressUpdate() receives percentages while the upload runs.
                ProgressRequestBody requestFile = new ProgressRequestBody(file, this);
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

                mLinearLayoutProgress.setVisibility(View.VISIBLE);

                // Each text field goes as its own plain-text multipart part; empty location
                // strings are still sent as empty parts.
                RequestBody challengeID = RequestBody.create(MediaType.parse("text/plain"), challenge_id);
                RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), user_id);
                RequestBody friendID = RequestBody.create(MediaType.parse("text/plain"), friend_id);
                RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), mLatitude);
                RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), mLongitude);
                RequestBody cityFromLatLng = RequestBody.create(MediaType.parse("text/plain"), mCityFromLatLng);

                apiInterface.callUserChallengeAPI(challengeID, userID, friendID, latitude, longitude, cityFromLatLng, fileToUpload).enqueue(new Callback<UserChallengeResponse>() {
                    @Override
                    public void onResponse(Call<UserChallengeResponse> call, Response<UserChallengeResponse> response) {
                        // Routes a null body to onFailure() as in the feed request, so the overlay
                        // is hidden and touch given back there.
                        if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                        HarmUtils.removeSimpleProgressDialog();
                        UserChallengeResponse userChallengeResponse = response.body();
                        if (userChallengeResponse.isStatus()) {
                            // The profile and search flags and the chosen topics are reset only on
                            // success, together with the pending values in ConstantManager below.
                            Manager.isUserChallengedFromUserProfile = false;
                            Manager.isUserChallengedFromSearchUser = false;
                            Manager.ChallengeTopics.clearAll();
                            HarmUtils.showToast("Challenge sent successfully.!", getContext());

                            // Null once the view is unbound; the green 100 % state is then
                            // skipped, but the timer still runs and unlocks the screen.
                            if (mLinearLayoutProgress != null) {
                                mLinearLayoutProgress.setBackgroundColor(getResources().getColor(R.color.progressCompleteGreen));
                                tvProgress.setText(getString(R.string.on_progress_complete) + String.valueOf(100) + " %");
                            }

                            // Keeps the completed bar visible for 3000 ms; onTick every 1000 ms
                            // does nothing, and the screen stays locked until onFinish().
                            new CountDownTimer(3000, 1000) {

                                public void onTick(long millisUntilFinished) {
                                    // not using
                                }

                                public void onFinish() {
                                    if (mLinearLayoutProgress != null) {
                                        mLinearLayoutProgress.setVisibility(View.GONE);
                                    }
                                    unlockScreen();
                                }
                            }.start();

                            // CHALLENGE_ID was already emptied on entry. USER_ID, FRIEND_ID and
                            // IMAGE are cleared only here, so after a failure or false status they
                            // stay set.
                            ConstantManager.CHALLENGE_ID = "";
                            ConstantManager.USER_ID = "";
                            ConstantManager.FRIEND_ID = "";
                            ConstantManager.IMAGE = "";

                        } else {
                            // A false status hides the overlay at once and shows the server's
                            // message; nothing in ConstantManager beyond CHALLENGE_ID is reset.
                            if (mLinearLayoutProgress != null) {
                                mLinearLayoutProgress.setVisibility(View.GONE);
                            }
                            unlockScreen();
                            HarmUtils.showToast(userChallengeResponse.getMessage(), getContext());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserChallengeResponse> call, Throwable t) {
                        HarmUtils.removeSimpleProgressDialog();
                        if (mLinearLayoutProgress != null) {
                            mLinearLayoutProgress.setVisibility(View.GONE);
                        }
                        unlockScreen();
                        HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            } else {
                // No request went out, so the overlay is hidden and touch released before the
                // dialog appears.
                HarmUtils.removeSimpleProgressDialog();
                mLinearLayoutProgress.setVisibility(View.GONE);
                unlockScreen();
                HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                    @Override
                    public void run() {
                        if (HarmUtils.isNetworkAvailable(getContext())) {
                            // The retry re-enters from the top with the same arguments, so the
                            // notification and random flags are checked again as well.
                            callUserChallengeAPI(challenge_id, user_id, friend_id, image, mLatitude, mLongitude, mCityFromLatLng);
                        } else {
                            HarmUtils.showInternetOnSettings(getContext());
                        }
                    }
                });
            }
        }
    }

    /**
     * If user is selected challenge from notification..
     *
     * @param user_challenge_id (Required)
     * @param user_id           (Required)
     * @param friend_id         (Required)
     * @param random_challenge  (Optional)
     * @param image             (Required)
     * @param mCityFromLatLng   (Optional)(For location logged in user)
     * @param mLongitude        (Optional)(For location logged in user)
     * @param mLatitude         (Optional)(For location logged in user)
     */
    private void callReplyToChallengeAPI(String user_challenge_id, String user_id, String friend_id, String random_challenge, String image, String mLatitude, String mLongitude, String mCityFromLatLng) {
        // Shows HarmUtils' simple progress dialog instead of the upload overlay; the window is not
        // locked on this path.
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callReplyToChallengeAPI with Parameter: user_challenge_id: " + user_challenge_id + ", user_id: " + user_id + ", friend_id: " + friend_id + ", random_challenge: " + random_challenge + ", image: " + image);

            File file = new File(image);
            RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
            // The image is sent as a plain file body, so no upload percentages reach
            // onProgressUpdate() from this request.
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), fileBody);

            RequestBody userChallengeID = RequestBody.create(MediaType.parse("text/plain"), user_challenge_id);
            RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), user_id);
            RequestBody friendID = RequestBody.create(MediaType.parse("text/plain"), friend_id);

            RequestBody randomChallenge = RequestBody.create(MediaType.parse("text/plain"), random_challenge);
            RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), mLatitude);
            RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), mLongitude);
            RequestBody cityFromLatLng = RequestBody.create(MediaType.parse("text/plain"), mCityFromLatLng);

            apiInterface.callReplyToChallengeAPI(userChallengeID, userID, friendID, randomChallenge, latitude, longitude, cityFromLatLng, fileToUpload).enqueue(new Callback<UserChallengeResponse>() {
                @Override
                public void onResponse(Call<UserChallengeResponse> call, Response<UserChallengeResponse> response) {
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    UserChallengeResponse userChallengeResponse = response.body();
                    if (userChallengeResponse.isStatus()) {
                        // Success resets the notification, random and search flags and the topics,
                        // then clears every pending value in ConstantManager, USER_CHALLENGE_ID
                        // and RANDOM_CHALLEGE included.
                        Manager.isUserChallengedFromNotification = false;
                        Manager.isUserChallengedFromRandomChallenge = false;
                        Manager.isUserChallengedFromSearchUser = false;
                        Manager.ChallengeTopics.clearAll();
                        HarmUtils.showToast("Challenge finished successfully.!", getContext());
                        ConstantManager.USER_CHALLENGE_ID = "";
                        ConstantManager.CHALLENGE_ID = "";
                        ConstantManager.USER_ID = "";
                        ConstantManager.FRIEND_ID = "";
                        ConstantManager.RANDOM_CHALLEGE = "";
                        ConstantManager.IMAGE = "";
                    } else {
                        // On a false status the flags and ConstantManager values other than
                        // CHALLENGE_ID stay set; CHALLENGE_ID was emptied by the caller, so
                        // setupReferences() does not send this again.
                        HarmUtils.showToast(userChallengeResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<UserChallengeResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            // Closes the dialog opened on entry before the error dialog replaces it.
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        // A retry shows the progress dialog again and rebuilds every part from the
                        // same arguments.
                        callReplyToChallengeAPI(user_challenge_id, user_id, friend_id, random_challenge, image, mLatitude, mLongitude, mCityFromLatLng);
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    /*
     * Unlock screen after upload/download progress finished
     * */
    private void unlockScreen() {
        // Clears the touch block set before an upload. Clearing when no block was set has no
        // effect. Once the fragment has left its activity, onDestroyView() has cleared it.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /******************* Location Start *****************************/
    private void locationForLatLong() {
        // The client is only built here; onStart() connects it, and the location work continues in
        // onConnected().
        Log.d(TAG, "locationForLatLong:1");
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        checkLocation(); //check whether location service is enable or not in your  phone
    }

    private boolean checkLocation() {
        Log.d(TAG, "locationForLatLong:2");
        // With a provider on, setup runs now and onConnected() skips it. With none on, setup waits
        // for onConnected() or the prompt's Cancel, and the prompt shows only while the stored
        // preference allows it.
        if (!isLocationEnabled()) {
            if (preferenceHelper.getShowLocationDialog()) {
                showAlert();
            }
        } else {
            setupReferences();
        }
        // The providers are queried again rather than reusing the first answer.
        return isLocationEnabled();
    }

    private boolean isLocationEnabled() {
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as enabled.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void showAlert() {
        // The preference is cleared before the dialog shows, so the prompt appears once until
        // something sets it again.
        preferenceHelper.putShowLocationDialog(false);
        Log.d(TAG, "locationForLatLong:4");
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Enable Location")
                .setMessage("The Clap need to access your location in order to fetch the address where you are currently")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // No setup runs from this button; with location still off when the client
                        // connects, onConnected() runs it.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                        // isRefresh is set after the call but before any response can arrive,
                        // since Retrofit delivers callbacks on the main thread after this click
                        // handler returns, so the result builds a new adapter.
                        setupReferences();
                        isRefresh = true;
                    }
                });
        dialog.show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "locationForLatLong:5");
        // Returns only when neither fine nor coarse location is granted; then no fix is read and
        // setupReferences() does not run from here.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastLocation can return null when there is no cached fix. Then updates are started,
        // coordinates arrive later through onLocationChanged(), and setupReferences(), when it runs
        // here, uses whatever is stored.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation == null) {
            startLocationUpdates();
        }
        // The pair goes to PreferenceHelper, which setupReferences() reads for the challenge
        // upload; the city string comes from HarmUtils.getAddressFromLatLongNew() for the same
        // coordinates.
        if (mLocation != null) {
            mLatitude = String.valueOf(mLocation.getLatitude());
            mLongitude = String.valueOf(mLocation.getLongitude());
            preferenceHelper.putLatitude(mLatitude);
            preferenceHelper.putLongitude(mLongitude);
            String cityFromLatLong = HarmUtils.getAddressFromLatLongNew(getContext(), mLocation.getLatitude(), mLocation.getLongitude());
            preferenceHelper.putCityFromLatLng(cityFromLatLong);
        }

        // With location on, checkLocation() has set up the feed already.
        if (!isLocationEnabled()) {
            setupReferences();
        }
    }

    /**
     * Asks for high-accuracy fixes every two seconds, never faster than two seconds.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = com.google.android.gms.location.LocationRequest.create().setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixes go to onLocationChanged() until onDestroyView() removes the updates.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection Suspended");
        // Reconnects at once; when that succeeds onConnected() runs again, so with location off
        // setupReferences() runs again too.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        // These fields follow every fix.
        mLatitude = Double.toString(location.getLatitude());
        mLongitude = Double.toString(location.getLongitude());

        // Preferences are written only while no latitude is stored, so the first fix is kept.
        // Example: empty store, fix 10.0, 20.0 is saved with its city; a next fix 10.1, 20.1 only
        // changes mLatitude and mLongitude.
        if (TextUtils.isEmpty(preferenceHelper.getLatitude()) && !TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
            preferenceHelper.putLatitude(mLatitude);
            preferenceHelper.putLongitude(mLongitude);
            String cityFromLatLong = HarmUtils.getAddressFromLatLongNew(getContext(), location.getLatitude(), location.getLongitude());

            preferenceHelper.putCityFromLatLng(cityFromLatLong);
        }
    }
    /******************* Location End ******************************/
}
