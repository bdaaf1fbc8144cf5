/*
 * Feeds the profile screen's list with challenge rows, each pairing the profiled user's picture on
 * the left with an opponent's reply on the right, and handles taps on them. getView binds a row
 * from one TotalChallangeItem and installs its listeners. A single tap on a challenge image opens
 * it full screen after a delay, while a second tap within that delay sends a vote. The last tapped
 * item, holder and clap views are kept in fields that playClapAnimation, callGiveVoteAPI and
 * showTotalClaps read in that order, and canClap blocks new votes until the server answers. Report
 * buttons open a two-choice dialog that posts a report, and taps on a user or the hashtag store a
 * selection in Manager and switch the main activity's tab.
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
import android.widget.HorizontalScrollView;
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
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.prilenex.clap.models.GetUserProfileResponse.ImagecountItem;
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
import retrofit2.HttpException;
import retrofit2.Response;

public class ProfileListFeedAdapter extends BaseAdapter {

    private static final String TAG = "ProfileListFeedAdapter";
    /**
     * Milliseconds. Two taps on the same side closer than this count as a double tap, and a single
     * tap waits this long before opening its image.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 500;
    private LayoutInflater layoutInflater;
    private ArrayList<TotalChallangeItem> dataItemArrayList;
    private PreferenceHelper preferenceHelper;

    private Context context;

    private APIInterface apiInterface;

    /**
     * Profile owner's name, image URL and city, given once to the constructor; every row shows
     * these on its left side, whatever the item holds.
     */
    private final String firstName, image, city;
    /**
     * Clap button, clap animation view and the other side's button for the side last double
     * tapped. The image click listeners set all three right before callGiveVoteAPI, and
     * playClapAnimation and showTotalClaps read them.
     */
    private GifImageView gifImageViewClapImage;
    private ImageView imageViewClapImage, imageViewClapImageOpponent;
    /**
     * Cleared when a clap animation starts and set back to true when the vote's answer arrives.
     * Further double taps are ignored until then.
     */
    private boolean canClap = true;
    /**
     * Last dialog built by showTypeOfIssueDialog; its two buttons dismiss it through this field.
     */
    private Dialog dialog = null;
    private int positionOfItemClapped = 0;
    /**
     * Item and holder of the last tapped challenge image, from any row. The delayed single-tap
     * handlers read the item to pick the image URL, and showTotalClaps writes the vote result into
     * both.
     */
    private TotalChallangeItem dataItemChallenge;
    private ViewHolder viewHolderForClap;
    /**
     * Double-tap state for the left image: the flag tells whether the latest tap came within
     * DOUBLE_PRESS_INTERVAL of the one before, and the time is that earlier tap in milliseconds.
     * These are adapter fields, so left taps on different rows share them.
     */
    private boolean mHasDoubleClickedLeft = false;
    private long lastPressTimeLeft = 0;

    private boolean mHasDoubleClickedRight = false;
    private long lastPressTimeRight = 0;
    private ProfileFragment profileFragment;

    public ProfileListFeedAdapter(ProfileFragment profileFragment, Context context, ArrayList<TotalChallangeItem> dataItemArrayList, final String firstName, final String image, final String city) {
        this.profileFragment = profileFragment;
        this.dataItemArrayList = new ArrayList<>();
        this.context = context;
        this.firstName = firstName;
        this.image = image;
        this.city = city;
        // The caller's list itself is kept, not a copy, so changes the caller makes to it appear
        // after notifyDataSetChanged.
        this.dataItemArrayList = dataItemArrayList;
        preferenceHelper = new PreferenceHelper(context);
        // One Retrofit service per adapter, used for both the vote and the report requests.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (dataItemArrayList != null)
            return dataItemArrayList.size();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (dataItemArrayList != null)
            return dataItemArrayList.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot, not the challenge, when the list
        // changes.
        if (dataItemArrayList != null)
            return position;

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
     * Binds one challenge row: the profile owner's image on the left, the opponent's reply on the
     * right, and the clap state of each side.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // A row is inflated only when no recycled view is offered; its children are looked up
            // once and cached in a ViewHolder kept as the view's tag.
            view = layoutInflater.inflate(R.layout.item_home_feed, null);

            holder = new ViewHolder();
            holder.horizontalScrollViewItemHomeActivityFeed = view.findViewById(R.id.horizontalScrollViewItemHomeActivityFeed);
            holder.llItemHomeLeftUserParent = view.findViewById(R.id.llItemHomeLeftUserParent);
            holder.llItemHomeRightUserParent = view.findViewById(R.id.llItemHomeRightUserParent);

            holder.roundedImageViewLeftUserImage = view.findViewById(R.id.roundedImageViewItemHomeActivityFeedLeftUserImage);
            holder.textViewLeftUserTitle = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserTitle);
            holder.textViewLeftUserContent = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserContent);

            holder.roundedImageViewRightUserImage = view.findViewById(R.id.roundedImageViewItemHomeActivityFeedRightUserImage);
            holder.textViewRightUserTitle = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserTitle);
            holder.textViewRightUserContent = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserContent);

            holder.imageViewHashTagBackgroundImage = view.findViewById(R.id.imageViewItemHomeActivityFeedHashTagBackgroundImage);
            holder.textViewHashTagTextValue = view.findViewById(R.id.textViewItemHomeActivityFeedHashTagText);

            holder.imageViewLeftUserChallengeImage = view.findViewById(R.id.imageViewItemHomeActivityFeedLeftImage);
            holder.imageViewRightUserChallengeImage = view.findViewById(R.id.imageViewItemHomeActivityFeedRightImage);

            holder.imageButtonLeftImageClapButton = view.findViewById(R.id.imageViewItemHomeActivityFeedLeftImageClap);
            holder.imageButtonRightImageClapButton = view.findViewById(R.id.imageViewItemHomeActivityFeedRightImageClap);

            holder.textViewItemHomeActivityFeedLeftUserClapsValue = view.findViewById(R.id.textViewItemHomeActivityFeedLeftUserClapsValue);
            holder.textViewItemHomeActivityFeedRightUserClapsValue = view.findViewById(R.id.textViewItemHomeActivityFeedRightUserClapsValue);

            holder.gifImageViewItemHomeActivityFeedLeftImageClap = view.findViewById(R.id.gifImageViewItemHomeActivityFeedLeftImageClap);
            holder.gifImageViewItemHomeActivityFeedRightImageClap = view.findViewById(R.id.gifImageViewItemHomeActivityFeedRightImageClap);

            holder.imageButtonItemHomeActivityFeedLeftReportChallenge = view.findViewById(R.id.imageButtonItemHomeActivityFeedLeftReportChallenge);
            holder.imageButtonItemHomeActivityFeedRightReportChallenge = view.findViewById(R.id.imageButtonItemHomeActivityFeedRightReportChallenge);

            view.setTag(holder);
        } else {
            // Recycled row: every property set below has to be set on each bind, or the row keeps
            // the value from the item it showed before.
            holder = (ViewHolder) view.getTag();
        }

        final TotalChallangeItem dataItem = dataItemArrayList.get(position);

        // The left user block always shows the profile owner from the constructor, while the right
        // block comes from the item's user.
        HarmUtils.setProgressiveImageFresco(holder.roundedImageViewLeftUserImage, image);
        holder.textViewLeftUserTitle.setText(firstName);
        holder.textViewLeftUserContent.setText(city);

        HarmUtils.setProgressiveImageFresco(holder.roundedImageViewRightUserImage, dataItem.getUser().getImage());
        holder.textViewRightUserTitle.setText(dataItem.getUser().getFirstName());
        holder.textViewRightUserContent.setText(dataItem.getUser().getCity());

        // Each image gets its own circular progress drawable, shown while Fresco loads it.
        holder.imageViewHashTagBackgroundImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        holder.imageViewLeftUserChallengeImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        holder.imageViewRightUserChallengeImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());

        HarmUtils.setProgressiveImageFresco(holder.imageViewHashTagBackgroundImage, dataItem.getChallangeType().getBackPhoto());
        HarmUtils.setProgressiveImageFresco(holder.imageViewLeftUserChallengeImage, dataItem.getChallangeImage());
        HarmUtils.setProgressiveImageFresco(holder.imageViewRightUserChallengeImage, dataItem.getReplyChallangeImage());
        // Hashtag label, e.g. a challenge type named dance is shown as #dance.
        holder.textViewHashTagTextValue.setText("#" + dataItem.getChallangeType().getName());
        holder.imageViewHashTagBackgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the item's challenge type as a DataListItem, the type
                // Manager.selectedChallenge holds, and stores it before asking the main activity
                // for the home tab. The clap count is set empty because this item carries none for
                // the type.
                DataListItem dataListItem = new DataListItem();
                dataListItem.setBackPhoto(dataItem.getChallangeType().getBackPhoto());
                dataListItem.setChallangeId(dataItem.getChallangeType().getChallangeId());
                dataListItem.setCreatedAt(dataItem.getChallangeType().getCreatedAt());

                dataListItem.setIsDisable(dataItem.getChallangeType().getIsDisable());
                dataListItem.setName(dataItem.getChallangeType().getName());
                dataListItem.setNumberOfClap("");
                Manager.selectedChallenge = dataListItem;
                if (Manager.mainActivity != null)
                    Manager.mainActivity.setHomeFragmentTab();
            }
        });

        // Both branches start by hiding every clap view, since a recycled row may still show the
        // previous item's animation or labels, and then show both buttons with the un-clapped
        // icon.
        if (dataItem.getImagecount().size() > 0) {
            hideAllClapInteractions(holder);
            holder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);
            holder.imageButtonRightImageClapButton.setVisibility(View.VISIBLE);
            holder.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.VISIBLE);
            holder.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.VISIBLE);

            // Default text for both labels; the loop below overwrites a label only where it finds
            // a matching entry.
            holder.textViewItemHomeActivityFeedLeftUserClapsValue.setText(context.getResources().getText(R.string.no_claps));
            holder.textViewItemHomeActivityFeedRightUserClapsValue.setText(context.getResources().getText(R.string.no_claps));

            holder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);
            holder.imageButtonRightImageClapButton.setImageResource(R.drawable.clap_button_icon);
            // An entry whose owner is the profile's owner belongs to the left image, and one whose
            // owner is the row's user belongs to the right. A side is marked clapped only if the
            // entry's voter is the current user, and only then is its clapcount shown.
            for (int i = 0; i < dataItem.getImagecount().size(); i++) {
                // Example: profile owner u1, row user u2, current user u3. An entry with owner u2
                // and user u3 and clapcount 4 turns the right button to clapped and its label to 4
                // followed by the claps text, while an entry with owner u1 and user u9 changes
                // nothing.
                if (dataItem.getImagecount().get(i).getChallangeOwnerId().equals(Manager.selectedUserIDForProfile)) {
                    if (dataItem.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {
                        holder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clapped_button_icon);
                        holder.textViewItemHomeActivityFeedLeftUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                    }
                } else if (dataItem.getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getUser().getUserId())) {
                    if (dataItem.getImagecount().get(i).getUserId().equals(preferenceHelper.getUserId())) {
                        holder.imageButtonRightImageClapButton.setImageResource(R.drawable.clapped_button_icon);
                        holder.textViewItemHomeActivityFeedRightUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                    }
                }
            }
        } else {
            // Without vote entries only the two buttons are shown; both count labels stay hidden.
            hideAllClapInteractions(holder);
            holder.imageButtonLeftImageClapButton.setVisibility(View.VISIBLE);
            holder.imageButtonRightImageClapButton.setVisibility(View.VISIBLE);
            holder.imageButtonLeftImageClapButton.setImageResource(R.drawable.clap_button_icon);
            holder.imageButtonRightImageClapButton.setImageResource(R.drawable.clap_button_icon);
        }

        // Tapping either user block goes through onUserProfileClickEvent with that side's user id.
        holder.llItemHomeLeftUserParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left side shows the profile's owner, so its id comes from the profile tab,
                // not from the item.
                onUserProfileClickEvent(Manager.selectedUserIDForProfile);
            }
        });

        holder.llItemHomeRightUserParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserProfileClickEvent(dataItem.getUser().getUserId());
            }
        });

        holder.imageViewLeftUserChallengeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the double-tap check, since the delayed single-tap handler reads
                // dataItemChallenge only when it fires.
                dataItemChallenge = dataItem;
                viewHolderForClap = holder;
                findDoubleClickLeft();
                // A vote goes out only on the second tap of a double tap, and only while no
                // earlier vote is pending.
                if (mHasDoubleClickedLeft && canClap) {
                    // These fields tell playClapAnimation which side to animate and which is the
                    // opponent's, so they must be set before callGiveVoteAPI.
                    imageViewClapImage = holder.imageButtonLeftImageClapButton;
                    imageViewClapImageOpponent = holder.imageButtonRightImageClapButton;
                    gifImageViewClapImage = holder.gifImageViewItemHomeActivityFeedLeftImageClap;
                    // challenge_owner_id is the profile owner's id for the left image and the
                    // opponent's id for the right image. The server uses it to tell which picture
                    // received the vote.
                    callGiveVoteAPI(preferenceHelper.getUserId(), dataItem.getUserChallangeId(), Manager.selectedUserIDForProfile, dataItem.getChallangeId(), position);
                }
            }
        });

        holder.imageViewRightUserChallengeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataItemChallenge = dataItem;
                viewHolderForClap = holder;
                findDoubleClickRight();
                if (mHasDoubleClickedRight && canClap) {
                    // Mirror of the left image: the sides swap, and challenge_owner_id is the row
                    // user's id instead of the profile owner's.
                    imageViewClapImage = holder.imageButtonRightImageClapButton;
                    imageViewClapImageOpponent = holder.imageButtonLeftImageClapButton;
                    gifImageViewClapImage = holder.gifImageViewItemHomeActivityFeedRightImageClap;
                    callGiveVoteAPI(preferenceHelper.getUserId(), dataItem.getUserChallangeId(), dataItem.getUser().getUserId(), dataItem.getChallangeId(), position);
                }
            }
        });

        holder.imageButtonItemHomeActivityFeedLeftReportChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both report buttons send the same challenge pair; which side was tapped does not
                // change the request.
                showTypeOfIssueDialog(dataItem.getUserChallangeId(), dataItem.getChallangeId());
            }
        });

        holder.imageButtonItemHomeActivityFeedRightReportChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeOfIssueDialog(dataItem.getUserChallangeId(), dataItem.getChallangeId());
            }
        });

        return view;
    }

    /**
     * Clears a row's clap state. Buttons become INVISIBLE and keep their space in the layout,
     * while animations and count labels become GONE.
     */
    private void hideAllClapInteractions(ViewHolder holder) {
        holder.imageButtonLeftImageClapButton.setVisibility(View.INVISIBLE);
        holder.imageButtonRightImageClapButton.setVisibility(View.INVISIBLE);
        holder.gifImageViewItemHomeActivityFeedLeftImageClap.setVisibility(View.GONE);
        holder.gifImageViewItemHomeActivityFeedRightImageClap.setVisibility(View.GONE);
        holder.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.GONE);
        holder.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.GONE);
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    private class ViewHolder {
        SimpleDraweeView roundedImageViewLeftUserImage, roundedImageViewRightUserImage, imageViewHashTagBackgroundImage, imageViewLeftUserChallengeImage, imageViewRightUserChallengeImage;
        HorizontalScrollView horizontalScrollViewItemHomeActivityFeed;

        TextView textViewLeftUserTitle, textViewLeftUserContent, textViewRightUserTitle, textViewRightUserContent, textViewHashTagTextValue, textViewItemHomeActivityFeedLeftUserClapsValue, textViewItemHomeActivityFeedRightUserClapsValue;

        ImageView imageButtonLeftImageClapButton, imageButtonRightImageClapButton;

        GifImageView gifImageViewItemHomeActivityFeedLeftImageClap, gifImageViewItemHomeActivityFeedRightImageClap;

        LinearLayout llItemHomeLeftUserParent, llItemHomeRightUserParent;

        ImageButton imageButtonItemHomeActivityFeedLeftReportChallenge, imageButtonItemHomeActivityFeedRightReportChallenge;
    }

    /**
     * The id is stored before the tab switch, so the selection is in place when the profile tab is
     * shown; with no main activity only the id is stored.
     */
    private void onUserProfileClickEvent(String selectedUserIDForProfile) {
        Manager.selectedUserIDForProfile = selectedUserIDForProfile;
        if (Manager.mainActivity != null)
            Manager.mainActivity.setProfileFragmentTab();
    }

    // A single tap opens the image after the interval unless a second tap turns it into a clap.
    private boolean findDoubleClickLeft() {
        long pressTime = System.currentTimeMillis();
        // Example: taps at 10000 and 10300 ms differ by 300, within 500, so the second is a
        // double; the first tap's message fires at 10500, finds the flag set and opens nothing.
        // lastPressTimeLeft starts at 0, so the first tap ever is always single.
        if (pressTime - lastPressTimeLeft <= DOUBLE_PRESS_INTERVAL) {
            mHasDoubleClickedLeft = true;
        } else {
            mHasDoubleClickedLeft = false;
            // The no-argument Handler uses the calling thread's looper, the UI thread for click
            // listeners. The message only wakes the handler, which checks the flag as it stands
            // after the interval.
            Handler myHandler = new Handler() {
                public void handleMessage(Message m) {
                    if (!mHasDoubleClickedLeft)
                        showImageViewDialog(dataItemChallenge.getChallangeImage());
                }
            };
            Message m = new Message();
            myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
        }
        // Recorded on every tap, so a third quick tap is a double as well: taps 300 and then 400
        // ms apart both fall within the interval.
        lastPressTimeLeft = pressTime;
        return mHasDoubleClickedLeft;
    }

    /**
     * Same logic as findDoubleClickLeft with its own time and flag, so a left tap followed by a
     * right tap is never a double; a single tap here opens the reply image.
     */
    private boolean findDoubleClickRight() {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastPressTimeRight <= DOUBLE_PRESS_INTERVAL) {
            mHasDoubleClickedRight = true;
        } else {
            mHasDoubleClickedRight = false;
            Handler myHandler = new Handler() {
                public void handleMessage(Message m) {
                    if (!mHasDoubleClickedRight)
                        showImageViewDialog(dataItemChallenge.getReplyChallangeImage());
                }
            };
            Message m = new Message();
            myHandler.sendMessageDelayed(m, DOUBLE_PRESS_INTERVAL);
        }
        lastPressTimeRight = pressTime;

        return mHasDoubleClickedRight;
    }

    /**
     * Applies a vote answer with a true status to the row in viewHolderForClap. If isClap holds,
     * the tapped side's button shows clapped and both labels appear with the no-claps default;
     * otherwise the button returns to the clap icon and both labels are hidden. Either way voting
     * is enabled again.
     */
    private void showTotalClaps(GiveVoteResponse response) {
        int imageCountSize = response.getData().getImagecount().size();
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
            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.INVISIBLE);
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.INVISIBLE);
        }

        // Entries are matched the same way as in getView: the profile's owner as owner updates the
        // left label, and the row's user as owner updates the right. Entries with other owners are
        // skipped.
        if (imageCountSize > 0) {
            // In the un-clap case these texts are still written while the labels stay invisible.
            for (int i = 0; i < imageCountSize; i++) {
                if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(Manager.selectedUserIDForProfile)) {
                    viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setText(response.getData().getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                } else if (response.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItemChallenge.getUser().getUserId())) {
                    viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setText(response.getData().getImagecount().get(i).getClapcount() + " " + context.getResources().getString(R.string.claps));
                }
            }
        }

        // The item keeps the answer's votes, so the row shows them again when it is bound anew.
        ArrayList<ImagecountItem> imagecount = new ArrayList<>();
        // The vote answer has its own ImagecountItem type, so each entry is copied field by field
        // into the profile model's type that the item holds.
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
     * Builds a new cancelable dialog on each call. Each of its two buttons dismisses it and sends
     * a report whose reason is that choice's text from the string resources.
     */
    private void showTypeOfIssueDialog(final String user_challenge_id, final String challenge_id) {
        dialog = null;
        {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.report_challenge_popup);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Transparent window background, so only the popup layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button buttonItsInAppropriate = dialog.findViewById(R.id.buttonReportChallengePopupItsInAppropriate);
            Button buttonItsSpam = dialog.findViewById(R.id.buttonReportChallengePopupItsSpam);

            buttonItsInAppropriate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callReportChallengeAPI(preferenceHelper.getUserId(), user_challenge_id, challenge_id, context.getResources().getString(R.string.it_s_inappropriate).toString());
                }
            });
            buttonItsSpam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callReportChallengeAPI(preferenceHelper.getUserId(), user_challenge_id, challenge_id, context.getResources().getString(R.string.it_s_spam).toString());
                }
            });

            dialog.show();
        }
    }

    /**
     * Opens imageUrl in a full-screen dialog with a black background; the window size is set to
     * MATCH_PARENT in both directions so it fills the screen.
     */
    private void showImageViewDialog(String imageUrl) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.solo_image_viewer_for_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        ZoomableDraweeView imageViewSoloImageViewerForDialog = dialog.findViewById(R.id.imageViewSoloImageViewerForDialog);
        ImageView imageButtonSoloImageViewerForDialogClose = dialog.findViewById(R.id.imageButtonSoloImageViewerForDialogClose);

        Uri uri = Uri.parse(imageUrl);

        // Tap to retry lets the user reload the image after a failed fetch; the hierarchy fits the
        // whole image inside the view and shows a circular progress while loading.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setTapToRetryEnabled(true)
                .build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(new CircleProgressDrawable())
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

    /**
     * Sends one vote, playing the clap animation before the answer arrives. A true status hands
     * the answer to showTotalClaps. A false status, a null body or a failed call re-enables voting
     * and rebinds the rows with notifyDataSetChanged, which restores icons and counts from the
     * items' stored votes. Offline, no animation plays, and the error dialog's action retries with
     * the same arguments once the network is back, or else calls showInternetOnSettings.
     */
    private void callGiveVoteAPI(final String user_id, final String user_challenge_id, final String challenge_owner_id, final String challenge_id, final int position) {
        if (HarmUtils.isNetworkAvailable(context)) {
            // Clears canClap only in the two icon states it recognises; in any other state the
            // request is still sent, with no animation.
            playClapAnimation(position);
            Log.d("HarM", "callGiveVoteAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_owner_id: " + challenge_owner_id + ", challenge_id: " + challenge_id);
            apiInterface.callGiveVoteAPI(user_id, user_challenge_id, challenge_owner_id, challenge_id).enqueue(new retrofit2.Callback<GiveVoteResponse>() {
                @Override
                public void onResponse(Call<GiveVoteResponse> call, Response<GiveVoteResponse> response) {
                    GiveVoteResponse apiResponse = response.body();
                    // A missing body, as Retrofit gives for a non-2xx reply, is passed to
                    // onFailure as an HttpException so both failure paths end the same way.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    if (apiResponse.isStatus()) {
                        showTotalClaps(apiResponse);
                    } else {
                        // Voting is enabled again and the row shows its item's votes once more.
                        canClap = true;
                        notifyDataSetChanged();
                        HarmUtils.showToast(apiResponse.getMessage(), context);
                    }
                }

                @Override
                public void onFailure(Call<GiveVoteResponse> call, Throwable t) {
                    canClap = true;
                    notifyDataSetChanged();
                    // The action passed to the error dialog is empty; this path does not retry the
                    // vote.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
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
        // The progress dialog is shown before the network check, so every path below, whether
        // success, failure or offline, removes it.
        HarmUtils.showSimpleProgressDialog(context);
        if (HarmUtils.isNetworkAvailable(context)) {
            Log.d("HarM", "callReportChallengeAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_id: " + challenge_id + ", reason: " + reason);
            apiInterface.callReportChallengeAPI(user_id, user_challenge_id, challenge_id, reason).enqueue(new retrofit2.Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    GeneralResponse apiResponse = response.body();
                    // A null body goes to onFailure, which removes the progress dialog there.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (apiResponse.isStatus()) {
                        HarmUtils.showInformationDialog(context, context.getResources().getString(R.string.you_have_successfully_reported_this_challenge_thank_you_for_your_support), "Ok");
                    } else {
                        HarmUtils.showErrorToastMessage(context, 0.025f, apiResponse.getMessage());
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
     * Chooses the animation from the icons both sides show now. With both un-clapped it plays the
     * clap animation. With the own side clapped and the other un-clapped it plays the un-clap
     * animation and hides both count labels. In any other state, such as the opponent's side
     * already clapped, nothing changes and canClap keeps its value.
     */
    private void playClapAnimation(int positionOfItemClapped) {
        // Comparing constant states tells which resource each button shows, because drawables
        // loaded from the same resource share one.
        if (imageViewClapImage.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState() && imageViewClapImageOpponent.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState()) {
            imageViewClapImage.setVisibility(View.INVISIBLE);
            // The icon changes while the button is hidden, so when it reappears it already shows
            // the new state, before the server answers.
            imageViewClapImage.setImageResource(R.drawable.clapped_button_icon);
            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.clap_animation);
            // Cleared before the request goes out, so further double taps are ignored until the
            // response.
            canClap = false;
            this.positionOfItemClapped = positionOfItemClapped;
            // Brings the button back after 1000 ms, whenever the vote answer arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } else if (imageViewClapImage.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clapped_button_icon).getConstantState() && imageViewClapImageOpponent.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.clap_button_icon).getConstantState()) {
            imageViewClapImage.setVisibility(View.INVISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clap_button_icon);
            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.unclap_animation);
            canClap = false;
            this.positionOfItemClapped = positionOfItemClapped;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // Counts are hidden at once on un-clap; showTotalClaps keeps them hidden when the
            // server confirms the un-clap.
            viewHolderForClap.textViewItemHomeActivityFeedLeftUserClapsValue.setVisibility(View.INVISIBLE);
            viewHolderForClap.textViewItemHomeActivityFeedRightUserClapsValue.setVisibility(View.INVISIBLE);
        }
    }
}
