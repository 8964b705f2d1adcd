/*
 * Robolectric tests of the admob and vungle interstitial plugins, looked up by name in
 * BBPluginManager after a PluginActivity is set up. A recording callback keeps each host
 * notification as a short string, so the tests assert the exact order of key reports, load results
 * and shows. The flow is init, idling the main looper for the load, show, then closing the ad
 * activity the plugin started, after which the plugin is loaded again. A wrong ad type and keys
 * given to init are also covered.
 */
package com.jalnoren.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.managers.BBPluginManager;
import com.ralbetec.jalnoren.PluginActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialPluginsTest {

    /**
     * the host's callback: keeps what it is told
     */
    static class Callback implements IInterstitialCallback {
        /**
         * Entries are kept in arrival order. Platform names are dropped, so only the kind of event
         * and the key info are compared.
         */
        final List<String> calls = new ArrayList<>();

        public void loadSuccess(String platformName) {
            calls.add("success");
        }

        public void loadFailure(String platformName) {
            calls.add("failure");
        }

        public void sendUmAdKey(String platformName, String info) {
            // The info text is kept, for example "key:正常" when both keys are given.
            calls.add("key:" + info);
        }

        public void sendUmShowCb(String platformName) {
            calls.add("show");
        }

        public void sendUmClickCb(String platformName) {
            calls.add("click");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void setUp() {
        Robolectric.buildActivity(PluginActivity.class).setup();
    }

    private IInterstitial plugin(String name) {
        // The cast throws ClassCastException if the named plugin does not implement IInterstitial.
        return (IInterstitial) BBPluginManager.get().getPlugin(name);
    }

    /**
     * opens the ad screen the plugin started and closes it
     */
    private void closeAdScreen() throws Exception {
        // Reads the next activity started on the application, so it must follow the show that
        // started the ad screen.
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        // Loads the class named in the intent's component and checks that it is an Activity before
        // building it.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Running pause, stop and destroy closes the screen. Idling the main looper then runs the
        // work the plugin posts on close, which includes the reload the tests check.
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void admobLoadsShowsAndReloadsAfterCloseWithOneLoadResult() throws Exception {
        IInterstitial admob = plugin(BBPluginName.NAME_ADMOB);
        Callback callback = new Callback();
        assertTrue(admob.check());
        // Type "2" is the accepted type. Empty app and unit keys are reported as "key:key为空", and
        // the load still succeeds.
        admob.init(callback, "2", "", "");
        // The load result arrives through the main looper, so it must be idled before isLoaded.
        ShadowLooper.idleMainLooper();
        assertTrue(admob.isLoaded());
        admob.show("");
        // show uses up the loaded ad, and isLoaded stays false until the screen closes.
        assertFalse(admob.isLoaded());
        closeAdScreen();
        assertTrue(admob.isLoaded());
        // Only one success is recorded, because this plugin's reload after close reports nothing.
        assertEquals(asList("key:key为空", "success", "show"), callback.calls);
    }

    @Test
    public void vungleLoadsShowsAndIsPlayableAgainAfterTheAdEnds() throws Exception {
        IInterstitial vungle = plugin(BBPluginName.NAME_VUNGLE);
        Callback callback = new Callback();
        assertTrue(vungle.check());
        // null keys give the same "key为空" report as empty ones.
        vungle.init(callback, "2", null, null);
        ShadowLooper.idleMainLooper();
        assertTrue(vungle.isLoaded());
        vungle.show(null);
        // Unlike admob, this show needs the looper idled before isLoaded turns false.
        ShadowLooper.idleMainLooper();
        assertFalse(vungle.isLoaded());
        closeAdScreen();
        assertTrue(vungle.isLoaded());
        // This plugin's reload after the ad ends reports a second success.
        assertEquals(asList("key:key为空", "success", "success"), callback.calls);
    }

    @Test
    public void aWrongAdTypeFailsAtOnce() {
        // Both plugins get type "1" with non-empty keys. A fresh callback for each keeps their
        // records apart.
        for (String name : new String[]{BBPluginName.NAME_ADMOB, BBPluginName.NAME_VUNGLE}) {
            Callback callback = new Callback();
            plugin(name).init(callback, "1", "app", "unit");
            ShadowLooper.idleMainLooper();
            // The wrong type is reported with its value in the key info and then as failure, and
            // nothing loads.
            assertEquals(asList("key:无对应广告类型:1", "failure"), callback.calls);
            assertFalse(plugin(name).isLoaded());
        }
    }

    @Test
    public void givenKeysReplaceTheManifestOnes() {
        Callback admob = new Callback();
        plugin(BBPluginName.NAME_ADMOB).init(admob, "2", "app-given", "unit-given");
        // Vungle registers only the manifest placement at init, so a given placement cannot load
        Callback vungle = new Callback();
        plugin(BBPluginName.NAME_VUNGLE).init(vungle, "2", "app-given", "placement-given");
        ShadowLooper.idleMainLooper();
        // Both plugins report the given keys as "key:正常", and only the load outcome differs.
        assertEquals(asList("key:正常", "success"), admob.calls);
        assertEquals(asList("key:正常", "failure"), vungle.calls);
    }
}
