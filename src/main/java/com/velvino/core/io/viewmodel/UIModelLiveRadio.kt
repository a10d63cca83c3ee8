package com.velvino.core.io.viewmodel

import com.velvino.core.io.utils.Event
import com.velvino.core.livetv.dto.LiveTv

/**
 * State of the live radio screen: loading, a failed load, or the loaded station list.
 */
data class UIModelLiveRadio(
    val showProgress: Boolean,
    val showError: Event<Boolean>?,
    val showSuccess: Event<LiveTv?>?
)
