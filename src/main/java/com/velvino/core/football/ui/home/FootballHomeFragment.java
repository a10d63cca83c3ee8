/*
 * Shows a football home feed as a vertical list of widget rows and keeps a live-match row at the
 * top up to date by polling. loadMatches requests the section URL from ConfigManager through
 * FootballHomePresenter. bindMatchesToUi copies the returned results into matchArrayList, the list
 * given to the adapter, and then starts the poll. Each poll tick asks the presenter for the live
 * URL; bindLiveUpdates then inserts, replaces or drops a synthetic "Live_match" result at index 0,
 * or reloads the feed when the lead match is no longer live. Taps open match detail, schedule or
 * standings activities, or switch the parent HomeFragment to a sibling tab.
 */
package com.velvino.core.football.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.Photos.ui.PhotoListingFragment;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.football.footballutils.FootballConstants;
import com.velvino.core.football.ui.base.FootballBaseFragment;
import com.velvino.core.football.ui.base.OnRecyclerClickListener;
import com.velvino.core.football.ui.base.OnRecyclerObjectClickListener;
import com.velvino.core.football.ui.home.pojo.HomePojo;
import com.velvino.core.football.ui.home.pojo.LiveMatchModel;
import com.velvino.core.football.ui.home.pojo.Result;
import com.velvino.core.others.Sublist;
import com.velvino.core.football.ui.matchdetails.FootballMatchDetailActivity;
import com.velvino.core.football.ui.schedule.FootballScheduleActivity;
import com.velvino.core.football.ui.standings.FootballStandingActivity;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.HomeFragment;
import com.velvino.core.ui.NewsListingFragment;
import com.velvino.core.ui.RecyclerViewFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.video.ui.VideosListingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click, refresh and ad listener handed to the adapter;
 * several listener methods are left empty.
 */
public class FootballHomeFragment extends FootballBaseFragment implements FootballHomeContract.MatchListingView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseFragment.OnClickOfNewsWidget,
        TaboolaDFPAdsManager.NewsListAdListener, RecyclerViewFragment.ListItemClickListner, OnRecyclerObjectClickListener<Sublist>, OnRecyclerClickListener {

    /**
     * Created and attached in onCreateView and detached in onDestroyView, so loadMatches and the
     * poll need a created view.
     */
    private FootballHomePresenter<FootballHomeContract.MatchListingView> mPresenter;
    /**
     * Built in initView from matchArrayList; that list is then changed in place, and each change
     * is followed by a notify call on this adapter.
     */
    public MatchHomeAdapter adapter;
    /**
     * Read from the "current_drawer_pos" argument in onCreate and passed on when a trending news
     * item opens its detail.
     */
    private int mSelectedDrawerPos;
    /**
     * Set directly by newInstance and used for the title, config lookups, analytics and the extras
     * of each launched activity.
     */
    private int mSectionPosition, mNavigationPosition;
    private String mSectionUrl, mTitle;
    private String mSeriesId;
    private String mLiveMatchUrl;
    private boolean bIsViewVisible;
    /**
     * Series name of the first match that has one, found on "see all" taps and sent as the title
     * to the schedule and standings screens; it keeps its last value when no name is found.
     */
    private String mGolablSeriesName = "";
    private HomePojo mHomePojo;
    /**
     * Created in onCreate without an explicit Looper, so it posts poll ticks to the thread that
     * ran onCreate.
     */
    private Handler mHandler;
    /**
     * Rows the adapter shows; index 0 holds the live row while one is shown.
     */
    private List<Result> matchArrayList;
    private String mLeauge;
    private RecyclerView mRecyclerView;
    /**
     * True after a live row has been inserted, so an empty live reply reloads the feed only once.
     */
    public boolean liveMatchShown;
    public Section section = null;
    /**
     * Keeps startLiveUpdates from starting a second chain of posts; each tick sets it and
     * stopLiveUpdates clears it.
     */
    public boolean statusCheckRunning = false;
    // Polls the live match feed and reschedules itself.
    public Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Set on every tick, including the first one that startLiveUpdates runs directly.
                statusCheckRunning = true;
                if (!TextUtils.isEmpty(mLiveMatchUrl)) {
                    mPresenter.getLiveUpdateData(mLiveMatchUrl);
                }
            } finally {
                // Sits in finally so the next tick is still scheduled when the request throws; the
                // exception still reaches the caller. The interval is read again on every tick.
                mHandler.postDelayed(mStatusChecker, FootballConstants.refreshTimeInterVal());
            }
        }
    };
    /**
     * Chooses between a full refresh and notifyItemChanged(0) for the live row.
     */
    public boolean firstLiveUpdate = true;


    /**
     * Stores the positions, title and URL straight on the instance and also puts the positions in
     * the arguments. onCreate reads back only "current_drawer_pos", so the other code uses the
     * fields set here.
     */
    public static FootballHomeFragment newInstance(String sectionUrl, int position, String title, int nNavPos, int selectedDrawerPos) {
        FootballHomeFragment pFragment = new FootballHomeFragment();
        pFragment.mNavigationPosition = nNavPos;
        pFragment.mSectionPosition = position;
        pFragment.mTitle = title;
        pFragment.mSectionUrl = sectionUrl;
        Bundle args = new Bundle();
        args.putInt("navigation_position", nNavPos);
        args.putInt("section_position", position);
        args.putInt("current_drawer_pos", selectedDrawerPos);
        pFragment.setArguments(args);
        return pFragment;
    }

    @Override
    public void navigateToMatchDetails(Sublist sublist) {

        // Any state other than "U" opens match detail; "U" rows open the upcoming schedule
        // instead.
        if (!sublist.getEventState().equalsIgnoreCase("U")) {
            Intent mIntent = new Intent(getLifecycleActivity(), FootballMatchDetailActivity.class);
            mIntent.putExtra("matchId", sublist.getGameId());
            mIntent.putExtra("match_state", sublist.getEventState());
            mIntent.putExtra("navigation_position", this.mNavigationPosition);
            mIntent.putExtra("section_position", this.mSectionPosition);
            mIntent.putExtra("SUB_LIST", sublist);
            // The activity is checked only before the start call, so a detached fragment builds
            // the intent but launches nothing, and the tap is still tracked below.
            if (getLifecycleActivity() != null) {
                mIntent.putExtra("selected_bottom_nav_pos", ((BaseActivity) getLifecycleActivity()).getActiveBottomTabPos());
                getLifecycleActivity().startActivityForResult(mIntent, 111);
            }
            // Live rows ("L") and other started rows are tracked under different labels.
            if (sublist.getEventState().equalsIgnoreCase("L")) {
                trackTapEvent("Scorecard Live", "Scorecard");
            } else {
                trackTapEvent("Scorecard", "Scorecard");
            }

        } else {
            Intent intent = new Intent(getLifecycleActivity(), FootballScheduleActivity.class);
            // With no league in the section config, the schedule opens with league "0" and no
            // title.
            if (section != null && section.league != null) {
                intent.putExtra("@league", section.league);
                intent.putExtra("title", mGolablSeriesName);
            } else {
                intent.putExtra("@league", "0");
            }
            intent.putExtra("type", "upcoming_match");
            intent.putExtra("navigation_position", this.mNavigationPosition);
            intent.putExtra("section_position", this.mSectionPosition);
            if (getLifecycleActivity() != null) {
                intent.putExtra("selected_bottom_nav_pos", ((BaseActivity) getLifecycleActivity()).getActiveBottomTabPos());
                getLifecycleActivity().startActivityForResult(intent, 111);
            }
            trackTapEvent("Upcoming - See All", "Upcoming");
        }
    }


    @Override
    public void navigateToMatchListing(Result result) {
        // Results with no widget type are ignored.
        if (result != null && !TextUtils.isEmpty(result.getWidgetType())) {
            // News, photo and video widgets start no activity. They switch the parent HomeFragment
            // to the first created page that holds a fragment of the matching type. Nothing
            // happens if no such page exists or if the parent is another kind of fragment.
            if (result.getWidgetType().equalsIgnoreCase("news")) {
                if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
                    HomeFragment homeTabFragment = ((HomeFragment) getParentFragment());
                    if (homeTabFragment.mAdapter != null) {
                        // The pager's adapter tags each page it has created "f" + its position.
                        for (int nIndex = 0; nIndex < homeTabFragment.mAdapter.getItemCount();
                             nIndex++) {
                            // Pages that have not been created yet have no fragment under their
                            // tag and are skipped, so a tab that was never shown can't be selected
                            // this way.
                            if (homeTabFragment.getChildFragmentManager().findFragmentByTag("f" + nIndex) instanceof NewsListingFragment) {
                                homeTabFragment.moveToSelectedTabPos(nIndex);
                                return;
                            }
                        }
                    }
                }

                return;
            } else if (result.getWidgetType().equalsIgnoreCase("photos") || result.getWidgetType().equalsIgnoreCase("photo")) {
                if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
                    HomeFragment homeTabFragment = ((HomeFragment) getParentFragment());
                    if (homeTabFragment.mAdapter != null) {
                        for (int nIndex = 0; nIndex < homeTabFragment.mAdapter.getItemCount();
                             nIndex++) {
                            if (homeTabFragment.getChildFragmentManager().findFragmentByTag("f" + nIndex) instanceof PhotoListingFragment) {
                                homeTabFragment.moveToSelectedTabPos(nIndex);
                                return;
                            }
                        }
                    }
                }
            } else if (result.getWidgetType().equalsIgnoreCase("videos") || result.getWidgetType().equalsIgnoreCase("Video")) {
                if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
                    HomeFragment homeTabFragment = ((HomeFragment) getParentFragment());
                    if (homeTabFragment.mAdapter != null) {
                        for (int nIndex = 0; nIndex < homeTabFragment.mAdapter.getItemCount();
                             nIndex++) {
                            if (homeTabFragment.getChildFragmentManager().findFragmentByTag("f" + nIndex) instanceof VideosListingFragment) {
                                homeTabFragment.moveToSelectedTabPos(nIndex);
                                return;
                            }
                        }
                    }
                }
            } else {
                // Walks the results in order and takes the first non-empty series name from any
                // sublist. For example, a first sublist with names "" and "Cup" sets "Cup" and
                // ends both loops. Any exception is printed and leaves the previous name in place.
                try {
                    if (matchArrayList != null) {
                        for (Result mainListData : matchArrayList) {
                            if (mainListData != null) {
                                boolean isBreak = false;
                                for (Sublist subListData : mainListData.getSublist()) {
                                    if (subListData != null && !TextUtils.isEmpty(subListData.getSeriesName())) {
                                        mGolablSeriesName = subListData.getSeriesName();
                                        isBreak = true;
                                        break;
                                    }
                                }
                                if (isBreak) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Standings pass the widget's more link and the series name found above.
                if (result.getWidgetType().equalsIgnoreCase("standings")) {
                    Intent mIntent = new Intent(getLifecycleActivity(), FootballStandingActivity.class);
                    mIntent.putExtra("moreLink", result.getMorelink());
                    mIntent.putExtra("seriesName", mGolablSeriesName);
                    mIntent.putExtra("navigation_position", this.mNavigationPosition);
                    mIntent.putExtra("section_position", this.mSectionPosition);
                    if (getLifecycleActivity() != null) {
                        mIntent.putExtra("selected_bottom_nav_pos", ((BaseActivity) getLifecycleActivity()).getActiveBottomTabPos());
                    }
                    getLifecycleActivity().startActivityForResult(mIntent, 111);
                    trackTapEvent("Standings - See All", result.getWidgetType());
                } else if (result.getWidgetType().equalsIgnoreCase("recent_match") || result.getWidgetType().equalsIgnoreCase("upcoming_match") || result.getWidgetType().equalsIgnoreCase("Live_match")) {
                    Intent intent = new Intent(getLifecycleActivity(), FootballScheduleActivity.class);
                    if (section != null && section.league != null) {
                        intent.putExtra("@league", section.league);
                        intent.putExtra("title", mGolablSeriesName);
                    } else {
                        intent.putExtra("@league", "0");
                    }
                    intent.putExtra("type", result.getWidgetType());
                    intent.putExtra("navigation_position", this.mNavigationPosition);
                    intent.putExtra("section_position", this.mSectionPosition);
                    if (getLifecycleActivity() != null) {
                        intent.putExtra("selected_bottom_nav_pos", ((BaseActivity) getLifecycleActivity()).getActiveBottomTabPos());
                    }
                    getLifecycleActivity().startActivityForResult(intent, 111);

                    // The label starts with the widget title, so a widget titled "Recent" is
                    // tracked as "Recent - See All".
                    trackTapEvent(result.getTitle() + " - See All", result.getWidgetType());
                }
            }
        }
    }

    @Override
    public void onItemClicked(int nArticleId, String id, View v, String type) {

    }

    @Override
    public void onItemClicked(long id) {

    }

    @Override
    public void onMatchPinned(Sublist matchModel, String pos) {
        // pos is not used; the activity handles the permission check and the floating view.
        if (getLifecycleActivity() != null && getLifecycleActivity() instanceof BaseActivity) {
            ((BaseActivity) getLifecycleActivity()).checkPermissionAndOpenFloatingView(matchModel);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleActivity() != null) {
            // Reads the navigation title at mNavigationPosition, which newInstance set before this
            // runs.
            getLifecycleActivity().setTitle(ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition));
        }
        Bundle args = getArguments();
        if (args != null) {
            mSelectedDrawerPos = args.getInt("current_drawer_pos");
        }
        // Must exist before startLiveUpdates runs, since each tick posts the next one to this
        // handler.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_match, container, false);
        // A new presenter is made for each view, to match its detach in onDestroyView.
        mPresenter = new FootballHomePresenter<>();
        mPresenter.onAttach(this);
        return mView;
    }

    @Override
    public void initView(View view) {

        mProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.rcl_standings);
        mSwipeRefresh = view.findViewById(R.id.swipe_match_list_container);
        noInernetLayout = view.findViewById(R.id.layout_no_internet);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // A fresh list for each view; earlier rows are dropped and loadMatches loads them again.
        matchArrayList = new ArrayList<Result>();
        section = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition);
        // The Taboola feed id comes from the section looked up just above.
        adapter = new MatchHomeAdapter(matchArrayList, mPresenter, this, this, this, getLifecycleActivity(), this, getLifecycleActivity(), AdUtils.getTaboolaFeedId(section));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.requestDisallowInterceptTouchEvent(false);
        mSwipeRefresh.setOnRefreshListener(this);

        if (ConfigManager.getInstance() != null) {
            // Stored here as the raw template; loadMatches fills in the placeholders.
            this.mLiveMatchUrl = ConfigManager.getInstance().getCustomApiUrl(105);
        }
        loadMatches();


    }

    public final void loadMatches() {
        // When offline, only the no-internet layout is shown; no request is made and the poll is
        // left as it is.
        if (isNetworkConnected()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noInernetLayout.setVisibility(View.GONE);
            // Nothing is requested when the section or its URL is missing, and the live URL then
            // keeps its placeholders.
            if (section != null && !TextUtils.isEmpty(section.url)) {
                mPresenter.onViewReady(section.url);

                // replace changes only placeholders that are still there, so after the first
                // substitution later calls leave the URL as it is; for example, with league "12" a
                // query "league=@league&state=@state" becomes "league=12&state=1".
                if (!TextUtils.isEmpty(mLiveMatchUrl)) {
                    if (section.league != null) {
                        mLiveMatchUrl = mLiveMatchUrl.replace("@league", section.league).replace("@state", "1");
                    } else {
                        mLiveMatchUrl = mLiveMatchUrl.replace("@league", "0").replace("@state", "1");
                    }
                }
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            noInernetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindMatchesToUi(HomePojo responseGroup) {
        noInernetLayout.setVisibility(View.GONE);
        // Refilled in place rather than replaced, so matchArrayList stays the list passed to the
        // adapter in initView.
        matchArrayList.clear();
        mHomePojo = responseGroup;
        matchArrayList.addAll(responseGroup.getResults());


        Result mainListData = (Result) responseGroup.getResults().get(0);
        // A live widget in the feed is dropped because bindLiveUpdates owns the live row.
        if (mainListData.getWidgetType().equalsIgnoreCase("Live_match")) {
            matchArrayList.remove(0);
        }

        adapter.notifyDataSetChanged();
        firstLiveUpdate = true;

        mSwipeRefresh.setRefreshing(false);


        // Does nothing if the poll is already running; otherwise the first tick runs at once.
        startLiveUpdates();

    }

    @Override
    public void bindLiveUpdates(LiveMatchModel home) {
        // Three outcomes: a live lead match updates row 0; a lead match that is not live reloads
        // the whole feed; an empty list reloads once if a live row was shown, then ends the poll.
        if (home.getMatches().size() > 0) {
            if (((Sublist) home.getMatches().get(0)).getEventState().equalsIgnoreCase("L")) {
                liveMatchShown = true;
                // Wraps all returned matches in one "Live_match" widget with an empty more link;
                // its "see all" therefore opens the schedule with type Live_match.
                Result result = new Result();
                result.setSublist(home.getMatches());
                result.setMorelink("");
                result.setType("Football");
                result.setTitle("Live");
                result.setWidgetType("Live_match");
                // Any earlier live row is removed first, so index 0 holds at most one.
                if (!matchArrayList.isEmpty() && matchArrayList.get(0).getWidgetType().equalsIgnoreCase("Live_match")) {
                    matchArrayList.remove(0);
                }
                matchArrayList.add(0, result);
                // The first insert shifts every row down, so it needs a full refresh. Later
                // updates only swap the content of row 0. bindMatchesToUi sets the flag back to
                // true because the feed reload rebuilds the list.
                if (firstLiveUpdate) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(0);
                }
                firstLiveUpdate = false;

            } else if (section != null) {
                // The poll keeps running here, and because statusCheckRunning stays true, the
                // reload's bindMatchesToUi does not start a second loop.
                mPresenter.onViewReady(section.url);
            }
        } else {
            if (liveMatchShown) {
                // The old live row stays in the list until the reloaded feed is bound and the list
                // is rebuilt.
                loadMatches();
                liveMatchShown = false;
            }
            // Runs on every empty reply; if the reload above reaches bindMatchesToUi, polling
            // starts again there.
            stopLiveUpdates();
        }

        mRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // The presenter is detached first and then pending ticks are cancelled, so no later tick
        // is left to call the presenter.
        mPresenter.detachView();

        if (mHandler != null) {
            stopLiveUpdates();
            statusCheckRunning = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        bIsViewVisible = false;
    }

    @Override
    public void onTaboolaAdsDownloaded() {

    }

    @Override
    public void onDFPAdDownloaded() {

    }

    @Override
    public void onRefresh() {
        firstLiveUpdate = true;
        if (isNetworkConnected()) {
            mSwipeRefresh.setRefreshing(true);
            // Stopping first clears statusCheckRunning, so the bindMatchesToUi that follows the
            // reload can start the poll again.
            this.stopLiveUpdates();
            this.loadMatches();
        } else {
            // When offline, the spinner is hidden and the current rows are kept.
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is loaded only while the visible hint holds.
        if (getUiVisibleHint()) {
            bIsViewVisible = true;
            loadBannerAd(this.mNavigationPosition, this.mSectionPosition, "https://sports.example/football", false, -1, false, false, false);

        }

        bIsViewVisible = false;
    }


    @Override
    public void onClickOfOnePlusTwo(String title, List<NewsItems> mOnePlusTwoList, NewsItems clickedNewsItem, String widgetType, View view, int newsPosition, String fragmentTag) {

    }

    @Override
    public void onClickOfNewsThreeImage(String title, List<NewsItems> mOnePlusTwoList, NewsItems clickedNewsItem, String widgetType, View view, int newsPosition, String androidWidgetPOJO) {

    }

    @Override
    public void onClickOfShortsVideoWidget(String title, List<NewsItems> shortsList, NewsItems clickedNewsItem, String widgetType, View view, int newsPosition) {

    }

    @Override
    public void onClickDismiss() {

    }

    @Override
    public void onClickOfWebStoryWidget(String title, List<NewsItems> webStoryList, NewsItems clickedNewsItem, String widgetType, View view, int newsPosition) {

    }

    @Override
    public void onClickOfNewsTrending(String title, List<NewsItems> newsItemsList, NewsItems clickedNewsItem, String widgetType, View view, int newsPosition, List<NewsItems> otherTrendingList, String fragmentTag) {

        // Trending taps are passed on with this fragment's positions and drawer position when a
        // detail listener is set; the other news-widget callbacks do nothing.
        if (mDetailActiivtyListner != null) {
            mDetailActiivtyListner.onLaunchTrendingDetail(title, newsItemsList, clickedNewsItem, widgetType, view, newsPosition, mNavigationPosition, mSectionPosition, false, false, false, mSelectedDrawerPos, otherTrendingList, fragmentTag);
        }
    }

    /**
     * Skips the event when either config entry is missing. The section title is joined to label1
     * with no separator, so section "Football" with "Scorecard" sends "FootballScorecard".
     */
    public final void trackTapEvent(String label1, String label2) {
        Navigation navigation
                = ConfigManager.getInstance().getNavigation(mNavigationPosition, getLifecycleActivity());
        Section sectionItem
                = ConfigManager.getInstance().getSection(mSectionPosition, mNavigationPosition);
        if ((navigation != null) && (sectionItem != null)) {
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(getLifecycleActivity(),

                    navigation.getTitle(), sectionItem.getTitle() + label1, label2, "", "", "");
        }
    }

    /**
     * Runs the first tick directly on the caller's thread instead of posting it.
     */
    public void startLiveUpdates() {
        if (!statusCheckRunning) {
            mStatusChecker.run();
        }
    }

    /**
     * Removes pending ticks; clearing the flag lets the next startLiveUpdates begin a new loop.
     */
    public void stopLiveUpdates() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
        statusCheckRunning = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Copies the hint into bIsViewVisible and logs it.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGD("Football LIST", "setUserVisibleHint:" + isVisibleToUser + " " + this);
        if (isVisibleToUser) {
            bIsViewVisible = true;
        } else {
            bIsViewVisible = false;
        }
    }


    @Override
    public void onItemClicked(Sublist item, String optionalItem) {
        // Object-click taps follow the same routing as navigateToMatchDetails; optionalItem is
        // ignored.
        navigateToMatchDetails(item);
    }

}
