/*
 * Wraps Firebase Crashlytics for breadcrumb logging and non-fatal exception recording behind a
 * lazily created singleton.
 */
package com.velvino.core.utils

import android.content.Context
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsHandler {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    fun logCrash(message: String) {
        crashlytics.log(if (TextUtils.isEmpty(message)) "" else message)
    }
    fun logCrashTag(tag: String, message: String) {
        if (TextUtils.isEmpty(tag)) {
            crashlytics.log(message)
        } else {
            // For example, tag "Feed" and message "timeout" are logged as "E/Feed: timeout", while
            // an empty tag logs the bare message.
            crashlytics.log("E/$tag: $message")
        }
    }
    fun logException(throwable: Throwable) {
        try {
            crashlytics.recordException(throwable)
        }catch (e:Exception){
            if(FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()){
                crashlytics.log("Exception in Crashlytics Handler")
            }
        }
    }
    companion object {
        private var sInstance: CrashlyticsHandler? = null
        private var applicationContext: Context? = null
        /**
         * Synchronized so that concurrent first calls still create a single instance.
         */
        @Synchronized
        fun getInstance(): CrashlyticsHandler {
            if (sInstance == null) {
                sInstance = CrashlyticsHandler()
            }
            return sInstance!!
        }
        @JvmStatic
        fun initialize(context: Context) {
            applicationContext = context
        }
    }

}
