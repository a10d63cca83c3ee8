/*
 * Holds one page of comment items, which Gson reads from the JSON key items, and an optional
 * pager.
 */
package com.velvino.core.config.model

import com.google.gson.annotations.SerializedName

data class Comments(@SerializedName("items") var commentsItemsList: ArrayList<CommentsItem>?, var pager: Pager? = null)
