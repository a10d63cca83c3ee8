/*
 * Plays a muted, looping video inside a PlayerView as an animated thumbnail, with a Glide-loaded
 * image as the fallback. createVideoPlayer loads the image, releases any player already attached
 * to the view and builds a new ExoPlayer that streams the URL over HTTP. A listener on that player
 * switches visibility between the video view and the image as playback becomes ready, ends, goes
 * idle or fails. downloadImageGlide loads the image with rounded corners and also sets it as the
 * player view's background. For an .mp4 URL that fails to load as an image, it extracts a video
 * frame on a background thread instead.
 */
package com.velvino.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velvino.core.NdtvApplication
import com.velvino.core.R

object GifMpFourUtil {
  @JvmStatic
  fun createVideoPlayer (videoUrl: String, imageUrl: String, imageThumbView: ImageView, thumbVideoLayout: PlayerView) {
    // The video is shown up front; the listener below swaps back to the image on end, idle or
    // error.
    thumbVideoLayout.visibility = View.VISIBLE
    imageThumbView.visibility = View.GONE
    downloadImageGlide(NdtvApplication.getApplication(), thumbVideoLayout, imageThumbView, imageUrl)
    LogUtils.LOGD("video url ", "******video url :$videoUrl")
    // Stops and frees the previous player before a new one is attached, so the old one does not
    // keep its decoder and network resources.
    if (thumbVideoLayout.getPlayer() != null) {
      thumbVideoLayout.getPlayer()!!.stop()
      thumbVideoLayout.getPlayer()!!.release()
    }
    thumbVideoLayout.requestFocus()
    val trackSelector: TrackSelector = DefaultTrackSelector(
      NdtvApplication.getApplication(), AdaptiveTrackSelection.Factory()
    )
    val exoPlayer = ExoPlayer.Builder(
      NdtvApplication.getApplication()
    ).setTrackSelector(trackSelector).build()
    thumbVideoLayout.hideController()
    thumbVideoLayout.useController = false
    thumbVideoLayout.setPlayer(exoPlayer)
    // Playback starts as soon as preparation has buffered enough, and a volume of 0 mutes it.
    exoPlayer.playWhenReady = true
    exoPlayer.volume = 0f
    val dataSourceFactory = DefaultHttpDataSource.Factory()
    val source: MediaSource =
      ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
    exoPlayer.addMediaSource(source)
    // REPEAT_MODE_ALL loops the single source without end, so STATE_ENDED is not normally reached.
    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
    exoPlayer.prepare()
    exoPlayer.addListener(object : Player.Listener {
      override fun onPlaybackStateChanged(playbackState: Int) {
        LogUtils.LOGD(
          "playbackState",
          "Breaking******video url onPlayerStateChanged = $playbackState"
        )
        when (playbackState) {
          Player.STATE_READY -> {
            imageThumbView.visibility = View.GONE
            thumbVideoLayout.visibility = View.VISIBLE
            exoPlayer.addListener(this)
          }

          // Shows the image again and detaches the listener so later state changes no longer touch
          // these views.
          Player.STATE_ENDED, Player.STATE_IDLE -> {
            thumbVideoLayout.visibility = View.GONE
            imageThumbView.visibility = View.VISIBLE
            exoPlayer.removeListener(this)
          }

          else -> {
            thumbVideoLayout.visibility = View.VISIBLE
            imageThumbView.visibility = View.GONE
            exoPlayer.addListener(this)
          }
        }
      }

      // Playback errors fall back to the image in the same way as end or idle.
      override fun onPlayerError(error: PlaybackException) {
        LogUtils.LOGE("PlaybackException", error.localizedMessage)
        thumbVideoLayout.visibility = View.GONE
        imageThumbView.visibility = View.VISIBLE
        exoPlayer.removeListener(this)
      }
    })
  }
  /**
   * The context must be non-null because of the !! below.
   */
  fun downloadImageGlide(
    context: Context?,
    thumbVideoLayout: PlayerView,
    newsImage: ImageView,
    imageThumbUrl: String
  ) {
    // RoundedCorners takes its radius in pixels.
    Glide.with(context!!)
      .load(imageThumbUrl)
      .apply(
        RequestOptions()
          .transform(RoundedCorners(18))
          .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_place_holder))
      )
      .listener(object : RequestListener<Drawable?> {
        override fun onLoadFailed(
          e: GlideException?,
          model: Any,
          target: Target<Drawable?>,
          isFirstResource: Boolean
        ): Boolean {
          Log.e("TAG", "Error loading image" + e!!.causes)
          if (!TextUtils.isEmpty(imageThumbUrl)) {
            // Only URLs containing ".mp4" get the frame fallback; any other failure returns false
            // and Glide handles it as usual.
            if (imageThumbUrl.contains(".mp4")) {
              try {
                // The frame is read off the main thread, and post hands the bitmap back to the UI
                // thread, where views must be updated.
                Thread {
                  try {
                    val frame = ImageExtractor.retriveVideoFrameFromVideo(imageThumbUrl)
                    newsImage.post {
                      newsImage.invalidate()
                      newsImage.setImageBitmap(frame)
                    }
                  } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                  }
                }.start()
                // Returning true tells Glide the failure is handled, so it does not apply its own
                // failure drawable over the extracted frame.
                return true
              } catch (throwable: Throwable) {
                throwable.printStackTrace()
                return false
              }
            }
          }
          return false
        }

        override fun onResourceReady(
          resource: Drawable?,
          model: Any,
          target: Target<Drawable?>,
          dataSource: DataSource,
          isFirstResource: Boolean
        ): Boolean {
          // The image also becomes the player view's background so it shows behind the video, and
          // returning false lets Glide still place it in the ImageView.
          thumbVideoLayout.background = resource
          return false
        }

      })
      .into(newsImage)
  }
}
