/*
 * Shows football standings groups for one competition, loaded by StandingsPresenter from the more
 * link, with the series name shown above the list. It can sit in FootballStandingActivity, which
 * supplies navigation and section positions from its Intent, or in HomeActivity, which relies on
 * the positions stored in the arguments. onCreateView restores the arguments and attaches the
 * presenter, and onViewCreated starts the first load when online. bindList fills the adapter, and
 * onResume loads a banner and sends a screen view.
 */
package com.velvino.core.football.ui.standings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.football.ui.base.FootballBaseFragment;
import com.velvino.core.others.Sublist;
import com.velvino.core.football.ui.standings.pojo.StandingModel;
import com.velvino.core.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class FootballStandingFragment extends FootballBaseFragment implements StandingsContract.StandingView, SwipeRefreshLayout.OnRefreshListener {

    private String mMoreLink,mSeriesName,mLeauge;
    private int mSectionPosition, mNavigationPosition;

    private RecyclerView mRecyclerView;
    private Section mSection;
    private FootballStandingAdapter mFootballStandingAdapter;

    private List<Sublist> mTeamlist = new ArrayList<>();
    public StandingsPresenter<FootballStandingFragment> presenter;
    private TextView tvSeriesName;

    /**
     * Argument keys; the two position keys are written only by the four-argument newInstance.
     */
    private static final String ARG_MORE_LINK = "more_link";
    private static final String ARG_SERIES_NAME = "series_name";
    private static final String ARG_NAVIGATION_POS = "navigation_pos";
    private static final String ARG_SECTION_POS = "section_pos";

    /**
     * The arguments Bundle holds the link and series name so they survive recreation. Positions
     * stay 0 here, so this variant suits hosts whose positions come from FootballStandingActivity.
     */
    public static FootballStandingFragment newInstance(String moreLink, String seriesName) {
        Bundle args = new Bundle();
        FootballStandingFragment fragment = new FootballStandingFragment();

        fragment.mMoreLink = moreLink;
        fragment.mSeriesName = seriesName;
        args.putString(ARG_MORE_LINK, moreLink);
        args.putString(ARG_SERIES_NAME, seriesName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This variant also stores the navigation and section positions. The HomeActivity paths of
     * initView, sendScreenAnalytics and loadBanner depend on them.
     */
    public static FootballStandingFragment newInstance(String moreLink, String seriesName, int navigationPos, int sectionPos) {
        Bundle args = new Bundle();
        FootballStandingFragment fragment = new FootballStandingFragment();

        fragment.mMoreLink = moreLink;
        fragment.mSeriesName = seriesName;
        fragment.mNavigationPosition = navigationPos;
        fragment.mSectionPosition = sectionPos;
        args.putString(ARG_MORE_LINK, moreLink);
        args.putString(ARG_SERIES_NAME, seriesName);
        args.putInt(ARG_NAVIGATION_POS, navigationPos);
        args.putInt(ARG_SECTION_POS, sectionPos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each argument falls back to the current field value, so an absent key keeps what
        // newInstance set; with the two-argument newInstance both positions stay 0. Restoring from
        // arguments lets a recreated fragment keep its link, series name and positions.
        Bundle args = getArguments();
        if (args != null) {
            mMoreLink = args.getString(ARG_MORE_LINK, mMoreLink);
            mSeriesName = args.getString(ARG_SERIES_NAME, mSeriesName);
            mNavigationPosition = args.getInt(ARG_NAVIGATION_POS, mNavigationPosition);
            mSectionPosition = args.getInt(ARG_SECTION_POS, mSectionPosition);
        }
        mView = inflater.inflate(R.layout.fragment_football_standing, container, false);
        presenter = new StandingsPresenter<>();
        presenter.onAttach(this);

        return mView;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set only inside FootballStandingActivity. Offline, no load starts here, and
        // the list stays empty until a swipe refresh.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof FootballStandingActivity) {
            getLifecycleActivity().setTitle("Standings");
        }
        if (isNetworkConnected()) {

            presenter.onViewReady(mMoreLink);

        }

    }

    @Override
    public void initView(View view) {
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.rcl_standings);
        tvSeriesName  = view.findViewById(R.id.tv_series_name);
        mSwipeRefresh = view.findViewById(R.id.swipe_match_list_container);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Positions come from the host when it is a FootballStandingActivity and from the fields
        // otherwise. The feed id from the chosen Section configures the adapter.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof FootballStandingActivity)
            mSection = ConfigManager.getInstance().getSection(((FootballStandingActivity) (getLifecycleActivity())).getNavigationSectionPos(), ((FootballStandingActivity) getLifecycleActivity()).getNavigationPos());
        else
            mSection = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition);
        mFootballStandingAdapter = new FootballStandingAdapter(AdUtils.getTaboolaFeedId(mSection));
        mRecyclerView.setAdapter(mFootballStandingAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void bindList(StandingModel standingModel) {
        // Every bind sets the series name and stops the spinner. A null model or null standings
        // leaves the adapter's list as it was.
        mTeamlist.clear();
        mSwipeRefresh.setRefreshing(false);
        tvSeriesName.setText(mSeriesName);
        if(standingModel !=null && standingModel.getStandings() != null)
           mFootballStandingAdapter.setList(standingModel.getStandings().getGroups());
    }

    @Override
    public void onRefresh() {

        // Unlike the first load, refresh does not check the network; with an empty link it only
        // stops the spinner.
        if (!TextUtils.isEmpty(mMoreLink)) {
            presenter.onViewReady(mMoreLink);
        } else {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // Both run on every resume, so the banner load and the screen view repeat each time the
        // fragment returns to the foreground.
        super.onResume();
        loadBanner();
        sendScreenAnalytics();
    }

    public final void sendScreenAnalytics() {
        // A FootballStandingActivity host needs both positions set (not -1) and both the
        // Navigation and the Section found. A HomeActivity host uses the fields instead, and any
        // other host sends nothing. The name has a trailing space: a navigation titled "Football"
        // with an empty section title gives "Football -  - Standings ".
        if ((getLifecycleActivity() != null) && (getLifecycleActivity() instanceof FootballStandingActivity)) {
            if ((getLifecycleActivity() != null) && (((FootballStandingActivity) getLifecycleActivity()).getNavigationPos() != -1) && (((FootballStandingActivity) getLifecycleActivity()).getNavigationSectionPos() != -1)) {
                final int navigationPos = ((FootballStandingActivity) getLifecycleActivity()).getNavigationPos();
                final int navigationSectionPos = ((FootballStandingActivity) getLifecycleActivity()).getNavigationSectionPos();
                final Navigation navigation = ConfigManager.getInstance().getNavigation(navigationPos);
                final Section section = ConfigManager.getInstance().getSection(navigationSectionPos, navigationPos);
                if ((navigation != null) && (section != null)) {
                    GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), navigation.getTitle() + " - " + (TextUtils.isEmpty(section.getTitle()) ? "" : section.getTitle()) + " - Standings ", "");
                }
            }
        } else if ((getLifecycleActivity() != null) && (getLifecycleActivity() instanceof HomeActivity)) {
            final Navigation navigation = ConfigManager.getInstance().getNavigation(mNavigationPosition);
            final Section section = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition);
            if ((navigation != null) && (section != null)) {
                GAAnalyticsHandler.INSTANCE.pushScreenView(getLifecycleActivity(), navigation.getTitle() + " - " + (TextUtils.isEmpty(section.getTitle()) ? "" : section.getTitle()) + " - Standings ", "");
            }
        }
    }

    public final void loadBanner() {
        // An activity host loads the banner only when both of its positions are set. A
        // HomeActivity host loads it only while getUiVisibleHint is true, using the positions from
        // the arguments.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof FootballStandingActivity) {
            if ((getLifecycleActivity() != null) && (((FootballStandingActivity) getLifecycleActivity()).getNavigationPos() != -1) && (((FootballStandingActivity) getLifecycleActivity()).getNavigationSectionPos() != -1)) {
                loadBannerAd(((FootballStandingActivity) getLifecycleActivity()).getNavigationPos(),
                        ((FootballStandingActivity) getLifecycleActivity()).getNavigationSectionPos(), "https://sports.newsportal.example/football", false, -1, false, false, false);
            }
        } else if (getLifecycleActivity() != null && getLifecycleActivity() instanceof HomeActivity) {
            if (getUiVisibleHint()) {
                loadBannerAd(mNavigationPosition, mSectionPosition, "https://sports.newsportal.example/football", false, -1, false, false, false);
            }
        }
    }
}
