package com.velvino.core.ads.dfp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.velvino.core.ads.dfp.adloader.AdLoader
import com.velvino.core.ads.dfp.adloader.AdLoaderEvent
import com.velvino.core.databinding.ViewDfpListAdBinding
import com.velvino.core.livetv.ui.LiveTvActivity

/**
 * [adViewMap] caches the banner view per adapter position. The adapter hands the same map to all
 * its holders, so rebinding a position in any holder shows the same view instead of starting a new
 * request.
 */
class DfpListAdViewHolder(val context: Context, val binding: ViewDfpListAdBinding, val adViewMap: HashMap<Int, View?>) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "DfpListAdViewHolder"
    }

    fun setAdLoaderListener(
        adholder: DfpListAdViewHolder,
        adLoader: AdLoaderEvent?,
        position: Int
    ) {
        Log.d(
            TAG,
            "position ${position + 1} setBannerListener $adLoader"
        )
        adLoader?.setListener(
            AdLoaderListener(
                position,
                adLoader,
                this, adholder
            )
        )
    }

    /**
     * Removing first detaches a cached view already shown here or in another holder. Adding a
     * child that still has a parent throws IllegalStateException.
     */
    fun displayAdView(view: View) {
        binding.adsContainer.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        binding.adsContainer.addView(view)
    }

    fun setData(position: Int, dfpId: String, pubMaticId: String, apsSlotID: String) {
        var adView = adViewMap.get(position)

        if (adView != null) {
            displayAdView(adView)
        } else {
            if(context is LiveTvActivity) {
                binding.bottomView?.visibility = View.GONE
            }
            var adLoader = AdLoader(
                context,
                AdSize.MEDIUM_RECTANGLE, apsSlotID, 4951, "PUBMATIC_PUB_ID", pubMaticId, dfpId
            )

            // A listener is attached only if the loader doesn't already have one.
            if (adLoader.listener == null) {
                setAdLoaderListener(
                    this,
                    adLoader,
                    position
                )
            }
            adLoader.loadAd()

            val handler = Handler(Looper.getMainLooper())
            // Unlike DFPTopAds, this proceeds after 4000 ms unconditionally.
            handler.postDelayed({ adLoader.proceedToLoadAd() }, 4000)
            try {
                adLoader.getBanner()?.apply {
                    Log.d(
                        TAG,
                        "position ${position + 1} Banner instance attaching : ${hashCode()}"
                    )
                    // The view is cached before it is displayed, so it stays in adViewMap even if
                    // addView throws below.
                    adViewMap.put(position, this)
                    displayAdView(this)
                }
            } catch (e: IllegalStateException) {
                Log.e(
                    TAG,
                    "position ${position + 1} Not able to render banner: ${e.message}"
                )
            }
        }

    }
}
