package com.velvino.core.utils

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import java.util.Locale

/** Applies the language chosen in the settings to a context's resources. */
object LocaleManager {
    const val DEFAULT_LANGUAGE = "en"

    /** Wraps [context] with the saved language; used from attachBaseContext. */
    fun setLocale(context: Context): Context {
        val language = PreferencesManager.getInstance(context).language
        return updateResources(context, if (TextUtils.isEmpty(language)) DEFAULT_LANGUAGE else language!!)
    }

    /** Applies a newly picked language; the caller has already saved it in the preferences. */
    fun setNewLocale(context: Context, language: String): Context {
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
