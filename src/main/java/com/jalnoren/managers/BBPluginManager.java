/*
 * Holds the plugins of this build in a map keyed by class name. onCreate instantiates each class
 * named in BBPluginName that is present and extends BBPlugin, gives it App's mainActivity, then
 * calls onCreate on the created plugins. The Bo facades fetch plugins from here by name, and the
 * lifecycle and result callbacks below pass each call to every loaded plugin in map order.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件管理器：按 BBPluginName 中的类名创建已打包的插件，并转发生命周期
 */
public class BBPluginManager {

    /**
     * LinkedHashMap keeps creation order, which is the order in which callbacks reach plugins.
     */
    private Map<String, BBPlugin> mPlugins = new LinkedHashMap<>();

    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }

    public static BBPluginManager get() {
        return BBPluginManagerHolder.INSTANCE;
    }

    /**
     * 创建已打包的插件
     */
    public void onCreate() {
        // Calling onCreate again drops the old plugins without calling their onDestory and builds
        // new ones.
        mPlugins.clear();
        // getFields gives public fields in no guaranteed order; a non-static or non-String field
        // fails in the general catch below and is logged.
        for (Field field : BBPluginName.class.getFields()) {
            try {
                String name = (String) field.get(null);
                Class<?> clazz = Class.forName(name);
                // The containsKey check keeps two fields with the same class name from creating a
                // second instance.
                if (BBPlugin.class.isAssignableFrom(clazz) && !mPlugins.containsKey(name)) {
                    // Needs a public no-argument constructor; mainActivity is passed as it is now,
                    // null if not yet set.
                    BBPlugin plugin = (BBPlugin) clazz.newInstance();
                    plugin.setActivity(App.get().mainActivity);
                    mPlugins.put(name, plugin);
                    LogUtil.e("BBPluginManager", "load " + name);
                }
            } catch (ClassNotFoundException e) {
                // 未打包的插件
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        for (BBPlugin plugin : mPlugins.values()) {
            // Runs only after all plugins exist, so a plugin's onCreate can already find others
            // through getPlugin.
            plugin.onCreate();
        }
    }

    /**
     * @param name 插件类名
     * @return 插件，未打包时为 null
     */
    public BBPlugin getPlugin(String name) {
        return mPlugins.get(name);
    }

    /**
     * @return 已加载的插件
     */
    public Map<String, BBPlugin> getPlugins() {
        // The live map, not a copy, so changes through it alter which plugins get callbacks.
        return mPlugins;
    }

    /**
     * 插件是否已打包
     */
    public boolean checkPluginIsExist(String name) {
        return mPlugins.containsKey(name);
    }

    public void onResume() {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onPause();
        }
    }

    public void onStop() {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onStop();
        }
    }

    public void onDestory() {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onDestory();
        }
    }

    public void onFinish() {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onFinish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BBPlugin plugin : mPlugins.values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
