// Stand-in for the Taboola Android SDK: the classic (feed/widget) unit view. It never fills.
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

import java.util.HashMap;

/** Keeps its settings; fetchContent reports onAdReceiveFail to the page listener on the main thread. */
public class TBLClassicUnit extends FrameLayout {
    private static final String TAG = "TBLClassicUnit";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> extraProperties = new HashMap<>();
    private String publisherName;
    private String targetType;
    private String pageId;
    private boolean interceptScroll;
    private boolean autoResizeHeight;
    private String placement;
    private String pageUrl;
    private TBLClassicListener listener;

    public TBLClassicUnit(Context context) {
        super(context);
    }

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(String pageUrl, String pageType, String placement, String mode, int placementType,
                TBLClassicListener listener) {
        this.pageUrl = pageUrl;
        this.placement = placement;
        this.listener = listener;
        Log.d(TAG, "added to page " + pageUrl + " (" + pageType + "), placement=" + placement
                + ", mode=" + mode + ", type=" + placementType);
    }

    public TBLClassicUnit setPublisherName(String publisherName) {
        this.publisherName = publisherName;
        return this;
    }

    public TBLClassicUnit setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    public TBLClassicUnit setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public void setUnitExtraProperties(HashMap<String, String> properties) {
        extraProperties.putAll(properties);
    }

    public void setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
    }

    public void setAutoResizeHeight(boolean autoResizeHeight) {
        this.autoResizeHeight = autoResizeHeight;
    }

    /**
     * In this stub the unit only logs its settings and posts onAdReceiveFail("No items") to the
     * listener given through addUnitToPage, or does nothing when no listener is set; the Taboola
     * SDK instead requests recommendations and renders them inside the unit.
     */
    public void fetchContent() {
        Log.d(TAG, "fetchContent " + publisherName + "/" + placement + " page=" + pageUrl + " id=" + pageId
                + " target=" + targetType + " extra=" + extraProperties + ": no items");
        final TBLClassicListener l = listener;
        if (l != null) {
            mainHandler.post(() -> l.onAdReceiveFail("No items"));
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
