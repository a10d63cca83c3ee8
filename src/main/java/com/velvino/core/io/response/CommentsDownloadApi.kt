/*
 * Builds one request through the shared Retrofit instance and reports back to the listener. A null
 * or empty url fails at once on the calling thread, and no request is sent. Otherwise the enqueued
 * call ends in one listener method, run through RetrofitInstance's main-thread callback executor.
 */
package com.velvino.core.io.response

import com.velvino.core.config.model.Comments
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches a story's comments; the detail screens read the comment count from its pager.
 */
class CommentsDownloadApi {

    interface CommentsDownloadListener {
        fun onDownloadComplete(comments: Comments?)
        fun onDownloadFailed()
    }

    fun getCommentsCount(url: String?, listener: CommentsDownloadListener) {
        // With no url there is no call, so the null check below handles it as a failed download.
        val call = if (url.isNullOrEmpty()) null
        else RetrofitInstance.getRetrofitInstance().create(ApiService::class.java).getCommentsCount(url)
        if (call == null) {
            listener.onDownloadFailed()
            return
        }
        call.enqueue(object : Callback<Comments?> {
            override fun onResponse(call: Call<Comments?>, response: Response<Comments?>) {
                if (response.isSuccessful) {
                    // A successful response can still have an empty body, so comments may be null
                    // here.
                    listener.onDownloadComplete(response.body())
                } else {
                    listener.onDownloadFailed()
                }
            }

            // Connection errors and cancellation end here, and are reported the same way as an
            // HTTP error.
            override fun onFailure(call: Call<Comments?>, t: Throwable) {
                listener.onDownloadFailed()
            }
        })
    }
}
