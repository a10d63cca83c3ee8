/*
 * Each public method maps its arguments onto fixed GA4 parameter keys and hands them to the
 * private log, which does all the filtering and the hand-off. The object keeps no state, so its
 * methods can be called in any order and from any screen. The two screen-view methods send the
 * same event name, "screen_view", and differ only in how many parameters they attach. Both add
 * "is_resumed" as the text "true" or "false", and it is never dropped because that text is never
 * empty.
 */
package com.velvino.core.analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.velvino.core.config.model.NewsItems
import com.velvino.core.utils.getPublishDate

/**
 * Builds the GA4 events (screen views, clicks, video and story events) and hands each to
 * [FirebaseAnalyticsHelper]. Empty parameter values are left out of an event.
 */
object GA4AnalyticsHandler {
    private const val SCREEN_VIEW = "screen_view"

    /**
     * Gives Java callers overloads taking one, two or three pairs. Pairs left out stay null and
     * log skips them, so ga4ClickEvent(ctx, "tap", "item", "menu") sends the single parameter
     * item=menu.
     */
    @JvmOverloads
    fun ga4ClickEvent(
        context: Context?, event: String?,
        param1: String?, param_value1: String?,
        param2: String? = null, param_value2: String? = null,
        param3: String? = null, param_value3: String? = null
    ) {
        log(context, event, param1 to param_value1, param2 to param_value2, param3 to param_value3)
    }

    fun ga4InAppAlertEvent(context: Context?, event: String?, message: String?, navigateTo: String?) {
        // The event name comes from the caller, and only the message and target screen are
        // attached.
        log(context, event, "alert_message" to message, "alert_navigation" to navigateTo)
    }

    /** The screen view of a story page; [isOnPauseCalled] marks a return to a paused page. */
    fun logGA4ScreenView(context: Context?, newsItem: NewsItems?, screenClass: String?, isOnPauseCalled: Boolean) {
        // A null story sends nothing. Otherwise the story's title serves as both screen name and
        // screen title, and its publish date is derived by getPublishDate.
        if (newsItem == null) return
        pushGA4ScreenView(
            context, newsItem.title, screenClass, newsItem.title, newsItem.by_line,
            getPublishDate(newsItem), newsItem.id, newsItem.category, isOnPauseCalled
        )
    }

    fun pushGA4ListScreenView(
        context: Context?, screenName: String?, screenClass: String?, screenTitle: String?,
        isOnPauseCalled: Boolean
    ) {
        // Only the name, class, title and resume flag are sent, none of the story fields that
        // pushGA4ScreenView adds.
        log(
            context, SCREEN_VIEW, "screen_name" to screenName, "screen_class" to screenClass,
            "screen_title" to screenTitle, "is_resumed" to isOnPauseCalled.toString()
        )
    }

    fun pushGA4ScreenView(
        context: Context?, screenName: String?, screenClass: String?, title: String?, byline: String?,
        publishDate: String?, id: String?, category: String?, isOnPauseCalled: Boolean
    ) {
        log(
            context, SCREEN_VIEW, "screen_name" to screenName, "screen_class" to screenClass,
            "screen_title" to title, "author" to byline, "publish_date" to publishDate,
            "content_id" to id, "content_category" to category,
            "is_resumed" to isOnPauseCalled.toString()
        )
    }

    fun swipeStoryEvent(
        context: Context?, event: String?, title: String?, screenTitle: String?, publishDate: String?,
        id: String?, byline: String?
    ) {
        log(
            context, event, "element_title" to title, "screen_title" to screenTitle,
            "publish_date" to publishDate, "content_id" to id, "author" to byline
        )
    }

    fun sendCubeTapGA4Event(context: Context?, url: String?) {
        // The event name is fixed as "cube_tap", and the only parameter is the tapped link.
        log(context, "cube_tap", "link_url" to url)
    }

    /** Picture-in-picture switched [state] ("ON"/"OFF") for a video. */
    fun pipEnterLeave(context: Context?, state: String?, videoId: String?, videoTitle: String?) {
        // The event name is fixed as "pip_mode", so the on/off state is told apart only by the
        // "pip_state" parameter.
        log(context, "pip_mode", "pip_state" to state, "video_id" to videoId, "video_title" to videoTitle)
    }

    fun playPauseVideoEvents(
        context: Context?, event: String?, interactionType: String?, sectionName: String?,
        screenName: String?, clientValue: String?, mediaCategory: String?, mediaSubCategory: String?
    ) {
        log(
            context, event, "interaction_type" to interactionType, "section_name" to sectionName,
            "screen_name" to screenName, "client_value" to clientValue,
            "media_category" to mediaCategory, "media_sub_category" to mediaSubCategory
        )
    }

    /** How much of a video or audio was consumed; [time] is the consumption bucket. */
    fun sendVideoAudioConsumptionGA(
        context: Context?, event: String?, screenName: String?, title: String?, time: String?,
        clientValue: String?, mediaCategory: String?
    ) {
        // The consumption bucket goes under the key "interaction_type", the same key
        // playPauseVideoEvents uses for its interaction type.
        log(
            context, event, "interaction_type" to time, "screen_name" to screenName,
            "element_title" to title, "client_value" to clientValue, "media_category" to mediaCategory
        )
    }

    private fun log(context: Context?, event: String?, vararg params: Pair<String?, String?>) {
        // A null context or an empty event name drops the whole event before a Bundle is built.
        if (context == null || TextUtils.isEmpty(event)) return
        val bundle = Bundle()
        for ((key, value) in params) {
            // A pair is kept only when both key and value are non-empty. For example, ("author" to
            // "") is skipped while ("content_id" to "42") is put as a string.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) bundle.putString(key, value)
        }
        // FirebaseAnalyticsHelper then reshapes the name to letters, digits and underscores, at
        // most 40 characters, and writes it to the log.
        FirebaseAnalyticsHelper.getInstance(context).logEvent(event, bundle)
    }
}
