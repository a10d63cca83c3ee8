/*
 * Models one notification entry as mutable, defaulted properties: text, links, image URLs,
 * category, styling, an itemType code and an eventSent flag. The three ad-object fields are
 * @Transient, so Gson and Java serialization skip them.
 */
package com.velvino.core.hub.dto

import com.google.android.gms.ads.nativead.NativeAd
import com.taboola.android.tblnative.TBLRecommendationItem

/**
 * Unlike the other link fields, link defaults to a non-empty URL.
 */
data class NotificationItem(
    var id: String = "",
    var title: String = "",
    var pubdate: String = "",
    var applink: String = "",
    var imageLink: String = "",

    var metadata: Metadata? = null,
    var color: String = "",
    var category: List<String>? = null,

    var branding: String = "",

    var session: String = "",
    var eventSent: Boolean = false,
    var thumb_image: String = "",
    var contentType: String = "",
    var itemType: Int = 0,
    @Transient
    var recommendationItem: TBLRecommendationItem? = null,
    @Transient
    var nativeContentAd: NativeAd? = null,
    @Transient
    var appInstallAd: NativeAd? = null,

    var link: String? = "http://www.news.example/",
    var dfpListAdUrl: String? = null,
    var pubMaticListAdUrl: String? = null,
    var alert_header: String? = null
)
