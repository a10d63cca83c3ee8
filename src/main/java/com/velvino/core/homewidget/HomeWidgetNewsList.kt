/*
 * Models one home-widget news item, filled by Gson from the serialized JSON names and passed
 * between components as a Parcelable; the publish date stays a string until parsed.
 */
package com.velvino.core.homewidget

import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velvino.core.utils.TimeUtils
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeWidgetNewsList(
    @SerializedName("title") var title: String,
    @SerializedName("category") var category: String,
    @SerializedName("pubDate") var pubDate: String,
    @SerializedName("thumb_image") var thumbImage: String,
    @SerializedName("story_image") val storyImage: String,
    @SerializedName("applink") var appLink: String?,
    @SerializedName("url") var url: String,
    @SerializedName("darkUrl") var dmUrl: String? = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("identifier") var identifier: String? = null) : Parcelable {
    var isSelected = false
    var sectionName = ""

    constructor() : this("", "", "", "", "", "", "", "", "", null)

    /**
     * An empty pubDate returns null without calling the parser.
     */
    fun getPubDatePublishDate(): Date? {
        return if (!TextUtils.isEmpty(pubDate)) {
            TimeUtils.getSearchNewsDate(pubDate)
        } else null
    }
}
