/*
 * Shows one challenge that pairs two users' images side by side, and lets the viewer clap for
 * either image, open it full screen, or report the challenge. Each onResume fetches the challenge
 * for the signed-in user and Manager.selectedUserChallengeID into dataItem, and setData fills the
 * views from it. A tap on either image goes through findDoubleClickLeft or findDoubleClickRight. A
 * double tap leads to callGiveVoteAPI, then playClapAnimation and, on success, showTotalClaps. A
 * lone tap opens showImageViewDialog after the interval. The image click handlers set
 * imageViewClapImage and gifImageViewClapImage to choose a side, and canClap holds back new votes
 * once a clap animation has started until the vote's answer arrives.
 */
package com.prilenex.clap.activities;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GeneralResponse.GeneralResponse;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.prilenex.clap.models.GetChallengeResponse.DataItem;
import com.prilenex.clap.models.GetChallengeResponse.GetChallengeResponse;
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

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Screen state lives in the bound views plus dataItem. Every network call goes through
 * apiInterface with enqueued Retrofit callbacks, which on Android run on the main thread and
 * update the views directly.
 */
public class SingleChallengeActivity extends AppCompatActivity
{
    // UI elements
    @BindView ( R.id.ivSingleChallengeActivityHashTagBackgroundImage )
    SimpleDraweeView ivSingleChallengeActivityHashTagBackgroundImage;
    /**
     * The left image shows dataItem's challange image, which is the user's. The right image shows
     * the reply image, which is the friend's. A double tap on either one votes for that side's
     * owner.
     */
    @BindView( R.id.ivSingleChallengeActivityLeftImage)
    SimpleDraweeView ivSingleChallengeActivityLeftImage;
    @BindView ( R.id.ivSingleChallengeActivityRightImage )
    SimpleDraweeView ivSingleChallengeActivityRightImage;

    /**
     * Both report buttons open the same dialog with the same user-challenge and challenge ids, so
     * the side tapped does not change what is reported.
     */
    @BindView ( R.id.ibSingleChallengeActivityLeftReportChallenge )
    ImageButton ibSingleChallengeActivityLeftReportChallenge;
    @BindView ( R.id.ibSingleChallengeActivityRightReportChallenge )
    ImageButton ibSingleChallengeActivityRightReportChallenge;

    @BindView(R.id.tvSingleChallengeActivityHashTagText)
    TextView tvSingleChallengeActivityHashTagText;
    @BindView(R.id.tvSingleChallengeActivityLeftUserClapsValue)
    TextView tvSingleChallengeActivityLeftUserClapsValue;
    @BindView(R.id.tvSingleChallengeActivityLeftUserContent)
    TextView tvSingleChallengeActivityLeftUserContent;
    @BindView(R.id.tvSingleChallengeActivityLeftUserTitle)
    TextView tvSingleChallengeActivityLeftUserTitle;
    @BindView(R.id.tvSingleChallengeActivityRightUserClapsValue)
    TextView tvSingleChallengeActivityRightUserClapsValue;
    @BindView(R.id.tvSingleChallengeActivityRightUserContent)
    TextView tvSingleChallengeActivityRightUserContent;
    @BindView(R.id.tvSingleChallengeActivityRightUserTitle)
    TextView tvSingleChallengeActivityRightUserTitle;

    @BindView(R.id.ivSingleChallengeActivityLeftUserImage)
    SimpleDraweeView ivSingleChallengeActivityLeftUserImage;
    @BindView(R.id.ivSingleChallengeActivityRightUserImage)
    SimpleDraweeView ivSingleChallengeActivityRightUserImage;
    /**
     * Static clap icons. Whether they hold the clap or the clapped drawable is what
     * playClapAnimation inspects to choose between the clap and the unclap animation.
     */
    @BindView(R.id.ivSingleChallengeActivityLeftImageClap)
    ImageView ivSingleChallengeActivityLeftImageClap;
    @BindView(R.id.ivSingleChallengeActivityRightImageClap)
    ImageView ivSingleChallengeActivityRightImageClap;
    @BindView ( R.id.llItemHomeLefttUserParent )
    LinearLayout llItemHomeLefttUserParent;
    @BindView ( R.id.llItemHomeRightUserParent )
    LinearLayout llItemHomeRightUserParent;     
    /**
     * Animated clap views. They show over the static icon for about one second during a clap, and
     * setData makes them the visible clap buttons when the challenge has no clap entries.
     */
    @BindView(R.id.givSingleChallengeActivityLeftImageClap)
    GifImageView givSingleChallengeActivityLeftImageClap;
    @BindView(R.id.givSingleChallengeActivityRightImageClap)
    GifImageView givSingleChallengeActivityRightImageClap;
    /**
     * Voting gate. It is true after setupReference, set false when a clap or unclap animation
     * starts, and set true again by showTotalClaps or by a refused or failed vote.
     */
    private boolean canClap=true;
    int i=0;
    /**
     * These point at the clap views of whichever side was double tapped last. The image click
     * handlers set them just before callGiveVoteAPI, and playClapAnimation and showTotalClaps read
     * them, so they must be set before any vote call.
     */
    private ImageView imageViewClapImage;
    private GifImageView gifImageViewClapImage;
    /**
     * Per-side double-tap state. lastPressTime starts at 0, so the first tap on a side is always
     * far more than DOUBLE_PRESS_INTERVAL (500 ms) after it and counts as a single tap.
     */
    private boolean mHasDoubleClickedLeft = false;
    private long lastPressTimeLeft = 0;
    private boolean mHasDoubleClickedRight = false;
    private long lastPressTimeRight = 0;

    // Objects
    private static final long DOUBLE_PRESS_INTERVAL = 500;
    /**
     * Report dialog. showTypeOfIssueDialog replaces it with a new Dialog on each call, and its
     * button listeners read it to dismiss it.
     */
    private Dialog dialog = null;
    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;
    /**
     * First item of the fetched challenge data. It stays null until a fetch returns status true
     * with at least one item, and a later fetch with data replaces it.
     */
    private DataItem dataItem = null;


    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        // Fresco has to be initialized before a layout containing SimpleDraweeView is inflated, so
        // this runs before setContentView. The guard skips initialization when it has already
        // happened, for example on recreation.
        if ( !Fresco.hasBeenInitialized () )
            Fresco.initialize ( this );
        setContentView ( R.layout.activity_single_challenge );
        // Binding must follow setContentView so the @BindView ids resolve against the inflated
        // layout.
        ButterKnife.bind ( this );
        // This creates preferenceHelper and apiInterface, which onResume uses immediately
        // afterwards. onCreate always runs before onResume, so they are set in time.
        setupReference ();
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
        // The fetch repeats on every resume, so coming back to this screen reloads the images and
        // counts. The challenge to load is read from the static Manager.selectedUserChallengeID.
        callGetNotificationChallengeAPI (
                preferenceHelper.getUserId (),
                Manager.selectedUserChallengeID
        );
    }

    @OnClick ( R.id.ibSingleChallengeActivityLeftReportChallenge )
    void onIbSingleChallengeActivityLeftReportChallengeClick ()
    {
        if ( dataItem == null ) return;
        showTypeOfIssueDialog (
                dataItem.getUserChallangeId (),
                dataItem.getChallange ().getChallangeId ()
        );
    }

    @OnClick ( R.id.ibSingleChallengeActivityRightReportChallenge )
    void onIbSingleChallengeActivityRightReportChallengeClick ()
    {
        if ( dataItem == null ) return;
        showTypeOfIssueDialog (
                dataItem.getUserChallangeId (),
                dataItem.getChallange ().getChallangeId ()
        );
    }

    @OnClick ( R.id.ivSingleChallengeActivityHashTagBackgroundImage )
    void onIvSingleChallengeActivityHashTagBackgroundImageClick ()
    {
        // The challenge fields are copied into a DataListItem and stored in
        // Manager.selectedChallenge before MainActivity opens. numberOfClap is set to an empty
        // string because no count is carried over from this screen.
        if(dataItem != null){
            DataListItem dataListItem = new DataListItem ();
            dataListItem.setBackPhoto ( dataItem.getChallange ().getBackPhoto () );
            dataListItem.setChallangeId ( dataItem.getChallange ().getChallangeId () );
            dataListItem.setCreatedAt ( dataItem.getChallange ().getCreatedAt () );
            dataListItem.setIsDisable ( dataItem.getChallange ().getIsDisable () );
            dataListItem.setName ( dataItem.getChallange ().getName () );
            dataListItem.setNumberOfClap ( "" );
            Manager.selectedChallenge = dataListItem;
            HarmUtils.openActivity (
                    SingleChallengeActivity.this,
                    MainActivity.class
            );
            // Finishing removes this screen from the back stack, so going back from MainActivity
            // does not return here.
            finish ();
        }
    }

    @OnClick ( R.id.ivSingleChallengeActivityLeftImage )
    void onIvSingleChallengeActivityLeftImageClick ()
    {
        if ( dataItem == null ) return;
        // Only a second tap within 500 ms of the previous one votes, and only while canClap is
        // true. A lone tap instead opens the left image full screen after the interval. The vote
        // names the user as challenge owner because the left image belongs to the user.
        if (findDoubleClickLeft () && canClap==true)
        {
            // Selects the left clap views as the ones that playClapAnimation and showTotalClaps
            // will change.
            imageViewClapImage = ivSingleChallengeActivityLeftImageClap;
            gifImageViewClapImage =givSingleChallengeActivityLeftImageClap;
            callGiveVoteAPI (
                    preferenceHelper.getUserId (),
                    dataItem.getUserChallangeId (),
                    dataItem.getUser ().getUserId (),
                    dataItem.getChallange ().getChallangeId ()
            );
        }
    }

    @OnClick ( R.id.ivSingleChallengeActivityRightImage )
    void onIvSingleChallengeActivityRightImageClick ()
    {
        if ( dataItem == null ) return;
        if ( findDoubleClickRight () && canClap==true)
        {
            imageViewClapImage = ivSingleChallengeActivityRightImageClap;
            gifImageViewClapImage =  givSingleChallengeActivityRightImageClap;
            // Same as the left side, except that the owner passed is the friend's id and the right
            // clap views are selected.
            callGiveVoteAPI (
                    preferenceHelper.getUserId (),
                    dataItem.getUserChallangeId (),
                    dataItem.getFriend ().getUserId (),
                    dataItem.getChallange ().getChallangeId ()
            );
        }
    }

    @OnClick ( R.id.llItemHomeLefttUserParent )
    void onLlItemHomeLefttUserParentClick ()
    {
        if ( dataItem == null ) return;
        // The left card passes the user's id, and the right card below passes the friend's id.
        onUserProfileClickEvent ( dataItem.getUser ().getUserId () );
    }

    @OnClick ( R.id.llItemHomeRightUserParent )
    void onLlItemHomeRightUserParentClick ()
    {
        if ( dataItem == null ) return;
        onUserProfileClickEvent ( dataItem.getFriend ().getUserId () );
    }

    // ------------------------------------------ Supporting Methods ------------------------------------------
    private void setupReference ()
    {
        HarmUtils.setStatusBarColor (
                SingleChallengeActivity.this,
                R.color.colorThemeColor
        );
        preferenceHelper = new PreferenceHelper ( this );
        canClap=true;
        // One Retrofit service instance is reused for the fetch, vote and report calls.
        apiInterface = APIClient.getClient ().create ( APIInterface.class );
    }

    private void callGetNotificationChallengeAPI ( final String user_id, final String user_challange_id )
    {
        // The progress dialog is shown before the network check. For that reason every path below
        // removes it, including the offline branch and the failure callback.
        HarmUtils.showSimpleProgressDialog ( SingleChallengeActivity.this );
        if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
        {
            Log.d ( "HarM", "callGetNotificationChallengeAPI Parameters: - user_id: " + user_id + ", user_challange_id: " + user_challange_id );
            apiInterface.callGetNotificationChallengeAPI (
                    user_id, user_challange_id
            ).enqueue (
                    new Callback<GetChallengeResponse> ()
                    {
                        @Override
                        public void onResponse ( Call<GetChallengeResponse> call, Response<GetChallengeResponse> response )
                        {
                            // dataItem stays null until this response arrives. setData and the
                            // click handlers all return early while it is null.
                            GetChallengeResponse getChallengeResponse = response.body ();
                            // A missing body, as Retrofit returns for a non-2xx HTTP code, is
                            // wrapped in an HttpException and sent to onFailure. That path removes
                            // the progress dialog and shows the same error dialog as a network
                            // failure.
                            if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                            HarmUtils.removeSimpleProgressDialog ();
                            if (getChallengeResponse.isStatus())
                            {
                                // Only the first item of data is shown. An empty list and a false
                                // status both finish the screen after a toast, so setData never
                                // runs without data.
                                if(getChallengeResponse.getData ().size () > 0){
                                    dataItem = getChallengeResponse.getData ().get ( 0 );
                                    setData();
                                }
                                else{
                                    HarmUtils.showToast ( "Some Technical Error Occurred!", SingleChallengeActivity.this );
                                    finish ();
                                }
                            }
                            else
                            {
                                HarmUtils.showToast ( getChallengeResponse.getMessage (), SingleChallengeActivity.this );
                                finish ();
                            }
                        }
                        @Override
                        public void onFailure ( Call<GetChallengeResponse> call, Throwable t )
                        {
                            HarmUtils.removeSimpleProgressDialog ();
                            // The error dialog's action is empty, so after a failure the screen
                            // keeps whatever it showed and dataItem is unchanged until the next
                            // onResume fetch.
                            HarmUtils.showErrorDialog (
                                    SingleChallengeActivity.this,
                                    R.drawable.error_technical_issue,
                                    new Runnable ()
                                    {
                                        @Override
                                        public void run ()
                                        {
                                        }
                                    }
                            );
                        }
                    }
            );
        }
        else
        {
            HarmUtils.removeSimpleProgressDialog ();
            // Offline: the dialog's action retries the whole fetch if the network is back, which
            // shows the progress dialog again. Otherwise it calls
            // HarmUtils.showInternetOnSettings.
            HarmUtils.showErrorDialog (
                    SingleChallengeActivity.this,
                    R.drawable.error_no_internet,
                    new Runnable ()
                    {
                        @Override
                        public void run ()
                        {
                            if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
                            {
                                callGetNotificationChallengeAPI (
                                        user_id,
                                        user_challange_id
                                );
                            }
                            else
                            {
                                HarmUtils.showInternetOnSettings ( SingleChallengeActivity.this );
                            }
                        }
                    }
            );
        }
    }

    private void setData () {
        if(dataItem == null) {
            return;
        }

        // Progress drawables on the three large images show loading progress while Fresco fetches
        // them.
        ivSingleChallengeActivityHashTagBackgroundImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        ivSingleChallengeActivityLeftImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
        ivSingleChallengeActivityRightImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());

        //USER PROFILE CARD
        HarmUtils.setProgressiveImageFresco (
                ivSingleChallengeActivityLeftUserImage,
                dataItem.getUser ().getImage ()
        );
        tvSingleChallengeActivityLeftUserTitle.setText (
                dataItem.getUser ().getFirstName ()
        );
        tvSingleChallengeActivityLeftUserContent.setText (
                dataItem.getUser ().getCity ()
        );

        //HASHTAG BACKGROUND IMAGE
        HarmUtils.setProgressiveImageFresco (
                ivSingleChallengeActivityHashTagBackgroundImage,
                dataItem.getChallange ().getBackPhoto ()
        );
        //HASHTAG
        tvSingleChallengeActivityHashTagText.setText (
                dataItem.getChallange ().getName ()
        );
        //FRIEND PROFILE CARD
        HarmUtils.setProgressiveImageFresco (
                ivSingleChallengeActivityRightUserImage,
                dataItem.getFriend ().getImage ()
        );
        tvSingleChallengeActivityRightUserTitle.setText (
                dataItem.getFriend ().getFirstName ()
        );

        tvSingleChallengeActivityRightUserContent.setText (
                dataItem.getFriend ().getCity ()
        );
        // The left image is the original challenge image and the right is the reply image.
        // findDoubleClickLeft and findDoubleClickRight open these same URLs full screen.
        HarmUtils.setProgressiveImageFresco (
                ivSingleChallengeActivityLeftImage,
                dataItem.getChallangeImage ()
        );
        HarmUtils.setProgressiveImageFresco (
                ivSingleChallengeActivityRightImage,
                dataItem.getReplyChallangeImage ()
        );

        //ALL ABOUT CLAPS
        if(dataItem.getImagecount ().size () > 0)
        {
            // With clap entries present, the static icons and both count labels are shown, and the
            // labels start at the no_claps text before the loop overwrites them per side. Example:
            // with entries {owner=user, userId=me, clapcount=3} and {owner=friend, userId=other,
            // clapcount=1}, the left icon turns clapped with "3" plus the claps string, and the
            // right icon stays plain with "1" plus the claps string.
            hideAllClapInteractions();
            ivSingleChallengeActivityLeftImageClap.setVisibility(View.VISIBLE);
            ivSingleChallengeActivityRightImageClap.setVisibility(View.VISIBLE);
            tvSingleChallengeActivityLeftUserClapsValue.setVisibility(View.VISIBLE);
            tvSingleChallengeActivityRightUserClapsValue.setVisibility(View.VISIBLE);
            tvSingleChallengeActivityLeftUserClapsValue.setText(getResources().getText(R.string.no_claps));
            tvSingleChallengeActivityRightUserClapsValue.setText(getResources().getText(R.string.no_claps));
            ivSingleChallengeActivityLeftImageClap.setImageResource (R.drawable.clap_button_icon );
            ivSingleChallengeActivityRightImageClap.setImageResource (R.drawable.clap_button_icon );
            for (int i=0;i<dataItem.getImagecount().size();i++)
            {
                // Each entry is matched to a side by its challangeOwnerId. An entry whose owner is
                // neither the user nor the friend changes nothing, and if several entries match
                // one side, the last one's count is what the label keeps.
                if(dataItem.getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getUser().getUserId()))
                {
                    // The side's icon turns clapped if any of its entries has the signed-in user's
                    // id as userId.
                    if(dataItem.getImagecount().get(i).getUserId ().equals(preferenceHelper.getUserId())){
                        ivSingleChallengeActivityLeftImageClap.setImageResource (R.drawable.clapped_button_icon );
                    }
                    tvSingleChallengeActivityLeftUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount()+" "+getResources().getString(R.string.claps));
                }
                else if(dataItem.getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getFriend().getUserId()))
                {
                    if(dataItem.getImagecount().get(i).getUserId ().equals(preferenceHelper.getUserId())){
                        ivSingleChallengeActivityRightImageClap.setImageResource (R.drawable.clapped_button_icon );
                    }
                    tvSingleChallengeActivityRightUserClapsValue.setText(dataItem.getImagecount().get(i).getClapcount()+" "+getResources().getString(R.string.claps));
                }
            }
        }
        else
        {
            // No entries: the animated views become the visible clap buttons showing the plain
            // clap icon, while the static icons and the count labels stay hidden.
            hideAllClapInteractions();
            givSingleChallengeActivityLeftImageClap.setVisibility(View.VISIBLE);
            givSingleChallengeActivityRightImageClap.setVisibility(View.VISIBLE);
            givSingleChallengeActivityLeftImageClap.setImageResource (R.drawable.clap_button_icon );
            givSingleChallengeActivityRightImageClap.setImageResource (R.drawable.clap_button_icon );
        }
    }

    private void hideAllClapInteractions()
    {
        // INVISIBLE keeps the static icons' layout space, while GONE removes the space of the
        // animated views and labels. Both branches of setData call this first and then show only
        // the set they need.
        ivSingleChallengeActivityLeftImageClap.setVisibility(View.INVISIBLE);
        ivSingleChallengeActivityRightImageClap.setVisibility(View.INVISIBLE);
        givSingleChallengeActivityLeftImageClap.setVisibility(View.GONE);
        givSingleChallengeActivityRightImageClap.setVisibility(View.GONE);
        tvSingleChallengeActivityLeftUserClapsValue.setVisibility(View.GONE);
        tvSingleChallengeActivityRightUserClapsValue.setVisibility(View.GONE);
    }

    private void callGiveVoteAPI ( final String user_id, final String user_challenge_id, final String challenge_owner_id, final String challenge_id )
    {
        if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
        {
            // The animation runs before the request is sent, so the icon changes at once. The
            // server's answer then sets the final state in showTotalClaps, or only re-enables
            // clapping on refusal or failure.
            playClapAnimation();
            Log.d ( "HarM", "callGiveVoteAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_owner_id: " + challenge_owner_id + ", challenge_id: " + challenge_id );
            apiInterface.callGiveVoteAPI (
                    user_id, user_challenge_id, challenge_owner_id, challenge_id
            ).enqueue (
                    new Callback<GiveVoteResponse> ()
                    {
                        @Override
                        public void onResponse ( Call<GiveVoteResponse> call, Response<GiveVoteResponse> response )
                        {
                            GiveVoteResponse giveVoteResponse = response.body ();
                            // As in the fetch, a null body is routed to onFailure, which also sets
                            // canClap back to true.
                            if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                            if (giveVoteResponse.isStatus())
                            {
                                showTotalClaps(giveVoteResponse);
                            }
                            else
                            {
                                // canClap is restored so another double tap can vote again, and
                                // the toast shows the server's message.
                                canClap=true;
                                HarmUtils.showToast ( giveVoteResponse.getMessage (), SingleChallengeActivity.this );
                            }
                        }
                        @Override
                        public void onFailure ( Call<GiveVoteResponse> call, Throwable t )
                        {
                            canClap=true;
                            HarmUtils.showErrorDialog (
                                    SingleChallengeActivity.this,
                                    R.drawable.error_technical_issue,
                                    new Runnable ()
                                    {
                                        @Override
                                        public void run ()
                                        {
                                        }
                                    }
                            );
                        }
                    }
            );
        }
        else
        {
            // Offline: no animation is played and canClap is not touched. The dialog's action
            // retries the whole call, animation included, once the network is back.
            HarmUtils.showErrorDialog (
                    SingleChallengeActivity.this,
                    R.drawable.error_no_internet,
                    new Runnable ()
                    {
                        @Override
                        public void run ()
                        {
                            if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
                            {
                                callGiveVoteAPI (
                                        user_id,
                                        user_challenge_id,
                                        challenge_owner_id,
                                        challenge_id
                                );
                            }
                            else
                            {
                                HarmUtils.showInternetOnSettings ( SingleChallengeActivity.this );
                            }
                        }
                    }
            );
        }
    }

    /**
     * Picks a clap or an unclap from the state of the selected static icon. A plain icon with the
     * left count label not visible plays the clap GIF. A clapped icon with the left count label
     * visible plays the unclap GIF. Any other combination plays nothing and leaves canClap
     * unchanged.
     */
    private void playClapAnimation ()
    {
        // Drawables loaded from the same resource share a ConstantState, so comparing
        // ConstantState tells which icon resource is currently set on the view.
        if ( imageViewClapImage.getDrawable ().getConstantState() == getResources().getDrawable(R.drawable.clap_button_icon).getConstantState() &&
                tvSingleChallengeActivityLeftUserClapsValue.getVisibility()!=View.VISIBLE)
        {

            // The static icon is hidden and switched to its new state under the GIF. When the GIF
            // is hidden after the delay, the icon already shows the result.
            imageViewClapImage.setVisibility ( View.INVISIBLE );
            imageViewClapImage.setImageResource ( R.drawable.clapped_button_icon );
            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.clap_animation);
            // Blocks further double taps until the vote's answer sets canClap back to true:
            // showTotalClaps on a success, callGiveVoteAPI on a refusal or failure.
            canClap=false;
            // After 1000 ms the GIF hides and the static icon returns. The Handler is created on
            // the main thread, so the Runnable runs there and may touch the views.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
        else if ( imageViewClapImage.getDrawable ().getConstantState() == getResources().getDrawable(R.drawable.clapped_button_icon).getConstantState() &&
                tvSingleChallengeActivityLeftUserClapsValue.getVisibility()==View.VISIBLE)
        {
            imageViewClapImage.setVisibility ( View.INVISIBLE );
            imageViewClapImage.setImageResource ( R.drawable.clap_button_icon );
            gifImageViewClapImage.setVisibility(View.VISIBLE);
            gifImageViewClapImage.setImageResource(R.drawable.unclap_animation);
            canClap=false;
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    gifImageViewClapImage.setVisibility(View.INVISIBLE);
                    imageViewClapImage.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // Unclapping hides both count labels at once. showTotalClaps shows them again if the
            // server reports the image as still clapped.
            tvSingleChallengeActivityLeftUserClapsValue.setVisibility(View.INVISIBLE);
            tvSingleChallengeActivityRightUserClapsValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the optimistic state from playClapAnimation with the server's: isClap decides the
     * icon and whether the count labels show, and sets canClap back to true.
     */
    private void showTotalClaps(GiveVoteResponse giveVoteResponse)
    {
        // size counts the imagecount entries of the vote response. As in setData, they are matched
        // to sides by owner id against dataItem's user and friend. dataItem itself is not changed
        // here.
        int size = giveVoteResponse.getData().getImagecount().size();
        // isClap picks the icon and whether the labels show. When it is false, the loop below
        // still writes the counts, but the labels stay invisible.
        if(giveVoteResponse.isClap())
        {
            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clapped_button_icon);
            canClap=true;
            tvSingleChallengeActivityLeftUserClapsValue.setVisibility(View.VISIBLE);
            tvSingleChallengeActivityRightUserClapsValue.setVisibility(View.VISIBLE);
            // Both labels are reset to no_claps first, so a side with no entry in the response
            // shows that text instead of an older count.
            tvSingleChallengeActivityLeftUserClapsValue.setText(getResources().getText(R.string.no_claps));
            tvSingleChallengeActivityRightUserClapsValue.setText(getResources().getText(R.string.no_claps));
        }
        else
        {
            imageViewClapImage.setVisibility(View.VISIBLE);
            imageViewClapImage.setImageResource(R.drawable.clap_button_icon);
            canClap=true;
            tvSingleChallengeActivityLeftUserClapsValue.setVisibility(View.INVISIBLE);
            tvSingleChallengeActivityRightUserClapsValue.setVisibility(View.INVISIBLE);
        }
        if(size>0)
        {
            for (int i=0;i<size;i++)
            {
                if(giveVoteResponse.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getUser().getUserId()))
                {
                    tvSingleChallengeActivityLeftUserClapsValue.setText(giveVoteResponse.getData().getImagecount().get(i).getClapcount()+" "+getResources().getString(R.string.claps));
                }
                else if(giveVoteResponse.getData().getImagecount().get(i).getChallangeOwnerId().equals(dataItem.getFriend().getUserId()))
                {
                    tvSingleChallengeActivityRightUserClapsValue.setText(giveVoteResponse.getData().getImagecount().get(i).getClapcount()+" "+getResources().getString(R.string.claps));
                }
            }
        }
    }

    private void showTypeOfIssueDialog ( final String user_challenge_id, final String challenge_id )
    {
        // A fresh dialog is built on each call, and the listeners below dismiss it through the
        // dialog field before sending the report.
        dialog = null;
        dialog = new Dialog ( SingleChallengeActivity.this );
        dialog.setContentView ( R.layout.report_challenge_popup );
        dialog.setCancelable ( true );
        dialog.setCanceledOnTouchOutside ( true );
        // A transparent window background leaves only what the popup layout itself draws visible.
        dialog.getWindow ().setBackgroundDrawable ( new ColorDrawable ( android.graphics.Color.TRANSPARENT ) );
        Button buttonReportChallengePopupItsInAppropriate = dialog.findViewById ( R.id.buttonReportChallengePopupItsInAppropriate );
        Button buttonReportChallengePopupItsSpam = dialog.findViewById ( R.id.buttonReportChallengePopupItsSpam );
        buttonReportChallengePopupItsInAppropriate.setOnClickListener ( new View.OnClickListener ()
        {
            @Override
            public void onClick ( View v )
            {
                dialog.dismiss ();
                // The reason sent is the resource string for the tapped button, so its text
                // follows the device's language resources.
                callReportChallengeAPI (
                        preferenceHelper.getUserId (),
                        user_challenge_id,
                        challenge_id,
                        getResources ().getString ( R.string.it_s_inappropriate )
                );
            }
        } );
        buttonReportChallengePopupItsSpam.setOnClickListener ( new View.OnClickListener ()
        {
            @Override
            public void onClick ( View v )
            {
                dialog.dismiss ();
                callReportChallengeAPI (
                        preferenceHelper.getUserId (),
                        user_challenge_id,
                        challenge_id,
                        getResources ().getString ( R.string.it_s_spam )
                );
            }
        } );
        dialog.show ();
    }

    private void onUserProfileClickEvent(String userId)
    {
    }

    /**
     * Example: a tap at t=10000 with the last tap at 0 has a gap over 500, so it is a single tap;
     * false is returned and a message is due at 10500. A second tap at 10300 comes 300 ms later,
     * so the flag becomes true and true is returned; when the message fires it sees true and opens
     * no viewer. A third tap at 10700 is 400 ms after the second, so it also counts as a double
     * tap.
     */
    private boolean findDoubleClickLeft ()
    {
        long pressTime = System.currentTimeMillis ();
        if ( pressTime - lastPressTimeLeft <= DOUBLE_PRESS_INTERVAL )
        {
            mHasDoubleClickedLeft = true;
        }
        else
        {
            mHasDoubleClickedLeft = false;
            // The delayed message checks the flag after the interval, so the viewer opens only if
            // no later tap set the flag in the meantime. Created on the UI thread, this Handler is
            // bound to the main looper.
            Handler myHandler = new Handler ()
            {
                public void handleMessage ( Message m )
                {
                    if ( !mHasDoubleClickedLeft )
                    {
                        showImageViewDialog (dataItem.getChallangeImage());
                    }
                }
            };
            myHandler.sendMessageDelayed ( new Message (), DOUBLE_PRESS_INTERVAL );
        }
        // lastPressTime is updated on every tap, so each gap is measured from the tap just before
        // it, whether that tap was single or double.
        lastPressTimeLeft = pressTime;
        return mHasDoubleClickedLeft;
    }

    /**
     * Mirror of findDoubleClickLeft for the right image. It uses its own timing fields and opens
     * the reply image instead.
     */
    private boolean findDoubleClickRight ()
    {
        long pressTime = System.currentTimeMillis ();
        if ( pressTime - lastPressTimeRight <= DOUBLE_PRESS_INTERVAL )
        {
            mHasDoubleClickedRight = true;
        }
        else
        {
            mHasDoubleClickedRight = false;
            Handler myHandler = new Handler ()
            {
                public void handleMessage ( Message m )
                {
                    if ( !mHasDoubleClickedRight )
                    {
                        showImageViewDialog (dataItem.getReplyChallangeImage());
                    }
                }
            };
            myHandler.sendMessageDelayed ( new Message (), DOUBLE_PRESS_INTERVAL );
        }
        lastPressTimeRight = pressTime;
        return mHasDoubleClickedRight;
    }

    private void showImageViewDialog ( final String imageurl )
    {
        // The fullscreen theme plus the MATCH_PARENT width and height make the viewer cover the
        // whole screen on a black background.
        final Dialog d = new Dialog ( SingleChallengeActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
        d.setContentView ( R.layout.solo_image_viewer_for_dialog );
        d.setCancelable ( true );
        d.setCanceledOnTouchOutside ( true );
        d.getWindow ().setBackgroundDrawable ( new ColorDrawable ( android.graphics.Color.BLACK ) );
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
        lp.copyFrom ( d.getWindow ().getAttributes () );
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        d.getWindow ().setAttributes ( lp );
        ZoomableDraweeView zoomableDraweeView = d.findViewById ( R.id.imageViewSoloImageViewerForDialog );
        ImageView imageButton = d.findViewById ( R.id.imageButtonSoloImageViewerForDialogClose );
        //SOLO IMAGE FRESCO
        AbstractDraweeController soloImageControllerInDesign = Fresco.newDraweeControllerBuilder ().setUri (
                Uri.parse (
                        imageurl
                )
        ).setTapToRetryEnabled ( true ).build ();
        GenericDraweeHierarchy soloImageInDesignHierarchy = new GenericDraweeHierarchyBuilder ( getResources () )
                .setActualImageScaleType ( ScalingUtils.ScaleType.CENTER_INSIDE )
                .setProgressBarImage ( new CircleProgressDrawable () )
                .build ();
        // The controller is built with tap-to-retry, so a failed load can be retried by tapping
        // the image. The hierarchy's CENTER_INSIDE fits the whole image without cropping and uses
        // the same progress drawable as the main images.
        zoomableDraweeView.setController ( soloImageControllerInDesign );
        zoomableDraweeView.setHierarchy ( soloImageInDesignHierarchy );
        // The close button dismisses the viewer; back and touches outside also cancel it because
        // it is cancelable.
        imageButton.setOnClickListener ( new View.OnClickListener ()
        {
            @Override
            public void onClick ( View view )
            {
                d.dismiss ();
            }
        } );
        d.show ();
    }

    /**
     * Same shape as the fetch: the progress dialog shows first and every path removes it. A
     * success shows a thank-you information dialog, a false status shows the server's message as
     * an error toast, and a failure or null body shows the technical-issue dialog.
     */
    private void callReportChallengeAPI ( final String user_id, final String user_challenge_id, final String challenge_id, final String reason )
    {
        HarmUtils.showSimpleProgressDialog ( SingleChallengeActivity.this );
        if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
        {
            Log.d ( "HarM", "callReportChallengeAPI Parameters: - user_id: " + user_id + ", user_challenge_id: " + user_challenge_id + ", challenge_id: " + challenge_id + ", reason: " + reason );
            apiInterface.callReportChallengeAPI (
                    user_id, user_challenge_id, challenge_id, reason
            ).enqueue (
                    new Callback<GeneralResponse> ()
                    {
                        @Override
                        public void onResponse ( Call<GeneralResponse> call, Response<GeneralResponse> response )
                        {
                            GeneralResponse generalResponse = response.body ();
                            if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                            HarmUtils.removeSimpleProgressDialog ();
                            if (generalResponse.isStatus())
                            {
                                HarmUtils.showInformationDialog ( SingleChallengeActivity.this, getResources ().getString ( R.string.you_have_successfully_reported_this_challenge_thank_you_for_your_support ), "Ok" );
                            }
                            else
                            {
                                HarmUtils.showErrorToastMessage ( SingleChallengeActivity.this, 0.025f, generalResponse.getMessage () );
                            }
                        }
                        @Override
                        public void onFailure ( Call<GeneralResponse> call, Throwable t )
                        {
                            HarmUtils.removeSimpleProgressDialog ();
                            HarmUtils.showErrorDialog (
                                    SingleChallengeActivity.this,
                                    R.drawable.error_technical_issue,
                                    new Runnable ()
                                    {
                                        @Override
                                        public void run ()
                                        {
                                        }
                                    }
                            );
                        }
                    }
            );
        }
        else
        {
            HarmUtils.removeSimpleProgressDialog ();
            // Offline: the retry re-enters this method with the same four arguments, which shows
            // the progress dialog again before rechecking the network.
            HarmUtils.showErrorDialog (
                    SingleChallengeActivity.this,
                    R.drawable.error_no_internet,
                    new Runnable ()
                    {
                        @Override
                        public void run ()
                        {
                            if ( HarmUtils.isNetworkAvailable ( SingleChallengeActivity.this ) )
                            {
                                callReportChallengeAPI (
                                        user_id,
                                        user_challenge_id,
                                        challenge_id,
                                        reason
                                );
                            }
                            else
                            {
                                HarmUtils.showInternetOnSettings ( SingleChallengeActivity.this );
                            }
                        }
                    }
            );
        }
    }
}
