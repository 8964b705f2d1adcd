/*
 * Runs check() by name on the plugin under BBPluginName.NAME_HUAWEI_DRM through BaseBo; a missing
 * plugin or failing call is logged and otherwise ignored.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:华为DRM接口
 */
public class HuaweiDrmBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_HUAWEI_DRM);
    }

    /**
     * 华为DRM验证
     */
    public static void check() {
        try {
            doMethod(getPlugin(), "check");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
