package com.velvino.core.io.response

import android.util.Log
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tells the server which pushes reached this device (the "alertfeedback" API). Fire and forget:
 * the outcome is only logged.
 */
class FcmPostApi {

    private val TAG = "FcmPostApi"

    /** body is the JSON text of the received push ids. */
    fun sendPostVerificationFcmData(url: String?, body: String?) {
        val call = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java).sendFcmPostData(url, body)
        call?.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                Log.d(TAG, "push feedback sent: HTTP ${response.code()}")
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                Log.d(TAG, "push feedback failed: ${t.message}")
            }
        })
    }
}
