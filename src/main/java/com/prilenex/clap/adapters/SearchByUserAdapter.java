/*
 * Shows user search results as rows with a profile picture, first name and username, and lets the
 * user either open a profile or send a challenge to the chosen user. The global flag
 * Manager.isUserSearchFromOpponentChooseScreen picks the mode. Outside that mode the row's
 * challenge button is hidden and a tap on the picture or a name opens the profile through
 * MainActivity. In that mode the button is shown and the name taps do nothing. Tapping the button
 * clears the flag, writes the friend id into Manager.ChallengeTopics and posts a multipart request
 * with the stored image path and optional location. On success the shared challenge state is reset
 * and MainActivity is reopened on a fresh stack.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.activities.PhotoCameraActivity;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.SearchMyFriendResponse.DataItem;
import com.prilenex.clap.models.UserChallengeResponse.UserChallengeResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchByUserAdapter extends RecyclerView.Adapter<SearchByUserAdapter.MyViewHolder> {

    /**
     * Backing list read by position on every bind; it must not be null, since getItemCount calls
     * size() on it directly.
     */
    private ArrayList<DataItem> resultList;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;

    public SearchByUserAdapter(Context context, ArrayList<DataItem> resultList) {
        this.context = context;
        this.resultList = resultList;
        // Built once per adapter and used at click time to read the user id, latitude, longitude
        // and city.
        this.preferenceHelper = new PreferenceHelper(context);
        this.apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public SearchByUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_user, parent, false);

        return new SearchByUserAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchByUserAdapter.MyViewHolder holder, int position) {

        // Final so the click listeners below capture this row's item and not whatever the holder
        // shows after recycling.
        final DataItem dataItem = resultList.get(position);

        // Set Value.
        HarmUtils.setProgressiveImageFresco(holder.roundedImageViewItemSearchFriendUserProfilePicture, dataItem.getImage());
        // Only the first name is put into this view.
        holder.textViewItemSearchFriendFirstNameLastName.setText(dataItem.getFirstName());
        holder.textViewItemSearchFriendUserName.setText(dataItem.getUsername());


        // All three of these listeners route to onUserProfileClickEvent with the same user id, so
        // the mode check happens there and not here.
        holder.roundedImageViewItemSearchFriendUserProfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserProfileClickEvent(dataItem.getUserId());
            }
        });

        holder.textViewItemSearchFriendFirstNameLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserProfileClickEvent(dataItem.getUserId());
            }
        });

        holder.textViewItemSearchFriendUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserProfileClickEvent(dataItem.getUserId());
            }
        });

        // The challenge button is made visible and wired only in opponent-choosing mode; otherwise
        // it is hidden, as the layout has it, also on a reused row that showed it before.
        if (Manager.isUserSearchFromOpponentChooseScreen) {
            holder.relativeLayoutItemSearchChallenge.setVisibility(View.VISIBLE);
            holder.relativeLayoutItemSearchChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Manager.isUserSearchFromOpponentChooseScreen) {
                        // Cleared before the request is sent, so a later tap on this row or any
                        // other already bound row takes the else branch instead of sending a
                        // second challenge.
                        Manager.isUserSearchFromOpponentChooseScreen = false;
                        // The id goes through ChallengeTopics and is read back just below as the
                        // request's friend id; the challenge id and image path must already be set
                        // there by an earlier screen.
                        Manager.ChallengeTopics.setFriend_id(dataItem.getUserId());
                        // Empty strings are sent for location when the topic's location flag is "no"
                        // or no latitude is stored. Coordinates and city are sent only when both
                        // latitude and longitude are present. With a latitude but an empty
                        // longitude, neither branch runs and no request is made.
                        if (Manager.ChallengeTopics.getIsLocation().equalsIgnoreCase("no") || TextUtils.isEmpty(preferenceHelper.getLatitude())) {
                            // equalsIgnoreCase is called directly on getIsLocation(), so that
                            // value must not be null when this runs.
                            callUserChallengeAPI(
                                    Manager.ChallengeTopics.getChallange_id(),
                                    preferenceHelper.getUserId(),
                                    Manager.ChallengeTopics.getFriend_id(),
                                    Manager.ChallengeTopics.getImage_path(),
                                    "",
                                    "",
                                    ""
                            );
                        } else if (!TextUtils.isEmpty(preferenceHelper.getLatitude()) && !TextUtils.isEmpty(preferenceHelper.getLongitude())) {
                            callUserChallengeAPI(
                                    Manager.ChallengeTopics.getChallange_id(),
                                    preferenceHelper.getUserId(),
                                    Manager.ChallengeTopics.getFriend_id(),
                                    Manager.ChallengeTopics.getImage_path(),
                                    preferenceHelper.getLatitude(),
                                    preferenceHelper.getLongitude(),
                                    preferenceHelper.getCityFromLatLng()
                            );
                        }
                    } else {
                        // Reached when the flag was cleared after this row was bound, for example
                        // after an earlier challenge tap. The user is stored in
                        // ChallengeUserSearch and the camera screen is opened instead of calling
                        // the API.
                        Manager.isUserChallengedFromSearchUser = true;
                        Manager.ChallengeUserSearch.setUser_id(dataItem.getUserId());
                        Manager.ChallengeUserSearch.setUsername(dataItem.getUsername());
                        Manager.ChallengeUserSearch.setImage_path(dataItem.getImage());

                        HarmUtils.showSimpleProgressDialog(context);
                        HarmUtils.openActivity(context, PhotoCameraActivity.class);
                    }


                }
            });
        } else {
            holder.relativeLayoutItemSearchChallenge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Every row is one list entry; there are no headers or other view types.
        return resultList.size();
    }

    /**
     * Caches the four views looked up in item_search_user so that binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayoutItemSearchChallenge;
        public TextView textViewItemSearchFriendFirstNameLastName, textViewItemSearchFriendUserName;
        public SimpleDraweeView roundedImageViewItemSearchFriendUserProfilePicture;

        public MyViewHolder(View view) {
            super(view);
            roundedImageViewItemSearchFriendUserProfilePicture = view.findViewById(R.id.roundedImageViewItemSearchFriendUserProfilePicture);
            textViewItemSearchFriendFirstNameLastName = view.findViewById(R.id.textViewItemSearchFriendFirstNameLastName);
            textViewItemSearchFriendUserName = view.findViewById(R.id.textViewItemSearchFriendUserName);
            relativeLayoutItemSearchChallenge = view.findViewById(R.id.relativeLayoutItemSearchChallenge);
        }
    }

    // ------------------------------------------------------------------------
    // Button - Click Event
    // ------------------------------------------------------------------------
    private void onUserProfileClickEvent(String selectedUserIDForProfile) {
        // In opponent-choosing mode, taps on the picture or names are ignored, so only the
        // challenge button acts there.
        if (!Manager.isUserSearchFromOpponentChooseScreen) {
            // The id is passed to the profile screen through the shared Manager field, not through
            // the intent, and it is set before MainActivity is started.
            Manager.selectedUserIDForProfile = selectedUserIDForProfile;
            HarmUtils.openActivityAndClearPreviousStack(context, MainActivity.class);
            // If no MainActivity instance is registered yet, only the activity launch happens and
            // the tab switch is skipped.
            if (Manager.mainActivity != null) {
                Manager.mainActivity.setProfileFragmentTab();
            }
        }
    }

    private void callUserChallengeAPI(
            final String challenge_id,
            final String user_id,
            final String friend_id,
            final String image,
            final String mLatitude,
            final String mLongitude,
            final String mCityFromLatLng) {

        // The progress dialog is shown before the network check. Every path below removes it: the
        // offline branch, onResponse once a body is present, and onFailure.
        HarmUtils.showSimpleProgressDialog(context);
        if (HarmUtils.isNetworkAvailable(context)) {
            Log.d("HarM", "callUserChallengeAPI with Parameter: challenge_id: " + challenge_id + ", user_id: " + user_id + ", friend_id: " + friend_id + ", image: " + image);
            // The image argument is a local file path. Its contents are uploaded as the "image"
            // form part under the file's own name.
            File file = new File(image);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            // Each text field is sent as its own text/plain part. When no location is sent, the
            // three location parts carry empty strings and are not left out.
            RequestBody challengeBody = RequestBody.create(MediaType.parse("text/plain"), challenge_id);
            RequestBody userBody = RequestBody.create(MediaType.parse("text/plain"), user_id);
            RequestBody friendBody = RequestBody.create(MediaType.parse("text/plain"), friend_id);
            RequestBody latBody = RequestBody.create(MediaType.parse("text/plain"), mLatitude);
            RequestBody longBody = RequestBody.create(MediaType.parse("text/plain"), mLongitude);
            RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), mCityFromLatLng);
            apiInterface.callUserChallengeAPI(
                    challengeBody,
                    userBody,
                    friendBody,
                    latBody,
                    longBody,
                    cityBody,
                    multipartBody).enqueue(new Callback<UserChallengeResponse>() {
                @Override
                public void onResponse(Call<UserChallengeResponse> call, final Response<UserChallengeResponse> response) {
                    // A response without a body is passed to onFailure wrapped in an
                    // HttpException. That way the dialog is removed and the error dialog is shown
                    // in one place.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();

                    UserChallengeResponse userChallengeResponse = response.body();

                    if (userChallengeResponse.isStatus()) {

                        Manager.isUserChallengedFromUserProfile = false;
                        Manager.isUserChallengedFromSearchUser = false;
                        // After this reset, a new challenge has to fill ChallengeTopics again
                        // before it can be sent.
                        Manager.ChallengeTopics.clearAll();

                        HarmUtils.showToast("Challenge sent successfully.!", context);
                        HarmUtils.openActivityAndClearPreviousStack(context, MainActivity.class);

                    } else {
                        HarmUtils.showToast(userChallengeResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<UserChallengeResponse> call, final Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The Runnable is empty, so dismissing this dialog starts nothing further and
                    // there is no retry.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            // The retry checks the network again. If it is back, the call repeats with the same
            // seven arguments, which shows the progress dialog again; otherwise the device's
            // internet settings are opened.
            HarmUtils.showErrorDialog(context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(context)) {
                        callUserChallengeAPI(
                                challenge_id,
                                user_id,
                                friend_id,
                                image,
                                mLatitude,
                                mLongitude,
                                mCityFromLatLng
                        );
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }
}
