/*
 * Shows a user's challenges as a grid of rows, each pairing the challenge image with its reply
 * image, and opens the single-challenge screen when a row is tapped. The RecyclerView asks
 * getItemCount for the size and onCreateViewHolder inflates a row. onBindViewHolder then passes
 * the position to MyViewHolder.showData, which reads the item from the adapter's list. A tap
 * writes the row's challenge ID to a static field of Manager and then starts the activity.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilenex.clap.R;
import com.prilenex.clap.activities.SingleChallengeActivity;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetUserProfileResponse.TotalChallangeItem;
import com.prilenex.clap.retrofit.APIInterface;
import com.prilenex.clap.widgets.CircleProgressDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ProfileGridFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference and is not copied here; a null list counts as zero rows in
     * getItemCount.
     */
    private ArrayList<TotalChallangeItem> feedArrayList;

    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;

    public ProfileGridFeedAdapter(Context context, ArrayList<TotalChallangeItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profile_grid_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder and getItemViewType
        // returns the same type for every position.
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.showData(position);
    }

    @Override
    public int getItemCount() {
        return (feedArrayList == null) ? 0 : feedArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemProfileGridFeedLeftImage, ivItemProfileGridFeedRightImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivItemProfileGridFeedLeftImage = itemView.findViewById(R.id.ivItemProfileGridFeedLeftImage);
            ivItemProfileGridFeedRightImage = itemView.findViewById(R.id.ivItemProfileGridFeedRightImage);
        }

        private void showData(int position) {

            final TotalChallangeItem  totalChallangeItem = feedArrayList.get(position);

            // A new progress drawable is set on every bind, so a recycled row gets its own
            // progress indicator before the new image loads.
            ivItemProfileGridFeedLeftImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());
            ivItemProfileGridFeedRightImage.getHierarchy().setProgressBarImage(new CircleProgressDrawable());

            HarmUtils.setProgressiveImageFresco(ivItemProfileGridFeedLeftImage, totalChallangeItem.getChallangeImage());
            HarmUtils.setProgressiveImageFresco(ivItemProfileGridFeedRightImage, totalChallangeItem.getReplyChallangeImage());

            // The listener is replaced on every bind, so a recycled row opens the challenge it now
            // shows rather than the one bound to it before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID goes through the static Manager field rather than through the launch
                    // call, and it is written before openActivity runs.
                    Manager.selectedUserChallengeID = totalChallangeItem.getUserChallangeId();
                    HarmUtils.openActivity(context, SingleChallengeActivity.class);
                }
            });
        }

    }

}
