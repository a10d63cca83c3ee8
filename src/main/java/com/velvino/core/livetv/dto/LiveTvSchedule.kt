package com.velvino.core.livetv.dto

/**
 * The "live" object of a schedule (or station list) response: the channel's schedule, which may
 * be missing.
 */
data class LiveTvSchedule(var schedule: Schedule?)
