/*
 * Groups one channel's programs; program has no default and must be given.
 */
package com.velvino.core.livetv.dto

data class Schedule(
    var channel: String? = "",
    var title: String? = "",
    var program: List<Program>?
)
