/*
 * Shows one row per opponent candidate in a RecyclerView and turns a tap into a pending challenge.
 * Rows whose user id is the marker "Searchuser" or "Randomuser" show a bundled drawable, and the
 * others load the user's image through HarmUtils. Tapping a row's image stores its user id in
 * Manager.ChallengeTopics. That static state also holds the challenge id set by the topic adapter,
 * and the row is marked only once that id is non-empty. Tapping the row's send icon then copies
 * the challenge fields into ConstantManager and restarts MainActivity with a cleared back stack.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.MainActivity;
import com.prilenex.clap.activities.PhotoCameraSearchOpponentUserActivity;
import com.prilenex.clap.harm.ConstantManager;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetMyRandomFriendReponse.DataListItem;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoCameraChallengeOpponentListAdapter extends RecyclerView.Adapter<PhotoCameraChallengeOpponentListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DataListItem> opponentUserList;
    /**
     * Every row container bound so far, so that one tap can clear the highlight from all rows. It
     * only grows, and a holder that is bound again is appended again.
     */
    private ArrayList<RelativeLayout> borderArrayList;
    /**
     * Send icons gathered the same way as borderArrayList, so they can all be hidden before a new
     * row is marked.
     */
    private ArrayList<ImageView> imageViewArrayList;
    /**
     * Supplies the user id passed as userId when a challenge is sent.
     */
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;

    public PhotoCameraChallengeOpponentListAdapter(Context context, ArrayList<DataListItem> opponentUserList) {
        this.context = context;
        this.opponentUserList = opponentUserList;
        borderArrayList = new ArrayList<>();
        imageViewArrayList = new ArrayList<>();
        preferenceHelper = new PreferenceHelper(context);
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    /**
     * Holds the four row views, looked up by id once in the inflated item layout, so binding does
     * not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView textView;
        public RelativeLayout rlParent;
        public ImageView imageViewSendChallenge;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserImage);
            rlParent = view.findViewById(R.id.rlItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeSendChallengeParent);
            imageViewSendChallenge = view.findViewById(R.id.roundedImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeSendImage);
            textView = view.findViewById(R.id.textViewImageViewItemPhotoCameraChooseTagAndOpponentActivityUserToChallengeUserName);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_camera_choose_tag_and_opponent_activity_user_to_challenge, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // "Searchuser" and "Randomuser" are placeholder entries shown with local drawables
        if (opponentUserList.get(position).getUserId().equals("Searchuser")) {
            Log.d("HarM", "SEARCH_USER: ");
            // A res: URI whose path is the drawable's resource id lets the same SimpleDraweeView
            // call show a bundled image instead of a remote one.
            Uri imageUri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.search_icon))
                    .build();
            holder.imageView.setImageURI(imageUri);
        } else if (opponentUserList.get(position).getUserId().equals("Randomuser")) {
            Log.d("HarM", "RANDOM_USER: ");
            Uri imageUri = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.random_opponent_icon))
                    .build();
            holder.imageView.setImageURI(imageUri);
        } else {
            Log.d("Harry", "Image: " + opponentUserList.get(position).getImage());
            HarmUtils.setProgressiveImageFresco(holder.imageView, opponentUserList.get(position).getImage());
        }

        holder.textView.setText(opponentUserList.get(position).getUsername());

        borderArrayList.add(holder.rlParent);
        imageViewArrayList.add(holder.imageViewSendChallenge);

        // Row tap: clear every marked row first, then record this row's choice and mark it if a
        // topic has already been picked.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (RelativeLayout rlTemp : borderArrayList) {
                    rlTemp.setBackground(context.getResources().getDrawable(R.drawable.transparent_theme));
                }
                for (ImageView imageViewTemp : imageViewArrayList) {
                    imageViewTemp.setVisibility(View.INVISIBLE);
                }
                // Stored before the topic check, so friend_id holds this row's id even when the
                // toast below is shown instead of a mark.
                Manager.ChallengeTopics.setFriend_id(opponentUserList.get(position).getUserId());
                // An empty challenge id means no topic has been tapped yet. The topic adapter sets
                // this id when a topic is tapped.
                if (!Manager.ChallengeTopics.getChallange_id().equals("")) {
                    if (Manager.ChallengeTopics.getFriend_id().equals("Searchuser")) {
                        // The search marker opens the search screen instead of marking the row, so
                        // its send icon is not shown by this path.
                        HarmUtils.openActivity(context, PhotoCameraSearchOpponentUserActivity.class);
                    } else {
                        holder.rlParent.setBackground(context.getResources().getDrawable(R.drawable.green_border_round_theme));
                        holder.imageViewSendChallenge.setVisibility(View.VISIBLE);

                        // The random marker's send icon gets a white circle behind it, while a
                        // real user's icon gets a transparent background.
                        if (Manager.ChallengeTopics.getFriend_id().equals("Randomuser")) {
                            holder.imageViewSendChallenge.setBackgroundResource(R.drawable.white_circle);
                        } else {
                            holder.imageViewSendChallenge.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
                        }
                    }
                } else {
                    HarmUtils.showToast("Please select challenge topic.!", context);
                }
            }
        });

        // Send tap reads friend_id from the shared state rather than from this row's item, so it
        // acts on the opponent stored by the most recent row tap.
        holder.imageViewSendChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Manager.ChallengeTopics.getFriend_id().equals("Randomuser")) {
                    // For a random opponent, friend_id is cleared to an empty string first, so the
                    // hand-off below receives an empty friend id.
                    Manager.ChallengeTopics.setFriend_id("");
                    callUserChallengeAPI(Manager.ChallengeTopics.getChallange_id(), preferenceHelper.getUserId(), Manager.ChallengeTopics.getFriend_id(), Manager.ChallengeTopics.getImage_path(),
                            Manager.ChallengeTopics.getIsLocation());
                } else if (Manager.ChallengeTopics.getFriend_id().equals("Searchuser")) {
                    HarmUtils.openActivity(context, PhotoCameraSearchOpponentUserActivity.class);
                } else {
                    callUserChallengeAPI(Manager.ChallengeTopics.getChallange_id(), preferenceHelper.getUserId(), Manager.ChallengeTopics.getFriend_id(), Manager.ChallengeTopics.getImage_path(),
                            Manager.ChallengeTopics.getIsLocation());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return opponentUserList.size();
    }

    /**
     * These overrides only delegate to RecyclerView.Adapter and change no behaviour.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for a row at the same position, and each position gets its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(MyViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Makes no request itself. It stores the challenge fields in static ConstantManager fields and
     * restarts MainActivity with the previous activities cleared.
     */
    private void callUserChallengeAPI(String challengeId, String userId, String friendId, String image,
                                      String isLocation) {
        ConstantManager.CHALLENGE_ID = challengeId;
        ConstantManager.USER_ID = userId;
        ConstantManager.FRIEND_ID = friendId;
        ConstantManager.IMAGE = image;
        ConstantManager.IS_LOCATION = isLocation;
        HarmUtils.openActivityAndClearPreviousStack(context, MainActivity.class);
    }

    /**
     * The same hand-off for a reply: it fills the reply fields of ConstantManager, including
     * RANDOM_CHALLEGE, and restarts MainActivity with the previous activities cleared.
     */
    private void callReplyToChallengeAPI(String userChallengeId, String userId, String friendId, String randamChallage,
                                         String image) {
        ConstantManager.USER_CHALLENGE_ID = userChallengeId;
        ConstantManager.USER_ID = userId;
        ConstantManager.FRIEND_ID = friendId;
        ConstantManager.RANDOM_CHALLEGE = randamChallage;
        ConstantManager.IMAGE = image;
        HarmUtils.openActivityAndClearPreviousStack(context, MainActivity.class);
    }
}
