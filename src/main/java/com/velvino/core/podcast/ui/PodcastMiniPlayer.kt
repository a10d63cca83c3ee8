/*
 * Keeps at most one mini-player per activity in a weak registry; bindTo creates it and observes
 * the connection's episode and playback state with the activity as lifecycle owner. A new episode
 * resets the seek bar range and reveals the sheet. A state change swaps the play/pause icon and
 * either starts a once-a-second main-thread ticker that estimates the position or draws the
 * position once. The activity's destroy event stops the ticker and drops the registry entry, so a
 * new activity instance gets a fresh player.
 */
package com.velvino.core.podcast.ui

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvino.core.R
import com.velvino.core.config.model.NewsItems
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection
import com.velvino.core.ui.BaseActivity
import com.velvino.core.utils.timestampToMSS
import java.util.WeakHashMap

/**
 * Drives the podcast mini-player of a [BaseActivity] (its bottom sheet) from the shared media
 * service connection: it shows the episode playing, its play/pause state and progress, and sends
 * the player's buttons to the service. Bound once per activity, for the activity's lifetime.
 */
internal class PodcastMiniPlayer private constructor(
    private val activity: BaseActivity,
    private val connection: MediaPlayerServiceConnection
) {
    private val handler = Handler(Looper.getMainLooper())
    private var shownItemId: String? = null
    /**
     * Reschedules itself after each run, so the progress redraws about once a second until
     * showState or the destroy event removes it.
     */
    private val ticker = object : Runnable {
        override fun run() {
            showProgress()
            handler.postDelayed(this, 1000L)
        }
    }

    private fun bind() {
        // Null episodes are ignored, so the last shown episode stays on screen.
        connection.currentPlayingEpisode.observe(activity) { item -> if (item != null) showEpisode(item) }
        connection.playbackState.observe(activity) { showState(it) }
        val toggle = View.OnClickListener { togglePlayPause() }
        activity.playPause?.setOnClickListener(toggle)
        activity.play_pause_detail?.setOnClickListener(toggle)
        activity.rewind?.setOnClickListener { if (isConnected()) connection.transportControls.rewind() }
        activity.fastFwd?.setOnClickListener { if (isConnected()) connection.transportControls.fastForward() }
        // Without this cleanup the self-rescheduling ticker would keep posting after the activity
        // is gone.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                handler.removeCallbacksAndMessages(null)
                bound.remove(activity)
            }
        })
    }

    /**
     * A null or false callback value counts as not connected, so the buttons do nothing.
     */
    private fun isConnected() = connection.serviceConnectionCallback.value == true

    private fun togglePlayPause() {
        if (!isConnected()) return
        // Buffering counts as playing here, so a tap while buffering pauses.
        if (isPlaying(connection.playbackState.value)) connection.transportControls.pause()
        else connection.transportControls.play()
    }

    /** Radio stations have no length and are not shown in the podcast player. */
    private fun showEpisode(item: NewsItems) {
        // A missing or non-numeric duration returns before anything changes; seconds become
        // milliseconds, e.g. "95" gives a seek bar max of 95000, matching the millisecond
        // positions used in showProgress.
        val lengthMs = (item.media_duration?.toLongOrNull() ?: return) * 1000L
        // Repeated emissions of the same episode leave the seek bar and sheet untouched.
        if (item.id == shownItemId) return
        shownItemId = item.id
        activity.mPodcastSeekBar?.max = lengthMs.toInt()
        activity.setPlayerData(item, 0)
        activity.mPodcastPlayerContainer?.visibility = View.VISIBLE
        activity.mPodcastBottomSheetBehaviour?.let {
            if (it.state == BottomSheetBehavior.STATE_HIDDEN) it.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun showState(state: PlaybackStateCompat?) {
        val icon = if (isPlaying(state)) R.drawable.pause_radio_white else R.drawable.play_radio_white
        activity.playPause?.setImageResource(icon)
        activity.play_pause_detail?.setImageResource(icon)
        // Removing first keeps a single ticker chain, since every state emission would otherwise
        // start another one.
        handler.removeCallbacks(ticker)
        if (state?.state == PlaybackStateCompat.STATE_PLAYING) handler.post(ticker) else showProgress()
    }

    /** The position now, from the last reported position and the time played since. */
    private fun showProgress() {
        val state = connection.playbackState.value ?: return
        // Skips drawing when the playing item is not the episode whose length set the seek bar,
        // such as a station without a duration.
        if (shownItemId == null || shownItemId != connection.currentPlayingEpisode.value?.id) return
        var position = state.position
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            // Example: 30000 ms reported 2500 ms ago gives 32500 at speed 1.0 and 35000 at speed
            // 2.0.
            position += ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed).toLong()
        }
        activity.mPodcastSeekBar?.progress = position.toInt()
        activity.currentDur?.text = timestampToMSS(activity, position)
    }

    companion object {
        private val bound = WeakHashMap<BaseActivity, PodcastMiniPlayer>()

        fun isPlaying(state: PlaybackStateCompat?) =
            state?.state == PlaybackStateCompat.STATE_PLAYING || state?.state == PlaybackStateCompat.STATE_BUFFERING

        /** Binds the mini-player of [activity] unless it is bound already. */
        fun bindTo(activity: BaseActivity, connection: MediaPlayerServiceConnection) {
            // Activities without a podcast container are skipped, and a second call for the same
            // activity does nothing.
            if (bound.containsKey(activity) || activity.mPodcastPlayerContainer == null) return
            bound[activity] = PodcastMiniPlayer(activity, connection).also { it.bind() }
        }
    }
}
