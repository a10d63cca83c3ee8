/*
 * Reads the game item from the intent, picks its URL and shows it in a web view with a centred
 * spinner over it. The spinner is shown when each page starts loading and hidden when it finishes.
 * The web view's history is saved with the activity state and restored on recreation. The view is
 * paused and resumed with the activity and destroyed with it.
 */
package com.velvino.core.nativedetail.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.velvino.core.config.model.NewsItems;

/**
 * Plays a game item full screen: its page ("link", else "device") in a web view. Back steps
 * through the game's pages first and closes the screen from the first one. The item comes in
 * the "newsItem" entry of the "bundle" extra.
 */
public class GamePlayActivity extends AppCompatActivity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra("bundle");
        NewsItems game = extras == null ? null : extras.getParcelable("newsItem");
        // The link wins whenever it is usable. For example, a link of "-" with a real device field
        // loads the device page.
        String url = game == null ? null : (usable(game.link) ? game.link : game.device);
        if (!usable(url)) {
            // With no usable URL the screen closes before any view is built. mWebView then stays
            // null, which is why the later callbacks check it.
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Lets the game start sound or video without a tap on the page.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        final ProgressBar progress = new ProgressBar(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progress.setVisibility(View.GONE);
            }
        });
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // restoreState returns null when nothing was restored, so a fresh start loads the starting
        // URL. After a recreation, the saved history is shown instead of reloading the first page.
        if (savedInstanceState == null || mWebView.restoreState(savedInstanceState) == null) {
            mWebView.loadUrl(url);
        }
    }

    /** Feed fields use "-" for "none". */
    private static boolean usable(String url) {
        // Trimming means a "-" with spaces around it also counts as none.
        return !TextUtils.isEmpty(url) && !url.trim().equals("-");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) mWebView.saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the web view to pause its extra processing while the screen is hidden; onResume
        // undoes this.
        if (mWebView != null) mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) mWebView.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the game's own pages first; only from the first page does the
        // activity handle back itself.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Nulling the field after destroy makes the other callbacks skip the dead view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
