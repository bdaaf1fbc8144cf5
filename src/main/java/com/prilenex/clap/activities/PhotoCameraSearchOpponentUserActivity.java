/*
 * Lets the user search their friends by name. Each edit of the search box that is non-empty after
 * trimming puts the query into a title view and asks the server for matching friends of the user
 * id stored in PreferenceHelper. The title text also serves as the current query, and a search
 * reply is rendered only if its query still equals it. When the server reports status false, the
 * screen asks instead for the user's whole friend list. Both requests share the same
 * progress-dialog, null-body and offline handling, and both end in setSearchFriendListView, which
 * rebuilds the RecyclerView.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.SearchByUserAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.Manager;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.SearchMyFriendResponse.DataItem;
import com.prilenex.clap.models.SearchMyFriendResponse.SearchMyFriendResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PhotoCameraSearchOpponentUserActivity extends AppCompatActivity {

    /**
     * Supplies the user id sent with every request; created in setupReferences before the text
     * listener is attached.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Retrofit proxy for both requests; it must exist before the first edit, because
     * afterTextChanged calls into it.
     */
    private APIInterface apiInterface;
    /**
     * Replaced by a new adapter on every render instead of being updated in place.
     */
    private SearchByUserAdapter searchByUserAdapter;


    @BindView(R.id.listViewPhotoCameraSearchOpponentUserActivity)
    RecyclerView listViewPhotoCameraSearchOpponentUserActivity;
    @BindView(R.id.editTextPhotoCameraSearchOpponentUserActivity)
    EditText editTextPhotoCameraSearchOpponentUserActivity;
    @BindView(R.id.textViewPhotoCameraSearchOpponentUserActivitySearchTitle)
    TextView textViewPhotoCameraSearchOpponentUserActivitySearchTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera_search_opponent_user);

        // Must run after setContentView, since it looks up the bound views in that layout;
        // setupReferences then uses them.
        ButterKnife.bind(this);

        setupReferences();
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorPrimary);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        preferenceHelper = new PreferenceHelper(this);

        editTextPhotoCameraSearchOpponentUserActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns "  ann " into "ann", so surrounding spaces do not start a
                // separate search.
                String search = editTextPhotoCameraSearchOpponentUserActivity.getText().toString().trim();

                // Input that is empty or only spaces sends nothing and leaves the previous title
                // and list on screen.
                if(!TextUtils.isEmpty(search))
                {
                    // Set before the request goes out, because onResponse compares its own query
                    // against this text.
                    textViewPhotoCameraSearchOpponentUserActivitySearchTitle.setText(search);
                    // Each edit sends its own request, so typing "ann" fires three searches.
                    // Only the reply to the search in the title is rendered.
                    callSearchMyFriendAPI(preferenceHelper.getUserId(), search);
                }
            }
        });
    }

    /**
     * Shows the progress dialog before checking the network, so the offline branch has to remove
     * it again.
     */
    private void callSearchMyFriendAPI(final String user_id, final String search) {
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {

            Log.d("HarM", "callSearchMyFriendAPI Parameters: - "
                    + "user_id: " + user_id
                    + ", search: " + search);

            apiInterface.callSearchMyFriendAPI(user_id, search).enqueue(new Callback<SearchMyFriendResponse>() {
                @Override
                public void onResponse(Call<SearchMyFriendResponse> call, Response<SearchMyFriendResponse> response) {
                    SearchMyFriendResponse searchMyFriendResponse = response.body();
                    // A missing body, as on a non-2xx reply, goes through onFailure wrapped in an
                    // HttpException, which removes the dialog and shows the error.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    // The dialog is removed before the query check below, so a reply that is then
                    // dropped still closes it.
                    HarmUtils.removeSimpleProgressDialog();

                    // A reply to an earlier search that arrives late is dropped.
                    if (!search.equals(textViewPhotoCameraSearchOpponentUserActivitySearchTitle.getText().toString())) return;

                    if (searchMyFriendResponse.isStatus()) {

                        setSearchFriendListView(searchMyFriendResponse.getData());
                    } else {
                        // A search with no match, such as "zz", makes the screen show every friend
                        // of the same user; this reply is not checked against the title.
                        callGetAllFriendAPI(user_id);
                    }
                }

                @Override
                public void onFailure(Call<SearchMyFriendResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(PhotoCameraSearchOpponentUserActivity.this, R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();
            // The dialog's action checks the network again: if it is back, the same search is
            // retried with the same arguments; if not, the system settings open.
            HarmUtils.showErrorDialog(this, R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    if (HarmUtils.isNetworkAvailable(PhotoCameraSearchOpponentUserActivity.this)) {
                        callSearchMyFriendAPI(user_id, search);
                    } else {
                        HarmUtils.showInternetOnSettings(PhotoCameraSearchOpponentUserActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Follows the same progress, null-body and offline steps as the search call, but takes only
     * the user id.
     */
    private void callGetAllFriendAPI(final String user_id) {
        HarmUtils.showSimpleProgressDialog(this);
        if (HarmUtils.isNetworkAvailable(this)) {

            Log.d("HarM", "callGetAllFriendAPI Parameters: - "
                    + "user_id: " + user_id);

            apiInterface.callGetAllFriendAPI(user_id).enqueue(new Callback<SearchMyFriendResponse>() {
                @Override
                public void onResponse(Call<SearchMyFriendResponse> call, Response<SearchMyFriendResponse> response) {
                    SearchMyFriendResponse searchMyFriendResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // If the server reports status false here, the list keeps whatever it showed
                    // before.
                    if (searchMyFriendResponse.isStatus()) {

                        setSearchFriendListView(searchMyFriendResponse.getData());
                    }
                }

                @Override
                public void onFailure(Call<SearchMyFriendResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    HarmUtils.showErrorDialog(PhotoCameraSearchOpponentUserActivity.this, R.drawable.error_technical_issue, new Runnable() {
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
                    if (HarmUtils.isNetworkAvailable(PhotoCameraSearchOpponentUserActivity.this)) {
                        callGetAllFriendAPI(user_id);
                    } else {
                        HarmUtils.showInternetOnSettings(PhotoCameraSearchOpponentUserActivity.this);
                    }
                }
            });
        }
    }

    private void setSearchFriendListView(List<DataItem> searchFriendList) {
        // Sets the static flag in Manager each time a list is shown from this screen, before the
        // adapter is built.
        Manager.isUserSearchFromOpponentChooseScreen = true;
        // The cast needs getData() to return an ArrayList; any other List type throws a
        // ClassCastException here.
        searchByUserAdapter = new SearchByUserAdapter(PhotoCameraSearchOpponentUserActivity.this, (ArrayList<DataItem>) searchFriendList);
        // A new layout manager and animator are attached on each render, along with the new
        // adapter, so the old list is replaced as a whole.
        listViewPhotoCameraSearchOpponentUserActivity.setLayoutManager(new LinearLayoutManager(PhotoCameraSearchOpponentUserActivity.this, LinearLayoutManager.VERTICAL, false));
        listViewPhotoCameraSearchOpponentUserActivity.setItemAnimator(new DefaultItemAnimator());
        listViewPhotoCameraSearchOpponentUserActivity.setAdapter(searchByUserAdapter);
    }
}
