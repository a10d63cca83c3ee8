package com.velvino.core.shows.dto

import com.google.gson.annotations.SerializedName
import com.velvino.core.config.model.NewsItems

/**
 * The shows feed: each entry is a show with its name, id, thumbnail and, as link, the URL of the
 * show's video list.
 */
data class PrimeShows(
    var total: String? = "",
    @SerializedName("results")
    var showsList: List<NewsItems>? = null
)
