/*
 * Lists the users the current user has blocked and lets each row toggle between block and unblock.
 * A tap asks for confirmation, stores that row's label view, and calls callBlockFriendAPI with the
 * current user's id and the row's id. The same endpoint serves both directions. The response's
 * blocked flag, not the label, decides the new label and whether the id is in unblockedUserIds.
 * onBindViewHolder reads that set, so a rebound row keeps the last state the server reported.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.BlockFriendResponse.BlockFriendResponse;
import com.prilenex.clap.models.GetBlockFriendListResponse.DataItem;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BlockedUserListAdapter extends RecyclerView.Adapter<BlockedUserListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DataItem> resultList;
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    /**
     * Holds only the label of the most recently confirmed row; a response updates whichever label
     * is stored when it arrives.
     */
    private TextView selectedTextView;
    /**
     * The listed users unblocked here since the list loaded; every other listed user is blocked.
     */
    private Set<String> unblockedUserIds = new HashSet<>();

    public BlockedUserListAdapter(Context context, ArrayList<DataItem> resultList) {
        this.context = context;
        this.resultList = resultList;
        preferenceHelper = new PreferenceHelper(context);
        // One Retrofit service instance per adapter, used for every toggle.
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView ivItemBlockedUserListImage;
        private TextView tvItemBlockedUserListName;
        private TextView tvItemBlockedUserListCity;
        private TextView tvItemBlockedUserListBlock;

        public MyViewHolder(View view) {
            super(view);
            ivItemBlockedUserListImage = view.findViewById(R.id.ivItemBlockedUserListImage);
            tvItemBlockedUserListName = view.findViewById(R.id.tvItemBlockedUserListName);
            tvItemBlockedUserListCity = view.findViewById(R.id.tvItemBlockedUserListCity);
            tvItemBlockedUserListBlock = view.findViewById(R.id.tvItemBlockedUserListBlock);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_user_list, parent, false);
        return new BlockedUserListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DataItem item = resultList.get(position);

        HarmUtils.setProgressiveImageFresco(holder.ivItemBlockedUserListImage, item.getImage());
        holder.tvItemBlockedUserListName.setText(item.getFirstName());
        holder.tvItemBlockedUserListCity.setText(item.getCity());
        // Set on each bind, since a reused row still shows the label of the user it showed before.
        holder.tvItemBlockedUserListBlock.setText(context.getResources().getString(unblockedUserIds.contains(item.getUserId()) ? R.string.block : R.string.unblock));

        holder.tvItemBlockedUserListBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text picks the confirmation message; both branches then make the same
                // API call.
                if (holder.tvItemBlockedUserListBlock.getText().equals(context.getResources().getString(R.string.unblock))) {
                    HarmUtils.showConfirmationDialog(context, context.getResources().getString(R.string.are_you_sure_to_unblock_this_user), "Yes", "Cancel", new Runnable() {
                        @Override
                        public void run() {
                            selectedTextView = holder.tvItemBlockedUserListBlock;
                            callBlockFriendAPI(preferenceHelper.getUserId(), item.getUserId());
                        }
                    });
                } else {
                    HarmUtils.showConfirmationDialog(context, context.getResources().getString(R.string.are_you_sure_to_block_this_user), "Yes", "Cancel", new Runnable() {
                        @Override
                        public void run() {
                            selectedTextView = holder.tvItemBlockedUserListBlock;
                            callBlockFriendAPI(preferenceHelper.getUserId(), item.getUserId());
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    private void callBlockFriendAPI(String user_id, String friend_id) {
        // The progress dialog is shown before the network check, so each branch below must dismiss
        // it.
        HarmUtils.showSimpleProgressDialog(context);
        if (HarmUtils.isNetworkAvailable(context)) {
            Log.d("HarM", "callBlockFriendAPI Parameters: - " + "user_id: " + user_id + ", friend_id: " + friend_id);
            apiInterface.callBlockFriendAPI(user_id, friend_id).enqueue(new Callback<BlockFriendResponse>() {
                @Override
                public void onResponse(Call<BlockFriendResponse> call, Response<BlockFriendResponse> response) {
                    BlockFriendResponse blockFriendResponse = response.body();
                    // A missing body is sent down the failure path with an HttpException built
                    // from the response; onFailure dismisses the dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    // When status is false, the label and the set stay unchanged and only a toast
                    // is shown.
                    if (blockFriendResponse.isStatus()) {
                        // Example: user "42" was unblocked earlier and is now blocked again. "42"
                        // leaves the set, so later binds show the unblock label.
                        if (blockFriendResponse.isIsBlocked()) {
                            unblockedUserIds.remove(friend_id);
                            selectedTextView.setText(context.getResources().getString(R.string.unblock));
                            HarmUtils.showToast(context.getResources().getString(R.string.user_blocked_successfully_message), context);
                        } else {
                            unblockedUserIds.add(friend_id);
                            selectedTextView.setText(context.getResources().getString(R.string.block));
                            HarmUtils.showToast(context.getResources().getString(R.string.user_unblocked_successfully_message), context);
                        }
                    } else {
                        HarmUtils.showToast("Some Technical Error Occurred!", context);
                    }
                }

                @Override
                public void onFailure(Call<BlockFriendResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The error dialog's action does nothing, so a failed toggle is not retried.
                    HarmUtils.showErrorDialog(context, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(context, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The retry action checks again. If the network is back, it repeats the call
                    // with the same ids; otherwise it opens the device's internet settings.
                    if (HarmUtils.isNetworkAvailable(context)) {
                        callBlockFriendAPI(user_id, friend_id);
                    } else {
                        HarmUtils.showInternetOnSettings(context);
                    }
                }
            });
        }
    }
}
