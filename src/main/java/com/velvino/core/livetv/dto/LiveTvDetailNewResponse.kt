/*
 * Holds response fields as mutable strings that default to empty, so an unset field reads as empty
 * text; only schedule and schedule_title may also hold null.
 */
package com.velvino.core.livetv.dto

data class LiveTvDetailNewResponse(var title:String="",var switchtobg:String="",var link:String="",var shareurl:String="",
                                   var urlhd:String="",var url:String="",var bgurlhd:String="",var bgurl:String="",var schjson:String="",
                                   var thumb_image:String="",var asset_key:String="",var channelimg:String="",var taboola_bottom:String=""
                                   ,var schedule:String? ="",var schedule_title:String? ="")
