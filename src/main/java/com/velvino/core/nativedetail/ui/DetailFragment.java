/*
 * Hosts a swipeable pager of news detail pages. It builds the page list from the shared
 * NewsManager list and keeps the host activity's title, indicator, ratings bar, read status and
 * interstitial ads in step with the visible page. The lifecycle sets the order: onAttach computes
 * the interstitial preload offset, onCreate reads the arguments and filters the list, onCreateView
 * finds the views, and onActivityCreated builds the adapter and registers the page listener. After
 * that, onPageSelected drives everything: it advances the counters, records the position, marks
 * the item read and publishes it to the activity and to the static NdtvApplication.newsItemsTemp.
 */
package com.velvino.core.nativedetail.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvino.core.NdtvApplication;
import com.velvino.core.R;
import com.velvino.core.ads.ui.BannerAdFragment;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.ads.util.InterstitialAdHelper;
import com.velvino.core.analytics.GA4AnalyticsHandler;
import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.manager.ConfigManager;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.config.model.Section;
import com.velvino.core.io.NewsManager;
import com.velvino.core.nativedetail.ui.adapter.DetailPagerAdapter;
import com.velvino.core.provider.util.ContentProviderUtils;
import com.velvino.core.ui.BaseActivity;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.ui.NativeAdFragment;
import com.velvino.core.utils.AppReviewHelper;
import com.velvino.core.utils.AppUtilsKt;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.CrashlyticsHandler;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.NetworkUtil;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.views.NdtvViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The current-item getters read mNewsList at mCurItemPos and return null until setupPager has
 * created mAdapter.
 */
public class DetailFragment extends BaseFragment  {

    private final String TAG_DETAIL = DetailFragment.class.getSimpleName();

    /**
     * List of News Items to be populated
     */
    private final List<NewsItems> mNewsList = new ArrayList<>();
    /**
     * Looked up in the activity's layout rather than the fragment's, so it is null when the host
     * has no indicatorLayout view; the show and hide helpers check for that.
     */
    private FrameLayout indicatorLayout;
    protected DetailPagerAdapter mAdapter;
    protected BannerAdFragment.AdListener mAdUpdateListener;
    /**
     * Pager index of the selected page, set by setupPager and by onPageSelected; every
     * current-item getter and the idle-state analytics read it.
     */
    private int mCurItemPos;
    private boolean mFromNotificationHub;
    private boolean mFromSearch;
    private int mNavPos;
    private int mSecPos;
    /**
     * Set only in setupPager when the tab indicator is attached; while it is false, showIndicator
     * does nothing, so rotating to portrait cannot reveal an indicator that was never set up.
     */
    private boolean isIndicatorVisible;


    public NdtvViewPager mPager;
    /**
     * Id of the story the user opened; it is matched ignoring case against the filtered list to
     * find the starting page.
     */
    private String mSelectedItemId;
    /**
     * Fallback start index from the arguments, used as a pager index when no item id matches.
     */
    private int mClcikedPos;
    /**
     * Toolbar title for non-search, non-ad pages; it is derived once in readArguments and stays
     * empty when nothing supplies one.
     */
    private String secTitle = "";

    private  boolean isAnyWidget=false;
    /**
     * Counts page selections, including the first one synthesized by onPageScrolled, and never
     * resets; an interstitial is shown each time it reaches a multiple of the configured
     * frequency.
     */
    private int mSwipteCount;
    private TabLayout tab_layout;
    public boolean isPortraitStory = false;
    /**
     * One-shot flag for portrait stories, cleared on the first page selection that finds a
     * non-empty list, so the activity header is loaded once.
     */
    public boolean needsDataLoad = true;
    private String mWidgetTitle="";
    private Boolean bIsFromByLine = false;
    private String mTitle = "";
    /**
     * Missing keys fall back to false, zero or empty text; with no arguments at all, the selected
     * id stays null and both positions stay zero.
     */
    public final void readArguments() {

        if (getArguments() != null) {
            mSelectedItemId = getArguments().getString("newsitem_id");
            mClcikedPos = getArguments().getInt("starting position");
            mFromSearch = getArguments().getBoolean("bool_frm_search");
            mFromNotificationHub = getArguments().getBoolean("from_notification");
            mNavPos = getArguments().getInt("navigation_position");
            mSecPos = getArguments().getInt("section_position");
            isPortraitStory = getArguments().getBoolean("is_portrait_story", false);
            isAnyWidget=getArguments().getBoolean("trending", false);
            mWidgetTitle=getArguments().getString("widget_title", "");
            bIsFromByLine = getArguments().getBoolean("from_by_line", false);
            mTitle = getArguments().getString("title", "");
        }
        // A widget title wins only when the trending flag is set and the title is non-empty.
        // Otherwise a by-line screen without a title gets an empty title, and any other screen
        // takes the title of the configured section at mSecPos and mNavPos. If ConfigManager has
        // no instance, secTitle keeps its initial empty value.
        if (!isAnyWidget || mWidgetTitle == null || TextUtils.isEmpty(mWidgetTitle)) {
            if (bIsFromByLine && TextUtils.isEmpty(mTitle)) {
                secTitle = "";
            } else if (ConfigManager.getInstance() != null) {
                Section sectionItem = ConfigManager.getInstance().getSection(mSecPos, mNavPos);
                if (sectionItem != null) {
                    secTitle = sectionItem.getTitle();
                } else {
                    secTitle = "";
                }
            }
        }
        else
        {
            secTitle=mWidgetTitle;
        }
    }

    /**
     * Runs from onCreate before the adapter exists, so the refresh at the end is skipped on that
     * pass. Nothing is filtered when there are no arguments or when NewsManager returns a null
     * list.
     */
    public final void filterNewsList() {
        if (getArguments() != null) {
            List<NewsItems> newsItems = NewsManager.getInstance().getNewsList();
            List<NewsItems> eachSubList = new ArrayList<>();
            if (newsItems == null) {
                return;
            }

            Log.d(TAG, "Size----- before filter" + newsItems.size());
            for (int i = 0; i < newsItems.size(); i++) {

                // Search mode keeps only items without a contentType. It appends them to whatever
                // mNewsList already holds and records each item's index in the source list as its
                // viewPosition.
                if (mFromSearch) {
                    if (newsItems.get(i).contentType == null) {
                        newsItems.get(i).viewPosition = i;
                        mNewsList.add(newsItems.get(i));
                    }
                } else {
                    // Outside search, an item qualifies when its type contains story or equals
                    // storylist or breakingWidget ignoring case, or when its nodeType contains
                    // story. It must also have no applink, or an applink of -. An item with a null
                    // type never qualifies, whatever its nodeType.
                    if (newsItems.get(i).type != null && (newsItems.get(i).type.contains("story") || newsItems.get(i).type.equalsIgnoreCase("storylist")
                            || newsItems.get(i).type.equalsIgnoreCase("breakingWidget") || (newsItems.get(i).nodeType != null && newsItems.get(i).nodeType.contains("story")))
                            && (TextUtils.isEmpty(newsItems.get(i).applink) || newsItems.get(i).applink.equalsIgnoreCase("-"))) {
                        List<NewsItems> sublist = newsItems.get(i).sublist;
                        // A qualifying item with children contributes only those children whose
                        // nodes text or type contains story, not the item itself. A childless item
                        // is added itself, with its source index as viewPosition, and only when it
                        // has no big_image.
                        if (sublist != null && sublist.size() > 0) {
                            for (int j = 0; j < sublist.size(); j++) {
                                if ((sublist.get(j).nodes != null && sublist.get(j).nodes.toString().contains("story")) || (sublist.get(j).type != null && sublist.get(j).type.contains("story"))) {
                                    eachSubList.add(sublist.get(j));
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(newsItems.get(i).big_image)) {
                                newsItems.get(i).viewPosition = i;
                                eachSubList.add(newsItems.get(i));
                            }
                        }
                        // eachSubList accumulates across the whole loop, so replacing mNewsList
                        // with it after each qualifying item leaves the list holding every
                        // collected item in source order when the loop ends.
                        mNewsList.clear();
                        mNewsList.addAll(eachSubList);
                    }
                }

            }

            Log.d(TAG, "Size----- after filter" + mNewsList.size());
            // On a later call, once the pager is built, the adapter is refreshed and the pager
            // jumps to the selected item's new index.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                mPager.setCurrentItem(getSelectedItemPosition());
            }

        }
    }

    /**
     * loops through news list and returns the position of item whose id matches passed news item id
     *
     * @return - returns correct Position of item in viewpager, or the clicked position if none matches
     */
    public final int getSelectedItemPosition() {
        // Ids compare ignoring case, and the first match wins. For ids a, B and c with a selected
        // id of b, the result is 1. With a null selected id or no match, the clicked position from
        // the arguments is returned unchanged.
        for (int i = 0; i < mNewsList.size(); i++) {
            if (mSelectedItemId != null && mSelectedItemId.equalsIgnoreCase(mNewsList.get(i).id)) {
                return i;
            }
        }
        return mClcikedPos;
    }

    public final boolean isAdAtPosition(int position) {
        // An item whose itemType is 1001 counts as an ad page. The result is false before the
        // adapter exists or for an index at or past the end of the list.
        return mAdapter != null && mNewsList != null && mNewsList.size() > 0 && position < mNewsList.size() && mNewsList.get(position).itemType == 1001;
    }
    public int getCurrentItemPostion() {
        return mCurItemPos;
    }

    /**
     * Fetches view postion of current item for tracking
     *
     * @return viewPosition
     */
    public int getCurrentViewPostion() {
        // Unlike the pager index, this is the viewPosition that markItemRead read from the item;
        // for items copied straight from the source list, it is their index there.
        return mCurViewPos;
    }

    public final void setupPager() {
        // mNewsList itself is handed to the adapter, so later changes made by filterNewsList reach
        // the pager through notifyDataSetChanged.
        mAdapter = new DetailPagerAdapter(getChildFragmentManager(), mNewsList, mNavPos, mSecPos, mFromSearch, mFromNotificationHub, getActivity());
        mPager.setAdapter(mAdapter);
        int adapterPosition = getSelectedItemPosition();
        // Recording the position before any page callback lets the current-item getters work on
        // the starting page right away.
        setCurrentPosition(adapterPosition);
        // The size check keeps an out-of-range clicked position from indexing past the end of the
        // list when telling the activity which story is shown.
        if (getActivity() != null && getActivity() instanceof BaseActivity && !mNewsList.isEmpty() && mNewsList.size() > adapterPosition)
            ((BaseActivity) getActivity()).setSelectedNewsId(mNewsList.get(adapterPosition).id);
        // Jumps without animation. The listener is added only at the end of this method, so this
        // first selection raises no onPageSelected; onPageScrolled makes up for it later.
        mPager.setCurrentItem(adapterPosition, false);
        // The tab indicator is wired up only for a Detailactiivity host with more than one page,
        // and this is the only place isIndicatorVisible becomes true.
        if(tab_layout != null && mNewsList.size() > 1 && getActivity() instanceof Detailactiivity){
            isIndicatorVisible = true;
            showIndicator();
            tab_layout.setupWithViewPager(mPager);
        }

        addPageChangeListener();
    }

    /**
     * Updates the toolbar title with the ads title for ad pages, otherwise with the section title;
     * if from search, the title is set empty
     */
    public final void updateToolbarTitle(boolean isAd) {
        // Search always clears the title. Otherwise an ad page shows the swipe-ads string, and a
        // story page shows secTitle, or nothing when secTitle is empty or a by-line screen has no
        // title.
        if (getActivity() == null)
            return;
        if (mFromSearch) {
            getActivity().setTitle("");
        } else {
            if (isAd) {
                getActivity().setTitle(getResources().getString(R.string.swipe_ads_title));
            } else {
                if (bIsFromByLine && TextUtils.isEmpty(mTitle)) {
                    getActivity().setTitle("");
                } else if (!TextUtils.isEmpty(secTitle))
                    getActivity().setTitle(secTitle);
                else
                    getActivity().setTitle("");
            }
        }
    }


    public final void initViews(View view) {
        // The pager comes from the fragment's own layout, while the tab layout and indicator come
        // from the activity and may be null.
        mPager = view.findViewById(R.id.detail_viewpager);
        if (getActivity() instanceof Detailactiivity) {
            ((Detailactiivity) getActivity()).increaseToolbarPadding();
        }
        if (getActivity() != null) {
            tab_layout = getActivity().findViewById(R.id.tab_layout);
            indicatorLayout = getActivity().findViewById(R.id.indicatorLayout);
            // The indicator starts hidden; showIndicator reveals it only after setupPager decides
            // it is wanted.
            hideIndicator();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Building the pager here runs after onCreateView has found mPager and after onCreate has
        // filtered the list.
        setupPager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement AdListener makes the cast fail; the exception is only
            // printed, and the listener stays null.
            mAdUpdateListener = (BannerAdFragment.AdListener) context;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if(AdUtils.isStoriesInterstitialAdsEnabled()){
            // The preload interval is computed on each attach, and only while story interstitials
            // are enabled; otherwise it stays zero.
            adLoadCount = getInterstitialAdOffset();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always hides the indicator; portrait shows it again only if setupPager marked
        // it visible.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideIndicator();

        } else {
            showIndicator();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first, because the filter depends on mFromSearch.
        readArguments();
        filterNewsList();
        PreferencesManager.getInstance(getActivity()).setIsBackFromCommentList("back_from_comment", false);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, parent, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the notification-hub flag back to a BaseActivity host when the fragment is
        // destroyed.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setmFromNotificationHub(mFromNotificationHub);
        }
        LogUtils.LOGD(TAG_DETAIL, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.LOGD(TAG_DETAIL, "onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD(TAG_DETAIL, "onResume");
        // Reapplies the toolbar title on every resume, using the widget and search rules of
        // setToolBarTitle rather than the ad-aware updateToolbarTitle.
        setToolBarTitle();

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD(TAG_DETAIL, "onStop");
    }

    public void disablePagerSwipe() {
    }

    public void enablePagerSwipe() {
    }

    /**
     * Retrieves category of current viewing news item
     *
     * @return category string
     */
    public String getNewsCategory() {
        // The current-item getters share this guard: they return null before setupPager creates
        // mAdapter, for an empty list, or when the recorded position is past the end.
        if (null != mAdapter && mNewsList != null && mNewsList.size() > 0 && getCurrentItemPostion() < mNewsList.size())
            return mNewsList.get(getCurrentItemPostion()).category;

        return null;
    }

    /**
     * Fetches newsitem id of the currently viewing detail page
     *
     * @return newsitem id
     */
    public String getNewsItemID() {
        if (null != mAdapter && mNewsList != null && mNewsList.size() > 0 && getCurrentItemPostion() < mNewsList.size())
            return mNewsList.get(getCurrentItemPostion()).id;

        return null;
    }

    /**
     * Fetches newsitem type of the currently viewing detail page
     *
     * @return newsitem identifier
     */
    public String getNewsItemType() {
        if (null != mAdapter && mNewsList != null && mNewsList.size() > 0 && getCurrentItemPostion() < mNewsList.size())
            return mNewsList.get(getCurrentItemPostion()).identifier;

        return null;
    }


    /**
     * Fetches share content link of current detail item
     *
     * @return web url link
     */
    public String getShareContentLink() {
        if (null != mAdapter && mNewsList != null && mNewsList.size() > 0 && getCurrentItemPostion() < mNewsList.size())
            return mNewsList.get(getCurrentItemPostion()).link;

        return null;
    }

    /**
     * Fetches title of current detail item
     *
     * @return title
     */
    public String getTitle() {
        if (null != mAdapter && mNewsList != null && mNewsList.size() > 0 && getCurrentItemPostion() < mNewsList.size()) {
            // Falls back to full_title when title is empty, so the result can still be empty or
            // null if both fields are.
            if (!TextUtils.isEmpty(mNewsList.get(getCurrentItemPostion()).title))
                return mNewsList.get(getCurrentItemPostion()).title;
            else
                return mNewsList.get(getCurrentItemPostion()).full_title;
        }

        return null;
    }

    public void hideIndicator(){
        if (indicatorLayout != null) {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    public void setViewPagerStatus(Boolean status) {
        // Does nothing before initViews has found the pager.
        if (mPager != null)
            mPager.setPagingEnabled(status);
    }


    /**
     * Sets toolbar title with section title
     */

    public void setToolBarTitle() {

		// Rules apply in order, and later ones override earlier ones: secTitle first, then a
		// non-empty widget title when the trending flag is set, and finally an empty title for
		// search results.
		if(getActivity()!=null && !mFromSearch && !(TextUtils.isEmpty(secTitle)))
		{
			getActivity().setTitle(secTitle);
		}
		if (isAnyWidget ) {
			if ( mWidgetTitle != null && !TextUtils.isEmpty(mWidgetTitle)) {
				getActivity().setTitle(mWidgetTitle);
			}
		}
        if (getActivity() != null && mFromSearch) {
            getActivity().setTitle("");
        }

    }


    public void setCurrentPosition(int mCurItemPos) {
        this.mCurItemPos = mCurItemPos;
    }


    public void showIndicator() {
        if (indicatorLayout != null && isIndicatorVisible) {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards the one-time listener setup; later preload rounds only request a new ad.
     */
    private boolean isInterstitialInitialized;
    /**
     * Number of selections between preload attempts, taken from getInterstitialAdOffset; a value
     * of zero or less makes every selection try to preload.
     */
    private int adLoadCount;

    /**
     * Selections since the last interstitial was shown; it is reset to zero when one is shown, so
     * the preload countdown starts again.
     */
    private int initAdsCount;

    public final void initInterstitialAd() {

        // Registers the load callbacks with the detail InterstitialAdHelper instance and requests
        // the first ad at once. The callbacks only log and record whether an ad is loaded; a
        // failure also sends an analytics event.
        String adUnitId = AdUtils.getStoriesInterstitialUrl();
        String pubId = AdUtils.getStoriesInterstitialPubUnitUrl();
        boolean isWave = false;
        LogUtils.LOGD(TAG, "Detail Interstitial Id: " + adUnitId + " , " + pubId);
        LogUtils.LOGD(TAG, "Interstitial Ad initialized");

        InterstitialAdHelper.getInstanceForDetail().initPOBInterstitial(requireActivity(), adUnitId, pubId, isWave, new InterstitialAdHelper.InterstitialAdListener() {
            @Override
            public void onInterstitialAdFailed() {
                LogUtils.LOGD(TAG, "Ad request failed");
                mInterstitialAdLoaded = false;
                GAAnalyticsHandler.INSTANCE.taboolaInitSuccessFailEvents(getActivity(), "adfail", "LaunchAd - Interstitials", "Launch Interstitial on NewsDetail failed");
            }

            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdLoaded() {
                LogUtils.LOGD(TAG, "Ad request Loaded");
                mInterstitialAdLoaded = true;
            }

        });
        InterstitialAdHelper.getInstanceForDetail().loadPOBInterstitialAd(getActivity(), false);
        // Set here as well as by the page listener, so a direct call also keeps the setup from
        // repeating.
        isInterstitialInitialized = true;
    }
    private boolean mInterstitialAdLoaded;
    /**
     * Pages seen since the ratings bar was last shown; it resets to zero when the bar is shown.
     */
    private int mPageCount;
    /**
     * Cleared after the first onPageScrolled call has synthesized the initial selection.
     */
    private boolean firstCall = true;


    public final int getInterstitialAdOffset() {

        // Preloading starts two selections before an interstitial is due. With a frequency of 5,
        // the offset is 3, so an ad is loaded at the 3rd selection after the last show and shown
        // at the 5th. A frequency of 2 or less gives 0.
        int loadedAdOffset = AdUtils.getStoriesInterstitialAdsFrequency() - 2;
        if(loadedAdOffset<0){
            loadedAdOffset = 0;
        }
        return loadedAdOffset;
    }

    public final void addPageChangeListener() {

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Analytics fire only once the pager settles, for the item at mCurItemPos as set
                // by the latest onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    LogUtils.LOGD("onPageScrollStateChanged", "true");

                    int newCurrentPostion = getCurrentItemPostion();
                    NewsItems item = null;
                    NdtvApplication application = NdtvApplication.getApplication();

                    try {
                        if (getNewsItems() != null && getNewsItems().size() > 0 && getNewsItems().get(newCurrentPostion) != null) {
                            item = getNewsItems().get(newCurrentPostion);
                            // The type is trimmed and lower-cased before the switch, so the case
                            // labels match regardless of spacing or case; a missing type falls
                            // through to default.
                            String itemType = !TextUtils.isEmpty(item.type) ? item.type.trim().toLowerCase() : "";
                            String next = " - " + item.title + " - " + item.id + " - " + item.identifier + " - News Next";
                            String publishDate = AppUtilsKt.getPublishDate(item);

                            switch (itemType) {
                                case "custom":
                                    String screenView = "custom - " + item.title + " - " + item.id;
                                    GAAnalyticsHandler.INSTANCE.pushScreenView(application, screenView, "");
                                    String customItemTitle = "custom - " + item.id;
                                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(application, "story_swipe_next", item.title, customItemTitle, publishDate,item.id,item.by_line);

                                    break;
                                case "story":

                                    String newsArticle = "News Article" + next;
                                    GAAnalyticsHandler.INSTANCE.pushScreenView(application, newsArticle, "");
                                    String articleItemTitle = "Article - " + item.identifier;
                                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(application, "story_swipe_next", item.title, articleItemTitle, publishDate,item.id,item.by_line);

                                    break;
                                case "video":
                                    String video = "Video Detail " + next;
                                    GAAnalyticsHandler.INSTANCE.pushScreenView(application, video, "");
                                    String videoItemTitle = "Video - " + item.id;
                                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(application, "story_swipe_next", item.title, videoItemTitle, publishDate,item.id,item.by_line);

                                    break;
                                case "photo":
                                    String photo = "Photo Album" + next;
                                    GAAnalyticsHandler.INSTANCE.pushScreenView(application, photo, "");
                                    String photoItemTitle = "Photo - " + item.id;
                                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(application, "story_swipe_next", item.title, photoItemTitle, publishDate,item.id,item.by_line);

                                    break;
                                default:
                                    // Headline items are named after their nodeType; any other
                                    // unlisted type is reported as default.
                                    String screenName, title;
                                    if (itemType.equalsIgnoreCase("headline")) {
                                        screenName = item.nodeType + next;
                                        title = item.nodeType + " - " + item.id;
                                    } else {
                                        screenName = "default - " + next;
                                        title = "default - " + item.id;
                                    }
                                    GAAnalyticsHandler.INSTANCE.pushScreenView(application, screenName, "");
                                    GA4AnalyticsHandler.INSTANCE.swipeStoryEvent(application, "story_swipe_next", item.title, title, publishDate,item.id,item.by_line);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the analytics, such as an index past the end
                        // of the list, is logged to Crashlytics and does not reach the pager.
                        CrashlyticsHandler.Companion.getInstance().logException(e);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll event stands in for the missing initial selection callback, so
                // the starting page is counted, marked read and tracked like any other.
                if (isFirstCall()) {
                    onPageSelected(callGetSelectedItemPosition());
                    setFirstCall(false);
                }
                if (getActivity() == null)
                    return;
                try {
                    // Every scroll callback hides the soft keyboard, and errors from that are
                    // ignored.
                    ApplicationUtils.hideSoftKeyboard(getActivity());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageSelected(int position) {

                // All three counters advance before any check, so the first selection already
                // counts as one.
                getAndIncrementPageCount();
                getAndIncrementSwipeCount();
                getAndIncrementInitAdsCount();
                // The ratings bar needs a connection and AppReviewHelper's approval for the pages
                // counted so far; showing it restarts the page count, and every other case hides
                // it.
                if (NetworkUtil.isInternetOn(getActivity()) && AppReviewHelper.shouldShowRatings(getActivity(), getPageCount())) {
                    callShowActivityRatings();
                    setPageCount(0);
                } else {
                    callHideActivityRatings();
                }


                setCurrentPosition(position);
                if(AdUtils.isStoriesInterstitialAdsEnabled()) {
                    // Preload rule: with adLoadCount 3, initAdsCount reaches 3 at the 3rd
                    // selection after a show. The first time, this sets up the helper and loads an
                    // ad; later, it requests a new ad only when the helper holds none.
                    if (getInitAdsCount() > 0 && (getAdLoadCount() <= 0 || getInitAdsCount() % getAdLoadCount() == 0)) {
                        if (!isInterstitialInitialized()) {
                            DetailFragment.this.callInitInterstitialAd();
                            LogUtils.LOGD(TAG, "Interstitial Add initializing first time");
                            setInterstitialInitialized(true);
                        } else if (InterstitialAdHelper.getInstanceForDetail().pobInterstitial == null) {
                            LogUtils.LOGD(TAG, "Interstitial Add initializing");
                            InterstitialAdHelper.getInstanceForDetail().loadPOBInterstitialAd(getActivity(), false);
                        }
                    }
                }

                if(AdUtils.isStoriesInterstitialAdsEnabled()) {
                    // An ad is shown on every selection whose swipe count is a multiple of the
                    // frequency, and resetting initAdsCount restarts the preload countdown. With a
                    // frequency of 5, ads are shown at selections 5, 10 and 15 and preloaded at 3,
                    // 8 and 13.
                    if (getSwipeCount() > 0 && (getSwipeCount() % AdUtils.getStoriesInterstitialAdsFrequency() == 0)) {
                        LogUtils.LOGD(TAG, "Interstitial Ads show called");
                        setInitAdsCount(0);
                        InterstitialAdHelper.getInstanceForDetail().showPOBInterstitialAd();
                    }
                }


                // Records the item's viewPosition and read status before the title update and the
                // rest of the callback.
                markItemRead(position);
                boolean isAd = callIsAdAtPosition(position);
                callUpdateToolbarTitle(isAd);

                // Store the last viewed story
                if (getNewsItems() != null && getNewsItems().size() > 0 && getNewsItems().size() > position) {
                    // The selected item also goes into the static NdtvApplication.newsItemsTemp,
                    // which getNewsItem reads back, but only for a BaseActivity host.
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).setSelectedNewsId(getNewsItems().get(position).id);
                        NdtvApplication.newsItemsTemp = getNewsItems().get(position);
                    }
                }
                // The options menu is rebuilt for content pages only; this is skipped when the
                // current child fragment is a NativeAdFragment.
                if (!(getCurrentFragment() instanceof NativeAdFragment)) {
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }

                // For a portrait story, the first page selected with a non-empty list sends its
                // full_title (or else its title) and port_image to a Detailactiivity header, and
                // hides the indicator. The flag is cleared even when neither title is present or
                // the host is another activity, so this runs once unless needsDataLoad is set
                // again.
                if (isPortraitStory && needsDataLoad) {

                        if (getNewsItems() != null && getNewsItems().size() > 0 && position < getNewsItems().size()) {
                        needsDataLoad = false;
                        NewsItems newsItem = getNewsItems().get(position);
                            if (getActivity() != null && getActivity() instanceof Detailactiivity) {
                                if (newsItem != null) {
                                    hideIndicator();
                                    if (!TextUtils.isEmpty(newsItem.full_title)) {
                                        ((Detailactiivity) getActivity()).loadData(getNewsItems().get(position).full_title, getNewsItems().get(position).port_image);
                                    } else if (!TextUtils.isEmpty(newsItem.getTitle())) {
                                        ((Detailactiivity) getActivity()).loadData(getNewsItems().get(position).getTitle(), getNewsItems().get(position).port_image);
                                    }
                                }
                            }
                    }
                }
                // Asks a BaseActivity host to slide up its bottom navigation on every page change.
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).slideUpBottomNavigation();
                }
            }
        });
    }

    private void callInitInterstitialAd() {
        initInterstitialAd();

    }

    private boolean isFirstCall() {
        return firstCall;
    }

    private void setFirstCall(boolean firstCall) {
        this.firstCall = firstCall;
    }

    private int callGetSelectedItemPosition() {
        return getSelectedItemPosition();
    }

    private boolean callIsAdAtPosition(int position) {
        return isAdAtPosition(position);
    }

    private void callUpdateToolbarTitle(boolean isAd) {
        updateToolbarTitle(isAd);
    }

    /**
     * Returns the live list, not a copy, so callers see the changes made by filterNewsList.
     */
    private List<NewsItems> getNewsItems() {
        return mNewsList;
    }

    private void setInterstitialInitialized(boolean interstitialInitialized) {
        isInterstitialInitialized = interstitialInitialized;
    }

    private void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    private int getPageCount() {
        return mPageCount;
    }

    private void getAndIncrementPageCount() {
        mPageCount = mPageCount + 1;
    }

    private int getSwipeCount() {
        return mSwipteCount;
    }


    private void getAndIncrementSwipeCount() {
        mSwipteCount = mSwipteCount + 1;
    }

    protected int getInitAdsCount() {
        return initAdsCount;
    }

    private void setInitAdsCount(int initAdsCount) {
        this.initAdsCount = initAdsCount;
    }


    private void getAndIncrementInitAdsCount() {
        initAdsCount = initAdsCount + 1;
    }

    private boolean isInterstitialInitialized() {
        return isInterstitialInitialized;
    }

    protected int getAdLoadCount() {
        return adLoadCount;
    }

    private void callHideActivityRatings() {
        hideActivityRatings();
    }

    private void callShowActivityRatings() {
        showActivityRatings();
    }

    /**
     * Hide ratings bar from Activity
     */
    public final void hideActivityRatings() {
        // Does nothing unless the host is a BaseActivity; showActivityRatings uses the same guard.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideRatiings();
        }
    }

    /**
     * Show ratings bar from Activity
     */
    public final void showActivityRatings() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showRatiings();
        }
    }

    /**
     * Marks the news item at the given pager position as read and updates the assist content
     *
     * @param curViewPosition position of the item in the pager
     */
    public final void markItemRead(int curViewPosition) {
        // Out-of-range positions are ignored. Read status is written through ContentProviderUtils
        // only for items with an id, and a Detailactiivity host also receives the item's link and
        // title as assist content.
        if (mNewsList != null && mNewsList.size() > 0 && curViewPosition < mNewsList.size()) {
            mCurViewPos = mNewsList.get(curViewPosition).viewPosition;
            if(!TextUtils.isEmpty(mNewsList.get(curViewPosition).id)){
                ContentProviderUtils.updateReadStatus(getActivity(), mNewsList.get(curViewPosition).id);
            }

            if(getActivity() instanceof Detailactiivity){
                ((Detailactiivity) getActivity()).setAssistContent(mNewsList.get(curViewPosition).link, mNewsList.get(curViewPosition).title);
            }
        }
    }


    /**
     * Source-list viewPosition of the last item passed to markItemRead; it is zero until then.
     */
    private int mCurViewPos;


    public Fragment getCurrentFragment() {
        // Looks up the page fragment by a tag of the form android:switcher:, then the pager id,
        // then the current index, which is the form FragmentPagerAdapter uses. It returns null
        // before the adapter exists, when the fragment is not added, or when no child carries that
        // tag.
        if (mAdapter != null && mPager != null && isAdded())
            return getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.detail_viewpager + ":" + mPager.getCurrentItem());
        else
            return null;
    }
    public NewsItems getNewsItem() {
        // Returns the item last stored in the static NdtvApplication.newsItemsTemp. Every
        // DetailFragment writes it on page selection, so it is shared across instances, and it is
        // null if nothing has been stored.
        NewsItems lastVisibliNewsItems = NdtvApplication.newsItemsTemp;
        if(lastVisibliNewsItems!=null){
            return  lastVisibliNewsItems;
        }
        return null;

    }

}
