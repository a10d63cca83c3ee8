/*
 * Hosts one navigation entry's sections as swipeable pages under a tab strip. It also shows a
 * floating "sticky screenshot" image owned by the activity. In onCreate the navigation is picked:
 * a one-time deep-link navigation if the configuration holds one, otherwise the entry at the given
 * position. onCreateView then finds the views, and onActivityCreated either builds the pager from
 * sections the navigation already has or downloads them through ConfigManager, with this class as
 * both Volley listeners. After setupSections has run, the page-change callback drives analytics,
 * swipe locking and video stopping. onResume syncs the activity's menus and refreshes the
 * screenshot image through StickyScreenShotServicePresenter.
 */
package com.velvino.core.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Api;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.Section;
import com.velvino.core.ui.adapters.SectionPagerAdapterNew;
import com.velvino.core.ui.stikcyfragments.StickyScreenShotServicePresenter;
import com.velvino.core.ui.stikcyfragments.StickyView;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.FragmentHelper;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.video.ui.VideosListingFragment;
import com.velvino.core.video.videoplayerutil.InlineVideoViewHolder;
import com.velvino.core.views.ZoomOutPageTransformerNew;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Acts as the Volley success and error listener for the section download and is given to the
 * presenter as its StickyView.
 */
public class HomeFragment extends BaseFragment implements Response.ErrorListener, Response.Listener<Navigation>, StickyView {

    /**
     * The navigation whose sections are shown; set in onCreate, and most later steps read its
     * title, list URL or sections.
     */
    private Navigation mNavigation;
    /**
     * Index of this navigation in the configuration, used for section lookups, saving downloaded
     * sections and menu highlighting.
     */
    private int mNavPos;
    private int mSelectedDrawerPos;
    /**
     * Pager page to open first; applied once in setupSections without animation.
     */
    private int mSecPos;
    public boolean isDeeplinkList;
    public boolean bIsFromCube;

    private ProgressBar mProgressBar;
    public ViewPager2 mPager;
    public SectionPagerAdapterNew mAdapter;
    /**
     * Retry counter shared by onErrorResponse and onResponse; it is only ever incremented, so each
     * instance retries the download once at most.
     */
    private int mRetryForConfig;
    private View noInterNet;
    /**
     * True when mNavigation came from a deep link; such data is not written back into the local
     * configuration and menus use mNavPos directly.
     */
    private boolean mDeeplinkNavigationBool;
    /**
     * Last section name sent to the screen-view tracker; cleared in onPause so the first selection
     * after resuming is pushed again.
     */
    private String mPrevSelectedTitle;

    private StickyScreenShotServicePresenter stickyScreenShotServicePresenter;
    /**
     * Chooses the tab style in setupSections: icon tabs via setupTabLayoutMediator when true,
     * plain text tabs otherwise.
     */
    public boolean radioAdded;

    /**
     * Only the navigation and section positions are stored; the other arguments read in onCreate
     * ("current_drawer_pos", "deeplink_list", "is_from_cube") then fall back to getInt/getBoolean
     * defaults of 0 and false.
     */
    public static HomeFragment newInstance(final int navPos, final int secPos) {
        final HomeFragment fragment = new HomeFragment();
        final Bundle args = new Bundle();
        args.putInt("navigation_position", navPos);
        args.putInt("section_position", secPos);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Inflates a fresh custom tab view per position and loads that section's channel icon into it;
     * DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
     */
    private void loadTabIcon(final List<Section> sections, final TabLayout.Tab tab, final int position) {
        final View view = getLayoutInflater().inflate(R.layout.custom_tab_layout, null);
        final ImageView icon = view.findViewById(R.id.icon);
        Glide.with(requireActivity()).load(sections.get(position).getChannelIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
        tab.setCustomView(view);
    }



    private void loadStickyData(@NonNull final Api liveScoreApi) {
        // With night mode enabled the presenter gets the Api's dark-mode URL (getDmurl), otherwise
        // the normal URL.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().getApplicationContext()).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            stickyScreenShotServicePresenter.loadSctickyData(liveScoreApi.getDmurl());
        } else {
            stickyScreenShotServicePresenter.loadSctickyData(liveScoreApi.getUrl());
        }
    }

    /**
     * Null-checked because the callback can fire before initViews has found the pager.
     */
    public void disablePagerSwipe() {
        if (mPager != null) {
            mPager.setUserInputEnabled(false);
        }
    }

    public void enablePagerSwipe() {
        if (mPager != null) {
            mPager.setUserInputEnabled(true);
        }
    }

    /**
     * Without a connection only the no-internet view is shown. With a connection but an empty list
     * URL it returns with no loader and no request. Otherwise the loader appears and the result
     * arrives in onResponse or onErrorResponse.
     */
    public void fetchSectionList() {
        if (NetworkUtil.isInternetOn(getActivity())) {
            noInterNet.setVisibility(View.GONE);
            if (mNavigation != null) {
                if (TextUtils.isEmpty(mNavigation.getList())) {
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
                ConfigManager.getInstance().downloadSection(mNavigation.getList(), this, this);
            }
        } else {
            noInterNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null until setupSections has created the adapter, including when a single section
     * replaced this fragment.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (mPager != null && mAdapter != null) {
            fragment = mAdapter.getCurrentFragment();
        }
        return fragment;
    }

    public void hideTabLayout() {
        if (mSlidingTab != null) {
            mSlidingTab.setVisibility(View.GONE);
        }
    }

    private TabLayout mSlidingTab;

    /**
     * Must run before any method that touches the pager, tabs, loader or presenter; onCreateView
     * calls it on the new root view.
     */
    public final void initViews(View view) {
        mSlidingTab = view.findViewById(R.id.sliding_tab);
        mPager = view.findViewById(R.id.view_pager);
        mProgressBar = view.findViewById(R.id.horizontal_loader);
        noInterNet = view.findViewById(R.id.layout_no_internet);

        stickyScreenShotServicePresenter = new StickyScreenShotServicePresenter();
        stickyScreenShotServicePresenter.attachView(this);
    }



    /**
     * Posting defers the jump until the current message on this thread finishes, so it happens
     * after the pending work; the move is not animated.
     */
    public void moveToSelectedTabPos(final int position) {
        if (mPager != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mPager.setCurrentItem(position, false);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so the first page selection after the view is rebuilt is not counted as a user tab
        // click.
        hasPageSelected = false;
        if (getActivity() != null && mNavigation != null) {
            getActivity().setTitle(mNavigation.getTitle());
        }
        // Whenever the navigation already carries at least one section, this first branch builds
        // the pages; only a missing navigation or an empty section list reaches the download in
        // the final else.
        if (mNavigation != null && mNavigation.getSections() != null && mNavigation.getSections().size() > 0) {
            setupSections(mNavigation.getSections());
        } else if (mNavigation != null && mNavigation.getSections() != null && mNavigation.getSections().size() > 0 &&
                (ConfigManager.getInstance().isBackFromPhotoDetail || ConfigManager.getInstance().isBackFromTvShowsVideoListing)) {
            ConfigManager.getInstance().isBackFromPhotoDetail = false;
            ConfigManager.getInstance().isBackFromTvShowsVideoListing = false;
            setupSections(mNavigation.getSections());
        } else if (mNavigation != null && mNavigation.getSections() != null && mNavigation.getSections().size() > 0 && TextUtils.isEmpty(mNavigation.getList())) {
            setupSections(mNavigation.getSections());
        } else {
            fetchSectionList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when arguments were supplied; otherwise mNavigation stays null and
        // onActivityCreated falls through to fetchSectionList, which does nothing without a
        // navigation.
        if (getArguments() != null) {
            mNavPos = getArguments().getInt("navigation_position");
            mSelectedDrawerPos = getArguments().getInt("current_drawer_pos");
            mSecPos = getArguments().getInt("section_position");
            isDeeplinkList = getArguments().getBoolean("deeplink_list");
            bIsFromCube = getArguments().getBoolean("is_from_cube");
            if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getConfiguration() != null) {
                // The deep-link navigation is consumed: it is cleared right after being read, so
                // the next HomeFragment built will use getNavigation(mNavPos) instead.
                if (ConfigManager.getInstance().getConfiguration().deeplinkNavigation != null) {
                    mNavigation = ConfigManager.getInstance().getConfiguration().deeplinkNavigation;
                    ConfigManager.getInstance().getConfiguration().deeplinkNavigation = null;
                    mDeeplinkNavigationBool = true;
                } else {
                    mDeeplinkNavigationBool = false;
                    mNavigation = ConfigManager.getInstance().getNavigation(mNavPos);
                }

            }
            Log.d(TAG, "Micro sectab position :" + mSecPos);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The first failure retries once; the second shows the no-internet view, hides the loader
        // and shows a toast if still attached.
        if (mRetryForConfig < 1) {
            mRetryForConfig++;
            fetchSectionList();
        } else {
            noInterNet.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getResources()
                        .getString(R.string.download_failure_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's work while paused; onResume starts it again via
        // updateStickyScreenShot.
        if (stickyScreenShotServicePresenter != null) {
            stickyScreenShotServicePresenter.cleanUp();
        }
        mPrevSelectedTitle = "";
    }

    @Override
    public void onResponseScreenShotError() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.getStickyScreenShot() != null) {
                baseActivity.getStickyScreenShot().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolBarTitle();
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            // A deep-linked navigation is highlighted by its stored position; otherwise the index
            // is looked up by title, which needs mNavigation to be non-null here.
            if (mDeeplinkNavigationBool) {
                ((BaseActivity) getActivity()).updateNavigationIndex(mNavPos);
                ((BaseActivity) getActivity()).updateBottomMenu(mNavPos);
            } else {
                ((BaseActivity) getActivity()).updateNavigationIndex(ConfigManager.getInstance().getConfiguration().getNavIndex(mNavigation.getTitle()));
                ((BaseActivity) getActivity()).updateBottomMenu(ConfigManager.getInstance().getConfiguration().getNavIndex(mNavigation.getTitle()));
            }
            PreferencesManager.getInstance(getActivity()).getIsSubscribedUser();
            updateStickyScreenShot();
        }
    }

    /**
     * Uses icon tabs; more than four sections switch to scrolling tabs, e.g. 5 sections scroll
     * while 4 share the width in fixed mode.
     */
    public final void setupTabLayoutMediator(final List<Section> sections) {
        new TabLayoutMediator(mSlidingTab, mPager, (tab, position) -> loadTabIcon(sections, tab, position)).attach();
        mSlidingTab.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.red_card));

        if (sections != null && sections.size() > 4) {
            mSlidingTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mSlidingTab.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    public void setToolBarTitle() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (mNavigation != null && !TextUtils.isEmpty(mNavigation.getTitle())) {
                getActivity().invalidateOptionsMenu();
                getActivity().setTitle(mNavigation.getTitle());
            }
        }
    }

    /**
     * Hides the activity-owned screenshot view; used when this screen's title is not among the
     * configured sections.
     */
    public final void setVisibilyStickyScreenShotGone() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.getStickyScreenShot() != null) {
                baseActivity.getStickyScreenShot().setVisibility(View.GONE);
            }
        }
    }

    public void showTabLayout() {
        if (mSlidingTab != null) {
            mSlidingTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both directions animate over 5000 ms. Showing makes the strip visible first and scales it to
     * full height; hiding scales it to zero and only sets GONE once the animation ends.
     */
    public void showTabs(boolean isShow) {
        if (isShow) {
            mSlidingTab.setVisibility(View.VISIBLE);
            mSlidingTab.animate()
                    .setDuration(5000)
                    .scaleY(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            mSlidingTab.animate()
                    .setDuration(5000)
                    .scaleY(0)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(() -> mSlidingTab.setVisibility(View.GONE))
                    .start();
        }
    }

    @Override
    public void updateScreenShotView(String stickyShotImageUrl) {
        // Proceeds only when the "screenshot_service" section string contains the current toolbar
        // title, the activity has a screenshot view and, for resizing, a non-empty image URL was
        // given.
        PreferencesManager.getInstance(getActivity()).getIsSubscribedUser();
        String screenShotServiceConfig = null;
        if (ConfigManager.getInstance().getCustomApiSections("screenshot_service") != null) {
            screenShotServiceConfig = ConfigManager.getInstance().getCustomApiSections("screenshot_service");
        }
        if (getActivity() != null && !TextUtils.isEmpty(screenShotServiceConfig) && screenShotServiceConfig.contains(getToolbarTitle())) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.getStickyScreenShot() != null) {
                if (!TextUtils.isEmpty(stickyShotImageUrl) && getActivity() != null && getActivity() instanceof BaseActivity) {
                    PreferencesManager.getInstance(getActivity()).getIsSubscribedUser();

                    Api screenShotApi = ConfigManager.getInstance().getCustomApiObj("screenshot_service");
                    getViewModelStore();

                    // The view is resized only when the Api gives a width, read as a fraction of
                    // the screen width; it becomes visible only if the fragment in R.id.container
                    // is a HomeFragment.
                    if (screenShotApi != null && !TextUtils.isEmpty(screenShotApi.getWidth())) {
                        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                        if (fragment instanceof HomeFragment) {
                            baseActivity.getStickyScreenShot().setVisibility(View.VISIBLE);
                        } else {
                            baseActivity.getStickyScreenShot().setVisibility(View.GONE);
                        }
                        try {
                            // For example width "0.4" on a 1080 px screen gives (int)(1080 * 0.4)
                            // = 432 px.
                            baseActivity.getStickyScreenShot().getLayoutParams().width = (int) (ApplicationUtils.getScreenWidth(getActivity()) * Float.parseFloat(screenShotApi.getWidth()));
                            baseActivity.getStickyScreenShot().requestLayout();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // An unparseable width falls back to two fifths of the screen, e.g.
                            // 1080 * 2 / 5 = 432 px.
                            baseActivity.getStickyScreenShot().getLayoutParams().width = (ApplicationUtils.getScreenWidth(getActivity()) * 2 / 5);
                            baseActivity.getStickyScreenShot().requestLayout();
                        }
                    }
                }

                // The bitmap is loaded with this fragment's Glide lifecycle and set once ready;
                // onLoadCleared leaves the current image in place.
                Glide.with(this).asBitmap().load(stickyShotImageUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        baseActivity.getStickyScreenShot().setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                // After an image has been handled, the presenter is told to keep refreshing it.
                if (stickyScreenShotServicePresenter != null) {
                    stickyScreenShotServicePresenter.enableAutoUpdate();
                }
            }

        }
    }

    public final void updateStickyScreenShot() {
        Api liveScoreApi = ConfigManager.getInstance().getCustomApiObj("screenshot_service");
        // The data is loaded only when the URL, status, sections and toolbar title are all
        // non-empty, status is "1" and sections contains the title. For example sections
        // "Home,Cricket" with title "Cricket" loads, and status "0" hides the view.
        if (liveScoreApi != null && !TextUtils.isEmpty(liveScoreApi.getUrl()) && !TextUtils.isEmpty(liveScoreApi.getStatus())
                && !TextUtils.isEmpty(liveScoreApi.getSections()) && !TextUtils.isEmpty(getToolbarTitle()) && liveScoreApi.getStatus().equalsIgnoreCase("1") && liveScoreApi.getSections().contains(getToolbarTitle())) {
            if (stickyScreenShotServicePresenter != null) {
                // Loading is posted to this thread's queue so it runs after onResume returns.
                new Handler().post(() -> loadStickyData(liveScoreApi));
            }
        } else {
            setVisibilyStickyScreenShotGone();
        }

    }

    /**
     * False until the first onPageSelected; afterwards each selection counts as a user tab change
     * for analytics.
     */
    public boolean hasPageSelected = false;

    public final void setupSections(List<Section> sections) {
        if (sections != null && sections.size() == 1) {
            // A single section is shown directly instead of in the pager
            FragmentHelper helper = new FragmentHelper();
            Fragment fragment = helper
                    .getFragment(mNavigation, sections, 0, mNavPos, mSelectedDrawerPos);
            // The single section's fragment replaces this one in the activity container, so no
            // pager, tabs or page callback are set up for it.
            FragmentHelper.replaceFragmentWithTag(getActivity(), R.id.container, fragment, fragment.getTag());
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).hideLatestStoryPill();
            }

            return;
        }

        mPager.setPageTransformer(new ZoomOutPageTransformerNew());

        // The adapter gets mPrevSelectedTitle as it stands now, i.e. empty after a pause.
        mAdapter = new SectionPagerAdapterNew(mNavigation, getChildFragmentManager(), getLifecycle(), sections, mNavPos, mSelectedDrawerPos, mPrevSelectedTitle);
        mPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mPager.setAdapter(mAdapter);

        // Triple the pager's touch slop so a page swipe needs a longer drag
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(mPager);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 3);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }


        if (radioAdded) {
            setupTabLayoutMediator(sections);
        } else {
            // Text tabs with autoRefresh true, so tabs rebuild when the adapter data changes, and
            // smoothScroll false, so a tab tap jumps without animation.
            new TabLayoutMediator(mSlidingTab, mPager, true, false, (tab, position) -> tab.setText(sections.get(position).title)).attach();
        }
        // The start page is set before the callback is registered.
        mPager.setCurrentItem(mSecPos, false);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Scrolling can still report after the fragment detaches, so it exits before
                // touching the keyboard.
                if (getActivity() == null) {
                    return;
                }
                try {
                    ApplicationUtils.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Every step is skipped while this fragment has no navigation.
                if (getNavigationOf(HomeFragment.this) != null) {
                    if (getActivity() != null && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).hideLatestStoryPill();
                    }

                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).slideUpBottomNavigation();
                    }

                    final String nav_title = getNavigationOf(HomeFragment.this).getTitle();

                    String screenTitle = TextUtils.isEmpty(nav_title) ? "" : nav_title;
                    Section section = null;
                    String sname = "";
                    // The section is looked up from the configuration by page position and
                    // navigation index, not from the list given to setupSections.
                    if (ConfigManager.getInstance().getSection(position, getNavPosOf(HomeFragment.this)) != null) {
                        section = ConfigManager.getInstance().getSection(position, getNavPosOf(HomeFragment.this));
                        if (section != null) {
                            sname = section.getTitle();
                        }
                    }

                    // Only sections with a sub-type push screen views, named like "Home - Live -
                    // Election Native" for navigation "Home" and section "Live"; micro sections
                    // with tabs only log.
                    if (section != null && !TextUtils.isEmpty(section.getItemSubType())) {
                        String screenName = screenTitle + " - " + sname + " - " + "Election Native";
                        GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), screenName, "");
                        GA4AnalyticsHandler.INSTANCE.pushGA4ListScreenView(getActivity(), screenName, "HomeFragment", screenTitle, false);
                        Log.d("TAG......", "1 if");
                        pushChartBeatScreenView(sname, section, screenName);
                    } else if (section != null && section.type.equalsIgnoreCase("micro") && section.getTabList() != null && section.getTabList().size() > 0) {
                        Log.d("TAG......", "2 micro");

                    }
                    // The first selection, including the initial page, is skipped; later ones
                    // record a sub-navigation click and raise the activity's interaction count.
                    if (hasPageSelected) {
                        GA4AnalyticsHandler.INSTANCE.ga4ClickEvent(getActivity(), "sub_navigation_click", "element_title", sname);
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).setInteractionCount();
                        }
                    }

                    hasPageSelected = true;
                    // An enableSwipe value of "1" turns user swiping off for that page; any other
                    // value, or none, turns it back on.
                    if (section != null && !TextUtils.isEmpty(section.enableSwipe)) {
                        if (section.enableSwipe.equalsIgnoreCase("1")) {
                            disablePagerSwipe();
                        } else {
                            enablePagerSwipe();
                        }
                    } else {
                        enablePagerSwipe();
                    }

                    // Any playing inline video is stopped whenever a new page is selected.
                    InlineVideoViewHolder.Companion.stopCurrentPlayer();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        updateChromeCast();
    }

    /**
     * Shows the cast control only when the current page is a VideosListingFragment. A null adapter
     * or failed page lookup is caught and logged, leaving the control unchanged; the cast to
     * BaseActivity assumes that host.
     */
    public final void updateChromeCast() {
        if (getActivity() != null) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            try {
                if (mAdapter.getCurrentFragment() instanceof VideosListingFragment) {
                    baseActivity.displayChromeCast();
                } else {
                    baseActivity.hideChromCast();
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    public final void pushChartBeatScreenView(String sectionName, Section sectionModel, String screenName) {
        // Returns without pushing when a title is stored and sectionName is that same String
        // object; otherwise the name is recorded first.
        if (!TextUtils.isEmpty(mPrevSelectedTitle)) {
            if (!TextUtils.isEmpty(sectionName) && mPrevSelectedTitle == sectionName) {
                return;
            }
        }

        mPrevSelectedTitle = sectionName;
        // Starts from the default web URL and replaces it with the section-specific one when a
        // configuration is loaded.
        String webUrl = ConfigManager.getInstance().getDefaultWebUrl();
        if (ConfigManager.getInstance().getConfiguration() != null) {
            webUrl = ConfigManager.getInstance().getConfiguration().getWebUrl(sectionModel, mNavigation);
        }
        Log.d(TAG, "mPrevSelectedTitle Special fragment 1 " + mPrevSelectedTitle + "  weburl   " + webUrl);
        // The full screen name is pushed when given, else the bare section name.
        sectionName = !TextUtils.isEmpty(screenName) ? screenName : sectionName;
        ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, sectionName);
    }

    @Override
    public void onResponse(Navigation navigation) {
        // Success needs an attached activity and at least one section; a null or empty result
        // counts as a failure and uses the same single retry as onErrorResponse.
        if (getActivity() != null && navigation != null && navigation.getSections() != null && navigation.getSections().size() > 0) {
            mProgressBar.setVisibility(View.GONE);
            noInterNet.setVisibility(View.GONE);
            // Downloaded sections are saved under mNavPos only for regular navigation, not for a
            // deep-linked one.
            if (!mDeeplinkNavigationBool) {
                ConfigManager.getInstance().updateConfigLocally(getActivity(), mNavPos, navigation);
            }
            setupSections(navigation.getSections());
        } else {
            if (mRetryForConfig < 1) {
                mRetryForConfig++;
                fetchSectionList();
            } else {
                noInterNet.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getResources()
                            .getString(R.string.download_failure_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Static accessors that the anonymous page callback uses to read the enclosing fragment's
     * navigation and position.
     */
    public static Navigation getNavigationOf(HomeFragment fragment) {
        return fragment.mNavigation;
    }

    public static int getNavPosOf(HomeFragment fragment) {
        return fragment.mNavPos;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Must be set before setupSections runs to take effect, since the tab style is chosen there.
     */
    public void setRadioAdded(boolean radioAdded) {
        this.radioAdded = radioAdded;
    }

    /**
     * Null-checked so callers can toggle the loader before the view exists.
     */
    public void showHideTopHorizontalLoader(final boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


}
