/*
 * Top-level helpers shared across the app: URL query editing, expandable "more/less" text for
 * TextViews, preference-driven lookups (branding logo, push sections, theme), analytics event
 * building, and font and view tweaks. setResizableText measures the text with StaticLayout and
 * passes a shortened version to buildClickableText. The click span that buildClickableText
 * installs calls setResizableText again with the opposite viewMore flag, so the two alternate on
 * each tap. Several helpers read the PreferencesManager singleton's "NIGHT_MODE_ENABLE_v1" flag to
 * choose themed URLs, WebView dark mode and the settings analytics value. The string URL helpers
 * all parse with Uri and go through addOrUpdateUriParameter or updateUriParameter, which rebuild
 * the whole query.
 */
package com.velvino.core.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.gson.Gson
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Language
import com.velvino.core.config.model.LanguageConfigApis
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Node
import com.velvino.core.fcm.ServerUtilities
import com.velvino.core.views.HtmlTextview
import com.velvino.core.views.StyledTextView
import com.taboola.android.tblnative.TBLTextView

import java.net.URI

import kotlin.math.floor
import kotlin.math.roundToInt

fun addOrUpdateHideadsParam(url: String): String =
    Uri.parse(url).addOrUpdateUriParameter("hideads","1").toString()

/**
 * Clears the query and appends each distinct name again in its original order, with newValue for
 * key and the first existing value for every other name. Inside apply, getQueryParameter resolves
 * to the source Uri, because the builder has no such method. A name that appears twice, as in
 * a=1&a=2, comes back once as a=1, because queryParameterNames is a set and getQueryParameter
 * returns the first value.
 */
fun Uri.addOrUpdateUriParameter(key: String, newValue: String): Uri {
    val params: Set<String> = this.queryParameterNames
    val uri = buildUpon().clearQuery().apply {
        params.forEach {
            appendQueryParameter(it, if (it == key) newValue else getQueryParameter(it))
        }
        // A key not already present goes last, so "?a=1" with key b becomes "?a=1&b=value".
        if (!params.contains(key)) {
            appendQueryParameter(key, newValue)
        }
    }.build()
    return uri
}


/**
 * Returns shortenedText with clickableText appended and covered by a click span. When
 * clickableText is null, no span is added and the result is a copy of shortenedText, with the
 * optional highlights applied.
 */
fun TextView.buildClickableText(
    fullText: String,
    maxLines: Int,
    shortenedText: Spanned,
    clickableText: String?,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)?,
    id: String?,
    moreTextViewClickListener: MoreTextViewClickListener?,
): Spannable {
    // Copies the input so that appending and adding spans never change the caller's Spanned.
    val spannable = SpannableStringBuilder(shortenedText)

    clickableText?.let {
        spannable.append(it)
        // Tapping flips the state. A "more" span re-renders the text expanded, and a "less" span
        // re-renders it collapsed, before the listener is told. The span covers the clickable
        // text appended at the end of the builder.
        spannable.setSpan(
            object : NoUnderlineClickSpan(context) {
                override fun onClick(widget: View) {
                    if (viewMore) {
                        this@buildClickableText.setResizableText(
                            fullText,
                            maxLines,
                            false,
                            applyExtraHighlights,
                            id,
                            moreTextViewClickListener
                        )
                        moreTextViewClickListener?.onClickViewMore(id)
                    } else {
                        this@buildClickableText.setResizableText(
                            fullText,
                            maxLines,
                            true,
                            applyExtraHighlights,
                            id,
                            moreTextViewClickListener
                        )
                        moreTextViewClickListener?.onClickViewLess(id)
                    }
                }
            },
            spannable.length - it.length,
            spannable.length,
            0
        )
    }

    // The highlight callback receives the builder with the click span already set, and its return
    // value replaces the builder. With no callback, the builder itself is returned.
    return applyExtraHighlights?.invoke(spannable) ?: spannable
}

/**
 * Before API 33 (TIRAMISU), posting notifications needs no runtime grant, so the check reports
 * true. It uses the application context, so it can be called without an Activity.
 */
fun checkNotificationPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val context = NdtvApplication.getApplication()
        val permissionCheckResult = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        )

        permissionCheckResult == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }
}

/**
 * Finds the first language whose abb matches the saved language and returns its dark-mode or
 * light-mode logo, depending on UiUtil.isDarkTheme. With no config or no match the result stays
 * "", and it is null only when the chosen logo field is null.
 */
fun getBrandingImage(context: Context?): String? {
    var image: String? = ""
    val languageConfig: LanguageConfigApis? =
        PreferencesManager.getInstance(context).languageConfig
    val language: String? = PreferencesManager.getInstance(context).language
    val lan: Language? = languageConfig?.languages?.firstOrNull { it.abb == language }

    lan?.let {
        image = if (UiUtil.isDarkTheme(context)) it.logodm else it.logolm
    }
    return image
}


/**
 * Each resource entry must have the form "name:value", and split()[1] throws on an entry with no
 * colon. The name keys the notification setting and the value is collected. Example:
 * ["india:10","world:20"] with both settings on builds ",10,20", which is returned as "10,20".
 */
fun getCategoriesList(context: Context): String {
    val selectedFeedsList = StringBuffer()
    val languages = context.resources.getStringArray(R.array.custom_push_section_list)
    val mPrefManager: PreferencesManager = PreferencesManager.getInstance(context.applicationContext)
    for (i in languages.indices) {
        val name = languages[i].split(":")[0]
        val value = languages[i].split(":")[1]
        val current = mPrefManager.getNotificationSettings(name)
        if (current) {
            selectedFeedsList.append(",$value")
        }
    }
    val sections: String
    // Strips the leading comma. When nothing is enabled the buffer is empty and the result is "".
    sections = if (selectedFeedsList.length > 1) {
        selectedFeedsList.toString().substring(1)
    } else {
        ""
    }
    return sections
}

/**
 * Checks the container ids in a fixed priority order and returns -1 when the activity has none of
 * them, so callers must check for -1 before starting a fragment transaction.
 */
fun getFragmentContainerId(context: Activity): Int {
    return if (context.findViewById<View>(R.id.container) != null) {
        R.id.container
    } else if (context.findViewById<View>(R.id.play_container) != null) {
        R.id.play_container
    } else if (context.findViewById<View>(R.id.deep_link_frame_body) != null) {
        R.id.deep_link_frame_body
    } else {
        -1
    }
}

/**
 * Prefers identifier and falls back to id when identifier is null or empty. A null item yields
 * null.
 */
fun getIdentifier(newsItem: NewsItems?): String? {
    return if (!TextUtils.isEmpty(newsItem?.identifier)) {
        newsItem?.identifier
    } else {
        newsItem?.id
    }
}

/**
 * An empty URL is returned without parsing. Any other URL gets hideads=1, the same result as
 * addOrUpdateHideadsParam.
 */
fun getPremiumUrl(url: String): String {
    return if (url.isNotEmpty()) {
        addOrUpdateUriParameter(url, "hideads", "1")
    } else {
        url
    }
}

/**
 * Prefers pubDate and uses firstPubDate only when pubDate is null or empty.
 */
fun getPublishDate(newsItem: NewsItems?): String? {
    return if (!TextUtils.isEmpty(newsItem?.pubDate)) {
        newsItem?.pubDate
    } else
        newsItem?.firstPubDate
}

/**
 * Produces "category - subcategory" or the category alone. It returns null when the category is
 * empty, even if a subcategory exists.
 */
fun getScreenName(applink: String?): String? {
    if (TextUtils.isEmpty(applink)) {
        return null
    }

    var category = ConfigManager.getInstance().getDeeplinkCategory(applink)
    var subcategory = ConfigManager.getInstance().getDeeplinkSubcategory(applink)
    var screenName: String? = null
    if (!TextUtils.isEmpty(category)) {
        if (!TextUtils.isEmpty(subcategory)) {
            screenName = "$category - $subcategory"
        } else screenName = category
    }
    return screenName
}

/**
 * Adds dm=1 only when the app's own night-mode preference is on. The system theme is not consulted
 * here.
 */
fun getThemedUrl(url: String): String {
    return if (url.isNotEmpty() && PreferencesManager.getInstance(
            NdtvApplication.getApplication().applicationContext
        ).getNightModeSettings("NIGHT_MODE_ENABLE_v1")
    ) {
        addOrUpdateUriParameter(url, "dm", "1")
    } else {
        url
    }
}

fun getUrlWithoutParams(url: String): String {
    var uri: URI
    try {
        uri = URI(url)
        // removing query params from the uri
        uri = URI(uri.scheme, uri.authority, uri.path, null, uri.fragment)
    } catch (e: java.lang.Exception) {
        return url
    }
    return uri.toString()
}

/**
 * Uses reflection to reach ViewPager2's private inner RecyclerView and scale its touch slop, the
 * distance a finger must move before a drag starts. Example: a slop of 8 with factor 3 becomes 24,
 * so the pager needs a longer swipe. The default of 1 leaves the value unchanged. Reflection
 * exceptions are not caught here, unlike the reduceDragSensitivity(viewPager2) overload.
 */
fun ViewPager2.reduceDragSensitivity(factor: Float = 1f) {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int

    touchSlopField.set(recyclerView, (touchSlop * factor).roundToInt())
}

/**
 * A plain text replace: every occurrence of actual anywhere in the URL changes, not only inside a
 * parameter value.
 */
fun replaceParamValue(
    url: String,
    actual: String,
    replacement: String,
) = url.replace(actual, replacement)

/**
 * Replaces every "/" with "-". Empty strings and strings without a slash are returned as they are.
 */
fun replaceSlashWithHyphen(source: String): String =
    if (!TextUtils.isEmpty(source) && source.contains("/")) {
        source.replace("/", "-")
    } else
        source

/**
 * Sends one GA4 "settings_option" event with the autoplay switch, the theme mode and the alert
 * categories. A null context sends nothing.
 */
fun sendGA4SettingsEvent(context: Context?) {
    context ?: return

    val switch =
        if (PreferencesManager.getInstance(context).autoplay) "ON" else "OFF"

    // The system-theme setting takes precedence: it reports "OS" even when night mode is also
    // stored as on.
    val dmTheme =
        if (PreferencesManager.getInstance(context).getIsSystemTheme("system_theme")) "OS"
        else if (PreferencesManager.getInstance(context).getNightModeSettings("NIGHT_MODE_ENABLE_v1")) "DM"
        else "LM"

    var sections = ""
    // Categories are reported only while push is enabled. Otherwise the value stays "".
    if (PreferencesManager.getInstance(context).pushStatus) {
        sections = ServerUtilities.getSections(context)
    }
    if (!TextUtils.isEmpty(sections)) {
        // Converts the comma-separated section list to pipes, so "10,20" is reported as "10|20".
        sections = sections.replace(Regex(","), "|")
    }

    GA4AnalyticsHandler.ga4ClickEvent(
        context = context,
        event = "settings_option",
        param1 = "video_autoplay_status",
        param_value1 = switch,
        param2 = "dark_mode",
        param_value2 = dmTheme,
        param3 = "alerts_categories",
        param_value3 = sections
    )
}


/**
 * Sets 48dp left and right margins only when both a margin is requested and the player is
 * fullscreen. In every other case the side margins reset to 0, and the top and bottom margins are
 * always 0.
 */
fun setMarginOnMediaContainer(
    isMarginAdded: Boolean,
    isFullscreen: Boolean,
    videoContainer: View,
    activity: Context?,
) {
    var margin = 0f
    if (isMarginAdded && isFullscreen) {
        margin = 48f
    }
    val layoutParams = FrameLayout.LayoutParams(videoContainer.layoutParams)

    layoutParams.setMargins(
        ApplicationUtils.convertDpToPixel(margin, activity).toInt(),
        0,
        ApplicationUtils.convertDpToPixel(margin, activity).toInt(),
        0
    )
    videoContainer.layoutParams = layoutParams
}

/**
 * Shows fullText in this TextView, either collapsed to maxLines with a "more" link or expanded
 * with a "less" link. If the text fits in maxLines, it is shown in full with no link. Newlines
 * become <br/> and the text is parsed as HTML, so markup inside fullText is rendered. maxLines
 * must be at least 1, because line maxLines - 1 is read from the layout.
 */
@SuppressLint("SetTextI18n")
fun TextView.setResizableText(
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)? = null,
    id: String?,
    moreTextViewClickListener: MoreTextViewClickListener?,
) {
    // Calculate available width
    val layoutWidth = width
    if (layoutWidth <= 0) {
        // If width is not available, retry after post-layout
        post {
            // Before the first layout the width is 0. Posting re-runs this call after layout, and
            // it keeps re-posting while the width is still 0.
            setResizableText(
                fullText,
                maxLines,
                viewMore,
                applyExtraHighlights,
                id,
                moreTextViewClickListener
            )
        }
        return
    }

    // Enable link movement method for clicking
    movementMethod = LinkMovementMethod.getInstance()

    // Normalize text to handle newlines consistently
    val normalizedFullText = fullText.replace("\r\n", "\n")

    // Create layout to measure
    val layout = StaticLayout(
        normalizedFullText,
        paint,
        layoutWidth - paddingLeft - paddingRight,
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        includeFontPadding
    )

    // Check if text exceeds maxLines
    if (layout.lineCount > maxLines && normalizedFullText.isNotEmpty()) {
        // Starting guess for the cut: the end offset of the last allowed line minus half the
        // button text. Example: if the last line ends at offset 120 and the button text has 8
        // characters, the search starts at 116.
        val lastLine = maxLines - 1
        val lastLineEnd = layout.getLineEnd(lastLine)
        val buttonText =
            resources.getString(if (viewMore) R.string.more else R.string.less)
        var adjEnd = lastLineEnd - buttonText.length / 2

        // When the guess leaves no room, the full text is shown with no button.
        if (adjEnd <= 0) {
            val shortenedText = HtmlCompat.fromHtml(
                normalizedFullText.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            text = buildClickableText(
                fullText,
                maxLines,
                shortenedText,
                null,
                viewMore,
                applyExtraHighlights,
                id,
                moreTextViewClickListener
            )
            return
        }

        // In the expanded state the whole text is shown, with the "less" link appended.
        if (!viewMore) {
            val shortenedText = HtmlCompat.fromHtml(
                normalizedFullText.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            text = buildClickableText(
                fullText,
                maxLines,
                shortenedText,
                buttonText,
                viewMore,
                applyExtraHighlights,
                id,
                moreTextViewClickListener
            )
            return
        }

        // Handle text truncation
        val lastLineEndString =
            normalizedFullText.substring(layout.getLineStart(lastLine), layout.getLineEnd(lastLine))
        var skipOne = 1
        var modifiedText = normalizedFullText

        // A newline on the last visible line would hide how much of that line is really free. Each
        // newline there becomes a run of non-breaking spaces long enough to fill about one line,
        // so the measurements below account for the break.
        if (lastLineEndString.contains("\n")) {
            // Replace newlines on the last visible line with non-breaking spaces
            val spaceChar = "\u00A0"
            val spaceCount =
                (layout.getLineEnd(0) / (layout.getLineWidth(0) / layout.ellipsizedWidth)).roundToInt()
            val space = spaceChar.repeat(spaceCount)
            // Shifts the guess by the characters added when one newline becomes the space run; 50
            // spaces add 49.
            adjEnd += space.length - 1
            modifiedText = modifiedText.take(layout.getLineStart(lastLine)) +
                    modifiedText.substring(layout.getLineStart(lastLine), layout.getLineEnd(lastLine))
                        .replace("\n", space) +
                    modifiedText.substring(layout.getLineEnd(lastLine))
        }

        // One probe decides the search direction. If the guess plus the button still ends by the
        // last allowed line, the search grows forward; otherwise it shrinks backward.
        var testText = modifiedText.take(adjEnd) + buttonText
        if (StaticLayout(
                testText,
                paint,
                layoutWidth - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding
            ).getLineEnd(lastLine) >= testText.length
        ) {
            // Steps back one so that the loop's first increment re-tests this same cut.
            adjEnd--
        } else {
            skipOne = -1
        }

        // Shrinking stops at the first cut that fits, and growing stops at the first cut that
        // overflows. Example: fits at 116, then growing tests 116, 117 and 118, and stops when 118
        // overflows.
        do {
            adjEnd += skipOne
            testText = modifiedText.take(adjEnd) + buttonText
            val testLayout = StaticLayout(
                testText,
                paint,
                layoutWidth - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                includeFontPadding
            )
        } while (skipOne < 0 && testLayout.getLineEnd(lastLine) < testText.length ||
            skipOne > 0 && testLayout.getLineEnd(lastLine) >= testText.length
        )

        // When growing, the last cut that fit is one before the stop point, 117 in the example
        // above. When shrinking, the stop point itself fits.
        val finalText = modifiedText.take(if (skipOne > 0) adjEnd - 1 else adjEnd)
        val shortenedText = HtmlCompat.fromHtml(
            finalText.replace("\n", "<br/>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        text = buildClickableText(
            fullText,
            maxLines,
            shortenedText,
            buttonText,
            viewMore,
            applyExtraHighlights,
            id,
            moreTextViewClickListener
        )
    } else {
        // Text within maxLines is shown in full with no link, whatever viewMore says.
        val shortenedText = HtmlCompat.fromHtml(
            normalizedFullText.replace("\n", "<br/>"),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        text = buildClickableText(
            fullText,
            maxLines,
            shortenedText,
            null,
            viewMore,
            applyExtraHighlights,
            id,
            moreTextViewClickListener
        )
    }
}


/**
 * Loading the font can fail, for example if the resource is missing. The failure is only printed,
 * and the view keeps its current typeface. The overloads below do the same for other view types.
 */
fun setTypefaceBold(context: Context, textView: TBLTextView) {
    try {
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold), Typeface.BOLD)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun setTypefaceRegular(context: Context, textView: TBLTextView) {
    try {
        textView.typeface =
            ResourcesCompat.getFont(context, R.font.roboto_regular)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * Does nothing unless the app's night-mode preference is on. When it is on, force-dark follows the
 * system: off in light or undefined mode, on in night mode. When the preference is off, whatever
 * was set earlier stays in place.
 */
fun setWebViewDarkMode(webView: WebView) {
    try {
        val isDarkModeEnabled =
            PreferencesManager.getInstance(NdtvApplication.getApplication().applicationContext)
                .getNightModeSettings("NIGHT_MODE_ENABLE_v1")
        if (isDarkModeEnabled) {
            when (webView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    // WebSettingsCompat throws when the WebView lacks force-dark support, and the
                    // catch below then logs the failure with the SDK level.
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            }

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                // Asks the WebView to use the page's own dark styles rather than darkening the
                // page by algorithm, when that strategy is supported.
                WebSettingsCompat.setForceDarkStrategy(
                    webView.settings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                )
            }
        }
    } catch (ex: java.lang.Exception) {
        CrashlyticsHandler.getInstance()
            .logCrash("Crash while setting WebView DarkMode " + Build.VERSION.SDK_INT)
    }
}

/**
 * Converts milliseconds to minutes and seconds for the duration_format string. Example: 125400 ms
 * is 125 s, which gives 2 and 5. A negative position shows the duration_unknown string instead.
 */
fun timestampToMSS(context: Context, position: Long): String {
    val totalSeconds = floor(position / 1E3).toInt()
    val minutes = totalSeconds / 60
    val remainingSeconds = totalSeconds - minutes * 60
    return if (position < 0) context.getString(R.string.duration_unknown)
    else String.format(
        context.getString(R.string.duration_format),
        minutes,
        remainingSeconds
    )
}

fun trackWidget(mContext: Context?, newsItems: NewsItems?) {
    if (mContext != null && newsItems != null && newsItems.isTrackEnabled) {
        var item: Node? = null

        // nodeType holds JSON for a Node. Parse failures and empty input both give null, so
        // tracking falls through to the widget's own type.
        item = if (!TextUtils.isEmpty(newsItems.nodeType)) {
            val gson = Gson()
            try {
                gson.fromJson(newsItems.nodeType, Node::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        var identfier: String? = null
        var type: String? = null
        var title: String? = null

        // Story and photo nodes (matched case-insensitively) are labelled by identifier, other
        // nodes by id. Without a node, the widget's own type is used with its id.
        if (item != null && !TextUtils.isEmpty(item.type) && (item.type.equals(
                "story",
                true
            ) || item.type.equals("photo", true) || item.type.equals("photos", true))
        ) {
            identfier = newsItems.identifier
            title = newsItems.title
            type = item.type
        } else if (item != null && !TextUtils.isEmpty(item.type)) {
            identfier = newsItems.id
            title = newsItems.title
            type = item.type
        } else {
            identfier = newsItems.id
            title = newsItems.title
            type = newsItems.type
        }
        if (!TextUtils.isEmpty(title)) {
            // Titles are capped at 100 characters to keep the event label bounded.
            if (title!!.length > 100) {
                title = title.substring(0, 100)
            }
        }


        // Picks which parts make up the label. Example: title "Budget", type "story" and id "123"
        // give "Budget - story - 123", while an empty title with the same type and id gives "story
        // - 123".
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && TextUtils.isEmpty(identfier)) {
            type = "$title - $type"
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(
                identfier
            )
        ) {
            type = "$type - $identfier"
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && TextUtils.isEmpty(
                identfier
            )
        ) {
            type = type
        } else {
            type = "$title - $type - $identfier"
        }
        // The same label goes to both analytics handlers.
        type?.let {
            GAAnalyticsHandler.widgetTrackEvents(mContext, it)
            GA4AnalyticsHandler.ga4ClickEvent(
                context = mContext,
                event = "widget_view",
                param1 = "element_title",
                param_value1 = it
            )
        }
    }
}

/**
 * Returns at most length characters, so "abcdef".truncate(3) is "abc" and shorter strings come
 * back whole. A negative length makes substring throw.
 */
fun String.truncate(length: Int): String {
    val trimLength = if (this.length <= length) this.length else length
    return substring(0, trimLength)
}

/**
 * Same rebuild as addOrUpdateUriParameter, but a missing key is never added: "?a=1" with key b
 * stays "?a=1".
 */
fun Uri.updateUriParameter(key: String, newValue: String): Uri {
    val params: Set<String> = this.queryParameterNames
    val uri = buildUpon().clearQuery().apply {
        params.forEach {
            appendQueryParameter(it, if (it == key) newValue else getQueryParameter(it))
        }
    }.build()
    return uri
}

fun setTypefaceBold(context: Context, textView: StyledTextView) {
    try {
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold), Typeface.BOLD)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun setTypefaceRegular(context: Context, textView: EditText) {
    try {
        textView.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

fun setTypefaceRegular(context: Context, textView: HtmlTextview) {
    try {
        textView.typeface =
            ResourcesCompat.getFont(context, R.font.roboto_regular)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

fun updateUriParameter(url: String, key: String, value: String): String {
    val uri = Uri.parse(url).updateUriParameter(key, value).toString()
    return uri
}

fun addOrUpdateUriParameter(url: String, key: String, value: String): String {
    val uri = Uri.parse(url).addOrUpdateUriParameter(key, value).toString()
    return uri
}

/**
 * Triples the touch slop, for example from 8 to 24. If reflection cannot find or access a field,
 * it prints the error and leaves the pager unchanged.
 */
fun reduceDragSensitivity(viewPager2: ViewPager2) {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[viewPager2] as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        touchSlopField[recyclerView] = touchSlop * 3
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}
