/*
 * Shows a profile's closed challenges in a ListView, one recycled row per TotalChallangeItem, with
 * images loaded through Fresco and the clap state read from the item's imagecount entries. getView
 * marks the clap button as clapped and shows a count only when an entry's challenge owner is
 * Manager.selectedUserIDForProfile and its voter is the signed-in user. The private helpers share
 * mutable fields: the per-side double-press timestamps and flags, the dataItemChallenge field,
 * viewHolderForClap and imageViewClapImage, which showTotalClaps writes to once callGiveVoteAPI
 * gets a successful reply. Vote and report requests are queued with Retrofit, so their results
 * arrive later on callbacks. Both requests check the network first and, when offline, offer a
 * retry through an error dialog.
 */
package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.fragments.ProfileFragment;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem;
import com.prilenex.clap.models.GiveVoteResponse.GiveVoteResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.prilenex.clap.widgets.CircleProgressDrawable;
import com.prilenex.clap.widgets.ZoomableDraweeView.ZoomableDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the profile owner's closed challenges. The avatar, name and city on every row come from
 * the shown profile (Manager.getUserProfileModel()), not from the item, so all rows show the same header.
 */
public class ProfileListClosedFeedAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty default with the caller's list object itself, not a
     * copy, so later changes the caller makes to that list are what getCount and getView read.
     */
    private ArrayList<TotalChallangeItem> dataItemArrayList = new ArrayList<>();
    private ProfileFragment profileFragment;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The local of the same name in getView shadows this field, so binding rows never changes it.
     * The double-press handlers and showTotalClaps read this field, not the row being bound.
     */
    private TotalChallangeItem dataItemChallenge;

    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    /**
     * showTotalClaps sets this back to true on both of its branches.
     */
    private boolean canClap = true;

    /**
     * Holds the most recent report popup only. showImageViewDialog builds its own local dialog
     * instead.
     */
    private Dialog dialog = null;
    private int positionOfItemClapped = 0;
    /**
     * showTotalClaps writes the clap count into this holder's views, so it must point at the
     * clapped row before a vote reply arrives.
     */
    private ViewHolder viewHolderForClap;



    /**
     * showTotalClaps sets this view's icon and visibility from the vote reply.
     */
    private ImageView imageViewClapImage;
    private GifImageView gifImageViewClapImage;

    /**
     * The left and right sides keep separate flags and timestamps, so a press on one side never
     * counts toward a double press on the other.
     */
    private boolean mHasDoubleClickedLeft = false;
    private long lastPressTimeLeft;
    private boolean mHasDoubleClickedRight = false;
    private long lastPressTimeRight;
    /**
     * A second press within this many milliseconds counts as a double press. It is also the delay
     * before a single press opens the image viewer.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 500; // in millis

    /**
     * Creates one PreferenceHelper and one Retrofit service per adapter, and reuses them for every
     * row and request.
     */
    public ProfileListClosedFeedAdapter(ProfileFragment profileFragment, Context context, ArrayList<TotalChallangeItem> dataItemArrayList) {
        this.profileFragment = profileFragment;

        this.context = context;
        this.dataItemArrayList = dataItemArrayList;

        preferenceHelper = new PreferenceHelper(context);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // With a null list the adapter reports zero rows, so getView is never asked for a row.
        if (dataItemArrayList != null) {
            return dataItemArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (dataItemArrayList != null) {
            // An out-of-range position throws from ArrayList.get. Only a null list returns null.
            return dataItemArrayList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (dataItemArrayList != null) {
            // The id is just the position, so an id names a different item once the list is
            // reordered or shrinks.
            return position;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Caches the view lookups for one inflated row and is stored in the row's tag, so a recycled
     * row skips findViewById.
     */
    private class ViewHolder {
        LinearLayout llItemHomeLeftUserParent;
        SimpleDraweeView roundedImageViewLeftUserImage;
        SimpleDraweeView imageViewHashTagBackgroundImage, imageViewLeftUserChallengeImage;
        TextView textViewLeftUserTitle, textViewLeftUserContent, textViewHashTagTextValue, textViewItemHomeFeedClosedLeftUserClapsValue;
        ImageView imageButtonLeftImageClapButton;
        GifImageView gifImageViewItemHomeFeedClosedLeftImageClap;

        ImageButton imageButtonItemHomeFeedClosedLeftReportChallenge;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // ListView passes a non-null convertView when it recycles a row. In that case the holder
        // comes from the tag and every field below must be reset for the new item.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_feed_closed, null);
            viewHolder = new ViewHolder();
            viewHolder.llItemHomeLeftUserParent = convertView.findViewById(R.id.llItemHomeLeftUserParent);
            viewHolder.roundedImageViewLeftUserImage = convertView.findViewById(R.id.roundedImageViewItemHomeFeedClosedLeftUserImage);
            viewHolder.textViewLeftUserTitle = convertView.findViewById(R.id.textViewItemHomeFeedClosedLeftUserTitle);
            viewHolder.textViewLeftUserContent = convertView.findViewById(R.id.textViewItemHomeFeedClosedLeftUserContent);

            viewHolder.imageViewHashTagBackgroundImage = convertView.findViewById(R.id.imageViewItemHomeFeedClosedHashTagBackgroundImage);
            viewHolder.textViewHashTagTextValue = convertView.findViewById(R.id.textViewItemHomeFeedClosedHashTagText);


            viewHolder.imageViewLeftUserChallengeImage = convertView.findViewById(R.id.imageViewItemHomeFeedClosedLeftImage);

            viewHolder.imageButtonLeftImageClapButton = convertView.findViewById(R.id.imageViewItemHomeFeedClosedLeftImageClap);
            viewHolder.textViewItemHomeFeedClosedLeftUserClapsValue = convertView.findViewById(R.id.textViewItemHomeFeedClosedLeftUserClapsValue);
            viewHolder.gifImageViewItemHomeFeedClosedLeftImageClap = convertView.findViewById(R.id.gifImageViewItemHomeFeedClosedLeftImageClap);
            viewHolder.imageButtonItemHomeFeedClosedLeftReportChallenge = convertView.findViewById(R.id.imageButtonItemHomeFeedClosedLeftReportChallenge);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Log.d("HarM", "getView: " + dataItemArrayList.size());
        // Each row binds its own item through this local, not through the dataItemChallenge field.
        TotalChallangeItem dataItemChallenge = dataItemArrayList.get(position);

        // Manager.getUserProfileModel() must be non-null whenever rows are bound, because its
        // getters are called on every bind.
        HarmUtils.setProgressiveImageFresco(viewHolder.roundedImageViewLeftUserImage, Manager.getUserProfileModel().getImage());

        viewHolder.textViewLeftUserTitle.setText(Manager.getUserProfileModel().getFirstName());
        viewHolder.textViewLeftUserContent.setText(Manager.getUserProfileModel().getCity());


        // Each view gets its own new progress drawable on each bind, so the two images never share
        // one drawable instance.
        viewHolder.imageViewHashTagBackgroundImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        viewHolder.imageViewLeftUserChallengeImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());


        // getChallangeType() must be non-null here and on the next use, because its getters are
        // called directly.
        HarmUtils.setProgressiveImageFresco(viewHolder.imageViewHashTagBackgroundImage, dataItemChallenge.getChallangeType().getBackPhoto()); // background image
        HarmUtils.setProgressiveImageFresco(viewHolder.imageViewLeftUserChallengeImage, dataItemChallenge.getChallangeImage());


        viewHolder.textViewHashTagTextValue.setText("#" + dataItemChallenge.getChallangeType().getName());


        // A recycled row may still show the last item's clapped icon or count. So both branches
        // first reset the clap views, then set the defaults, and the loop below changes them only
        // on a match.
        if (dataItemChallenge.getImagecount().size() > 0) {
            hideAllClapInteractions(viewHolder);

            viewHolder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);

            viewHolder.textViewItemHomeFeedClosedLeftUserClapsValue.setVisibility(View.VISIBLE);
            // "no claps" stays as the text unless the loop finds a matching entry.
            viewHolder.textViewItemHomeFeedClosedLeftUserClapsValue.setText(context.getResources().getText(R.string.no_claps));

            viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);


            // Only an entry whose challenge owner is the profile's owner and whose voter is the
            // current user changes the row. If several match, the last one's count is shown.
            for (int i = 0; i < dataItemChallenge.getImagecount().size(); i++) {

                // getChallangeOwnerId() is the receiver of equals, so an entry with a null owner
                // id throws here. A null selectedUserIDForProfile simply never matches.
                if (dataItemChallenge.getImagecount().get(i).getChallangeOwnerId().equals(Manager.selectedUserIDForProfile)) {
                    // this is the profile owner's challenge.
                    if (dataItemChallenge.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {
// this answer is given by the current mobile user.
                        viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clapped_button_icon);

                        // For example, a matching entry with a clap count of 7 shows 7, then a
                        // space, then the localized "claps" string.
                        viewHolder.textViewItemHomeFeedClosedLeftUserClapsValue.setText(dataItemChallenge.getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                    }
                } else if (dataItemChallenge.getImagecount().get(i).getChallangeOwnerId().equals(dataItemChallenge.getUser().getUserId())) {
                    // this is other person's challenge
                    if (dataItemChallenge.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {
// this answer is given by the current mobile user.

                    }
                }

            }// for end loop


        } else {
            // With no entries, only the unclapped button is made visible again. The count text
            // stays GONE from the reset.
            hideAllClapInteractions(viewHolder);
            viewHolder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);
            viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);
        }


        return convertView;
    }

    /**
     * The button becomes INVISIBLE and keeps its space in the layout, while the animation and
     * count text become GONE and take no space. Callers then make visible only what they need.
     */
    private void hideAllClapInteractions(ViewHolder viewHolder) {
        viewHolder.imageButtonLeftImageClapButton.setVisibility(View.INVISIBLE);
        viewHolder.gifImageViewItemHomeFeedClosedLeftImageClap.setVisibility(View.GONE);
        viewHolder.textViewItemHomeFeedClosedLeftUserClapsValue.setVisibility(View.GONE);
    }


    /**
     * Stores the id in the shared Manager field that getView compares owners against, then asks
     * the main activity, if there is one, to switch to the profile tab. With no activity only the
     * id changes.
     */
    private void onUserProfileClickEvent(String selectedUserIDForProfile) {
        Manager.selectedUserIDForProfile = selectedUserIDForProfile;
        if (Manager.mainActivity != null) {
            Manager.mainActivity.setProfileFragmentTab();
        }
    }



    /*
    HELPER METHODS
     */

    private boolean findDoubleClickLeft() {
        // Example: the timestamp starts at 0, so a first press at t=1000 is more than 500 ms
        // later, takes the single-press path and queues a message for t=1500. A second press at
        // t=1300 is 300 ms later, which sets the flag. When the message fires at t=1500 it sees
        // the flag and opens no dialog.
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastPressTimeLeft <= DOUBLE_PRESS_INTERVAL) {
            mHasDoubleClickedLeft = true;
        } else {
            mHasDoubleClickedLeft = false;
            // The no-argument Handler binds to the calling thread's looper, so the delayed check
            // runs on the thread that handled the press. Each single press creates a new Handler.
            Handler myHandler = new Handler() {
                public void handleMessage(Message m) {
                    if (mHasDoubleClickedLeft) {

                    } else {
                        // The image comes from the dataItemChallenge field at the moment the
                        // message fires, not from the row that was pressed.
                        showImageViewDialog(dataItemChallenge.getChallangeImage());
                    }
                }
            };
            Message m = new Message();
            myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
        }
        // The stamp is updated on every press, so each press is timed against the one just before
        // it, not against the first press of a chain.
        lastPressTimeLeft = pressTime;
        // True means this press completed a double press. False means a single-press check is now
        // pending.
        return mHasDoubleClickedLeft;
    }

    /**
     * Works like findDoubleClickLeft, but with its own timestamp and flag, and opens the reply
     * image instead of the challenge image.
     */
    private boolean findDoubleClickRight() {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastPressTimeRight <= DOUBLE_PRESS_INTERVAL) {
            mHasDoubleClickedRight = true;
        } else {
            mHasDoubleClickedRight = false;
            Handler myHandler = new Handler() {
                public void handleMessage(Message m) {
                    if (mHasDoubleClickedRight) {
                        // do double click your way
                    } else {
                        showImageViewDialog(dataItemChallenge.getReplyChallangeImage());
                    }
                }
            };
            Message m = new Message();
            myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
        }
        lastPressTimeRight = pressTime;
        return mHasDoubleClickedRight;
    }


    private void showTotalClaps(GiveVoteResponse response) {
        // getData() and its imagecount list must be non-null in every reply passed here.
        int imageCountSize = response.getData().getImagecount().size();

        // When isClap is true, the clapped icon and a visible "no claps" text are shown. Otherwise
        // the unclapped icon is shown and the count text is made INVISIBLE, although the loop
        // below may still change its text.
        if (response.isClap()) {
            // already clapped on this photo
            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clapped_button_icon);
            canClap = true;

            viewHolderForClap.textViewItemHomeFeedClosedLeftUserClapsValue.setVisibility(View.VISIBLE);
            viewHolderForClap.textViewItemHomeFeedClosedLeftUserClapsValue.setText(context.getResources().getText(R.string.no_claps));
        } else {

            // not clapped on this photo yet
            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clap_button_icon);
            canClap = true;

            viewHolderForClap.textViewItemHomeFeedClosedLeftUserClapsValue.setVisibility(View.INVISIBLE);
        }
        // With no entries, the text stays as set above. Otherwise the entry owned by the profile's
        // owner overwrites it, and the last such entry wins.
        if (imageCountSize > 0) {


            for (int i = 0; i < imageCountSize; i++) {

                // Only entries owned by the profile's owner change the text. Entries owned by the
                // item's user match the second test but change nothing.
                if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(Manager.selectedUserIDForProfile)) {
                    // this is the profile owner's challenge.
                    viewHolderForClap.textViewItemHomeFeedClosedLeftUserClapsValue.setText(response.getData().getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                } else if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItemChallenge.getUser().getUserId())) {
                    // this is other person's challenge
                }
            }
        }
    }


    /**
     * Builds the report popup. Each button sends a report carrying the same two ids, with its own
     * reason string.
     */
    private void showTypeOfIssueDialog(final String user_challenge_id, final String challenge_id) {
        dialog = null;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_challenge_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The transparent window background lets only the popup layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonReportChallengePopupItsInAppropriate = dialog.findViewById(R.id.buttonReportChallengePopupItsInAppropriate);
        Button buttonReportChallengePopupItsSpam = dialog.findViewById(R.id.buttonReportChallengePopupItsSpam);

        buttonReportChallengePopupItsInAppropriate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason sent is the localized resource string, so its text follows the device
                // language.
                callReportChallengeAPI(preferenceHelper.getUserId(), user_challenge_id, challenge_id, context.getResources().getString(R.string.it_s_inappropriate).toString());
            }
        });
        buttonReportChallengePopupItsSpam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callReportChallengeAPI(preferenceHelper.getUserId(), user_challenge_id, challenge_id, context.getResources().getString(R.string.it_s_spam).toString());
            }
        });

        dialog.show();
    }

    /**
     * Opens one image in a fullscreen, black, zoomable viewer that closes on a tap of its close
     * button, on back, or on an outside touch.
     */
    private void showImageViewDialog(String challangeImage) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.solo_image_viewer_for_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes first, so only the width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ZoomableDraweeView imageViewSoloImageViewerForDialog = dialog.findViewById(R.id.imageViewSoloImageViewerForDialog);
        ImageView imageButtonSoloImageViewerForDialogClose = dialog.findViewById(R.id.imageButtonSoloImageViewerForDialogClose);

        // Uri.parse needs a non-null string, so callers must pass an image URL. Tap-to-retry lets
        // the user reload an image that failed to load.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(challangeImage))
                .setTapToRetryEnabled(true)
                .build();
        // CENTER_INSIDE scales the image down to fit whole, without cropping, inside the viewer.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(new CircleProgressDrawable()
                )
                .build();

        imageViewSoloImageViewerForDialog.setController(controller);
        imageViewSoloImageViewerForDialog.setHierarchy(hierarchy);


        imageButtonSoloImageViewerForDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*
Start API Methods
 */


    private void callGiveVoteAPI(final String user_id, final String user_challenge_id, final String challenge_owner_id, final String challenge_id, final int position) {
        // The network is checked before any request is queued. When offline, nothing is sent and
        // the retry dialog below is shown instead.
        if (HarmUtils.isNetworkAvailable(context)) {
            Log.d("HarM", "callGiveVoteAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_owner_id: " + challenge_owner_id + ", challenge_id: " + challenge_id);
            apiInterface.callGiveVoteAPI(user_id, user_challenge_id, challenge_owner_id, challenge_id).enqueue(new Callback<GiveVoteResponse>() {
                @Override
                public void onResponse(Call<GiveVoteResponse> call, Response<GiveVoteResponse> response) {
                    GiveVoteResponse oResponse = response.body();
                    // An empty body, as with a non-2xx reply, is routed to onFailure wrapped in an
                    // HttpException, so it shows the same error dialog as a network failure.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    // A reply with status false shows the server's message as a toast and leaves
                    // the row's clap views unchanged.
                    if (oResponse.isStatus()) {
                        showTotalClaps(oResponse);
                    } else {
                        HarmUtils.showToast(oResponse.getMessage(),context);
                    }
                }

                @Override
                public void onFailure(Call<GiveVoteResponse> call, Throwable t) {
                    // The empty Runnable means this dialog only informs the user and offers no
                    // retry.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            // The retry checks the network again and calls this method with the same arguments. If
            // still offline, it opens the network settings instead.
            HarmUtils.showErrorDialog(context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(context)) {
                        callGiveVoteAPI(user_id, user_challenge_id, challenge_owner_id, challenge_id, position);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }


    private void callReportChallengeAPI(final String user_id, final String user_challenge_id, final String challenge_id, final String reason) {
        // The progress dialog is shown before the network check, so every path below removes it:
        // the offline branch, onFailure, and onResponse.
        HarmUtils.showSimpleProgressDialog(context);
        if (HarmUtils.isNetworkAvailable(context)) {
            Log.d("HarM", "callReportChallengeAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_id: " + challenge_id + ", reason: " + reason);

            apiInterface.callReportChallengeAPI(user_id, user_challenge_id, challenge_id, reason).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse oResponse = response.body();
                    // A null body goes to onFailure before the removal line below, and onFailure
                    // removes the progress dialog itself, so it is removed only once.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();

                    // On success, an information dialog thanks the user. A status of false shows
                    // the server's message instead.
                    if (oResponse.isStatus()) {
                        // challenge reported successfully
                        HarmUtils.showInformationDialog(context, context.getResources().getString(R.string.you_have_successfully_reported_this_challenge_thank_you_for_your_support), "Ok");
                    } else {
                        HarmUtils.showErrorToastMessage(context, 0.025F, oResponse.getMessage());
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
            // The progress dialog is removed before the retry dialog is shown. A retry shows it
            // again through the recursive call.
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(context)) {
                        callReportChallengeAPI(user_id, user_challenge_id, challenge_id, reason);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }

/*
End API Methods
 */

}
