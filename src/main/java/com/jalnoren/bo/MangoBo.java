/*
 * Calls only removeAd, by name, on the plugin under BBPluginName.NAME_MANGO through BaseBo; a
 * missing plugin or failing call is just logged.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:芒果广告接口
 */
public class MangoBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_MANGO);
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
