package com.velvino.core.io.utils

import com.velvino.core.io.Result
import java.io.IOException

/**
 * Runs a network call and turns anything it throws (no connection, timeout, unreadable JSON)
 * into Result.Error carrying errorMessage and the cause, so callers only ever see a Result.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> Result<T>, errorMessage: String): Result<T> =
    try {
        call()
    } catch (e: Exception) {
        Result.Error(IOException(errorMessage, e))
    }
