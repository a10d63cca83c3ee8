/*
 * Runs the background audio player behind a MediaSessionCompat. SessionCallback turns session
 * commands into ExoPlayer calls, and the player listener calls publishState after every event.
 * publishState derives one session state from the player, and that state also drives the
 * notification and whether the service stays in the foreground. The playlist, its type and its
 * title are shared state set only by the custom action. onPlayFromMediaId looks items up in that
 * list, so a client must send the playlist before asking for an id. Podcast positions are saved
 * through MediaPlayerUtils on item switch, pause, stop, end of playback and destruction.
 */
package com.velvino.core.mediaplayer.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.velvino.core.R
import com.velvino.core.config.model.NewsItems
import com.velvino.core.ui.HomeActivity
import com.velvino.core.utils.MediaPlayerUtils

/**
 * Plays live radio stations and podcast episodes with ExoPlayer in the background. Clients reach
 * it through a media session ([MediaPlayerServiceConnection]): they hand over the playlist with the
 * [ACTION_SET_PLAYLIST] custom action, then play, pause, seek or pick an item by its id. While
 * playing it stays in the foreground with a media notification; podcast positions are saved on
 * pause and stop so an episode continues where it was left.
 */
class MediaPlayerService : MediaBrowserServiceCompat() {

    private lateinit var player: ExoPlayer
    private lateinit var session: MediaSessionCompat
    private var playlist: List<NewsItems> = emptyList()
    /**
     * Null until an item is played; while it is null, onPlay, saveProgress and the notification do
     * nothing.
     */
    private var current: NewsItems? = null
    private var playlistType: String? = null
    private var playlistTitle: String? = null
    /**
     * Lets stopForegroundCompat skip the call when the service never entered the foreground.
     */
    private var inForeground = false

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        // The true argument makes the player manage audio focus itself.
        player.setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), true
        )
        // Pauses playback when the audio output becomes noisy, such as when headphones are
        // unplugged.
        player.setHandleAudioBecomingNoisy(true)
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = publishState()
            override fun onPlayerError(error: PlaybackException) = publishState()
        })
        // The session token handed to the browser service is what lets MediaBrowserCompat clients
        // build their controllers.
        session = MediaSessionCompat(this, TAG)
        session.setCallback(SessionCallback())
        sessionToken = session.sessionToken
        publishState()
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            // Other custom actions are ignored; the class loader must be set before the NewsItems
            // list can be unparcelled.
            if (action != ACTION_SET_PLAYLIST || extras == null) return
            extras.classLoader = NewsItems::class.java.classLoader
            // A missing list empties the playlist, so later ids match nothing.
            playlist = extras.getParcelableArrayList<NewsItems>(EXTRA_ITEMS) ?: emptyList()
            playlistType = extras.getString(EXTRA_TYPE)
            // The section title wins over the navigation title; it becomes the notification's
            // subtext.
            playlistTitle = extras.getString(EXTRA_SECTION_TITLE) ?: extras.getString(EXTRA_NAVIGATION_TITLE)
            notifyChildrenChanged(ROOT_ID)
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            // An unknown id is ignored; the old item's progress is saved before current is
            // replaced.
            val item = playlist.firstOrNull { it.id == mediaId } ?: return
            saveProgress()
            current = item
            session.setMetadata(metadataOf(item))
            // Radio always starts live from 0, and a podcast resumes at its saved position.
            val start = if (isPodcast()) resumePositionOf(item) else 0L
            player.setMediaItem(MediaItem.fromUri(item.mediaFilePath ?: ""), start)
            player.prepare()
            play()
        }

        override fun onPlay() {
            if (current == null) return
            // After the end, play restarts the item from 0; after a stop or an error the player is
            // idle and must be prepared again.
            if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            play()
        }

        override fun onPause() {
            player.pause()
            saveProgress()
        }

        override fun onStop() {
            // Progress is saved before stop, because stop leaves the player idle and saveProgress
            // skips the idle state.
            saveProgress()
            player.stop()
            session.isActive = false
            stopForegroundCompat(true)
            stopSelf()
        }

        override fun onSeekTo(pos: Long) = player.seekTo(pos)
        override fun onFastForward() = player.seekTo(player.currentPosition + SKIP_MS)
        /**
         * Clamped at 0: from 9000 ms a rewind lands at 0, not at -6000.
         */
        override fun onRewind() = player.seekTo((player.currentPosition - SKIP_MS).coerceAtLeast(0))
    }

    private fun play() {
        session.isActive = true
        // Started, so playback goes on after the screens unbind.
        startService(Intent(this, MediaPlayerService::class.java))
        player.play()
    }

    /**
     * A null or unknown type counts as a podcast.
     */
    private fun isPodcast() = !"Radio".equals(playlistType, ignoreCase = true)

    /** The saved position, unless the episode was finished (saved at its full length). */
    private fun resumePositionOf(item: NewsItems): Long {
        val saved = MediaPlayerUtils.getLastPlayedPodcastPos(this, item.id)
        // Example: a media_duration of "1800" gives 1800000; a missing or non-numeric value gives
        // 0, so every saved position counts as finished and playback starts at 0.
        val length = (item.media_duration?.toLongOrNull() ?: 0L) * 1000L
        return if (saved <= 0 || saved >= length) 0L else saved
    }

    private fun saveProgress() {
        val item = current ?: return
        // Radio is never saved, and neither is an idle player, whether nothing was loaded or it
        // was stopped.
        if (!isPodcast() || player.playbackState == Player.STATE_IDLE) return
        val finished = player.playbackState == Player.STATE_ENDED
        // The position is stored divided by 1000, and the flag records whether the item reached
        // its end.
        MediaPlayerUtils.savePlayedPodcastInfo(this, item, player.currentPosition / 1000L, finished)
    }

    /**
     * media_duration is multiplied by 1000 for the millisecond duration key, and a missing value
     * gives 0.
     */
    private fun metadataOf(item: NewsItems): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.mediaShow)
        .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, item.getMediaThumbnail())
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (item.media_duration?.toLongOrNull() ?: 0L) * 1000L)
        .build()

    /** Tells the session (and so every connected screen) what the player is doing. */
    private fun publishState() {
        // Order matters: an error wins, buffering counts only when play was requested, and paused
        // needs a loaded item that is not idle.
        val state = when {
            player.playerError != null -> PlaybackStateCompat.STATE_ERROR
            player.playbackState == Player.STATE_BUFFERING && player.playWhenReady -> PlaybackStateCompat.STATE_BUFFERING
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            current != null && player.playbackState != Player.STATE_IDLE -> PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Reaching the end saves the position with the finished flag.
        if (state == PlaybackStateCompat.STATE_STOPPED) saveProgress()
        // The same actions are offered in every state.
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND
                )
                .setState(state, player.currentPosition, if (player.isPlaying) 1f else 0f)
                .build()
        )
        updateNotification(state)
    }

    private fun updateNotification(state: Int) {
        // Before any item is played, or in STATE_NONE, no notification is posted.
        val item = current ?: return
        if (state == PlaybackStateCompat.STATE_NONE) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id is allowed, so this can run on every update.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.media_playback_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Buffering counts as playing, so the service stays in the foreground during stalls.
        val playing = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
        // Tapping the notification brings HomeActivity to the top with the item's link.
        val open = Intent(this, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("media_notification", true)
            .putExtra("deep_link_url", item.link)
        val toggle = MediaButtonIntents.action(this, if (playing) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_ndtv_notfctn)
            .setContentTitle(item.title)
            .setContentText(item.mediaShow)
            .setSubText(playlistTitle)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setDeleteIntent(MediaButtonIntents.action(this, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(if (playing) R.drawable.pause_radio_white else R.drawable.play_radio_white, item.title, toggle)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(session.sessionToken).setShowActionsInCompactView(0))
            .build()
        // While playing, the service runs in the foreground; otherwise it leaves the foreground
        // but re-posts the notification so playback can be resumed, and dismissing it sends STOP.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification)
            inForeground = true
        } else {
            stopForegroundCompat(false)
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    private fun stopForegroundCompat(removeNotification: Boolean) {
        // Leaving the foreground is skipped when not in it, unless the notification must also go.
        if (!inForeground && !removeNotification) return
        @Suppress("DEPRECATION")
        stopForeground(removeNotification)
        inForeground = false
        if (removeNotification) (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents from the notification are passed to the session callback;
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        androidx.media.session.MediaButtonReceiver.handleIntent(session, intent)
        return START_NOT_STICKY
    }

    /**
     * Only this app's own package is given a browse root.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? =
        if (clientPackageName == packageName) BrowserRoot(ROOT_ID, null) else null

    /**
     * The whole playlist is returned, whatever the parent id.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(playlist.map {
            MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder().setMediaId(it.id).setTitle(it.title).build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }.toMutableList())
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Closing the app's task stops the service only when nothing is playing.
        if (!player.isPlaying) stopSelf()
    }

    override fun onDestroy() {
        // Progress is saved before the player is released, because saveProgress reads the player.
        saveProgress()
        session.release()
        player.release()
        super.onDestroy()
    }

    /** Pending intents that send a media button action to this service. */
    private object MediaButtonIntents {
        fun action(context: Context, action: Long): PendingIntent =
            androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent(context, action)
    }

    /**
     * The action and extra keys are shared with MediaPlayerServiceConnection, which writes the
     * playlist bundle.
     */
    companion object {
        private const val TAG = "MediaPlayerService"
        /** The browsable root: the current playlist. */
        const val ROOT_ID = "111111111"
        const val ACTION_SET_PLAYLIST = "set_playlist"
        const val EXTRA_ITEMS = "items"
        const val EXTRA_TYPE = "type"
        const val EXTRA_NAVIGATION_TITLE = "navigation_title"
        const val EXTRA_SECTION_TITLE = "section_title"
        private const val CHANNEL_ID = "media_playback"
        private const val NOTIFICATION_ID = 4711
        private const val SKIP_MS = 15000L
    }
}
