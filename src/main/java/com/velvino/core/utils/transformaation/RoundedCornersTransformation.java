/*
 * Paints the source bitmap through a shader onto a new bitmap of the same size, only inside a
 * rounded rectangle inset by the margin. With CornerType.TOP, a plain rectangle over the bottom
 * strip squares the lower corners again. equals, hashCode and the disk cache key combine radius,
 * margin and corner type, so each distinct setting is cached separately.
 */
package com.velvino.core.utils.transformaation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds the chosen corners, inset by a margin, all in pixels. */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID =
            "com.velvino.core.utils.transformaation.RoundedCornersTransformation.1";

    public enum CornerType {
        /**
         * ALL rounds the four corners; TOP rounds only the upper two.
         */
        ALL,
        TOP
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader draws the image unscaled at canvas coordinates, so the margin crops its edges
        // instead of shrinking it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // For example, a 200x100 source with margin 5 gives the rectangle from (5,5) to (195,95).
        float right = width - mMargin;
        float bottom = height - mMargin;
        canvas.drawRoundRect(new RectF(mMargin, mMargin, right, bottom), mRadius, mRadius, paint);
        // The strip runs from bottom minus radius down to bottom, never above the margin; with
        // radius 10 in the example it covers y 85 to 95, where the lower corners were rounded.
        if (mCornerType == CornerType.TOP) {
            // square off the bottom corners again
            canvas.drawRect(new RectF(mMargin, Math.max(mMargin, bottom - mRadius), right, bottom), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.mRadius == mRadius && other.mMargin == mMargin && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Built only from the fields that equals compares, so equal transforms get equal codes.
        return ID.hashCode() + mRadius * 10000 + mMargin * 100 + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "radius=" + mRadius + ",margin=" + mMargin + ",cornerType=" + mCornerType)
                .getBytes(Charset.forName("UTF-8")));
    }
}
