/*
 * Shows a list or grid of other apps loaded from a URL passed in the fragment arguments, and opens
 * an app's link when it is tapped. onViewCreated reads the URL and starts a Volley GET request,
 * with the fragment itself as both success and error listener. onResponse copies the returned
 * sections into mDataList and builds the RecyclerView adapter if the view still exists. Item taps
 * come back through onOtherAppsItemClicked, which indexes the same mDataList. onResume sends
 * screen views to GA, GA4 and ChartBeat, and onPause sets the flag that GA4 receives.
 */
package com.velvino.core.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.model.Navigation
import com.velvino.core.config.model.Section
import com.velvino.core.databinding.FragmentOtherAppBinding
import com.velvino.core.io.GsonObjectRequest
import com.velvino.core.io.VolleyRequestQueue
import com.velvino.core.ui.adapters.OtherAppsAdapter
import com.velvino.core.utils.LogUtils

class OtherAppsFragment : BaseFragment(), Response.Listener<Navigation?>,
    Response.ErrorListener,
    BaseFragment.onOtherAppsItemClickedListener {

    /**
     * Set by onPause only while the activity is still STARTED, read by sendToAnalytics in
     * onResume, then cleared.
     */
    private var isOnPauseCalled = false
    private var mDataList: ArrayList<Section>? = null
    private var mView: View? = null
    private lateinit var mClickListener: BaseFragment.onOtherAppsItemClickedListener
    /**
     * Overwritten in onResponse by the response's url field, and compared with "grid" in
     * setupRecyclerView.
     */
    private var mViewType: String? = "list"
    private var url: String? = null

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: FragmentOtherAppBinding? = null

    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, so
     * setupRecyclerView must only run while the view exists.
     */
    val binding get() = _binding!!


    override fun onPause() {
        super.onPause()
        if (activity != null && requireActivity().lifecycle.currentState == Lifecycle.State.STARTED) {
            isOnPauseCalled = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Any value stored here is replaced in onViewCreated by the fragment itself, so the
            // adapter reports taps to onOtherAppsItemClicked.
            mClickListener = activity as BaseFragment.onOtherAppsItemClickedListener

        } catch (e: ClassCastException) {
            LogUtils.LOGD(OtherAppsFragment::class.java.name, e.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOtherAppBinding.inflate(inflater, container, false)
            requireActivity().invalidateOptionsMenu()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mView = null
    }

    override fun onDetach() {
        super.onDetach()
        mView = null
    }

    override fun onOtherAppsItemClicked(position: Int) {
        // The position indexes mDataList, so it must match the list given to the adapter in
        // setupRecyclerView.
        trackAppClick(mDataList!![position].title)
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(mDataList!![position].url))
        )
    }

    override fun onResume() {
        super.onResume()
        // Analytics runs before the flag is cleared, so GA4 sees whether this resume follows a
        // pause.
        sendToAnalytics()
        isOnPauseCalled = false
    }

    fun trackAppClick(appName: String) {
        val label = "$appName - click"
        // For an app titled "Weather" the label becomes "Weather - click".
        GAAnalyticsHandler.pushTapEventAction(activity, "Apps", "Other", "$label", "", "", "")
        GAAnalyticsHandler.pushArticleDetails(activity, "Apps", "Other", label)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mView = view
        mClickListener = this
        requireActivity().setTitle("Other Apps")
        // Requires arguments holding "OTHER_APPS_URL", since requireArguments throws when none
        // were set; newInstance sets none.
        url = requireArguments().getString("OTHER_APPS_URL")
        // TextUtils.isEmpty treats null and "" alike, so a missing key skips the request.
        if (!TextUtils.isEmpty(url) && mView != null) {
            fetchNavigation(url!!)
        } else {
            Log.d(TAG, "Empty URL")
        }
    }

    override fun onResponse(response: Navigation?) {
        mViewType = response?.url
        mDataList = ArrayList()
        for (section in (response?.section)!!) {
            mDataList?.add(section)
        }
        // The response can arrive after onDestroyView; the data is kept but no view is touched
        // then.
        if (mView != null) {
            setupRecyclerView(mViewType)
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        Log.e("volley", "" + error)
    }


    fun fetchNavigation(url: String) {
        val mDataRequest: GsonObjectRequest<Navigation> = GsonObjectRequest(
            Request.Method.GET, url,
            Navigation::class.java,
            false, this, this
        )
        VolleyRequestQueue.getInstance().addToRequestQueue(mDataRequest)
    }

    fun setupRecyclerView(viewType: String?) {
        // The match ignores case, so "GRID" gives three columns; any other value, null included,
        // gives a vertical list.
        val layoutManager: LinearLayoutManager = if ("grid".equals(viewType, ignoreCase = true)) {
            GridLayoutManager(activity, 3)
        } else {
            LinearLayoutManager(activity)
        }
        binding.otherAppsRecyclerView.layoutManager = layoutManager
        val otherAppsAdapter =
            OtherAppsAdapter(mDataList!!, requireActivity(), viewType, mClickListener)
        binding.otherAppsRecyclerView.adapter = otherAppsAdapter
        // The progress bar is hidden only on success; onErrorResponse leaves it showing.
        binding.progressBarOtherApps.visibility = View.GONE
    }

    fun sendToAnalytics() {
        GAAnalyticsHandler.pushScreenView(
            activity,
            "Other Apps - View",
            ""
        )
        GA4AnalyticsHandler.pushGA4ListScreenView(
            activity, "Other Apps - View",
            "OtherAppsFragment", "Other Apps", isOnPauseCalled
        )

        val url = this.url
        if (url != null) {
            // ChartBeat is sent the request URL, so it is skipped until onViewCreated has stored
            // one.
            ChartBeatAnalyticsHandler.pushScreenView(
                activity, url, ""
            )
        }
    }

    companion object {
        fun newInstance(): OtherAppsFragment {
            val fragment = OtherAppsFragment()
            return fragment
        }
    }
}
