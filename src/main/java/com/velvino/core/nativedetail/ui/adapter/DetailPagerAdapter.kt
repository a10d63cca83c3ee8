/*
 * Builds one detail page per news item for a swipeable pager, choosing the fragment class for each
 * position from the item's type, its template name and the network state. createFragment holds the
 * whole decision. Ad slots get a native ad fragment. Items whose template is in the list from
 * UrlUtils get a native layout picked by template name. All other items open in a web fragment,
 * unless the device is offline and the item has a description to show natively. The navigation
 * position, section position and source flags given to the constructor are passed unchanged into
 * every fragment built.
 */
package com.velvino.core.nativedetail.ui.adapter

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.velvino.core.ads.util.AdUtils
import com.velvino.core.config.model.NewsItems
import com.velvino.core.nativedetail.ui.CheatSheatNativeFragment
import com.velvino.core.nativedetail.ui.NewsDetailNativeFragment
import com.velvino.core.nativedetail.ui.OpinionBlogNativeFragment
import com.velvino.core.ui.NativeAdFragment
import com.velvino.core.ui.NewsDetailWebFragment
import com.velvino.core.utils.NetworkUtil
import com.velvino.core.utils.UrlUtils

/**
 * fm is force-unwrapped, so a null manager throws at construction; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is moved to RESUMED while
 * neighbouring pages stay at STARTED.
 */
class DetailPagerAdapter(
    fm: FragmentManager?,
    mNewsList: List<NewsItems>,
    navPos: Int,
    secPos: Int,
    fromSearchPage: Boolean,
    fromNotificationHub: Boolean, context: Context,
) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val mNewsList: List<NewsItems> = mNewsList
    /**
     * Read once per adapter, so later changes to the template list are not seen. When it is null,
     * createFragment skips both the ad-slot check and the template match, and every position,
     * including itemType 1001 entries, goes through the offline-or-web choice.
     */
    private var mTemplateList: List<String>? = UrlUtils.getTemplateList()
    private var mNavPos: Int = navPos
    private var mSectionPos: Int = secPos
    private var mFromSearch: Boolean = fromSearchPage
    private var mFromNotificationHub: Boolean = fromNotificationHub
    private var mContext: Context = context

    override fun getCount(): Int {
        return mNewsList.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * pos must lie in 0 until getCount(), since the list is indexed directly. FragmentPagerAdapter
     * calls getItem only when no fragment for that position is already held by the
     * FragmentManager, so this runs about once per page.
     */
    fun createFragment(pos: Int): Fragment {
        return if (mTemplateList != null) {
            // item type 1001 marks a native ad slot between stories
            if (mNewsList[pos].itemType == 1001) {
                NativeAdFragment.newInstance(AdUtils.getStoriesSwipeAdsUrl(), 0, pos)
            } else if (mTemplateList!!.contains(mNewsList[pos].template)) {
                if (mNewsList[pos].template == "opinion") {
                    OpinionBlogNativeFragment.getInstance(
                        mNewsList[pos],
                        mNavPos,
                        mSectionPos
                    )
                } else if (mNewsList[pos].template == "cheat-sheet") {
                    CheatSheatNativeFragment.getInstance(mNewsList[pos], mNavPos, mSectionPos)
                } else
                    NewsDetailNativeFragment.getInstance(
                        mNewsList[pos],
                        mNavPos,
                        mSectionPos,
                        mNewsList[pos].displayAds,
                        mNewsList[pos].enableComments,
                        mNewsList[pos].enableShare,
                        mFromNotificationHub,
                    )

            } else {
                // The native fragment is used offline only if there is stored text to show;
                // TextUtils.isEmpty treats null as empty. For example, offline with an empty
                // description still yields the web fragment, and so does any online case.
                if (!NetworkUtil.isInternetOn(mContext) && !TextUtils.isEmpty(mNewsList[pos].description))
                    NewsDetailNativeFragment.getInstance(
                        mNewsList[pos],
                        mNavPos,
                        mSectionPos,
                        mNewsList[pos].displayAds,
                        mNewsList[pos].enableComments,
                        mNewsList[pos].enableShare,
                        mFromNotificationHub,
                    )
                else
                    NewsDetailWebFragment.newInstance(
                        mNewsList[pos],
                        mNavPos,
                        mSectionPos,
                        mFromSearch,
                        mFromNotificationHub,
                        mNewsList[pos].applink
                    )

            }
        } else {
            // Same offline-or-web rule as the unmatched-template branch above.
            if (!NetworkUtil.isInternetOn(mContext) && !TextUtils.isEmpty(mNewsList[pos].description))
                NewsDetailNativeFragment.getInstance(
                    mNewsList[pos],
                    mNavPos,
                    mSectionPos,
                    mNewsList[pos].displayAds,
                    mNewsList[pos].enableComments,
                    mNewsList[pos].enableShare,
                    mFromNotificationHub,
                )
            else
                NewsDetailWebFragment.newInstance(
                    mNewsList[pos],
                    mNavPos,
                    mSectionPos,
                    mFromSearch,
                    mFromNotificationHub,
                    mNewsList[pos].applink
                )
        }

    }
}
