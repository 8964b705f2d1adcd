package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK: it sends nothing; each call is kept in {@link #calls}
 * so the app's analytics can be seen.
 */
public class MobclickAgent {

    public static final List<String> calls = new ArrayList<>();

    public static void openActivityDurationTrack(boolean open) {
    }

    /**
     * The flag is ignored here; in the Umeng SDK it turns the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void onEvent(Context context, String eventId) {
        calls.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        calls.add(eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        calls.add(eventId + ":" + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        calls.add(eventId + ":" + map + ":" + value);
    }

    public static void onPageStart(String page) {
        calls.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        calls.add("pageEnd:" + page);
    }
}
