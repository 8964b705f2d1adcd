/*
 * Checks that the analytics plugin records a screen view on each resume of PluginActivity. Setup
 * resumes once and the explicit pause and resume resume again, giving two screen views named after
 * the activity class; sendEvent then adds a third hit.
 */
package com.jalnoren.plugin.googleanalytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.interfaces.IGoogleAnalytics;
import com.ralbetec.jalnoren.PluginActivity;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginGoogleAnalyticsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void sendsAScreenViewOnEachResumeAndEvents() {
        // Tracker.hits is static, so it is cleared first to make the count start from zero.
        Tracker.hits.clear();
        Robolectric.buildActivity(PluginActivity.class).setup().pause().resume();
        IGoogleAnalytics analytics = (IGoogleAnalytics) BBPluginManager.get().getPlugin(BBPluginName.NAME_GOOGLE_ANALYTICS);
        analytics.sendEvent("menu", "");

        assertEquals(3, Tracker.hits.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("screenview", Tracker.hits.get(i).get("type"));
            assertEquals(PluginActivity.class.getName(), Tracker.hits.get(i).get("screen"));
        }
        Map<String, String> event = Tracker.hits.get(2);
        assertEquals("event", event.get("type"));
        assertEquals("menu", event.get("category"));
        // With an empty second argument to sendEvent, the action sent is 11111.
        assertEquals("11111", event.get("action"));
    }
}
