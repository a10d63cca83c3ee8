/*
 * Function object returning Dispatchers.Main, usable directly as a lazy initializer for foreground
 * work.
 */
package com.velvino.core.io.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal object MainDispatcherProvider : () -> MainCoroutineDispatcher {
    override fun invoke(): MainCoroutineDispatcher = Dispatchers.Main
}
