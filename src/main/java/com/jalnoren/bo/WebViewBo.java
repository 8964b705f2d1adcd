/*
 * Opens an ad web page or an app-store rating page through the plugin under
 * BBPluginName.NAME_WEBVIEW, by method name via BaseBo; failures are logged.
 */
package com.jalnoren.bo;

import com.jalnoren.constant.BBPluginName;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

/**
 * Describe:网页接口
 */
public class WebViewBo extends BaseBo {

    private static BBPlugin getPlugin() {
        return getPluginByName(BBPluginName.NAME_WEBVIEW);
    }

    /**
     * 打开广告网页
     *
     * @param url        网址，为空时显示 h5
     * @param h5         网页源码
     * @param vertiserId 广告id
     */
    public static void openAdWebView(String url, String h5, String vertiserId) {
        try {
            // doMethod reads each argument's class, so a null url, h5 or vertiserId makes the call
            // fail and be logged, and nothing opens.
            doMethod(getPlugin(), "openAdWebView", url, h5, vertiserId);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 去应用市场给应用好评
     *
     * @param packageName 应用包名
     */
    public static void giveMePraise(String packageName) {
        try {
            doMethod(getPlugin(), "giveMePraise", packageName);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
