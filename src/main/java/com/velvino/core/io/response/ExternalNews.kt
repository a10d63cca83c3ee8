package com.velvino.core.io.response

import com.velvino.core.config.model.NewsFeed
import com.velvino.core.config.model.NewsItems
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Loads the stories of a widget whose items come from another feed (its "more" link), one page
 * at a time, and reports them through ExternalNewsCallbacks.
 */
class ExternalNews {

    interface ExternalNewsCallbacks {
        fun onSuccess(value: List<@JvmSuppressWildcards NewsItems>?)
        fun onError(throwable: Exception)
    }

    /** url may hold "@page" and "@size", which are filled with page and size. */
    fun getExternalNews(url: String?, page: Int, size: Int, callbacks: ExternalNewsCallbacks) {
        if (url.isNullOrEmpty()) {
            callbacks.onError(IOException("No feed url"))
            return
        }
        val pageUrl = url.replace("@page", page.toString()).replace("@size", size.toString())
        val call = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java).getNewsList2(pageUrl)
        if (call == null) {
            callbacks.onError(IOException("No request for $pageUrl"))
            return
        }
        call.enqueue(object : Callback<NewsFeed?> {
            override fun onResponse(call: Call<NewsFeed?>, response: Response<NewsFeed?>) {
                if (response.isSuccessful) {
                    callbacks.onSuccess(response.body()?.results)
                } else {
                    callbacks.onError(IOException("HTTP ${response.code()} for $pageUrl"))
                }
            }

            override fun onFailure(call: Call<NewsFeed?>, t: Throwable) {
                callbacks.onError(if (t is Exception) t else IOException(t))
            }
        })
    }
}
