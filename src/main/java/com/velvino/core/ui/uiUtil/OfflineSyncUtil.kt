/*
 * Schedules a periodic background refresh of the chosen offline sections through WorkManager, with
 * the period taken from a stored preference. The method cancels any existing unique work under the
 * shared name, then enqueues a new periodic request that runs RefreshWorkManager only while a
 * network connection is available. The section list and checked flags go to the worker as input
 * data.
 */
package com.velvino.core.ui.uiUtil

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velvino.core.NdtvApplication
import com.velvino.core.config.model.OfflineSectionsItem
import com.velvino.core.service.RefreshWorkManager
import com.velvino.core.utils.PreferencesManager
import java.util.concurrent.TimeUnit

class OfflineSyncUtil {
    companion object{
        @JvmStatic
        fun triggerSectionReqForoffline(
            offlineItems: ArrayList<OfflineSectionsItem>,
            checkedItems: BooleanArray
        ) {
            // Refresh interval in seconds: 3, 6 or 12 hours
            var interval = 3 * 60 * 60
            // Any stored value other than 0, 1 or 2 falls through and keeps the 10800-second
            // default set above.
            when (PreferencesManager.getInstance(NdtvApplication.getApplication()).offlineDuration) {
                0 -> interval = 3 * 60 * 60
                1 -> interval = 6 * 60 * 60
                2 -> interval = 12 * 60 * 60
            }
            // Cancelling first is needed because the enqueue below uses KEEP, which would
            // otherwise leave an existing schedule with its old interval and input data in place.
            WorkManager.getInstance().cancelUniqueWork(
                "Ndtv-scheduled-data-Refresh"
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val myWorkRequest = PeriodicWorkRequest.Builder(
                RefreshWorkManager::class.java, interval.toLong(),
                TimeUnit.SECONDS
            ).setConstraints(constraints)
                .setInputData(RefreshWorkManager.inputData(offlineItems, checkedItems)).build()
            // The name must match the one cancelled above, or two schedules could run side by
            // side.
            WorkManager.getInstance()
                .enqueueUniquePeriodicWork(
                    "Ndtv-scheduled-data-Refresh",
                    ExistingPeriodicWorkPolicy.KEEP,
                    myWorkRequest
                );
        }
    }
}
