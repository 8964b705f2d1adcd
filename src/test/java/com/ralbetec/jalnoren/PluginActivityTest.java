package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.managers.TokenManager;
import com.umeng.analytics.MobclickAgent;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void startsTheApp() throws Exception {
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class).setup();
        PluginActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);
        assertNotNull(activity.findViewById(android.R.id.content));
        assertEquals(1, App.get().curShowActNum);
        assertTrue(MobclickAgent.calls.contains("onResume"));
        for (int i = 0; i < 100 && TokenManager.get().getIsRequestToken(); i++) {
            Thread.sleep(50);
        }
        assertTrue(TokenManager.get().getEnToken().length() > 0);
    }
}
