package com.velvino.core.nativedetail.ui

import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Api

/**
 * Settings of the trending widget on story pages, from the custom API "trending_detail_widget":
 * status "1" turns it on, url is the widget page, and position ("top", "middle" or "bottom")
 * says where it goes: below the top ad, inside the body, or below the comments button.
 */
object TrendingDetailWidgetHelper {
    private const val API_TYPE = "trending_detail_widget"

    private var api: Api? = null
    private var loaded = false

    /** Reads the settings again from the current configuration. */
    fun reInitializeTrendingWidget() {
        api = ConfigManager.getInstance()?.getCustomApiObj(API_TYPE)
        loaded = true
    }

    private fun config(): Api? {
        if (!loaded) reInitializeTrendingWidget()
        return api
    }

    /** The widget page, null when none is configured. */
    val url: String?
        get() = config()?.url?.takeIf { it.isNotBlank() }

    fun isEnabled(): Boolean = config()?.status == "1" && url != null

    fun isTop(): Boolean = isEnabled() && position() == "top"

    fun isMiddle(): Boolean = isEnabled() && position() == "middle"

    fun isBottom(): Boolean = isEnabled() && position() == "bottom"

    private fun position(): String = config()?.position?.trim()?.lowercase() ?: ""
}
