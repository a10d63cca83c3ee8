package com.velvino.core.nativedetail.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.deeplinking.io.OnDeepLinkingInterface
import com.velvino.core.nativedetail.util.HtmlUtils
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.UrlUtils
import com.velvino.core.views.HtmlTextview

/**
 * Marks the trending widget's place in a story body: after its middle paragraph. The body
 * printer hands that slot to onTrendingContainerCreated.
 */
fun addTrendingWidget(html: String?): String? {
    if (html == null) return null
    val doc = HtmlUtils.parseBody(html)
    val paragraphs = HtmlUtils.topLevelParagraphs(doc)
    if (paragraphs.isEmpty()) {
        doc.body().append("<div class=\"${HtmlUtils.TRENDING_SLOT}\"></div>")
    } else {
        paragraphs[(paragraphs.size + 1) / 2 - 1].after("<div class=\"${HtmlUtils.TRENDING_SLOT}\"></div>")
    }
    return doc.body().html()
}

/**
 * Adds the trending widget page to [parent] at [index] (at the end for -1). The page learns the
 * story it sits in from the story_url and story_id parameters. A tapped link on one of the app's
 * domains opens in the app through [deepLinkListener]; other links open outside the app.
 */
@SuppressLint("SetJavaScriptEnabled")
fun addTrendingWidget(
    parent: ViewGroup, index: Int, storyUrl: String?, storyId: String?, fragment: BaseFragment,
    deepLinkListener: OnDeepLinkingInterface?, navPos: Int, secPos: Int
) {
    val widgetUrl = TrendingDetailWidgetHelper.url ?: return
    val activity = fragment.activity ?: return
    val page = Uri.parse(widgetUrl).buildUpon()
        .appendQueryParameter("story_url", storyUrl.orEmpty())
        .appendQueryParameter("story_id", storyId.orEmpty())
        .build().toString()
    val webView = WebView(activity)
    webView.layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    webView.settings.javaScriptEnabled = true
    webView.isVerticalScrollBarEnabled = false
    // A tapped link on one of the app's domains opens in the app; other links open outside it.
    fun open(link: String) {
        GA4AnalyticsHandler.ga4ClickEvent(
            activity, "widget_click", "screen_name", "Story Detail",
            "widget_title", "trending-widget", "screen_title", link
        )
        if (UrlUtils.isDomainSupported(link) && deepLinkListener != null) {
            deepLinkListener.onHandleDeepLink(
                null, link, navPos, secPos, false, false, true, -1, null, -1,
                false, false, false, null, null
            )
        } else {
            HtmlTextview.openExternalLinks(link)
        }
    }
    webView.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Redirects and the widget's own loads stay in the widget.
            if (!request.hasGesture()) return false
            open(request.url.toString())
            return true
        }

        @Deprecated("Called below API 24 only")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (view.hitTestResult.type <= 0) return false
            open(url)
            return true
        }
    }
    if (index < 0 || index > parent.childCount) parent.addView(webView) else parent.addView(webView, index)
    webView.loadUrl(page)
}
