package com.velvino.core.homewidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.utils.LogUtils

/**
 * Shared part of the home-screen widget providers: the broadcast actions and item types they
 * use, starting a widget feed download, widget pictures and analytics.
 */
open class BaseWidgetProvider : AppWidgetProvider() {

    companion object {
        val TAG = "HomeWidget"

        // Broadcasts from the app (sent to the provider component)
        val SECTION_SELECTED = "com.velvino.core.homewidget.SECTION_SELECTED"
        val APPWIDGET_UPDATE_ON_THEME_CHANGE = "com.velvino.core.homewidget.UPDATE_ON_THEME_CHANGE"
        val APPWIDGET_UPDATE_ON_LANGUAGE_CHANGE = "com.velvino.core.homewidget.UPDATE_ON_LANGUAGE_CHANGE"
        /** Sent by HomeWidgetManager when a new story list is stored. */
        val DATA_FETCHED = "com.velvino.core.homewidget.DATA_FETCHED"
        val LOAD_BREAKING_WIDGET = "com.velvino.core.homewidget.LOAD_BREAKING_WIDGET"
        val APPWIDGET_UPDATE = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        // Clicks inside the widget
        val ACTION_REFRESH = "com.velvino.core.homewidget.ACTION_REFRESH"
        val ACTION_SETTING = "com.velvino.core.homewidget.ACTION_SETTING"
        val ACTION_MORE_STORIES = "com.velvino.core.homewidget.ACTION_MORE_STORIES"
        val ACTION_SCREENSHOT_CLICK_STRING = "com.velvino.core.homewidget.ACTION_SCREENSHOT_CLICK"
        val ACTION_BREAKING_WIDGET = "com.velvino.core.homewidget.ACTION_BREAKING_WIDGET"
        val ACTION_STORYCLICK_STRING = "com.velvino.core.homewidget.ACTION_STORY_CLICK"

        /** Extra naming the widget title in DATA_FETCHED. */
        val WIDGET_TITLE = "widget_title"

        // Item and section types
        val TYPE_SCREENSHOT = "screenshot"
        val TYPE_BREAKING_WIDGET = "breaking"
        val TYPE_VIDEO = "video"
        val TYPE_PHOTO = "photo"

        /** The widget the last feed download was started for. */
        var widgetId = 0
    }

    /**
     * Starts a fresh download for the widget: with no section selected (e.g. after a language
     * change) the widget config is downloaded first and its first section selected.
     */
    fun downloadHomeWidgetConfig(context: Context, appWidgetId: Int) {
        LogUtils.LOGD(TAG, "downloadHomeWidgetConfig for $appWidgetId")
        widgetId = appWidgetId
        val manager = HomeWidgetManager()
        manager.setAppWidgetId(appWidgetId)
        manager.runHomeWidgetRequestNow()
    }

    /**
     * Loads a picture into an ImageView of the widget; the widget is updated when it arrives.
     */
    fun loadImage(context: Context, remoteViews: RemoteViews, appWidgetId: Int, url: String?,
                  viewId: Int, rounded: Boolean) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Without a widget id, every placed widget of this provider gets the picture.
        val target = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppWidgetTarget(context.applicationContext, viewId, remoteViews, appWidgetId)
        } else {
            AppWidgetTarget(context.applicationContext, viewId, remoteViews, ComponentName(context, javaClass))
        }
        var request = Glide.with(context.applicationContext).asBitmap().load(url)
        if (rounded) {
            request = request.apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
        }
        request.into(target)
    }

    fun sendEventToGA(context: Context, category: String, action: String, label: String?) {
        GAAnalyticsHandler.pushTapEventAction(context, category, action, label ?: "", "", "", "")
    }

    fun sendPageView(context: Context, screenName: String) {
        GAAnalyticsHandler.pushScreenView(context, screenName, "")
    }
}
