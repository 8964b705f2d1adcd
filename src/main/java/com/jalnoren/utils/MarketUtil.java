package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 应用市场工具
 */
public class MarketUtil {

    private static Intent getMarketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 是否跳转应用市场下载：设备上有能打开应用详情的应用市场
     */
    public static boolean checkDownloadMarket() {
        // Probes with this app's own package name only to learn whether a market handler exists;
        // resolveActivity returns null when none does.
        return getMarketIntent(App.get().getPackageName()).resolveActivity(App.get().getPackageManager()) != null;
    }

    /**
     * 打开广告链接：有应用市场时跳转到市场的应用详情，否则用浏览器打开链接（下载包或网页）
     *
     * @param appLink  广告链接
     * @param appKey   应用包名
     * @param appName  应用名
     * @param adInfo   打点用的广告信息
     * @param openType 跳转方式
     */
    public static void openLink(String appLink, String appKey, String appName, String adInfo, String openType) {
        LogUtil.t("openLink " + appName + " " + adInfo + " " + openType);
        Intent intent;
        // appLink is ignored when a market exists, and appName, adInfo and openType only feed the
        // log line.
        if (checkDownloadMarket()) {
            intent = getMarketIntent(appKey);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A failed start, such as no handler for the link, is logged and not thrown.
            App.get().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
