// Stand-in for the Taboola Android SDK: one recommendation, shown through the views it makes.
package com.taboola.android.tblnative;

import android.content.Context;

public class TBLRecommendationItem {
    private final String title;
    private final String branding;

    TBLRecommendationItem(String title, String branding) {
        this.title = title;
        this.branding = branding;
    }

    /** The thumbnail view; the stand-in loads no image into it. */
    public TBLImageView getThumbnailView(Context context) {
        return new TBLImageView(context);
    }

    public TBLTextView getTitleView(Context context) {
        TBLTextView view = new TBLTextView(context);
        view.setText(title);
        return view;
    }

    public TBLTextView getBrandingView(Context context) {
        TBLTextView view = new TBLTextView(context);
        view.setText(branding);
        return view;
    }
}
