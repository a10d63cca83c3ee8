/*
 * Drives the medium news widget through broadcasts. Refresh taps, section changes and theme or
 * language changes start a config download, a DATA_FETCHED broadcast then rebuilds every placed
 * instance, and a story tap opens the app. Each rebuild gives the widget a RemoteViews whose list
 * is filled by UpdateWidgetService. That list has a click template which rows complete through
 * fill-in intents carrying the story extras that openStory reads. The flag stored under
 * ENABLED_KEY is what WidgetSettingsActivity checks before telling this provider a section was
 * chosen.
 */
package com.velvino.core.homewidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import com.velvino.core.R
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.ui.HomeActivity
import com.velvino.core.utils.NetworkUtil
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil

/**
 * The medium home-screen widget: the selected section's story list with a refresh button. A tap
 * on a story opens it in the app.
 */
class MediumNdtvWidgetProvider : BaseWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // Zero when the broadcast carries no widget id, the same value the onEnabled download
        // passes.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        when (intent.action) {
            ACTION_STORYCLICK_STRING -> openStory(context, intent.extras)
            // User-driven refreshes, section picks and theme changes check the network and toast
            // when offline, while a language change downloads without that check.
            ACTION_REFRESH, SECTION_SELECTED, APPWIDGET_UPDATE_ON_THEME_CHANGE -> {
                if (NetworkUtil.isInternetOn(context)) {
                    downloadHomeWidgetConfig(context, appWidgetId)
                } else {
                    UiUtil.showToastS(context.getString(R.string.no_network_message))
                }
            }
            APPWIDGET_UPDATE_ON_LANGUAGE_CHANGE -> downloadHomeWidgetConfig(context, appWidgetId)
            // Reaches every placed instance of this provider, not only the one whose id came with
            // the broadcast.
            DATA_FETCHED -> updateAll(context)
        }
        // Runs after the action handling, so the base class still sees every broadcast, including
        // the custom ones handled above.
        super.onReceive(context, intent)
    }

    override fun onEnabled(context: Context) {
        PreferencesManager.getInstance(context).setWidgetEnabled(ENABLED_KEY, true)
        sendEventToGA(context, context.getString(R.string.ndtv_widget), "Enable Medium", "")
        downloadHomeWidgetConfig(context, 0)
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        PreferencesManager.getInstance(context).setWidgetEnabled(ENABLED_KEY, false)
        super.onDisabled(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, buildViews(context, id))
            // Makes the list run the row factory's onDataSetChanged again, so it rereads the
            // stored stories.
            appWidgetManager.notifyAppWidgetViewDataChanged(id, R.id.widget_list_view)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun updateAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, MediumNdtvWidgetProvider::class.java)))
    }

    private fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_news_item_layout)
        // Hides the breaking, screenshot, settings, more-stories and progress views of the shared
        // layout, leaving the title, refresh button and story list.
        for (hidden in intArrayOf(R.id.breaking_widget_container, R.id.imv_screenshot, R.id.imv_setting,
            R.id.tv_more_stories, R.id.progress_bar)) {
            views.setViewVisibility(hidden, View.GONE)
        }
        views.setViewVisibility(R.id.widget_list_view, View.VISIBLE)
        views.setTextViewText(R.id.tv_widget_title,
            PreferencesManager.getInstance(context).getSelectedWidgetSection("title_for_widget"))
        val listIntent = Intent(context, UpdateWidgetService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intents that differ only in extras compare equal, so the intent's own URI form is set as
        // its data. This gives each widget id a distinct adapter intent and its own factory.
        listIntent.data = Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(R.id.widget_list_view, listIntent)
        // Mutable because each row's fill-in intent must merge its story extras into this
        // template; the refresh intent needs no merging and stays immutable.
        views.setPendingIntentTemplate(R.id.widget_list_view, broadcast(context, ACTION_STORYCLICK_STRING, appWidgetId,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
        views.setOnClickPendingIntent(R.id.imv_refresh, broadcast(context, ACTION_REFRESH, appWidgetId,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        return views
    }

    private fun broadcast(context: Context, action: String, appWidgetId: Int, flags: Int): PendingIntent {
        val intent = Intent(context, MediumNdtvWidgetProvider::class.java)
            .setAction(action)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The request code mixes the widget id with the last digit of the action's length. For
        // example, widget 7 with a 13-character action gives 7 * 10 + 3 = 73.
        return PendingIntent.getBroadcast(context, appWidgetId * 10 + action.length % 10, intent, flags)
    }

    private fun openStory(context: Context, extras: Bundle?) {
        // Extras come from the row's fill-in intent: app_links, title, type, position and
        // section_name.
        if (extras == null) return
        if (!NetworkUtil.isInternetOn(context)) {
            UiUtil.showToastS(context.getString(R.string.feature_disabled_alert))
            return
        }
        val appLink = extras.getString("app_links")
        val title = extras.getString("title")
        sendEventToGA(context, context.getString(R.string.ndtv_widget), "Story Click Medium", title)
        // A non-empty app link is mapped to a deeplink category. Without one, the section falls
        // back to the story title and the type to the row's own type.
        val category = if (!appLink.isNullOrEmpty()) ConfigManager.getInstance().getDeeplinkCategory(appLink) else null
        val section = category ?: title
        // Starts HomeActivity as a fresh task, clearing any existing one, with the whole fill-in
        // bundle plus markers that the launch came from the home widget.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(context.packageName, HomeActivity::class.java.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtras(extras)
            .putExtra("from", "homewidget")
            .putExtra("section", section)
            .putExtra("type", category ?: extras.getString("type"))
            .putExtra("is_news", true)
        context.startActivity(intent)
    }
}

/**
 * The same key WidgetSettingsActivity reads to decide whether this provider gets SECTION_SELECTED.
 */
private const val ENABLED_KEY = "medium_widget_enabled"
