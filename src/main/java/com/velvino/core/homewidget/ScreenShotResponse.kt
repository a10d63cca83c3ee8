package com.velvino.core.homewidget

import com.google.gson.annotations.SerializedName

/**
 * The widget's screenshot feed: one picture (e.g. a score card) and the page it links to.
 */
data class ScreenShotResponse(
    @SerializedName("title") var title: String? = "",
    @SerializedName("image") var image: String? = "",
    @SerializedName("applink") var applink: String? = "",
    @SerializedName("url") var url: String? = ""
) {
    /** The screenshot as the single item of the widget list. */
    fun toWidgetItem(): HomeWidgetNewsList = HomeWidgetNewsList(
        title ?: "", "", "", image ?: "", image ?: "", applink, url ?: "", "",
        BaseWidgetProvider.TYPE_SCREENSHOT, null
    )
}
