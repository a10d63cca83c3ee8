package com.velvino.core.ui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.CubeFeed;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.constants.ApplicationConstants;
import com.velvino.core.cube.CubePagerAdapter;
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface;
import com.velvino.core.mediaplayer.MediaPlayerSeekBar;
import com.velvino.core.ui.comments.ui.CommentsFragment;
import com.velvino.core.updatechecker.UpdateView;
import com.velvino.core.utils.ConnectionChangeListener;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.UrlUtils;
import com.velvino.core.views.StyledTextView;
import com.velvino.core.views.fonts.RobotoBoldTextView;
import com.velvino.core.views.fonts.RobotoRegularTextView;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends InAppUpdateActivity
        implements BaseFragment.ListItemClkListener,
        ApplicationConstants.FragmentType, ApplicationConstants.BuildType,
        BaseFragment.HighlightTitleListener, BaseFragment.SettingsFragmentListener,
        BaseFragment.WapLinkClickedListener, OnDeepLinkingInterface,
        BaseFragment.OnNativeInlineLinkListener, BaseFragment.HyperLinkClickedListener,
        View.OnClickListener, BannerAdFragment.AdListener, View.OnTouchListener,
        BaseFragment.onGCMVideoClickListener,
        UpdateView.UpdateAll, CastStateListener, ConfigManager.ConfigDownloadCallbacks,
        TaboolaDFPAdsManager.NewsListAdListener, NavigationView.OnNavigationItemSelectedListener, ConnectionChangeListener {

    protected int mNavigationPos;

    private int mSecPos;

    protected Toolbar mToolbar;

    private TextView searchTextView;

    private SearchView searchView;

    protected BottomNavigationView mBottomBar;

    private LinearLayout mRatingContainer;

    private StyledTextView mRateBtn, mDismissBtnRating;

    private FrameLayout mBreakingSseBottomLayout;

    private LinearLayout mBottomContainer;

    public View mPlayerDragDismiss;

    public AppCompatImageView play_pause_detail, rewind, fastFwd, playPause;

    public RobotoRegularTextView mPodcastShow;

    public RobotoBoldTextView currentDur;

    private AppCompatImageView mPodcastThumb, mPodcastFullImage;

    private RobotoRegularTextView mPodcastTitle, mPodcastPublishDate;
    private RobotoBoldTextView mPodcastDetailedTitle, totalDur;

    public MediaPlayerSeekBar mPodcastSeekBar;

    private ConstraintLayout mPodcastCollapsableView, mPodcastDetailedView;

    public FrameLayout mPodcastPlayerContainer;

    public BottomSheetBehavior mPodcastBottomSheetBehaviour;

    private LinearLayout mAdContainer;

    /**
     * Bound to the looper of the thread that creates the activity, which is the main thread.
     */
    private final Handler handler = new Handler();

    private CubePagerAdapter mAdapter;

    private CubeFeed mCubeFeed;

    /**
     * Filled only by appendCubeFeed, and replaced with each new batch rather than added to.
     */
    private final List<CubeFeed.Cubeface> downloadedCubeFeeds = new ArrayList<>();

    private boolean bIsFromDialogue;

    private String alertNav, alertMessage;

    /**
     * Sends a Chartbeat screen view only when the configuration, the navigation and the section at
     * these positions all exist; otherwise it silently does nothing.
     */
    public final void trackChartbeatScreenView(int mSectionPos, int mCurrentSelectedNavPos, String screenName) {
        // STEP 1: Check if the configuration model is available
        if (ConfigManager.getInstance().getConfiguration() != null) {
            // STEP 2: Pick current navigation (parent)
            Navigation singleNavigation = ConfigManager.getInstance().getNavigation(mCurrentSelectedNavPos);
            // STEP 3: Pick current section (child)
            Section singleSection = ConfigManager.getInstance().getSection(mSectionPos, mCurrentSelectedNavPos);

            // STEP 4: Build the web url only when both are available
            if (singleNavigation != null && singleSection != null) {
                String mUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(singleSection, singleNavigation);
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(NdtvApplication.getApplication(), mUrl, screenName);
            }
        }

    }

    public void hideBottomContainer() {
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(View.GONE);
        }
    }

    public void hideBottomMenu() {
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    public void hideBottomSheet() {
        if (mBreakingSseBottomLayout != null) {
            performOnClickSseDismiss(alertNav, alertMessage);
        }
    }

    public void hideBottomSheetFromWebkit() {
        if (mBreakingSseBottomLayout != null) {
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_top_to_bottom);
            mBreakingSseBottomLayout.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The dismiss runs only after the slide-down animation ends, so the bar is off
                    // screen before it is dismissed.
                    performOnClickSseDismiss(BaseActivity.getAlertNav(BaseActivity.this), BaseActivity.getAlertMessage(BaseActivity.this));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    public void hideEditTextIfVisible() {
        // The container view is checked first because not every layout using this activity has it.
        if (null != findViewById(R.id.container)) {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);

            // Only the comments screen has an edit text to hide; any other fragment is left alone.
            if (null != frag && frag instanceof CommentsFragment) {
                CommentsFragment.class.cast(((CommentsFragment) frag)).hideCommentEditText();
            }
        }
    }

    @Override
    public void hideIMBannerAd() {
        // Subscribed users have no banner, so nothing is changed for them. Otherwise the container
        // margins are adjusted by the banner height before the ad holder is hidden.
        if (!PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getIsSubscribedUser() && mAdContainer != null) {
            reAdjustContainerHolderGivenMargins(false, (int) getResources().getDimension(R.dimen.banner_ad_container_height));
            mAdContainer.setVisibility(View.GONE);
        }
    }

    public void hideLoader() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.circular_loader);
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void hidePodcastPlayer() {
        // Does nothing when there is no sheet or it is already hidden, so repeated calls are
        // harmless.
        if (mPodcastBottomSheetBehaviour != null && mPodcastBottomSheetBehaviour.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mPodcastBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);
            mPodcastPlayerContainer.setVisibility(View.GONE);
        }
    }

    public void hideRatiings() {
        if (mRatingContainer != null) {
            mRatingContainer.setVisibility(View.GONE);
            // Posted, so the layout is readjusted only after the current work on the UI thread is
            // done and the container is already gone.
            mRatingContainer.post(() -> {
                reAdjustForRatings();
            });
        }
    }

    public void hideSearchBar() {
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }

    public void hideSearchTextView() {
        if (searchTextView != null) {
            searchTextView.setVisibility(View.GONE);
        }
    }

    public void hideShowSearchView(String navigationName) {

        // Empty or null navigation names leave both search views untouched.
        if (!TextUtils.isEmpty(navigationName)) {
            if (ConfigManager.getInstance() != null && searchView != null && searchTextView != null) {
                // hide the search text view first, it is shown again below when needed
                hideSearchTextView();
                final String[] hideSearchTags = ConfigManager.getInstance().getHideSearchTags();
                boolean bIsSearchTagPresent = false;
                if (hideSearchTags != null && hideSearchTags.length > 0) {
                    for (String singleStringFromTag : hideSearchTags) {
                        // The match ignores case. On a match the text view stays hidden and the
                        // search bar is left as it was.
                        if (singleStringFromTag.equalsIgnoreCase(navigationName)) {
                            hideSearchTextView();
                            bIsSearchTagPresent = true;
                        }
                    }

                    // No tag matched, so the compact search text view replaces the full search
                    // bar.
                    if (!bIsSearchTagPresent) {
                        hideSearchBar();
                        showSearchTextView();
                    }
                }
            }
        }
    }

    public void hideStcikyFromToolBar() {
        if (getStickyScreenShot() != null) {
            getStickyScreenShot().setVisibility(View.GONE);
        }
    }

    public void hideToolBar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a further page of cube faces to the pager. Null feeds, feeds without a cube, and feeds
     * whose faces value is "0" (any case) are ignored. Assumes mCubeFeed and mAdapter are already
     * set, since neither is null-checked here.
     */
    public final void appendCubeFeed(CubeFeed cube) {
        if (cube != null && cube.cube != null && !cube.cube.faces.equalsIgnoreCase("0")) {
            // appending instead of creating a new object
            if (cube.cube.cubeface != null && cube.cube.cubeface.size() > 0) {
                // The new faces go into the existing feed's list rather than a new feed object.
                mCubeFeed.cube.cubeface.addAll(cube.cube.cubeface);
                // Update the downloded feed for video play auto management in fragment
                if (downloadedCubeFeeds != null) {
                    // downloadedCubeFeeds only ever holds the latest batch, not every face loaded
                    // so far. If the previous batch brought 5 faces and this one 3, it ends up
                    // holding those 3.
                    downloadedCubeFeeds.clear();
                    downloadedCubeFeeds.addAll(cube.cube.cubeface);
                }
                // notifiying the adapter
                mAdapter.notifyDataSetChanged();
                // clearing the append list
                mCubeFeed.cube.cubeface.clear();
            }
        }
    }

    public final void trackGcmNotification(String url, String title, String notificationType) {
        // Nothing is tracked when bIsFromDialogue is set.
        if (!bIsFromDialogue) {
            String mGA4Label;
            String gaEvent;

            // Only the type "player" (any case) counts as a deep-linked open; every other type
            // uses the non-deep-linked label.
            if (notificationType.equalsIgnoreCase("player")) {
                mGA4Label = getString(R.string.deeplinked_notifiation_open);
            } else {
                mGA4Label = getString(R.string.non_deeplinked_notification);
            }
            String mScreenName = UrlUtils.getNavigationNameFromGCM(url);
            // The event name is "<label>-<navigation name>", and the same name is sent to GA, GA4
            // and Chartbeat.
            gaEvent = mGA4Label + "-" + mScreenName;
            GAAnalyticsHandler.INSTANCE.pushScreenView(BaseActivity.this, gaEvent, "");
            GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(BaseActivity.this, gaEvent, "BaseActivity", mScreenName, false);

            // The tap event appends the notification title, giving "<navigation name>, <title>".
            mScreenName = mScreenName + ", " + title;
            GAAnalyticsHandler.INSTANCE.pushTapEventAction(BaseActivity.this,
                    mGA4Label, "tap", mScreenName, "", "", "");
            // Uses the section and navigation positions currently stored on the activity, not ones
            // derived from the url.
            trackChartbeatScreenView(mSecPos, mNavigationPos, gaEvent);
            LogUtils.LOGD("GCM Notification", mGA4Label + mScreenName);
        }
    }

    public void initPodcastPlayer() {
        mPodcastPlayerContainer = findViewById(R.id.podcast_bottom_sheet_container);

        LinearLayout llBottomSheet = (LinearLayout) findViewById(R.id.podcast_bottom_sheet);

        mPodcastBottomSheetBehaviour = BottomSheetBehavior.from(llBottomSheet);

        mPodcastCollapsableView = (ConstraintLayout) findViewById(R.id.podcastCollapsableView);

        mPodcastDetailedView = (ConstraintLayout) findViewById(R.id.podcastDetailedView);

        mPodcastBottomSheetBehaviour.setPeekHeight((int) getResources().getDimension(R.dimen.podcast_mini_player_height));

        // The sheet starts hidden; the peek height above only applies once it is collapsed.
        mPodcastBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN);

        mPodcastThumb = findViewById(R.id.thumb_small);

        mPodcastTitle = findViewById(R.id.podcast_name);

        playPause = findViewById(R.id.play_pause);

        mPodcastFullImage = findViewById(R.id.podcast_image);

        mPodcastSeekBar = findViewById(R.id.podcast_progress);

        mPodcastDetailedTitle = findViewById(R.id.podcast_title);

        mPodcastPublishDate = findViewById(R.id.publish_date);

        mPodcastShow = findViewById(R.id.show_name);

        currentDur = findViewById(R.id.currentDur);

        totalDur = findViewById(R.id.totalDur);

        rewind = findViewById(R.id.rewind);

        play_pause_detail = findViewById(R.id.play_pause_detail);

        fastFwd = findViewById(R.id.fastFwd);

        mPlayerDragDismiss = findViewById(R.id.playerDragDismissView);

        // The expanded view is at least as tall as the physical screen, so the detailed player
        // fills the display.
        mPodcastDetailedView.setMinHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

        mPodcastBottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    setInteractionCount();
                    getPodcastCollapsableView(BaseActivity.this).setVisibility(View.VISIBLE);
                    getPodcastDetailedView(BaseActivity.this).setVisibility(View.INVISIBLE);

                    TypedValue tv = new TypedValue();
                    // If actionBarSize cannot be resolved, the container keeps whatever layout
                    // params it had.
                    if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                        int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

                        ViewGroup.MarginLayoutParams params1 = new CoordinatorLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // The collapsed mini player sits one action bar height above the bottom.
                        // For example, a 56dp action bar gives a bottom margin of 56dp in pixels.
                        params1.setMargins(0, 0, 0, actionBarHeight); //substitute parameters for left, top, right, bottom
                        mPodcastPlayerContainer.setLayoutParams(params1);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Once the sheet has moved more than 3% of its range, it switches to the detailed
                // view and drops the bottom margin. Smaller drags leave the mini player as it is.
                if (slideOffset > .03) {
                    getPodcastCollapsableView(BaseActivity.this).setVisibility(View.GONE);

                    getPodcastDetailedView(BaseActivity.this).setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams params1 = new CoordinatorLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.setMargins(0, 0, 0, 0);
                    mPodcastPlayerContainer.setLayoutParams(params1);
                }
            }
        });

        mPodcastCollapsableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPodcastBottomSheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        mPlayerDragDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsePodcastPlayer();
            }
        });
    }

    public void initRatingViews() {
        mRatingContainer = findViewById(R.id.rating_container);
        // If the layout has no rating container, both buttons stay null and no click handling is
        // set up. Rate and dismiss clicks go to this activity's onClick.
        if (mRatingContainer != null) {
            mRateBtn = mRatingContainer.findViewById(R.id.rate);
            mDismissBtnRating = mRatingContainer.findViewById(R.id.dismiss_rating);
            mDismissBtnRating.setOnClickListener(this);
            mRateBtn.setOnClickListener(this);
        }
    }

}
