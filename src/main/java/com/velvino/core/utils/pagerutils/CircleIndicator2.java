/*
 * Draws one dot per page of a ViewPager's adapter and marks the dot of the current page.
 * setViewPager connects a page-change listener and an adapter observer to the pager. Page
 * selections move the mark through selectIndicator, and adapter changes rebuild every dot through
 * createIndicators. A Config, given through initialize before or after the pager, sets dot size,
 * margins, drawables and the select and deselect animators; without one, dots get the default size
 * but no background or animation. mLastPosition is the shared state that records which dot is
 * marked.
 */
package com.velvino.core.utils.pagerutils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of dots for a ViewPager; the dot of the current page is drawn selected and animated. */
public class CircleIndicator2 extends LinearLayout {
    /**
     * Fallback width and height of a dot when the config has none or a negative value; half of it,
     * 5 px, is the fallback side margin.
     */
    private static final int DEFAULT_SIZE_PX = 10;

    private Config mConfig;
    private ViewPager mViewPager;
    /**
     * Index of the marked dot, or -1 for none; createIndicators resets it so the first
     * selectIndicator after a rebuild is not skipped as a repeat.
     */
    private int mLastPosition = -1;

    /**
     * Kept in a final field so the same instance that was added can be removed when the pager is
     * replaced.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectIndicator(position);
                }
            };

    /**
     * Each notifyDataSetChanged on the adapter rebuilds all dots, so the dot count follows the
     * page count.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator2(Context context) {
        super(context);
        init();
    }

    public CircleIndicator2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleIndicator2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Rebuilding here lets a config given after setViewPager restyle the existing dots; before a
     * pager is set, the config just waits for createIndicators.
     */
    public void initialize(Config config) {
        mConfig = config;
        if (mViewPager != null) {
            createIndicators();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager first so its page and adapter changes stop reaching
        // this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            if (mViewPager.getAdapter() != null) {
                try {
                    // unregisterDataSetObserver throws IllegalStateException when the observer is
                    // not registered, for example when the pager got a different adapter after it
                    // was attached here.
                    mViewPager.getAdapter().unregisterDataSetObserver(mDataSetObserver);
                } catch (IllegalStateException ignored) {
                    // the observer was not registered with this adapter
                }
            }
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        if (viewPager.getAdapter() != null) {
            // Only the adapter present at this call is observed.
            viewPager.getAdapter().registerDataSetObserver(mDataSetObserver);
        }
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        mLastPosition = -1;
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pager, no adapter or zero pages the row stays empty and no dot is marked.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size(mConfig == null ? -1 : mConfig.width),
                    size(mConfig == null ? -1 : mConfig.height));
            // A missing or negative margin becomes 5 px on each side, so neighbouring dots sit 10
            // px apart by default.
            int margin = mConfig == null || mConfig.margin < 0 ? DEFAULT_SIZE_PX / 2 : mConfig.margin;
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            setDotBackground(dot, false);
            addView(dot);
        }
        // Marks the pager's current page right after building, since no page-selected event
        // arrives for it.
        selectIndicator(mViewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        // Repeated or out-of-range positions are ignored, for example position 4 when only 3 dots
        // exist.
        if (position == mLastPosition || position < 0 || position >= getChildCount()) {
            return;
        }
        // The bounds check guards against a previous index that was valid before the dots changed.
        if (mLastPosition >= 0 && mLastPosition < getChildCount()) {
            View previous = getChildAt(mLastPosition);
            setDotBackground(previous, false);
            animate(previous, mConfig == null ? 0 : mConfig.animatorReverseResId);
        }
        View current = getChildAt(position);
        setDotBackground(current, true);
        animate(current, mConfig == null ? 0 : mConfig.animatorResId);
        mLastPosition = position;
    }

    private void setDotBackground(View dot, boolean selected) {
        if (mConfig == null) {
            return;
        }
        // An unselected drawable of 0 reuses the selected one; for example, setting only
        // drawable(dotRes) gives every dot dotRes, and the current dot differs only by its
        // animator. A result of 0 leaves the background unset.
        int res = selected || mConfig.unselectedBackgroundId == 0
                ? mConfig.backgroundResId : mConfig.unselectedBackgroundId;
        if (res != 0) {
            dot.setBackgroundResource(res);
        }
    }

    private void animate(View dot, int animatorResId) {
        if (animatorResId == 0) {
            return;
        }
        // A new Animator is inflated on each call because an Animator drives one target view at a
        // time.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        animator.setTarget(dot);
        animator.start();
    }

    private static int size(int configured) {
        // Only negative values fall back to the default; 0 stays 0 and gives a zero-size dot.
        return configured < 0 ? DEFAULT_SIZE_PX : configured;
    }
}
