/*
 * When embedded page content asks for full screen, onShowCustomView lays its view over the whole
 * decor view, hides the system bars and turns the activity to landscape, saving the previous
 * orientation and bar flags. onHideCustomView restores both from the saved values and tells the
 * WebView through the callback.
 */
package com.velvino.core.views;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client for story embeds: a video an embed sends to full screen covers the whole activity
 * (in landscape) until it leaves full screen again.
 */
public class CustomWebChromeClient extends WebChromeClient {
    private final Activity mActivity;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    public CustomWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // No grey play-button poster before an embed's video starts.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no activity, or while a view is already shown, the request is declined at once so
        // the page does not wait for a view that never appears.
        if (mActivity == null || mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        mOriginalOrientation = mActivity.getRequestedOrientation();
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mOriginalSystemUiVisibility = decor.getSystemUiVisibility();
        view.setBackgroundColor(Color.BLACK);
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        // With no view shown there is nothing to undo; otherwise saved values from an earlier show
        // would be reapplied.
        if (mActivity == null || mCustomView == null) return;
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.removeView(mCustomView);
        decor.setSystemUiVisibility(mOriginalSystemUiVisibility);
        mActivity.setRequestedOrientation(mOriginalOrientation);
        mCustomView = null;
        if (mCustomViewCallback != null) {
            // Tells the WebView the custom view is gone so the page leaves full screen; cleared so
            // it is not called twice.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }
}
