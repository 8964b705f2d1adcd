/*
 * Sends screen views and events to Google Analytics through one Tracker, created lazily with the
 * manifest value for "A8". onResume records each resumed activity's class name as a screen view.
 * The two-argument sendEvent delegates with a null label.
 */
package com.jalnoren.plugin.googleanalytics;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Google Analytics统计
 */
public class PluginGoogleAnalytics extends BasePlugin implements IGoogleAnalytics {

    private Tracker tracker;

    /**
     * 获取Tracker
     *
     * @return Tracker
     */
    private Tracker getTracker() {
        // Created once on first use and then reused; the sample rate is set only at creation.
        if (tracker == null) {
            tracker = GoogleAnalytics
                    .getInstance(App.get())
                    .newTracker(ManifestUtil.getValueWithSubString("A8"));
            tracker.setSampleRate(0.1);
        }
        return tracker;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume(Activity activity) {
        setScreenName(activity.getClass().getName());
    }

    @Override
    public void setScreenName(String trackClazz) {
        // Null or empty names send nothing.
        if (TextUtils.isEmpty(trackClazz)) {
            return;
        }
        LogUtil.t("setScreenName:" + trackClazz);
        getTracker().setScreenName(trackClazz);
        // Each call sends a separate screen-view hit, tagged with the name just set.
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void sendEvent(String category, String action) {
        sendEvent(category, action, null);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        // An empty or null action is replaced by the fixed "11111"; category and label are passed
        // as given.
        if (TextUtils.isEmpty(action)) {
            action = "11111";
        }
        getTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
    }

}
