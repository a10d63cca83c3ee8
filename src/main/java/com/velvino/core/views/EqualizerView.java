/*
 * Draws three bars across the view's width. While playing, a repeating 900 ms animator sweeps
 * mTime from 0 to 1 and redraws the bars each frame at heights taken from a sine wave.
 * animateBars() and stopBars() switch between the moving and resting state, and detaching from the
 * window cancels the animator.
 */
package com.velvino.core.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Three bars that bounce while a station plays ({@link #animateBars()}) and rest low when it stops. */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private static final float REST_LEVEL = 0.25f;
    // Each bar moves at its own phase so the bars do not rise together.
    private static final float[] PHASES = {0f, 0.4f, 0.75f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mTime;
    private boolean mPlaying;

    public EqualizerView(Context context) {
        this(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        // Bars use the theme's colorAccent, or white when the theme resolves none.
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        mPaint.setColor(found ? value.data : 0xFFFFFFFF);
    }

    public void animateBars() {
        mPlaying = true;
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(900);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(a -> {
                mTime = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        // A second call while the animator is running keeps the current cycle instead of
        // restarting it.
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    public void stopBars() {
        mPlaying = false;
        if (mAnimator != null) mAnimator.cancel();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar is centred in its third of the width and takes 60% of it: a 90 px wide view
        // gives 30 px slots and 18 px bars starting at 6, 36 and 66.
        float slot = getWidth() / (float) BARS;
        float barWidth = slot * 0.6f;
        float height = getHeight();
        for (int i = 0; i < BARS; i++) {
            float level = REST_LEVEL;
            if (mPlaying) {
                double angle = 2 * Math.PI * (mTime + PHASES[i]);
                // Levels range from 0.2 to 1.0 and |sin| repeats twice per cycle, so each bar
                // peaks twice per 900 ms; bar 1 at mTime 0 has angle 0.8π, |sin| ≈ 0.588, level ≈
                // 0.67.
                level = 0.2f + 0.8f * (float) Math.abs(Math.sin(angle));
            }
            float left = i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, height * (1f - level), left + barWidth, height, mPaint);
        }
    }
}
