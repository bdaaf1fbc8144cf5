/*
 * Binds each challenge entry of the home feed to a row that shows two participants side by side,
 * their challenge images, a hashtag banner and a clap count for each side, and turns taps on that
 * row into dialogs and network calls. A single tap on a challenge image opens it full screen after
 * a 500 ms wait. A second tap inside that window votes for that side instead, through
 * callGiveVoteAPI, which plays a clap or unclap animation, sends the vote and lets showTotalClaps
 * redraw the counts and store them back on the item. The tapped item, its view holder and the
 * chosen clap views live in adapter fields between the tap and the vote's answer, and a later tap
 * overwrites them. The banner opens a gift dialog fetched from the server, the report buttons open
 * a report and share popup, and binding the last row asks the fragment for more feed.
 */
package com.prilenex.clap.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.fragments.HomeFragment;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetChallengeResponse.DataItem;
import com.prilenex.clap.models.GetChallengeResponse.ImagecountItem;
import com.prilenex.clap.models.GetGiftListResponse.GetGiftListResponse;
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
 * List adapter over a list of DataItem supplied by the caller and kept by reference. Rows are
 * inflated once and then reused through a ViewHolder stored as the view's tag, so each bind has to
 * reset every view that an earlier item may have changed.
 */
public class HomeFeedAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which may be null; getCount, getItem and getItemId
     * guard against a null list.
     */
    private ArrayList<DataItem> dataItemArrayList = new ArrayList<>();

    /**
     * Retrofit service built once in the constructor and shared by the gift-list, vote and report
     * calls.
     */
    private APIInterface apiInterface;

    /**
     * Only used to request the next page when the last row is bound.
     */
    private final HomeFragment homeFragment;

    private Context context;

    private PreferenceHelper preferenceHelper;

    private LayoutInflater layoutInflater;

    /**
     * False from the moment a clap or unclap animation starts until the vote response arrives.
     * Double taps do not vote while it is false.
     */
    private boolean canClap = true;

    /**
     * Clap button on the side that was double tapped, chosen just before callGiveVoteAPI;
     * playClapAnimation and showTotalClaps both act on it, so it always refers to the most recent
     * vote.
     */
    private ImageView imageViewClapImage;

    /**
     * Clap button on the other side of the same row; playClapAnimation reads its icon to choose
     * between the clap and unclap animation.
     */
    private ImageView imageViewClapImageOpponent;

    /**
     * Animated clap view on the double-tapped side, shown by playClapAnimation for 1000 ms.
     */
    private GifImageView gifImageViewClapImage;

    /**
     * Holds whichever gift or report dialog was created last; its close and report buttons dismiss
     * through this field.
     */
    private Dialog dialog = null;

    /**
     * Set on every tap of a challenge image, single or double, so both the delayed single-tap
     * handler and showTotalClaps work on the most recently tapped item.
     */
    private DataItem dataItemChallenge;

    /**
     * Row holder of the most recently tapped item; showTotalClaps and the unclap branch of
     * playClapAnimation write its count labels.
     */
    private ViewHolder viewHolderForClap;

    private int positionOfItemClapped = 0;

    /**
     * True when the latest left-image tap came within DOUBLE_PRESS_INTERVAL of the previous one;
     * the pending single-tap handler reads it to decide whether to open the image.
     */
    private boolean mHasDoubleClickedLeft = false;

    /**
     * Time in milliseconds of the previous left-image tap; it starts at 0, so the first tap always
     * counts as a single tap.
     */
    private long lastPressTimeLeft = 0;

    /**
     * Right-side counterpart of mHasDoubleClickedLeft, kept apart so that a left tap followed by a
     * right tap never counts as a double tap.
     */
    private boolean mHasDoubleClickedRight = false;

    private long lastPressTimeRight = 0;

    /**
     * Longest gap in milliseconds between two taps that still counts as a double tap, and also the
     * delay before a single tap opens the full-screen image.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 500;

    /**
     * Keeps the fragment, context and list, and builds the preference helper, API service and
     * inflater once for all rows.
     */
    public HomeFeedAdapter(HomeFragment homeFragment, Context context, ArrayList<DataItem> dataItemArrayList) {
        this.homeFragment = homeFragment;
        this.context = context;
        this.dataItemArrayList = dataItemArrayList;
        preferenceHelper = new PreferenceHelper(context);

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The inflater comes from the context's system service, so rows are inflated with that
        // context's theme.
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty feed instead of throwing.
        return dataItemArrayList != null ? dataItemArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataItemArrayList != null ? dataItemArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the row's position, so ids change whenever items are inserted or removed
        // ahead of a row.
        return dataItemArrayList != null ? position : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A recycled view already carries its holder as the tag, so views are looked up only when
        // a row is first inflated.
        if (view == null) {

            view = layoutInflater.inflate(R.layout.item_home_feed, null);

            viewHolder = new ViewHolder();

            viewHolder.horizontalScrollViewItemHomeActivityFeed = view.findViewById(R.id.horizontalScrollViewItemHomeActivityFeed);

            viewHolder.llItemHomeLeftUserParent = view.findViewById(R.id.llItemHomeLeftUserParent);
            viewHolder.llItemHomeRightUserParent = view.findViewById(R.id.llItemHomeRightUserParent);

            viewHolder.roundedImageViewLeftUserImage = view.findViewById(R.id.roundedImageViewItemHomeActivityFeedLeftUserImage);
            viewHolder.textViewLeftUserTitle = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserTitle);
            viewHolder.textViewLeftUserContent = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserContent);

            viewHolder.roundedImageViewRightUserImage = view.findViewById(R.id.roundedImageViewItemHomeActivityFeedRightUserImage);
            viewHolder.textViewRightUserTitle = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserTitle);
            viewHolder.textViewRightUserContent = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserContent);

            viewHolder.imageViewHashTagBackgroundImage = view.findViewById(R.id.imageViewItemHomeActivityFeedHashTagBackgroundImage);
            viewHolder.textViewHashTagTextValue = view.findViewById(R.id.textViewItemHomeActivityFeedHashTagText);

            viewHolder.imageViewLeftUserChallengeImage = view.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage);
            viewHolder.imageViewRightUserChallengeImage = view.findViewById(R.id.imageViewItemHomeActivityFeedRightImage);

            viewHolder.imageButtonLeftImageClapButton = view.findViewById(R.id.imageViewItemHomeActivityFeedLeftImageClap);
            viewHolder.imageButtonRightImageClapButton = view.findViewById(R.id.imageViewItemHomeActivityFeedRightImageClap);

            viewHolder.textViewItemHomeActivityFeedLeftUserClapsValue = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserClapsValue);
            viewHolder.textViewItemHomeActivityFeedRightUserClapsValue = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserClapsValue);

            viewHolder.gifImageViewItemHomeActivityFeedLeftImageClap = view.findViewById(R.id.gifImageViewItemHomeActivityFeedLeftImageClap);
            viewHolder.gifImageViewItemHomeActivityFeedRightImageClap = view.findViewById(R.id.gifImageViewItemHomeActivityFeedRightImageClap);

            viewHolder.imageButtonItemHomeActivityFeedLeftReportChallenge = view.findViewById(R.id.imageButtonItemHomeActivityFeedLeftReportChallenge);
            viewHolder.imageButtonItemHomeActivityFeedRightReportChallenge = view.findViewById(R.id.imageButtonItemHomeActivityFeedRightReportChallenge);

            // The holder is stored on the view so the else branch can fetch it back without
            // another findViewById.
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        final DataItem dataItem = dataItemArrayList.get(position);

        // An empty image string skips the load and clears the avatar. If the load throws
        // OutOfMemoryError, the placeholder is set as the background instead.
        if (!dataItem.getUser().getImage().equals("")) {

            try {

                HarmUtils.setProgressiveImageFresco(viewHolder.roundedImageViewLeftUserImage, dataItem.getUser().getImage());

            } catch (OutOfMemoryError e) {
                // If decoding the avatar runs out of memory, the placeholder becomes the
                // background and the row is still bound.
                viewHolder.roundedImageViewLeftUserImage.setBackgroundResource(R.drawable.user_image_placeholder);
                e.printStackTrace();
            }

        } else {
            viewHolder.roundedImageViewLeftUserImage.setImageURI((Uri) null);
        }
        viewHolder.textViewLeftUserTitle.setText(dataItem.getUser().getFirstName());
        viewHolder.textViewLeftUserContent.setText(dataItem.getUser().getCity());

        if (!dataItem.getFriend().getImage().equals("")) {

            try {

                HarmUtils.setProgressiveImageFresco(viewHolder.roundedImageViewRightUserImage, dataItem.getFriend().getImage());

            } catch (OutOfMemoryError e) {
                viewHolder.roundedImageViewRightUserImage.setBackgroundResource(R.drawable.user_image_placeholder);
                e.printStackTrace();
            }
        } else {
            viewHolder.roundedImageViewRightUserImage.setImageURI((Uri) null);
        }
        viewHolder.textViewRightUserTitle.setText(dataItem.getFriend().getFirstName());
        viewHolder.textViewRightUserContent.setText(dataItem.getFriend().getCity());

        // A fresh CircleProgressDrawable is set on every bind, so each image shows its own
        // progress while it loads.
        viewHolder.imageViewHashTagBackgroundImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        viewHolder.imageViewLeftUserChallengeImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        viewHolder.imageViewRightUserChallengeImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());

        // Unlike the avatars, the banner and both challenge images are loaded without an
        // empty-string check.
        HarmUtils.setProgressiveImageFresco(viewHolder.imageViewHashTagBackgroundImage, dataItem.getChallange().getBackPhoto());

        HarmUtils.setProgressiveImageFresco(viewHolder.imageViewLeftUserChallengeImage, dataItem.getChallangeImage());
        HarmUtils.setProgressiveImageFresco(viewHolder.imageViewRightUserChallengeImage, dataItem.getReplyChallangeImage());

        // The challenge name is shown with a leading '#', for example a name of "dance" reads
        // "#dance".
        viewHolder.textViewHashTagTextValue.setText("#" + dataItem.getChallange().getName());

        viewHolder.imageViewHashTagBackgroundImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Fetches the gift list for the signed-in user and this challenge; the
                        // challenge name and back photo are only passed along for the dialog
                        // header.
                        callGetGiftListAPI(preferenceHelper.getUserId(),
                                dataItem.getChallangeId(), dataItem.getChallange().getName(),
                                dataItem.getChallange().getBackPhoto());
                    }
                }
        );

        // Every bind first hides all clap views and then shows only what this item needs, because
        // a recycled row may still show another item's counts or animation.
        if (dataItem.getImagecount().size() > 0) {

            hideAllClapInteractions(viewHolder);

            viewHolder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);
            viewHolder.imageButtonRightImageClapButton.setVisibility(View.VISIBLE);

            viewHolder.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.VISIBLE);
            viewHolder.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.VISIBLE);

            // Both counts default to the no-claps text, and the loop below overwrites a side only
            // when the signed-in user is among its voters.
            viewHolder.textViewItemHomeActivityFeedLeftUserClapsValue.setText(context.getResources().getText(R.string.no_claps));
            viewHolder.textViewItemHomeActivityFeedRightUserClapsValue.setText(context.getResources().getText(R.string.no_claps));

            viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);
            viewHolder.imageButtonRightImageClapButton.setImageResource(R.drawable.clap_button_icon);

            // Example: if the list holds an entry with owner equal to the left user's id, voter
            // equal to the signed-in user and clapcount 5, the left button gets the clapped icon
            // and its label reads "5" plus a space and the claps string; entries from other
            // voters, or with an owner matching neither side, leave the defaults.
            for (int i = 0; i < dataItem.getImagecount().size(); i++) {

                if (dataItem.getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getUser().getUserId())) {

                    if (dataItem.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {

                        viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clapped_button_icon);
                        viewHolder.textViewItemHomeActivityFeedLeftUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));

                    }

                } else if (dataItem.getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getFriend().getUserId())) {

                    if (dataItem.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {

                        viewHolder.imageButtonRightImageClapButton.setImageResource(R.drawable.clapped_button_icon);
                        viewHolder.textViewItemHomeActivityFeedRightUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                    }

                }
            }

        } else {

            // With no votes the count labels stay GONE from hideAllClapInteractions, and only the
            // two unclapped buttons are shown.
            hideAllClapInteractions(viewHolder);

            viewHolder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);
            viewHolder.imageButtonRightImageClapButton.setVisibility(View.VISIBLE);

            viewHolder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);
            viewHolder.imageButtonRightImageClapButton.setImageResource(R.drawable.clap_button_icon);
        }

        viewHolder.llItemHomeLeftUserParent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the profile of the left participant; the right row below does the
                        // same for the friend.
                        onUserProfileClickEvent(dataItem.getUser().getUserId());
                    }
                }
        );

        viewHolder.llItemHomeRightUserParent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onUserProfileClickEvent(dataItem.getFriend().getUserId());
                    }
                }
        );

        viewHolder.imageViewLeftUserChallengeImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Item and holder are stored before the double-tap check, because the
                        // delayed single-tap handler reads dataItemChallenge to choose which image
                        // to open.
                        dataItemChallenge = dataItem;
                        viewHolderForClap = viewHolder;

                        findDoubleClickLeft();

                        // The vote goes out only on the second tap within the interval and only
                        // while no animated vote is waiting for its answer; the clap views for
                        // this side are picked here so the animation and the result land on the
                        // tapped side.
                        if (mHasDoubleClickedLeft && canClap) {

                            imageViewClapImage = viewHolder.imageButtonLeftImageClapButton;
                            imageViewClapImageOpponent = viewHolder.imageButtonRightImageClapButton;

                            gifImageViewClapImage = viewHolder.gifImageViewItemHomeActivityFeedLeftImageClap;

                            // A left vote names the left user as challenge owner; the right
                            // handler below names the friend, and both send the same user
                            // challenge id.
                            callGiveVoteAPI(preferenceHelper.getUserId(), dataItem.getUserChallangeId(), dataItem.getUser().getUserId(), dataItem.getChallange().getChallangeId(), position);
                        }
                    }
                }
        );

        viewHolder.imageViewRightUserChallengeImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same flow as the left image, but tracked with its own double-tap fields
                        // and voting for the friend.
                        dataItemChallenge = dataItem;
                        viewHolderForClap = viewHolder;

                        findDoubleClickRight();

                        if (mHasDoubleClickedRight && canClap) {

                            imageViewClapImage = viewHolder.imageButtonRightImageClapButton;
                            imageViewClapImageOpponent = viewHolder.imageButtonLeftImageClapButton;

                            gifImageViewClapImage = viewHolder.gifImageViewItemHomeActivityFeedRightImageClap;

                            callGiveVoteAPI(preferenceHelper.getUserId(), dataItem.getUserChallangeId(), dataItem.getFriend().getUserId(), dataItem.getChallange().getChallangeId(), position);
                        }
                    }
                }
        );

        viewHolder.imageButtonItemHomeActivityFeedLeftReportChallenge.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both report buttons report the whole user challenge with the same two
                        // ids, whichever side was tapped.
                        showTypeOfIssueDialog(
                                dataItem.getUserChallangeId(),
                                dataItem.getChallange().getChallangeId()
                        );
                    }
                }
        );

        viewHolder.imageButtonItemHomeActivityFeedRightReportChallenge.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showTypeOfIssueDialog(
                                dataItem.getUserChallangeId(),
                                dataItem.getChallange().getChallangeId()
                        );
                    }
                }
        );

        // Each time the last row is bound, including a rebind after notifyDataSetChanged, the
        // fragment is asked for more items, with the last item's user challenge id passed along.
        if (position == dataItemArrayList.size() - 1) {
            homeFragment.loadMoreFeed(dataItem.getUserChallangeId());
        }

        return view;
    }

    /**
     * Clap buttons become INVISIBLE, so they keep their space in the layout, while the animations
     * and count labels become GONE; callers then make visible only what the item needs.
     */
    private void hideAllClapInteractions(ViewHolder viewHolder) {

        viewHolder.imageButtonLeftImageClapButton.setVisibility(View.INVISIBLE);
        viewHolder.imageButtonRightImageClapButton.setVisibility(View.INVISIBLE);

        viewHolder.gifImageViewItemHomeActivityFeedLeftImageClap.setVisibility(View.GONE);
        viewHolder.gifImageViewItemHomeActivityFeedRightImageClap.setVisibility(View.GONE);

        viewHolder.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.GONE);
        viewHolder.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.GONE);
    }

    /**
     * The chosen user id goes into the static Manager field before the tab switch, so the profile
     * screen can read it; if there is no main activity, only the id is stored.
     */
    private void onUserProfileClickEvent(String selectedUserIDForProfile) {

        Manager.selectedUserIDForProfile = selectedUserIDForProfile;

        if (Manager.mainActivity != null) {
            Manager.mainActivity.setProfileFragmentTab();
        }
    }

    /**
     * Sets mHasDoubleClickedLeft from the gap since the last left tap; callers read that field and
     * ignore the return value. Example: a tap at t=1000 with the last tap at 0 is a single tap and
     * posts a check for t=1500; a tap at t=1300 is 300 ms later, within 500, so the flag turns
     * true and at t=1500 the check opens no dialog.
     */
    private boolean findDoubleClickLeft() {

        long pressTime = System.currentTimeMillis();

        if (pressTime - lastPressTimeLeft <= DOUBLE_PRESS_INTERVAL) {

            mHasDoubleClickedLeft = true;

        } else {

            mHasDoubleClickedLeft = false;

            // The Handler binds to the looper of the thread that handles the click, so the check
            // runs there after the interval; the message it receives carries no data.
            Handler myHandler = new Handler() {
                @Override
                public void handleMessage(Message m) {
                    // The image is read from dataItemChallenge when the message arrives, so it
                    // belongs to whichever item was tapped most recently.
                    if (!mHasDoubleClickedLeft) showImageViewDialog(dataItemChallenge.getChallangeImage());
                }
            };
            myHandler.sendMessageDelayed(new Message(), DOUBLE_PRESS_INTERVAL);
        }

        // The time is saved on every tap, so a third tap within 500 ms of the second one counts as
        // another double tap.
        lastPressTimeLeft = pressTime;

        return mHasDoubleClickedLeft;
    }

    /**
     * Mirror of findDoubleClickLeft with its own fields, except that a single tap opens the reply
     * challenge image.
     */
    private boolean findDoubleClickRight() {

        long pressTime = System.currentTimeMillis();

        if (pressTime - lastPressTimeRight <= DOUBLE_PRESS_INTERVAL) {

            mHasDoubleClickedRight = true;

        } else {

            mHasDoubleClickedRight = false;

            Handler myHandler = new Handler() {
                @Override
                public void handleMessage(Message m) {
                    if (!mHasDoubleClickedRight) showImageViewDialog(dataItemChallenge.getReplyChallangeImage());
                }
            };
            myHandler.sendMessageDelayed(new Message(), DOUBLE_PRESS_INTERVAL);
        }

        lastPressTimeRight = pressTime;

        return mHasDoubleClickedRight;
    }

    /**
     * Applies a successful vote answer to the row of the last tapped item and re-enables voting.
     * The clapped case shows both count labels with the no-claps default, the other case hides
     * them, and the loop then writes the returned counts by owner.
     */
    private void showTotalClaps(GiveVoteResponse response) {

        int imageCountSize = response.getData().getImagecount().size();

        // isClap chooses the icon for the voted side: clapped when the answer is true, plain clap
        // when it is false.
        if (response.isClap()) {

            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clapped_button_icon);
            canClap = true;

            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.VISIBLE);
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.VISIBLE);

            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setText(context.getResources().getText(R.string.no_claps));
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setText(context.getResources().getText(R.string.no_claps));

        } else {

            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clap_button_icon);
            canClap = true;

            // After an unclap both labels are hidden; the loop below still writes their text, so
            // the counts are ready if the labels are shown again.
            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.INVISIBLE);
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.INVISIBLE);
        }

        // Example: an entry whose owner matches the friend's id with clapcount 2 sets the right
        // label to "2" plus a space and the claps string; an owner matching neither side changes
        // nothing.
        if (imageCountSize > 0) {

            for (int i = 0; i < imageCountSize; i++) {

                if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItemChallenge.getUser().getUserId())) {

                    viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setText(response.getData().getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));

                } else if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItemChallenge.getFriend().getUserId())) {

                    viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setText(response.getData().getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                }
            }
        }

        // The item keeps the answer's votes, so the row shows them again when it is bound anew.
        ArrayList<ImagecountItem> imagecount = new ArrayList<>();
        // The vote answer uses its own ImagecountItem type, so each entry is copied field by field
        // into the feed model's type before being saved on the item.
        for (com.prilenex.clap.models.GiveVoteResponse.ImagecountItem vote : response.getData().getImagecount()) {
            ImagecountItem item = new ImagecountItem();
            item.setUserId(vote.getUserId());
            item.setChallangeOwnerId(vote.getChallangeOwnerId());
            item.setClapcount(vote.getClapcount());
            imagecount.add(item);
        }
        dataItemChallenge.setImagecount(imagecount);
    }

    /**
     * Shows a progress dialog, then fetches the gift list and opens the gift dialog on success.
     * Every path removes the progress dialog: an empty body and transport errors both reach
     * onFailure, a false status shows the server message, and having no network offers a retry.
     */
    private void callGetGiftListAPI(final String user_id, final String challenge_id, final String challenge_name, final String challenge_image) {

        /*call Api for Show Gift Dialog*/

        HarmUtils.showSimpleProgressDialog(context);

        // The progress dialog was shown before this check, so the offline branch has to remove it
        // too.
        if (HarmUtils.isNetworkAvailable(context)) {

            Log.d("HarM", "callGetGiftListAPI Parameters: - user_id: " + user_id + ", challenge_id: " + challenge_id);

            apiInterface.callGetGiftListAPI(user_id, challenge_id).enqueue(new Callback<GetGiftListResponse>() {
                @Override
                public void onResponse(Call<GetGiftListResponse> call, Response<GetGiftListResponse> response) {

                    GetGiftListResponse getGiftListResponse = response.body();
                    // An empty body is handled as a failure, and onFailure removes the progress
                    // dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if (getGiftListResponse.isStatus()) {

                        showGiftDialog(challenge_name, challenge_image, getGiftListResponse);

                    } else HarmUtils.showToast(getGiftListResponse.getMessage(), context);
                }

                @Override
                public void onFailure(Call<GetGiftListResponse> call, Throwable t) {

                    HarmUtils.removeSimpleProgressDialog();

                    // The error dialog's action does nothing, so the user dismisses it and nothing
                    // is retried.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        } else {

            HarmUtils.removeSimpleProgressDialog();

            // Once the dialog is confirmed, the request runs again with the same arguments if the
            // network is back; otherwise the network settings are opened.
            HarmUtils.showErrorDialog(context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {

                    if (HarmUtils.isNetworkAvailable(context)) {

                        callGetGiftListAPI(user_id, challenge_id, challenge_name, challenge_image);

                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }

    /**
     * Builds the gift dialog from the server answer; the first entry of the user list gives the
     * profile section, and the gifts fill the recycler view.
     */
    private void showGiftDialog(String challenge_name, final String challenge_image, GetGiftListResponse giftListResponse) {

        dialog = null;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.gift_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background and MATCH_PARENT size let the layout draw the dialog
        // over the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        TextView tvGiftDialogTitle = dialog.findViewById(R.id.tvGiftTitle);
        SimpleDraweeView ivGiftDialogChallengeImage = dialog.findViewById(R.id.ivGiftProfileChallengeImage);
        SimpleDraweeView ivGiftDialogProfileImage = dialog.findViewById(R.id.ivGiftProfileUserImage);
        TextView tvGiftDialogProfileName = dialog.findViewById(R.id.tvGiftProfileName);
        TextView tvGiftDialogProfileClapsValue = dialog.findViewById(R.id.tvGiftProfileClaps);
        ImageView ivGiftDialogProfileStarRatings = dialog.findViewById(R.id.ivGiftProfileStarRankings);
        TextView tvGiftDialogProfileTextRatings = dialog.findViewById(R.id.tvGiftProfileTextRankings);
        RecyclerView rvGiftDialogGiftList = dialog.findViewById(R.id.rvGiftList);
        ImageView ivGiftDialogClose = dialog.findViewById(R.id.ivGiftClose);

        tvGiftDialogTitle.setText("#" + challenge_name);

        HarmUtils.setProgressiveImageFresco(ivGiftDialogChallengeImage, challenge_image);

        // Only the first user entry is shown; a null or empty list falls back to the signed-in
        // user's stored image and name, with "N/A" as the clap value.
        if (giftListResponse.getUser() != null && giftListResponse.getUser().size() != 0) {

            HarmUtils.setProgressiveImageFresco(ivGiftDialogProfileImage, giftListResponse.getUser().get(0).getImage());
            tvGiftDialogProfileName.setText(giftListResponse.getUser().get(0).getFirstName());
            tvGiftDialogProfileClapsValue.setText(giftListResponse.getUser().get(0).getVotecnt());

            // Ranks "1" to "3" show a medal image and any other rank shows as text, for example
            // rank "7" reads "#7"; the comparison is on strings, so "01" would fall to the text
            // case.
            if (giftListResponse.getUser().get(0).getRank().equals("1")) {

                ivGiftDialogProfileStarRatings.setVisibility(View.VISIBLE);
                ivGiftDialogProfileStarRatings.setImageResource(R.drawable.rating_first);

            } else if (giftListResponse.getUser().get(0).getRank().equals("2")) {

                ivGiftDialogProfileStarRatings.setVisibility(View.VISIBLE);
                ivGiftDialogProfileStarRatings.setImageResource(R.drawable.rating_second);

            } else if (giftListResponse.getUser().get(0).getRank().equals("3")) {

                ivGiftDialogProfileStarRatings.setVisibility(View.VISIBLE);
                ivGiftDialogProfileStarRatings.setImageResource(R.drawable.rating_third);

            } else {

                tvGiftDialogProfileTextRatings.setVisibility(View.VISIBLE);
                tvGiftDialogProfileTextRatings.setText("#" + giftListResponse.getUser().get(0).getRank());
            }

        } else {

            HarmUtils.setProgressiveImageFresco(ivGiftDialogProfileImage, preferenceHelper.getImage());
            tvGiftDialogProfileName.setText(preferenceHelper.getName());
            tvGiftDialogProfileClapsValue.setText("N/A");
        }

        rvGiftDialogGiftList.setLayoutManager(new LinearLayoutManager(context));
        // The gift list is cast to ArrayList to match the GiftsFeedAdapter constructor.
        rvGiftDialogGiftList.setAdapter(new GiftsFeedAdapter(context, (ArrayList) giftListResponse.getGift()));

        ivGiftDialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                }
        );

        dialog.show();
    }

    /**
     * Popup with report and share actions for one user challenge; each report button closes the
     * popup, then sends its own localized reason string.
     */
    private void showTypeOfIssueDialog(final String user_challenge_id, final String challenge_id) {

        dialog = null;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_challenge_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonReportChallengePopupItsInAppropriate = dialog.findViewById(R.id.buttonReportChallengePopupItsInAppropriate);
        Button buttonReportChallengePopupItsSpam = dialog.findViewById(R.id.buttonReportChallengePopupItsSpam);
        Button buttonReportShare = dialog.findViewById(R.id.buttonReportShare);

        buttonReportChallengePopupItsInAppropriate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup is closed first, so the progress dialog from
                        // callReportChallengeAPI is left on screen alone.
                        dialog.dismiss();
                        callReportChallengeAPI(
                                preferenceHelper.getUserId(),
                                user_challenge_id,
                                challenge_id,
                                context.getResources().getString(R.string.it_s_inappropriate).toString()
                        );
                    }
                }
        );

        // Sharing sends the app name as the subject and the share text as plain text through a
        // chooser; the popup stays open, and any exception from starting the chooser is swallowed.
        buttonReportShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + context.getResources().getString(R.string.share_challenge_text));
                            context.startActivity(Intent.createChooser(shareIntent, "Choose one"));

                        } catch (Exception e) {
                        }
                    }
                }
        );

        buttonReportChallengePopupItsSpam.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        callReportChallengeAPI(
                                preferenceHelper.getUserId(),
                                user_challenge_id,
                                challenge_id,
                                context.getResources().getString(R.string.it_s_spam).toString()
                        );
                    }
                }
        );

        dialog.show();
    }

    /**
     * Full-screen black viewer for one challenge image, with zoom and a close button.
     */
    private void showImageViewDialog(final String imageURL) {

        // Uses a local Dialog rather than the dialog field, so opening an image leaves a gift or
        // report dialog reference as it was.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.solo_image_viewer_for_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ZoomableDraweeView imageViewSoloImageViewerForDialog = dialog.findViewById(R.id.imageViewSoloImageViewerForDialog);
        ImageView imageButtonSoloImageViewerForDialogClose = dialog.findViewById(R.id.imageButtonSoloImageViewerForDialogClose);

        // Tap to retry lets the user reload the image after a failed load; the hierarchy adds
        // CENTER_INSIDE scaling and a progress drawable.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(imageURL)).setTapToRetryEnabled(true).build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setProgressBarImage(new CircleProgressDrawable()).build();

        imageViewSoloImageViewerForDialog.setController(controller);
        imageViewSoloImageViewerForDialog.setHierarchy(hierarchy);

        imageButtonSoloImageViewerForDialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                }
        );

        dialog.show();
    }

    /**
     * Sends one vote for a side. With network it plays the animation first and then posts the
     * vote; the answer either applies the counts through showTotalClaps or, on a false status or a
     * failure, re-enables voting and rebinds every row from the unchanged items.
     */
    private void callGiveVoteAPI(final String user_id, final String user_challenge_id,
                                 final String challenge_owner_id, final String challenge_id, final int position) {

        /*call API For Give Vote*/

        if (HarmUtils.isNetworkAvailable(context)) {

            // The animation starts before the request, so the tap gets feedback at once; without
            // network neither the animation nor the canClap change happens.
            playClapAnimation(position);

            Log.d("HarM", "callGiveVoteAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_owner_id: " + challenge_owner_id + ", challenge_id: " + challenge_id);

            apiInterface.callGiveVoteAPI(user_id, user_challenge_id, challenge_owner_id, challenge_id).enqueue(new Callback<GiveVoteResponse>() {
                @Override
                public void onResponse(Call<GiveVoteResponse> call, Response<GiveVoteResponse> response) {

                    GiveVoteResponse giveVoteResponse = response.body();
                    // An empty body goes to onFailure, which re-enables voting, rebinds the rows
                    // and shows the error dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    if (giveVoteResponse.isStatus()) {

                        showTotalClaps(giveVoteResponse);

                    } else {

                        // Voting is enabled again and the row shows its item's votes once more.
                        canClap = true;
                        notifyDataSetChanged();
                        HarmUtils.showToast(giveVoteResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<GiveVoteResponse> call, Throwable t) {

                    // The rebind restores every row from its item's saved votes, which covers the
                    // icon and labels changed by playClapAnimation.
                    canClap = true;
                    notifyDataSetChanged();

                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        } else {

            // The retry calls callGiveVoteAPI again with the same position, so it relies on the
            // clap view fields still referring to this row.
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

    /**
     * Reports a user challenge with a reason string; a success shows a thank-you dialog, a false
     * status shows the server message, and failures or being offline show error dialogs. The
     * progress dialog is removed on every path.
     */
    private void callReportChallengeAPI(final String user_id, final String user_challenge_id,
                                        final String challenge_id, final String reason) {

        /*call API for Report Challenge*/

        HarmUtils.showSimpleProgressDialog(context);

        // As in callGetGiftListAPI, the progress dialog is already showing, so the offline branch
        // also removes it.
        if (HarmUtils.isNetworkAvailable(context)) {

            Log.d("HarM", "callReportChallengeAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_id: " + challenge_id + ", reason: " + reason);

            apiInterface.callReportChallengeAPI(user_id, user_challenge_id, challenge_id, reason).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                    GeneralResponse reportChallengeResponse = response.body();
                    // An empty body is routed to onFailure, which removes the progress dialog and
                    // shows the technical error.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    if (reportChallengeResponse.isStatus()) {

                        HarmUtils.showInformationDialog(context, context.getResources().getString(R.string.you_have_successfully_reported_this_challenge_thank_you_for_your_support), "Ok");

                    } else {

                        // The server's message is passed unchanged to the error toast.
                        HarmUtils.showErrorToastMessage(context, 0.025f, reportChallengeResponse.getMessage());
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

    /**
     * Chooses the animation from the icons on the two clap buttons: own and other side both
     * unclapped plays the clap animation, own clapped and other side unclapped plays the unclap
     * animation. When the other side already shows the clapped icon neither branch runs, canClap
     * stays true and the vote is still sent.
     */
    private void playClapAnimation(final int positionOfItemClapped) {

        // Drawables loaded from the same resource share one constant state, so this identity test
        // matches a view whose image was set from that resource.
        if (imageViewClapImage.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState() &&
                imageViewClapImageOpponent.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState()) {

            // The button is hidden and already set to its final icon while the animation plays on
            // top, so it appears with the new state when shown again.
            imageViewClapImage.setVisibility(View.INVISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clapped_button_icon);

            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.clap_animation);

            // Further double-tap votes are blocked until the vote's answer sets this back to true.
            canClap = false;

            this.positionOfItemClapped = positionOfItemClapped;

            // After 1000 ms the animation is hidden and the button shown again, whether or not the
            // vote's answer has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);

        } else if (imageViewClapImage.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clapped_button_icon).getConstantState() &&
                imageViewClapImageOpponent.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState()) {

            imageViewClapImage.setVisibility(View.INVISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clap_button_icon);

            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.unclap_animation);

            // Blocks further double-tap votes until the answer or a failure sets this back to
            // true.
            canClap = false;

            this.positionOfItemClapped = positionOfItemClapped;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);

            // The count labels are hidden while an unclap waits for its answer; showTotalClaps or
            // a rebind sets them again.
            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.INVISIBLE);
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Views of one feed row, looked up once on inflation and reused on every bind of that row.
     */
    private class ViewHolder {

        HorizontalScrollView horizontalScrollViewItemHomeActivityFeed;

        LinearLayout llItemHomeLeftUserParent;
        LinearLayout llItemHomeRightUserParent;

        SimpleDraweeView roundedImageViewLeftUserImage;
        TextView textViewLeftUserTitle;
        TextView textViewLeftUserContent;

        SimpleDraweeView roundedImageViewRightUserImage;
        TextView textViewRightUserTitle;
        TextView textViewRightUserContent;

        SimpleDraweeView imageViewHashTagBackgroundImage;
        TextView textViewHashTagTextValue;

        SimpleDraweeView imageViewLeftUserChallengeImage;
        SimpleDraweeView imageViewRightUserChallengeImage;

        ImageView imageButtonLeftImageClapButton;
        ImageView imageButtonRightImageClapButton;

        TextView textViewItemHomeActivityFeedLeftUserClapsValue;
        TextView textViewItemHomeActivityFeedRightUserClapsValue;

        GifImageView gifImageViewItemHomeActivityFeedLeftImageClap;
        GifImageView gifImageViewItemHomeActivityFeedRightImageClap;

        ImageButton imageButtonItemHomeActivityFeedLeftReportChallenge;
        ImageButton imageButtonItemHomeActivityFeedRightReportChallenge;
    }
}
