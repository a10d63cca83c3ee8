/*
 * Hosts a NewsDetailWebFragment that shows the match detail url UrlUtils builds from the "matchId"
 * extra. The title is "Home vs Away" when the serialized match extra names both teams. The
 * fragment is added only when none with its tag exists yet, so a recreated activity keeps the one
 * the fragment manager restored. onStart counts a launch for the review prompt and may show a
 * splash ad, but only when this class is already recorded as the current activity; otherwise it
 * just records itself.
 */
package com.velvino.core.football.ui.matchdetails;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.others.Sublist;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.NewsDetailWebFragment;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;
import com.velvino.core.utils.UrlUtils;

/**
 * Detail page of a live or finished football match: the match page of the "match_detail_webkit"
 * custom API for the "matchId" extra, in a web view. Extras also carry the match ("SUB_LIST",
 * for the title), its state, and the navigation, section and bottom-tab positions.
 */
public class FootballMatchDetailActivity extends BaseActivity {

    /**
     * This tag is how onCreate finds a fragment that was restored after recreation.
     */
    private static final String DETAIL_TAG = "FOOTBALL_MATCH_DETAIL_FRAGMENT";

    @Override
    public int getNavigationPos() {
        // Returns -1 when there is no intent or no extra.
        return getIntent() != null ? getIntent().getIntExtra("navigation_position", -1) : -1;
    }

    public int getNavigationSectionPos() {
        return getIntent() != null ? getIntent().getIntExtra("section_position", -1) : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        setIsDetailPage(true);
        launchNavigation(ConfigManager.getInstance().getConfiguration(), true);
        enableBackButton(true);
        String title = getMatchTitle();
        setTitle(title);

        // Without this check, a configuration change would add a second web fragment on top of the
        // restored one.
        if (getSupportFragmentManager().findFragmentByTag(DETAIL_TAG) == null) {
            String url = UrlUtils.getMatchDetailUrl(getIntent().getStringExtra("matchId"));
            FragmentHelper.replaceFragmentWithTag(this, R.id.container, NewsDetailWebFragment.newInstance(url,
                    getNavigationSectionPos(), title, getNavigationPos(), false, false, false, false, url), DETAIL_TAG);
            updateNavigationIndex(getNavigationPos());
        }

        // -1 means no tab was passed: the bottom-bar selection is cleared and mHandleTabChange is
        // set. Any other value selects that tab.
        int selectedPos = getIntent().getIntExtra("selected_bottom_nav_pos", -1);
        if (selectedPos == -1) {
            unselectBototmMenuTab();
            mHandleTabChange = true;
        } else {
            selectBottomBarItem(selectedPos);
        }
    }

    /** "Home vs Away" of the match extra, the generic title without one. */
    private String getMatchTitle() {
        Sublist match = (Sublist) getIntent().getSerializableExtra("SUB_LIST");
        // Both team names must be non-empty; a match missing either side falls back to the generic
        // string rather than a half title.
        if (match != null && !TextUtils.isEmpty(match.getHomeTeam()) && !TextUtils.isEmpty(match.getAwayTeam())) {
            return match.getHomeTeam() + " vs " + match.getAwayTeam();
        }
        return getString(R.string.football_match_detail_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after a different activity only records this class. A later onStart
        // with no other activity recorded in between counts the launch and checks for the splash
        // ad.
        if (this.getClass() == LifecycleUtil.getCurrentActivity()) {
            AppReviewHelper.incrementLaunchCount(this);
            if (isTimeForSplashAd()) {
                showSplashAd();
            }
        } else {
            LifecycleUtil.setCurrentActivity(this.getClass());
        }
    }
}
