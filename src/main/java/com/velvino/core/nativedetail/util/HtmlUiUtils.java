package com.velvino.core.nativedetail.util;

import android.widget.TextView;

import com.velvino.core.utils.UiUtil;

/**
 * Text styling for the native story header.
 */
public final class HtmlUiUtils {

    private HtmlUiUtils() {
    }

    /** Scales the header texts (excerpt, caption, credit, category, byline) to the chosen font size. */
    public static void applyDynamicFontSize(TextView... textViews) {
        UiUtil.applyDynamicFontSize(textViews);
    }
}
