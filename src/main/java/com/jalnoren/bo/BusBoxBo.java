/*
 * Wraps the box plugin found by BBPluginName.NAME_BABYBUSBOX, calling its methods by name through
 * BaseBo.doMethod. Every exception is caught and logged, so callers get an empty string or false
 * instead of a failure when the plugin is missing or a call fails.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:本地宝箱接口
 */
public class BusBoxBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_BABYBUSBOX);
    }

    /**
     * 打开宝箱界面
     */
    public static void openLocalBox() {
        try {
            doMethod(getPlugin(), "openLocalBox");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 获得宝箱中所有APK的数据信息
     */
    public static String getUninstallApkData() {
        String data = "";
        try {
            // getPlugin is looked up again for the call below; a null plugin short-circuits to the
            // empty string without calling doMethod.
            if (getPlugin() == null) {
                data = "";
            } else {
                data = (String) doMethod(getPlugin(), "getUninstallApkData");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return data;
    }

    /**
     * 是否打开了本地宝箱
     */
    public static boolean isOpenLocalBox() {
        boolean isOpen = false;
        try {
            if (getPlugin() == null) {
                isOpen = false;
            } else {
                // The result is cast and unboxed, so a null or non-boolean return throws, is
                // caught below and leaves isOpen false.
                isOpen = (boolean) doMethod(getPlugin(), "isOpenLocalBox");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return isOpen;
    }

    /***
     * 请求图标库
     */
    public static void requestIconLib() {
        try {
            // Unlike the two getters, this makes no null check, so any exception from a missing
            // plugin ends in the catch.
            doMethod(getPlugin(), "requestIconLib");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}
