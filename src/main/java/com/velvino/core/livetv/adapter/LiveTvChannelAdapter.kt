/*
 * ViewPager2 asks createFragment for each page when it is needed, and each page is built from the
 * channel at that index. The index is also passed on as the page's section position.
 * FragmentStateAdapter keeps and restores the built fragments, so a page already made keeps the
 * stream it was given.
 */
package com.velvino.core.livetv.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velvino.core.NdtvApplication
import com.velvino.core.livetv.dto.LiveTvDetailNewResponse
import com.velvino.core.livetv.ui.LiveTvSectionFragment
import com.velvino.core.utils.PreferencesManager

/**
 * One live TV page per channel of the "livetv-stream" list. Subscribers get the HD stream.
 */
class LiveTvChannelAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val channels: List<LiveTvDetailNewResponse>,
    private val navigationPosition: Int,
    private val gaType: String?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        val channel = channels[position]
        // Read each time a page is created, so pages built after the flag changes get the new
        // choice.
        val subscribed = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser()
        // Falls back when the HD url is empty. For example, a subscriber on a channel with an
        // empty urlhd plays url.
        val playUrl = if (subscribed && channel.urlhd.isNotEmpty()) channel.urlhd else channel.url
        // urlhd is passed separately as well, so the page has it even when playUrl is the standard
        // stream.
        return LiveTvSectionFragment.getInstance(
            channel.title, channel.schedule, playUrl, navigationPosition, position, channel.shareurl,
            channel.link, channel.asset_key, channel.thumb_image, channel.urlhd, gaType
        )
    }

    override fun getItemCount(): Int = channels.size
}
