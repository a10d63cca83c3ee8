/*
 * A ViewPager that advances itself on a timer. A CubeHandler message calls scrollOnce and then
 * posts the next message after the stay time, so the pages keep turning until stopAutoScroll
 * empties the queue. getStayTimeAndUrl must run before the no-argument startAutoScroll; otherwise
 * the stay time is 0 and each step is posted with no delay. Construction swaps in a
 * CustomDurationScroller through reflection, and every scroll applies a CubeOutTransformer again.
 */
package com.velvino.core.cube;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvino.core.utils.PreferencesManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoScrollViewpager extends ViewPager {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public final static int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SCROLL_WHAT = 0;
    /**
     * Defaults to RIGHT, so each step moves to the next index.
     */
    private int direction = RIGHT;
    /**
     * When true, moving past either end wraps to the other end; when false, the pager stays on the
     * border page.
     */
    private boolean isCycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    /**
     * Chooses whether the wrap-around jump is animated; normal steps are always animated.
     */
    private boolean isBorderAnimation = true;
    /**
     * Delay between scrolls in milliseconds, as set by getStayTimeAndUrl; it stays 0 until then.
     */
    private int mStayTime;
    private Handler handler;
    private String cubeUrl;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private float touchX = 0, downX = 0;

    public AutoScrollViewpager(Context context) {
        super(context);
        init();

    }

    public AutoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        handler = new CubeHandler(this);
        replaceScroller();
    }

    /**
     * Replaces the pager's scroller via reflection so that the scroll duration can be customised.
     */
    public final void replaceScroller() {
        try {
            // Reads private ViewPager fields by name. Any failure, such as a missing field, is
            // caught below and the pager keeps its default scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // The static interpolator is read with a null target and handed to the new scroller,
            // so the easing curve stays ViewPager's own.
            CustomDurationScroller scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getStayTimeAndUrl(int mStayTime, String cubeUrl) {
        this.mStayTime = mStayTime;
        this.cubeUrl = cubeUrl;
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int nextPosition = -1;
        // With no adapter or fewer than two pages there is nothing to scroll, and the transformer
        // is not touched.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // Example with 3 pages, current item 2 and direction RIGHT: next becomes 3, which equals
        // the count, so the pager wraps to 0 when isCycle is set.
        nextPosition = this.getCurrentItem();
        if (direction == LEFT) {
            nextPosition--;
        } else {
            nextPosition++;
        }

        // Example with direction LEFT at item 0: next becomes -1, so the pager wraps to the last
        // page, count - 1.
        if (nextPosition < 0) {
            if (isCycle)
                setCurrentItem(adapter.getCount() - 1, isBorderAnimation);
        } else if (nextPosition == adapter.getCount()) {
            if (isCycle)
                setCurrentItem(0, isBorderAnimation);
        } else {
            setCurrentItem(nextPosition, true);
            if (PreferencesManager.getInstance(getContext()) != null && !PreferencesManager.getInstance(this.getContext()).isCubeDismiss()) {
                if (!TextUtils.isEmpty(cubeUrl)) {
                }
            }
        }

        try {
            // The transformer is set again after every step, and any failure is rethrown
            // unchecked.
            setPageTransformer(true, new CubeOutTransformer());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sendScrollMessage(long delayTimeInMills) {
        /** remove messages before, keeps one message is running at most **/
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Uses mStayTime, so the first scroll waits one full stay time.
        sendScrollMessage( mStayTime);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
        // Clearing with a null token drops every queued message and callback on this handler, not
        // only scroll messages.
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        sendScrollMessage( delayTimeInMills);
    }

    /**
     * Scrolls the pager once per message and schedules the next scroll after the stay time.
     * Holds the pager weakly.
     */
    public static class CubeHandler extends Handler {
        /**
         * Once the pager has been collected, get() returns null, no further message is posted and
         * the scroll chain ends.
         */
        private final WeakReference<AutoScrollViewpager> autoScrollViewPager;

        public CubeHandler(AutoScrollViewpager autoScrollViewPager) {
            this.autoScrollViewPager = new WeakReference<AutoScrollViewpager>(autoScrollViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SCROLL_WHAT:
                    AutoScrollViewpager pager = this.autoScrollViewPager.get();
                    if (pager != null) {


                        pager.scrollOnce();
                        // Posting again after each scroll is what keeps the loop running; only
                        // stopAutoScroll or losing the pager ends it.
                        pager.sendScrollMessage( getStayTime(pager));
                    }
                // SCROLL_WHAT falls through to here, and this branch only breaks, so no other work
                // runs.
                default:
                    break;
            }
        }
    }

    /**
     * Gives the handler the delay it posts between steps, in milliseconds.
     */
    private static int getStayTime(AutoScrollViewpager pager) {
        return pager.mStayTime;
    }
}
