/*
 * Hosts the live TV screen: onCreate reads launch extras, resolves the navigation entry and its
 * title from ConfigManager, sets up the toolbar and optional bottom bar, and on a fresh start puts
 * LiveTvHomeFragment into play_container. Player actions such as now playing, item clicks,
 * quality, picture-in-picture and back are forwarded to that fragment, and only when it is the
 * current fragment in play_container. Bottom-tab selections are delayed and handed to
 * quitLiveTvAndLaunchSelectedMenu. Configuration changes toggle the bars by orientation and may
 * finish the activity when night mode changes. Exits can return result code 333 carrying a
 * navigation position or a subscription request.
 */
package com.velvino.core.livetv.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.NewsItems
import com.velvino.core.fcm.FcmRegisterUtil
import com.velvino.core.livetv.dto.Program
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.common.util.BottomBarNavigationUtility
import com.velvino.core.utils.FragmentHelper
import com.velvino.core.utils.LifecycleUtil
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.video.videoplayerutil.VideoFragment

/**
 * Live Tv Activity for playing live Tv channel
 */
class LiveTvActivity : PipActivity(), BaseFragment.VideoItemClickListener, BaseFragment.GCMListener {
    private var mToolbar: Toolbar? = null
    private var liveTvName: String? = null
    private var liveTvGaType: String? = null
    private var navTitle: String? = null
    /**
     * Navigation entry index from the intent; -1 until onCreate falls back to the config's player
     * entry.
     */
    private var mNavPos = -1
    /**
     * Index of the bottom tab whose title matches navTitle, or -1 when none matches; -1 makes tab
     * selections navigate from the first one.
     */
    private var mActiveBottomTabPos = -1
    /**
     * Set when launched from a notification; exits then report the default navigation position to
     * the caller.
     */
    private var formNotificationClick = false
    /**
     * Night-mode setting read once in onCreate and compared later in onConfigurationChanged.
     */
    private var isNightMode = false

    /**
     * When true the bottom menu stays hidden, including across orientation changes.
     */
    private var isFromDeeplink = false

    /**
     * Copy of the configuration at creation; it is not updated afterwards, so night-mode changes
     * are measured against the launch state.
     */
    private var mOldConfig: Configuration? = null

    /**
     * The item id doubles as the tab index. While mHandleTabChange is false the selection is
     * swallowed and the flag is armed, so only later selections navigate, each after a 50 ms
     * delay. Returning true keeps the tapped item shown as selected.
     */
    private fun handleBottomTabSelected(item: MenuItem): Boolean {
        mSelectedTabPos = item.itemId
        setInteractionCount()
        if (mHandleTabChange) {
            Handler().postDelayed({ navigateToBottomTab(item) }, 50)
        } else {
            mHandleTabChange = true
        }
        return true
    }

    /**
     * Ids outside 0 until maxItemCount are ignored; e.g. id 2 with five items logs the third
     * item's title as a click event and then calls quitLiveTvAndLaunchSelectedMenu(2).
     */
    private fun navigateToBottomTab(item: MenuItem) {
        val itemIndex = item.itemId
        if (itemIndex >= 0 && itemIndex < mBottomBar.maxItemCount) {
            GA4AnalyticsHandler.ga4ClickEvent(
                this,
                "bottom_navigation_click",
                "element_title",
                mBottomBar.menu.getItem(itemIndex).title.toString()
            )
            quitLiveTvAndLaunchSelectedMenu(itemIndex)
        }
    }

    /**
     * An empty GA type falls back to navTitle before both are passed to the home fragment, which
     * replaces whatever play_container holds.
     */
    fun showLiveTvHome() {
        if (liveTvGaType.isNullOrEmpty()) {
            liveTvGaType = navTitle
        }
        FragmentHelper.replaceFragment(
            this,
            R.id.play_container,
            LiveTvHomeFragment.newInstance(mNavPos, mSelectedDrawerPos,
                liveTvName, isFromDeeplink, navTitle, liveTvGaType)
        )
    }

    /**
     * Builds the menu from config, shows it and attaches the selection listener; with no matching
     * tab (mActiveBottomTabPos is -1) tab changes are handled from the first selection.
     */
    fun setBottomBar(bottomBar: BottomNavigationView) {
        mBottomBar = bottomBar
        if (mBottomBar != null) {
            BottomBarNavigationUtility.getNewInstance().createBottomBarFromConfig(mBottomBar, true)
            mBottomBar.visibility = View.VISIBLE
            if (mActiveBottomTabPos == -1) {
                mHandleTabChange = true
            }
            mBottomBar.setOnItemSelectedListener { item -> handleBottomTabSelected(item) }
        }
    }

    /**
     * Tints the back arrow with hamburger_icn_color, using BlendModeColorFilter on Android Q and
     * later and the PorterDuff form on older versions.
     */
    fun setupHomeAsUpIndicator() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        var drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable!!.colorFilter = BlendModeColorFilter(UiUtil.getColorWrapper(this, R.color.hamburger_icn_color), BlendMode.SRC_ATOP)
        } else {
            drawable!!.setColorFilter(UiUtil.getColorWrapper(this, R.color.hamburger_icn_color), PorterDuff.Mode.SRC_ATOP)
        }
        supportActionBar?.setHomeAsUpIndicator(drawable)
    }

    /**
     * Must run before the mNavPos fallback and title lookup in onCreate, which depend on these
     * values.
     */
    fun readIntentExtras() {
        mNavPos = intent.getIntExtra("navigation_position", -1)
        isFromDeeplink = intent.getBooleanExtra("is_fromDeepLinking", false)
        liveTvName = intent.getStringExtra("live_tv_name")
        formNotificationClick = intent.getBooleanExtra("from_deeplinked_notification", false)
        liveTvGaType = intent.getStringExtra("ga_type")
    }

    /**
     * The contains check is case-sensitive while the loop ignores case, so an index is found only
     * when navTitle appears exactly, and the first case-insensitive match is returned; e.g. titles
     * Home, Live TV, Video with navTitle Live TV give 1. A null or empty title or list gives -1.
     */
    fun findNavTabIndex(): Int {
        val menuTitleList = BottomBarNavigationUtility.getNewInstance().menuTitleList
        if (!navTitle.isNullOrEmpty()) {
            if (!menuTitleList.isNullOrEmpty() && menuTitleList.contains(navTitle)) {
                for ((i, tabTitle) in menuTitleList.withIndex()) {
                    if (navTitle.equals(tabTitle, ignoreCase = true)) {
                        return i
                    }
                }
            }
        }
        return -1
    }

    /**
     * Puts the configured default navigation position in the result, under the same result code
     * showPremiumDialog uses.
     */
    fun setDefaultNavResult() {
        val intent = Intent()
        intent.putExtra("navigation_position", ConfigManager.getInstance().defaultNavPos)
        setResult(333, intent)
    }

    /**
     * Releases the player only when the home fragment is current; called on the final back before
     * the activity finishes.
     */
    fun releaseChildVideoPlayer() {
        val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
        if (fragment != null && fragment is LiveTvHomeFragment) {
            fragment.releaseVideoPlayer()
        }
    }

    /**
     * Forwards only when the home fragment occupies play_container; otherwise the call is dropped.
     */
    override fun nowPlayingVideo(nowPlayingProgramTitle: String, showImage: String) {
        val container = findViewById<View>(R.id.play_container)
        if (container != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
            if (fragment is LiveTvHomeFragment) {
                fragment.nowPlayingVideo(nowPlayingProgramTitle, showImage)
            }
        }
    }

    /**
     * Back is handled in layers: a fullscreen player only leaves fullscreen and stops here.
     * Otherwise the player gets its own back call, then a back-stack entry is popped if one
     * exists. Only with an empty stack is the player released, the notification result set and the
     * activity closed.
     */
    override fun onBackPressed() {
        setInteractionCount()
        val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
        var childPlayerFragmet: Fragment? = null
        if (fragment != null) {
            if (fragment is LiveTvHomeFragment) {
                childPlayerFragmet = fragment.getChildPlayerFragment()
            }
        }
        if (childPlayerFragmet != null && childPlayerFragmet is VideoFragment) {
            if ((childPlayerFragmet as VideoFragment).isFullscreen) {
                (childPlayerFragmet as VideoFragment).toggleFullscreen()
                return
            }
        }
        if (childPlayerFragmet != null && childPlayerFragmet is VideoFragment) {
            if (!(childPlayerFragmet as VideoFragment).isFullscreen) {
                (childPlayerFragmet as VideoFragment).onBackPressed()
            }
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            releaseChildVideoPlayer()
            if (formNotificationClick) setDefaultNavResult()
            super.onBackPressed()
        }
    }

    /*
	 * Finish the activity when the night mode of the system changes and the theme follows it
	 */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Finishes only when the night bit of uiMode differs from the launch configuration, forced
        // dark mode is off, and either the app follows the system theme or the stored night
        // setting no longer matches isNightMode.
        if (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK != mOldConfig!!.uiMode and Configuration.UI_MODE_NIGHT_MASK
            && !PreferencesManager.getInstance(this).isForceDMEnabled
            && (PreferencesManager.getInstance(applicationContext).getIsSystemTheme("system_theme")
                    || isNightMode != PreferencesManager.getInstance(this)
                .getNightModeSettings("NIGHT_MODE_ENABLE_v1"))) {
            finish()
        }
        // Deeplinked launches keep the bottom menu hidden; others hide it in landscape and show it
        // in portrait.
        if (!isFromDeeplink) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideBottomMenu()
            } else {
                showBottomMenu()
            }
        }
        // The toolbar is hidden in landscape for every launch type.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mToolbar?.visibility = View.GONE
        } else {
            mToolbar?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_tv)
        // Night mode clears the system UI flags so the status bar icons are light; day mode
        // requests dark icons on a light status bar.
        val window: Window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background))
        // Snapshot kept for the night-mode comparison in onConfigurationChanged.
        mOldConfig = Configuration(resources.configuration)
        isNightMode = PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1")
        if (isNightMode) {
            getWindow().getDecorView().systemUiVisibility = 0
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setIsDetailPage(true)
        readIntentExtras()

        // Fall back to the player navigation position
        if (mNavPos == -1) {
            mNavPos = ConfigManager.getInstance().getNavigationIndexBasedOnType("player")
        }

        // navTitle stays null when the position has no navigation entry, which leaves the toolbar
        // title unset and the tab lookup at -1.
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().getNavigation(mNavPos) != null) {
            navTitle = ConfigManager.getInstance().getNavigation(mNavPos).title
        }
        mToolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        mToolbar?.setTitleTextColor(UiUtil.getColorWrapper(this, R.color.hamburger_icn_color))
        mToolbar?.setContentInsetStartWithNavigation(0)
        setSupportActionBar(mToolbar)
        setupHomeAsUpIndicator()

        // Set the Toolbar title
        if (navTitle != null) {
            supportActionBar!!.title = navTitle
        }
        // Needs navTitle from above; -1 means no bottom tab carries this title.
        mActiveBottomTabPos = findNavTabIndex()
        mBottomBar = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        if (!isFromDeeplink) {
            if (mBottomBar != null) mBottomBar!!.setBackgroundColor(UiUtil.getColorWrapper(this, R.color.status_color))
            // The bottom bar appears only when the config enables it and the device is not a low,
            // medium or high density one.
            if (BottomBarNavigationUtility.isBottomBarEnable() && !ApplicationUtils.isLowMediumHighDensityDevice(this)) {
                showBottomMenu()
                BottomBarNavigationUtility.getNewInstance().setCurrentTitle(navTitle)
                setBottomBar(mBottomBar)
                // With no matching tab, every item is unselected and tab changes are handled at
                // once; otherwise the matching tab is selected.
                if (mActiveBottomTabPos == -1) {
                    unselectBototmMenuTab()
                    mHandleTabChange = true
                } else {
                    selectBottomBarItem(mActiveBottomTabPos)
                }
            }
        } else {
            hideBottomMenu()
        }
        // On recreation the fragment manager restores the home fragment, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) showLiveTvHome()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current-activity record set in onResume.
        LifecycleUtil.setCurrentActivity(null)
    }

    /**
     * Dropped unless the home fragment is current, like the other forwarding methods.
     */
    override fun onNowPlayingItemClick(program: Program?) {
        val container = findViewById<View>(R.id.play_container)
        if (container != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
            if (fragment is LiveTvHomeFragment) {
                fragment.onNowPlayingItemClick(program)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow takes the same path as the back button, and the superclass still
        // receives the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing unless the home fragment is the one in play_container.
     */
    fun onPipMenuClick() {
        val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
        if (fragment != null) {
            if (fragment is LiveTvHomeFragment) {
                fragment.onPipMenuClick()
            }
        }
    }

    override fun onResume() {
        // Stores setCubeDismiss(true) when resuming inside picture-in-picture on Oreo and above;
        // this is done before super.onResume.
        if (ApplicationUtils.isOreoAndAbove() && isInPictureInPictureMode) {
            PreferencesManager.getInstance(this).setCubeDismiss(true)
        }
        super.onResume()
        LifecycleUtil.setCurrentActivity(LiveTvActivity::class.java)
        // Only the home fragment shows toolbarTitle; any other fragment or an empty container
        // leaves a blank title.
        var toolBar: Toolbar? = getToolBar()
        if (supportFragmentManager.findFragmentById(R.id.play_container) != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
            if (fragment != null && fragment is LiveTvHomeFragment) {
                if (toolBar != null) {
                    toolBar.title = toolbarTitle
                }
            } else {
                if (toolBar != null) {
                    toolBar.title = ""
                }
            }
        } else {
            if (toolBar != null) {
                toolBar.title = ""
            }
        }
    }

    override fun onVideoItemClicked(mNewsItems: NewsItems?) {
        val container = findViewById<View>(R.id.play_container)
        if (container != null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
            if (fragment is LiveTvHomeFragment) {
                fragment.onLiveTvVideoClicked(mNewsItems)
            }
        }
    }

    override fun registerGCM() {
        if(!"india".equals("kindlendtv", ignoreCase = true)) {
            FcmRegisterUtil.updateGcmToNdtvServer()
        }
    }

    override fun unregisterGCM() {
        //not required at the moment
    }

    /**
     * Quality selection is handled by the home fragment alone; with any other fragment nothing
     * happens.
     */
    fun selectLiveTvVideoQuality() {
        val fragment = supportFragmentManager.findFragmentById(R.id.play_container)
        if (fragment is LiveTvHomeFragment) {
            fragment.selectLiveTvVideoQuality()
        }
    }

    /**
     * A null navTitle leaves the current title unchanged.
     */
    fun setToolbarTitle() {
        if (navTitle != null) {
            mToolbar?.title = navTitle
        }
    }

    /**
     * Hands subscription display back to the caller: the result carries show_subscription and, for
     * notification launches, the default navigation position, then the activity finishes.
     */
    fun showPremiumDialog() {
        val intent = Intent()
        if (formNotificationClick) intent.putExtra(
            "navigation_position",
            ConfigManager.getInstance().defaultNavPos
        )
        intent.putExtra("show_subscription", true)
        setResult(333, intent)
        finish()
    }

    /**
     * A null title clears the text rather than leaving the previous one.
     */
    fun showToolBarView(title: String?) {
        mToolbar?.visibility = View.VISIBLE
        if (title == null) mToolbar?.setTitle("") else mToolbar?.setTitle(title)
    }

    fun getIsFromDeeplink(): Boolean {
        return isFromDeeplink
    }
}
