/*
 * Blurs a bitmap with a box blur made of two one-dimensional running-average passes: first along
 * rows into a buffer, then down columns back into the pixel array. Each channel, alpha included,
 * is averaged on its own. The result keeps the source size and comes from Glide's bitmap pool.
 * equals, hashCode and the disk cache key depend only on the radius, so transforms with equal
 * radii share cached results.
 */
package com.velvino.core.utils.transformaation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that blurs the image with a box blur of the given radius in pixels. */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.velvino.core.utils.transformaation.BlurTransformation.1";

    private final int mRadius;

    public BlurTransformation(int radius) {
        // Any radius below 1 is raised to 1.
        mRadius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        blurPass(pixels, buffer, width, height, mRadius, true);
        blurPass(buffer, pixels, width, height, mRadius, false);

        // Same size as the source; outWidth and outHeight do not affect it.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One running-average pass along rows (horizontal) or columns. */
    private static void blurPass(int[] in, int[] out, int width, int height, int radius,
                                 boolean horizontal) {
        // lines and length swap roles so the same loop walks rows or columns.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // The window starts on indices 0..radius; indices before 0 or past the end are left
            // out, so edge pixels average fewer neighbours instead of padded values.
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            // Writes the current average, then slides the window by dropping index i-radius and
            // adding i+radius+1. For example, with radius 1 and red values 30, 60, 90, the window
            // {30,60} gives 45, adding 90 gives 60, and dropping 30 gives 75.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16
                        | (g / count) << 8 | (b / count));
                int leave = i - radius;
                if (leave >= 0) {
                    int p = in[index(line, leave, width, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int enter = i + radius + 1;
                if (enter < length) {
                    int p = in[index(line, enter, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row pixels are adjacent in the array; a step down a column jumps by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key so different radii never share a disk cache entry.
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
