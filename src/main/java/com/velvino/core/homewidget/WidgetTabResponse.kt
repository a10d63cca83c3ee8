package com.velvino.core.homewidget

import com.google.gson.annotations.SerializedName

/**
 * The stories of one widget section feed.
 */
data class WidgetTabResponse(
    @SerializedName("title") var title: String? = "",
    @SerializedName("results") var results: ArrayList<HomeWidgetNewsList>? = ArrayList()
)
