/*
 * Draws a horizontal progress bar split into a fixed number of equal segments, driven by the
 * drawable level. Each level change redraws it. draw maps level 0–10000 to progress 0–1, fills
 * earlier segments with the foreground color and splits the current segment at the progress point.
 * Every later segment is painted in the background color.
 */
package com.velvino.core.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SliderProgressDrawable extends Drawable {

    private final int mForeground;
    private final int mBackground;
    private final Paint mPaint = new Paint();
    private final RectF mSegment = new RectF();
    private int mCount = 1;

    public SliderProgressDrawable(int color1, int color2, int count) {
        mForeground = color1;
        mBackground = color2;
        mCount = count;
    }

    @Override
    public boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        final float progress = (float) getLevel() / 10000;

        final Rect rect = getBounds();
        // Gaps between segments are twice the bar height. For example, 400×10 bounds with 3
        // segments give 20 px gaps and segments of (400 − 2·20)/3 = 120 px.
        final float space = rect.height() * 2;
        final float width = (rect.width() - (mCount - 1) * space) / mCount;

        mSegment.set(0, 0, width, rect.height());
        mPaint.setColor(mForeground);

        for (int i = 0; i < mCount; i++) {
            final float left = mSegment.left;
            final float startStep = (float) i / mCount;
            final float endStep = (float) (i + 1) / mCount;

            // Once a segment holds the progress point, the paint switches to the background color
            // for the rest of the loop. With 4 segments and progress 0.6, segment 2 (0.5–0.75) is
            // filled to (0.6 − 0.5)·4 = 0.4 of its width.
            if (startStep <= progress && progress <= endStep) {
                final float segmentProgress = (progress - startStep) * mCount;
                final float drawEndPoint = left + width * segmentProgress;

                canvas.drawRect(left, mSegment.top, drawEndPoint, mSegment.bottom, mPaint);
                mPaint.setColor(mBackground);
                canvas.drawRect(drawEndPoint, mSegment.top, mSegment.right, mSegment.bottom, mPaint);
            } else {
                canvas.drawRect(mSegment, mPaint);
            }
            mSegment.offset(mSegment.width() + space, 0);
        }
    }


    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
