/*
 * Lists football matches for one league over a date range in a RecyclerView with swipe-to-refresh,
 * loading them through FootballMatchListPresenter. onCreateView creates and attaches the
 * presenter, and initView wires the list and its adapter. fetchMatchSchedule then builds the
 * request URL from configuration and passes it to the presenter, while bindList puts the matches
 * it receives into the adapter. onRefresh replays the last URL built. Taps open the match detail
 * screen and pins go to the hosting activity, which must be a FootballScheduleActivity for
 * initView and navigation to work.
 */
package com.velvino.core.football.ui.schedule.listing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Section;
import com.velvino.core.football.ui.base.FootballBaseFragment;
import com.velvino.core.others.Sublist;
import com.velvino.core.football.ui.matchdetails.FootballMatchDetailActivity;
import com.velvino.core.football.ui.schedule.FootballScheduleActivity;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.views.WrapContentLinearLayoutManager;

public class FootballMatchListingFragment extends FootballBaseFragment implements FootballMatchListingContract.MatchScheduleView, SwipeRefreshLayout.OnRefreshListener, FootballListingAdapter.OnListItemClick {

    private String leaugeCode;

    private String matchScheduleUrl;

    private FootballMatchListPresenter<FootballMatchListingContract.MatchScheduleView> mPresenter;
    private RecyclerView mRecyclerView;
    private LinearLayout container_layout;
    public FootballListingAdapter listingAdapter;
    private String date, gameState;
    private String TAG = FootballMatchListingFragment.class.getName();


    public static FootballMatchListingFragment newInstance(String league, String date) {

        Bundle bundle = new Bundle();

        FootballMatchListingFragment fragment = new FootballMatchListingFragment();
        fragment.date = date;
        fragment.leaugeCode = league;

        bundle.putString("@league", league);
        fragment.setArguments(bundle);


        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_match_listing, container, false);
        mPresenter = new FootballMatchListPresenter<>();
        mPresenter.onAttach(this);
        return mView;
    }


    @Override
    public void onDestroyView() {

        // The null check covers a fragment whose onCreateView never ran and so never created a
        // presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }


    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rcl_standings);
        mSwipeRefresh = view.findViewById(R.id.swipe_match_list_container);
        mProgressBar = view.findViewById(R.id.progress_bar);
        noInernetLayout = view.findViewById(R.id.layout_no_internet);
        container_layout = view.findViewById(R.id.container_layout);
        // The host is cast to FootballScheduleActivity to look up the configured Section from its
        // section and navigation positions, and the feed id taken from that Section is given to
        // the adapter.
        Section mSection = ConfigManager.getInstance().getSection(((FootballScheduleActivity) (getLifecycleActivity())).getNavigationSectionPos(), ((FootballScheduleActivity) getLifecycleActivity()).getNavigationPos());
        listingAdapter = new FootballListingAdapter(this,AdUtils.getTaboolaFeedId(mSection));
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(listingAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }


    /**
     * Offline, this only swaps in the no-internet layout. With no ConfigManager instance it starts
     * nothing. An empty template also starts nothing, and it leaves matchScheduleUrl empty, so a
     * later onRefresh just stops its spinner.
     */
    public void fetchMatchSchedule(String date, String leauge) {

        leaugeCode = leauge;


        if (isNetworkConnected()) {
            hideNoInternetLayout();

            if (ConfigManager.getInstance() != null) {
                matchScheduleUrl = ConfigManager.getInstance().getCustomApiUrl(105);

                if (!TextUtils.isEmpty(matchScheduleUrl)) {

                    // Every "@league" token becomes the league code. Then, for example, a date
                    // "12/34" turns the "&gamestate=@state" segment into "&daterange=1234". A
                    // template without that exact segment keeps it unchanged.
                    matchScheduleUrl = matchScheduleUrl.replace("@league", leauge);

                    // the game state filter is swapped for a date range
                    matchScheduleUrl = matchScheduleUrl.replace("&gamestate=@state", "&daterange=" + date.replaceAll("/", ""));
                    mPresenter.onViewReady(matchScheduleUrl);
                }
            }
        } else {
            hideContainerLayout();
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            hideNoInternetLayout();
            // Refresh reuses the last URL built by fetchMatchSchedule. Before any fetch it starts
            // no request and stops the spinner.
            if (!TextUtils.isEmpty(matchScheduleUrl)) {
                mPresenter.onViewReady(matchScheduleUrl);
                mSwipeRefresh.setRefreshing(true);
            } else {
                mSwipeRefresh.setRefreshing(false);
            }
        } else {
            // Offline no request is made, so the spinner is stopped here rather than in bindList.
            hideContainerLayout();
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void hideContainerLayout() {
        container_layout.setVisibility(View.GONE);
        noInernetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoInternetLayout() {
        noInernetLayout.setVisibility(View.GONE);
        container_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindList(MatchListModel modelList) {
        // The matches go to the adapter as given. The list scrolls back to position 0 only when at
        // least one match arrived.
        mSwipeRefresh.setRefreshing(false);
        noInernetLayout.setVisibility(View.GONE);

        /*if we got the data we need to bind to recyclerview*/
        listingAdapter.setList(modelList.getMatches());


        if (modelList.getMatches() != null && modelList.getMatches().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }

    }


    @Override
    public void onFootballListItemClick(Sublist sublist) {
        navigateToMatchDetails(sublist);
    }

    @Override
    public void onMatchPinned(Sublist sublist) {
        // A pin opens the floating view only when the host is a BaseActivity; otherwise it does
        // nothing.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof BaseActivity) {
            ((BaseActivity) getLifecycleActivity()).checkPermissionAndOpenFloatingView(sublist);
        }
    }

    @Override
    public void navigateToMatchDetails(Sublist sublist) {

        // getEventState must not return null, because equalsIgnoreCase is called on it. A state of
        // "U", in any letter case, opens nothing; every other state opens
        // FootballMatchDetailActivity.
        String matchstatus = sublist.getEventState();


        if (!matchstatus.equalsIgnoreCase("U")) {

            Intent intent = new Intent(getLifecycleActivity(), FootballMatchDetailActivity.class);
            intent.putExtra("matchId", sublist.getGameId());
            intent.putExtra("match_state", sublist.getEventState());
            // Passing the whole Sublist through putExtra requires it to be Parcelable or
            // Serializable.
            intent.putExtra("SUB_LIST", sublist);

            if (getLifecycleActivity() != null) {
                // The detail screen receives the same navigation, section and bottom tab positions
                // as this host.
                intent.putExtra("navigation_position", ((FootballScheduleActivity) getLifecycleActivity()).getNavigationPos());
                intent.putExtra("section_position", ((FootballScheduleActivity) getLifecycleActivity()).getNavigationSectionPos());
                intent.putExtra("selected_bottom_nav_pos", ((BaseActivity) getLifecycleActivity()).getActiveBottomTabPos());
            }
            // Started through the host activity, so the result for request code 111 reaches the
            // activity's onActivityResult, not this fragment's.
            getLifecycleActivity().startActivityForResult(intent, 111);
        }

    }


}
