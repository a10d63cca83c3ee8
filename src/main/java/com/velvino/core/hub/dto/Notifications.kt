package com.velvino.core.hub.dto

import com.google.gson.annotations.SerializedName

/**
 * notificationList has no default, so Gson may bypass the constructor and leave total null.
 */
data class Notifications(

    var total: String = "",

    @SerializedName("results")
    var notificationList: List<NotificationItem>?
)
