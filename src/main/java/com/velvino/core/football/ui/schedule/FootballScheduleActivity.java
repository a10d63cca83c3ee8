/*
 * Hosts a FootballMatchListingFragment for one league, over a date range chosen by the "type"
 * extra, and asks it for the schedule once the listing's view exists. The league becomes "0" when
 * the extra is missing or empty. The fragment is created only when no fragment carries the listing
 * tag. onStart requests the matches at most once per activity instance, and the range is computed
 * from the current clock each time it is needed.
 */
package com.velvino.core.football.ui.schedule;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velvino.core.R;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.football.ui.schedule.listing.FootballMatchListingFragment;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.LifecycleUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Schedule of one league: FootballMatchListingFragment for the date range that the "type" extra
 * asks for ("recent_match": the last week, "upcoming_match": the next week, otherwise today).
 * Extras: "@league", "title", "type", the navigation, section and bottom-tab positions.
 */
public class FootballScheduleActivity extends BaseActivity {

    private static final String LISTING_TAG = "FOOTBALL_LISTING_FRAGMENT";
    /**
     * The length in days of the "recent_match" and "upcoming_match" windows.
     */
    private static final int RANGE_DAYS = 7;

    private String mLeague;
    /**
     * Set once the listing has been asked for its matches, so later onStart calls do not fetch
     * again. It lives only in this instance, so a recreated activity asks again.
     */
    private boolean mScheduleRequested;

    @Override
    public int getNavigationPos() {
        return getIntent() != null ? getIntent().getIntExtra("navigation_position", -1) : -1;
    }

    public int getNavigationSectionPos() {
        return getIntent() != null ? getIntent().getIntExtra("section_position", -1) : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mLeague = getIntent().getStringExtra("@league");
        // A missing or empty league is sent on as "0".
        if (TextUtils.isEmpty(mLeague)) {
            mLeague = "0";
        }
        initViews();
        setIsDetailPage(true);
        launchNavigation(ConfigManager.getInstance().getConfiguration(), true);
        enableBackButton(true);
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the schedule string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.football_schedule_title) : title);

        // This guard keeps a restored listing instead of adding a second one after recreation.
        if (getSupportFragmentManager().findFragmentByTag(LISTING_TAG) == null) {
            FragmentHelper.replaceFragmentWithTag(this, R.id.container,
                    FootballMatchListingFragment.newInstance(mLeague, getDateRange()), LISTING_TAG);
            updateNavigationIndex(getNavigationPos());
        }

        int selectedPos = getIntent().getIntExtra("selected_bottom_nav_pos", -1);
        if (selectedPos == -1) {
            unselectBototmMenuTab();
            mHandleTabChange = true;
        } else {
            selectBottomBarItem(selectedPos);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listing's views exist once it has started; it is asked for its matches once.
        Fragment listing = getSupportFragmentManager().findFragmentByTag(LISTING_TAG);
        // When the listing is missing or has no view yet, nothing is requested and the flag stays
        // false, so a later onStart tries again.
        if (!mScheduleRequested && listing instanceof FootballMatchListingFragment && listing.getView() != null) {
            mScheduleRequested = true;
            ((FootballMatchListingFragment) listing).fetchMatchSchedule(getDateRange(), mLeague);
        }
        // The first onStart after another activity only records this class. Later onStarts count
        // the launch and may show the splash ad.
        if (this.getClass() == LifecycleUtil.getCurrentActivity()) {
            AppReviewHelper.incrementLaunchCount(this);
            if (isTimeForSplashAd()) {
                showSplashAd();
            }
        } else {
            LifecycleUtil.setCurrentActivity(this.getClass());
        }
    }

    /** "yyyy/MM/dd-yyyy/MM/dd"; the listing drops the slashes when it builds the url. */
    private String getDateRange() {
        String type = getIntent().getStringExtra("type");
        // Both ends start at the current moment, and at most one of them moves.
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // With today as D, "recent_match" (any case) gives D-7 to D and "upcoming_match" gives D
        // to D+7. Any other type, null included, gives D to D, which is today alone.
        if ("recent_match".equalsIgnoreCase(type)) {
            from.add(Calendar.DAY_OF_YEAR, -RANGE_DAYS);
        } else if ("upcoming_match".equalsIgnoreCase(type)) {
            to.add(Calendar.DAY_OF_YEAR, RANGE_DAYS);
        }
        // Locale.US keeps the digits and separators the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        return format.format(from.getTime()) + "-" + format.format(to.getTime());
    }
}
