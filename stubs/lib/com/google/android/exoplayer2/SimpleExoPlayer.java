// Stand-in for ExoPlayer 2's SimpleExoPlayer (the served 2.14 has another AnalyticsListener API). No decoding here:
// it tells its analytics listeners that a first frame is rendered each time playback starts.
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private boolean playWhenReady;

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady && !this.playWhenReady) {
            AnalyticsListener.EventTime eventTime = new AnalyticsListener.EventTime(SystemClock.elapsedRealtime());
            for (AnalyticsListener listener : new ArrayList<>(analyticsListeners)) {
                listener.onRenderedFirstFrame(eventTime, null);
            }
        }
        this.playWhenReady = playWhenReady;
    }
}
