// Stand-in for ExoPlayer 2's AnalyticsListener (the served 2.14 has another signature): playback events, no-op by default.
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

public interface AnalyticsListener {
    default void onRenderedFirstFrame(EventTime eventTime, Surface surface) {
    }

    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
