/*
 * Handles the OpenWrap banner callbacks for one ad row of a list, identified by its adapter
 * position. A received banner restores and shows the row. A failed banner drops the banner cached
 * for that position from the holder's map and collapses the row to zero height. A click is only
 * logged, and the open, close and app-leaving events are ignored. Either holder may be null, and
 * the step that needs it is then skipped.
 */
package com.velvino.core.ads.dfp;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvino.core.ads.dfp.adloader.AdLoaderEvent;
import com.velvino.core.utils.LogUtils;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

/**
 * Banner events of one list slot. A received banner shows the row; a failed one (no fill) hides
 * the row and drops the cached banner, so the list goes on without the slot.
 */
public class AdLoaderListener implements POBBannerView.POBBannerViewListener {

    private static final String TAG = "AdLoaderListener";

    /**
     * Zero-based adapter position; the logs show it plus one, so position 0 logs as "position 1".
     */
    private final int position;
    private final AdLoaderEvent adLoader;
    private final DfpListAdViewHolder viewHolder;
    private final DfpListAdViewHolder adHolder;

    public AdLoaderListener(int position, AdLoaderEvent adLoader, DfpListAdViewHolder viewHolder,
                            DfpListAdViewHolder adHolder) {
        this.position = position;
        this.adLoader = adLoader;
        this.viewHolder = viewHolder;
        this.adHolder = adHolder;
    }

    /**
     * Collapses the row and forgets the banner cached for this position.
     */
    public void hideSlot() {
        if (viewHolder != null) {
            // Drops the banner cached under this position in the holder's map of ad views.
            viewHolder.getAdViewMap().remove(position);
        }
        if (adHolder != null) {
            View row = adHolder.itemView;
            row.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params != null) {
                // A height of 0 is the mark showSlot looks for when it restores the row.
                params.height = 0;
                row.setLayoutParams(params);
            }
        }
    }

    private void showSlot() {
        if (adHolder != null) {
            View row = adHolder.itemView;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            // Only a height of 0 left by hideSlot is reset, so a row with any other height keeps
            // it.
            if (params != null && params.height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                row.setLayoutParams(params);
            }
            row.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdReceived(@NonNull POBBannerView view) {
        LogUtils.LOGD(TAG, "position " + (position + 1) + " banner received");
        showSlot();
    }

    @Override
    public void onAdFailed(@NonNull POBBannerView view, @NonNull POBError error) {
        LogUtils.LOGD(TAG, "position " + (position + 1) + " banner failed: " + error);
        hideSlot();
    }

    @Override
    public void onAdClicked(@NonNull POBBannerView view) {
        LogUtils.LOGD(TAG, "position " + (position + 1) + " banner clicked");
    }

    @Override
    public void onAdOpened(@NonNull POBBannerView view) {
    }

    @Override
    public void onAdClosed(@NonNull POBBannerView view) {
    }

    @Override
    public void onAppLeaving(@NonNull POBBannerView view) {
    }
}
