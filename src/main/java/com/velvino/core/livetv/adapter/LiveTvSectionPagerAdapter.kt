/*
 * Supplies a ViewPager2 with one LiveTvFragment page per section, built from that section's type
 * and url plus the channel name, play url and the two positions passed to the constructor, which
 * every page receives unchanged.
 */
package com.velvino.core.livetv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velvino.core.config.model.Channel
import com.velvino.core.config.model.SectionItem
import com.velvino.core.livetv.ui.LiveTvFragment

class LiveTvSectionPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,private val mSectionList: List<SectionItem>,private val mChannelName: String?,
    private val mPlayUrl: String?,private val navigationPosition:Int,private val sectionPosition:Int
) :

    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        val fragment:Fragment
        // Upcoming shows pass the selected channel's url along
        if (mSectionList[position].type == "upcomingshow") {
            // The section's channels element at sectionPosition is cast to Channel, so an index
            // outside that list or a non-Channel element throws here.
            val currentItem: Channel = mSectionList[position].channels[sectionPosition] as Channel
             fragment=LiveTvFragment.newInstance(
                mSectionList[position].type, mSectionList[position].url, currentItem.url, mChannelName, mPlayUrl,navigationPosition,sectionPosition
            )
        } else {
             // Every other section type gets an empty string in place of a channel url.
             fragment=LiveTvFragment.newInstance(
                mSectionList[position].type, mSectionList[position].url, "", mChannelName, mPlayUrl,navigationPosition,sectionPosition
            )
        }
        return fragment
    }

    /**
     * There is one page per section, so an empty list yields no pages.
     */
    override fun getItemCount(): Int {
        return mSectionList.size
    }
}
