/*
 * Shows the current user's blocked users in a vertical RecyclerView, or a no-data message when the
 * list is empty. On create it binds views, sets up the toolbar and requests the list through
 * Retrofit, using the user id from PreferenceHelper. A progress dialog covers the request and is
 * removed on every outcome. Success fills the list, a false status shows the server message as a
 * toast, and a null body or network error shows an error dialog. Without a connection it shows a
 * no-internet dialog whose callback retries when a connection is back and otherwise calls
 * showInternetOnSettings.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.BlockedUserListAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetBlockFriendListResponse.DataItem;
import com.prilenex.clap.models.GetBlockFriendListResponse.GetBlockFriendListResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BlockedUserListActivity extends AppCompatActivity {

    //Global Variables
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;

    //Components
    @BindView(R.id.tbBlockedUserList)
    Toolbar tbBlockedUserList;
    @BindView(R.id.rvBlockedUserList)
    RecyclerView rvBlockedUserList;
    @BindView(R.id.tvBlockedUserListNoDataFound)
    TextView tvBlockedUserListNoDataFound;

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle, tvToolbarSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user_list);
        ButterKnife.bind(this);
        setupReferences();
    }

    @OnClick(R.id.ivToolbarBack)
    void onIvToolbarBackClick(){
        onBackPressed();
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorThemeColor);
        preferenceHelper = new PreferenceHelper(this);
        // The API proxy must exist before callGetBlockFriendListAPI runs at the end of this
        // method.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Widget Initialization
        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarSave = findViewById(R.id.tvToolbarSave);

        ivToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        // INVISIBLE hides the save action but keeps its space in the toolbar layout.
        tvToolbarSave.setVisibility(View.INVISIBLE);

        tvToolbarTitle.setText(getResources().getString(R.string.blocked_user));

        callGetBlockFriendListAPI(preferenceHelper.getUserId());
    }

    private void callGetBlockFriendListAPI(final String user_id) {
        // The dialog is shown before the connectivity check, so each branch below has to remove
        // it.
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callGetBlockFriendListAPI Parameters: - user_id: " + user_id);
            // enqueue runs the call asynchronously, and Retrofit on Android delivers both
            // callbacks on the main thread, so views can be updated directly inside them.
            apiInterface.callGetBlockFriendListAPI(user_id).enqueue(new Callback<GetBlockFriendListResponse>() {
                @Override
                public void onResponse(Call<GetBlockFriendListResponse> call,
                                       Response<GetBlockFriendListResponse> response) {
                    GetBlockFriendListResponse getBlockFriendListResponse = response.body();
                    // A missing body, as with an HTTP error status, is routed to onFailure wrapped
                    // in HttpException, so it gets the same dialog as a network error; the return
                    // stops the null dereference below.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    if (getBlockFriendListResponse.isStatus()) {

                        setRvBlockedUserList(getBlockFriendListResponse.getData());
                    } else {

                        HarmUtils.showToast(getBlockFriendListResponse.getMessage(),
                                BlockedUserListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetBlockFriendListResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();
                    // The callback passed here is empty, so this dialog offers no retry.
                    HarmUtils.showErrorDialog(BlockedUserListActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked again before retrying; if still offline, the
                    // settings helper is called instead of re-entering the offline branch.
                    if (HarmUtils.isNetworkAvailable(BlockedUserListActivity.this)) {
                        callGetBlockFriendListAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(BlockedUserListActivity.this);
                    }
                }
            });
        }
    }

    private void setRvBlockedUserList(List<DataItem> data) {
        // A list of zero items shows the no-data text instead of the list; a null list would throw
        // here.
        if (data.size() > 0) {
            tvBlockedUserListNoDataFound.setVisibility(View.GONE);
            rvBlockedUserList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            // The layout manager and animator are set each time a list arrives, replacing any set
            // earlier.
            rvBlockedUserList.setLayoutManager(linearLayoutManager);
            rvBlockedUserList.setItemAnimator(new DefaultItemAnimator());

            BlockedUserListAdapter blockedUserListAdapter = new BlockedUserListAdapter(this,
                    (ArrayList<DataItem>) data);
            rvBlockedUserList.setAdapter(blockedUserListAdapter);
        } else {

            rvBlockedUserList.setVisibility(View.GONE);
            tvBlockedUserListNoDataFound.setVisibility(View.VISIBLE);
        }

    }
}
