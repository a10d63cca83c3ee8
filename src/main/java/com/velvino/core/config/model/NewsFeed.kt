/*
 * Holds a list of news results, a total that defaults to zero, and an update-time string.
 */
package com.velvino.core.config.model

data class NewsFeed(var results: List<NewsItems>? = ArrayList(),
                    var total: Int = 0,
                    var configupdatetime: String? = "")
