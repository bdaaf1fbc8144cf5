/*
 * Shows the followers of the logged-in user. onCreate binds the views, and setupReferences
 * prepares the toolbar, the preference helper and the Retrofit interface. It then requests the
 * list at once, using the stored user id. A successful response goes to setRvFollowerUserList,
 * which fills a vertical RecyclerView through FollowersListAdapter or shows the no-data text when
 * the list is empty. Failed statuses show the server message, and network or HTTP failures open an
 * error dialog.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.prilenex.clap.adapters.FollowersListAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetFollowersResponse.DataListItem;
import com.prilenex.clap.models.GetFollowersResponse.GetFollowers;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FollowersActivity extends AppCompatActivity {

    private APIInterface apiInterface;
    private PreferenceHelper preferenceHelper;

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvToolbarSave;

    @BindView(R.id.rvFollowerUserList)
    RecyclerView rvFollowerUserList;
    @BindView(R.id.tbFollowerUserList)
    Toolbar tbFollowerUserList;
    @BindView(R.id.tvFollowerUserListNoDataFound)
    TextView tvFollowerUserListNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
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
        apiInterface = APIClient.getClient().create(APIInterface.class);

        ivToolbarBack = findViewById(R.id.ivToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarSave = findViewById(R.id.tvToolbarSave);

        ivToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        // INVISIBLE hides the save action but keeps its space in the toolbar, so the title stays
        // where it is on screens that do show save.
        tvToolbarSave.setVisibility(View.INVISIBLE);

        tvToolbarTitle.setText(getResources().getString(R.string.followers_user));

        // The request starts as part of setup, so the list loads each time the activity is
        // created.
        callGetFollowersListAPI(preferenceHelper.getUserId());
    }

    /**
     * The parameter is final so the no-internet dialog's retry action can resend the same id. The
     * progress dialog is shown before the connectivity check and is removed on every path.
     */
    private void callGetFollowersListAPI(final String user_id) {
        HarmUtils.showSimpleProgressDialog(this);

        if(HarmUtils.isNetworkAvailable(this)) {
            Log.d("HarM", "callGetFollowersListAPI Parameters: - user_id: "+user_id);
            apiInterface.callGetFollowersListAPI(user_id).enqueue(new Callback<GetFollowers>() {
                @Override
                public void onResponse(@NonNull Call<GetFollowers> call, @NonNull Response<GetFollowers> response) {
                    GetFollowers getFollowers = response.body();
                    // A missing body, such as an HTTP error status, is passed to onFailure, which
                    // also removes the progress dialog; the return stops the status check from
                    // reading a null body.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // On a failed status the list views keep whatever state the layout gave them,
                    // and only the server message is shown.
                    if(getFollowers.isStatus()) {
                        setRvFollowerUserList(getFollowers.getDataList());
                    } else {
                        HarmUtils.showToast(getFollowers.getMessage(), FollowersActivity.this);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetFollowers> call, @NonNull Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(FollowersActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if(HarmUtils.isNetworkAvailable(FollowersActivity.this)) {
                        callGetFollowersListAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(FollowersActivity.this);
                    }
                }
            });
        }
    }

    private void setRvFollowerUserList(List<DataListItem> dataList) {
        // An empty list swaps the RecyclerView for the no-data text; any non-empty list does the
        // opposite and sets up the list.
        if (dataList.size() > 0) {
            tvFollowerUserListNoDataFound.setVisibility(View.GONE);
            rvFollowerUserList.setVisibility(View.VISIBLE);

            // A new layout manager, item animator and adapter are created on each call, replacing
            // whatever the RecyclerView had before.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvFollowerUserList.setLayoutManager(mLayoutManager);
            rvFollowerUserList.setItemAnimator(new DefaultItemAnimator());
            // The cast requires the response list to be an ArrayList, which is the type the
            // adapter's constructor takes.
            FollowersListAdapter followersListAdapter = new FollowersListAdapter(FollowersActivity.this, this, (ArrayList<DataListItem>) dataList);
            rvFollowerUserList.setAdapter(followersListAdapter);
        } else {
            rvFollowerUserList.setVisibility(View.GONE);
            tvFollowerUserListNoDataFound.setVisibility(View.VISIBLE);
        }
    }
}
