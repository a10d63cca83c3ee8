/*
 * Hosts FootballStandingFragment as a detail page, reading the more link and series name from the
 * launching Intent and passing them to the fragment. Navigation and section positions also come
 * from Intent extras, with -1 meaning absent, and the fragment reads them back through this
 * activity. onCreate must call readIntentExtras before showStandingsFragment, because the fragment
 * is built from those fields.
 */
package com.velvino.core.football.ui.standings;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;

public class FootballStandingActivity extends BaseActivity {

    private String moreLink,mSeriesName,mLeauge;


    @Override
    public int getNavigationPos() {
        // Returns -1 when there is no Intent or the extra is missing; otherwise it returns the
        // stored value unchanged.
        if (getIntent() != null && -1 != getIntent().getIntExtra("navigation_position",-1)) {
            return getIntent().getIntExtra("navigation_position",-1);
        }
        return -1;
    }

    public int getNavigationSectionPos() {
        if (getIntent() != null && -1 != getIntent().getIntExtra("section_position",-1)) {
            return getIntent().getIntExtra("section_position",-1);
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        readIntentExtras();
        initViews();

        setIsDetailPage(true);
        launchNavigation(ConfigManager.getInstance().getConfiguration(), true);
        enableBackButton(true);

        showStandingsFragment();

        // With no bottom tab passed in, every bottom tab is left unselected and mHandleTabChange
        // is set; otherwise the caller's tab is selected again.
        int previousSelected = getIntent().getIntExtra("selected_bottom_nav_pos", -1);
        if (previousSelected == -1) {
            unselectBototmMenuTab();
            mHandleTabChange = true;
        } else {
            selectBottomBarItem(previousSelected);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            menu.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A start counts as a launch only when the recorded current activity class is already this
        // class. The first start after a different activity only records this class, so neither
        // the launch count nor the splash ad check runs then.
        if (this.getClass() == LifecycleUtil.getCurrentActivity()) {
            AppReviewHelper.incrementLaunchCount(this);
            if (isTimeForSplashAd())
                showSplashAd();
        } else {
            LifecycleUtil.setCurrentActivity(this.getClass());
        }
    }

    public final void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            moreLink = getIntent().getExtras().getString("moreLink");
            mSeriesName = getIntent().getExtras().getString("seriesName");
        }
    }

    public final void showStandingsFragment() {
        // A fragment already tagged "STANDING_FRAGMENT" is refreshed, then detached and attached
        // in one transaction, which rebuilds its view. Otherwise a new fragment replaces the
        // container content and the navigation index is updated.
        if ((null != getSupportFragmentManager()) && (null != getSupportFragmentManager().findFragmentByTag("STANDING_FRAGMENT"))) {

            FootballStandingFragment mFragment = (FootballStandingFragment) getSupportFragmentManager().findFragmentByTag("STANDING_FRAGMENT");
            mFragment.refresh();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.detach(mFragment);
            ft.attach(mFragment);
            ft.commit();

        } else {
            FragmentHelper.replaceFragmentWithTag(this, R.id.container, FootballStandingFragment.newInstance(moreLink,mSeriesName), "STANDING_FRAGMENT");
            updateNavigationIndex(getNavigationPos());
        }
    }
}
