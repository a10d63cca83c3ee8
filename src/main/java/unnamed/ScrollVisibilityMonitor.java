package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taboola.android.tblnative.TBLImageView;
import com.taboola.android.tblnative.TBLTextView;

/**
 * Will hook to scroll events in the view's parents and check for visiblity
 * Will also perform a "Static" check (Every {@link #STATIC_VISIBILITY_CHECK_STEP_MS} ms for {@link #STATIC_VISIBILITY_CHECK_TIMEOUT_MS} ms)
 */
public class ScrollVisibilityMonitor {

    private static final String TAG = "ab2";

    private static final int RESCHEDULE_SCROLL_CHECK_STEP_MS = 100;
    private static final int AFTER_SCROLL_CHECK_DELAY_MS = 300;

    private static final int STATIC_VISIBILITY_CHECK_STEP_MS = 400;
    private static final int STATIC_VISIBILITY_CHECK_TIMEOUT_MS = 5000;

    private boolean isRunning = false;
    private boolean isViewInScrollableParent = false;
    private View observedView;

    private Handler mVisibilityMonitoringHandler;
    private long mLastScrollCheckRescheduleTimestamp = 0;

    private long mStartStaticMonitoringTimestamp;

    /**
     * Kept as a field so that add and remove pass the same listener instance.
     */
    private ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            long now = System.currentTimeMillis();

            // If we do indeed reschedule a scroll check, record this is a scrollable view
            // And update our last scrollChangeCheck timestamp
            if (mLastScrollCheckRescheduleTimestamp + RESCHEDULE_SCROLL_CHECK_STEP_MS < now) {
                // Once set, this ends the static check chain at its next run.
                isViewInScrollableParent = true;
                mLastScrollCheckRescheduleTimestamp = now;

                mVisibilityMonitoringHandler.removeCallbacks(mPerformOnScrollCheckRunnable);
                mVisibilityMonitoringHandler.postDelayed(mPerformOnScrollCheckRunnable, AFTER_SCROLL_CHECK_DELAY_MS);
            }
        }
    };

    private Runnable mPerformOnScrollCheckRunnable  = new Runnable() {
        @Override
        public void run() {
            checkViewVisibility(observedView);
        }
    };

    /**
     * Asks the observed view to check its own visibility if it is a TBLImageView or a TBLTextView
     */
    public final void checkViewVisibility(View view) {
        if (observedView != null) {
            if (view instanceof TBLImageView) {
                ((TBLImageView) observedView).checkVisibility();
            } else if (view instanceof TBLTextView) {
                ((TBLTextView) observedView).checkVisibility();
            }
        }
    }

    public ScrollVisibilityMonitor(View observedView, String logMessageTag) {
        this.observedView = observedView;
        // Bound to the main looper, so checks and reposts run on the UI thread whatever thread
        // calls start.
        this.mVisibilityMonitoringHandler = new Handler(Looper.getMainLooper());
    }

    private Runnable performStaticCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // With a start at t=0, runs at 400, 800 … 4800 ms repost and the 5200 ms run does not.
            // That gives about 13 checks, and the last one still checks before stopping.
            boolean shouldContinueCheckingForStaticViews = mStartStaticMonitoringTimestamp + STATIC_VISIBILITY_CHECK_TIMEOUT_MS > System.currentTimeMillis();

            if (!isViewInScrollableParent && shouldContinueCheckingForStaticViews && mVisibilityMonitoringHandler != null) {
                mVisibilityMonitoringHandler.postDelayed(performStaticCheckRunnable, STATIC_VISIBILITY_CHECK_STEP_MS);
            }
            checkViewVisibility(observedView);
        }
    };


	public final void startStaticMonitoring() {
        mStartStaticMonitoringTimestamp = System.currentTimeMillis();
        // The first static check comes 400 ms after start, not immediately.
        mVisibilityMonitoringHandler.postDelayed(performStaticCheckRunnable, STATIC_VISIBILITY_CHECK_STEP_MS);
    }

    /**
     * Starting the scroll monitor by adding a scroll listener and starting to for visibility recursively
     * according to the defined static check params above
     */
    public synchronized void start() {
        // Repeated start calls neither add the listener twice nor start a second static chain.
        if (!isRunning) {

            isRunning = true;

            startStaticMonitoring();
            addScrollListener();
        }
    }

    public final void removeScrollListener() {
        observedView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        mVisibilityMonitoringHandler.removeCallbacks(mPerformOnScrollCheckRunnable);
    }

    /**
     * Stopping the scroll monitor if previously started
     */
	public synchronized void stop() {
        if(isRunning) {
            isRunning = false;
            removeScrollListener();
            removeStaticCheck();
        }
    }

    public final void addScrollListener() {
        observedView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    public final void removeStaticCheck() {
        mVisibilityMonitoringHandler.removeCallbacks(performStaticCheckRunnable);
    }
}
