package com.velvino.core.fcm

/**
 * One push message as shown in a notification. id is the notification id; a positive deleteId
 * cancels the notification posted with that id instead of showing one. Empty imageUrl means a
 * text notification.
 */
data class Payload(
    val id: Int = 0,
    val deleteId: Int = 0,
    val message: String = "",
    val section: String = "",
    val title: String = "",
    val imageUrl: String = ""
)
