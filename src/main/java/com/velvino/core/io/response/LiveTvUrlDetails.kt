package com.velvino.core.io.response

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.livetv.dto.LiveTvDetailNewResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Reads the live TV channel list: a JSON array of channels, or an object holding it as
 * "results". Each channel carries its stream urls (url, urlhd, and bgurl/bgurlhd used when
 * switchtobg is "1").
 */
class LiveTvUrlDetails {

    interface LiveTvCallbacks {
        fun onSuccess(mChannelList: MutableList<LiveTvDetailNewResponse>)
        fun onError(throwable: Exception)
    }

    interface LiveTvExternalCallbacks {
        /** The channel asked for, or null when the list does not have it. */
        fun onLiveTvSuccess(liveTvChannelDetailResponse: LiveTvDetailNewResponse?)
        fun onLiveTvError(throwable: Exception)
    }

    fun getLiveTvChannelList(url: String, callbacks: LiveTvCallbacks) {
        load(url, { callbacks.onSuccess(it) }, { callbacks.onError(it) })
    }

    /** Finds the channel titled channelName (any case) in the list at url. */
    fun getLiveTvDetails(url: String, channelName: String?, callbacks: LiveTvExternalCallbacks) {
        load(url, { channels ->
            callbacks.onLiveTvSuccess(channels.firstOrNull { it.title.equals(channelName, ignoreCase = true) })
        }, { callbacks.onLiveTvError(it) })
    }

    private fun load(url: String, onList: (MutableList<LiveTvDetailNewResponse>) -> Unit, onError: (Exception) -> Unit) {
        val call = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java).stringRequest(url)
        if (call == null) {
            onError(IOException("No request for $url"))
            return
        }
        call.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    onError(IOException("HTTP ${response.code()} for $url"))
                    return
                }
                try {
                    onList(parse(body))
                } catch (e: RuntimeException) {
                    onError(e)
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                onError(if (t is Exception) t else IOException(t))
            }
        })
    }

    private fun parse(json: String): MutableList<LiveTvDetailNewResponse> {
        val root = JsonParser.parseString(json)
        val array: JsonArray = if (root.isJsonArray) root.asJsonArray else root.asJsonObject.getAsJsonArray("results")
            ?: JsonArray()
        val gson = Gson()
        return array.mapTo(ArrayList()) { gson.fromJson(it, LiveTvDetailNewResponse::class.java) }
    }
}
