/*
 * onCreateView inflates the list layout, and onViewCreated chooses a schedule url and requests it
 * through LiveTvScheduleResponse. On success, showSchedule refills the programs list, which the
 * inner ScheduleAdapter reads directly. reportOnAir then picks the programme matching
 * mChannelName. The report runs from whichever happens last, onResume or the end of the load.
 * Failures and empty schedules both end in showEmpty.
 */
package com.velvino.core.livetv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velvino.core.R
import com.velvino.core.databinding.ItemLivetvScheduleBinding
import com.velvino.core.databinding.ListLayoutBinding
import com.velvino.core.io.response.LiveTvScheduleResponse
import com.velvino.core.livetv.dto.LiveTv
import com.velvino.core.livetv.dto.Program
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UiUtil

/**
 * One tab under the live player: the programme schedule of the channel (for upcoming shows, the
 * schedule of the channel picked for the tab). The programme on air on the tab's own channel is
 * reported while the tab is on screen to the activity, which shows it as "now playing" on the page
 * on screen (an activity that takes no report leaves it to the tab's own page); tapping a programme
 * switches to its channel.
 */
class LiveTvFragment : BaseFragment() {

    /**
     * Shared with ScheduleAdapter. It is cleared and refilled in place and never replaced, so
     * notifyDataSetChanged is enough.
     */
    private val programs = ArrayList<Program>()
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    /**
     * This tab's channel. It fills missing programme channel names and selects the on-air
     * programme.
     */
    private var mChannelName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListLayoutBinding.inflate(inflater, container, false)
        recyclerView = binding.recyclerView
        emptyView = binding.emptyView
        // Pull-to-refresh is off, so the schedule loads once per view.
        binding.swipeContainer.isEnabled = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        mChannelName = args.getString(ARG_CHANNEL_NAME)
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.adapter = ScheduleAdapter()
        // Upcoming shows read the schedule of the tab's own channel; other tabs read the section's.
        val channelUrl = args.getString(ARG_CHANNEL_URL)
        // isNullOrEmpty treats an empty channel_url like a missing one. For example, channel_url
        // "" with url set loads url.
        val scheduleUrl = if (!channelUrl.isNullOrEmpty()) channelUrl else args.getString(ARG_URL)
        if (scheduleUrl.isNullOrEmpty()) {
            showEmpty()
            return
        }
        // Callbacks can arrive after the view is destroyed, so both handlers check view first.
        LiveTvScheduleResponse().getLiveTvScheduleList(scheduleUrl, object : LiveTvScheduleResponse.ExternalNewsCallbacks {
            override fun onSuccess(value: LiveTv?) = showSchedule(value)
            override fun onError(throwable: Exception) = showEmpty()
        })
    }

    private fun showSchedule(liveTv: LiveTv?) {
        if (view == null) return
        val schedule = liveTv?.live?.schedule
        programs.clear()
        // A programme with no channel name takes the schedule's channel, else this tab's, else
        // empty. For example, with schedule.channel null and tab channel "A", it becomes "A".
        schedule?.program?.forEach { if (it.channelName.isEmpty()) it.channelName = schedule.channel ?: mChannelName ?: "" }
        schedule?.program?.let { programs.addAll(it) }
        // Called before the empty check, so an earlier list also disappears from screen when the
        // new schedule is empty.
        recyclerView?.adapter?.notifyDataSetChanged()
        if (programs.isEmpty()) {
            showEmpty()
            return
        }
        emptyView?.visibility = View.GONE
        // When the load finishes after onResume, this sends the report; otherwise onResume sends
        // it.
        if (isResumed) reportOnAir()
    }

    /** Only the tab of the page on screen is resumed, so its channel's programme reaches that page. */
    override fun onResume() {
        super.onResume()
        // Before the schedule arrives, programs is empty and reportOnAir returns without
        // reporting.
        reportOnAir()
    }

    private fun reportOnAir() {
        // The first programme on this tab's channel, ignoring case. Without a match, nothing is
        // reported.
        val program = programs.firstOrNull { it.channelName.equals(mChannelName, ignoreCase = true) } ?: return
        // Prefers image, then thumb, then an empty string.
        val image = if (program.image.isNullOrEmpty()) program.thumb ?: "" else program.image!!
        // The parent LiveTvSectionFragment is told only when mVideoItemClickListener is null.
        mVideoItemClickListener?.nowPlayingVideo(program.name ?: "", image)
            ?: (parentFragment as? LiveTvSectionFragment)?.setNowPlayingVideoTitle(program.name, image)
    }

    private fun showEmpty() {
        if (view == null) return
        emptyView?.visibility = View.VISIBLE
        // A missing url, a failed load and an empty schedule all show the same message.
        emptyView?.setText(R.string.network_timeout_msg)
    }

    private inner class ScheduleAdapter : RecyclerView.Adapter<ScheduleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ScheduleHolder(ItemLivetvScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = programs.size

        override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
            val program = programs[position]
            val binding = holder.binding
            binding.showName.text = UiUtil.getFromHtml(program.name ?: "")
            binding.showTime.text = program.showTime
            binding.channelName.text = program.channelName
            binding.showMoreLayout.visibility = View.GONE
            binding.notificationLayout.visibility = View.GONE
            // Here thumb is preferred over image, the opposite order to reportOnAir.
            Glide.with(binding.root.context).load(if (program.thumb.isNullOrEmpty()) program.image else program.thumb)
                .apply(UiUtil.getGlideRequestOption(binding.root.context)).into(binding.showImage)
            // The tap goes only to mVideoItemClickListener; with no listener it does nothing.
            binding.itemLayout.setOnClickListener { mVideoItemClickListener?.onNowPlayingItemClick(program) }
        }
    }

    private class ScheduleHolder(val binding: ItemLivetvScheduleBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_URL = "url"
        private const val ARG_CHANNEL_URL = "channel_url"
        private const val ARG_CHANNEL_NAME = "channel_name"
        private const val ARG_PLAY_URL = "play_url"
        private const val ARG_NAV_POS = "navigation_position"
        private const val ARG_SECTION_POS = "section_position"

        /**
         * Everything goes into arguments, so a fragment recreated by the system gets the same
         * values.
         */
        fun newInstance(
            type: String?, url: String?, channelUrl: String?, channelName: String?, playUrl: String?,
            navigationPosition: Int, sectionPosition: Int
        ): LiveTvFragment = LiveTvFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type)
                putString(ARG_URL, url)
                putString(ARG_CHANNEL_URL, channelUrl)
                putString(ARG_CHANNEL_NAME, channelName)
                putString(ARG_PLAY_URL, playUrl)
                putInt(ARG_NAV_POS, navigationPosition)
                putInt(ARG_SECTION_POS, sectionPosition)
            }
        }
    }
}
