/*
 * Sends Universal Analytics hits through one Tracker that is built lazily. trackerFor creates it
 * from the first non-null context, so a send made before initGaHandler still works once a context
 * is supplied. sendEvent builds each event hit from category, action and label, with null becoming
 * "", plus optional custom dimensions numbered by their argument position. logFirebase copies some
 * events to FirebaseAnalyticsHelper as category, action and label parameters. It does so only when
 * the caller names a Firebase event. The tracker is the only state, and it is shared by every
 * method.
 */
package com.velvino.core.analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.velvino.core.R

/**
 * Sends screen views and events to Google Analytics. Events that name a Firebase event are also
 * handed to [FirebaseAnalyticsHelper] under that name.
 */
object GAAnalyticsHandler {
    /**
     * The single tracker, null until a non-null context arrives, after which it is reused for
     * every hit.
     */
    private var tracker: Tracker? = null

    fun initGaHandler(context: Context?) {
        // Once built, the tracker is never replaced, so later calls keep the first one.
        if (context == null || tracker != null) return
        val appContext = context.applicationContext
        // The tracking id is read from the string resource ga_tracking_id through the application
        // context, not the caller's context.
        tracker = GoogleAnalytics.getInstance(appContext)
            .newTracker(appContext.getString(R.string.ga_tracking_id))
    }

    /** One screen view; a non-empty [dimension] is sent as custom dimension 1. */
    fun pushScreenView(context: Context?, screenName: String?, dimension: String?) {
        // With no tracker and a null context, nothing is sent. An empty screen name is dropped
        // too.
        val gaTracker = trackerFor(context) ?: return
        if (TextUtils.isEmpty(screenName)) return
        val builder = HitBuilders.ScreenViewBuilder()
        // Custom dimension 1 is set only on this hit's builder.
        if (!TextUtils.isEmpty(dimension)) builder.setCustomDimension(1, dimension)
        // The screen name is set on the tracker itself rather than on the hit, so later hits from
        // this tracker carry it as well.
        gaTracker.setScreenName(screenName)
        gaTracker.send(builder.build())
    }

    /** A tap; the last three values, when not empty, go out as custom dimensions 1 to 3. */
    fun pushTapEventAction(
        context: Context?, category: String?, action: String?, label: String?,
        dimension1: String?, dimension2: String?, dimension3: String?
    ) {
        sendEvent(context, category, action, label, dimension1, dimension2, dimension3)
    }

    fun pushArticleDetails(context: Context?, category: String?, action: String?, label: String?) {
        sendEvent(context, category, action, label)
    }

    fun taboolaInitSuccessFailEvents(context: Context?, category: String?, action: String?, label: String?) {
        sendEvent(context, category, action, label)
    }

    fun pipEnterLeave(context: Context?, category: String?, action: String?, label: String?) {
        sendEvent(context, category, action, label)
    }

    fun cubeLaunchDismissEvents(
        context: Context?, category: String?, action: String?, firebaseName: String?, label: String?
    ) {
        // The GA hit is always attempted. The Firebase copy follows only when firebaseName is
        // non-empty.
        sendEvent(context, category, action, label)
        logFirebase(context, firebaseName, category, action, label)
    }

    /** The dark-mode switch; [action] is the new state and doubles as the label. */
    fun darkModeOnOFF(context: Context?, category: String?, action: String?, firebaseName: String?) {
        // The action is passed twice, so action "ON" is sent with label "ON" in both GA and
        // Firebase.
        sendEvent(context, category, action, action)
        logFirebase(context, firebaseName, category, action, action)
    }

    fun playPauseVideoEvents(
        context: Context?, category: String?, action: String?, label: String?, firebaseName: String?
    ) {
        sendEvent(context, category, action, label)
        logFirebase(context, firebaseName, category, action, label)
    }

    fun prerollAdFailEvents(
        context: Context?, category: String?, action: String?, label: String?, firebaseName: String?
    ) {
        sendEvent(context, category, action, label)
        logFirebase(context, firebaseName, category, action, label)
    }

    /** A home-screen widget came into view; [label] names the widget. */
    fun widgetTrackEvents(context: Context?, label: String?) {
        // Category and action are fixed, so only the label tells widgets apart.
        sendEvent(context, "Widget", "View", label)
    }

    private fun sendEvent(
        context: Context?, category: String?, action: String?, label: String?,
        vararg dimensions: String?
    ) {
        val gaTracker = trackerFor(context) ?: return
        val builder = HitBuilders.EventBuilder()
            .setCategory(category.orEmpty())
            .setAction(action.orEmpty())
            .setLabel(label.orEmpty())
        // A dimension's index is its argument position plus one, and empty values are skipped
        // without shifting the others. For example, ("a", "", "c") sets dimensions 1 and 3.
        dimensions.forEachIndexed { index, value ->
            if (!TextUtils.isEmpty(value)) builder.setCustomDimension(index + 1, value)
        }
        gaTracker.send(builder.build())
    }

    private fun logFirebase(context: Context?, name: String?, category: String?, action: String?, label: String?) {
        // A null context or an empty name skips Firebase. Otherwise all three keys are always put,
        // with "" for missing values.
        if (context == null || TextUtils.isEmpty(name)) return
        val params = Bundle()
        params.putString("category", category.orEmpty())
        params.putString("action", action.orEmpty())
        params.putString("label", label.orEmpty())
        FirebaseAnalyticsHelper.getInstance(context).logEvent(name, params)
    }

    private fun trackerFor(context: Context?): Tracker? {
        // Builds the tracker on demand, so a send works without an earlier initGaHandler. It
        // returns null only when neither a tracker nor a context exists.
        if (tracker == null) initGaHandler(context)
        return tracker
    }
}
