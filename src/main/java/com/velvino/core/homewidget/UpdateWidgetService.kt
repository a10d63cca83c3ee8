/*
 * Feeds the widget's story list. Each list adapter gets a factory that rereads the chosen section
 * title and the stored story JSON from preferences whenever the provider signals changed data,
 * then builds one row per story. Each row carries a thumbnail fetched synchronously through Glide
 * and a fill-in intent that completes the provider's click template.
 */
package com.velvino.core.homewidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvino.core.R
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager

/**
 * Supplies the rows of the widget's story list from the stored "home_widget_list". A row click
 * fills the provider's click template with the story's app link, title and position.
 */
class UpdateWidgetService : RemoteViewsService() {

    /**
     * One factory per adapter intent, keyed by the widget id the provider put in it; a missing id
     * gives 0.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        StoryListFactory(applicationContext, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

    private class StoryListFactory(private val context: Context, private val appWidgetId: Int) : RemoteViewsFactory {

        private var stories: List<HomeWidgetNewsList> = emptyList()
        private var sectionName = ""

        override fun onCreate() {}

        override fun onDataSetChanged() {
            val prefs = PreferencesManager.getInstance(context)
            sectionName = prefs.getSelectedWidgetSection("title_for_widget") ?: ""
            val json = prefs.getHomeWidgetList("home_widget_list")
            // With no stored list, rows come from HomeWidgetApi instead. A stored JSON literal
            // null parses to null and leaves the list empty.
            stories = if (json.isNullOrEmpty()) {
                HomeWidgetApi.get().toList()
            } else {
                Gson().fromJson<ArrayList<HomeWidgetNewsList>>(json, object : TypeToken<ArrayList<HomeWidgetNewsList>>() {}.type)
                    ?: emptyList()
            }
            LogUtils.LOGD(BaseWidgetProvider.TAG, "widget $appWidgetId list rows: ${stories.size}")
        }

        override fun onDestroy() {
            stories = emptyList()
        }

        override fun getCount(): Int = stories.size

        override fun getViewAt(position: Int): RemoteViews {
            val row = RemoteViews(context.packageName, R.layout.home_widget_list_row)
            // A position outside the list yields the bare row layout with no text, image state or
            // click.
            val story = stories.getOrNull(position) ?: return row
            row.setTextViewText(R.id.widget_row_title, story.title)
            row.setTextViewText(R.id.widget_row_category, story.category)
            // Blocks until Glide delivers a bitmap of at most 160 by 160 pixels or fails.
            val thumb = loadThumb(story.thumbImage)
            if (thumb != null) {
                row.setImageViewBitmap(R.id.widget_row_image, thumb)
                row.setViewVisibility(R.id.widget_row_image, View.VISIBLE)
            } else {
                row.setViewVisibility(R.id.widget_row_image, View.GONE)
            }
            // These extras are merged into the provider's story-click template. The position is
            // one-based, so the first row sends 1.
            val fillIn = Intent()
                .putExtra("app_links", story.appLink)
                .putExtra("title", story.title)
                .putExtra("type", story.type)
                .putExtra("position", position + 1)
                .putExtra("section_name", sectionName)
            row.setOnClickFillInIntent(R.id.widget_row, fillIn)
            return row
        }

        private fun loadThumb(url: String?): Bitmap? {
            // An empty URL or any load failure gives null, which hides the image view instead of
            // failing the row.
            if (url.isNullOrEmpty()) return null
            return try {
                Glide.with(context).asBitmap().load(url).submit(THUMB_SIZE, THUMB_SIZE).get()
            } catch (e: Exception) {
                null
            }
        }

        override fun getLoadingView(): RemoteViews? = null

        // A single row layout serves every story, matching the one layout inflated in getViewAt.
        override fun getViewTypeCount(): Int = 1

        override fun getItemId(position: Int): Long = position.toLong()

        // Ids are just positions, so they do not follow a story when the list changes.
        override fun hasStableIds(): Boolean = false
    }

    private companion object {
        const val THUMB_SIZE = 160
    }
}
