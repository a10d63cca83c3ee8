/*
 * Shows the detail screen for one match chosen from a list. onCreate reads the match model and the
 * navigation and section positions from the launching intent, hosts one container fragment under
 * the tag "MATCH_DETAIL_CONTAINER_FRAGMENT", and then selects or clears a bottom tab. The same tag
 * is how addMatchContainerFragment and the auto-refresh menu action find that fragment again. The
 * options menu hides every item except auto-refresh, and hides that one too for matches in state
 * "R" or after resetMenus(true). loadSelectedMatchData must run before the menu is built or the
 * name getters are used, because they read mSelectedMatchData.
 */
package com.velvino.core.cricket.cricketui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvino.core.R;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.config.model.MatchItemModel;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;

public class MatchDetailactivity extends BaseActivity implements ApplicationConstants.Constants {

    /**
     * Set only by loadSelectedMatchData, and stays null when the intent carries no
     * "selected_match_data" extra.
     */
    private MatchItemModel mSelectedMatchData;
    private int mActiveBottomTabPos = -1;
    private boolean isBackPressed;
    /**
     * When true, onCreateOptionsMenu hides the auto-refresh item; it changes only through
     * resetMenus.
     */
    private boolean mShouldRemoveMenus = false;

    /**
     * Method adds the MatchDetailContainerFragment to the screen
     */
    public void addMatchContainerFragment() {
        // When a fragment with the tag is already present, it is refreshed and rebuilt in place
        // instead of a second instance being added.
        if (getSupportFragmentManager() != null && null != getSupportFragmentManager().findFragmentByTag("MATCH_DETAIL_CONTAINER_FRAGMENT")) {

            MatchDetailContainerFragment matchDetailContainerFragment = (MatchDetailContainerFragment) getSupportFragmentManager().findFragmentByTag("MATCH_DETAIL_CONTAINER_FRAGMENT");
            matchDetailContainerFragment.refresh();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Detaching and attaching in one transaction destroys and recreates the fragment's
            // view while keeping the same fragment instance.
            transaction.detach(matchDetailContainerFragment);
            transaction.attach(matchDetailContainerFragment);
            try{
                transaction.commit();
            }catch (IllegalStateException e){
                // commit throws IllegalStateException once the activity state is saved, so it
                // falls back to a commit whose effect may be lost if state is restored.
                transaction.commitAllowingStateLoss();
            }

        } else {
            FragmentHelper.replaceFragmentWithTag(this, R.id.container, new MatchDetailContainerFragment(), "MATCH_DETAIL_CONTAINER_FRAGMENT");
            // The navigation index is updated only on this first-add path, using the intent's
            // "navigation_position".
            updateNavigationIndex(getNavigationPos());
        }
    }

    /**
     * Method returns the navigation title, section title and both team short names joined together
     *
     * @return the concatenated name, or an empty string when any part is missing
     */
    public String getMatchNameWithNavAndScetion() {
        // Example: navigation "Cricket", section "Live", batting team IND and bowling team AUS
        // give "Cricket - Live - IND vs AUS".
        int navPos = getNavigationPos();
        int secPos = getNavigationSectionPos();
        Navigation nav = ConfigManager.getInstance().getNavigation(navPos);
        Section section = ConfigManager.getInstance().getSection(secPos, navPos);
        if (nav != null && section != null && mSelectedMatchData != null) {
            return nav.getTitle() + " - " + section.getTitle() + " - " + mSelectedMatchData.getCurrentBattingTeamShortName() + " vs " + mSelectedMatchData.getBollwingTeamShortName();
        }
        return "";
    }

    /**
     * Uses the same lookups but leaves the section title out and appends " - Commentary"; the
     * section must still resolve for a non-empty result.
     */
    public String getMatchNameWithNavAndScetionForCommentary() {
        int navPos = getNavigationPos();
        int secPos = getNavigationSectionPos();
        Navigation nav = ConfigManager.getInstance().getNavigation(navPos);
        Section section = ConfigManager.getInstance().getSection(secPos, navPos);
        if (nav != null && section != null && mSelectedMatchData != null) {
            return nav.getTitle() + " - " + mSelectedMatchData.getCurrentBattingTeamShortName() + " vs " + mSelectedMatchData.getBollwingTeamShortName() + " - Commentary";
        }
        return "";
    }

    @Override
    public int getNavigationPos() {
        // -1 is both the default and the "not set" value, so a missing extra and an explicit -1
        // both yield -1.
        if (null != getIntent() && -1 != getIntent().getIntExtra("navigation_position", -1)) {
            return getIntent().getIntExtra("navigation_position", -1);
        }
        return -1;
    }

    public int getNavigationSectionPos() {
        if (null != getIntent() && -1 != getIntent().getIntExtra("section_position", -1)) {
            return getIntent().getIntExtra("section_position", -1);
        }
        return -1;
    }

    /**
     * Returns the field as it is, so callers get null when loadSelectedMatchData found no match
     * extra.
     */
    public MatchItemModel getSelectedMatchData() {
        if (null != mSelectedMatchData) {
            return mSelectedMatchData;
        }
        return null;
    }

    /**
     * Method loads the Match details from the intent
     */
    public final void loadSelectedMatchData() {
        // The cast expects the parcelable to be a MatchItemModel; any other type throws
        // ClassCastException.
        if (null != getIntent() && getIntent().getParcelableExtra("selected_match_data") != null) {
            mSelectedMatchData = (MatchItemModel) getIntent().getParcelableExtra("selected_match_data");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Initialise views and load navigation
        initViews();
        //Enable the details page flag
        setIsDetailPage(true);
        launchNavigation(ConfigManager.getInstance().getConfiguration(), true);
        enableBackButton(true);
        //get the data fro the selected match
        loadSelectedMatchData();
        // Add the match Fragment to the screen
        addMatchContainerFragment();
        //Load the bottom tab

        int selectedPos = getIntent().getIntExtra("selected_bottom_nav_pos", -1);

        // A -1 extra means the caller passed no tab, so the bottom selection is cleared and the
        // inherited mHandleTabChange flag is set; otherwise the caller's tab is selected again.
        if (selectedPos == -1) {
            unselectBototmMenuTab();
            mHandleTabChange = true;
        } else {
            selectBottomBarItem(selectedPos);
        }
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, which applies the new flag.
     */
    public void resetMenus(boolean bShouldRemoveMenus) {
        mShouldRemoveMenus = bShouldRemoveMenus;
        invalidateOptionsMenu();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_cricket_autorefresh, menu);

        // Only hides the item and never shows it, so a later pass cannot undo the hiding.
        if (mShouldRemoveMenus) {
            for (int index = 0; index < menu.size(); index++) {
                if (R.id.nemu_item_auto_refresh == menu.getItem(index).getItemId()) {
                    menu.getItem(index).setVisible(false);
                }
            }
        }
        /**
         * Hide auto refresh when the match state is "R", and hide every other menu item
         */
        for (int index = 0; index < menu.size(); index++) {
            if (R.id.nemu_item_auto_refresh == menu.getItem(index).getItemId()) {
                // Requires mSelectedMatchData to be loaded, since its event_state is read here;
                // the comparison ignores case, so "r" also hides the item.
                if ("R".equalsIgnoreCase(mSelectedMatchData.event_state)) {
                    menu.getItem(index).setVisible(false);
                }
            } else {
                menu.getItem(index).setVisible(false);
            }
        }


        // Returning true keeps the menu displayed with only the items left visible.
        return true;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // On destroy, a screen view is pushed under the name "navigation title-section title",
        // with no spaces, but only when both lookups resolve.
        int navPos = getNavigationPos();
        int secPos = getNavigationSectionPos();
        Navigation nav = ConfigManager.getInstance().getNavigation(navPos);
        Section section = ConfigManager.getInstance().getSection(secPos, navPos);
        if (nav != null && section != null) {
            GAAnalyticsHandler.INSTANCE.pushScreenView(this, nav.getTitle() + "-" + section.title,"");
        }

        // Clears the toolbar menu once the activity is being destroyed.
        Toolbar tool_bar = findViewById(R.id.toolbar);
        if (null != tool_bar) {
            tool_bar.getMenu().clear();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Auto-refresh reloads only the currently visible child, and only when it is a scorecard
        // or commentary fragment; any other child is left alone.
        if (R.id.nemu_item_auto_refresh == item.getItemId()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MATCH_DETAIL_CONTAINER_FRAGMENT");
            if (null != fragment && fragment.isAdded()) {

                MatchDetailContainerFragment matchDetailContainerFragment = ((MatchDetailContainerFragment) fragment);
                Fragment frag = matchDetailContainerFragment.getCurrentVisibleChildFragment();
                if (frag instanceof MatchesScorecardFragment) {
                    ((MatchesScorecardFragment) frag).forceReloadWithNewData();

                } else if (frag instanceof MatchCommentaryFragment) {
                    ((MatchCommentaryFragment) frag).forceReloadWithNewData();
                }

            }

            return true;
        }

        // Other items are also reported as handled, without calling super.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // LifecycleUtil holds the class of the current activity. The first start records it, and a
        // later start while this class is still recorded counts a launch for the review prompt and
        // may show a splash ad.
        if (this.getClass() != LifecycleUtil.getCurrentActivity()) {
            LifecycleUtil.setCurrentActivity(this.getClass());
        } else {
            AppReviewHelper.incrementLaunchCount(this);
            if (isTimeForSplashAd()) {
                showSplashAd();
            }
        }
    }
}
