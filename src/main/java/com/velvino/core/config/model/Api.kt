/*
 * Holds one API or ad configuration entry read from JSON with Gson, where most values arrive as
 * nullable strings. Computed properties below turn selected fields into non-null strings or
 * numbers for callers. Each getter reads its backing field on every access, so any change to a var
 * shows up in the next read.
 */
package com.velvino.core.config.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class Api(
        var type: String? = "",
        var url: String? = "",
    var urlhd: String? = "",
        var asset_key: String? = "",
        var purl: String? = "",
        var options: String? = "",
        var location: String? = "",
        var frequency: String? = "",
        var status: String? = "",
        var banner: String? = "",
        var title: String? = "",
        var sections: String? = "",
        var dark_icon: String? = "",
        var icon: String? = "",
        var default_pic: String? = "",
        var default_party_icon: String? = "",
        var default_color: String? = "",
        var party_icon: String? = "",
        var color: String? = "",
        var party_color: String? = "",
        var pic: String? = "",
        var cand_list: String? = "",
        var age: String? = "",
        var gender: String? = "",
        var education: String? = "",
        var profession: String? = "",
        var assets: String? = "",
        var liabilities: String? = "",
        var income: String? = "",
        var criminal: String? = "",
        var placement: String? = "",
        var text: String? = "",
    var versionCode: String? = "",
    var taboolaplacement: String? = "",
    var pageurl: String? = "",
    var mode: String? = "",
    var pagetype: String? = "",
    var dtype: String? = "",
    var template: String? = "",
    var height: String? = "",
    @SerializedName("mini_scorecard")
    var miniScorecard: String? = "",
    @SerializedName("scorecard_icon")
    var scorecardIcon: String? = "",
    @SerializedName("awaited-cl")
    var awaitedColor: String? = "",
    var width: String? = "",
    @SerializedName(value = "gen_img")
    val castImage: String? = "",
    @SerializedName(value = "items")
    var menuItems : List<MenuItem>?= emptyList(),
    var stickylink: String? = "",
    var dmurl: String? = "",
    var doc: String? = "",
    var bucket: String? = "",

    var expiry: Int? = 0,
    @SerializedName(value = "version")
    val adsVersion: String = "",
    @SerializedName(value = "startat")
    val startAt: Int,
    @SerializedName(value = "adfrequency")
    val adsFrequency: Int,

    @SerializedName(value = "puburl")
    val puburl: String? = "",
    @SerializedName(value = "inline_img")
    var inlineImg: String? = "",

    @SerializedName(value = "position")
    var position: String? = "",

    @SerializedName(value = "full_img")
    var fullImg: String? = "",
    @SerializedName(value = "channel_list")
    var channelList: String? = "",


    @SerializedName(value = "blocked_countries")
    var blockedCountries: String? = "",

    @SerializedName(value = "tabs")
    var tabs: List<SectionItem> = arrayListOf(),

    @SerializedName(value = "refresh")
    var refresh: String? = "",

    @SerializedName("maxlimit")
    var max_limit: String? = "",

    @SerializedName("dfp_300x250")
    var dfpAdsId: String? = "",
    @SerializedName("displaytext")
    var displaytext: String? = "",
    @SerializedName("default")
    var defaultSelected: String? = "",
    @SerializedName("menu_icon")
    var menuIcon: String? = "") {

    // TextUtils.isEmpty is true for both null and "", so the !! branch runs only when status holds
    // text.
    val adsStatus: String
        get() = if (TextUtils.isEmpty(status)) {
            ""
        } else status!!

    val adsType: String
        get() = if (TextUtils.isEmpty(type)) {
            ""
        } else type!!

    // adsVersion is a non-null String with a default of "", so this getter needs no !! before
    // parsing it.
    val adsVersionFloat: Float
        get() = if (TextUtils.isEmpty(adsVersion)) {
            // An empty version gives 0F, and "2.5" gives 2.5F; text that is not a number makes
            // toFloat throw NumberFormatException.
            0F
        } else adsVersion.toFloat()

    // Parses the "refresh" key as a Long, so "30" gives 30L.
    val refreshRate: Long
        get() = if (TextUtils.isEmpty(refresh)) {
            // A missing or empty refresh value gives 0L.
            0L
        } else refresh!!.toLong()

    // Parses the "maxlimit" key, so "40" gives 40; a value that is not an integer makes toInt
    // throw.
    val maxLimit: Int
        get() = if (TextUtils.isEmpty(max_limit)) {
            // The limit is 25 when max_limit is null or empty.
            25
        } else max_limit!!.toInt()


    // Returns the "puburl" value, or "" when it is null or empty.
    val pubUrl: String
        get() = if (TextUtils.isEmpty(puburl)) {
            ""
        } else puburl!!
}
