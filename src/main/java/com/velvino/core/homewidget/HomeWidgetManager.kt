/*
 * Runs the widget feed download as unique WorkManager work named after the app string. REPLACE
 * makes each new request cancel any still queued or running. The worker reads the saved section
 * selection; if there is none, it downloads the widget config and saves its first section. It then
 * fetches either one screenshot item or the section's story list. On success the list is saved as
 * JSON, put into HomeWidgetApi and broadcast to both providers as DATA_FETCHED. A missing piece or
 * an exception makes the work return failure.
 */
package com.velvino.core.homewidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager

/**
 * Downloads the widget's story list in the background (WorkManager, unique work named after the
 * app): the feed of the selected section, or the screenshot feed for a screenshot section. The
 * list is stored as "home_widget_list" and the providers get DATA_FETCHED.
 */
class HomeWidgetManager {

    /**
     * Sent to the worker as input data; it stays 0 unless setAppWidgetId is called first.
     */
    private var appWidgetId = 0

    fun setAppWidgetId(appWidgetId: Int) {
        this.appWidgetId = appWidgetId
    }

    fun runHomeWidgetRequestNow() {
        val context: Context = NdtvApplication.getApplication()
        val request = OneTimeWorkRequest.Builder(HomeWidgetWorker::class.java)
            .setInputData(Data.Builder().putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).build())
            .build()
        // The unique name is the same for every request, so two widgets cannot download at once;
        // the later request wins.
        WorkManager.getInstance(context).enqueueUniqueWork(
            context.getString(R.string.app_name), ExistingWorkPolicy.REPLACE, request
        )
    }

    class HomeWidgetWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            // 0 when the input has no id, the same as the field default.
            val widgetId = inputData.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // Network or parsing exceptions are logged and turned into failure, and failure asks
            // WorkManager for no retry.
            return try {
                if (fetch(applicationContext, widgetId)) Result.success() else Result.failure()
            } catch (e: Exception) {
                LogUtils.LOGE(BaseWidgetProvider.TAG, "widget feed failed", e)
                Result.failure()
            }
        }
    }

    companion object {
        private const val KEY_SELECTION = "setting_for_widget"
        private const val KEY_SECTION_TITLE = "title_for_widget"
        private const val KEY_LIST = "home_widget_list"

        /**
         * Creates a new ApiService from the shared Retrofit instance on each call.
         */
        private fun api(): ApiService = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)

        /** The widget sections offered by the widget config, empty when it cannot be loaded. */
        fun downloadSections(context: Context): List<WidgetSection> {
            val url = context.getString(R.string.homewidget_config_url_release)
            // execute blocks, so this must run off the main thread, as it does in the worker. A
            // non-2xx response has no body, which gives an empty list; an I/O error throws
            // instead.
            val response = api().getAppWidgetHomeFeeds(url).execute()
            return response.body()?.section ?: emptyList()
        }

        /** Stores the section as the widget's selection. */
        fun saveSelection(context: Context, section: WidgetSection) {
            val prefs = PreferencesManager.getInstance(context)
            // Stored as the JSON of the selection object, which fetch reads back as
            // HomeWidgetNewsList.
            prefs.setSelectedWidgetData(KEY_SELECTION, Gson().toJson(section.toSelection()))
            prefs.setSelectedWidgetSection(KEY_SECTION_TITLE, section.title)
        }

        private fun fetch(context: Context, widgetId: Int): Boolean {
            val prefs = PreferencesManager.getInstance(context)
            // An absent or empty stored value counts as no selection.
            var selected = prefs.getSelectedWidgetData(KEY_SELECTION)
                ?.takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, HomeWidgetNewsList::class.java) }
            if (selected == null) {
                // No sections on offer means nothing to select, so the work fails before any feed
                // request.
                val first = downloadSections(context).firstOrNull() ?: return false
                saveSelection(context, first)
                selected = first.toSelection()
            }
            // A selection with an empty url fails without making a request.
            if (selected.url.isEmpty()) {
                return false
            }
            // The type comparison ignores case. A screenshot section yields a one-item list built
            // from a single screenshot object; any other type yields the results of the tab feed.
            val list: ArrayList<HomeWidgetNewsList> = if (selected.type.equals(BaseWidgetProvider.TYPE_SCREENSHOT, true)) {
                val shot = api().getScreenshotFeed(selected.url).execute().body() ?: return false
                arrayListOf(shot.toWidgetItem())
            } else {
                api().getWidgetTabFeeds(selected.url).execute().body()?.results ?: return false
            }
            // The list is saved first, then put in memory, then announced, so receivers of the
            // broadcast can already read it.
            prefs.saveHomeWidgetList(KEY_LIST, Gson().toJson(list))
            HomeWidgetApi.set(list)
            notifyProviders(context, widgetId, selected)
            return true
        }

        private fun notifyProviders(context: Context, widgetId: Int, selected: HomeWidgetNewsList) {
            // One explicit broadcast goes to each provider class. It carries the widget id, the
            // section type as "customExtras", the url as "customInfo", and the title.
            for (provider in listOf(NdtvWidgetProvider::class.java, MediumNdtvWidgetProvider::class.java)) {
                val intent = Intent(BaseWidgetProvider.DATA_FETCHED)
                    .setComponent(ComponentName(context, provider))
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    .putExtra("customExtras", selected.type)
                    .putExtra("customInfo", selected.url)
                    .putExtra(BaseWidgetProvider.WIDGET_TITLE, selected.title)
                context.sendBroadcast(intent)
            }
        }
    }
}
