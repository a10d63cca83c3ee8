/*
 * Shows a swipeable pager of short news stories with a cube page animation, filled from a local
 * Room database once a feed download reports back. onViewCreated reads the arguments, then starts
 * NewsFeedHandler.downloadBeepsFeed with a DetachableResultReceiver while the shimmer loader
 * shows. onReceiveResult runs LoadNewsBeepsTask, which reads the stored response off the main
 * thread, then replaces newsList, builds the adapter and hides the loader. Page changes, taps
 * relayed through NewsBeepClickListener, and resumes push analytics; they find the current story
 * by its saved id and fall back to the last opened position. The toolbar and bottom menu are
 * hidden while resumed and shown again when the view is destroyed or the fragment detaches.
 */
package com.velvino.core.flip.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.analytics.ChartBeatAnalyticsHandler;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.Navigation;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.db.roomdatabase.EdataAppDatabase;
import com.velvino.core.db.roomdatabase.NewsBeepDao;
import com.velvino.core.db.roomdatabase.NewsBeepResponse;
import com.velvino.core.flip.adapter.NewsBeepsPagerAdapter;
import com.velvino.core.flip.utils.NewsBeepClickListener;
import com.velvino.core.io.DetachableResultReceiver;
import com.velvino.core.io.NewsFeedHandler;
import com.velvino.core.shimmer.ShimmerFrameLayout;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.UiUtil;
import com.velvino.core.utils.pagerutils.CircleIndicator2;
import com.velvino.core.utils.pagerutils.Config;
import com.velvino.core.utils.pagerutils.CubeTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener, feed result receiver and story click listener, so every
 * story event comes back through this one instance.
 */
public class NewsBeepFragment extends BaseFragment implements ViewPager.OnPageChangeListener, DetachableResultReceiver.Receiver, NewsBeepClickListener {

    private static final String TAG = "NewsBeepFragment";

    /**
     * Empty from initViews until a load finishes, then replaced whole by the database results, and
     * null if those results are null; items are also changed in place by setNotified.
     */
    private List<NewsItems> newsList;

    private ViewPager mViewPager;
    /**
     * Changed only by onPageSelected; the left and right taps step one page from it.
     */
    private int mCurrentPos;
    private CircleIndicator2 indicator;
    /**
     * False until the first null-view tracking call, which skips the swipe event and interaction
     * count; from then on each page selection counts as a swipe, so the first story shown on load
     * is not reported as a swipe.
     */
    private boolean isSwipeEnabled;
    private NewsBeepsPagerAdapter adapter;
    private BaseActivity mActivity;
    private String webUrl;
    private NewsFeedHandler newsFeedHandler;
    private DetachableResultReceiver mReceiver;

    @Nullable
    private String mStoryCategory;

    @Nullable
    private String mStoryId;

    @Nullable
    private String mStoryTitle;

    @Nullable
    private String mStoryIdentifier;

    @Nullable
    private String mStoryLink;

    private String mSecTitle;
    private String mUrl;
    /**
     * Saved by story id rather than by index, so findSelectedIndex can still locate the story
     * after the list has been reloaded.
     */
    private String mSelectedItemId;
    /**
     * Position of the story last opened, used by findSelectedIndex when no id matches.
     */
    private int mClickedPos = 0;
    /**
     * Set when a story is opened and cleared by sendToAnalytics on resume; while set, a finished
     * load does not report the first story again.
     */
    private boolean mIsBackFromDetail;
    /**
     * Navigation and section positions from the arguments, passed on to the adapter and the deep
     * link listener.
     */
    private int mNavPos;
    private int mSecPos;
    /**
     * Set by onPause only while the activity is still STARTED, and reset at the end of onResume,
     * after sendToAnalytics has already passed the old value to GA4.
     */
    private boolean isOnPauseCalled;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Starts at -1 so the first scroll state change matches neither transition in
     * onPageScrollStateChanged.
     */
    private int previousState = -1;

    public NewsBeepFragment() {
        // Required empty public constructor
    }

    /**
     * Pushes analytics for the story at the given position
     */
    private void trackStoryView(@Nullable View view, int position) {
        if (newsList == null) {
            return;
        }
        if (newsList.get(position) == null) {
            return;
        }
        // Title, identifier and id build the GA screen names below.
        String sectionTitle = newsList.get(position).title;
        String sectionIdentifier = newsList.get(position).identifier;
        String id = newsList.get(position).id;

        // The ChartBeat view is sent on every call that gets past the guards, whichever view
        // triggered it.
        if (ConfigManager.getInstance().getConfiguration() != null && newsList.get(position) != null) {
            String webLink = ConfigManager.getInstance().getConfiguration().getWebLink(newsList.get(position));
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(mActivity, webLink, "");
        }

        // A null view means the call came from a page selection or the first load, not from a tap.
        if (view == null) {
            String analyticsValue = "NewsBeeps - Flip " + position + " - " + sectionTitle + " - " + sectionIdentifier;
            GAAnalyticsHandler.INSTANCE.pushScreenView(mActivity, analyticsValue, "");

            GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mActivity, mSecTitle, TAG, newsList.get(position).title, newsList.get(position).by_line, AppUtilsKt.getPublishDate(newsList.get(position)),
                    newsList.get(position).id, newsList.get(position).category, isOnPauseCalled);

            String date = AppUtilsKt.getPublishDate(newsList.get(position));
            // With isSwipeEnabled set, the selection also raises the activity's interaction count
            // and sends a story_swipe_next event.
            if (isSwipeEnabled) {
                if (getActivity() != null) {
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).setInteractionCount();
                    }
                }
                GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(mActivity, "story_swipe_next", newsList.get(position).title, "News Beeps", date, newsList.get(position).id, newsList.get(position).by_line);
            }
            isSwipeEnabled = true;
        } else {
            // For a view id not listed here, such as storyDetailContainer, only the ChartBeat push
            // above is sent.
            switch (view.getId()) {
                case R.id.viewRight:
                case R.id.viewLeft: {
                    String analyticsValue = "NewsBeeps - Flip" + position + " - " + sectionTitle + " - " + sectionIdentifier;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mActivity, analyticsValue, "");
                    String date = AppUtilsKt.getPublishDate(newsList.get(position));
                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(mActivity, "story_swipe_next", newsList.get(position).title, "News Beeps", date, newsList.get(position).id, newsList.get(position).by_line);
                    if (getActivity() != null) {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).setInteractionCount();
                        }
                    }
                }
                // swipe clicks also push the article view
                case R.id.tvStoryDetail:
                    String analyticsValue = "News Article - " + sectionTitle + " - " + id + " - " + sectionIdentifier;
                    GAAnalyticsHandler.INSTANCE.pushScreenView(mActivity, analyticsValue, "");
                    break;
            }
        }
    }

    /**
     * Method to setup viewpager adapter
     */
    private void setupPagerAdapter() {
        // A new adapter is built for each loaded list, and the indicator is bound again afterwards
        // so its dots match the new page count.
        adapter = new NewsBeepsPagerAdapter(getChildFragmentManager(), newsList, this, mNavPos, mSecPos);
        mViewPager.setAdapter(adapter);
        indicator.setViewPager(mViewPager);
        adapter.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Method to show bottom menu and toolbar
     */
    private void showBottomMenuAndToolBar() {
        // The activity may be finishing during teardown, when changing its chrome is skipped.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showBottomMenu();
            mActivity.showToolBar();
        }
    }

    /**
     * Method to hide the horizontal shimmer loader
     */
    private void hideHorizontalLoader() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        // An empty list until data arrives lets the lookups see a non-null list before the first
        // load.
        newsList = new ArrayList<>();
        mViewPager = view.findViewById(R.id.viewpager);
        // False keeps the normal drawing order of pages while the cube transform runs.
        mViewPager.setPageTransformer(false, new CubeTransformer());
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        indicator = view.findViewById(R.id.indicator);

        // Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; for
        // example, at density 1.5 the 2dp height gives 3.0 plus 0.5, which is 3 px.
        int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()) + 0.5f);
        int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()) + 0.5f);
        int margin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()) + 0.5f);


        // Square indicator dots, 8dp by 2dp with 2dp margins, using animators for both the
        // selected and the reverse change.
        Config config = new Config.Builder()
                .width(width)
                .height(height)
                .margin(margin)
                .animator(R.animator.indicator_animator)
                .animatorReverse(R.animator.indicator_animator_reverse)
                .drawable(R.drawable.selected_indicator_square)
                .drawableUnselected(R.drawable.unselected_indicator_square)
                .build();


        indicator.initialize(config);
        // Bound before any adapter exists; setupPagerAdapter binds it again once stories are
        // loaded.
        indicator.setViewPager(mViewPager);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Activity calls happen only when the host is a BaseActivity.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.showOverflowMenu(false);
            mActivity.invalidateOptionsMenu();
            mActivity.hideIMBannerAd();
        }
        GAAnalyticsHandler.INSTANCE.pushScreenView(mActivity, getString(R.string.beeps_title), "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_beep_default, container, false);
        initViews(view);
        // A click listener, even a null one, still marks the root clickable, so taps on empty
        // areas stop here instead of passing to views beneath.
        view.setOnClickListener(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the receiver so a late feed result cannot start a reload for
        // a view that is gone.
        if (mReceiver != null) {
            mReceiver.setReceiver(null);
        }
        // Brings back the toolbar and bottom menu that onResume hid.
        showBottomMenuAndToolBar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showBottomMenuAndToolBar();
    }

    @Override
    public void onNewsItemClicked(View view, String id, String identifier) {
        if (getActivity() != null) {
            switch (view.getId()) {
                case R.id.iv_close:
                    goBackFromDetail();
                    break;
                case R.id.storyDetailContainer:
                    trackStoryView(view, mCurrentPos);
                    openNewsItem(mCurrentPos);
                    break;
                case R.id.viewLeft:
                    // ViewPager clamps the target index, so a left tap on the first page stays on
                    // page 0.
                    mViewPager.setCurrentItem(mCurrentPos - 1, true);
                    trackStoryView(view, mCurrentPos);
                    break;
                case R.id.viewRight:
                    mViewPager.setCurrentItem(mCurrentPos + 1, true);
                    trackStoryView(view, mCurrentPos);
                    break;
            }
        }
    }

    /**
     * True from the moment a drag turns into settling until the pager goes idle again.
     */
    private boolean userScrollChange = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only a drag followed by settling counts as a user scroll; settling followed by idle ends
        // it.
        if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            userScrollChange = true;
        } else if (previousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            userScrollChange = false;
        }
        previousState = state;
    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the selected story as notified; the try block covers a list that is null or
        // shorter than the position.
        try {
            if (position != -1) {
                for (int j = 0; j < newsList.size(); j++) {
                    newsList.get(j).setNotified(j == position);
                }
            }

            mSelectedItemId = newsList.get(position).id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentPos = position;
        // Tracks the index found by the saved id, which normally equals the selected position.
        trackStoryView(null, findSelectedIndex());
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getActivity() != null) {
            // The fragment pauses while the activity is still STARTED, so the flag is set only for
            // that case.
            if (getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.STARTED)) {
                isOnPauseCalled = true;
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code and data play no part; any result triggers a fresh read from the
        // database.
        new LoadNewsBeepsTask().execute();
    }

    private class LoadNewsBeepsTask extends AsyncTask<String, String, NewsBeepResponse> {

        @Override
        protected NewsBeepResponse doInBackground(String... strings) {
            EdataAppDatabase db = EdataAppDatabase.getDatabase(NdtvApplication.getApplication());
            NewsBeepDao newsBeepDao = db.newsBeepDao();
            // Opens the database through its writable helper before querying if it is not open
            // yet.
            if (!db.isOpen()) {
                db.getOpenHelper().getWritableDatabase();
            }
            NewsBeepResponse newsBeepResponse = newsBeepDao.getAllNewsBeep();
            if (newsBeepResponse != null && newsBeepResponse.results != null) {
                Log.d(TAG, "Beeps_Data_Response 1:" + newsBeepResponse.results.size());
            }
            return newsBeepResponse;
        }

        @Override
        protected void onPostExecute(NewsBeepResponse data) {
            // A null response leaves the previous list and pager as they were.
            if (data == null) return;
            newsList = data.results;
            if (newsList != null) {
                if (getActivity() != null) {
                    // An empty list leaves the shimmer loader showing and no adapter is set.
                    if (newsList.size() > 0) {
                        Log.e("PostExecute_NewsList", "" + newsList);
                        setupPagerAdapter();
                        hideHorizontalLoader();

                        // Only a fresh load with the first story selected reports it; for example,
                        // when returning from a detail, sendToAnalytics on resume reports the
                        // story instead.
                        if (!mIsBackFromDetail && findSelectedIndex() == 0) {
                            trackStoryView(null, 0);
                        }
                    }
                }
            } else {
                // With no results, the overflow menu is hidden.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showOverflowMenu(false);
                }
            }
            // Clears the handler reference once its data has been used.
            newsFeedHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the banner, toolbar, bottom menu and sticky view on each resume, so the pager is
        // shown full screen.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideIMBannerAd();
            mActivity.hideToolBar();
            mActivity.hideBottomMenu();
            mActivity.hideStcikyFromToolBar();
            sendToAnalytics();
        }
        isOnPauseCalled = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Must run before initFeedReceiver, because mUrl and mSecTitle are passed into
        // downloadFeed.
        readArguments();
        initFeedReceiver(mViewPager);

    }

    private void sendToAnalytics() {
        if (getActivity() != null) {
            try {
                // Before any load the list is empty, so get throws and is caught;
                // mIsBackFromDetail is still cleared below.
                int index = findSelectedIndex();
                String analyticsValue = "Back from NewsBeeps - Flip " + index;
                GAAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), analyticsValue, "");
                GA4AnalyticsHandler.INSTANCE.pushGA4ScreenView(mActivity, mSecTitle, TAG, newsList.get(index).title, newsList.get(index).by_line, AppUtilsKt.getPublishDate(newsList.get(index)),
                        newsList.get(index).id, newsList.get(index).category, isOnPauseCalled);
                ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(getActivity(), webUrl, analyticsValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsBackFromDetail = false;
        }
    }

    /**
     * Method to show the horizontal shimmer loader
     */
    private void showHorizontalLoader() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to navigate back
     */
    private void goBackFromDetail() {
        if (mActivity != null && getActivity() != null && !getActivity().isFinishing()) {
            mActivity.onBackPressed();
        }
    }

    /**
     * Method to read bundle
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mNavPos = args.getInt("navigation_position");
            mSecPos = args.getInt("section_position");
            Navigation navigation = ConfigManager.getInstance().getNavigation(mNavPos);
            args.getBoolean("from_notification");
            if (navigation != null) {
                mSecTitle = navigation.getTitle();
                if (navigation.section != null && !navigation.section.isEmpty()) {
                    // The first section's URL becomes the feed URL; with no sections, mUrl stays
                    // unset.
                    mUrl = navigation.section.get(0).url;
                }
            }

            // Falls back to the default web URL both when the key is missing and when it holds an
            // empty string.
            String url = args.getString("web_url", ConfigManager.getInstance().getDefaultWebUrl());
            if (TextUtils.isEmpty(url)) {
                url = ConfigManager.getInstance().getDefaultWebUrl();
            }
            webUrl = url;
            ChartBeatAnalyticsHandler.INSTANCE.pushScreenView(mActivity, url, mSecTitle);
        }
    }

    private void initFeedReceiver(ViewPager viewPager) {
        // Handler() binds to the calling thread's looper, the main thread here, so results are
        // delivered there.
        mReceiver = new DetachableResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        downloadFeed(mReceiver, mUrl, 1);
    }

    /**
     * Returns the index of the selected item, or the last clicked position
     */
    private int findSelectedIndex() {

        if (newsList == null) return mClickedPos;

        // Matches ids case-insensitively; for example, with ids "a1" and "B2" and a saved id of
        // "b2", the result is 1, and with no match it is mClickedPos.
        for (int i = 0; i < newsList.size(); i++) {
            if (mSelectedItemId != null && mSelectedItemId.equalsIgnoreCase(newsList.get(i).id)) {
                return i;
            }
        }
        return mClickedPos;
    }

    /**
     * Open news beeps detail
     */
    private void openNewsItem(int pos) {
        if (newsList == null) {
            return;
        }
        // Out-of-range positions, such as a tap before any story has loaded, open nothing.
        if (pos >= newsList.size() || pos < 0) {
            return;
        }
        NewsItems newsItems = newsList.get(pos);
        String deeplink = newsItems.deeplink;
        String content = newsItems.description;

        String link = newsItems.link;

        // Recorded before navigating away, so the next resume reports it as a return from the
        // detail.
        mIsBackFromDetail = true;
        mClickedPos = pos;

        // When online, the story opens only through its deep link; an empty deep link opens
        // nothing.
        if (NetworkUtil.isInternetOn(getActivity())) {
            LogUtils.LOGD(TAG, "Online Mode: construct native url");
            if (!TextUtils.isEmpty(deeplink)) {
                if (mDeeplinkListener != null) {
                    mDeeplinkListener.onHandleDeepLink(newsItems,
                            deeplink,
                            mNavPos,
                            mSecPos,
                            true,
                            false, false,
                            -1,
                            link,
                            -1,
                            false,
                            false,
                            false, null, null);
                }
            }
        } else {
            LogUtils.LOGD(TAG, "Offline Mode: display description,if non-empty");
            // When offline, the story opens only if it has description text; otherwise a
            // feature-disabled toast is shown.
            if (content != null) {
                if (mDeeplinkListener != null) {
                    mDeeplinkListener.onHandleNewsBeepsInOffline(newsItems, mNavPos, mSecPos, true);
                }
            } else {
                UiUtil.showToastS(getString(R.string.feature_disabled_alert));
            }
        }
    }

    private void downloadFeed(DetachableResultReceiver receiver, String url, int action) {
        // The loader stays visible until a non-empty list is loaded.
        showHorizontalLoader();

        // Action 1 and the section title go to the handler, and results return through the
        // receiver to onReceiveResult.
        newsFeedHandler = new NewsFeedHandler(receiver, getActivity(), url, action, true, mSecTitle, 0);
        newsFeedHandler.downloadBeepsFeed();
    }

    @Nullable
    public String getNewsItemCategory() {
        return mStoryCategory;
    }

    @Nullable
    public String getNewsItemId() {
        return mStoryId;
    }

    public String getNewsItemTitle() {
        return mStoryTitle;
    }

    @Nullable
    public String getNewsItemIdentifier() {
        return mStoryIdentifier;
    }

    @Nullable
    public String getNewsItemLink() {
        return mStoryLink;
    }

    @Nullable
    public Uri getScreenshotUri() {
        // Returns null; the getActivity call has no effect on the result.
        getActivity();
        return null;
    }

    /**
     * The last position reported by onPageSelected, or 0 before any selection.
     */
    public int getCurrentItemPosition() {
        return mCurrentPos;
    }

}
