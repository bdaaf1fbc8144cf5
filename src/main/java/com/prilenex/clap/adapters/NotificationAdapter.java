/*
 * Renders the notification feed as RecyclerView rows and handles taps on them. Each row is bound
 * from a DataListItem, and its notification type string decides which avatar, secondary image and
 * follow/unfollow button appear. Taps either write shared static fields on Manager and open
 * another screen, or go to the network through Retrofit. The three network methods follow one
 * pattern: show a progress dialog, check connectivity, enqueue the call, remove the progress
 * dialog on every path, and offer a retry when offline. Before follow or unfollow is called, the
 * row's buttons are stored in tvFollow and tvUnfollow, because the callbacks toggle those adapter
 * fields rather than the holder.
 */
package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.AcceptChallengeFromNotificationActivity;
import com.prilenex.clap.activities.SingleChallengeActivity;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetAllNotificationResponse.DataListItem;
import com.prilenex.clap.models.GetGiftResponse.DataList;
import com.prilenex.clap.models.GetGiftResponse.GetGiftResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in, so rows always reflect the caller's list; a null list is
     * treated as empty by getItemCount.
     */
    private ArrayList<DataListItem> feedArrayList;
    /**
     * Supplies the signed-in user's id and image: the id hides follow buttons on the user's own
     * notifications and is the follower id sent to the API, and the image is the avatar for Gift
     * and Rank rows.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Created once per adapter from APIClient's client; the gift, follow and unfollow calls all
     * enqueue on this instance.
     */
    private APIInterface apiInterface;
    // Follow/unfollow buttons of the row whose follow state is being changed
    private TextView tvFollow, tvUnfollow;

    public NotificationAdapter(Context context, ArrayList<DataListItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
        this.preferenceHelper = new PreferenceHelper(context);
        this.apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row proper layout params, while
        // RecyclerView attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_notification_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).showData(position);
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so onBindViewHolder and showData are never reached and
        // cannot index into a missing list.
        return this.feedArrayList == null ? 0 : this.feedArrayList.size();
    }

    /**
     * The progress dialog is shown before the connectivity check, so both branches must remove it.
     * Offline, the error dialog's action checks again and either calls this method with the same
     * challenge_id or opens the internet settings. That action can repeat any number of times.
     */
    private void callGetGiftAPI(final String challenge_id) {
        HarmUtils.showSimpleProgressDialog(this.context);

        if (HarmUtils.isNetworkAvailable(this.context)) {
            // All good! Connected to the internet...
            Log.d("HarM", "callGetGiftAPI Parameters: - challenge_id: " + challenge_id);
            this.apiInterface.callGetGiftAPI(challenge_id).enqueue(new Callback<GetGiftResponse>() {
                @Override
                public void onResponse(Call<GetGiftResponse> call, Response<GetGiftResponse> response) {
                    GetGiftResponse giftResponse = response.body();
                    // A null body, as Retrofit gives for a non-2xx status, is sent through
                    // onFailure wrapped in HttpException, so the progress dialog is removed and
                    // the technical error shows once; the return stops the null giftResponse from
                    // being read.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // The gift dialog opens only when the server status is true; otherwise the
                    // server's message is shown as a toast and nothing else changes.
                    if (giftResponse.isStatus()) {
                        showGiftDetailsDialog(giftResponse.getDataList());
                    } else {
                        HarmUtils.showToast(giftResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<GetGiftResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The action here is empty, so a server or transport failure only shows the
                    // error image with no retry, unlike the offline branch below.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this.context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    // Connectivity is checked at the moment the user taps; a retry runs the whole
                    // method again, including a new progress dialog.
                    if(HarmUtils.isNetworkAvailable(context)) {
                        callGetGiftAPI(challenge_id);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }

    /**
     * Builds a new dialog on every call from the gift data returned by callGetGiftAPI; it closes
     * on back, on an outside touch or through the close button.
     */
    private void showGiftDetailsDialog(final DataList dataList) {
        final Dialog giftDetailsDialog = new Dialog(this.context);

        giftDetailsDialog.setContentView(R.layout.gift_details_layout);
        giftDetailsDialog.setCancelable(true);
        giftDetailsDialog.setCanceledOnTouchOutside(true);

        // The transparent window background lets only the layout's own drawn shape show instead of
        // the default dialog frame.
        giftDetailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's existing settings, so only width
        // and height are overridden before setAttributes.
        layoutParams.copyFrom(giftDetailsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        giftDetailsDialog.getWindow().setAttributes(layoutParams);

        // The cancel and dismiss listeners are empty, so closing the dialog has no further effect.
        giftDetailsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        giftDetailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        TextView textViewGiftDetailsLayoutTitleText = giftDetailsDialog.findViewById(R.id.textViewGiftDetailsLayoutTitleText);
        TextView textViewGiftDetailsLayoutHashtagText = giftDetailsDialog.findViewById(R.id.textViewGiftDetailsLayoutHashtagText);
        SimpleDraweeView roundedImageViewGiftDetailsLayoutGiftImage = giftDetailsDialog.findViewById(R.id.roundedImageViewGiftDetailsLayoutGiftImage);
        TextView textViewGiftDetailsLayoutNameText = giftDetailsDialog.findViewById(R.id.textViewGiftDetailsLayoutNameText);
        TextView textViewGiftDetailsLayoutDescriptionText = giftDetailsDialog.findViewById(R.id.textViewGiftDetailsLayoutDescriptionText);
        ImageView imageButtonGiftDetailsLayoutCloseButton = giftDetailsDialog.findViewById(R.id.imageButtonGiftDetailsLayoutCloseButton);

        HarmUtils.setProgressiveImageFresco(roundedImageViewGiftDetailsLayoutGiftImage, dataList.getImage());
        textViewGiftDetailsLayoutTitleText.setText(dataList.getTitel());
        // The hashtag line is the gift name with a leading "#", for example a name of "Winter"
        // shows as "#Winter".
        textViewGiftDetailsLayoutHashtagText.setText("#" + dataList.getName());
        textViewGiftDetailsLayoutNameText.setText(dataList.getGiftName());
        textViewGiftDetailsLayoutDescriptionText.setText(dataList.getDescription());

        imageButtonGiftDetailsLayoutCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDetailsDialog.dismiss();
            }
        });

        giftDetailsDialog.show();
    }

    /**
     * Callers must assign tvFollow and tvUnfollow before calling this, since the success path
     * toggles whatever those fields hold. The status string is sent as given, and the row always
     * passes "following".
     */
    private void callFollowrsAPI(String user_id, String follow_id, String status) {
        HarmUtils.showSimpleProgressDialog(this.context);

        if (HarmUtils.isNetworkAvailable(this.context)) {
            Log.d("HarM", "callFollowrsAPI Parameters: - user_id: " + user_id + ", follow_id: " + follow_id +
                    ", status: " + status);
            this.apiInterface.callFollowrsAPI(user_id, follow_id, status).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    // Same null-body handling as the gift call: the response goes through
                    // onFailure, and the stored buttons stay as they were.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // Only the stored views change; the DataListItem's friend status is not
                    // updated, so a later rebind of that row picks its button from the original
                    // value.
                    if(generalResponse.isStatus()) {
                        tvFollow.setVisibility(View.GONE);
                        tvUnfollow.setVisibility(View.VISIBLE);
                    } else {
                        HarmUtils.showToast(generalResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this.context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if(HarmUtils.isNetworkAvailable(context)) {
                        // This retry keeps the original user_id, follow_id and status, but it uses
                        // whatever tvFollow and tvUnfollow hold when it runs.
                        callFollowrsAPI(user_id, follow_id, status);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }

    /**
     * Mirrors callFollowrsAPI without a status argument and relies on the same tvFollow and
     * tvUnfollow assignment before the call.
     */
    private void callUnfollowAPI(String user_id, String follow_id) {
        HarmUtils.showSimpleProgressDialog(this.context);

        if (HarmUtils.isNetworkAvailable(this.context)) {
            Log.d("HarM", "callUnfollowAPI Parameters: - user_id: " + user_id + ", follow_id: " + follow_id);
            this.apiInterface.callUnfollowAPI(user_id, follow_id).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse generalResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // On success the row switches back to showing only the follow button.
                    if(generalResponse.isStatus()) {
                        tvUnfollow.setVisibility(View.GONE);
                        tvFollow.setVisibility(View.VISIBLE);
                    } else {
                        HarmUtils.showToast(generalResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this.context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if(HarmUtils.isNetworkAvailable(context)) {
                        callUnfollowAPI(user_id, follow_id);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }

    /**
     * A constant type means every row shares one layout, one holder class and one recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Caches the row's views once at creation so that showData only has to rebind content and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemNotificationFeedUser;
        private TextView tvItemNotificationFeedNotification;
        private SimpleDraweeView ivItemNotificationFeedImage;
        private TextView tvItemNotificationFollow, tvItemNotificationUnfollow;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.ivItemNotificationFeedUser = itemView.findViewById(R.id.ivItemNotificationFeedUser);
            this.tvItemNotificationFeedNotification = itemView.findViewById(R.id.tvItemNotificationFeedNotification);
            this.ivItemNotificationFeedImage = itemView.findViewById(R.id.ivItemNotificationFeedImage);
            this.tvItemNotificationFollow = itemView.findViewById(R.id.tvItemNotificationFollow);
            this.tvItemNotificationUnfollow = itemView.findViewById(R.id.tvItemNotificationUnfollow);
        }

        /**
         * Recycled holders keep the previous row's visibility, so the secondary image and both
         * buttons are hidden on every bind and then shown again only by the matching case.
         */
        private void showData(int position) {
            // The avatar is not reset here; each listed type sets or clears it itself.
            this.ivItemNotificationFeedImage.setVisibility(View.GONE);
            this.tvItemNotificationFollow.setVisibility(View.GONE);
            this.tvItemNotificationUnfollow.setVisibility(View.GONE);

            final DataListItem dataListItem = feedArrayList.get(position);

            Log.d("NOTIFICATION", "ID: " + dataListItem.getNotificationId());

            // Joins the text and the timer with a bullet; for example, "clapped your challenge"
            // and "5m" give "clapped your challenge • 5m".
            this.tvItemNotificationFeedNotification.setText(dataListItem.getNotification() + " \u2022 " + dataListItem.getTimer());


            // A Java switch on a null String throws NullPointerException, and types not listed
            // here get no case, so only the resets above apply to them.
            switch (dataListItem.getNotificationType()) {
                // An empty user image clears the avatar with a null URI, so a recycled holder
                // doesn't show the previous row's picture.
                case "Challange":
                    if(!TextUtils.isEmpty(dataListItem.getUser().getImage())) {
                        HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, dataListItem.getUser().getImage());
                    } else {
                        this.ivItemNotificationFeedUser.setImageURI((Uri) null);
                    }

                    this.ivItemNotificationFeedImage.setVisibility(View.VISIBLE);

                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedImage, dataListItem.getChallange().getReplyChallangeImage());

                    break;
                // When the user is null the avatar is left unchanged and may still show the image
                // from the previous row.
                case "Finish":
                    if (dataListItem.getUser() != null) {
                        HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, dataListItem.getUser().getImage());
                    }

                    this.ivItemNotificationFeedImage.setVisibility(View.VISIBLE);

                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedImage, dataListItem.getChallange().getReplyChallangeImage());

                    break;
                // The avatar is set without an empty check, unlike the Challange and Clap cases.
                case "Follow":
                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, dataListItem.getUser().getImage());

                    // No follow/unfollow button on the user's own notifications
                    if (!dataListItem.getUser().getUserId().equals(preferenceHelper.getUserId())) {
                        // A friend status of exactly "following" shows unfollow; any other value,
                        // including different casing, shows follow.
                        if (dataListItem.getUser().getFriendstatus().equals("following")) {
                            this.tvItemNotificationUnfollow.setVisibility(View.VISIBLE);
                        } else {
                            this.tvItemNotificationFollow.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case "Clap":
                    if (!TextUtils.isEmpty(dataListItem.getUser().getImage())) {
                        HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, dataListItem.getUser().getImage());
                    } else {
                        this.ivItemNotificationFeedUser.setImageURI((Uri) null);
                    }

                    this.ivItemNotificationFeedImage.setVisibility(View.VISIBLE);

                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedImage, dataListItem.getChallange().getReplyChallangeImage());
                    break;
                // Gift rows reverse the usual roles: the avatar is the signed-in user's own image
                // and the secondary image is the sender's, cleared when it is empty.
                case "Gift":
                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, preferenceHelper.getImage());
                    this.ivItemNotificationFeedImage.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(dataListItem.getUser().getImage())) {
                        HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedImage, dataListItem.getUser().getImage());
                    } else {
                        this.ivItemNotificationFeedImage.setImageURI((Uri) null);
                    }
                    break;
                // The avatar here comes from the user's back photo, not from their profile image.
                case "Delete":
                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, dataListItem.getUser().getBackPhoto());
                    break;
                case "Rank":
                    HarmUtils.setProgressiveImageFresco(this.ivItemNotificationFeedUser, preferenceHelper.getImage());
                    break;
            }

            // Listeners are replaced on every bind and capture this position's dataListItem, so a
            // recycled holder acts on its current item. Tapping the avatar stores the user's id
            // for the profile screen; the tab switch happens only when Manager.mainActivity is
            // set.
            this.ivItemNotificationFeedUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Manager.selectedUserIDForProfile = dataListItem.getUser().getUserId();

                    if (Manager.mainActivity != null) {
                        Manager.mainActivity.setProfileFragmentTab();
                    }
                }
            });

            this.tvItemNotificationFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The API call runs only after the user confirms with "Yes"; "Cancel" leaves
                    // everything untouched.
                    HarmUtils.showConfirmationDialog(context, context.getResources().getString(R.string.are_you_sure_to_follow_this_user),
                            "Yes", "Cancel", new Runnable() {
                                @Override
                                public void run() {
                                    // This row's buttons are stored in the adapter fields just
                                    // before the call, so the callback toggles this row, or the
                                    // row stored most recently if another confirm follows before
                                    // it returns.
                                    tvFollow = tvItemNotificationFollow;
                                    tvUnfollow = tvItemNotificationUnfollow;
                                    callFollowrsAPI(preferenceHelper.getUserId(), dataListItem.getUser().getUserId(), "following");
                                }
                            });
                }
            });

            this.tvItemNotificationUnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HarmUtils.showConfirmationDialog(context, context.getResources().getString(R.string.are_you_sure_to_unfollow_this_user),
                            "Yes", "Cancel", new Runnable() {
                                @Override
                                public void run() {
                                    tvFollow = tvItemNotificationFollow;
                                    tvUnfollow = tvItemNotificationUnfollow;
                                    // Sends the signed-in user as the follower and the
                                    // notification's user as the one being unfollowed.
                                    callUnfollowAPI(preferenceHelper.getUserId(), dataListItem.getUser().getUserId());
                                }
                            });
                }
            });

            // The tap is routed by notification type: Challange goes to the accept screen, Clap
            // and Finish open the single challenge, and Gift fetches the gift details. Any other
            // type does nothing.
            this.ivItemNotificationFeedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("HarM", "TYPE: " + dataListItem.getNotificationType());

                    if(dataListItem.getNotificationType().equals("Challange")) {
                        // Setting the notification flag and clearing the other three means a flag
                        // left from an earlier challenge flow cannot remain set alongside it.
                        Manager.isUserChallengedFromNotification = true;
                        Manager.isUserChallengedFromUserProfile = false;
                        Manager.isUserChallengedFromSearchUser = false;
                        Manager.isUserChallengedFromRandomChallenge = false;
                        // All accept-screen data is written into the shared Manager object before
                        // openActivity, since the activity receives it there and not through
                        // intent extras.
                        Manager.AcceptChallengeFromNotificationData.setUser_challenge_id(dataListItem.getChallange().getUserChallangeId());
                        Manager.AcceptChallengeFromNotificationData.setUser_id(dataListItem.getUser().getUserId());
                        Manager.AcceptChallengeFromNotificationData.setUsername(dataListItem.getUser().getFirstName());
                        Manager.AcceptChallengeFromNotificationData.setUser_city(dataListItem.getUser().getCity());
                        Manager.AcceptChallengeFromNotificationData.setImage(dataListItem.getUser().getImage());
                        Manager.AcceptChallengeFromNotificationData.setChallenge_topic(dataListItem.getChallangeType().getName());
                        Manager.AcceptChallengeFromNotificationData.setChallenge_topic_image(dataListItem.getChallangeType().getBackPhoto());
                        Manager.AcceptChallengeFromNotificationData.setChallenge_image(dataListItem.getChallange().getReplyChallangeImage());
                        HarmUtils.openActivity(context, AcceptChallengeFromNotificationActivity.class);
                    } else if(dataListItem.getNotificationType().equals("Clap") || dataListItem.getNotificationType().equals("Finish")) {
                        // Only the challenge id is passed, through a Manager field, before
                        // SingleChallengeActivity opens.
                        Manager.selectedUserChallengeID = dataListItem.getChallange().getUserChallangeId();
                        HarmUtils.openActivity(context, SingleChallengeActivity.class);
                    } else if(dataListItem.getNotificationType().equals("Gift")) {
                        // The gift lookup uses the challenge id carried on the notification's user
                        // object, not the one on getChallange().
                        callGetGiftAPI(dataListItem.getUser().getChallangeId());
                    }
                }
            });

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row acts only for Gift notifications and triggers the
                    // same lookup as tapping the secondary image.
                    if(dataListItem.getNotificationType().equals("Gift")) {
                        callGetGiftAPI(dataListItem.getUser().getChallangeId());
                    }
                }
            });
        }
    }
}
