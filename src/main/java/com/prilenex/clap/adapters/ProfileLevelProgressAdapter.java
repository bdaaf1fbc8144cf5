/*
 * Shows the achievements of one level as a row of items. Each item has a progress ring filled to
 * the share of points earned, the achievement image and name, and a lock icon until the points are
 * complete. ProfileLevelAdapter creates one instance per level row and passes in that level's
 * achievement list. Each bind reads one item by position in showData.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.models.GetLevelResponse.AchievementItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;

public class ProfileLevelProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, which getItemCount treats as an empty row.
     */
    private ArrayList<AchievementItem> feedArrayList;

    public ProfileLevelProgressAdapter(Context context, ArrayList<AchievementItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProfileLevelProgressAdapter.MyViewHolder viewHolder = (ProfileLevelProgressAdapter.MyViewHolder) holder;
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

        private CircleProgress cpItemLevelProgress;

        private ImageView ivItemLevelProgressLock;

        private SimpleDraweeView ivItemLevelProgress;

        private TextView tvItemLevelProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            cpItemLevelProgress = itemView.findViewById(R.id.cpItemLevelProgress);

            ivItemLevelProgressLock = itemView.findViewById(R.id.ivItemLevelProgressLock);

            ivItemLevelProgress = itemView.findViewById(R.id.ivItemLevelProgress);

            tvItemLevelProgress = itemView.findViewById(R.id.tvItemLevelProgress);
        }

        private void showData(int position) {

            AchievementItem achievementItem = feedArrayList.get(position);

            // Both point values arrive as strings and are parsed to int. The division is integer
            // division done before the conversion to float, so 3 of 4 gives 300 / 4 = 75, and 2 of
            // 3 gives 200 / 3 = 66 with the remainder dropped.
            float leven_previous = (Integer.parseInt(achievementItem.getCurrentPoint()) * 100) / Integer.parseInt(achievementItem.getTotalPoint());

            // The value is already whole, so the cast only changes its type; the ring gets 0 to
            // 100 while the current points stay between zero and the total.
            int leven = (int) (leven_previous);

            cpItemLevelProgress.setProgress(leven);

            // The lock is hidden only when the two point strings match as text, as with "10" and
            // "10". Setting visibility in both branches stops a recycled row from keeping the
            // previous item's lock state.
            if (achievementItem.getCurrentPoint().equals(achievementItem.getTotalPoint()))
                ivItemLevelProgressLock.setVisibility(View.GONE);
            else
                ivItemLevelProgressLock.setVisibility(View.VISIBLE);

            HarmUtils.setProgressiveImageFresco(ivItemLevelProgress, achievementItem.getAchievementImage());

            tvItemLevelProgress.setText(achievementItem.getAchievementName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

}
