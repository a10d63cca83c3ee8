package com.velvino.core.io.utils

/**
 * Wraps a value posted through LiveData that must be acted on once only (a toast, a screen
 * change), even when the observer is attached again after a rotation.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    /** The value the first time it is asked for, null afterwards. */
    fun getContentIfNotHandled(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }
}
