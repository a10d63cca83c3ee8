/*
 * Maps one team's JSON entry, with keys teamid, name, short_name and color, to nullable strings
 * through Gson.
 */
package com.velvino.core.config.model

import com.google.gson.annotations.SerializedName

data class TeamColorFeed (
    @SerializedName("teamid")
    var teamId: String? =null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("short_name")
    val shortName: String?=null,
    @SerializedName("color")
    val color: String?=null
    )
