/*
 * Shows followers as rows with image, name and username. Tapping a row records that user's id in
 * Manager.selectedUserIDForProfile and goes back through the activity. Each row is bound by the
 * holder's showData, which reads the list at the bound position. A null list counts as empty.
 */
package com.prilenex.clap.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.models.GetFollowersResponse.DataListItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FollowersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept apart from context so that a row tap can call onBackPressed.
     */
    private final Activity activity;
    private ArrayList<DataListItem> feedArrayList;

    public FollowersListAdapter(Activity activity, Context context, ArrayList<DataListItem> feedArrayList) {
        this.context = context;
        this.activity = activity;
        this.feedArrayList = feedArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemSearchImage;
        private TextView tvItemSearchName;
        private TextView tvItemSearchUsername;

        public MyViewHolder(View view) {
            super(view);
            ivItemSearchImage = view.findViewById(R.id.ivItemSearchImage);
            tvItemSearchName = view.findViewById(R.id.tvItemSearchName);
            tvItemSearchUsername = view.findViewById(R.id.tvItemSearchUsername);
        }

        private void showData(int position) {
            final DataListItem dataListItem = feedArrayList.get(position);
            HarmUtils.setProgressiveImageFresco(ivItemSearchImage, dataListItem.getImage());
            tvItemSearchName.setText(dataListItem.getFirstName());
            tvItemSearchUsername.setText(dataListItem.getUsername());

            // The listener is set again on every bind, so a reused row always acts for the item it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Manager.selectedUserIDForProfile = dataListItem.getUserId();
                    // The screen goes back only while Manager.mainActivity is set; otherwise the
                    // id is still recorded but the screen stays.
                    if (Manager.mainActivity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false));
    }

    /**
     * The cast holds because every row is created as MyViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FollowersListAdapter.MyViewHolder) holder).showData(position);
    }

    /**
     * A single view type, so RecyclerView can reuse any row for any position.
     */
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return (feedArrayList == null) ? 0 : feedArrayList.size();
    }
}
