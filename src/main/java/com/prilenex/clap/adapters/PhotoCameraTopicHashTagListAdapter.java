/*
 * Lists challenge topics as hashtag tiles and records the tapped topic in Manager.ChallengeTopics.
 * The opponent adapter requires that challenge id before a row can be chosen. When the user
 * arrives from a notification or a random challenge, the list shrinks to a single tile drawn from
 * Manager.AcceptChallengeFromNotificationData, and a tap maps that tile back to the list entry
 * with the same name. Each bound tile container is kept so that a tap can clear the green border
 * from all the others.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class PhotoCameraTopicHashTagListAdapter extends RecyclerView.Adapter<PhotoCameraTopicHashTagListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DataListItem> challengeList;
    /**
     * Every bound tile container, appended on each bind and used only to clear borders when a tile
     * is tapped.
     */
    private ArrayList<RelativeLayout> borderArrayList;

    public PhotoCameraTopicHashTagListAdapter(Context context, ArrayList<DataListItem> challengeList) {
        this.context = context;
        borderArrayList = new ArrayList<>();
        this.challengeList = challengeList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView textView;
        public RelativeLayout rlParent;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemImageBackground);
            rlParent = view.findViewById(R.id.rlItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemHastagListParent);
            textView = view.findViewById(R.id.textViewItemPhotoCameraChooseTagAndOpponentActivityHashTagListItemHashTagValue);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_camera_choose_tag_and_opponent_activity_hash_tag_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // In single-tile mode the position is ignored. Because getItemCount returns 1, this branch
        // binds position 0 only, and it does not redraw a saved selection the way the branch below
        // does.
        if (Manager.isUserChallengedFromNotification || Manager.isUserChallengedFromRandomChallenge) {
            HarmUtils.setProgressiveImageFresco(holder.imageView, Manager.AcceptChallengeFromNotificationData.getChallenge_topic_image());
            holder.textView.setText("#" + Manager.AcceptChallengeFromNotificationData.getChallenge_topic());
            borderArrayList.add(holder.rlParent);
        } else {
            HarmUtils.setProgressiveImageFresco(holder.imageView, challengeList.get(position).getBackPhoto());
            holder.textView.setText("#" + challengeList.get(position).getName());
            borderArrayList.add(holder.rlParent);
            // Re-applies the border to the previously chosen topic on bind, and clears it from
            // the others, so the selection survives rows being rebound while scrolling.
            if (Manager.ChallengeTopics.getChallange_id().equals(challengeList.get(position).getChallangeId())) {
                holder.rlParent.setBackground(context.getResources().getDrawable(R.drawable.green_border_square_cornered_theme));
            } else {
                holder.rlParent.setBackground(context.getResources().getDrawable(R.drawable.transparent_theme));
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear all tiles, then outline this one. The outline is drawn before the topic is
                // looked up, so it shows even when no list entry matches.
                for (RelativeLayout rlTemp : borderArrayList) {
                    rlTemp.setBackground(context.getResources().getDrawable(R.drawable.transparent_theme));
                }
                holder.rlParent.setBackground(context.getResources().getDrawable(R.drawable.green_border_square_cornered_theme));

                // A non-empty challenge id here is what unlocks opponent selection in the opponent
                // list. The single row of a notification or random challenge is the list's topic
                // of that name; a topic no longer listed is not picked.
                DataListItem topic = null;
                if (Manager.isUserChallengedFromNotification || Manager.isUserChallengedFromRandomChallenge) {
                    // The loop does not stop at a match, so if two entries share the name the last
                    // one wins. For example, names [art, food, art] pick the entry at index 2.
                    for (DataListItem item : challengeList) {
                        if (item.getName().equals(Manager.AcceptChallengeFromNotificationData.getChallenge_topic())) {
                            topic = item;
                        }
                    }
                } else {
                    topic = challengeList.get(position);
                }
                // With no match, the challenge id and location stored by an earlier tap stay
                // unchanged.
                if (topic != null) {
                    Manager.ChallengeTopics.setChallange_id(topic.getChallangeId());
                    Manager.ChallengeTopics.setIsLocation(topic.getLocation());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must agree with the branch chosen in onBindViewHolder. Both read the same two flags, and
        // the full list is shown only when both flags are false.
        if (Manager.isUserChallengedFromNotification || Manager.isUserChallengedFromRandomChallenge)
            return 1;
        else
            return challengeList.size();
    }
}
