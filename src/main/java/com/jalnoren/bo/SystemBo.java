package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:系统对话框接口
 */
public class SystemBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_ADAPTATION);
    }

    /**
     * 显示默认退出对话框
     */
    public static void showDefaultDialog() {
        try {
            // Only logs when the adaptation plugin is not packaged.
            doMethod(getPlugin(), "showDefaultDialog");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 显示带广告图的退出确认对话框
     *
     * @param image   广告图
     * @param openUrl 点击打开的地址
     * @param appKey  推广应用包名
     * @param appName 推广应用名
     * @param adInfo  打点用的广告信息
     * @param type    调用方给定的类型，原样交给插件
     * @param index   调用方给定的序号，原样交给插件
     */
    public static void showCustomDialogQuitConfirm(String image, String openUrl, String appKey, String appName,
                                                   String adInfo, int type, int index) {
        try {
            // All seven arguments must be non-null because doMethod reads the class of each. type
            // and index are matched as Integer. Failures are only logged.
            doMethod(getPlugin(), "showCustomDialogQuitConfirm", image, openUrl, appKey, appName, adInfo, type, index);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
