package com.velvino.core.analytics

import android.content.Context
import android.text.TextUtils
import com.chartbeat.androidsdk.Tracker
import com.velvino.core.R
import com.velvino.core.utils.LogUtils

/**
 * Reports viewed pages to ChartBeat. The tracker is set up once (when the config enables
 * ChartBeat); views pushed before that are not reported. The page last reported is kept so the
 * screens can tell ChartBeat when it is left.
 */
object ChartBeatAnalyticsHandler {
    private const val TAG = "ChartBeatAnalytics"

    private var isInitialised = false
    private var webUrl: String? = null

    fun initCbHandler(context: Context?) {
        if (isInitialised || context == null) return
        val appContext = context.applicationContext
        Tracker.setupTracker(
            appContext.getString(R.string.chartbeat_account_id),
            appContext.getString(R.string.chartbeat_domain),
            appContext
        )
        isInitialised = true
    }

    /** The web URL of the page last reported, or null before the first report. */
    fun getWebUrl(): String? = webUrl

    fun pushScreenView(context: Context?, url: String?, title: String?) {
        trackView(context, url, title)
    }

    fun pushScreenView(context: Context?, url: String?, title: String?, section: String?, authors: String?) {
        if (!canTrack(context, url)) return
        Tracker.setSections(section.orEmpty())
        Tracker.setAuthors(authors.orEmpty())
        trackView(context, url, title)
    }

    fun pushScreenView(context: Context?, url: String?, title: String?, section: String?, authors: List<String>?) {
        pushScreenView(context, url, title, section, authors?.joinToString(", "))
    }

    private fun trackView(context: Context?, url: String?, title: String?) {
        if (!canTrack(context, url)) return
        webUrl = url
        Tracker.trackView(context!!.applicationContext, url!!, title.orEmpty())
        LogUtils.LOGD(TAG, "trackView $url")
    }

    private fun canTrack(context: Context?, url: String?): Boolean =
        isInitialised && context != null && !TextUtils.isEmpty(url)
}
