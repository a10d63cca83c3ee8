package com.velvino.core.ads.dfp.adloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects bids from the registered partner bidders (TAM) and waits for OpenWrap's own bid event.
 * When all have answered, the listener gets the partner targeting, or a failure when no partner
 * bid. The listener is called on the main thread, once per loadBids.
 */
public class BiddingManager {

    private final List<TAMAdLoader> bidders = new ArrayList<>();
    private final Map<String, Map<String, List<String>>> responses = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BiddingManagerListener listener;
    private int pendingBidders;
    private boolean openWrapPending;
    private boolean notified = true;

    public void setBiddingManagerListener(BiddingManagerListener listener) {
        this.listener = listener;
    }

    public void registerBidder(TAMAdLoader bidder) {
        if (bidder != null && !bidders.contains(bidder)) {
            bidders.add(bidder);
        }
    }

    public void loadBids() {
        synchronized (this) {
            responses.clear();
            notified = false;
            openWrapPending = true;
            pendingBidders = bidders.size();
        }
        for (TAMAdLoader bidder : new ArrayList<>(bidders)) {
            bidder.loadBid((loader, targeting) -> {
                synchronized (BiddingManager.this) {
                    if (targeting != null) {
                        responses.put(TAMAdLoader.BIDDER_KEY, targeting);
                    }
                    pendingBidders--;
                }
                notifyIfComplete();
            });
        }
    }

    /**
     * OpenWrap's bid request finished (bid or no bid).
     */
    public void notifyOpenWrapBidEvent() {
        synchronized (this) {
            openWrapPending = false;
        }
        notifyIfComplete();
    }

    private void notifyIfComplete() {
        final Map<String, Map<String, List<String>>> result;
        synchronized (this) {
            if (notified || openWrapPending || pendingBidders > 0) {
                return;
            }
            notified = true;
            result = responses.isEmpty() ? null : new HashMap<>(responses);
        }
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (result == null) {
                listener.onResponseFailed("No partner bids");
            } else {
                listener.onResponseReceived(result);
            }
        });
    }
}
