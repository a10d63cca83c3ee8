/*
 * Holds one program's text, image, timing and ad fields, all defaulted so it builds without
 * arguments.
 */
package com.velvino.core.livetv.dto

import java.util.Date

/**
 * date defaults to construction time; string fields default to empty or null.
 */
data class Program(
    var progid: String? = "",
    var name: String? = "",
    var desc: String? = "",
    var timestamp: String? = "",
    var image: String? = "",
    var thumb: String? = "",
    var showTime: String = "",
    val date: Date? = Date(),
    var channelName: String = "",
    var contentType: String? = null,
    var itemType : Int = 0,
    var showduration: String? = "",
    var dfpListAdUrl: String = "",
    var pubMaticListAdUrl: String = "",
    var type: String? = null,
    var showtimestamp : String? = "")
