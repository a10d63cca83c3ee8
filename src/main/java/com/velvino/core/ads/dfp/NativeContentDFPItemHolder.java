/*
 * A RecyclerView row that builds its own content for a Google native ad. The constructor replaces
 * whatever the NativeAdView held with a padded vertical column of headline, image and body, and
 * registers those views as the ad's asset views. bind fills them from a NativeAd and hands the ad
 * to the view, while a null ad collapses the row to zero height instead. AppInstallDfpAdHolder
 * reuses bind with the item's app-install ad in place of the content ad.
 */
package com.velvino.core.ads.dfp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvino.core.config.model.NewsItems;

import java.util.List;

/**
 * List row for a native content ad (the item's nativeContentAd): headline, image and body inside
 * the row's NativeAdView. A row without an ad collapses.
 */
public class NativeContentDFPItemHolder extends RecyclerView.ViewHolder {

    protected final NativeAdView adView;
    protected final TextView headline;
    protected final TextView body;
    protected final ImageView image;

    public NativeContentDFPItemHolder(@NonNull NativeAdView adView) {
        super(adView);
        this.adView = adView;
        Context context = adView.getContext();
        // 12 dp in pixels, truncated; at density 1.5 the padding is 18 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        headline = new TextView(context);
        headline.setTypeface(Typeface.DEFAULT_BOLD);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        body = new TextView(context);
        content.addView(headline);
        // The image spans the row's width, and its height follows the drawable through
        // adjustViewBounds.
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(body);
        // The ad view is emptied first, so the built column is its only child.
        adView.removeAllViews();
        adView.addView(content);
        // Registering the headline, body and image lets the native ad view treat them as the ad's
        // asset views.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setImageView(image);
    }

    public void populateContentAdView(NewsItems item, int position) {
        // A null item counts as no ad and collapses the row.
        bind(item != null ? item.nativeContentAd : null);
    }

    protected final void bind(NativeAd nativeAd) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A row without an ad is hidden and set to height 0, so it takes no space in the list.
        if (nativeAd == null) {
            itemView.setVisibility(View.GONE);
            if (params != null) {
                params.height = 0;
                itemView.setLayoutParams(params);
            }
            return;
        }
        // A recycled row collapsed earlier gets WRAP_CONTENT back; any height other than 0 is
        // kept.
        if (params != null && params.height == 0) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(View.VISIBLE);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        // The body is hidden when the ad has no body text.
        body.setVisibility(nativeAd.getBody() == null ? View.GONE : View.VISIBLE);
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is used, and the image view is hidden when there is no image or its
        // drawable is null.
        if (images != null && !images.isEmpty() && images.get(0).getDrawable() != null) {
            image.setImageDrawable(images.get(0).getDrawable());
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        // The ad is handed to the view only after its asset views have been filled.
        adView.setNativeAd(nativeAd);
    }
}
