package com.velvino.core.utils

import android.text.TextUtils
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Looks up the viewer's country once per creation, through the url of the custom api
 * `livetv_blocked_locales`, so that live TV channels listed there can be blocked in the countries
 * listed there.
 */
class LocaleHelper {

    init {
        val api = try {
            ConfigManager.getInstance().getCustomApiObj(BLOCKED_LOCALES_API)
        } catch (e: Exception) {
            null
        }
        val url = api?.url
        if (api != null && "1" == api.status && !TextUtils.isEmpty(url)) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = RetrofitInstance.getRetrofitInstance()
                        .create(ApiService::class.java).getLocaleData(url!!)
                    if (response != null && response.isSuccessful) {
                        country = response.body()?.country
                    }
                } catch (e: Exception) {
                    LogUtils.LOGE(TAG, "Locale lookup failed: " + e.message)
                }
            }
        }
    }

    companion object {
        private const val TAG = "LocaleHelper"
        private const val BLOCKED_LOCALES_API = "livetv_blocked_locales"

        @Volatile
        private var country: String? = null

        /** True when [channelTitle] is a blocked channel and the viewer is in a blocked country. */
        @JvmStatic
        fun isBlocked(channelTitle: String?): Boolean {
            val viewerCountry = country
            if (TextUtils.isEmpty(channelTitle) || TextUtils.isEmpty(viewerCountry)) {
                return false
            }
            val api = try {
                ConfigManager.getInstance().getCustomApiObj(BLOCKED_LOCALES_API)
            } catch (e: Exception) {
                null
            } ?: return false
            return contains(api.channelList, channelTitle!!) && contains(api.blockedCountries, viewerCountry!!)
        }

        private fun contains(commaList: String?, value: String): Boolean {
            if (TextUtils.isEmpty(commaList)) return false
            return commaList!!.split(",").any { it.trim().equals(value.trim(), ignoreCase = true) }
        }
    }
}
