package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.fragments.RankingFragment;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.models.GetChallengeListResponse.DataListItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Lists challenges by hash tag. A tap gives the row a green border, clears the others and asks the
 * fragment for that challenge's top votes. Row 0 is selected when it is first bound.
 */
public class RankingChallengeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RankingFragment rankingFragment;

    private ArrayList<DataListItem> feedArrayList;

    /**
     * Holds every row layout bound so far so that a tap can clear all the highlights.
     */
    private ArrayList<RelativeLayout> rlItemsArrayList;

    /**
     * The id of the challenge whose row was tapped last, null until row 0 is first bound.
     */
    private String selectedChallengeId;

    public RankingChallengeListAdapter(RankingFragment rankingFragment, Context context, ArrayList<DataListItem> feedArrayList) {
        this.rankingFragment = rankingFragment;
        this.context = context;
        this.feedArrayList = feedArrayList;

        rlItemsArrayList = new ArrayList<RelativeLayout>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_challenge_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ((MyViewHolder) holder).showData(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches give 1, so all rows share one view type.
        return position == 0 ? 1 : 1;
    }

    @Override
    public int getItemCount() {
        return (feedArrayList == null) ? 0 : feedArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItemRankingChallengeList;
        private SimpleDraweeView ivItemRankingChallengeListBG;
        private TextView textViewRankingActivityHashTagListItemHashTagValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlItemRankingChallengeList = itemView.findViewById(R.id.rlItemRankingChallengeList);
            ivItemRankingChallengeListBG = itemView.findViewById(R.id.ivItemRankingChallengeListBG);
            textViewRankingActivityHashTagListItemHashTagValue = itemView.findViewById(R.id.textViewRankingActivityHashTagListItemHashTagValue);
        }

        private void showData(int position) {
            // A layout is appended on each bind, so a rebound holder can appear more than once.
            rlItemsArrayList.add(rlItemRankingChallengeList);

            final DataListItem dataListItem = feedArrayList.get(position);

            HarmUtils.setProgressiveImageFresco(ivItemRankingChallengeListBG, dataListItem.getBackPhoto());
            textViewRankingActivityHashTagListItemHashTagValue.setText("#" + dataListItem.getName());
            // A reused row may still show the border of the challenge it showed before.
            rlItemRankingChallengeList.setBackground(context.getResources().getDrawable(dataListItem.getChallangeId().equals(selectedChallengeId) ? R.drawable.green_border_square_cornered_theme : R.drawable.transparent_theme));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All rows are cleared before the tapped row gets its border; the other order
                    // would clear the new border too.
                    for (RelativeLayout itemView : rlItemsArrayList) {
                        itemView.setBackground(context.getResources().getDrawable(R.drawable.transparent_theme));
                    }
                    rlItemRankingChallengeList.setBackground(context.getResources().getDrawable(R.drawable.green_border_square_cornered_theme));
                    selectedChallengeId = dataListItem.getChallangeId();
                    rankingFragment.showTopVoteForSelectedChallenge(dataListItem.getChallangeId());
                }
            });
            if (position == 0 && selectedChallengeId == null) {
                // This triggers the listener set just above, so the first row is selected and its
                // votes load. It runs only while no row has been selected.
                itemView.performClick();
            }
        }
    }
}
