/*
 * Draws its children normally and, while the animator runs, paints a moving white gradient band
 * over them, kept to the pixels the children drew. startShimmer builds a looping 0-to-1 animator
 * once and reuses it. Each frame stores the progress and invalidates, and dispatchDraw turns that
 * progress into the band's horizontal offset. stopShimmer or detaching cancels the animator, after
 * which only the plain children are drawn. The gradient shader is rebuilt on every size change.
 */
package com.velvino.core.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Placeholder layout shown while content loads: a light band sweeps across its children (the grey
 * skeleton of the page) from {@link #startShimmer()} until {@link #stopShimmer()}.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private static final long SWEEP_MS = 1200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private ValueAnimator mAnimator;
    private float mProgress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears FrameLayout's skip-drawing flag so the layout is drawn even though it has no
        // background.
        setWillNotDraw(false);
        // SRC_ATOP keeps the band only where the children already painted in the layer, so empty
        // areas stay transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void startShimmer() {
        // The animator is built only on the first call; later calls reuse it.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(SWEEP_MS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(a -> {
                mProgress = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        // If the sweep is already running, a second call does not restart it from the left edge.
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    public void stopShimmer() {
        if (mAnimator != null) mAnimator.cancel();
        // Forces one more draw, which takes the plain path and removes the band left from the last
        // frame.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width: transparent, white, transparent.
        mPaint.setShader(w == 0 ? null : new LinearGradient(0, 0, w / 3f, 0,
                new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any of the three missing shows the children without a band. The shader is null while the
        // width is zero or before the first size change.
        boolean shimmering = mAnimator != null && mAnimator.isStarted() && mPaint.getShader() != null;
        if (!shimmering) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer holds only this view's children, so SRC_ATOP blends against them and
        // not against whatever lies beneath the view.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        float bandWidth = getWidth() / 3f;
        // The band starts one band-width off the left edge and ends off the right edge. Example:
        // width 300, band 100. Progress 0 gives offset -100, 0.5 gives 100, and 1 gives 300.
        mMatrix.setTranslate(-bandWidth + mProgress * (getWidth() + bandWidth), 0);
        mPaint.getShader().setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the infinite animator would keep invalidating a view that is no longer
        // shown.
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
