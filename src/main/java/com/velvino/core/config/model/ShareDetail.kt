/*
 * Holds what Gson builds from a share response. The top-level "entry" JSON object becomes a
 * PageDetail, and each property takes the value of the key named in its @SerializedName
 * annotation. No logic runs here: the classes only carry parsed strings, plus one list of
 * settings, to the code that reads them.
 */
package com.velvino.core.config.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover only pageDetail. PageDetail is a plain class
 * without its own equals, so two ShareDetail values are equal only when they share the same
 * PageDetail instance.
 */
data class ShareDetail(
    @SerializedName( "entry")
    var pageDetail: PageDetail
) {

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor
     * that Gson can use. A key missing from the JSON then keeps its empty string or empty list,
     * while an explicit JSON null sets the property to null. Flags such as enable_comments stay
     * raw strings.
     */
    class PageDetail (
        @SerializedName( "id")
        val id:String?="",
        @SerializedName( "full_title")
        val fullTitle:String?="",
        @SerializedName( "title")
        val title:String?="",
        @SerializedName( "short_title")
        val shortTitle:String?="",
        @SerializedName( "link")
        val link:String?="",
        @SerializedName( "category")
        val category:String?="",
        @SerializedName( "category_name")
        val categoryName:String?="",
        @SerializedName( "description")
        val description:String?="",
        @SerializedName( "by_line")
        val byLine:String?="",
        @SerializedName( "thumb_image")
        val thumbImage:String?="",
        @SerializedName( "thumb_image_app")
        val thumbImageApp:String?="",
        @SerializedName( "story_embed_top")
        val storyEmbedTop:String?="",
        @SerializedName( "story_image")
        val storyImage:String?="",
        @SerializedName( "place")
        val place:String?="",
        @SerializedName( "country")
        val country:String?="",
        @SerializedName( "keywords")
        val keywords:String?="",
        @SerializedName( "device")
        val device:String?="",
        @SerializedName( "image_caption")
        val imageCaption:String?="",
        @SerializedName( "video_id")
        val videoId:String?="",
        @SerializedName( "full_description")
        val fullDescription:String?="",
        @SerializedName( "source")
        val source:String?="",
        @SerializedName( "readin")
        val readin:String?="",
        @SerializedName( "designation")
        val designation:String?="",
        @SerializedName( "template")
        val template:String?="",
        @SerializedName( "identifier")
        val identifier:String?="",
        @SerializedName( "microsite")
        val microSite:String?="",
        @SerializedName( "custom_label")
        val customLabel:String?="",
        @SerializedName( "excerpt")
        val excerpt:String?="",
        @SerializedName( "updatedAt")
        val updatedAt:String?="",
        @SerializedName( "pubDate")
        val pubDate:String?="",
        @SerializedName( "display_ads")
        val displayAds:String?="",
        @SerializedName( "enable_comments")
        val enableComments:String?="",
        @SerializedName( "settings")
        val settings:ArrayList<String>? =ArrayList()
    )
}
