package com.velvino.core.search.model

import com.google.gson.annotations.SerializedName

/**
 * The search-tags feed shown on the empty search page. The same SearchTags type holds the terms
 * the user searched before (stored in PreferencesManager): those carry only a title.
 */
data class SearchHistoryItems(
    var total: Int = 0,
    @SerializedName("results")
    var tags: List<SearchTags>? = null
) {
    /** A tag opens link as a deep link; a stored search term (empty link) searches its title again. */
    data class SearchTags(
        var id: String? = "",
        var link: String? = "",
        var image: String? = "",
        var position: Int = -1,
        var type: String? = "",
        var title: String? = ""
    )
}
