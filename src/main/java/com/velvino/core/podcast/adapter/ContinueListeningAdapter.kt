/*
 * Shows partly played podcasts as rows with a thumbnail, title, circular progress ring and
 * play/pause icon, and reports taps and deletions to a listener. A full bind reads each item's
 * saved position from MediaPlayerUtils. updateCurrentPlaybackPosition stores one live position in
 * updatedProgress and triggers a partial rebind with PAYLOAD_TITLE, which redraws only that row's
 * ring. updateList swaps both lists and the playing state, then redraws everything. Deleting
 * removes the item from the displayed list, saves the shortened list through PreferencesManager
 * and then calls the listener's delete callback.
 */
package com.velvino.core.podcast.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velvino.core.R
import com.velvino.core.config.model.NewsItems
import com.velvino.core.databinding.ItemContinueListeningBinding
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.MediaPlayerUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil

import java.util.Collections

class ContinueListeningAdapter(
    context: Context,
    currentPlayingId: String?,
    playing: Boolean,
    podcastList: MutableList<NewsItems>,
    originalList: List<NewsItems>,
    continueListeningItemClickListener: RecyclerViewFragment.ContinueListeningItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext: Context = context
    private var mCurrentPlayingItemId: String? = currentPlayingId
    private var isPlaying = playing
    /**
     * Collections.synchronizedList returns a view backed by the list passed in, so removals also
     * change the caller's list. updateList later replaces these fields with the unwrapped lists it
     * receives.
     */
    private var mPodcastList = Collections.synchronizedList(podcastList)
    private var mOriginalList = Collections.synchronizedList(originalList)
    /**
     * Last live playback position in milliseconds. A single value is shared by all rows and is
     * read only by the payload rebind of the row that was just notified.
     */
    private var updatedProgress: Long = 0
    private val mCLItemClickListener: RecyclerViewFragment.ContinueListeningItemClickListener =
        continueListeningItemClickListener

    /**
     * An id that is not in the list gives -1, and then nothing is stored or redrawn.
     */
    fun updateCurrentPlaybackPosition(currentPlayingItemId: String, progress: Long) {
        val itemPosition = findPositionById(currentPlayingItemId)
        if (itemPosition != -1) {
            updatedProgress = progress
            notifyItemChanged(itemPosition, PAYLOAD_TITLE)
        }

    }

    companion object {
        const val PAYLOAD_TITLE = "refresh_continue_widget_circular_progress"

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ContinueListeningViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super forwards to the two-argument onBindViewHolder, which does a full
        // bindItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload == PAYLOAD_TITLE) {
                    val mHolder = holder as ContinueListeningViewHolder
                    val item = mPodcastList[position]
                    // duration is in seconds, playback positions in milliseconds
                    val lastPlayedPodcastTime =
                        ((updatedProgress * 100) / (item.media_duration.toLong() * 1000L))
                    mHolder.binding.circularProgress.progress = lastPlayedPodcastTime.toInt()
                    // Only an exact 100 percent marks the podcast as played, saving the full
                    // duration as its position.
                    if (lastPlayedPodcastTime.toInt() == 100){
                        MediaPlayerUtils.savePlayedPodcastInfo(mContext, item, item.media_duration.toLong(), true)
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContinueListeningViewHolder(
            ItemContinueListeningBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mPodcastList.size
    }

    inner class ContinueListeningViewHolder(val binding: ItemContinueListeningBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Linear scan that returns the first row whose id matches, or -1 for an empty list or no
     * match.
     */
    fun findPositionById(currentPlayingItemId: String): Int {
        if(mPodcastList != null && !mPodcastList.isEmpty()){
            for (i in 0 until mPodcastList.size) {
                if (mPodcastList[i].id == currentPlayingItemId) {
                    return i
                }
            }
        }
        return -1
    }

    fun updateList(
        podcastList: MutableList<NewsItems>,
        originalList: List<NewsItems>,
        id: String,
        isPlaying: Boolean
    ) {
        mOriginalList = originalList
        mPodcastList = podcastList
        mCurrentPlayingItemId = id
        this.isPlaying = isPlaying
        notifyDataSetChanged()
    }

    fun bindItem(holder: ContinueListeningViewHolder, position: Int) {
        holder.itemView.setTag(position)
        val items = mPodcastList[position]
        holder.binding.itemTitle.text = UiUtil.getFromHtml(items.title)
        Glide.with(mContext)
            .load(items.getMediaThumbnail())
            .transform(CenterCrop(), RoundedCorners(18))
            .apply(UiUtil.getGlideRequestOption(mContext)).into(holder.binding.itemThumbnail)
        // The saved position in milliseconds goes through the same percent formula as the payload
        // path, so a full bind and a live update draw the ring alike.
        val lastPlayedPodcastTime = MediaPlayerUtils.getLastPlayedPodcastPos(mContext, items.id)
        holder.binding.circularProgress.progress =
            ((lastPlayedPodcastTime * 100) / (items.media_duration.toLong() * 1000L)).toInt()

        // The lambda captures the position at bind time; the row is redrawn with a new position
        // only when it is rebound.
        holder.binding.itemLayout.setOnClickListener { view -> handleItemClick(position, view) }

        // The pause icon appears only when a non-empty current id equals this item's id and
        // isPlaying is true; every other row shows play.
        if (mCurrentPlayingItemId.isNullOrEmpty().not() && items.id.equals(mCurrentPlayingItemId) && isPlaying) {
            holder.binding.playPause.setImageResource(R.drawable.pause_radio_white)
        } else {
            holder.binding.playPause.setImageResource(R.drawable.play_radio_white)
        }

        holder.binding.continueListeningDelete.setOnClickListener { view ->
            handleDeleteClick(
                items,
                view
            )
        }

    }

    /**
     * Passes the adapter's own list objects rather than copies, so the listener sees later
     * removals.
     */
    private fun handleItemClick(position: Int, view: View) {
        mCLItemClickListener.onContinueListeningItemClick(
            position,
            mPodcastList,
            mOriginalList
        )
    }

    fun handleDeleteClick(mPodcastItemData: NewsItems, view: View) {
        // Removes the first element equal to the item. If nothing matches, the list is still saved
        // and the listener is still called.
        mPodcastList!!.remove(mPodcastItemData)
        PreferencesManager.getInstance(mContext).savePlayedPodcastList(mPodcastList)
        mCLItemClickListener.onContinueListeningItemDelete()
    }

}
