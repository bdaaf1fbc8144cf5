/*
 * Shows a search screen with two modes, users and hashtags, whose results share one RecyclerView.
 * Selecting the user icon shows the search bar and lists random friends. After that, each edit of
 * the search text either searches by the trimmed text or, when the text is empty, loads the
 * random-friend list again. Selecting the hashtag icon hides the bar and loads the challenge list
 * instead. Every request is enqueued through Retrofit and reports problems with HarmUtils dialogs
 * or toasts, and results appear only while isFragmentVisible is true, which onResume and onPause
 * set.
 */
package com.prilenex.clap.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.SearchHashtagAdapter;
import com.prilenex.clap.adapters.SearchUserAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetChallengeListResponse.GetChallengeListResponse;
import com.prilenex.clap.models.GetRandomFriendResponse.DataListItem;
import com.prilenex.clap.models.GetRandomFriendResponse.GetRandomFriendResponse;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchFragment extends Fragment {
    private final static String TAG = "SearchFragment";

    @BindView(R.id.ivSearchUser)
    ImageView ivSearchUser;
    @BindView(R.id.ivSearchHashtag)
    ImageView ivSearchHashtag;
    @BindView(R.id.ivSearchUserDot)
    ImageView ivSearchUserDot;
    @BindView(R.id.ivSearchHashtagDot)
    ImageView ivSearchHashtagDot;
    @BindView(R.id.llSearchSearchbarParent)
    LinearLayout llSearchSearchbarParent;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;

    /**
     * Set when the views are bound in onViewCreated and used in onDestroyView, so each
     * view-created cycle gets a fresh binding.
     */
    private Unbinder unbinder;
    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    /**
     * True only between onResume and onPause, and the list setters check it so late responses are
     * dropped. Because onPause always comes before onDestroyView, those setters also never touch
     * views that unbind has nulled.
     */
    private boolean isFragmentVisible = false;
    private SearchUserAdapter searchUserAdapter;
    private SearchHashtagAdapter searchHashtagAdapter;
    /**
     * Type sent with every random-friend request, including retries; it is never reassigned, so it
     * stays "1".
     */
    private String strType = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_search, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupReferences, which reads the bound views and clicks one
        // of them.
        unbinder = ButterKnife.bind(this, view);
        setupReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the next onViewCreated binds them again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the text reset below, so list results from the request it triggers can be
        // shown.
        isFragmentVisible = true;
        // setText fires the watcher's afterTextChanged. With empty text, that requests the
        // random-friend list again on each resume in user mode; hashtag mode keeps its list.
        if (llSearchSearchbarParent.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, responses that arrive are discarded by the list
        // setters.
        isFragmentVisible = false;
    }

    @OnClick(R.id.ivSearchUser)
    void onIVSearchUserClick() {
        // Resets both tabs and hides the bar, then marks user mode; onResume later uses the
        // visible search bar to tell which mode is active.
        resetSelectionImages();
        ivSearchUser.setImageResource(R.drawable.user_selected);
        ivSearchUserDot.setVisibility(View.VISIBLE);
        llSearchSearchbarParent.setVisibility(View.VISIBLE);
        // Clearing the text fires the watcher, which, with empty text, also requests the
        // random-friend list.
        etSearch.setText("");
        callGetRandomFriendAPI(preferenceHelper.getUserId(), strType);
    }

    @OnClick(R.id.ivSearchHashtag)
    void onIVSearchHashtagClick() {
        resetSelectionImages();
        ivSearchHashtag.setImageResource(R.drawable.hashtag_selected);
        ivSearchHashtagDot.setVisibility(View.VISIBLE);
        // The hashtag list comes from the challenge-list request and is not filtered by any search
        // text.
        callGetChallengeListAPI();
        // resetSelectionImages has just hidden the search bar, so the keyboard is closed too.
        HarmUtils.hideKeyboardFromFragment(getContext(), ivSearchHashtag);
    }

    private void setupReferences() {
        preferenceHelper = new PreferenceHelper(getContext());
        // Both helpers must exist before performClick below, because the user-mode handler and the
        // watcher use them.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Every change to the text, including setText calls made in code, reaches
        // afterTextChanged.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text made only of spaces counts as empty and loads
                // random friends; for example, "  cat " searches for "cat".
                String strSearch = etSearch.getText().toString().trim();
                if(!TextUtils.isEmpty(strSearch)) {
                    callSearchAPI(preferenceHelper.getUserId(), strSearch);
                } else {
                    callGetRandomFriendAPI(preferenceHelper.getUserId(), strType);
                }
            }
        });
        // Selects user mode at start-up by running its click handler; the watcher is added first
        // so it sees the text reset in that handler.
        ivSearchUser.performClick();
    }

    /**
     * Puts both tabs in the unselected state and hides the search bar, and each tab handler then
     * marks its own tab.
     */
    private void resetSelectionImages() {
        ivSearchUser.setImageResource(R.drawable.user_deselected);
        ivSearchHashtag.setImageResource(R.drawable.hashtag_deselected);
        ivSearchUserDot.setVisibility(View.INVISIBLE);
        ivSearchHashtagDot.setVisibility(View.INVISIBLE);
        llSearchSearchbarParent.setVisibility(View.GONE);
    }

    /**
     * Loads the random-friend list behind a progress dialog. Each path removes the dialog:
     * onResponse after a body arrives, onFailure for errors and missing bodies, or the offline
     * branch straight away.
     */
    private void callGetRandomFriendAPI(final String user_id, final String type) {
        HarmUtils.showSimpleProgressDialog(getContext());

        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetRandomFriendAPI Parameters: - user_id: " + user_id);

            apiInterface.callGetRandomFriendAPI(user_id, type).enqueue(new Callback<GetRandomFriendResponse>() {
                @Override
                public void onResponse(Call<GetRandomFriendResponse> call, Response<GetRandomFriendResponse> response) {
                    GetRandomFriendResponse getRandomFriendResponse = response.body();
                    // A missing body, as with an HTTP error status, is passed to onFailure so the
                    // dialog removal and the error report happen in one place.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    HarmUtils.removeSimpleProgressDialog();

                    // A false status shows the server's message as a toast and leaves the current
                    // list on screen.
                    if (getRandomFriendResponse.isStatus()) {
                        Log.d(TAG, "onResponse: " + getRandomFriendResponse.getDataList().size());
                        setRvSearch(getRandomFriendResponse.getDataList());
                    } else
                        HarmUtils.showToast(getRandomFriendResponse.getMessage(), getContext());
                }

                @Override
                public void onFailure(Call<GetRandomFriendResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

                    // A technical error gets an empty action, so it offers no retry, unlike the
                    // offline case below.
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.removeSimpleProgressDialog();

            // When offline, the dialog's action retries only if the network has come back, and
            // otherwise calls showInternetOnSettings.
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // The retry passes strType rather than type; both hold the same value because
                    // strType is never reassigned.
                    if (HarmUtils.isNetworkAvailable(getContext()))
                        callGetRandomFriendAPI(user_id, strType);
                    else
                        HarmUtils.showInternetOnSettings(getContext());
                }
            });
        }
    }

    /**
     * Runs one search per text change and neither shows nor removes a progress dialog; otherwise
     * its responses and errors follow the same pattern as callGetRandomFriendAPI.
     */
    private void callSearchAPI(final String user_id, final String search) {
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callSearchAPI Parameters: - user_id: " + user_id +
                    ", search: " + search);

            apiInterface.callSearchAPI(user_id, search).enqueue(new Callback<GetRandomFriendResponse>() {
                @Override
                public void onResponse(Call<GetRandomFriendResponse> call, Response<GetRandomFriendResponse> response) {
                    GetRandomFriendResponse getRandomFriendResponse = response.body();
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    if (getRandomFriendResponse.isStatus())
                        setRvSearch(getRandomFriendResponse.getDataList());
                    else
                        HarmUtils.showToast(getRandomFriendResponse.getMessage(), getContext());
                }

                @Override
                public void onFailure(Call<GetRandomFriendResponse> call, Throwable t) {
                    HarmUtils.showErrorDialog(getContext(), R.drawable.error_technical_issue, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } else {
            HarmUtils.showErrorDialog(getContext(), R.drawable.error_no_internet, new Runnable() {
                @Override
                public void run() {
                    // Retries with the search text captured when the call was made, even if the
                    // field has changed since.
                    if (HarmUtils.isNetworkAvailable(getContext()))
                        callSearchAPI(user_id, search);
                    else
                        HarmUtils.showInternetOnSettings(getContext());
                }
            });
        }
    }

    /**
     * Fills the shared list with user results and builds a new layout manager and adapter on each
     * call. The list must really be an ArrayList, because the adapter receives it through a cast
     * that otherwise throws ClassCastException.
     */
    private void setRvSearch(List<DataListItem> dataList) {
        // Skips all work while the fragment is not resumed, so a response that arrives after
        // onPause is dropped rather than shown later.
        if (isFragmentVisible) {
            LinearLayoutManager linearLayoutManager;

            // An empty list hides the RecyclerView and shows tvNoDataFound instead; a search with
            // no matches gives size 0 and takes this branch.
            if (dataList.size() > 0) {
                tvNoDataFound.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvSearch.setLayoutManager(linearLayoutManager);
                searchUserAdapter = new SearchUserAdapter(getContext(), (ArrayList<DataListItem>) dataList);
                rvSearch.setAdapter(searchUserAdapter);
            } else {
                rvSearch.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the challenge list for hashtag mode and handles the progress dialog and errors the
     * same way as callGetRandomFriendAPI.
     */
    private void callGetChallengeListAPI() {
        HarmUtils.showSimpleProgressDialog(getContext());

        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetChallengeListAPI");

            apiInterface.callGetChallengeListAPI().enqueue(new Callback<GetChallengeListResponse>() {
                @Override
                public void onResponse(Call<GetChallengeListResponse> call, Response<GetChallengeListResponse> response) {
                    // The null check comes before the dialog removal because onFailure removes the
                    // dialog itself.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();

                    GetChallengeListResponse getChallengeListResponse = response.body();

                    if (getChallengeListResponse.isStatus())
                        setRvSearchForHashTag(getChallengeListResponse.getDataList());
                    else
                        HarmUtils.showToast(getChallengeListResponse.getMessage(), getContext());
                }

                @Override
                public void onFailure(Call<GetChallengeListResponse> call, Throwable t) {
                    HarmUtils.removeSimpleProgressDialog();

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
                    if (HarmUtils.isNetworkAvailable(getContext()))
                        callGetChallengeListAPI();
                    else
                        HarmUtils.showInternetOnSettings(getContext());
                }
            });
        }
    }

    /**
     * Fills the shared list with challenge results, using the same visibility check and ArrayList
     * cast as setRvSearch.
     */
    private void setRvSearchForHashTag(List<com.prilenex.clap.models.GetChallengeListResponse.DataListItem> dataList) {
        if (isFragmentVisible) {
            LinearLayoutManager linearLayoutManager;

            // Unlike setRvSearch, an empty list here gives a toast and never changes
            // tvNoDataFound, so it keeps whatever visibility user mode left.
            if (dataList.size() > 0) {
                rvSearch.setVisibility(View.VISIBLE);
                linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvSearch.setLayoutManager(linearLayoutManager);
                searchHashtagAdapter = new SearchHashtagAdapter(getContext(), (ArrayList<com.prilenex.clap.models.GetChallengeListResponse.DataListItem>) dataList);
                rvSearch.setAdapter(searchHashtagAdapter);
            } else {
                rvSearch.setVisibility(View.GONE);
                HarmUtils.showToast("Challenge list not found!", getContext());
            }
        }
    }
}
