/*
 * Binds a NewsItems to a title view and a WebView that shows the item's link. Every navigation
 * inside the page is intercepted: it is logged as a tap event, passed to the InLineClickListener
 * and never loaded in the WebView. mLoadedUrl remembers the last loaded link so a rebind can skip
 * the reload.
 */
package com.velvino.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.velvino.core.analytics.GAAnalyticsHandler;
import com.velvino.core.config.model.NewsItems;
import com.velvino.core.databinding.ViewCricketWidgetBinding;

/**
 * Feed row with the cricket widget: a title over a web page of match cards (the item's link). A
 * tapped match opens through the list's inline click listener.
 */
public class CricketWidgetViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final ViewCricketWidgetBinding mBinding;
    /**
     * The last link handed to loadUrl; null until the first load.
     */
    private String mLoadedUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public CricketWidgetViewHolder(Context context, ViewCricketWidgetBinding binding) {
        super(binding.getRoot());
        mContext = context;
        mBinding = binding;
        // These WebView settings are applied once per holder and persist across rebinds.
        mBinding.webview.getSettings().setJavaScriptEnabled(true);
        mBinding.webview.getSettings().setDomStorageEnabled(true);
        mBinding.webview.setHorizontalScrollBarEnabled(false);
        mBinding.webview.setVerticalScrollBarEnabled(false);
    }

    public void setData(NewsItems item, final String navTitle, final String secTitle,
                        final RecyclerViewFragment.InLineClickListener listener) {
        final String title = item.getTitle();
        if (TextUtils.isEmpty(title)) {
            mBinding.widgetTitle.setVisibility(View.GONE);
        } else {
            mBinding.widgetTitle.setVisibility(View.VISIBLE);
            mBinding.widgetTitle.setText(title);
        }
        // A new client is set on each bind so the captured title, section names and listener
        // belong to the current item; it replaces the previous item's client.
        mBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload forwards to the string overload, so both callback paths log
                // and dispatch the same way.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The label joins navTitle, secTitle and the item title, for example "Sports -
                // Cricket - Live Scores"; a null part appears as "null".
                GAAnalyticsHandler.INSTANCE.pushTapEventAction(mContext, navTitle + " - " + secTitle + " - " + title,
                        "tap", "", "", "", "");
                if (listener != null) listener.onItemClicked(url);
                // Returning true cancels the navigation even when there is no listener, so the
                // widget page stays on screen.
                return true;
            }
        });
        // A recycled row showing the same widget keeps its page instead of reloading it.
        if (!TextUtils.isEmpty(item.link) && !item.link.equals(mLoadedUrl)) {
            // The link is recorded before loading, so a later rebind with the same link does not
            // load it again, whatever that load's outcome.
            mLoadedUrl = item.link;
            mBinding.webview.loadUrl(item.link);
        }
    }
}
