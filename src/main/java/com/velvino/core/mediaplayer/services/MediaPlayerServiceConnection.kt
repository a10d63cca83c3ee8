package com.velvino.core.mediaplayer.services

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.velvino.core.config.model.NewsItems

/**
 * The screens' link to [MediaPlayerService]: it connects to the service's media session and
 * publishes the item playing and the playback state as LiveData. One connection is shared by the
 * radio and podcast screens and the mini-player, so they all show the same playback.
 */
class MediaPlayerServiceConnection private constructor(context: Context) {

    /** The item loaded in the player, null before anything was played. */
    val currentPlayingEpisode = MutableLiveData<NewsItems?>(null)
    val playbackState = MutableLiveData<PlaybackStateCompat?>(null)
    /** True once connected to the service; only then may [transportControls] be used. */
    val serviceConnectionCallback = MutableLiveData<Boolean?>(false)

    private lateinit var mediaController: MediaControllerCompat
    private var playlist: List<NewsItems> = emptyList()

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            val id = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            currentPlayingEpisode.postValue(playlist.firstOrNull { it.id == id })
        }

        override fun onSessionDestroyed() {
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(appContext, mediaBrowser.sessionToken)
            mediaController.registerCallback(controllerCallback)
            playbackState.postValue(mediaController.playbackState)
            serviceConnectionCallback.postValue(true)
        }

        override fun onConnectionSuspended() {
            serviceConnectionCallback.postValue(false)
        }

        override fun onConnectionFailed() {
            serviceConnectionCallback.postValue(false)
        }
    }

    private val appContext: Context = context.applicationContext
    private val mediaBrowser: MediaBrowserCompat = MediaBrowserCompat(
        appContext, ComponentName(appContext, MediaPlayerService::class.java), connectionCallback, null
    ).apply { connect() }

    /**
     * Hands the list to the service, so any of its items can then be played by id. [type] is
     * "Radio" for live stations; anything else is a podcast, whose position is remembered.
     */
    fun playPodcast(episodes: List<NewsItems>, navigationTitle: String?, sectionTitle: String?, type: String) {
        playlist = ArrayList(episodes)
        transportControls.sendCustomAction(MediaPlayerService.ACTION_SET_PLAYLIST, Bundle().apply {
            putParcelableArrayList(MediaPlayerService.EXTRA_ITEMS, ArrayList(episodes))
            putString(MediaPlayerService.EXTRA_TYPE, type)
            putString(MediaPlayerService.EXTRA_NAVIGATION_TITLE, navigationTitle)
            putString(MediaPlayerService.EXTRA_SECTION_TITLE, sectionTitle)
        })
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    companion object {
        @Volatile
        private var instance: MediaPlayerServiceConnection? = null

        fun getInstance(context: Context): MediaPlayerServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MediaPlayerServiceConnection(context).also { instance = it }
            }
    }
}
