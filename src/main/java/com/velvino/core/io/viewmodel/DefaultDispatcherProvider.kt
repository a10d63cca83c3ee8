/*
 * Function object returning Dispatchers.Default, usable directly as a lazy initializer.
 */
package com.velvino.core.io.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object DefaultDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Default
}
