package com.velvino.core.service

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.OfflineSectionsItem
import com.velvino.core.db.NewsDatabase
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.utils.LogUtils

/**
 * The periodic refresh of offline reading: downloads the first page of each chosen section and
 * stores it in NewsDatabase under the key the listing reads ("navigation title" + "section
 * title"), so the sections open without network. The chosen sections arrive as "nav/section"
 * paths in the input data; without them every section the configuration offers for offline
 * reading is refreshed.
 */
class RefreshWorkManager(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val configManager = ConfigManager.getInstance()
        // Reads the stored configuration when the app process was started only for this work.
        configManager.getNavigation(0, applicationContext)
        val paths = inputData.getStringArray(KEY_OFFLINE_PATHS)?.toList() ?: configuredPaths(configManager)
        var failures = 0
        for (path in paths) {
            val parts = path.split("/", limit = 2)
            if (parts.size < 2) continue
            val navPos = configManager.getNavigationIndexBasedOntitle(parts[0])
            val secPos = configManager.getSectionPositionBasedOntitle(applicationContext, parts[1], navPos)
            val section = configManager.getSection(secPos, navPos) ?: continue
            val navTitle = configManager.getNavigation(navPos)?.title ?: parts[0]
            val url = section.url?.replace("@page", "1")
                ?.replace("@size", configManager.getDeafaultPageSize().toString()) ?: continue
            try {
                val response = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
                    .getNewsList2(url)?.execute()
                val feed = response?.body()
                if (response == null || !response.isSuccessful || feed == null) {
                    failures++
                    continue
                }
                NewsDatabase.getInstance(applicationContext).saveFeedPage(navTitle + section.title, feed.results, true)
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "offline refresh of $path failed: $e")
                failures++
            }
        }
        return if (failures > 0 && failures == paths.size) Result.retry() else Result.success()
    }

    private fun configuredPaths(configManager: ConfigManager): List<String> {
        val navigations = configManager.configuration?.navigation ?: return emptyList()
        return navigations.flatMap { nav -> nav.sections.orEmpty() }
            .flatMap { section -> section.offlineItems.orEmpty() }
            .mapNotNull { it.path }
    }

    companion object {
        private const val TAG = "RefreshWorkManager"
        const val KEY_OFFLINE_PATHS = "offline_paths"

        /** Input data naming the checked sections, for the periodic request. */
        @JvmStatic
        fun inputData(offlineItems: List<OfflineSectionsItem>, checkedItems: BooleanArray): Data {
            val paths = offlineItems.filterIndexed { i, _ -> i < checkedItems.size && checkedItems[i] }
                .mapNotNull { it.path }
            return Data.Builder().putStringArray(KEY_OFFLINE_PATHS, paths.toTypedArray()).build()
        }
    }
}
