/*
 * Hosts the video detail screen: it reads launch extras, takes the toolbar title from the
 * navigation entry of type "newvideo", builds the bottom bar and places a VideoDetailFragment in
 * play_container. Bottom-tab taps go through onBottomTabSelected, which releases the detail player
 * and launches the chosen menu after a short delay. The mHandleTabChange flag lets one
 * programmatic tab selection pass without launching anything. Back presses go first to the
 * embedded VideoFragment, which leaves fullscreen before anything else, then release the player
 * and either set a navigation result or use the picture-in-picture back handling. Orientation
 * changes hide or show the bars and toolbar, and a system night-mode switch closes the screen.
 */
package com.velvino.core.video.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.fcm.FcmRegisterUtil
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.PipActivity
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.common.util.BottomBarNavigationUtility
import com.velvino.core.utils.FragmentHelper
import com.velvino.core.utils.LifecycleUtil
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.video.videoplayerutil.VideoFragment

class VideoPlayActivity : PipActivity(), BaseFragment.GCMListener {
    /**
     * Set through setIsCubeClicked; onResume reads it once to reselect the saved tab and then
     * clears it.
     */
    private var bIsCubeClicked = false
    private var bisFromNavDrawer = false
    private var isNightMode = false
    /**
     * Index of this screen's own tab in the bottom bar, or -1 when the toolbar title matches no
     * tab; the value read from the intent is overwritten by findToolbarTitleIndex in onCreate.
     */
    private var mActiveBottomTabPos = -1
    /**
     * When false, the next tab selection is absorbed and only flips this back to true, so a
     * programmatic selectBottomBarItem does not launch a menu.
     */
    private var mHandleTabChange = false
    /**
     * Navigation position from the launch intent, -1 if absent; it is handed back to the caller in
     * finishWithNavigationResult.
     */
    private var mNavigationPos = -1
    /**
     * Copy of the configuration at creation; it is never updated, so night-mode changes are always
     * compared against the starting mode.
     */
    private var mOldConfig: Configuration?= null
    private var mVideoId: String? = ""
    private var mVideoTitle: String? = ""
    private var toolbar: Toolbar? = null
    private var toolbarTitle: String = ""

    /**
     * Uses the menu item's itemId directly as a position into both the config menu list and the
     * bottom bar menu.
     */
    private fun onBottomTabSelected(activity: VideoPlayActivity, data: List<com.velvino.core.config.model.MenuItem>?, item: MenuItem): Boolean {
        activity.mSelectedTabPos = item.itemId
        val pos = activity.mSelectedTabPos
        if (activity.mHandleTabChange) {
            val newHandler = Handler()
            // The launch runs 50 ms later and only when the position is within the bar's menu
            // size; for example, itemId 2 in a five-item bar passes while 7 is dropped.
            newHandler.postDelayed({
                if (pos in 0 until activity.mBottomBar!!.menu.size()) {
                    LogUtils.LOGD(TAG, "${data!![pos].name} clicked")
                    GA4AnalyticsHandler.ga4ClickEvent(activity, "bottom_navigation_click", "element_title", activity.mBottomBar!!.menu.getItem(pos).title.toString())
                    // The player is released before the screen quits, so playback does not
                    // continue behind the next menu.
                    activity.releaseDetailVideoPlayer()
                    activity.quitAndLaunchSelectedMenu(pos, true)
                }
            }, 50)
        } else activity.mHandleTabChange = true
        // Returning true lets the bar show the item as selected in both branches.
        return true
    }

    fun initBottomBar(bottomBar: BottomNavigationView?) {
        mBottomBar = bottomBar
        if (mBottomBar != null) {
            // The menu is built from config before the listener is attached, and the same
            // utility's menu item list is captured as the data the listener indexes.
            BottomBarNavigationUtility.getNewInstance().createBottomBarFromConfig(mBottomBar, true)
            val data = BottomBarNavigationUtility.getNewInstance().mMenuItemList
            // With no tab of its own there is no programmatic selection to absorb, so taps are
            // handled from the start.
            if (mActiveBottomTabPos == -1) {
                mHandleTabChange = true
            }
            mBottomBar?.setOnItemSelectedListener { item -> onBottomTabSelected(this@VideoPlayActivity, data, item) }
        }

    }

    fun addVideoPlayFragment() {

        val intent = intent
        // Without extras no fragment is added and the container stays empty.
        if (intent.extras != null) {

            val bundle = intent.extras!!
            mVideoTitle = bundle.getString("video_item_title")
            mVideoId = bundle.getString("video_item_id")
            bundle.getString("video_show_ads")
            title = ""
            // The extras are passed to getInstance and then also assigned directly as the
            // fragment's arguments.
            val fragment = VideoDetailFragment.getInstance(intent.extras)
            fragment.arguments = bundle
            FragmentHelper.replaceFragment(this, R.id.play_container, fragment)
        }
    }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val drawable = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        // The back arrow is tinted with hamburger_icn_color, so it matches the toolbar title color
        // set in onCreate.
        drawable!!.setColorFilter(UiUtil.getColorWrapper(this, R.color.hamburger_icn_color), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(drawable)

    }

    fun readIntentExtras() {
        var extras = intent.extras
        if (extras != null) {
            // Each missing extra falls back to -1, false or null.
            mActiveBottomTabPos = intent.getIntExtra("selected_bottom_nav_pos", -1)
            mClickedListPos = intent.getIntExtra("deep_link_pos", -1)
            mShowAds = intent.getStringExtra("video_show_ads")
            isFromNotification = intent.getBooleanExtra("from_deeplinked_notification", false)
            mNavigationPos = intent.getIntExtra("navigation_position", -1)
        }
    }

    fun findToolbarTitleIndex(): Int {
        var pos = -1
        val menuList = BottomBarNavigationUtility.getNewInstance().menuTitleList

        // contains needs an exact match, but the loop compares ignoring case and returns the first
        // entry that is equal up to case; for example, [Home, Videos] with title Videos gives 1,
        // while no match or an empty title gives -1.
        if (!menuList.isNullOrEmpty() && !TextUtils.isEmpty(toolbarTitle) && menuList.contains(toolbarTitle)) {
            for ((index, value) in menuList.withIndex()) {
                if (toolbarTitle.equals(value, ignoreCase = true)) {
                    pos = index
                    break
                }
            }
        }
        return pos
    }

    fun restoreBottomTabAfterCube() {
        if (bIsCubeClicked) {
            if (mActiveBottomTabPos != -1) {
                // Handling is turned off before reselecting, so if the selection reaches the
                // listener it is absorbed instead of launching a menu.
                mHandleTabChange = false
                selectBottomBarItem(mActiveBottomTabPos)
            }
            // The flag is cleared even when there is no tab to restore.
            setIsCubeClicked(false)
        }
    }

    fun hideToolbarView(title: String?) {
        if (toolbar != null) {
            toolbar?.visibility = View.GONE
            toolbar?.title = title ?: ""
        }
    }

    fun finishWithNavigationResult() {
        val resultIntent = Intent()
        // A missing intent position (-1) falls back to the config's default navigation position.
        if (mNavigationPos >= 0) {
            resultIntent.putExtra("navigation_position", mNavigationPos)
        } else {
            resultIntent.putExtra("navigation_position", ConfigManager.getInstance().getDefaultNavPos())
        }
        // Only the result is set here; the activity is finished by the super.onBackPressed call
        // that follows in onBackPressed.
        setResult(5555, resultIntent)
    }

    fun getNavDrawerPos(): Int {
        var pos = -1
        // Requires mActiveBottomTabPos to be a valid index into menuTitleList; that tab's title is
        // then looked up in the navigation config.
        if (mActiveBottomTabPos != -1 && BottomBarNavigationUtility.getNewInstance() != null) {
            val title: String? = BottomBarNavigationUtility.getNewInstance().menuTitleList[mActiveBottomTabPos]
            pos = ConfigManager.getInstance().getNavigationIndexBasedOntitle(title)
        }
        return pos
    }

    fun releaseDetailVideoPlayer() {
        val detailFragment = supportFragmentManager.findFragmentById(R.id.play_container)
        // Only a VideoDetailFragment is released; any other fragment or an empty container is left
        // alone.
        when (detailFragment) {
            is VideoDetailFragment -> detailFragment.releaseVideoPlayer()
        }
    }

    override fun onBackPressed() {
        setInteractionCount()
        val detailFragment = supportFragmentManager.findFragmentById(R.id.play_container)
        val detailChildFragment = detailFragment?.childFragmentManager?.findFragmentById(R.id.media_container)
        // The embedded player gets the back press first; if it is fullscreen, leaving fullscreen
        // consumes the press and the screen stays open.
        if (detailChildFragment is VideoFragment)
            detailChildFragment.onBackPressed()
        if (detailChildFragment is VideoFragment && detailChildFragment.isFullscreen) {
            (detailChildFragment as VideoFragment).toggleFullscreen()
            return
        }
        // Otherwise the player is released before the activity goes away, and a notification
        // launch sets a navigation result instead of using the picture-in-picture back handling.
        releaseDetailVideoPlayer()
        if (isFromNotification) {
            finishWithNavigationResult()
        } else {
            handlePIPBackpress()
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The screen closes when the night-mode bits differ from those at creation, but only while
        // dark mode is not forced and the app follows the system theme.
        if (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK != mOldConfig!!.uiMode and Configuration.UI_MODE_NIGHT_MASK &&
                !PreferencesManager.getInstance(this).isForceDMEnabled &&
                PreferencesManager.getInstance(applicationContext).getIsSystemTheme("system_theme")) {
            finish()
        }
        // Execution continues after finish, so the bars and toolbar are still toggled: landscape
        // hides them, and portrait restores them with the toolbar title.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            supportActionBar?.hide()
            hideBottomMenu()
            hideToolbarView(toolbarTitle)
        } else {
            supportActionBar?.show()
            showBottomMenu()
            showToolBarView(toolbarTitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        readIntentExtras()
        // Taken before any later change so onConfigurationChanged has a baseline; that method
        // dereferences it with !!.
        mOldConfig = Configuration(resources.configuration)
        isNightMode = PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1")
        // If no navigation entry of type newvideo exists, the title stays empty and no tab matches
        // it.
        val navigationIndex = ConfigManager.getInstance().getNavigationIndexBasedOnType("newvideo")
        if (navigationIndex != -1 && ConfigManager.getInstance().getNavigation(navigationIndex) != null)
            toolbarTitle = ConfigManager.getInstance().getNavigation(navigationIndex).title
        mBottomBar = findViewById(R.id.bottom_navigation)

        setIsDetailPage(true)

        // Must come after the title lookup; it replaces the tab position read from the intent.
        mActiveBottomTabPos = findToolbarTitleIndex()

        if (BottomBarNavigationUtility.isBottomBarEnable() && !ApplicationUtils.isLowMediumHighDensityDevice(this)) {
            BottomBarNavigationUtility.getNewInstance().setCurrentTitle(toolbarTitle)
            initBottomBar(mBottomBar)
            showBottomMenu()
            // With no matching tab, every tab is shown unselected and taps are handled at once;
            // otherwise the tab is selected while mHandleTabChange is still false, so that
            // selection is absorbed if it reaches the listener.
            if (mActiveBottomTabPos == -1) {
                unselectBototmMenuTab()
                mHandleTabChange = true
            } else
                selectBottomBarItem(mActiveBottomTabPos)
        }

        toolbar = findViewById(R.id.toolbar_actionbar)
        toolbar?.setContentInsetStartWithNavigation(0)
        toolbar?.setTitleTextColor(UiUtil.getColorWrapper(this, R.color.hamburger_icn_color))
        toolbar?.title = toolbarTitle
        // setupToolbar requires the toolbar view to exist in the layout.
        setupToolbar(toolbar!!)
        window
        setStatusBarParams()
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null)
            addVideoPlayFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the current activity that onResume registered.
        LifecycleUtil.setCurrentActivity(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home releases the player and runs the exit transition before reusing the back path;
            // super is still called and its result returned.
            releaseDetailVideoPlayer()
            applyExitTransiiton()
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun onPipMenuClick() {
        val detailFragment = supportFragmentManager.findFragmentById(R.id.play_container)
        if (detailFragment is VideoDetailFragment) {
            detailFragment.onPipMenuClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reselects the saved tab before marking this as the current activity.
        restoreBottomTabAfterCube()
        LifecycleUtil.setCurrentActivity(VideoPlayActivity::class.java)
    }

    override fun registerGCM() {
        // The two constant strings never match, so the token update runs on every call.
        if (!"india".equals("kindlendtv", ignoreCase = true)) FcmRegisterUtil.updateGcmToNdtvServer()
    }

    override fun setStatusBarParams() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this,R.color.background)
        // In night mode all system UI flags are cleared; otherwise SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // requests dark status bar icons.
        if (PreferencesManager.getInstance(this).getNightModeSettings("NIGHT_MODE_ENABLE_v1"))
            window.decorView.systemUiVisibility = 0
        else
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun unregisterGCM() {}
    /**
     * A null title is shown as an empty title.
     */
    fun showToolBarView(title: String?) {
        if (toolbar != null) {
            toolbar?.visibility = View.VISIBLE
            toolbar?.title = title ?: ""
        }
    }

    /**
     * Restores the title taken from the newvideo navigation entry; setToolbarTitle does the same.
     */
    fun setHeaderTitle() {
        if (toolbar != null) {
            toolbar?.title = toolbarTitle
        }

    }

    /**
     * Blanks the title while leaving the toolbar visible.
     */
    fun setInlineTitle() {
        if (toolbar != null) {
            toolbar?.title = ""
        }
    }

    fun setIsCubeClicked(isClicked: Boolean) {
        bIsCubeClicked = isClicked
    }

    fun setToolbarTitle() {
        if (toolbar != null)
            toolbar?.title = toolbarTitle
    }

    companion object {
        private const val TAG = "Video"
    }
}
