/*
 * Requests notification hub data from a caller-given URL through the shared Retrofit service and
 * reports the parsed Notifications, or an exception, through the caller's callbacks. A Firebase
 * Performance trace starts just before the call is queued and stops in whichever callback fires.
 * The trace lives in a field, so one request at a time per instance keeps each stop matched to its
 * start.
 */
package com.velvino.core.io.response

import android.util.Log

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.velvino.core.hub.dto.Notifications
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationHub {
    private var myTrace: Trace? = null
    private var TAG = "NotificationHub"
    interface ExternalNewsCallbacks{
        fun onSuccess(value: Notifications?)
        fun onError(throwable : Exception)
    }

    fun getNotificationHub(moreLink: String, externalNewsCallbacks: ExternalNewsCallbacks){
        val retIn = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
        myTrace = FirebasePerformance.getInstance().newTrace("Request_start")
        myTrace!!.start()
        // The metric is keyed by the URL string, and its value is the epoch time in milliseconds.
        myTrace!!.incrementMetric(moreLink, System.currentTimeMillis())
        retIn.getNotificationHubList(moreLink)?.enqueue(object : Callback<Notifications> {

            override fun onFailure(call: Call<Notifications>, t: Throwable) {
                Log.d(TAG, "response ndtvlist fail :" + t.localizedMessage)
                myTrace!!.stop()
                externalNewsCallbacks.onError(t as Exception)
            }

            override fun onResponse(call: Call<Notifications>, response: Response<Notifications>) {
                if (response.isSuccessful) {
                    if (myTrace != null) {
                        myTrace!!.stop()
                    }
                    // A successful reply with an empty body still lands here, passed on as null.
                    externalNewsCallbacks.onSuccess(response.body())
                } else {
                    if (myTrace != null) {
                        myTrace!!.stop()
                    }
                    // HTTP error statuses become a plain Exception, so the caller cannot tell
                    // which status came back.
                    externalNewsCallbacks.onError(Exception())
                    Log.d("error message", "----")
                }
            }
        })
    }
}
