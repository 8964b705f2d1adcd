/*
 * Robolectric tests of plugin lookup in the Bo classes. BBPluginManager.onCreate loads the
 * plugins, which are then found by name and called through BaseBo.doMethod. BusBoxBo and PayBo are
 * checked with no plugin registered, where they return defaults, and with a plugin object put
 * straight into the manager's map. PayBo.hasPayPlugin is checked against channel values and the
 * push plugin's presence.
 */
package com.jalnoren.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.test.PluginTest;
import com.jalnoren.plugins.BBPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoTest {

    /**
     * Stands for the box plugin in these tests.
     */
    public static class BoxPlugin extends BBPlugin {
        /**
         * Fixed answers let the tests tell this plugin's results from the defaults.
         */
        public String getUninstallApkData() {
            return "[apk]";
        }

        public boolean isOpenLocalBox() {
            return true;
        }
    }

    @Test
    public void pluginsAreFoundByName() throws Exception {
        // onCreate fills the plugin map before any lookup.
        BBPluginManager.get().onCreate();
        assertTrue(BBPluginManager.get().getPlugin(BBPluginName.NAME_TEST) instanceof PluginTest);
        // doMethod calls getName on the plugin with 7, and the answer is "plugin " followed by
        // that number.
        assertEquals("plugin 7", BaseBo.doMethod(BaseBo.getPluginByName(BBPluginName.NAME_TEST), "getName", 7));
        // No box plugin is loaded by onCreate.
        assertFalse(BBPluginManager.get().checkPluginIsExist(BBPluginName.NAME_BABYBUSBOX));
    }

    @Test
    public void missingPluginsFallBackToDefaults() {
        BBPluginManager.get().onCreate();
        // With no box plugin, openLocalBox must not throw, and the getters fall back to "" and
        // false.
        BusBoxBo.openLocalBox();
        assertEquals("", BusBoxBo.getUninstallApkData());
        assertFalse(BusBoxBo.isOpenLocalBox());
        assertFalse(PayBo.isPaid());
        // With no pay plugin, showPayActivity must return without throwing. Any exception fails
        // the test.
        PayBo.showPayActivity("test");
    }

    @Test
    public void busBoxHandsOnToItsPlugin() {
        BBPluginManager.get().onCreate();
        // An object placed in the map under the box name is enough for BusBoxBo to reach it.
        BBPluginManager.get().getPlugins().put(BBPluginName.NAME_BABYBUSBOX, new BoxPlugin());
        assertEquals("[apk]", BusBoxBo.getUninstallApkData());
        assertTrue(BusBoxBo.isOpenLocalBox());
    }

    @Test
    public void payPluginFollowsChannelAndPushPlugin() {
        BBPluginManager.get().onCreate();
        // Channel A005 has no pay plugin, while A006 and A004 have one.
        App.get().channel = "A005";
        assertFalse(PayBo.hasPayPlugin());
        App.get().channel = "A006";
        assertTrue(PayBo.hasPayPlugin());
        App.get().channel = "A004";
        assertTrue(PayBo.hasPayPlugin());
        // Once anything is registered under the push name, hasPayPlugin is false even on channel
        // A004.
        BBPluginManager.get().getPlugins().put(BBPluginName.NAME_BABYBUSPUSH, new BoxPlugin());
        assertFalse(PayBo.hasPayPlugin());
    }
}
