/*
 * Shows a full-screen dialog that hosts a web page whose links choose the app language.
 * newInstance stores the page URL in the arguments, onCreate reads it back, and onCreateView
 * inflates the layout, logs a screen view and sets up the web view. The WebViewClient intercepts
 * each navigation. A close link or a tapped language link records an analytics click. Choosing a
 * language different from the stored one saves it and relaunches the host activity in a fresh
 * task.
 */
package com.velvino.core.ui.dialogue

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.io.viewmodel.BreakingSSELiveData
import com.velvino.core.ui.BaseActivity
import com.velvino.core.utils.LocaleManager
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.setWebViewDarkMode
import com.velvino.core.views.VideoEnabledWebview
import java.util.regex.Pattern

class OnBoardingDialogueFragment : DialogFragment() {
    /**
     * Page URL read from the "url_string" argument; it stays null if the fragment was built
     * without newInstance.
     */
    private var mUrl: String? = null
    private lateinit var webView: VideoEnabledWebview

    /**
     * Sends the GA4 click "default_language_selection" with the code as "selected_language". The
     * close link passes the stored language, and language links pass the tapped code.
     */
    fun trackLanguageSelection(languageCode: String) {
        GA4AnalyticsHandler.ga4ClickEvent(requireContext(), "default_language_selection", "selected_language", languageCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.SplashTheme)
        val args = arguments
        args?.let {
            mUrl = args.getString("url_string")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.onboarding_dialog, container, false)
        GA4AnalyticsHandler.pushGA4ListScreenView(
            requireContext(), "Onboard Launch", "OnBoardingDialogueFragment", "Onboard Launch", false
        )

        // Runs after onCreate, so mUrl has already been read from the arguments.
        setUpWebView(view)
        return view
    }

    fun setUpWebView(view: View) {
        webView = view.findViewById(R.id.webView) as VideoEnabledWebview
        webView.setMixedContentAllowed(true)
        webView.setCookiesEnabled(true)
        webView.setThirdPartyCookiesEnabled(true)
        webView.getSettings().setBuiltInZoomControls(true)
        webView.getSettings().setDisplayZoomControls(false)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setLoadsImagesAutomatically(true)
        webView.getSettings().setSupportZoom(false)
        webView.setBackgroundColor(requireContext().getColor(R.color.author_drawable_color_2))
        setWebViewDarkMode(webView)
        webView.loadUrl(mUrl!!)
        // Every branch of shouldOverrideUrlLoading returns true, so the web view never follows a
        // link itself; links only drive the dialog.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()

                LogUtils.LOGD("shouldOverrideUrlLoading", "shouldOverrideUrlLoading is called:$url")
                // Only handle navigations triggered by a user tap on a non-empty URL
                if (!(view != null && view.hitTestResult != null && view.hitTestResult.type > 0 && !TextUtils.isEmpty(url))) {
                    return true
                }

                if (url.contains("ndtv://closelang")) {
                    if (activity != null && activity is BaseActivity) {
                        trackLanguageSelection(
                            PreferencesManager.getInstance(requireContext()).language
                        )
                        (activity as BaseActivity).addNavigation(true)
                    }
                    dismiss()
                    return true
                }

                // Outside a BaseActivity host, other links are ignored and the dialog stays open.
                if (activity is BaseActivity) {
                    if (url.contains("ndtv://")) {

                        val urlArray = Pattern.compile("ndtv://").split(url)
                        if (urlArray.size > 1 && activity != null) {
                            val languageCode = urlArray[1]

                            // Only a language different from the stored one causes the relaunch
                            // below.
                            if (PreferencesManager.getInstance(activity).language != languageCode) {
                                trackLanguageSelection(languageCode)
                                PreferencesManager.getInstance(activity).setLanguage(languageCode)
                                LocaleManager.setNewLocale(activity!!, languageCode)
                                // The breaking-news receiver is unregistered and
                                // language-dependent preferences are reset before the new task
                                // starts.
                                BreakingSSELiveData.getInstance().unRegisterReceiver()
                                PreferencesManager.getInstance(activity!!).resetPreferencesOnLanguageSwitch()
                                val intent = activity!!.intent
                                // Old extras are dropped so earlier launch data is not replayed.
                                // The relaunched activity sees only the language_change flag and
                                // an empty "Notification Hub".
                                intent.replaceExtras(Bundle())
                                intent.putExtra("language_change", true)
                                intent.putExtra("Notification Hub","")
                                // NEW_TASK together with CLEAR_TASK discards the current task, so
                                // the activity is recreated under the new locale.
                                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            } else {
                                // Same language as before: the host navigates on without a
                                // restart, just as with the close link.
                                trackLanguageSelection(languageCode)
                                if (activity != null && activity is BaseActivity) {
                                    (activity as BaseActivity).addNavigation(true)
                                }
                            }
                        }

                    }
                    dismiss()
                }

                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with the URL stored under the "url_string" key that onCreate reads.
         */
        fun newInstance(url: String): OnBoardingDialogueFragment {
            val args = Bundle()
            args.putString("url_string", url)
            val fragment = OnBoardingDialogueFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
