package com.velvino.core.search.model

/**
 * One row of the empty search page: a header row (header set, tag null) or a tag row. recent marks
 * the user's own past searches, as opposed to the tags the server suggests.
 */
data class SearchHistory(
    val header: String? = null,
    val tag: SearchHistoryItems.SearchTags? = null,
    val recent: Boolean = false
)
