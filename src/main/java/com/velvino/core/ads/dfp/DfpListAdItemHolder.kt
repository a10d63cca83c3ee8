/*
 * RecyclerView holder for a list row that shows an OpenWrap medium-rectangle banner. Construction
 * finds the container, layout, banner and bottom views and gives the OpenWrap SDK the app's store
 * URL. Each load method adjusts the row's margins and hides the bottom view. It then hands loading
 * to DFPMidDetailAds.loadMidDetailPOBAds, but only when both ad IDs are non-empty. clearView tears
 * the banner down.
 */
package com.velvino.core.ads.dfp

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.velvino.core.R
import com.velvino.core.livetv.ui.LiveTvActivity
import com.velvino.core.utils.UiUtil
import com.velvino.core.video.ui.VideoPlayActivity
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import java.net.MalformedURLException
import java.net.URL

class DfpListAdItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var dfpListContainer: RelativeLayout? = null
    private var dfpListLayout: LinearLayout? = null
    private var pobRectBannerView: POBBannerView? = null
    private var bottomView: View? = null

    init {
        initViews()
    }

    fun initViews() {
        // Each cast throws if the inflated layout lacks the id or holds a different view type.
        dfpListContainer = itemView.findViewById<View>(R.id.dfpListContainer) as RelativeLayout
        dfpListLayout = itemView.findViewById<View>(R.id.dfpListLayout) as LinearLayout
        pobRectBannerView = itemView.findViewById<View>(R.id.pobRectBanner) as POBBannerView
        bottomView = itemView.findViewById<View>(R.id.bottom_view) as View
        //Set the application info for the OpenWrap SDK
        val applicationInfo = POBApplicationInfo()
        try {
            applicationInfo.storeURL = URL(itemView.context.getString(R.string.app_store_url))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)
    }

    /**
     * Removes the banner's child views before destroying the banner itself.
     */
    fun clearView() {
        pobRectBannerView?.removeAllViews()
        pobRectBannerView?.destroy()
    }

    fun loadDfpAdsInList(context: Context?, navigationPos: Int, dfpAdUitId: String?, pubMaticId: String?) {

        // Only on the live TV and video play screens: hide the bottom view, set an 8 dp top margin
        // and set no bottom margin.
        if (context is LiveTvActivity || context is VideoPlayActivity) {
            bottomView?.visibility = View.GONE
            try {
                if (dfpListContainer != null) {
                    // The cast throws if the container's params are not RecyclerView params; the
                    // catch below lets the ad load still run.
                    val marginLayoutParams = dfpListContainer?.layoutParams as RecyclerView.LayoutParams
                    marginLayoutParams.topMargin = UiUtil.dpToPx(8, context)
                    marginLayoutParams.bottomMargin = 0
                    dfpListContainer?.layoutParams = marginLayoutParams
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // TextUtils.isEmpty is true for both null and "", so both IDs must have content; they are
        // trimmed before being passed on.
        if (!TextUtils.isEmpty(dfpAdUitId) && !TextUtils.isEmpty(pubMaticId)) {
            DFPMidDetailAds.loadMidDetailPOBAds(context, pobRectBannerView, navigationPos, 0, dfpAdUitId?.trim(), pubMaticId?.trim(), 0)
        }
    }

    /**
     * Podcast rows hide the bottom view and change the margins on any screen, not only the two
     * activities checked above.
     */
    fun loadDfpAdsInPodcastList(context: Context?, navigationPos: Int, dfpAdUitId: String?, pubMaticId: String?) {

        try {
            if (dfpListContainer != null) {
                val marginLayoutParams = dfpListContainer?.layoutParams as RecyclerView.LayoutParams
                marginLayoutParams.topMargin = UiUtil.dpToPx(8, context)
                marginLayoutParams.bottomMargin = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bottomView?.visibility = View.GONE
        if (!TextUtils.isEmpty(dfpAdUitId) && !TextUtils.isEmpty(pubMaticId)) {
            DFPMidDetailAds.loadMidDetailPOBAds(context, pobRectBannerView, navigationPos, 0, dfpAdUitId?.trim(), pubMaticId?.trim(), 0)
        }
    }

}
