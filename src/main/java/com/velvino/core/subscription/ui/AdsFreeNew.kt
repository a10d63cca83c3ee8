/*
 * Shows a subscription purchase screen as a dialog fragment, with plan boxes that start Play
 * billing flows and a WebView that loads a configured payment page. onCreateView runs setup in
 * order: readArguments fills webUrl and screenName, then setupViews wires clicks, highlights the
 * stored plan and subscribes to the billing LiveData streams, then setupWebView runs only when the
 * config has a "payment" URL. Plan clicks go to BillingViewModel, whose buyEvent is forwarded to
 * BillingClientLifecycle.launchBillingFlow. Purchase events come back through registerPurchases,
 * which rewrites the subscription flags in PreferencesManager. The lifecycle callbacks hide the
 * host's chrome and restore it, casting the activity to BaseActivity and HomeActivity.
 */
package com.velvino.core.subscription.ui

import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.android.billingclient.api.Purchase
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.FirebaseAnalyticsHelper
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Api
import com.velvino.core.subscription.billing.BillingClientLifecycle
import com.velvino.core.subscription.billing.BillingViewModel
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.HomeActivity
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils

/**
 * Implements View.OnClickListener itself, so a single onClick handles the close button and every
 * plan box registered in setupViews.
 */
class AdsFreeNew : DialogFragment(), View.OnClickListener {

    private val TAG = AdsFreeNew::class.java.simpleName
    /**
     * Filled by readArguments and used only to gate and tag the screen-view analytics in
     * onCreateView; the WebView loads the config's payment URL instead.
     */
    private var webUrl: String? = null
    /**
     * Read from the ARGS_IS_FROM_SETTINGS key; when non-empty it is prefixed to the GA4
     * screen-view title.
     */
    private var screenName: String? = null
    /**
     * Assigned in setupViews before any billing observer is registered, which matters because
     * registerPurchases calls acknowledgePurchase on it.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Scoped to this fragment through ViewModelProvider(this) and null until setupViews runs,
     * which is why onClick checks it before each buy call.
     */
    private var billingViewModel: BillingViewModel? = null
    /**
     * Looked up at the end of setupViews; setupWebView dereferences it with !!, so setupWebView
     * must run after setupViews.
     */
    private var mWebView: WebView? = null
    /**
     * Null until the first onPageStarted. It is then false for each page load and true after
     * onReceivedError; onPageFinished reads it to decide whether to reveal the WebView.
     */
    private var isError: Boolean? = null
    /**
     * When non-null, setupViews hides the close button and onDestroy/onDetach re-show the banner
     * ad; both teardown callbacks reset it to null.
     */
    private var checkFragment: Fragment? = null

    /**
     * Does nothing without an arguments bundle, which leaves webUrl and screenName null.
     */
    private fun readArguments() {
        if (arguments != null) {
            var defaultWebUrl = ConfigManager.getInstance().getDefaultWebUrl()
            // Bundle.getString(key, default) returns the default both for an absent key and for a
            // stored null. So newInstance(null) still yields the config's default web URL.
            webUrl = requireArguments().getString(ARGS_WEB_URL, defaultWebUrl)
            // The one-argument newInstance never sets this key, so screenName becomes an empty
            // string in that case.
            screenName = requireArguments().getString(ARGS_IS_FROM_SETTINGS, "")
        }
    }

    /**
     * Prepares the static views and connects every billing stream. It also sets billingViewModel,
     * billingClientLifecycle and mWebView, which onClick, registerPurchases and setupWebView
     * depend on.
     */
    private fun setupViews(view: View) {
        val tvClose = view.findViewById<FrameLayout>(R.id.id_tv_close)
        val llMonthlySubs = view.findViewById<LinearLayout>(R.id.ll_monthly_subs)
        val llHalfYearlySubs = view.findViewById<LinearLayout>(R.id.ll_half_yearly_subs)
        val llYearlySubs = view.findViewById<LinearLayout>(R.id.ll_yearly_subs)
        val llTestSubs = view.findViewById<LinearLayout>(R.id.ll_test_month_subs)

        // In night mode all four plan boxes get the dark price-box drawable first. selectPlan
        // below then replaces the chosen one with the matching selected drawable.
        if (activity != null && PreferencesManager.getInstance(activity).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) {
            llMonthlySubs.setBackgroundResource(R.drawable.price_box_dm)
            llHalfYearlySubs.setBackgroundResource(R.drawable.price_box_dm)
            llYearlySubs.setBackgroundResource(R.drawable.price_box_dm)
            llTestSubs.setBackgroundResource(R.drawable.price_box_dm)

        }

        // All five views route to onClick. The test plan box has no case there, so a tap on it
        // only counts an interaction.
        tvClose.setOnClickListener(this)
        llMonthlySubs.setOnClickListener(this)
        llHalfYearlySubs.setOnClickListener(this)
        llYearlySubs.setOnClickListener(this)
        llTestSubs.setOnClickListener(this)

        // Without a checkFragment the close button stays visible and dismisses through the
        // activity's back handling.
        if (checkFragment != null) {
            tvClose.visibility = View.GONE
        } else {
            tvClose.visibility = View.VISIBLE
        }

        // At most one plan is highlighted: the first true flag in the order monthly, half-yearly,
        // yearly, test-yearly. This must follow the setOnClickListener calls, because
        // setOnClickListener makes a view clickable again and would undo selectPlan's isClickable
        // = false.
        if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isSubscribedUser) {
            if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isMonthlySubscribed) {
                selectPlan(llMonthlySubs)
            } else if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isHalfYearlySubscribed) {
                selectPlan(llHalfYearlySubs)
            } else if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isYearlySubscribed) {
                selectPlan(llYearlySubs)
            } else if (PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext).isTestYearlySubscribed) {
                selectPlan(llTestSubs)
            }
        }


        //Setup billing
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        // The billing client is owned by the application, so create(activity) is called each time
        // this view is built rather than once per process.
        billingClientLifecycle = (requireActivity().application as NdtvApplication).billingClientLifecycle
        billingClientLifecycle.create(activity)

        /*
           When this event fires, register the updated purchases
        */
        billingClientLifecycle.purchaseUpdateEvent.observe(this) { purchases ->
            if (purchases != null) {
                // Updates to existing purchases refresh the stored flags. They skip the success
                // toast, the restart and the GA4 plan event, which are reserved for new purchases.
                registerPurchases(purchases, false)
            }
        }

        /*
           When this event fires, register the new purchases
        */
        billingClientLifecycle.newPurchaseEvent.observe(this) { purchases ->
            if (purchases != null) {
                // New purchases additionally trigger the success toast and the delayed app restart
                // inside registerPurchases.
                registerPurchases(purchases, true)
            }
        }

        /*
           Log the acknowledgement status of the current purchases
         */
        billingClientLifecycle.purchases.observe(this) { subs ->
            if (subs != null) {
                // Purely diagnostic; nothing is stored from this stream.
                logAcknowledgementStatus(subs)
            }
        }

        /*
          When this event fires, start subscription flow
        */
        billingViewModel!!.buyEvent.observe(this) { billingFlowParams ->
            if (billingFlowParams != null) {
                // buyEvent is emitted by the buy* calls made from onClick, and the flow is
                // launched against whatever activity hosts the fragment at that moment.
                billingClientLifecycle.launchBillingFlow(activity, billingFlowParams)
            }
        }

        billingViewModel!!.openPlayStoreSubscriptionsEvent.observe(this) { sku ->
            Log.e(TAG, "Viewing subscriptions on the Google Play Store")
            // Creates a URL to the Play Store e.g. https://play.google.com/store/account/subscriptions?sku=X&package=Y
            val url: String = if (sku == null) {
                // generic URL
                "https://play.google.com/store/account/subscriptions"
            } else {
                // Pre-filled sku & package name of your app so the user can directly view your subscription.
                String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    sku,
                    requireActivity().packageName
                )
            }
            // Sent as a plain ACTION_VIEW intent, so any app registered for the URL, browser or
            // Play Store, may open it.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        // Assigned last, so setupWebView can only be called once setupViews has finished.
        mWebView = view.findViewById(R.id.webView)
    }

    /**
     * Fallback for link taps when Custom Tabs are not available. Any failure, such as no app to
     * handle the URL, is printed to stdout and otherwise ignored.
     */
    private fun openUrlInBrowser(targetUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
            startActivity(intent)
        } catch (exception: Exception) {
            println("" + exception.message)
        }
    }

    /**
     * Opens the URL in a Custom Tab with FLAG_ACTIVITY_NEW_TASK. The launch is skipped when the
     * fragment is detached, and exceptions are printed rather than rethrown.
     */
    private fun openUrlInCustomTab(targetUrl: String) {
        try {
            val uri: Uri = Uri.parse(targetUrl)
            val intentBuilder = CustomTabsIntent.Builder()
            val customTabsIntent = intentBuilder.build()
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (activity != null) customTabsIntent.launchUrl(requireContext(), uri)
        } catch (exception: Exception) {
            println("" + exception.message)
        }
    }

    /**
     * Logs each purchase's products, state, signature, order id and JSON, then the totals. For
     * example, three purchases with one acknowledged log acknowledged=1 unacknowledged=2. No state
     * is changed.
     */
    private fun logAcknowledgementStatus(purchasesList: List<Purchase>) {
        var acknowledgedCounter = 0
        var unacknowledgedCounter = 0
        for (purchase in purchasesList) {
            LogUtils.LOGE(TAG, "PURCHASED SKU " + purchase.skus)
            LogUtils.LOGE(
                TAG,
                "Purchase Item is " + purchase.purchaseState + " " + purchase.signature + " " + purchase.orderId + " " + purchase.originalJson
            )
            if (purchase.isAcknowledged) {
                acknowledgedCounter++
            } else {
                unacknowledgedCounter++
            }
        }
        LogUtils.LOGE(TAG, "logAcknowledgementStatus: acknowledged=$acknowledgedCounter unacknowledged=$unacknowledgedCounter")
    }

    /**
     * Mirrors the Play purchase list into PreferencesManager flags. An empty list clears every
     * flag, so the user becomes unsubscribed. A non-empty list with no PURCHASED entry leaves the
     * stored flags exactly as they were.
     */
    private fun registerPurchases(purchaseList: List<Purchase>, isNewPurchase: Boolean) {
        val preferencesManager = PreferencesManager.getInstance(NdtvApplication.getApplication())
        if (purchaseList.isEmpty()) {
            preferencesManager.setIsSubscribedUser(false)
            preferencesManager.setIsMonthlySubscribed(false)
            preferencesManager.setIsHalfYearlySubscribed(false)
            preferencesManager.setIsYearlySubscribed(false)
            preferencesManager.setIsTestYearlySubscribed(false)
        } else {
            for (purchase in purchaseList) {
                val itemSkus = purchase.products
                val purchaseToken = purchase.purchaseToken
                LogUtils.LOGE(TAG, "Register purchase with sku: $itemSkus, token: $purchaseToken")
                LogUtils.LOGE("Purchase State ", "" + purchase.purchaseState)
                // Pending or other states are skipped entirely: they are not acknowledged and
                // neither set nor clear any flag.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Grant purchase to the user -> acknowledgePurchase()
                    billingClientLifecycle.acknowledgePurchase(purchase)
                    // Set before the products are examined. A purchased product whose id matches
                    // no case below still marks the user subscribed without setting any plan flag.
                    preferencesManager.setIsSubscribedUser(true)
                    // Each recognised id clears the other three plan flags. So with several
                    // products or purchases, the last recognised id processed decides the stored
                    // plan.
                    for (item in itemSkus) {
                        if (item != null) {
                            // Only these three product ids are recognised here. The test-yearly
                            // flag is only ever cleared by this method.
                            when (item) {
                                "yearly.subscription.1" -> {
                                    LogUtils.LOGE(TAG, "YEARLY SUBSCRIPTIONS")
                                    preferencesManager.setIsMonthlySubscribed(false)
                                    preferencesManager.setIsHalfYearlySubscribed(false)
                                    preferencesManager.setIsYearlySubscribed(true)
                                    preferencesManager.setIsTestYearlySubscribed(false)
                                    // Only on a new purchase: counts an interaction on a
                                    // BaseActivity host and sends a GA4 plan-selection event
                                    // labelled with the localized plan name.
                                    if (isNewPurchase) {
                                        if (activity != null && activity is BaseActivity) (requireActivity() as BaseActivity).setInteractionCount()
                                        GA4AnalyticsHandler.ga4ClickEvent(
                                            requireContext(),
                                            "premium_purchase",
                                            "subscription_plan_selected",
                                            getString(R.string.yearly)
                                        )
                                    }
                                }
                                "halfyearly.subscription.1" -> {
                                    LogUtils.LOGE(TAG, "HALF YEARLY SUBSCRIPTIONS")
                                    preferencesManager.setIsMonthlySubscribed(false)
                                    preferencesManager.setIsHalfYearlySubscribed(true)
                                    preferencesManager.setIsYearlySubscribed(false)
                                    preferencesManager.setIsTestYearlySubscribed(false)
                                    if (isNewPurchase) {
                                        if (activity != null && activity is BaseActivity) (requireActivity() as BaseActivity).setInteractionCount()
                                        GA4AnalyticsHandler.ga4ClickEvent(
                                            requireContext(),
                                            "premium_purchase",
                                            "subscription_plan_selected",
                                            getString(R.string.six_month)
                                        )
                                    }
                                }
                                "monthly.subscription.1" -> {
                                    LogUtils.LOGE(TAG, "MONTHLY SUBSCRIPTIONS")
                                    preferencesManager.setIsMonthlySubscribed(true)
                                    preferencesManager.setIsHalfYearlySubscribed(false)
                                    preferencesManager.setIsYearlySubscribed(false)
                                    preferencesManager.setIsTestYearlySubscribed(false)
                                    if (isNewPurchase) {
                                        if (activity != null && activity is BaseActivity) (requireActivity() as BaseActivity).setInteractionCount()
                                        GA4AnalyticsHandler.ga4ClickEvent(
                                            requireContext(),
                                            "premium_purchase",
                                            "subscription_plan_selected",
                                            getString(R.string.monthly)
                                        )
                                    }
                                }
                            }
                        }
                        // These analytics calls sit outside the null check and the when, so they
                        // fire once per product id in the loop, recognised or not.
                        GAAnalyticsHandler.pushTapEventAction(activity, "Subscription Success", "Success $itemSkus", "" + itemSkus, "", "", "")
                        GAAnalyticsHandler.pushArticleDetails(activity, "Subscription Success", "Success $itemSkus", "" + itemSkus)
                        val bundle = Bundle()
                        // Always uses the first product id as both the bundle value and the
                        // Firebase event name, whichever item the loop is on.
                        bundle.putString("Subscription Success", itemSkus[0])
                        FirebaseAnalyticsHelper.getInstance(activity)?.logEvent(itemSkus[0], bundle)

                        // For a new purchase, the toast and a restart 5000 ms later are scheduled
                        // once per product. This happens after the flags are written, so the
                        // restarted app reads the new subscription state.
                        if (isNewPurchase) {
                            UiUtil.showToastL(resources.getString(R.string.message_subscription_successful))
                            Handler().postDelayed({ restartApp() }, 5000)
                        }
                    }
                }
            }
        }
    }

    /**
     * In night mode it paints the dark background and rewrites the URL through
     * UrlUtils.getUrlAsPerMode. It also requests automatic force-dark where the installed WebView
     * supports that feature.
     */
    private fun setupWebView(url: String?) {
        var mUrl = url
        //NightModeSettings
        if (null != activity && PreferencesManager.getInstance(activity).getNightModeSettings(
                "NIGHT_MODE_ENABLE_v1")
        ) {
            mWebView!!.setBackgroundColor(resources.getColor(R.color.subscription_background))
            mUrl = UrlUtils.getUrlAsPerMode(mUrl)
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(mWebView!!.settings, WebSettingsCompat.FORCE_DARK_AUTO)
            }
        }

        // Built-in zoom is enabled, but the controls are hidden and setSupportZoom(false) turns
        // zooming off, so the page stays at its own scale.
        mWebView!!.settings.builtInZoomControls = true
        mWebView!!.settings.displayZoomControls = false
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.setSupportZoom(false)
        // LOAD_DEFAULT uses cached resources when they are valid and otherwise goes to the
        // network.
        mWebView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT
        LogUtils.LOGD("URL", "url_normal == $mUrl")
        // The !! relies on the caller passing a non-null URL, which onCreateView checks before
        // calling.
        mWebView!!.loadUrl(mUrl!!)
        mWebView!!.webViewClient = object : WebViewClient() {
            // Reveals the WebView only if no error was reported since the page started, so a
            // failed load stays hidden.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (!isError!! && mWebView!!.visibility != View.VISIBLE) {
                    mWebView!!.visibility = View.VISIBLE
                }
            }

            // Resetting the flag at every page start lets a later successful load show the WebView
            // again after an earlier failure.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                isError = false
                super.onPageStarted(view, url, favicon)
            }

            // Hides the WebView on any error. The request-based overload below forwards here, so
            // errors for sub-resources, which that overload also reports, hide the page too.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                LogUtils.LOGD("WEBVIEW", "onReceivedError failingUrl :$failingUrl")
                isError = true
                if (mWebView!!.visibility == View.VISIBLE) mWebView!!.visibility = View.GONE
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // A positive hit-test type means the navigation follows a tap on some page element,
            // while type 0 covers redirects and script navigations. Tapped links open outside the
            // WebView, in a Custom Tab when supported and otherwise a browser, while other
            // navigations keep the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.LOGD("shouldOverrideUrlLoading", "shouldOverrideUrlLoading is called:$url")
                if (view != null && view.hitTestResult != null && view.hitTestResult.type > 0) {
                    if (!TextUtils.isEmpty(url)) {
                        if (ApplicationUtils.isChromeTabSupported(activity)) {
                            openUrlInCustomTab(url!!)
                        } else {
                            openUrlInBrowser(url!!)
                        }
                    }
                    // Returning true keeps the WebView on the payment page; a tap with an empty
                    // URL is swallowed without opening anything.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Adapts the request-based error callback to the legacy signature so both paths
                // share one error handler.
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request URL passes through getUrlAsPerMode in day and night mode alike
                // before reaching the string overload.
                var url: String = UrlUtils.getUrlAsPerMode(request?.url.toString())
                // The string overload then applies the tap check, so only tapped links are
                // diverted outside the WebView.
                return if (!TextUtils.isEmpty(url)) shouldOverrideUrlLoading(view, url) else super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Gives a plan box the selected drawable for the current theme and makes it unclickable, so
     * tapping the plan the user already holds starts no purchase.
     */
    private fun selectPlan(llPlanBox: LinearLayout) {
        llPlanBox.setBackgroundResource(if (activity != null && PreferencesManager.getInstance(activity).getNightModeSettings(
                "NIGHT_MODE_ENABLE_v1")) R.drawable.price_box_selected_dm else
            R.drawable.price_box_selected)
        llPlanBox.isClickable = false
    }

    /**
     * Hides the sticky toolbar item, bottom menu, banner ad and toolbar, but only when the host
     * has a support action bar. The casts assume the host is a HomeActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity != null) {
            if ((activity as AppCompatActivity).supportActionBar != null) {
                (activity as BaseActivity).hideStcikyFromToolBar()
                (activity as BaseActivity).hideBottomMenu()
                (activity as HomeActivity).hideIMBannerAd()
                (activity as HomeActivity).hideToolBar()
            }
        }
    }


    /**
     * Every click first counts an interaction on a BaseActivity host. Close goes through the
     * activity's back handling, and each plan box asks the view model to buy that plan, which
     * later emits buyEvent. Exceptions from the buy calls are printed and swallowed.
     */
    override fun onClick(v: View) {
        if (activity != null && activity is BaseActivity) (requireActivity() as BaseActivity).setInteractionCount()
        when (v.id) {
            R.id.id_tv_close -> requireActivity().onBackPressed()
            R.id.ll_monthly_subs -> {
                if (null != billingViewModel) try {
                    billingViewModel!!.buyMonthlyPremium()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.ll_half_yearly_subs -> {
                if (null != billingViewModel) try {
                    billingViewModel!!.buyHalfYearlyPremium()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.ll_yearly_subs -> {
                if (null != billingViewModel) try {
                    billingViewModel!!.buyYearlyPremium()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Removes the dialog's title bar. requestFeature has to run before content is added to the
     * window, and DialogFragment attaches the fragment's view only after this method returns.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * Builds the screen in a fixed order: arguments, then setupViews, then the WebView. The
     * WebView loads the config's "payment" URL, not webUrl, and with no such URL nothing is
     * loaded. Analytics screen views are sent afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_subscriptipn_purchase, container, false) as ViewGroup
        readArguments()
        setupViews(view)
        val apiObj : Api? = ConfigManager.getInstance().getCustomApiObj("payment")
        if(null != apiObj?.url ){
            setupWebView(apiObj?.url)
        }
        GAAnalyticsHandler.pushScreenView(activity, "NDTV Premium", "")

        // For example, a screenName of Settings produces a screen title of "Settings - " followed
        // by the premium screen name.
        if (!TextUtils.isEmpty(screenName)) {
            GA4AnalyticsHandler.pushGA4ListScreenView(requireContext(), "$screenName - NDTV Premium", "AdsFreeNew", "NDTV Premium", false)
        } else {
            GA4AnalyticsHandler.pushGA4ListScreenView(requireContext(), "NDTV Premium", "AdsFreeNew", "NDTV Premium", false)
        }

        // ChartBeat is told about the screen only when a web URL is known, and that URL is used as
        // the tracked page.
        if (!TextUtils.isEmpty(webUrl)) ChartBeatAnalyticsHandler.pushScreenView(activity, webUrl, "NDTV Premium")
        GAAnalyticsHandler.pushTapEventAction(activity, "NDTV Premium", "SubscriptionLaunch", "", "", " ", "")
        return view
    }

    /**
     * While still attached, restores the bottom menu, action bar and drawer that onResume took
     * away, and re-shows the banner only when checkFragment is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            (activity as BaseActivity).showBottomMenu()
            if ((activity as AppCompatActivity).supportActionBar != null) {
                (activity as AppCompatActivity).supportActionBar!!.show()
            }
            (activity as HomeActivity).unLockDrawer()
            if (checkFragment != null) {
                (activity as HomeActivity).showIMBannerAd(false, true, false)
            }
            checkFragment = null
        }
    }


    /**
     * Repeats the restoration from onDestroy, so whichever of the two callbacks still has an
     * activity undoes the hidden state. Both callbacks reset checkFragment.
     */
    override fun onDetach() {
        super.onDetach()
        if (activity != null) {
            if ((activity as AppCompatActivity).supportActionBar != null) {
                (activity as AppCompatActivity).supportActionBar!!.show()
            }
            (activity as BaseActivity).showBottomMenu()
            (activity as HomeActivity).unLockDrawer()
        }

        if (checkFragment != null) {
            (activity as HomeActivity).showIMBannerAd(false, true, false)
        }
        checkFragment = null
    }


    /**
     * Hides the action bar, bottom menu, cast control and banner and locks the drawer on every
     * resume, not only on attach. onDestroy and onDetach reverse these changes.
     */
    override fun onResume() {
        super.onResume()
        if ((activity as AppCompatActivity).supportActionBar != null) {
            (activity as AppCompatActivity).supportActionBar!!.hide()
        }
        (activity as BaseActivity).hideBottomMenu()
        (activity as BaseActivity).hideChromCast()
        (activity as HomeActivity).lockDrawer()
        (activity as HomeActivity).hideIMBannerAd()
        if (activity != null && activity is BaseActivity) (activity as BaseActivity).hideSearchTextView()

    }

    /**
     * Scheduled from registerPurchases after a new purchase. It uses the application's base
     * context, so it does not need this fragment to still be attached.
     */
    private fun restartApp() {
        UiUtil.triggerRestartApp(NdtvApplication.getApplication().baseContext)
    }

    /**
     * Argument keys shared by the factory methods and readArguments; changing them on one side
     * breaks argument reading.
     */
    companion object {
        private const val ARGS_WEB_URL = "web_url"
        private const val ARGS_IS_FROM_SETTINGS = "is_from_settings"
        @JvmStatic
        fun newInstance(webUrl: String?): Fragment {
            val fragment = AdsFreeNew()
            val args = Bundle()
            args.putString(ARGS_WEB_URL, webUrl)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(webUrl: String?, screenName: String?): Fragment {
            val fragment = AdsFreeNew()
            val args = Bundle()
            args.putString(ARGS_WEB_URL, webUrl)
            args.putString(ARGS_IS_FROM_SETTINGS, screenName)
            fragment.arguments = args
            return fragment
        }
    }
}
