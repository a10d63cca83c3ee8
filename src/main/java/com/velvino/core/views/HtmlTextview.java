package com.velvino.core.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.text.HtmlCompat;

import com.velvino.core.NdtvApplication;
import com.velvino.core.ui.BaseFragment;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.UrlUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view showing HTML from the feed (captions, excerpts, bylines) with tappable links. Links
 * to the app's own domains go to the inline link listener; other links open outside the app. In a
 * byline, each linked author opens that author's stories.
 */
public class HtmlTextview extends AppCompatTextView {
    private static final String TAG = "HtmlTextview";

    private BaseFragment.OnInlinelinkClickListner mLinkClickListener;
    private BaseFragment.OnNativeInlineLinkListener mNativeInlineLinkListener;

    public HtmlTextview(Context context) {
        super(context);
    }

    public HtmlTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkCliclListner(BaseFragment.OnInlinelinkClickListner listener) {
        mLinkClickListener = listener;
    }

    public void setOnNativeInlineLinkListener(BaseFragment.OnNativeInlineLinkListener listener) {
        mNativeInlineLinkListener = listener;
    }

    /** Shows the HTML; a tapped link opens in the app when its domain is supported. */
    public void setHtmlFromString(String html, Context context) {
        setLinkedText(html, url -> {
            if (mLinkClickListener != null && UrlUtils.isDomainSupported(url)) {
                mLinkClickListener.onWapStoryLinkClicked(url);
            } else {
                openExternalLinks(url);
            }
        });
    }

    /** Shows a byline; a tapped author opens the stories of that author. */
    public void setHtmlFromStringFromByLink(String byLineHtml, Context context) {
        setLinkedText(byLineHtml, null);
    }

    private interface LinkHandler {
        void onLink(String url);
    }

    private void setLinkedText(String html, LinkHandler handler) {
        if (TextUtils.isEmpty(html)) {
            setText("");
            setMovementMethod(null);
            return;
        }
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : links) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            final String url = span.getURL();
            final String label = text.subSequence(start, end).toString().trim();
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (handler != null) {
                        handler.onLink(url);
                    } else if (mNativeInlineLinkListener != null) {
                        mNativeInlineLinkListener.onCategoryClickStory(null, label, true);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Only text with links takes taps, so plain captions do not swallow the list's gestures.
        setMovementMethod(links.length > 0 ? LinkMovementMethod.getInstance() : null);
    }

    /** The authors a byline names: the linked names, or the plain text if none is linked. */
    public List<String> getAuthorList(String byLineHtml) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(byLineHtml)) return names;
        Document document = Jsoup.parse(byLineHtml);
        Elements anchors = document.select("a");
        if (anchors.isEmpty()) {
            String text = document.text().trim();
            if (!text.isEmpty()) names.add(text);
            return names;
        }
        for (Element anchor : anchors) {
            String name = anchor.text().trim();
            if (!name.isEmpty()) names.add(name);
        }
        return names;
    }

    /** Opens a link outside the app, in a custom tab where the device supports one. */
    public static void openExternalLinks(String url) {
        if (TextUtils.isEmpty(url)) return;
        Context context = NdtvApplication.getApplication();
        try {
            if (CustomTabsClient.getPackageName(context, null) != null) {
                CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
                tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tab.launchUrl(context, Uri.parse(url));
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "cannot open " + url + ": " + e.getMessage());
        }
    }
}
