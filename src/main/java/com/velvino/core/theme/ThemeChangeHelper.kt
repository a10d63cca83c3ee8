/*
 * Sets AppCompat's process-wide default night mode from two preference flags: night when
 * isForceDMEnabled is set or the saved setting under NIGHT_MODE_KEY is on, otherwise day. It never
 * picks the follow-system mode.
 */
package com.velvino.core.theme

import androidx.appcompat.app.AppCompatDelegate
import com.velvino.core.NdtvApplication
import com.velvino.core.utils.PreferencesManager

/** Applies the night-mode choice saved in the preferences to the whole app. */
class ThemeChangeHelper {
    companion object {
        private const val NIGHT_MODE_KEY = "NIGHT_MODE_ENABLE_v1"

        fun changeTheme() {
            val preferences = PreferencesManager.getInstance(NdtvApplication.getApplication())
            // For example, isForceDMEnabled false with the saved setting true gives
            // MODE_NIGHT_YES; only both false gives MODE_NIGHT_NO.
            val dark = preferences.isForceDMEnabled || preferences.getNightModeSettings(NIGHT_MODE_KEY)
            AppCompatDelegate.setDefaultNightMode(
                if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
    }
}
