/*
 * Pages web story details as fragments through a FragmentStatePagerAdapter in which only the
 * current page is resumed. getItem builds a BasicWebViewFragments for the story at a position,
 * with fixed nav and section positions and the toolbar hidden. It records that fragment in a
 * SparseArray keyed by position, which getCurrentFragment and getPreviousFragment read back.
 */
package com.velvino.core.webstory.adapter

import android.content.Context
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.velvino.core.config.model.NewsItems
import com.velvino.core.flip.utils.NewsBeepClickListener
import com.velvino.core.ui.BasicWebViewFragments

class WebStoriesDetailAdapter(
    manager: FragmentManager?,
    newsList: List<NewsItems?>, navPos: Int,
    secPos: Int, fromSearchPage: Boolean, context: Context,
    clickListener: NewsBeepClickListener
) :
    FragmentStatePagerAdapter(manager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var mNewsList: ArrayList<NewsItems?>
    private var mContext: Context
    private var mClickListener: NewsBeepClickListener
    private val mHideToolbar = true
    private var mNavPos = 0
    private var mSectionPos: Int = 0
    private var mFromSearch = false
    private var activeFragmentMap: SparseArray<Fragment?>? = null

    init {
        activeFragmentMap = SparseArray()
        // The list is cast, not copied, so a list that is not an ArrayList throws
        // ClassCastException.
        mNewsList = newsList as ArrayList<NewsItems?>
        mFromSearch = fromSearchPage
        mContext = context
        mClickListener = clickListener
        mNavPos = navPos
        mSectionPos = secPos
    }

    override fun getItem(position: Int): Fragment {
        // The map keeps the last fragment built for each position, replacing any earlier one.
        return createFragment(position).also { activeFragmentMap!!.put(position, it) }
    }

    /**
     * Get current fragment of web story detail
     */
    fun getCurrentFragment(position: Int): Fragment? {
        return if (activeFragmentMap != null) {
            if (activeFragmentMap!!.get(position) != null) {
                activeFragmentMap!!.get(position)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Reads the same map as getCurrentFragment and returns null when no fragment was built for
     * that position.
     */
    fun getPreviousFragment(position: Int): Fragment? {
        return if (activeFragmentMap != null) {
            if (activeFragmentMap!!.get(position) != null) {
                activeFragmentMap!!.get(position)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun createFragment(i: Int): Fragment {
        return BasicWebViewFragments.newInstance(
            mNewsList[i],
            mNavPos,
            mSectionPos,
            mHideToolbar,
            mClickListener
        )
    }

    override fun getCount(): Int {
        return mNewsList.size
    }
}
