/*
 * Shows a ranking screen: a horizontal strip of challenges and, for the selected challenge, the
 * signed-in user's standing and a paged feed of top-voted entries. Each onResume fetches the
 * challenge list and hands it to RankingChallengeListAdapter, which receives this fragment.
 * showTopVoteForSelectedChallenge requests a first page with an empty rank, and loadMoreFeed
 * requests later pages by passing its counter as the rank. Both go through callGetTopVoteAPI,
 * whose callback merges results into getTopVoteList and getTopVoteUserList and redraws through
 * setRvRankingFeed. The fields challange_id, rank, isLoadingMore and isFragmentVisible carry state
 * between these asynchronous callbacks.
 */
package com.prilenex.clap.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.RankingChallengeListAdapter;
import com.prilenex.clap.adapters.RankingFeedAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.models.GetChallengeListResponse.GetChallengeListResponse;
import com.prilenex.clap.models.GetTopVoteResponse.DataListItem;
import com.prilenex.clap.models.GetTopVoteResponse.GetTopVoteResponse;
import com.prilenex.clap.models.GetTopVoteResponse.UserItem;
import com.prilenex.clap.retrofit.APIClient;
import com.prilenex.clap.retrofit.APIInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RankingFragment extends Fragment {
    @BindView(R.id.rvRankingHashtags)
    RecyclerView rvRankingHashtags;
    @BindView(R.id.tvRankingName)
    TextView tvRankingName;
    @BindView(R.id.tvRankingRank)
    TextView tvRankingRank;
    @BindView(R.id.rvRankingUserImage)
    SimpleDraweeView rvRankingUserImage;
    @BindView(R.id.tvRankingClaps)
    TextView tvRankingClaps;
    @BindView(R.id.ivRankingStars)
    ImageView ivRankingStars;
    @BindView(R.id.rvRankingFeed)
    RecyclerView rvRankingFeed;
    @BindView(R.id.tvNoDataFound)
    TextView tvNoDataFound;
    private Unbinder unbinder;

    private PreferenceHelper preferenceHelper;
    private APIInterface apiInterface;
    private RankingChallengeListAdapter rankingChallengeListAdapter;
    private RankingFeedAdapter rankingFeedAdapter;
    /**
     * Feed entries currently shown; replaced on a first page and appended to on later pages of the
     * same challenge.
     */
    List<DataListItem> getTopVoteList;
    /**
     * Standing of the signed-in user as returned by the top-vote call; only its first element is
     * read.
     */
    List<UserItem> getTopVoteUserList;

    /**
     * Id of the selected challenge, empty until the first selection; each returning follow-up page
     * is compared against it.
     */
    private String challange_id = "";
    /**
     * Rank argument of the most recently started top-vote request; setRvRankingFeed reads it to
     * choose between a new adapter and a refresh.
     */
    private String rank = "";
    /**
     * True only between onResume and onPause; network callbacks that land while paused skip their
     * view updates.
     */
    private boolean isFragmentVisible = false;
    /**
     * Set while a follow-up page is in flight, so repeat loadMoreFeed calls are ignored. It is
     * cleared when a page returns a true status, when a request fails or when a new challenge is
     * selected.
     */
    private boolean isLoadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The @BindView fields are set only here, so they are null before onViewCreated and again
        // after onDestroyView calls unbind.
        unbinder = ButterKnife.bind(this, v);
        setupReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = true;
        // The list is fetched again on every resume, but the feed for a challenge is loaded only
        // when one is selected.
        callGetChallengeListAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }



    private void setupReferences() {
        preferenceHelper = new PreferenceHelper(getContext());
        // Every API call depends on setupReferences having run, because apiInterface and both
        // lists are created only here.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        getTopVoteList = new ArrayList<>();
        getTopVoteUserList = new ArrayList<>();
    }

    private void callGetChallengeListAPI() {
        if (HarmUtils.isNetworkAvailable(getContext())) {
            Log.d("HarM", "callGetChallengeListAPI");
            apiInterface.callGetChallengeListAPI().enqueue(new Callback<GetChallengeListResponse>() {
                @Override
                public void onResponse(Call<GetChallengeListResponse> call, Response<GetChallengeListResponse> response) {
                    GetChallengeListResponse getChallengeListResponse = response.body();
                    // Retrofit leaves body null for an unsuccessful HTTP response, so such
                    // responses are sent into onFailure and share its error dialog.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    if (getChallengeListResponse.isStatus()) {
                        setRvRankingHashtags(getChallengeListResponse.getDataList());
                    } else {
                        HarmUtils.showToast(getChallengeListResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetChallengeListResponse> call, Throwable t) {
                    // The runnable does nothing, so a failed challenge request is not retried from
                    // this dialog; the next onResume fetches again.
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
                    // The retry checks the network again, and if still offline, it calls
                    // HarmUtils.showInternetOnSettings instead of looping.
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        callGetChallengeListAPI();
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    private void setRvRankingHashtags(List<com.prilenex.clap.models.GetChallengeListResponse.DataListItem> list) {
        // A list that arrives after onPause is dropped, and the next onResume requests it again.
        if (isFragmentVisible) {
            if (list.size()>0){
                rvRankingHashtags.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rvRankingHashtags.setLayoutManager(layoutManager);
                rankingChallengeListAdapter = new RankingChallengeListAdapter(this, getContext(), (ArrayList<com.prilenex.clap.models.GetChallengeListResponse.DataListItem>) list);
                rvRankingHashtags.setAdapter(rankingChallengeListAdapter);
            }else {
                // An empty list hides the strip and shows a toast, leaving any feed already shown
                // as it is.
                rvRankingHashtags.setVisibility(View.GONE);
                HarmUtils.showToast("Challenge list not found!",getContext());
            }
        }
    }

    /**
     * An empty rank requests a first page; a non-empty rank is the counter from loadMoreFeed. The
     * progress dialog shown first is removed on every path: response, failure and offline.
     */
    private void callGetTopVoteAPI(String user_id, String Challange_id, final String rank) {
        HarmUtils.showSimpleProgressDialog(getContext());
        if (HarmUtils.isNetworkAvailable(getContext())) {
            // The rank field is stored only once the network check passes, so an offline attempt
            // leaves the previous value in place.
            this.rank = rank;
            Log.d("HarM", "callGetTopVoteAPI Parameters: -" + " user_id: " + user_id + ", Challange_id: " + Challange_id);
            apiInterface.callGetTopVoteAPI(user_id, Challange_id, rank).enqueue(new Callback<GetTopVoteResponse>() {
                @Override
                public void onResponse(Call<GetTopVoteResponse> call, Response<GetTopVoteResponse> response) {
                    GetTopVoteResponse getTopVoteResponse = response.body();
                    // A null body goes to onFailure, which also clears isLoadingMore, so
                    // loadMoreFeed can request the same page again.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                    HarmUtils.removeSimpleProgressDialog();
                    // A first page (empty rank) resets the header to defaults first, so a rank or
                    // star from a previous challenge does not linger when the new response lacks one.
                    if (isFragmentVisible && TextUtils.isEmpty(rank)) {
                        HarmUtils.setProgressiveImageFresco(rvRankingUserImage, preferenceHelper.getImage());
                        tvRankingName.setText(getContext().getResources().getText(R.string.you));
                        tvRankingClaps.setText("0 " + getContext().getResources().getText(R.string.claps));
                        ivRankingStars.setVisibility(View.GONE);
                        tvRankingRank.setVisibility(View.GONE);
                    }
                    Log.d("HarM", "onResponse:0 ");
                    if (getTopVoteResponse.isStatus()) {
                        Log.d("HarM", "onResponse:1");
                        // An empty rank means the first page, so both lists are replaced.
                        // Otherwise the page is appended to what is already shown, unless it
                        // belongs to a challenge no longer selected.
                        if (TextUtils.isEmpty(rank)) {
                            Log.d("HarM", "onResponse:2");
                            getTopVoteList.clear();
                            isLoadingMore = false;
                            // The list just cleared is the one the previous adapter was built
                            // over; the reference is then replaced by the response's list, and
                            // later pages are appended to it.
                            getTopVoteList = getTopVoteResponse.getDataList();
                            Log.d("HarM", "onResponse:3 "+getTopVoteResponse.getUser());
                            getTopVoteUserList = getTopVoteResponse.getUser();
                        } else if (Challange_id.equals(challange_id)) {
                            getTopVoteList.addAll(getTopVoteResponse.getDataList());
                            getTopVoteUserList.addAll(getTopVoteResponse.getUser());
                            Log.d("HarM", "onResponse:4 "+getTopVoteResponse.getUser());
                            isLoadingMore = false;
                        }
                        // Called on every successful status, including a dropped stale page.
                        setRvRankingFeed(getTopVoteList, getTopVoteUserList);
                    } else {
                        Log.d("HarM", "onResponse:6 ");
                        if (isFragmentVisible) {
                            Log.d("HarM", "onResponse:7 ");
                            // When a follow-up page fails, the feed and standing already shown stay.
                            // Only a failed first page hides the feed and shows "N/A".
                            if (TextUtils.isEmpty(rank)) {
                                Log.d("HarM", "onResponse:8 ");
                                rvRankingFeed.setVisibility(View.INVISIBLE);
                                tvRankingRank.setVisibility(View.VISIBLE);
                                tvRankingRank.setText("N/A");
                            }
                        }
                        // The server message is shown as a toast even when the fragment is paused.
                        HarmUtils.showToast(getTopVoteResponse.getMessage(), getContext());
                    }
                }

                @Override
                public void onFailure(Call<GetTopVoteResponse> call, Throwable t) {
                    // Clearing the flag lets the next loadMoreFeed call request the page again.
                    isLoadingMore = false;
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
                    if (HarmUtils.isNetworkAvailable(getContext())) {
                        // The retry starts over from the first page with an empty rank rather than
                        // repeating the page that failed.
                        callGetTopVoteAPI(user_id, Challange_id, "");
                    } else {
                        HarmUtils.showInternetOnSettings(getContext());
                    }
                }
            });
        }
    }

    /**
     * Fills the header from the first user item and then shows the feed. Ranks "1", "2" and "3"
     * pick a star image, and any other rank shows as text, so "7" becomes "#7"; no user item shows
     * "N/A". These branches never hide tvRankingRank or the star, so a correct header depends on
     * the first-page reset in the callback.
     */
    private void setRvRankingFeed(List<DataListItem> getTopVoteList, List<UserItem> getTopVoteUserList) {
        if (isFragmentVisible) {
            if (getTopVoteList.size() > 0) {
            if (getTopVoteUserList.size()>0){
                // Example: a votecnt of 12 is shown as "12 " followed by the claps string.
                tvRankingClaps.setText(getTopVoteUserList.get(0).getVotecnt() + " " + getContext().getResources().getText(R.string.claps));
                    if (getTopVoteUserList.get(0).getRank().equals("1")){
                        ivRankingStars.setVisibility(View.VISIBLE);
                        ivRankingStars.setImageResource(R.drawable.rating_first);
                    }else if (getTopVoteUserList.get(0).getRank().equals("2")){
                        ivRankingStars.setVisibility(View.VISIBLE);
                        ivRankingStars.setImageResource(R.drawable.rating_second);
                    }else if (getTopVoteUserList.get(0).getRank().equals("3")){
                        ivRankingStars.setVisibility(View.VISIBLE);
                        ivRankingStars.setImageResource(R.drawable.rating_third);
                    }else{
                        tvRankingRank.setVisibility(View.VISIBLE);
                        tvRankingRank.setText("#" + getTopVoteUserList.get(0).getRank());
                    }
            }else {
                tvRankingRank.setVisibility(View.VISIBLE);
                tvRankingRank.setText("N/A");
            }
                tvNoDataFound.setVisibility(View.GONE);
                rvRankingFeed.setVisibility(View.VISIBLE);
                // The rank field decides this: an empty rank builds a new vertical adapter over
                // getTopVoteList, and a non-empty rank refreshes the existing adapter after
                // entries were appended to that list.
                if (TextUtils.isEmpty(rank)) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    rvRankingFeed.setLayoutManager(layoutManager);
                    rankingFeedAdapter = new RankingFeedAdapter(this, getContext(), getTopVoteList);
                    rvRankingFeed.setAdapter(rankingFeedAdapter);
                } else {
                    rankingFeedAdapter.notifyDataSetChanged();
                }
            } else {
                // With no entries the feed is hidden but keeps its space, and the no-data text
                // takes its place.
                rvRankingFeed.setVisibility(View.INVISIBLE);
                tvNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called with the id of the chosen challenge. The flag is cleared before the first-page
     * request, so a page still marked in flight for the previous challenge cannot block paging for
     * this one.
     */
    public void showTopVoteForSelectedChallenge(String challange_id) {
        this.challange_id = challange_id;
        isLoadingMore = false;
        callGetTopVoteAPI(preferenceHelper.getUserId(), challange_id, "");
    }

    /**
     * Takes the next page's counter and sends it as the rank. Example: two calls with "10" before
     * the first returns result in one request, since the second finds isLoadingMore set; the
     * dialog is removed first in either case.
     */
    public void loadMoreFeed(String counter) {
        HarmUtils.removeSimpleProgressDialog();
        if (!isLoadingMore) {
            isLoadingMore = true;
            Log.d("HarM", "showData:3--->");
            // Uses the stored challange_id, so it assumes showTopVoteForSelectedChallenge has
            // already set one.
            callGetTopVoteAPI(preferenceHelper.getUserId(), challange_id, counter);
        }
    }
}
