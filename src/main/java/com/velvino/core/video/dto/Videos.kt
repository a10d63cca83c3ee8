/*
 * Holds a total count and the video list that Gson reads from the "results" field.
 */
package com.velvino.core.video.dto

import com.google.gson.annotations.SerializedName

data class Videos(
        var total: Int = 0,
        @SerializedName("results")
        var videoList: List<VideoItem>?
)
