/*
 * Binds a list of ranking entries to RecyclerView rows, each showing a profile picture, a display
 * name, a clap count and a rank badge. The fragment passes in the list, which the adapter keeps by
 * reference and reads by position. All binding goes through MyViewHolder.showData. That method
 * also makes a row tap record the selected user in Manager and switch the main activity to its
 * profile tab. When the last row of a list of 20 or more entries is bound, it asks the fragment
 * for more entries.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.fragments.RankingFragment;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetTopVoteResponse.DataListItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RankingFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RankingFeedAdapter";
    private final RankingFragment rankingFragment;
    private Context context;
    /**
     * Kept by reference, not copied; getItemCount treats null as zero rows.
     */
    private List<DataListItem> feedArrayList;
    /**
     * Supplies the stored user id that showData compares with each entry to decide whether the row
     * shows the "you" text.
     */
    private PreferenceHelper preferenceHelper;

    public RankingFeedAdapter(RankingFragment rankingFragment, Context context, List<DataListItem> feedArrayList) {
        this.rankingFragment = rankingFragment;
        this.context = context;
        this.feedArrayList = feedArrayList;
        notifyDataSetChanged();
        Log.d(TAG, "RankingFeedAdapter: " + (feedArrayList.size()));
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new MyViewHolder(inflater.inflate(R.layout.item_ranking_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).showData(position);
    }

    @Override
    public int getItemCount() {
        return (feedArrayList == null ? 0 : feedArrayList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every holder is a MyViewHolder and the cast in
        // onBindViewHolder always holds.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView roundedImageViewItemRankingUserProfilePicture;
        public TextView textViewItemRankingFirstNameLastName, textViewItemRankingClaps, textViewItemRankingTextRankings;
        public ImageView imageViewItemRankingStarRankings;

        public MyViewHolder(View view) {
            super(view);
            roundedImageViewItemRankingUserProfilePicture = view.findViewById(R.id.roundedImageViewItemRankingUserProfilePicture);
            textViewItemRankingFirstNameLastName = view.findViewById(R.id.textViewItemRankingFirstNameLastName);
            textViewItemRankingClaps = view.findViewById(R.id.textViewItemRankingClaps);
            imageViewItemRankingStarRankings = view.findViewById(R.id.imageViewItemRankingStarRankings);
            textViewItemRankingTextRankings = view.findViewById(R.id.textViewItemRankingTextRankings);
        }

        private void showData(int position) {
            // Both rank views start hidden because holders are reused: a recycled row that showed
            // a badge or a text rank would otherwise keep it, and exactly one of the two is made
            // visible below.
            textViewItemRankingTextRankings.setVisibility(View.GONE);
            imageViewItemRankingStarRankings.setVisibility(View.GONE);

            final DataListItem dataListItem = feedArrayList.get(position);

            HarmUtils.setProgressiveImageFresco(roundedImageViewItemRankingUserProfilePicture, dataListItem.getImage());

            if (dataListItem.getUserId().equals(preferenceHelper.getUserId())) {
                textViewItemRankingFirstNameLastName.setText(context.getResources().getText(R.string.you));
            } else {
                textViewItemRankingFirstNameLastName.setText(dataListItem.getFirstName());
            }

            textViewItemRankingClaps.setText(dataListItem.getVotecnt() + " " + context.getResources().getString(R.string.claps));
            // Rank is compared as a string. "1", "2" and "3" get the first, second and third badge
            // drawables, and anything else, e.g. "12", shows as the text "#12".
            if (dataListItem.getRank().equals("1")) {
                imageViewItemRankingStarRankings.setVisibility(View.VISIBLE);
                imageViewItemRankingStarRankings.setImageResource(R.drawable.rating_first);
            } else if (dataListItem.getRank().equals("2")) {
                imageViewItemRankingStarRankings.setVisibility(View.VISIBLE);
                imageViewItemRankingStarRankings.setImageResource(R.drawable.rating_second);
            } else if (dataListItem.getRank().equals("3")) {
                imageViewItemRankingStarRankings.setVisibility(View.VISIBLE);
                imageViewItemRankingStarRankings.setImageResource(R.drawable.rating_third);
            } else {
                textViewItemRankingTextRankings.setVisibility(View.VISIBLE);
                textViewItemRankingTextRankings.setText("#" + dataListItem.getRank());
            }

            // Setting the listener on every bind replaces the one left from the entry this holder
            // showed before, so a tap opens the profile of the entry currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id goes into shared static state for the profile screen to read; the tab
                    // switch is skipped when no main activity is registered.
                    Manager.selectedUserIDForProfile = dataListItem.getUserId();
                    if (Manager.mainActivity != null) {
                        Manager.mainActivity.setProfileFragmentTab();
                    }
                }
            });

            Log.d(TAG, "showData:1---> " + feedArrayList.size());
            Log.d(TAG, "showData:2---> " + position);

            // Reaching the last item of a full page requests the next page
            if (feedArrayList.size() > 19 && (position == (feedArrayList.size() - 1))) {
                // With 20 entries, binding position 19 passes that entry's rank to the fragment.
                // Lists of 19 or fewer never reach this call, and binding the last row again calls
                // it again.
                rankingFragment.loadMoreFeed(dataListItem.getRank());
            }
        }
    }
}
