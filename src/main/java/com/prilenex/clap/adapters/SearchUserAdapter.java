/*
 * Shows a list of users from a random-friend response as rows with a picture, first name and
 * username. Binding is handed to the holder's showData. A tap anywhere on a row stores that user's
 * id in Manager.selectedUserIDForProfile and switches MainActivity to its profile tab. Unlike the
 * search-by-user list, this does not depend on any opponent-choosing flag and does not restart
 * MainActivity.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.models.GetRandomFriendResponse.DataListItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<DataListItem> feedArrayList;

    public SearchUserAdapter(Context context, ArrayList<DataListItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).showData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feedArrayList == null ? 0 : feedArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single constant view type, so the cast in onBindViewHolder always finds a
        // MyViewHolder.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemSearchImage;
        private TextView tvItemSearchName, tvItemSearchUsername;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivItemSearchImage = itemView.findViewById(R.id.ivItemSearchImage);
            tvItemSearchName = itemView.findViewById(R.id.tvItemSearchName);
            tvItemSearchUsername = itemView.findViewById(R.id.tvItemSearchUsername);
        }

        /**
         * The listener is set again on each bind, so a recycled row always opens the user it
         * currently shows.
         */
        private void showData(int position) {

            final DataListItem dataListItem = feedArrayList.get(position);

            // Set Value.
            HarmUtils.setProgressiveImageFresco(ivItemSearchImage, dataListItem.getImage());
            tvItemSearchName.setText(dataListItem.getFirstName());
            tvItemSearchUsername.setText(dataListItem.getUsername());

            // Button Click Event
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is set before the tab switch. If mainActivity is null, the id is
                    // stored but no navigation takes place.
                    Manager.selectedUserIDForProfile = dataListItem.getUserId();
                    if (Manager.mainActivity != null) {
                        Manager.mainActivity.setProfileFragmentTab();
                    }
                }
            });
        }
    }
}
