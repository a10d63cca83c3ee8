/*
 * Holds the look of an indicator dot row, filled through Builder because the constructor is
 * package-private; CircleIndicator2 reads the fields directly from the same package. In a size or
 * margin, -1 means the indicator's default, and in a resource id 0 means none.
 */
package com.velvino.core.utils.pagerutils;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

/** Look of a {@link CircleIndicator2}: dot size and spacing in pixels, animators and drawables. */
public class Config {
    /**
     * Pixels; any negative value falls back to the indicator's 10 px default.
     */
    int width = -1;
    int height = -1;
    int margin = -1;
    @AnimatorRes
    int animatorResId;
    @AnimatorRes
    int animatorReverseResId;
    @DrawableRes
    int backgroundResId;
    @DrawableRes
    int unselectedBackgroundId;

    Config() {
    }

    public static class Builder {
        /**
         * One Config per Builder, filled in place by each setter.
         */
        private final Config mConfig = new Config();

        public Builder width(int width) {
            mConfig.width = width;
            return this;
        }

        public Builder height(int height) {
            mConfig.height = height;
            return this;
        }

        public Builder margin(int margin) {
            mConfig.margin = margin;
            return this;
        }

        public Builder animator(@AnimatorRes int animatorResId) {
            mConfig.animatorResId = animatorResId;
            return this;
        }

        public Builder animatorReverse(@AnimatorRes int animatorReverseResId) {
            mConfig.animatorReverseResId = animatorReverseResId;
            return this;
        }

        public Builder drawable(@DrawableRes int backgroundResId) {
            mConfig.backgroundResId = backgroundResId;
            return this;
        }

        public Builder drawableUnselected(@DrawableRes int unselectedBackgroundId) {
            mConfig.unselectedBackgroundId = unselectedBackgroundId;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build still change a
         * config already handed out.
         */
        public Config build() {
            return mConfig;
        }
    }
}
