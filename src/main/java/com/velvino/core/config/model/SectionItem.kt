package com.velvino.core.config.model

/**
 * One tab of a custom API (JSON "tabs"). Upcoming-show tabs ("upcomingshow") list their channels.
 */
data class SectionItem(var title: String? = "",
                       var type: String? = "",
                       var url: String? = "",
                       var channels: List<Channel> = ArrayList())
