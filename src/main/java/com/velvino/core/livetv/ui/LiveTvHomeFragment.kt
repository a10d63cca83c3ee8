/*
 * Shows live TV channels as a horizontally swiping pager with an icon tab strip, and passes player
 * commands on to whichever channel page is showing. Arguments from newInstance are read in
 * onCreate. onCreateView binds the views and fetches the channel list from the URL configured
 * under "livetv-stream", and only a non-empty result reaches setupChannels, which builds the
 * adapter, the tabs and the page-change listener. Each page change pauses the neighbouring pages,
 * dims the unselected tabs and reports a screen view, with mPrevSelectedTabPos and
 * mPrevSelectedTitle carrying the last selection between calls. Most other public methods find the
 * current page's child fragment by the tag "f" plus the current item and forward to it only when
 * it is a LiveTvSectionFragment.
 */
package com.velvino.core.livetv.ui

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.response.LiveTvUrlDetails
import com.velvino.core.livetv.adapter.LiveTvChannelAdapter
import com.velvino.core.livetv.dto.LiveTvDetailNewResponse
import com.velvino.core.livetv.dto.Program
import com.velvino.core.ui.BackgroundVideoItem
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UiUtil
import com.velvino.core.views.ZoomOutPageTransformerNew

class LiveTvHomeFragment : BaseFragment() {

    // UI Components
    private var horizontalProgressBar: ProgressBar? = null
    private var tabContainer: LinearLayout? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var mViewPager: ViewPager2

    // Adapter
    private var mAdapter: LiveTvChannelAdapter? = null

    // Data
    private var mNavPos = -1
    private var mSectionPosition = 0
    private var liveTvName: String? = null
    private var title: String? = null
    private var isFromDeeplink = false
    private var liveTvGaType: String? = null
    /**
     * Last title reported by sendToAnalytics, so that a repeat report for the same channel is
     * dropped.
     */
    private var mPrevSelectedTitle: String? = null

    /**
     * -1 means no page has been selected yet, so the first onPageSelected only records its
     * position and pauses nothing.
     */
    private var mPrevSelectedTabPos = -1

    companion object {
        private val TAG: String = LiveTvHomeFragment::class.java.name

        fun newInstance(
            navigationPosition: Int,
            sectionPosition: Int,
            liveTvName: String?,
            isFromDeeplinking: Boolean,
            title: String?,
            liveTvGaType: String?
        ): Fragment = LiveTvHomeFragment().apply {
            // These keys must match the ones readArguments reads back.
            arguments = Bundle().apply {
                putInt("navigation_position", navigationPosition)
                putInt("section_position", sectionPosition)
                putString("live_tv_name", liveTvName)
                putBoolean("is_fromDeepLinking", isFromDeeplinking)
                putString("title", title)
                putString("ga_type", liveTvGaType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_live_tv_home, container, false).apply {
        initViews(this)
    }

    fun readArguments() {
        arguments?.let { bundle ->
            mNavPos = bundle.getInt("navigation_position", -1)
            mSectionPosition = bundle.getInt("section_position")
            liveTvName = bundle.getString("live_tv_name")
            isFromDeeplink = bundle.getBoolean("is_fromDeepLinking")
            title = bundle.getString("title")
            liveTvGaType = bundle.getString("ga_type")
        }
    }

    fun initViews(rootView: View) {
        horizontalProgressBar = rootView.findViewById(R.id.horizontal_loader)
        // The loader's indeterminate drawable is tinted before any loading starts; the !! requires
        // the layout to contain horizontal_loader.
        UiUtil.setColorFilter(requireContext(), horizontalProgressBar!!.indeterminateDrawable)
        tabContainer = rootView.findViewById(R.id.tabContainer)
        tabLayout = rootView.findViewById(R.id.sliding_tab)
        mViewPager = rootView.findViewById(R.id.view_pager)
        // The channel fetch starts as soon as the views are bound, so every call to onCreateView
        // starts a new fetch.
        loadChannels()
    }

    fun loadChannels() {
        val config = ConfigManager.getInstance().getCustomApiObj("livetv-stream")
        // A missing or empty stream URL skips the request and only shows the error toast, and only
        // while an activity is attached.
        if (config != null && config.url != null && !TextUtils.isEmpty(config.url)) {
            showLoader()
            val liveTvUrlDetails = LiveTvUrlDetails()
            liveTvUrlDetails.getLiveTvChannelList(
                config.url!!,
                object : LiveTvUrlDetails.LiveTvCallbacks {
                    // A failure hides the loader and shows the toast only while attached, because
                    // resources needs a host context.
                    override fun onError(throwable: Exception) {
                        hideLoader()
                        if (activity != null) {
                            UiUtil.showToastS(resources.getString(R.string.login_error_msg))
                        }
                    }

                    override fun onSuccess(mChannelList: MutableList<LiveTvDetailNewResponse>) {
                        hideLoader()
                        // A successful but empty list is handled like an error, so setupChannels
                        // is never reached with an empty list from here.
                        if (mChannelList.isNotEmpty()) {
                            setupChannels(mChannelList)
                        } else {
                            if (activity != null) {
                                UiUtil.showToastS(resources.getString(R.string.login_error_msg))
                            }
                        }
                    }
                })
        } else if (activity != null) {
            UiUtil.showToastS(resources.getString(R.string.login_error_msg))
        }
    }

    fun setupChannels(channelList: MutableList<LiveTvDetailNewResponse>) {
        // The callback can arrive after the fragment is detached; returning here keeps
        // childFragmentManager and the activity from being used without a host.
        if (!isAdded) return

        mViewPager!!.setPageTransformer(ZoomOutPageTransformerNew())
        mAdapter = LiveTvChannelAdapter(
            childFragmentManager,
            lifecycle,
            channelList,
            mNavPos,
            liveTvGaType
        )
        mViewPager!!.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        mViewPager!!.adapter = mAdapter
        // Reflection
        increaseTouchSlop()
        // Connect the TabLayout to the ViewPager
        TabLayoutMediator(tabLayout, mViewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                configureTab(
                    this@LiveTvHomeFragment,
                    channelList,
                    tab,
                    position
                )
            }).attach()
        val color = activity?.let { ContextCompat.getColor(it, R.color.red_card) }
        tabLayout.setSelectedTabIndicatorColor(color!!)
        if (!channelList.isNullOrEmpty()) {
            // With five or more channels the tabs scroll instead of sharing a fixed width; four or
            // fewer keep the layout's default tab mode.
            if (channelList.size > 4) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
        mViewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // For a swipe from page 0 to page 1, the stored position 0 differs from 1, so the
            // neighbours are paused and the new page is reset and refreshed. Re-selecting the same
            // position skips that block but still updates the tab alpha and analytics.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (mPrevSelectedTabPos == -1) {
                    mPrevSelectedTabPos = position
                }
                if (mPrevSelectedTabPos != position) {
                    val fragment = childFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem)
                    // if there are fragments in the pager then perform video action on
                    // the fragment
                    if (fragment is LiveTvSectionFragment && mAdapter != null) {
                        // The pages on each side of the current item are paused before its own
                        // player is refreshed.
                        pauseAdjacentVideos(position, mAdapter!!.itemCount)
                        fragment.resetScroll()
                        fragment.refreshPlayer()
                    }
                }
                updateTabAlpha(channelList, position)
                // The selected channel's title and link go to analytics, and sendToAnalytics
                // ignores the call if the title repeats the last one.
                sendToAnalytics(channelList[position].title, channelList[position].link)
                // This is stored last so that the next callback compares against the page just
                // handled.
                mPrevSelectedTabPos = position
            }
        })
        // A channel name passed in the arguments takes priority. Otherwise the navigation entry's
        // default channel is used, and with neither the pager stays on page 0.
        if (!channelList.isNullOrEmpty() && !TextUtils.isEmpty(liveTvName)) {
            val newPos = indexOfChannel(channelList, liveTvName!!)
            // The jump is not animated, so the pager does not swipe through the pages in between;
            // a name with no match lands on page 0 through indexOfChannel.
            mViewPager!!.setCurrentItem(newPos, false)
        } else {
            val nav = ConfigManager.getInstance().getNavigation(this.mNavPos)
            if (!channelList.isNullOrEmpty() && nav != null && !TextUtils.isEmpty(nav.getDefaultChannel())) {
                val landingChannelName: String = nav.getDefaultChannel()
                val newPos = indexOfChannel(channelList, landingChannelName)
                mViewPager!!.setCurrentItem(newPos, false)
            }
        }
    }

    /**
     * Triples the touch slop of the view pager's inner RecyclerView, so a longer
     * drag is needed before a page scroll starts.
     */
    fun increaseTouchSlop() {
        // Multiplier for the existing slop; for example, a slop of 8 pixels becomes 24.
        val ON_DRAG_THRESHOLD = 3
        try {
            val pager2Class: Class<*> = ViewPager2::class.java
            // Private fields of ViewPager2 and RecyclerView are reached through reflection. If a
            // field is not found or cannot be accessed, the exception is printed and the slop
            // stays unchanged.
            val recyclerViewField = pager2Class.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[mViewPager] as RecyclerView

            val recyclerViewClass: Class<*> = RecyclerView::class.java
            val touchSlopField = recyclerViewClass.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * ON_DRAG_THRESHOLD
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun configureTab(
        fragment: LiveTvHomeFragment,
        sections: MutableList<LiveTvDetailNewResponse>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        val inflater = fragment.layoutInflater
        // The view is inflated with a null parent, so it gets no layout params from a parent.
        val view = inflater.inflate(R.layout.custom_tab_layout, null)
        val tabIcon = view.findViewById<ImageView>(R.id.icon)
        // Each tab shows only the channel image, loaded by Glide with both the source and the
        // transformed image cached on disk.
        Glide.with(fragment.requireActivity())
            .load(sections.get(position).channelimg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(tabIcon)
        tab.setCustomView(view)
    }

    fun updateTabAlpha(sections: MutableList<LiveTvDetailNewResponse>, pos: Int) {
        for (i in sections.indices) {
            val tab = tabLayout.getTabAt(i)
            // For pos 2 in a four-channel list, tabs 0, 1 and 3 get alpha 0.8 and tab 2 gets 1.
            tab?.getCustomView()?.setAlpha(if (i == pos) 1f else 0.8f)
        }
    }

    fun getNextFragment(): Fragment? {
        // Returns null when there is no page after the current one or when that page's fragment
        // does not exist yet.
        return childFragmentManager.findFragmentByTag("f" + (mViewPager.currentItem + 1))
    }

    fun getPreviousFragment(): Fragment? {
        // On the first page the tag becomes "f-1", which matches no fragment and yields null.
        return childFragmentManager.findFragmentByTag("f" + (mViewPager.currentItem - 1))
    }

    /**
     * This function pauses the next and previous video when the user moves the
     * horizontal pager
     */
    fun pauseAdjacentVideos(pos: Int, totalCount: Int) {
        // previous pager
        if (pos < totalCount) {
            // Both neighbours are found relative to the pager's current item, not relative to pos.
            val fragment = getPreviousFragment()
            if (fragment is LiveTvSectionFragment) {
                fragment.onPauseVideoOnPageChange()
            }
        }
        // next pager
        if (pos < totalCount) {
            val fragment = getNextFragment()
            if (fragment is LiveTvSectionFragment) {
                fragment.onPauseVideoOnPageChange()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // In landscape, swiping is turned off and the tab strip is hidden; any other orientation
        // restores both.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mViewPager!!.isUserInputEnabled = false
            tabContainer?.visibility = View.GONE
        } else {
            mViewPager!!.isUserInputEnabled = true
            tabContainer?.visibility = View.VISIBLE
        }
    }

    fun onPipMenuClick() {
        // A picture-in-picture click goes only to a section page; any other fragment type ignores
        // it.
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem))
        if (fragment is LiveTvSectionFragment) {
            fragment.onPipMenuClick()
        }
    }

    fun dismissBottomSheet() {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem))
        if (fragment is LiveTvSectionFragment && mAdapter != null) {
            fragment.dismissBottomSheet()
        }
    }

    fun playVideo() {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem))
        if (fragment is LiveTvSectionFragment) {
            fragment.addVideoPlayFragment()
        }
    }

    fun showLoader() {
        if (horizontalProgressBar != null) horizontalProgressBar!!.visibility = View.VISIBLE
    }

    fun hideLoader() {
        if (horizontalProgressBar != null) horizontalProgressBar!!.visibility = View.GONE
    }

    fun onLiveTvVideoClicked(mNewsItems: NewsItems?) {
        if (mNewsItems == null) return
        // A null item is ignored; otherwise the current section page downloads data for the item's
        // id.
        val fragment = (childFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem) as Fragment?)
        if (fragment is LiveTvSectionFragment) {
            fragment.downloadVideoItemData(mNewsItems.id)
        }
    }

    fun addChromeCastFragment() {
        val liveTvSectionFragment =
            (childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?)
        if (liveTvSectionFragment is LiveTvSectionFragment) {
            liveTvSectionFragment.addCastScreenFragment()
        }
    }

    fun getBackgroundVideoItem(): BackgroundVideoItem? {
        // Returns null when the current page is not a section page.
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?
        if (fragment is LiveTvSectionFragment) {
            return fragment.backgroundVideoItem
        }
        return null
    }

    fun nowPlayingVideo(nowPlayingProgramTitle: String, showImage: String) {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?
        if (fragment is LiveTvSectionFragment) {
            fragment.setNowPlayingVideoTitle(nowPlayingProgramTitle, showImage)
        }
    }

    val titleForPipGA: String?
        get() {
            val fragment = childFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem)
            if (fragment is LiveTvSectionFragment) {
                return fragment.titleForPIPGA
            }
            // Falls back to an empty title when the current page is not a section page.
            return ""
        }

    val keyForPipGA: String?
        get() {
            val fragment = childFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem)
            if (fragment is LiveTvSectionFragment) {
                return fragment.keyForPipGA
            }
            // Fallback key used when no section page is current.
            return "channel_name"
        }

    fun releaseVideoPlayer() {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?
        if (fragment is LiveTvSectionFragment) {
            fragment.releaseVideoPlayer()
        }
    }

    fun getChildPlayerFragment(): Fragment? {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?
        if (fragment is LiveTvSectionFragment) {
            return fragment.childPlayerFragment
        }
        return null
    }

    fun isVideoPlaying(): Boolean {
        // Reports false when the current page is not a section page.
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem)) as Fragment?
        if (fragment is LiveTvSectionFragment) {
            return fragment.getIsVideoPlaying()
        }
        return false
    }

    fun selectLiveTvVideoQuality() {
        val fragment = childFragmentManager.findFragmentByTag(("f" + mViewPager!!.currentItem))
        if (fragment is LiveTvSectionFragment) {
            fragment.selectLiveTvVideoQuality()
        }
    }

    fun indexOfChannel(
        sections: MutableList<LiveTvDetailNewResponse>,
        landingChannelName: String
    ): Int {
        for (i in sections.indices) {
            // Titles are compared ignoring case. For titles [A, B, C] and the name "b" the result
            // is 1, and a name with no match gives 0, so the first channel is shown.
            if (sections.get(i).title.equals(landingChannelName, ignoreCase = true)) {
                return i
            }
        }
        return 0
    }

    fun onNowPlayingItemClick(program: Program?) {
        if (program == null || TextUtils.isEmpty(program.channelName)) return
        // Three fixed channel names map to pages 0, 1 and 2, so this relies on those channels
        // being at those positions in the list. Any other name keeps the current page.
        val is24x7 = program.channelName.equals("NDTV 24x7", ignoreCase = true)
        if (is24x7) {
            mViewPager!!.setCurrentItem(0, true)
        } else if (program.channelName.equals("NDTV India", ignoreCase = true)) {
            mViewPager!!.setCurrentItem(1, true)
        } else if (program.channelName.equals("NDTV Profit", ignoreCase = true)) {
            mViewPager!!.setCurrentItem(2, true)
        }
        // The page at the current item is refreshed even when the name matched none of the three.
        val fragment = childFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem)
        if (fragment is LiveTvSectionFragment) {
            fragment.refreshPlayer()
        }
    }

    fun sendToAnalytics(subTitle: String, webUrl: String?) {
        // Returns early only when both titles are non-empty and equal, so an empty channel title
        // is reported every time.
        if (!(TextUtils.isEmpty(mPrevSelectedTitle)) && !(TextUtils.isEmpty(subTitle))
            && mPrevSelectedTitle == subTitle
        ) {
            return
        }
        // The title is stored before the activity check, so a title seen while detached counts as
        // reported and is skipped if it comes again.
        mPrevSelectedTitle = subTitle
        val activity = getActivity()
        if (activity != null) {
            var webUrl = webUrl
            // For the argument title T and channel C, the screen name is "T - C".
            GAAnalyticsHandler.pushScreenView(activity, "$title - $subTitle", "")
            GA4AnalyticsHandler.pushGA4ListScreenView(
                requireContext(), "$title - $subTitle",
                "LiveTvHomeFragment", title, false
            )
            GA4AnalyticsHandler.playPauseVideoEvents(
                requireContext(), "livetv_$subTitle",
                "Play", subTitle, "Live TV", "", "", ""
            )
            if (ConfigManager.getInstance().getConfiguration() != null && TextUtils.isEmpty(
                    webUrl
                )
            ) {
                // An empty channel link falls back to the navigation entry's web URL, and
                // ChartBeat receives whichever value remains.
                webUrl = ConfigManager.getInstance().configuration.getWebUrl(mNavPos)
            }
            ChartBeatAnalyticsHandler.pushScreenView(activity, webUrl, "$title - $subTitle")
        }
    }
}
