/*
 * Lists achievement levels, one row per level showing its name and number, with a horizontal list
 * of that level's achievements nested in each row. onBindViewHolder passes the position to
 * MyViewHolder.showData, which reads the level from the adapter's list. It then builds a fresh
 * ProfileLevelProgressAdapter for the nested RecyclerView. All rows share the one
 * profileLevelProgressAdapter field, and each bind overwrites it.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.models.GetLevelResponse.DataListItem;

import java.util.ArrayList;

public class ProfileLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<DataListItem> feedArrayList;

    /**
     * Holds only the adapter built by the most recent bind, because every row writes to this one
     * field.
     */
    private ProfileLevelProgressAdapter profileLevelProgressAdapter;

    public ProfileLevelAdapter(Context context, ArrayList<DataListItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProfileLevelAdapter.MyViewHolder viewHolder = (ProfileLevelAdapter.MyViewHolder) holder;
        viewHolder.showData(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (feedArrayList == null) ? 0 : feedArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemLevelTitle, tvItemLevelLevel, tvItemLevelClaps;

        private RecyclerView rvItemLevel;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvItemLevelTitle = itemView.findViewById(R.id.tvItemLevelTitle);
            tvItemLevelLevel = itemView.findViewById(R.id.tvItemLevelLevel);
            tvItemLevelClaps = itemView.findViewById(R.id.tvItemLevelClaps);
            rvItemLevel = itemView.findViewById(R.id.rvItemLevel);
        }

        private void showData(int position) {

            DataListItem dataListItem = feedArrayList.get(position);

            tvItemLevelTitle.setText(dataListItem.getLevelName());
            // Prefixes the level ID, so an ID of 3 shows as "Lv 3".
            tvItemLevelLevel.setText("Lv " + dataListItem.getLevelId());
            tvItemLevelClaps.setText("XX-XX");

            // A new horizontal layout manager is set on each bind, because the nested RecyclerView
            // needs one before it can lay out its items.
            LinearLayoutManager layoutManagerLocation = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvItemLevel.setLayoutManager(layoutManagerLocation);

            // The raw cast is not checked against the element type when compiled, but at run time
            // the object from getAchievement must really be an ArrayList or a ClassCastException
            // is thrown.
            profileLevelProgressAdapter = new ProfileLevelProgressAdapter(context, (ArrayList) dataListItem.getAchievement());
            rvItemLevel.setAdapter(profileLevelProgressAdapter);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

}
