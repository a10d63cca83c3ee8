/*
 * Holds a web URL, an app link and a navigation position that are passed in through the fragment
 * arguments, and reads them back in onCreate. On its first onResume it hands the app link to the
 * hosting BaseActivity's deep-link listing launcher. If there is no app link, it opens the URL
 * with openExternalLinks instead, so the app link wins when both are set. The isLoaded flag
 * records that a link was launched. The next onResume, such as when the user comes back, sends the
 * user home and clears the flag. The host activity must be a BaseActivity, because both launch
 * paths cast to it.
 */
package com.velvino.core.external

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.velvino.core.R
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.HomeFragment
import com.velvino.core.utils.LogUtils

class DeeplinkExternalTypeFragment : BaseFragment() {
    private var mUrl: String? = null
    private var mAppLink: String? = null
    private var mNavPos: Int = -1
    private var isLoaded = false

    companion object {
        /**
         * The keys written here must match the ones loadArguments reads. A null url or appLink is
         * stored as null and later treated as empty.
         */
        fun newInstance(url: String?, appLink: String?, navigationPos: Int): Fragment {
            val f: Fragment = DeeplinkExternalTypeFragment()
            val bundle = Bundle()
            bundle.putString("url_string", url)
            bundle.putString("app_links", appLink)
            bundle.putInt("navigation_position", navigationPos)
            f.arguments = bundle
            return f
        }
    }

    /**
     * With no arguments bundle, the fields keep their defaults: null, null and -1. If the bundle
     * exists but lacks the position key, getInt gives 0 instead of -1.
     */
    fun loadArguments() {
        val bundle = this.arguments
        if (bundle != null) {
            mUrl = bundle.getString("url_string")
            mAppLink = bundle.getString("app_links")
            mNavPos = bundle.getInt("navigation_position")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments have to be loaded here because onResume reads them to pick the branch.
        loadArguments()
        LogUtils.LOGD("Callback", "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.LOGD("Callback", "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.LOGD("Callback", "onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.LOGD("Callback", "onPause")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.LOGD("Callback", "onResume")
        // Being true here means this is a resume after a link was already launched from this
        // fragment.
        if (isLoaded) {
            // The link was already opened: go back to the home tab, or launch the default section
            var isHomeFragExist = false
            if (activity != null) {
                var currentFragment: Fragment? = null
                // The fragment lookup only runs when the host layout actually has the container
                // view.
                if (requireActivity().findViewById<View?>(R.id.container) != null) {
                    currentFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.container)
                }
                if (currentFragment is HomeFragment) {
                    (currentFragment).moveToSelectedTabPos(0)
                    isHomeFragExist = true
                }
            }
            if (!isHomeFragExist) {
                (activity as BaseActivity).launchDefaultSection(ConfigManager.getInstance().defaultNavPos, false)
            }
            // Clearing the flag means a later resume takes the launch branches below again and
            // reopens the link.
            isLoaded = false
        } else if (TextUtils.isEmpty(mAppLink) == false) {
            if (!isLoaded) {
                isLoaded = true
                (activity as BaseActivity).launchDeepLinkingListingPage(mAppLink, "", false, false, mNavPos, false, true)
            }
        } else if (TextUtils.isEmpty(mUrl) == false) {
            if (!isLoaded) {
                isLoaded = true
                openExternalLinks(mUrl)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.LOGD("Callback", "onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.LOGD("Callback", "onViewCreated")
    }

}
