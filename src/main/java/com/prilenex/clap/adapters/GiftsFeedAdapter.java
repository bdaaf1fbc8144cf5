/*
 * Lists gifts with an image, a name and a rank. The holder's showData binds a row from the list
 * entry at its position. Ranks "1", "2" and "3" get one of three badge drawables, and any other
 * rank is shown as text. A null list counts as empty.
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
import com.prilenex.clap.models.GetGiftListResponse.GiftItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class GiftsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<GiftItem> feedArrayList;

    public GiftsFeedAdapter(Context context, ArrayList<GiftItem> feedArrayList) {
        this.context = context;
        this.feedArrayList = feedArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivGiftList;
        private TextView tvGiftListName;
        private ImageView ivGiftListStar;
        private TextView tvGiftListRank;

        public MyViewHolder(View view) {
            super(view);
            ivGiftList = view.findViewById(R.id.ivGiftList);
            tvGiftListName = view.findViewById(R.id.tvGiftListName);
            ivGiftListStar = view.findViewById(R.id.ivGiftListStar);
            tvGiftListRank = view.findViewById(R.id.tvGiftListRank);
        }

        private void showData(int position) {
            // The entry is read from the adapter's list at bind time, so changes to that list show
            // up only after the rows are rebound.
            final GiftItem giftItem = feedArrayList.get(position);
            HarmUtils.setProgressiveImageFresco(ivGiftList,giftItem.getImage());
            tvGiftListName.setText(giftItem.getGiftName());
            tvGiftListName.setText(giftItem.getGiftName());

            // A reused row may still show its previous gift's badge or number
            ivGiftListStar.setVisibility(View.GONE);
            tvGiftListRank.setVisibility(View.GONE);

            // The top three ranks show a badge, the others their rank number
            if (giftItem.getRank().equals("1")) {
                ivGiftListStar.setVisibility(View.VISIBLE);
                ivGiftListStar.setImageResource(R.drawable.rating_first);
            } else if (giftItem.getRank().equals("2")) {
                ivGiftListStar.setVisibility(View.VISIBLE);
                ivGiftListStar.setImageResource(R.drawable.rating_second);
            } else if (giftItem.getRank().equals("3")) {
                ivGiftListStar.setVisibility(View.VISIBLE);
                ivGiftListStar.setImageResource(R.drawable.rating_third);
            } else {
                // Example: rank "12" is shown as "#12" and the star image stays hidden.
                tvGiftListRank.setVisibility(View.VISIBLE);
                tvGiftListRank.setText("#" + giftItem.getRank());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gifts_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).showData(position);
    }

    /**
     * One view type only, so the cast in onBindViewHolder always holds.
     */
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return (feedArrayList == null) ? 0 : feedArrayList.size();
    }
}
