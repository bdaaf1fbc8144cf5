/*
 * Shows the notifications for the user id stored in PreferenceHelper in a vertical RecyclerView,
 * or a no-data text when there are none. onViewCreated finds the views and builds the helpers, and
 * each onResume marks the fragment visible and starts an asynchronous fetch. setRvNotification
 * drops results that arrive after onPause has cleared isFragmentVisible. Progress and error
 * dialogs come from HarmUtils, whose single shared progress dialog each branch removes, and the
 * no-internet dialog can retry.
 */
package com.prilenex.clap.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.NotificationAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetAllNotificationResponse.DataListItem;
import com.prilenex.clap.models.GetAllNotificationResponse.GetAllNotificationResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the user's notifications, reloaded on every resume. A loaded list clears the unread dot.
 */
public class NotificationFragment extends Fragment {

    private RecyclerView rvNotification;
    private TextView tvNoDataFound;

    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    /**
     * Set in onResume and cleared in onPause; it gates every view change in setRvNotification.
     */
    private boolean isFragmentVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvNotification = view.findViewById(R.id.rvNotification);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        rvNotification.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        preferenceHelper = new PreferenceHelper(getContext());
        apiInterface = APIClient.getClient().create(APIInterface.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = true;
        // Runs on every resume, the first included, so each return to this fragment fetches the
        // list again.
        callGetAllNotificationAPI(preferenceHelper.getUserId());
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    private void callGetAllNotificationAPI(final String user_id) {
        // Shown before the network check, so both branches below remove it.
        HarmUtils.showSimpleProgressDialog(getContext());

        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetAllNotificationAPI Parameters: - user_id: " + user_id);

            apiInterface.callGetAllNotificationAPI(user_id).enqueue(new Callback<GetAllNotificationResponse>() {
                @Override
                public void onResponse(Call<GetAllNotificationResponse> call, Response<GetAllNotificationResponse> response) {
                    // A response with no body goes to onFailure, which removes the dialog and
                    // shows the technical-issue image.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();

                    GetAllNotificationResponse getAllNotificationResponse = response.body();

                    if (getAllNotificationResponse.isStatus()) {
                        setRvNotification(getAllNotificationResponse.getDataList());
                        // Only a successful load reaches this alert update; a refused or failed
                        // request leaves the alert as it was.
                        Manager.mainActivity.updateNotificationAlert(user_id, true);
                    } else {
                        // Null takes the empty branch, so a refused request shows the no-data text
                        // in place of any earlier list.
                        setRvNotification(null);
                        // showToast accepts the null that getContext returns once the fragment is
                        // detached.
                        HarmUtils.showToast(getAllNotificationResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetAllNotificationResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    // Ok only closes the dialog; nothing is retried.
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();

            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // Retries with the same user id if the network is back; otherwise it opens the
                    // wireless settings.
                    if (HarmUtils.isNetworkAvailable(getContext()))
                        callGetAllNotificationAPI(user_id);
                    else
                        HarmUtils.showInternetOnSettings(getContext());
                }
            });
        }
    }

    private void setRvNotification(List<DataListItem> dataList) {
        // Results that come back while the fragment is paused leave the list unchanged.
        if (isFragmentVisible) {
            // An empty list is handled like null: the list hides and the no-data text shows.
            if (dataList != null && dataList.size() > 0) {
                tvNoDataFound.setVisibility(View.GONE);
                rvNotification.setVisibility(View.VISIBLE);
                // A fresh adapter replaces the old one on each load; the cast needs getDataList to
                // return an ArrayList.
                rvNotification.setAdapter(new NotificationAdapter(getContext(), (ArrayList<DataListItem>) dataList));
            } else {
                rvNotification.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
