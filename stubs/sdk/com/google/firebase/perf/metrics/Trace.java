// Stand-in for Firebase Performance's Trace: times itself and keeps its metrics, and logs them when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Counts even when the trace is not running, unlike Firebase Performance, which ignores
     * increments outside start and stop.
     */
    public void incrementMetric(String metricName, long incrementBy) {
        Long old = metrics.get(metricName);
        metrics.put(metricName, (old == null ? 0 : old) + incrementBy);
    }

    public void stop() {
        if (startedAt < 0) return;
        Log.d("Trace", name + " took " + (SystemClock.elapsedRealtime() - startedAt) + " ms, metrics " + metrics);
        startedAt = -1;
    }
}
