/*
 * Hosts an Ad Manager banner view in a FrameLayout built in code, with a close button drawn above
 * it. loadAd swaps in a fresh banner view for each request and reports to the host through
 * AdListener: showIMBannerAd on load, hideIMBannerAd on failure or when no request is made. The
 * shared flag AdUtils.isBannerAdsLoading is set while a request is out and cleared on load,
 * failure, skip and view destruction. The static isAdsClosed, set by the close button, blocks
 * later loads and close buttons in every instance.
 */
package com.velvino.core.ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.velvino.core.NdtvApplication;
import com.velvino.core.ads.util.AdUtils;
import com.velvino.core.utils.LogUtils;
import com.velvino.core.utils.PreferencesManager;

/**
 * The bottom banner, put into the activity's ad container under the tag "AD_FRAGMENT". A loaded
 * banner asks the host to show the container; no fill asks it to hide the container. Photo
 * screens show a close button; once closed, banners stay off for the rest of the process.
 */
public class BannerAdFragment extends Fragment {

    private static final String TAG = "NDTV_BannerAdFragment";
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;

    /** Set when the user closes the banner. */
    public static boolean isAdsClosed = false;

    /** Implemented by the activity hosting the ad container. */
    public interface AdListener {
        void loadBannerAd(int navigationId, int adWidth, String adUnit, boolean isPhotos, int adHeight,
                          boolean isLiveTv, boolean isVideo, boolean isHighlightPage);

        void hideIMBannerAd();

        void showIMBannerAd(boolean canShow, boolean reSizeTrue, boolean reSizeFalse);

        void closeBannerAds();
    }

    private AdListener adListener;
    private FrameLayout root;
    private AdManagerAdView adView;
    private ImageView closeButton;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener given through setAdListener takes precedence; the hosting context is used
        // only when none was set and it implements AdListener.
        if (adListener == null && context instanceof AdListener) {
            adListener = (AdListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // root exists only between onCreateView and onDestroyView; loadAd outside that window
        // reports no ad.
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription(context.getString(android.R.string.cancel));
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> closeAd());
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /**
     * Requests a banner of adWidth x adHeight dp (320x50 when not positive) for the ad unit.
     */
    public void loadAd(int navigationId, int adWidth, String adUnit, int adHeight) {
        boolean subscribed = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser();
        // Skipped requests still go through onNoAd, so the host hides the container instead of
        // keeping an empty one.
        if (subscribed || isAdsClosed || TextUtils.isEmpty(adUnit) || root == null || getContext() == null) {
            onNoAd();
            return;
        }
        LogUtils.LOGD(TAG, "banner request for navigation " + navigationId);
        // The previous banner view is removed and destroyed first, so root never holds more than
        // one ad view.
        releaseAdView();
        adView = new AdManagerAdView(getContext(), null);
        // requestView pins the view this listener was made for; once loadAd or releaseAdView
        // replaces adView, late callbacks from the old view are ignored and cannot change the
        // loading flag or the container.
        final AdManagerAdView requestView = adView;
        adView.setAdUnitId(adUnit.trim());
        // Non-positive sizes fall back per side, e.g. loadAd(id, 0, unit, 90) asks for 320x90.
        adView.setAdSizes(new AdSize(adWidth > 0 ? adWidth : DEFAULT_WIDTH, adHeight > 0 ? adHeight : DEFAULT_HEIGHT));
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (adView != requestView) {
                    return;
                }
                AdUtils.isBannerAdsLoading = false;
                // isAdded keeps the host from being told to show a banner after the fragment has
                // left the activity.
                if (adListener != null && isAdded()) {
                    adListener.showIMBannerAd(true, true, false);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                LogUtils.LOGD(TAG, "banner failed: " + error.getCode());
                if (adView != requestView) {
                    return;
                }
                onNoAd();
            }
        });
        // Index 0 places the banner under the close button in drawing order, so the button stays
        // on top.
        root.addView(adView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Set only after the view is in place and just before the request goes out; one of the
        // callbacks, onNoAd or onDestroyView clears it again.
        AdUtils.isBannerAdsLoading = true;
        adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    private void onNoAd() {
        AdUtils.isBannerAdsLoading = false;
        if (adListener != null) {
            adListener.hideIMBannerAd();
        }
    }

    private void closeAd() {
        // Static, so the close outlives this fragment and blocks loadAd and showCloseButton in
        // every instance until the process ends.
        isAdsClosed = true;
        releaseAdView();
        hideCloseButton();
        if (adListener != null) {
            adListener.closeBannerAds();
        }
    }

    public void showCloseButton() {
        if (closeButton != null && !isAdsClosed) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.bringToFront();
        }
    }

    public void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Removes, destroys and forgets the current view; the null field then makes any late callback
     * of that view fail the requestView check.
     */
    private void releaseAdView() {
        if (adView != null && root != null) {
            root.removeView(adView);
        }
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
    }

    @Override
    public void onDestroyView() {
        // Cleared here because the released view's callbacks no longer reach the flag.
        AdUtils.isBannerAdsLoading = false;
        releaseAdView();
        root = null;
        closeButton = null;
        super.onDestroyView();
    }
}
