/*
 * Fetches a JSON record naming a screenshot image and hands the result to an attached StickyView,
 * with an optional reload after a configured delay. attachView must come first, or results are
 * silently dropped. loadSctickyData remembers the URL that the delayed runnable reuses,
 * enableAutoUpdate schedules one reload, and cleanUp cancels a reload that is still pending.
 */
package com.velvino.core.ui.stikcyfragments

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import com.android.volley.Response
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.io.StringRequest
import com.velvino.core.io.VolleyRequestQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class StickyScreenShotServicePresenter : ViewModel(), StickyPresenter {
    /**
     * Created on the first enableAutoUpdate call that finds a nonzero interval.
     */
    var mHandler: Handler? = null
    private var mUrl: String? = null
    private var view: StickyView? = null
    /**
     * Reloads the last stored URL once; it does not reschedule itself.
     */
    private val mRunnable = Runnable {
        loadSctickyData(mUrl)
    }

    override fun attachView(v: StickyView) {
        view = v
    }

    override fun enableAutoUpdate() {
        val autoBreakingNewsInterval =
            ConfigManager.getInstance().getCustomApiUrl("autorefresh")
        // "autorefresh" is a delay in milliseconds. For example, "60000" reloads after 60 s, while
        // an empty value or "0" schedules nothing.
        if (!TextUtils.isEmpty(autoBreakingNewsInterval) && 0L != autoBreakingNewsInterval.toLong()) {
            if (mHandler == null) {
                mHandler = Handler()
            }
            // Removing the previous callback keeps at most one pending reload across repeated
            // calls.
            mHandler?.removeCallbacks(mRunnable)
            mHandler?.postDelayed(mRunnable, autoBreakingNewsInterval.toLong())
        }
    }

    override fun loadSctickyData(url: String?) {
        mUrl = url
        // An empty URL is still stored but sends no request.
        if (TextUtils.isEmpty(mUrl)) return
        viewModelScope.launch(Dispatchers.IO) {
            println("sticky URL :$mUrl")
            val stickyUrl = mUrl

            VolleyRequestQueue.getInstance().addToRequestQueue(StringRequest(Request.Method.GET, stickyUrl,
                Response.Listener { response ->
                    println("sticky response 1:$response")
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            val jsonObject = JSONObject(response)
                            // optString returns "" when the key is missing, so the view may
                            // receive an empty name instead of an error.
                            val imgUrl = jsonObject.optString("image_file_name")
                            view?.updateScreenShotView(imgUrl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // A malformed body, an empty body and a network failure all end in
                            // onResponseScreenShotError.
                            view?.onResponseScreenShotError()
                        }
                    } else {
                        view?.onResponseScreenShotError()
                    }
                },
                Response.ErrorListener { volleyError ->
                    println("sticky response 2:" + volleyError.message)
                    view?.onResponseScreenShotError()
                })
            )
        }
    }

    override fun cleanUp() {
        // Cancels only the pending delayed reload; a request already queued can still report to
        // the view.
        if (mHandler != null) {
            mHandler?.removeCallbacks(mRunnable)
        }
    }
}
