package com.jalnoren.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aiolos analytics SDK: it sends nothing; each event is kept in {@link #calls}
 * so the app's analytics can be seen.
 */
public class AiolosAnalytics {

    public static final List<String> calls = new ArrayList<>();

    private static class AiolosAnalyticsHolder {
        private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();
    }

    public static AiolosAnalytics get() {
        return AiolosAnalyticsHolder.INSTANCE;
    }

    public void recordEvent(String eventId) {
        calls.add(eventId);
    }

    public void recordEvent(String eventId, String value) {
        calls.add(eventId + ":" + value);
    }
}
