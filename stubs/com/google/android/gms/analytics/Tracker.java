package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker: it sends nothing; each hit, with the screen name set at
 * the time, is kept in {@link #hits}.
 */
public class Tracker {

    public static final List<Map<String, String>> hits = new ArrayList<>();

    private String screenName;

    public void setSampleRate(double sampleRate) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("screen", screenName);
        hits.add(hit);
    }
}
