/*
 * Loads one medium-rectangle banner through a PubMatic OpenWrap banner view backed by an Ad
 * Manager event handler, with an Amazon APS (TAM) bid gathered alongside it by a BiddingManager.
 * loadAd drives the sequence: it registers the TAM bidder, starts the partner bids, initialises
 * and loads the OpenWrap banner, and then installs the Ad Manager config listener. OpenWrap's bid
 * callbacks report to the BiddingManager. The BiddingManager's success or failure callback then
 * tells the banner to proceed with its Ad Manager request. partnerTargeting is the state shared
 * between the BiddingManager response and the config listener that copies it into that request.
 */
package com.velvino.core.ads.dfp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.velvino.core.R
import com.velvino.core.ads.dfp.adloader.BiddingManager
import com.velvino.core.ads.dfp.adloader.BiddingManagerListener
import com.velvino.core.ads.dfp.adloader.TAMAdLoader
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import java.net.MalformedURLException
import java.net.URL

class DFPTopAds(
    val context: Activity,
    val pobBannerView: POBBannerView, val navigationPosi: Int, val sectionPos: Int,
    val dfpAdUnitId: String, val pubMaticAdId: String, val photoIndex: Int, val apsSlotID: String
) :
    POBBidEventListener, BiddingManagerListener {

    /**
     * Set only by onAdReceived and read by the 4-second fallback in setupPubMaticBanner, so the
     * banner is not told to proceed once it already has an ad.
     */
    private var adLoaded = false
    /**
     * Outer key is a bidder, inner map is targeting key to values; written by onResponseReceived
     * and read then cleared by the config listener.
     */
    private var partnerTargeting: MutableMap<String, MutableMap<String, List<String>>>? = null
    private var eventHandler: DFPBannerEventHandler? = null

    companion object {
        const val TAG = "DFPTopAds"
    }

    private var banner: POBBannerView = pobBannerView
    private var biddingManager: BiddingManager? = null

    /**
     * Registering this object as the listener routes the BiddingManager results to
     * onResponseReceived and onResponseFailed.
     */
    init {
        biddingManager = BiddingManager()
        biddingManager!!.setBiddingManagerListener(this)
    }
    val pOBBannerViewListener: POBBannerView.POBBannerViewListener = object : POBBannerView.POBBannerViewListener {

        private val TAG = "POBBannerViewListener"

        override fun onAdClicked(view: POBBannerView) {
            Log.d(TAG, "Ad Clicked")
        }

        override fun onAdClosed(view: POBBannerView) {
            Log.d(TAG, "Ad Closed")
        }

        override fun onAdFailed(view: POBBannerView, error: POBError) {
            Log.e(TAG, error.toString())
        }

        override fun onAdOpened(view: POBBannerView) {
            Log.d(TAG, "Ad Opened")
        }

        override fun onAdReceived(view: POBBannerView) {
            Log.d(TAG, "Ad Received")
            adLoaded = true
        }

        override fun onAppLeaving(view: POBBannerView) {
            Log.d(TAG, "App Leaving")
        }
    }

    fun setupPubMaticBanner() {
        //Set the application info for the OpenWrap SDK
        val applicationInfo = POBApplicationInfo()
        try {
            // If the resource string is not a valid URL, the stack trace is printed and the SDK
            // receives the info without a store URL.
            applicationInfo.storeURL = URL(context.getString(R.string.app_store_url))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)

        // Kept in a field because applyPartnerTargeting attaches its config listener to it; if
        // this has not run, that call does nothing.
        eventHandler = DFPBannerEventHandler(
                context, dfpAdUnitId, AdSize.MEDIUM_RECTANGLE
        )

        banner.init("PUBMATIC_PUB_ID" , 4951, pubMaticAdId, eventHandler!!)
        banner.setListener(pOBBannerViewListener)
        banner.setBidEventListener(this)

        banner.loadAd()

        val handler = Handler(Looper.getMainLooper())
        // Fallback: after 4000 ms the banner proceeds anyway if no ad was received, for example
        // when the partner response never arrives.
        handler.postDelayed({ if (!adLoaded) banner.proceedToLoadAd() }, 4000)
    }

    fun registerApsBidder() {
        if(biddingManager != null) {
            //Register the custom bidder "TAMAdLoader" object to the bidding manager
            val tamAdLoader = TAMAdLoader(
                    DTBAdSize(
                            AdSize.MEDIUM_RECTANGLE.width, AdSize.MEDIUM_RECTANGLE.height, apsSlotID
                    )
            )
            biddingManager!!.registerBidder(tamAdLoader)
        }

    }

    /**
     * Order matters: the bidder must be registered before loadBids for its bid to count, and
     * setupPubMaticBanner must create eventHandler before applyPartnerTargeting can use it.
     */
    fun loadAd() {
        //Register partner bidders
        registerApsBidder()

        //Load bids from all the registered partners
        biddingManager?.loadBids()

        setupPubMaticBanner()

        applyPartnerTargeting()
    }

    /**
     * Both OpenWrap outcomes notify the BiddingManager, so it treats OpenWrap as finished whether
     * or not a bid came back.
     */
    override fun onBidFailed(pobBidEvent: POBBidEvent, pobError: POBError) {
        Log.d(TAG, "Failed to receive bids from OpenWrap. Error: $pobError")
        biddingManager?.notifyOpenWrapBidEvent()
    }

    override fun onBidReceived(pobBidEvent: POBBidEvent, pobBid: POBBid) {
        Log.d(TAG, "Successfully received bids from OpenWrap.")
        biddingManager?.notifyOpenWrapBidEvent()
    }

    /**
     * A null response keeps any earlier targeting, and the banner proceeds in either case.
     */
    override fun onResponseReceived(response: MutableMap<String, MutableMap<String, List<String>>>?) {
        if (response != null) {
            partnerTargeting = response
        }
        banner.proceedToLoadAd()
    }

    /**
     * On partner failure the Ad Manager request still goes out, only without partner targeting.
     */
    override fun onResponseFailed(error: Any?) {
        banner.proceedToLoadAd()
    }

    fun applyPartnerTargeting() {
        eventHandler?.setConfigListener(object : DFPBannerEventHandler.DFPConfigListener {
            // Every non-null value list under every bidder is added to the request; for example
            // {"aps": {"k": ["v"]}} adds key "k" with ["v"].
            override fun configure(adView: AdManagerAdView, builder: AdManagerAdRequest.Builder, bid: POBBid?) {
                val bidSource = partnerTargeting?.keys
                if (partnerTargeting != null && bidSource != null) {
                    for (bid in bidSource) {
                        val customTargeting: MutableMap<String, List<String>>? = partnerTargeting?.get(bid)
                        if (customTargeting != null) {
                            val targetingKeys = customTargeting.keys
                            for (key in targetingKeys) {
                                val values = customTargeting[key]
                                if (values != null) {
                                    builder.addCustomTargeting(key, values)
                                }
                            }
                        }
                    }
                } else {
                    Log.e("AdLoader", "Failed to add targeting from partners.")
                }
                // Clearing after use means targeting from one response is applied to only one
                // request.
                partnerTargeting?.clear()
            }
        })
    }

}
