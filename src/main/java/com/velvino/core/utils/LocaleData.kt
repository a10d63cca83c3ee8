package com.velvino.core.utils

import com.google.gson.annotations.SerializedName

/** The viewer's location as answered by the locale service of the `livetv_blocked_locales` api. */
data class LocaleData(
    @SerializedName("country")
    val country: String? = ""
)
