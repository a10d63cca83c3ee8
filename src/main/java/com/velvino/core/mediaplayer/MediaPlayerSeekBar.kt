package com.velvino.core.mediaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.velvino.core.mediaplayer.services.MediaPlayerServiceConnection

/**
 * The progress bar of the podcast player, in milliseconds (its max is the episode length).
 * Dragging it seeks the playing episode; progress updates from playback are ignored while the
 * user holds it.
 */
class MediaPlayerSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var userTracking = false

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                userTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userTracking = false
                val connection = MediaPlayerServiceConnection.getInstance(context)
                if (connection.serviceConnectionCallback.value == true) {
                    connection.transportControls.seekTo(seekBar.progress.toLong())
                }
            }
        })
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        if (!userTracking) super.setProgress(progress)
    }
}
