/*
 * Fetches a live TV schedule from a caller-given URL through the shared Retrofit service and
 * passes the parsed LiveTv, or an exception, to the caller's callbacks. A Firebase Performance
 * trace starts before the request is queued and stops in whichever Retrofit callback fires, so it
 * spans the round trip.
 */
package com.velvino.core.io.response

import android.util.Log

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.livetv.dto.LiveTv

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveTvScheduleResponse {
    /**
     * Written by each request and read by its callbacks, so it holds only the most recently
     * started trace.
     */
    private var myTrace: Trace? = null
    interface ExternalNewsCallbacks{
        fun onSuccess(value: LiveTv?)
        fun onError(throwable : Exception)
    }

    fun getLiveTvScheduleList(moreLink: String, externalNewsCallbacks: ExternalNewsCallbacks){
        val retIn = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
        myTrace = FirebasePerformance.getInstance().newTrace("LiveTvSchedule_list_time_start")
        myTrace!!.start()
        // Adds the current epoch milliseconds to a custom metric named by the URL itself.
        myTrace!!.incrementMetric(moreLink, System.currentTimeMillis())
        // If the service returns null, the safe call skips the request, so neither callback runs
        // and the trace keeps running.
        retIn.getLiveTvScheduleList(moreLink)?.enqueue(object : Callback<LiveTv> {

            override fun onFailure(call: Call<LiveTv>, t: Throwable) {
                println("response ndtvlist fail :" + t.localizedMessage)
                myTrace!!.stop()
                externalNewsCallbacks.onError(t as Exception)
            }

            override fun onResponse(call: Call<LiveTv>, response: Response<LiveTv>) {
                if (response.isSuccessful) {
                    if (myTrace != null) {
                        myTrace!!.stop()
                    }
                    externalNewsCallbacks.onSuccess(response.body())
                } else {
                    if (myTrace != null) {
                        myTrace!!.stop()
                    }
                    // Non-2xx responses reach the caller as a bare Exception carrying no status or
                    // message.
                    externalNewsCallbacks.onError(Exception())
                    Log.d("error message", "----")
                }
            }
        })
    }
}
