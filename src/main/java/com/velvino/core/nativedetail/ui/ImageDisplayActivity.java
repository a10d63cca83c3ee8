/*
 * Loads the image with Glide into a fit-centred view, then routes every touch on the black root
 * through a scale detector. When no pinch is in progress, the touch also goes through a gesture
 * detector. mScale is the state they share. setScale clamps it to 1–4 and resets or re-clamps the
 * translation, and pan keeps the translation inside the bounds the current scale allows. The tap,
 * drag and fling handlers each read mScale to decide whether to zoom, pan or close.
 */
package com.velvino.core.nativedetail.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velvino.core.utils.UiUtil;

/**
 * Shows one image ("IMG_URL") full screen on black. Pinch zooms (1x to 4x), a drag pans the
 * zoomed image, a double tap resets the zoom, and at normal size a swipe up or down closes it.
 */
public class ImageDisplayActivity extends AppCompatActivity {

    private static final float MAX_SCALE = 4f;
    private static final float DISMISS_VELOCITY = 1500f;

    private ImageView mImageView;
    private float mScale = 1f;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("IMG_URL");
        // With no image URL the screen closes before anything is built, so mImageView stays unset.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        Glide.with(this).load(url).apply(UiUtil.getGlideRequestOption(this)).into(mImageView);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current scale. At 2x, a factor of 1.5 asks for
                // 3x; at 3x, a factor of 2 asks for 6x, which setScale clamps to 4x.
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes the gesture detector go on to report the
                // scrolls, flings and double taps of that gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(1f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At normal size a drag does nothing. The detector gives the distance moved since
                // the last event in the opposite direction, so the values are negated to follow
                // the finger.
                if (mScale > 1f) {
                    pan(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Closes only at normal size, with a vertical speed over 1500 px/s that beats the
                // horizontal one. A fling of 2000 down and 500 across closes the screen; the same
                // fling at 2x is ignored.
                if (mScale <= 1f && Math.abs(velocityY) > DISMISS_VELOCITY && Math.abs(velocityY) > Math.abs(velocityX)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        root.setOnTouchListener((v, event) -> {
            scaleDetector.onTouchEvent(event);
            // The gesture detector is skipped during a pinch so the two-finger movement does not
            // also pan or fling.
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            // The listener always consumes the touch so the root keeps getting the rest of the
            // gesture.
            return true;
        });
    }

    private void setScale(float scale) {
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        mImageView.setScaleX(mScale);
        mImageView.setScaleY(mScale);
        // No translation is allowed at 1x, so it is cleared. Otherwise pan(0, 0) re-clamps the old
        // translation to the tighter bounds left after zooming out.
        if (mScale == 1f) {
            mImageView.setTranslationX(0f);
            mImageView.setTranslationY(0f);
        } else {
            pan(0f, 0f);
        }
    }

    /** Moves the zoomed image, keeping its edges from coming inside the screen. */
    private void pan(float dx, float dy) {
        // The view scales about its centre, so at scale s each side overhangs by size*(s-1)/2. A
        // view 1000 px wide at 2x gives maxX 500, so the translation stays within -500..500.
        float maxX = mImageView.getWidth() * (mScale - 1f) / 2f;
        float maxY = mImageView.getHeight() * (mScale - 1f) / 2f;
        mImageView.setTranslationX(Math.max(-maxX, Math.min(maxX, mImageView.getTranslationX() + dx)));
        mImageView.setTranslationY(Math.max(-maxY, Math.min(maxY, mImageView.getTranslationY() + dy)));
    }
}
