// Stand-in for the ExoPlayer IMA extension (2.19.1 API): an AdsLoader that finds no ads, so the content plays.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Answers every ad tag with an empty ad schedule (no ad groups), so AdsMediaSource plays the
 * content at once, and tells the AdErrorListener that the ad response was empty, as IMA does for
 * an empty VAST response. It never shows an ad, so it has no ad display container.
 */
public final class ImaAdsLoader implements AdsLoader {
    private static final String TAG = "ImaAdsLoader";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable private final AdErrorEvent.AdErrorListener adErrorListener;
    @Nullable private Player player;

    private ImaAdsLoader(Builder builder) {
        this.adErrorListener = builder.adErrorListener;
    }

    /** Always null: no ad is shown, so no IMA display container is made. */
    @Nullable
    public AdDisplayContainer getAdDisplayContainer() {
        return null;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        Log.d(TAG, "ad tag " + adTagDataSpec.uri + ": no ads");
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        final AdErrorEvent.AdErrorListener listener = adErrorListener;
        if (listener != null) {
            final AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE,
                    "No ads in the ad response");
            mainHandler.post(() -> listener.onAdError(new AdErrorEvent() {
                @Override
                public AdError getError() {
                    return error;
                }

                @Override
                public Object getUserRequestContext() {
                    return null;
                }
            }));
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    /** Builds an ImaAdsLoader; the timeouts and the event listener have no effect without ads. */
    public static final class Builder {
        @Nullable private AdErrorEvent.AdErrorListener adErrorListener;

        public Builder(Context context) {
        }

        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) {
            return this;
        }

        /** Same as {@link #setAdPreloadTimeoutMs(long)}, for Kotlin callers that pass an Int. */
        public Builder setAdPreloadTimeoutMs(int adPreloadTimeoutMs) {
            return setAdPreloadTimeoutMs((long) adPreloadTimeoutMs);
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
