package com.velvino.core.hub.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson can use the no-arg constructor and total keeps its default.
 */
data class Notifications(

    var total: String = "0",

    @SerializedName("results")
    var notificationList: List<NotificationItem>? = null
)
