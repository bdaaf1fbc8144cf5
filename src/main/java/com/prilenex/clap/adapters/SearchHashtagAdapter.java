/*
 * Lists challenges as hashtag rows, each showing a background photo, the name with a leading "#"
 * and a clap count. Binding is handed to the holder's showData. A tap on a row stores the whole
 * challenge item in Manager.selectedChallenge and switches MainActivity to its home tab, if an
 * instance is registered.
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

public class SearchHashtagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<DataListItem> feedArrayList;
    private ArrayList<RelativeLayout> rlItemsArrayList;

    public SearchHashtagAdapter(Context context, ArrayList<DataListItem> feedArrayList) {
        this.context = context;
        // The list is held by reference, not copied.
        this.feedArrayList = feedArrayList;
        this.rlItemsArrayList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hash_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).showData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty, so the RecyclerView shows no rows instead of throwing.
        return feedArrayList == null ? 0 : feedArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, so all holders come from item_search_hash_tag and the cast
        // in onBindViewHolder always matches.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemSearchHashtagImage;
        private TextView tvItemSearchHashtagName, tvItemSearchHashtagClaps;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivItemSearchHashtagImage = itemView.findViewById(R.id.ivItemSearchHashtagImage);
            tvItemSearchHashtagName = itemView.findViewById(R.id.tvItemSearchHashtagName);
            tvItemSearchHashtagClaps = itemView.findViewById(R.id.tvItemSearchHashtagClaps);
        }

        /**
         * Called on every bind, so the views and the click listener are reset for the item now at
         * this position.
         */
        private void showData(int position) {

            final DataListItem dataListItem = feedArrayList.get(position);

            // Set Value.
            HarmUtils.setProgressiveImageFresco(ivItemSearchHashtagImage, dataListItem.getBackPhoto());
            // String concatenation turns a null name into "#null".
            tvItemSearchHashtagName.setText("#" + dataListItem.getName());
            tvItemSearchHashtagClaps.setText(dataListItem.getNumberOfClap());

            // Button Click Event
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole item is handed over through the shared Manager field. If
                    // mainActivity is null, only this field is set and no tab change happens.
                    Manager.selectedChallenge = dataListItem;
                    if (Manager.mainActivity != null) {
                        Manager.mainActivity.setHomeFragmentTab();
                    }
                }
            });
        }
    }
}
