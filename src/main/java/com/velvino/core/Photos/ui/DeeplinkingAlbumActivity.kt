/*
 * Hosts a photo album opened from a deep link or app link inside the home layout with its bottom
 * bar. onCreate reads the launch extras, works out a title from the configured navigation section
 * or the link's category, then starts the album download and shows DeepLinkingPhotoFragment with
 * the intent extras as its arguments. The bottom tab whose title matches the toolbar title is
 * selected, or every tab is cleared. Back presses set a result that depends on whether the launch
 * came from the home widget. Photo taps and detail fragments from child fragments are routed to
 * ImageDisplayActivity or an animated fragment transaction.
 */
package com.velvino.core.Photos.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.velvino.core.R
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Albums
import com.velvino.core.fcm.FcmRegisterUtil
import com.velvino.core.nativedetail.ui.ImageDisplayActivity
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.DeepLinkingPhotoFragment
import com.velvino.core.common.util.BottomBarNavigationUtility
import com.velvino.core.utils.FragmentHelper
import com.velvino.core.utils.LifecycleUtil
import java.util.Locale

class DeeplinkingAlbumActivity : BaseActivity(), BaseFragment.OnFullPhotoViewFragmentListener,
    BaseFragment.OnPhotoDetailFragmentListener, BaseFragment.GCMListener {
    private var mActiveBottomTabPos = 0
    private var mAppLink: String? = null
    private var mDeeplink: String? = ""

    private var mPhotoList: Array<Parcelable>? = null
    private var mSectionPos = 0

    private fun readIntentExtras() {
        // A missing extra gives -1, but onCreate later overwrites this field with
        // selectedBottomNavTabPos.
        mActiveBottomTabPos = intent.getIntExtra("selected_bottom_nav_pos", -1)
        mAppLink = intent.getStringExtra("app_links")
        mDeeplink = intent.getStringExtra("deep_link_url")
        mNavigationPos = intent.getIntExtra("navigation_position", 0)
        mSectionPos = intent.getIntExtra("section_position", 0)
        var items = intent.getParcelableArrayExtra("photo_detail")
        mPhotoList = items
        mIsFromHomeWidget = intent.getBooleanExtra("homewidget", false)
    }

    // Index of the bottom bar tab whose title matches the toolbar title, or -1
    private val selectedBottomNavTabPos: Int
        get() {
            // Returns the first index whose menu title equals the toolbar title ignoring case, but
            // only after an exact-case contains check passes. So for menu ["Photos", "PHOTOS"] and
            // title "PHOTOS" the result is 0, while title "photos" gives -1.
            Log.d(TAG, "getSelectedBottomNavTabPos  " + toolbarTitle)
            var result = -1
            var menuTitleList =
                BottomBarNavigationUtility.getNewInstance().menuTitleList
            if (menuTitleList != null && menuTitleList.size > 0) {
                if (!TextUtils.isEmpty(toolbarTitle)) {
                    if ((menuTitleList != null) && menuTitleList.size > 0) {
                        if (menuTitleList.contains(toolbarTitle)) {
                            for (index in menuTitleList.indices) {
                                if (toolbarTitle.toString()
                                        .equals(menuTitleList[index], ignoreCase = true)
                                ) {
                                    result = index
                                    break
                                }
                            }
                        }
                    }
                }
            }
            return result
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Extras must be read before the title is worked out, because mNavigationPos, mSectionPos
        // and mAppLink drive it.
        readIntentExtras()
        initViews()
        setIsDetailPage(true)
        launchNavigation(ConfigManager.getInstance().configuration, true)
        enableBackButton(true)
        var mTitle: String? = ""
        // Without a navigation entry at this position, the title comes from the app link's
        // category. Otherwise it is the title of the section at mSectionPos.
        val navigation = ConfigManager.getInstance().getNavigation(mNavigationPos)
        if (navigation == null) {
            if (!TextUtils.isEmpty(
                    ConfigManager.getInstance().getDeeplinkCategory(
                        mAppLink
                    )
                )
            ) {
                val appLinkAlbumCategory =
                    ConfigManager.getInstance().getDeeplinkCategory(
                        mAppLink
                    )
                // The isEmpty check above ensures at least one character, and only the first is
                // capitalised, so "photos" becomes "Photos".
                mTitle = appLinkAlbumCategory!!.substring(0, 1).uppercase(Locale.getDefault()) +
                        appLinkAlbumCategory.substring(1)
            }
        } else {
            if (navigation.section != null && navigation.section!!.size > 0)
                mTitle = navigation.section!![mSectionPos].title
        }
        // Set before loadDeeplinkAlbum, because that method copies the title into the fragment
        // arguments as "section_name".
        title = mTitle
        // Runs only on first creation, so recreating the activity does not start another download
        // or add another fragment.
        if (savedInstanceState == null) {
            loadDeeplinkAlbum()
        }
        mActiveBottomTabPos = selectedBottomNavTabPos
        // With no matching tab, all tabs are shown unselected and mHandleTabChange is set.
        if (mActiveBottomTabPos == -1) {
            unselectBototmMenuTab()
            mHandleTabChange = true
        } else selectBottomBarItem(mActiveBottomTabPos)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears what onResume registered with LifecycleUtil.
        LifecycleUtil.setCurrentActivity(null)
    }

    override fun onResume() {
        super.onResume()
        LifecycleUtil.setCurrentActivity(DeeplinkingAlbumActivity::class.java)
    }

    private fun loadDeeplinkAlbum() {
        if (intent != null && intent.extras != null) {
            val fragment: DeepLinkingPhotoFragment = DeepLinkingPhotoFragment()
            // These puts must come before the extras are copied into the fragment arguments, or
            // the fragment would not see them.
            intent.putExtra("section_name", title)
            intent.putExtra("selected_bottom_nav_pos", activeBottomTabPos)
            fragment.arguments = intent.extras
            hideLoader()
            // Both callbacks show the fragment. On success the albums are set on it first, when
            // the response is not null.
            ConfigManager.getInstance().downloadAlbum(
                this, mDeeplink,

                { response ->
                    if (response != null) {
                        fragment.setAlbums(response as Albums)
                    }
                    updateFavIcon()
                    // Skips the replace when the fragment is already attached.
                    if (!fragment.isAdded) {
                        FragmentHelper.replaceFragment(this, R.id.container, fragment)
                    }
                },
                { error ->
                    // On error the fragment is shown without albums, as for a null response.
                    if (!fragment.isAdded) {
                        FragmentHelper.replaceFragment(this, R.id.container, fragment)
                    }
                })
        }
    }

    private fun setNavigationResult(data: Intent) {
        // Sends the default navigation position back with result code 10000, used only for
        // home-widget launches.
        data.putExtra("navigation_position", ConfigManager.getInstance().defaultNavPos)
        setResult(10000, data)
    }

    override fun onBackPressed() {
        val resultIntent = Intent()
        if (mIsFromHomeWidget) {
            setNavigationResult(resultIntent)
        } else {
            // Other launches report result code 1111 with "current position" fixed at 1.
            resultIntent.putExtra("current position", 1)
            setResult(1111, resultIntent)
        }
        super.onBackPressed()
    }

    override fun onClickOfPhoto(url: String) {
        setInteractionCount()
        val mIntent = Intent(
            this,
            ImageDisplayActivity::class.java
        )
        mIntent.putExtra("IMG_URL", url)
        startActivity(mIntent)
    }

    override fun onAddPhotoDetailFragment(fragment: Fragment?, tag: String?) {
        // The tag argument is not used here. The fragment zooms in on entry and slides in from the
        // left when popped.
        addContentFragmentWithAnimation(
            fragment,
            R.anim.zoom_in,
            0,
            R.anim.slide_in_from_left,
            R.anim.settings_anim_exit
        )
    }

    override fun registerGCM() {
        if (!"india".equals("kindlendtv", ignoreCase = true)) {
            FcmRegisterUtil.updateGcmToNdtvServer()
        }
    }

    override fun unregisterGCM() {}
    companion object {
        private const val TAG = "DeeplinkedPhotoDetail"
    }
}
