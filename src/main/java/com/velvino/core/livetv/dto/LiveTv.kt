/*
 * Wraps a nullable schedule, so an absent schedule stays null.
 */
package com.velvino.core.livetv.dto

data class LiveTv(var live:LiveTvSchedule?)
