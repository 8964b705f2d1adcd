/*
 * Calls addAd and removeAd by name on the plugin under BBPluginName.NAME_BBADA003 via BaseBo; any
 * failure, including a missing plugin, is logged and ignored.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:BB A003广告接口
 */
public class BBAdA003Bo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_BBADA003);
    }

    /**
     * 添加广告
     *
     * @param adLocation 广告位置
     */
    public static void addAd(int adLocation) {
        try {
            // adLocation travels boxed, so the plugin method must take Integer.
            doMethod(getPlugin(), "addAd", adLocation);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 清除广告
     */
    public static void removeAd() {
        try {
            doMethod(getPlugin(), "removeAd");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
