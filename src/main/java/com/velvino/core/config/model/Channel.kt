package com.velvino.core.config.model

/**
 * One live channel of a live TV section: its name and the url of its schedule feed.
 */
data class Channel(var name: String? = "",
                   var url: String? = "")
