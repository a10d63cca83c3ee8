/*
 * Holds a NotificationItem's metadata icon string, empty by default.
 */
package com.velvino.core.hub.dto

data class Metadata(

    var icon: String = ""
)
