/*
 * Shows web story items from the shared news list as swipeable pages and, as the user swipes,
 * sends analytics, counts swipes to load and show interstitial ads, and pauses or resumes video in
 * neighbouring native detail pages. onCreate reads the arguments and filters NewsManager's list
 * into mNewsList, onCreateView finds the pager, and onActivityCreated builds the adapter over that
 * same list, moves to the selected item and registers this fragment as the page listener. Each
 * page selection updates the current position that the idle-scroll analytics and the activity's
 * selected news id read.
 */
package com.velvino.core.webstory

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.ads.ui.BannerAdFragment
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.ads.util.InterstitialAdHelper
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Navigation
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Section
import com.velvino.core.flip.utils.NewsBeepClickListener
import com.velvino.core.io.NewsManager
import com.velvino.core.nativedetail.ui.NativeDetailFragment
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.NativeAdFragment
import com.velvino.core.ui.NewsDetailWebFragment
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.CrashlyticsHandler
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.views.HtmlTextview
import com.velvino.core.views.NdtvViewPager
import com.velvino.core.webstory.adapter.WebStoriesDetailAdapter

/**
 * Acts as its own ViewPager listener, and as the NewsBeepClickListener handed to the adapter, so a
 * click inside a page can close the story screen.
 */
class WebStoriesDetailFragment : BaseFragment(), ViewPager.OnPageChangeListener, NewsBeepClickListener {

    /**
     * Assigned in onAttach only when the host is a BaseActivity; onResume and onNewsItemClicked
     * read it.
     */
    private lateinit var mActivity: BaseActivity
    private lateinit var mAdListener: BannerAdFragment.AdListener

    /**
     * Stays null until setupAdapter runs, so loadNewsList only refreshes the pager once the
     * adapter exists.
     */
    private var mAdapter: WebStoriesDetailAdapter? = null

    private var mPager: NdtvViewPager? = null

    var toLaunchDragDismissOverlayActivity: Boolean = true


    private val TAGWS: String = "WebStoriesDetailFragment"
    /**
     * Fallback pager index from the arguments, used when no loaded item matches mSelectedItemId.
     */
    private var mClickedPos = 0
    private var mPageCount = 0
    /**
     * Pager index of the selected page, set by onPageSelected through setCurrentPosition and read
     * back as currentItemPosition.
     */
    private var mCurItemPos = 0
    /**
     * Index of the selected item in NewsManager's unfiltered list, copied from its viewPosition.
     */
    private var mCurViewPos = 0
    /**
     * Counts page selections, including the one setupAdapter triggers by hand; the interstitial is
     * shown each time it reaches a multiple of the ad frequency.
     */
    private var mSwipteCount = 0
    private var mSelectedItemId: String? = null
    //ArrayList contains all news items.
    private var mNewsList: ArrayList<NewsItems> = ArrayList()
    /**
     * When true, loadNewsList keeps items with no content type instead of applying the story-type
     * checks.
     */
    private var mFromSearch = false
    private var mInterstitialAd: InterstitialAd? = null

    private var isAnyWidget = false //handled for widget News


    /**
     * Replaces secTitle when the screen was opened from a widget.
     */
    private var mWidgetTitle: String = ""

    //GA parameter

    private var mNavPos = 0
    /**
     * -1 means no section, and the section lookup in readArguments is skipped.
     */
    private var mSecPos = 0

    private var secTitle: String = ""
    private var mNavTitle: String? = ""
    /**
     * Only set when a section position is given; joined with mNavTitle as "nav - section" for the
     * GA4 screen view.
     */
    private var mGASecTitle: String? = ""

    // Portrait video
    private var isPortraitStory = false

    /**
     * Set on the first load so later load triggers only reload through the helper when it has no
     * ad.
     */
    private var isInterstitialInitialized = false
    /**
     * Selections between ad loads, set in onAttach from initialAdLoadCount; a value of 0 or less
     * makes every selection a load trigger.
     */
    private var adLoadCount = 0
    /**
     * Selections since the last interstitial was shown; reset to 0 whenever one is shown.
     */
    private var initAdsCount = 0

    /**
     * The adapter's fragment for the pager's current index, or null before the pager and adapter
     * are both set up.
     */
    val currentFragment: Fragment?
        get() {
            val adapter: WebStoriesDetailAdapter? = mAdapter
            val pager: NdtvViewPager? = mPager
            if (adapter != null && pager != null) {
                return adapter.getCurrentFragment(pager.currentItem)
            }
            return null
        }

    /**
     * Must run before loadNewsList, which reads mFromSearch, and it resolves navigation and
     * section titles for analytics from ConfigManager.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            mSelectedItemId =
                args.getString("newsitem_id")
            mClickedPos =
                args.getInt("starting position")
            mFromSearch =
                args.getBoolean("bool_frm_search", false)
            mNavPos = args.getInt("navigation_position", 0)
            // A missing section position defaults to -1 so no section is looked up.
            mSecPos = args.getInt("section_position", -1)
            isPortraitStory =
                args.getBoolean("is_portrait_story", false)
            isAnyWidget = args.getBoolean("trending", false)
            mWidgetTitle =
                args.getString("widget_title", "")
        }

        if (ConfigManager.getInstance() != null) {
            val mNavigation: Navigation? =
                ConfigManager.getInstance().getNavigation(mNavPos, activity)
            if (mNavigation != null)
                mNavTitle = mNavigation.title

            if (mSecPos != -1) {
                val mSection: Section? =
                    ConfigManager.getInstance().getSection(mSecPos, mNavPos)
                secTitle = if (mSection != null) mSection.title else ""
                mGASecTitle = secTitle
            }
        }

        // A widget title takes priority over any section title found above.
        if (isAnyWidget) {
            secTitle = mWidgetTitle
        }
    }

    /*
    This method collects the web story items from the loaded news list.
     */
    fun loadNewsList() {
        // Without arguments nothing is loaded and the pager stays empty.
        if (arguments == null) {
            return
        }

        val newsList = NewsManager.getInstance().newsList
            ?: return

        for (i in newsList.indices) {
            if (mFromSearch) {
                // Search results keep only items whose contentType is null.
                if (newsList[i].contentType == null) {
                    newsList[i].viewPosition = i
                    mNewsList.add(newsList[i])
                }
            } else {
                LogUtils.LOGD(
                    TAGWS,
                    "Content_Type :" + newsList[i].contentType
                )
                val newsItems = newsList[i]
                // An item is kept if its type is "story" (any case), or its nodeType contains
                // "story", or its nodes text contains "story" and its applink is empty or "-"; for
                // example type "video", nodeType "video", nodes with "story" and applink "-" is
                // kept, but the same item with a real applink is skipped.
                if (newsItems.type == null || !newsItems.type.equals("story", ignoreCase = true)) {
                    if (newsItems.nodeType == null || !newsItems.nodeType
                            .contains("story")
                    ) {
                        //also take items whose nodes contain a story and that have no app link
                        if (newsItems.nodes == null || !newsItems.nodes
                                .toString().contains("story") || (!TextUtils.isEmpty(
                                newsItems.applink
                            ) && !newsItems.applink
                                .equals("-", ignoreCase = true))
                        ) {
                            continue
                        }
                    }
                }
                // Records the item's index in the unfiltered list so the pager page can be mapped
                // back to NewsManager's list.
                newsItems.viewPosition = i
                mNewsList.add(newsItems)
            }
        }

        // On the first call from onCreate the adapter does not exist yet, so only later calls
        // refresh the pager and jump to the selected item.
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
            mPager!!.currentItem = findSelectedPosition()
        }
    }

    /*
     * Finds the position of the selected news item
     */
    fun findSelectedPosition(): Int {
        // Returns the first item whose id matches mSelectedItemId ignoring case; with no match or
        // a null id it falls back to the passed starting position.
        for (i in mNewsList.indices) {
            if (mSelectedItemId != null && mSelectedItemId.equals(
                    mNewsList[i].id, ignoreCase = true
                )
            ) {
                return i
            }
        }
        return mClickedPos
    }

    /**
     * Runs after onCreateView, so mPager is already set when setupAdapter dereferences it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        setupAdapter()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Hides the overflow menu and the banner ad on the host while stories are shown.
            if (context is BaseActivity) {
                mActivity = context
                context.showOverflowMenu(false)
                context.invalidateOptionsMenu()

                context.hideIMBannerAd()
            }

            mAdListener = activity as BannerAdFragment.AdListener

            // From API 28, WebView needs a separate data directory in each process of an app, so a
            // secondary process appends its process name; the suffix only has effect if set before
            // the first WebView in the process is created.
            if (Build.VERSION.SDK_INT >= 28) {

                var processName = getCurrentProcessName(requireContext())


                val activity = activity

                val packageName = activity?.packageName

                // If app is running on multiple processes then we need to append the process name to default data directory
                if (packageName != processName && processName != null) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fixes how many selections pass between ad loads, using the current stories ad frequency.
        if (AdUtils.isStoriesInterstitialAdsEnabled()) {
            adLoadCount = initialAdLoadCount
        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * when there is no context or no match.
     */
    fun getCurrentProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (processInfo in am.runningAppProcesses) {
            if (processInfo != null && processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the list is not rebuilt on
        // rotation.
        retainInstance = true
        readArguments()
        loadNewsList()
        // Resets the back-from-comment preference flag each time this screen is created.
        PreferencesManager.getInstance(activity)
            .setIsBackFromCommentList("back_from_comment", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_webstories_detail, container, false)
        initViews(v)
        // Setting even a null listener makes the root clickable, so touches on empty areas are
        // consumed here instead of reaching views underneath.
        v.setOnClickListener(null)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.LOGD(TAGWS, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.LOGD(TAGWS, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.LOGD(TAGWS, "onDetach")
    }


    /**
     * Any click reported from a page closes the story screen by passing a back press to the
     * activity; the id and url are not used.
     */
    override fun onNewsItemClicked(view: View?, id: String?, url: String?) {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                mActivity.onBackPressed()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /*
    This method is called by ViewPager when the scroll state of the pager changes.
     */
    override fun onPageScrollStateChanged(state: Int) {

        // State 0 is the idle state, so analytics fire once the swipe has settled, not while
        // dragging.
        if (state != 0) {
            return
        }
        LogUtils.LOGD(TAGWS + " onPageScrollStateChanged", "true")
        // Uses the index recorded by onPageSelected, which fires before the pager becomes idle.
        val currentPos = currentItemPosition

        val mApplication = NdtvApplication.getApplication()
        if (mNewsList != null && mNewsList.size > 0) {
            val weblink: String =
                ConfigManager.getInstance().getConfiguration()
                    .getWebLink(mNewsList[currentPos])
            // ChartBeat is only notified for items that have a web link, with authors parsed from
            // the byline HTML.
            if (!TextUtils.isEmpty(weblink)) {
                val htmlTextview = HtmlTextview(context)
                val title: String? = mNewsList[currentPos].title
                val section: String? = mNewsList[currentPos].category
                val authorList: List<String> = htmlTextview.getAuthorList(mNewsList[currentPos].byLineHtml)

                ChartBeatAnalyticsHandler.pushScreenView(
                    mApplication,
                    weblink,
                    title,
                    section,
                    authorList
                )
            }
        }

        try {
            if (mNewsList.size > 0) {
                // Builds a GA screen name such as "News Article - Title - 123 - abc" from the
                // item's title, id and identifier.
                val commonParam: String = " - " + mNewsList[currentPos].title +
                        " - " + mNewsList[currentPos].id +
                        " - " + mNewsList[currentPos].identifier

                val navigationParam = mNavTitle + " - " + mGASecTitle
                val gaparam: String = "News Article" + commonParam
                GAAnalyticsHandler.pushScreenView(mApplication, gaparam, "")
                // Uses the item's device link when it has no regular link.
                val link: String? = mNewsList[currentPos].link ?: mNewsList[currentPos].device
                GA4AnalyticsHandler.pushGA4ListScreenView(
                    mApplication,
                    navigationParam, "WebStoriesDetailFragment", link, false
                )
            }
        } catch (e: Exception) {
            // Analytics failures are logged to Crashlytics and do not interrupt paging.
            CrashlyticsHandler.getInstance().logException(e)
        }
    }

    /*
    This method is called by ViewPager when View pager page is scrolled.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Hides the soft keyboard on every scroll callback so it does not stay over a story while
        // swiping.
        if (activity == null) {
            return
        }
        try {
            ApplicationUtils.hideSoftKeyboard(activity)
            LogUtils.LOGD(
                TAGWS,
                " onPageScrolled"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    This method is called by Viewpager when a new page is selected.
     */
    override fun onPageSelected(position: Int) {

        // The counters go up before the ad checks, so the manual call from setupAdapter counts as
        // the first selection.
        mPageCount++
        mSwipteCount++
        initAdsCount++
        setCurrentPosition(position)


        if (AdUtils.isStoriesInterstitialAdsEnabled()) {
            // With a frequency of 5, adLoadCount is 3, so an ad loads when initAdsCount reaches 3
            // and is shown when mSwipteCount reaches 5; after the reset it loads again on the
            // third following selection, two before the next show at 10.
            if (initAdsCount > 0 && (adLoadCount <= 0 || initAdsCount % adLoadCount == 0)) {
                if (!isInterstitialInitialized) {
                    initInterstitialAd()
                    LogUtils.LOGD(TAG, "Interstitial Add initializing first time")
                    isInterstitialInitialized = true
                } else {
                    // After the first setup, a new ad is only requested when the helper holds no
                    // loaded interstitial.
                    if (InterstitialAdHelper.getInstanceForDetail().pobInterstitial == null) {
                        LogUtils.LOGD(TAG, "Interstitial Add initializing")
                        InterstitialAdHelper.getInstanceForDetail()
                            .loadPOBInterstitialAd(activity, false)
                    }
                }

            }
        }

        if (AdUtils.isStoriesInterstitialAdsEnabled()) {
            // Runs after the load check in the same call, and resetting initAdsCount starts the
            // next load countdown.
            if (mSwipteCount > 0 && mSwipteCount % AdUtils.getStoriesInterstitialAdsFrequency() == 0) {
                initAdsCount = 0
                LogUtils.LOGD(TAG, "Interstitial Ads show called")
                InterstitialAdHelper.getInstanceForDetail().showPOBInterstitialAd()
            }
        }

        if (mNewsList.size > 0) {
            LogUtils.LOGD(
                TAGWS + " onPageSelected",
                mNewsList[position].title.toString()
            )

            // Only read when the list is non-empty, since the position indexes mNewsList directly.
            mCurViewPos = mNewsList[position].viewPosition
        }

        val currentFragment = this.currentFragment

        if (currentFragment != null) {
            // Video handling only runs when the current page is one of these fragment types.
            if (currentFragment is NativeDetailFragment
                || currentFragment is NativeAdFragment
                || currentFragment is NewsDetailWebFragment
            ) {
                val mAdapter: PagerAdapter? = mPager!!.adapter

                // Pauses video in the neighbouring pages first, then resumes video on the current
                // one.
                handleVideoPageChange(position, mAdapter!!.count)

                resumeVideo(currentFragment)
            }
        }

        // Publishes the selected item to the activity and to NdtvApplication.newsItemsTemp for use
        // outside this fragment.
        if (mNewsList.size > 0) {
            if (activity != null) {
                (activity as BaseActivity).setSelectedNewsId(mNewsList[position].id)
                NdtvApplication.newsItemsTemp = mNewsList[position]
            }
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.LOGD(TAGWS, "onPause")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.LOGD(TAGWS, "onResume")
        // Hides the host's banner, toolbar, bottom menu, sticky view and bottom container so the
        // story fills the screen.
        if (!mActivity.isFinishing) {
            mActivity.hideIMBannerAd()
            mActivity.hideToolBar()
            mActivity.hideBottomMenu()
            mActivity.hideStcikyFromToolBar()
            mActivity.hideBottomContainer()
        }
        if (activity != null) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).hideSearchTextView()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        LogUtils.LOGD(TAGWS, "onStop")
    }

    val currentItemPosition: Int
        get() = mCurItemPos

    val currentViewPosition: Int
        get() = mCurViewPos

    fun initViews(v: View) {
        mPager = v.findViewById(R.id.detail_viewpager)
    }

    /**
     * Returns without loading when the ad url or pub unit id is empty; the caller in
     * onPageSelected still marks the ad as initialized afterwards.
     */
    fun initInterstitialAd() {
        val url: String? = AdUtils.getStoriesInterstitialUrl()
        val pubUnitId: String? = AdUtils.getStoriesInterstitialPubUnitUrl()
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pubUnitId)) {
            return
        }
        LogUtils.LOGD(TAG, "Web Interstitial Id: $url , $pubUnitId")

        LogUtils.LOGD(TAG, "Interstitial Ad initialized")
        // The listener only logs, and reports a failed load as an analytics event; loading and
        // showing are driven by onPageSelected.
        InterstitialAdHelper.getInstanceForDetail()
            .initPOBInterstitial(
                requireActivity(),
                url,
                pubUnitId,
                false,
                object : InterstitialAdHelper.InterstitialAdListener {
                    override fun onInterstitialAdFailed() {
                        LogUtils.LOGD(TAG, "Ad request failed")
                        GAAnalyticsHandler.taboolaInitSuccessFailEvents(
                            activity, "adfail",
                            "LaunchAd - Interstitials", "Launch Interstitial on NewsDetail failed"
                        )
                    }

                    override fun onInterstitialAdClosed() {
                        LogUtils.LOGD(TAG, "Interstitial Ad closed & reinitializing")
                    }

                    override fun onInterstitialAdLoaded() {
                        LogUtils.LOGD(TAG, "Ad request Loaded")
                    }
                })

        InterstitialAdHelper.getInstanceForDetail().loadPOBInterstitialAd(activity, false)
        isInterstitialInitialized = true
    }

    /**
     * Loads an ad two selections before the show point; a frequency of 5 gives 3, and 1 gives -1,
     * which is raised to 0.
     */
    val initialAdLoadCount: Int
        get() {
            var count = AdUtils.getStoriesInterstitialAdsFrequency() - 2
            if (count < 0) count = 0
            return count
        }

    /**
     * Handle video page change
     *
     * @param pos       current position
     * @param mPagCount page count
     */
    fun handleVideoPageChange(pos: Int, mPagCount: Int) {
        if (pos < mPagCount) {
            val pagerFragment: Fragment? = getFragmentBefore()
            if (pagerFragment is NativeDetailFragment) {
                (pagerFragment as NativeDetailFragment).onPauseVideoOnPageChange()
            }
        }

        if (pos < mPagCount) {
            val pagerFragment: Fragment? = getFragmentAfter()
            if (pagerFragment is NativeDetailFragment) {
                (pagerFragment as NativeDetailFragment).onPauseVideoOnPageChange()
            }
        }
    }

    /**
     * Resumes a paused video only when the given page is a NativeDetailFragment.
     */
    fun resumeVideo(fragment: Fragment?) {
        if (fragment != null) {
            if (fragment is NativeDetailFragment) {

                (fragment as NativeDetailFragment).onResumePausedVideo()
            }
        }
    }

    /**
     * Get fragment after index
     */
    fun getFragmentAfter(): Fragment? {
        // Looks up the page after the pager's current index through the adapter's
        // getPreviousFragment.
        return mAdapter!!.getPreviousFragment((mPager!!.currentItem + 1))
    }

    /**
     * Get fragment before index
     */
    fun getFragmentBefore(): Fragment? {
        // Looks up the page before the pager's current index; on the first page the index passed
        // is -1.
        return mAdapter!!.getPreviousFragment(((mPager!!.currentItem) - 1))
    }

    /**
     * The adapter gets mNewsList itself, so later changes by loadNewsList reach it through
     * notifyDataSetChanged.
     */
    fun setupAdapter() {

        mAdapter = WebStoriesDetailAdapter(
            childFragmentManager,
            mNewsList, mNavPos, mSecPos, mFromSearch, requireActivity(), this
        )
        mPager!!.setAdapter(mAdapter)
        mPager!!.setCurrentItem(findSelectedPosition())

        // The listener is added after the current item is set, so the pager reports no selection
        // for the starting page; onPageSelected is therefore called by hand to run analytics ids,
        // ad counting and video handling for it.
        mPager!!.addOnPageChangeListener(this)
        onPageSelected(findSelectedPosition())
    }

    /**
     * Only records the pager index; it does not move the pager.
     */
    fun setCurrentPosition(currentPos: Int) {
        mCurItemPos = currentPos
    }
}
