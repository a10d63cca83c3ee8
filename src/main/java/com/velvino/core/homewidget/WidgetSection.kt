package com.velvino.core.homewidget

import com.google.gson.annotations.SerializedName

/**
 * A section the home-screen widget can show, from the widget config (HomeWidgetResponse).
 */
data class WidgetSection(
    @SerializedName("title") var title: String = "",
    @SerializedName("url") var url: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("applink") var applink: String? = ""
) {
    /** The section as the widget stores its selection. */
    fun toSelection(): HomeWidgetNewsList =
        HomeWidgetNewsList(title, "", "", "", "", applink, url, "", type, null)
}
