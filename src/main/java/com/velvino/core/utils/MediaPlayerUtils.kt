package com.velvino.core.utils

import android.content.Context
import com.velvino.core.config.model.NewsItems

/** Remembers how far each podcast was played, in milliseconds, keyed by the item's id. */
class MediaPlayerUtils {
    companion object {
        private const val PREFS_NAME = "podcast_played_positions"

        /** The saved position in milliseconds, 0 when the item was never played. */
        fun getLastPlayedPodcastPos(context: Context?, podcastId: String?): Long {
            if (context == null || podcastId.isNullOrEmpty()) return 0L
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(podcastId, 0L)
        }

        /**
         * Saves the position reached in [item], given in seconds. A completed item is saved at
         * exactly its full duration, which the player reads as "finished".
         */
        fun savePlayedPodcastInfo(context: Context?, item: NewsItems?, playedSeconds: Long, isCompleted: Boolean) {
            if (context == null || item == null || item.id.isNullOrEmpty()) return
            val seconds = if (isCompleted) item.media_duration?.toLongOrNull() ?: playedSeconds else playedSeconds
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(item.id, seconds * 1000L)
                .apply()
        }
    }
}
