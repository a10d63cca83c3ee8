package com.velvino.core.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.velvino.core.R

/**
 * Keeps a video's sound playing while the app is in the background. A player screen binds it with
 * [newIntent] when it leaves the foreground; the service resumes the video at the position it was
 * handed, shows an ongoing notification, and reports the position back ([getCurrentTime]) so the
 * screen can continue from there when it returns and unbinds.
 */
class BackgroundPlayService : Service() {

    inner class BackgroundPlayServiceBinder : Binder() {
        fun getService(): BackgroundPlayService = this@BackgroundPlayService
    }

    private val binder = BackgroundPlayServiceBinder()
    private var player: ExoPlayer? = null
    private var item: BackgroundVideoItem? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onBind(intent: Intent): IBinder {
        @Suppress("DEPRECATION")
        val video = intent.getSerializableExtra(EXTRA_ITEM) as? BackgroundVideoItem
        val isLive = intent.getBooleanExtra(EXTRA_IS_LIVE, false)
        item = video
        if (video != null && !video.url.isNullOrEmpty()) {
            play(video, isLive)
            startForeground(NOTIFICATION_ID, buildNotification(video))
        }
        return binder
    }

    private fun play(video: BackgroundVideoItem, isLive: Boolean) {
        val exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
        exoPlayer.setMediaItem(MediaItem.fromUri(video.url))
        // A live stream joins at its live edge; a video resumes where the screen left it.
        if (!isLive) exoPlayer.seekTo(video.positionMs)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        player = exoPlayer
    }

    private fun buildNotification(video: BackgroundVideoItem): android.app.Notification {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.background_play_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_ndtv_notfctn)
            .setContentTitle(video.title)
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .build()
    }

    /** Position of the playing video, in ms; the handed position while nothing plays. */
    fun getCurrentTime(): Long = player?.currentPosition ?: item?.positionMs ?: 0L

    /** The app came back to the front: its own player takes over, so the sound here stops. */
    fun handleLaunch() {
        player?.pause()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        release()
        return false
    }

    override fun onDestroy() {
        release()
        if (instance === this) instance = null
        super.onDestroy()
    }

    private fun release() {
        player?.release()
        player = null
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    companion object {
        private const val EXTRA_ITEM = "background_video_item"
        private const val EXTRA_IS_LIVE = "background_video_is_live"
        private const val CHANNEL_ID = "background_play"
        private const val NOTIFICATION_ID = 4101

        private var instance: BackgroundPlayService? = null

        fun newIntent(context: Context, item: BackgroundVideoItem?, isLive: Boolean): Intent =
            Intent(context, BackgroundPlayService::class.java)
                .putExtra(EXTRA_ITEM, item)
                .putExtra(EXTRA_IS_LIVE, isLive)

        /** The running service; only call while [isBackgroundPlayServiceRunning]. */
        fun getInstance(): BackgroundPlayService = instance!!

        fun isBackgroundPlayServiceRunning(): Boolean = instance != null
    }
}
