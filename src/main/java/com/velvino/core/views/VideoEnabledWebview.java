package com.velvino.core.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

/**
 * WebView for stories and embeds that may play video (used with VideoEnabledWebChromeClient for
 * full screen). It can follow its fragment's lifecycle: paused and resumed with it, an embed's
 * page is unloaded while the fragment is stopped (so its video stops) and loaded again on return,
 * and the view is destroyed with the fragment.
 */
public class VideoEnabledWebview extends WebView {
    private static final String BLANK = "about:blank";

    private Fragment mFragment;
    private String mWebUrl;
    private boolean mUnloaded;
    private int mRefreshCount;

    public VideoEnabledWebview(Context context) {
        super(context);
    }

    public VideoEnabledWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The fragment showing this view; loads are skipped once it is no longer added. */
    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /** Ties {@code webview} to the fragment's lifecycle (see the class comment). */
    public void initLifeCycleListner(Fragment fragment, final VideoEnabledWebview webview) {
        setFragment(fragment);
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        webview.onResume();
                        break;
                    case ON_PAUSE:
                        webview.onPause();
                        break;
                    case ON_START:
                        if (webview.mUnloaded && !TextUtils.isEmpty(webview.mWebUrl)) {
                            webview.mUnloaded = false;
                            webview.loadUrl(webview.mWebUrl);
                        }
                        break;
                    case ON_STOP:
                        if (!TextUtils.isEmpty(webview.mWebUrl)) {
                            webview.mUnloaded = true;
                            webview.loadUrl(BLANK);
                        }
                        break;
                    case ON_DESTROY:
                        source.getLifecycle().removeObserver(this);
                        webview.onDestroy();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** The embed's page, loaded again when the fragment returns after being stopped. */
    public void setWebUrl(String url) {
        mWebUrl = url;
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        if (isHostGone() && !BLANK.equals(url)) return;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        if (isHostGone()) return;
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** Reloads done after load errors over this view's lifetime (callers cap the retries). */
    public int getRefreshCount() {
        return mRefreshCount;
    }

    public void incrementRefreshCount() {
        mRefreshCount++;
    }

    private boolean isHostGone() {
        return mFragment != null && !mFragment.isAdded();
    }

    /** Stops loading, detaches and frees the view; it must not be used afterwards. */
    public void onDestroy() {
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
