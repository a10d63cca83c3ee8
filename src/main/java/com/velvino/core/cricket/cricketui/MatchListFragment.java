/*
 * Lists the matches of one navigation and section pair, acting as the view of a MatchesPresenter.
 * onViewCreated creates and attaches the presenter and wires the adapter and pull-to-refresh.
 * onResume asks the presenter for matches and delay info, and the presenter answers through
 * updateMatchDataUI, showNoMatchMsg, showError, onMatchDelayDataAvailable or
 * navigateToMatchDetails. A chosen match opens MatchDetailactivity with the match and both
 * positions as extras. After data arrives, a Taboola feed set up for the section is loaded below
 * the list. Banner ads load on resume while visible and on each refresh. The presenter is paused
 * in onPause, then cleaned up and detached in onDestroy.
 */
package com.velvino.core.cricket.cricketui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvino.core.R;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.config.model.TabItem;
import com.velvino.core.cricket.MatchesContract;
import com.velvino.core.cricket.MatchesPresenter;
import com.velvino.core.cricket.adapter.MatchesAdapter;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.cricket.utils.DividerItemDecoration;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchListFragment extends TaboolaMatchListing implements MatchesContract.MatchesView {

    private static final String TAG = MatchListFragment.class.getName();
    /**
     * Section index inside the navigation entry, set by newInstance and restored from the
     * "position" argument in onCreate.
     */
    public int mSectionPosiiton;
    public String title;
    public int mNavigationPosition;
    public List<TabItem> tabList;
    /**
     * True from onResume until the next data update, so that update loads the Taboola feed.
     */
    public boolean isFirstLoad = true;
    private MatchesAdapter mAdapter;
    private MatchesPresenter mPresenter;
    private Section section;
    /**
     * Visibility tracked from setUserVisibleHint, onResume and onPause; read through
     * isViewVisible.
     */
    private boolean bIsViewVisible;
    private static final String AD_CONTENT_URL = "https://sports.newsportal.example/cricket";

    public void initViewss() {

        // The adapter is given the presenter, which must already exist; onViewCreated creates it
        // just before calling this.
        mAdapter = new MatchesAdapter(new ArrayList<MatchItemModel>(), mPresenter);
        matchListRecycler.setAdapter(mAdapter);
        matchListRecycler.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(matchListRecycler.getContext(), R.drawable.divider)));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh logs analytics, requests the latest matches and reloads the
                // banner; the spinner is stopped later in updateMatchDataUI.
                sendToAnalytics(" - Pull to Refresh");
                mPresenter.downloadLatestMatches(mNavigationPosition, mSectionPosiiton);
                hideBannerIf();
                loadBannerAd(mNavigationPosition, mSectionPosiiton, AD_CONTENT_URL, false, -1, false, false, false);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments override the fields set by newInstance, because after the system
            // recreates the fragment only the arguments survive; the current field values serve as
            // defaults.
            mSectionPosiiton = args.getInt("position", mSectionPosiiton);
            mNavigationPosition = args.getInt("navigation_position", mNavigationPosition);
        }
        // This local title shadows the field, and the activity title becomes the navigation title
        // rather than the section name.
        String title = ConfigManager.getInstance().getConfiguration().getNavTilte(mNavigationPosition);
        section = ConfigManager.getInstance().getSection(mSectionPosiiton, mNavigationPosition);
        ((BaseActivity) (getLifecycleActivity())).setTitle(title);
    }

    @Override
    public void showError(String errorMsg) {
        if (getLifecycleActivity() != null)
            Toast.makeText(getLifecycleActivity().getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoMatchMsg() {
        // Hides the content and reuses the no-internet text view to show the no-live-match
        // message.
        rootView.findViewById(R.id.ll_content_layout).setVisibility(View.GONE);
        tvNoInternet.setVisibility(View.VISIBLE);
        tvNoInternet.setText(getString(R.string.no_live_match));
    }

    @Override
    public void showProgress(boolean shouldShow) {
        if (progressView != null) {
            progressView.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void updateMatchDataUI(ArrayList<MatchItemModel> matchItemList) {
        if (null != mAdapter) {
            mAdapter.updateList(matchItemList);

            // The feed loads on the first update after resume, and on later updates only while a
            // pull-to-refresh is in progress; other updates just refresh the list.
            if (!isFirstLoad) {
                if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                    isFirstLoad = false;
                    loadTaboolaFeed();
                }
            } else {
                isFirstLoad = false;
                loadTaboolaFeed();
            }
        }

        // Stops the refresh spinner once the list has been updated.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void navigateToMatchDetails(MatchItemModel selectedMatchData) {

        // Offline taps do nothing.
        if (!NetworkUtil.isInternetOn(getLifecycleActivity())) {
            return;
        }
        Intent intent = new Intent(getLifecycleActivity(), MatchDetailactivity.class);
        intent.putExtra("selected_match_data", selectedMatchData);
        intent.putExtra("navigation_position", mNavigationPosition);
        intent.putExtra("section_position", mSectionPosiiton);
        intent.putExtra("selected_bottom_nav_pos", ((BaseActivity) (getLifecycleActivity())).getActiveBottomTabPos());
        // Started for a result with request code 111 on the host activity, so the result is
        // delivered to the activity rather than to this fragment.
        getLifecycleActivity().startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Offline at creation hides the content and shows the no-internet text; no request is
        // skipped here.
        if (!NetworkUtil.isInternetOn(getLifecycleActivity())) {
            rootView.findViewById(R.id.ll_content_layout).setVisibility(View.GONE);
            tvNoInternet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new MatchesPresenter();
        mPresenter.attachView(this);
        initViewss();
    }

    /**
     * Example: newInstance(tabs, 2, "Live", 0) stores position 2, section "Live" and
     * navigation_position 0 both in the fields and in the argument bundle.
     */
    public static MatchListFragment newInstance(List<TabItem> tabList, int position, String section, int navigationPosition) {
        MatchListFragment fragment = new MatchListFragment();
        fragment.mSectionPosiiton = position;
        fragment.title = section;
        fragment.tabList = tabList;
        fragment.mNavigationPosition = navigationPosition;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("section", section);
        args.putInt("navigation_position", navigationPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner loads only when the fragment is the visible page; matches are requested
        // either way.
        if (getUiVisibleHint()) {
            bIsViewVisible = true;
            loadBannerAd(mNavigationPosition, mSectionPosiiton, AD_CONTENT_URL, false, -1, false, false, false);
        }
        mPresenter.downloadMatches(mNavigationPosition, mSectionPosiiton);
        // Resets the flag so the next data update loads the feed again.
        isFirstLoad = true;
        mPresenter.checkForMatchDelayData();
    }

    @Override
    public void onPause() {
        //Stop auto refresh
        super.onPause();
        mPresenter.pauseAutoRefresh();
        bIsViewVisible = false;
    }

    @Override
    public void onMatchDelayDataAvailable(boolean shouldShow, String delayMessage, boolean isNeedToShowDisclaimer, String disclaimerMessage) {
        // Each text view is shown or hidden by its own flag, and its text is set even when hidden.
        TextView tvDelayedeMessage = (TextView) rootView.findViewById(R.id.delayed_message_text);
        tvDelayedeMessage.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        tvDelayedeMessage.setText(delayMessage);

        TextView tvDelayMChangedeMessage = (TextView) rootView.findViewById(R.id.delayed_disclaimer_text);
        tvDelayMChangedeMessage.setVisibility(isNeedToShowDisclaimer ? View.VISIBLE : View.GONE);
        tvDelayMChangedeMessage.setText(disclaimerMessage);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.cleanUp();
        mPresenter.detachView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGD("MATCH LIST", "setUserVisibleHint:" + isVisibleToUser + " " + this);

        // Stores the visibility so analytics can tell whether this page is on screen.
        if (isVisibleToUser) {
            bIsViewVisible = true;
        } else {
            bIsViewVisible = false;
        }
    }


    public final void sendToAnalytics(String pullToRefresh) {
        Navigation nav = ConfigManager.getInstance().getNavigation(mNavigationPosition, getLifecycleActivity());
        // Logs only when the page is visible, so hidden pages send no screen views or tap events.
        if (nav != null && isViewVisible()) {
            GAAnalyticsHandler.INSTANCE.pushScreenView(
                    getLifecycleActivity(),
                    nav.getTitle()
                            + " - "
                            + (section != null ? section.getTitle() : "")
                            + pullToRefresh, "");


            GAAnalyticsHandler.INSTANCE.pushTapEventAction(getLifecycleActivity(),
                    nav.getTitle(),
                    (section != null ? section.getTitle() : ""), "", "", "", "");
        }
    }

    public final boolean isViewVisible() {
        // Visible if either the stored flag or the inherited visibility hint says so.
        return bIsViewVisible || getUiVisibleHint();
    }

    /**
     * The calendar intent may have no handling app; in that case the failure is only logged.
     */
    @Override
    public void setClanderAlarm(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.LOGD("UTILS", "setAlarm calender Alarm...");
        }
    }

    public final void loadTaboolaFeed() {

        // An empty or null feed id for the section means no feed is loaded.
        if (!TextUtils.isEmpty(AdUtils.getTaboolaFeedId(section))) {
            final Api api = ConfigManager.getInstance().getCustomAdsObj(AdUtils.getTaboolaFeedId(section));

            if (AdUtils.isTaboolaFeedEnabled(api)) {
                LogUtils.LOGD(TAG, "Taboola Feed type : " + api.getType());
                // After a 200 ms delay the feed loads only if the adapter has items and the
                // fragment is still attached to an activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mAdapter && mAdapter.getItemCount() != 0 && getLifecycleActivity() != null) {
                            loadTaboolaBottom(getLifecycleActivity().getString(R.string.publisher), api.getMode(), api.getTaboolaplacement(), api.getPageurl(), api.getPagetype(), "TaboolaBottomCricket");
                        }
                    }
                }, 200);
            }
        }
    }

}
