/*
 * An image view that clips itself to an oval through its view outline instead of reshaping the
 * image, so any drawable set on it, including a placeholder, shows rounded.
 */
package com.velvino.core.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image (such as an author's photo loaded from the network) shown cropped to a circle. */
public class RoundedNetworkImageView extends AppCompatImageView {

    public RoundedNetworkImageView(Context context) {
        this(context, null);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center crop fills the whole bounds, so the oval clip is covered by the image with no
        // empty edges.
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval follows the view's current size: a square view gives a circle, a 100×60
                // view an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
