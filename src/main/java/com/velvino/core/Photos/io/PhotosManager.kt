/*
 * Fetches photo albums and paged photo feeds over HTTP by queuing Volley GET requests that Gson
 * parses into Albums or PhotoFeed objects. Each download method wraps the caller's listeners in
 * Volley callbacks, which hand off to handlers in the companion object. A successful album
 * download also keeps its results in photoResults before the listener is told, while feed
 * responses are only passed on. One shared instance, reached through getsInstance, owns that
 * stored state.
 */
package com.velvino.core.Photos.io

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.velvino.core.Photos.dto.PhotoFeed
import com.velvino.core.Photos.dto.PhotoResults
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Albums
import com.velvino.core.io.GsonObjectRequest
import com.velvino.core.io.VolleyRequestQueue
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UrlUtils

class PhotosManager private constructor() {
    /**
     * Holds the results of the last album download that reached a listener; only the album handler
     * sets it, and clearPhotoResult resets it to null.
     */
    var photoResults: PhotoResults? = null
        private set

    fun clearPhotoResult() {
        if (null != photoResults) {
            photoResults = null
        }
    }

    fun downloadPhotoAlbum(feedUrl: String, context: Context, listener: BaseFragment.PhotoAlbumDownloadListner,
                           errorListner: BaseFragment.OnDownloadFailedListner, selectedItemId: String) {
        // The album URL is used exactly as given, with no paging, and selectedItemId is carried
        // through unchanged to the listener's callback.
        val request = GsonObjectRequest(Request.Method.GET, feedUrl,
                Albums::class.java, true,
                createAlbumListener(listener, selectedItemId),
                createErrorListener(errorListner)
        )
        VolleyRequestQueue.getInstance().addToRequestQueue(request)
    }

    fun downloadPhotosList(feedUrl:String, pageNum:Int  , context: Context, listener: BaseFragment.PhotoFeedDownloadListener
                      , errorListner: BaseFragment.OnDownloadFailedListner)
    {
        // Unlike albums, the feed URL gets the page number and the configured page size added
        // before the request is queued.
        val request = GsonObjectRequest(Request.Method.GET, buildFeedUrl(feedUrl,pageNum),
                PhotoFeed::class.java, true,
                createFeedListener(listener),
                createErrorListener(errorListner)
        )
        VolleyRequestQueue.getInstance().addToRequestQueue(request)
    }

    private fun createErrorListener(listener: BaseFragment.OnDownloadFailedListner?): Response.ErrorListener {
        return Response.ErrorListener { e -> handleDownloadError(listener, e) }
    }

    private fun buildFeedUrl(feedUrl: String, pageNumber: Int) : String {
        // The page size comes from ConfigManager and is passed as a string.
        return UrlUtils.buildUrl(feedUrl, pageNumber, ConfigManager.getInstance().getDeafaultPageSize().toString())
    }

    private fun createAlbumListener(listener: BaseFragment.PhotoAlbumDownloadListner?, selectedItemId: String): Response.Listener<Albums> {
        // This manager is passed in so the companion handler can write photoResults through its
        // private setter.
        return Response.Listener<Albums> { albums -> handleAlbumDownloaded(listener, this, selectedItemId, albums) }
    }

    private fun createFeedListener(listener: BaseFragment.PhotoFeedDownloadListener?): Response.Listener<PhotoFeed> {
        return Response.Listener<PhotoFeed> { feed -> handleFeedDownloaded(listener, feed) }
    }

    companion object {

        private var sInstance: PhotosManager ? = null

        // Stores the album results before notifying the listener
        private fun handleAlbumDownloaded(listner: BaseFragment.PhotoAlbumDownloadListner?, photosManager: PhotosManager, selectedItemId: String, albums: Albums?) {
            // If the listener is null, the parsed results are dropped and photoResults keeps its
            // previous value.
            if (listner != null && albums != null) {
                photosManager.photoResults = albums.results
                listner.onPhotoAblumDownloaded(albums, selectedItemId)
            }
        }

        private fun handleDownloadError(listner: BaseFragment.OnDownloadFailedListner?, e: VolleyError) {
            listner?.onDownloadFailed(e)
        }

        private fun handleFeedDownloaded(listener: BaseFragment.PhotoFeedDownloadListener?, feed: PhotoFeed?) {
            if (listener != null && feed != null) {
                listener.onPhotoFeedDownloaded(feed)
            }
        }

        /**
         * The instance is created on the first call, and later calls return that same object, so
         * every caller sees the same photoResults.
         */
        fun getsInstance(): PhotosManager {
            if (sInstance == null) {
                sInstance = PhotosManager()
            }
            return sInstance!!
        }
    }
}
