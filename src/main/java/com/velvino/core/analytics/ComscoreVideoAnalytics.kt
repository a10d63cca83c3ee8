package com.velvino.core.analytics

import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.ContentType
import com.comscore.streaming.StreamingAnalytics
import com.velvino.core.utils.LogUtils

/**
 * One comScore streaming session for one video: a live channel ([isLive]) or an on-demand clip,
 * identified by [title]. Players report play, pause, seek and end, and switch the metadata between
 * a preroll ad and the content. Without a started comScore SDK every call does nothing.
 */
open class ComscoreVideoAnalytics(private val title: String?, private val isLive: Boolean) {

    private val streamingAnalytics: StreamingAnalytics? = createSession()
    private var contentMetadata: ContentMetadata? = null

    init {
        setContentMetaData()
    }

    private fun createSession(): StreamingAnalytics? {
        if (!ComscoreHandler.isStarted()) return null
        return try {
            StreamingAnalytics().also { it.createPlaybackSession() }
        } catch (t: Throwable) {
            LogUtils.LOGE(TAG, "Streaming session not created: " + t.message)
            null
        }
    }

    /** Marks what plays next as the content itself. */
    fun setContentMetaData() {
        val session = streamingAnalytics ?: return
        val metadata = contentMetadata ?: ContentMetadata.Builder()
            .mediaType(if (isLive) ContentType.LIVE else ContentType.SHORT_FORM_ON_DEMAND)
            .uniqueId(title.orEmpty())
            .programTitle(title.orEmpty())
            .build()
            .also { contentMetadata = it }
        session.setMetadata(metadata)
    }

    /** Marks what plays next as an ad of comScore type [adType] lasting [durationMs]. */
    fun setAdvertisementMetadata(adId: String?, adType: Int, durationMs: Double) {
        val session = streamingAnalytics ?: return
        val builder = AdvertisementMetadata.Builder()
            .mediaType(adType)
            .uniqueId(adId.orEmpty())
            .length(durationMs.toLong())
        contentMetadata?.let { builder.relatedContentMetadata(it) }
        session.setMetadata(builder.build())
    }

    fun notifyPlay() {
        streamingAnalytics?.notifyPlay()
    }

    fun notifyPause() {
        streamingAnalytics?.notifyPause()
    }

    fun notifySeek() {
        streamingAnalytics?.notifySeekStart()
    }

    fun notifyEnd() {
        streamingAnalytics?.notifyEnd()
    }

    private companion object {
        const val TAG = "ComscoreVideoAnalytics"
    }
}
