// Stand-in for the Google Mobile Ads SDK (20.x API): an ad slot size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** The 300x250 IAB medium rectangle. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
