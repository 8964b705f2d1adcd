/*
 * Helpers for the ad code: fallback config values, analytics events for ad actions and failures,
 * the installed-package list, string-based local storage through SpUtil, and schedule checks.
 * Times and stored numbers are kept as strings and parsed leniently. Anything that is not a whole
 * number becomes 0, so a missing setting never throws and counts as 0.
 */
package com.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告工具
 */
public class ADUtil {

    /**
     * 横幅位置：左上角
     */
    public static final int TOP_LEFT = 1;

    /**
     * @return 未配置时的横幅类型：2，两个第三方广告插件的 02 广告位（百度）
     */
    public static int getDefaultBanner() {
        return 2;
    }

    /**
     * @return 未配置时各类自有广告的开关："1" 开启
     */
    public static String getDefaultState() {
        return "1";
    }

    /**
     * @param mediaAge 媒资年龄段，如 "3"
     * @return 打点用的年龄段名称，如 "3岁"
     */
    public static String getStrFromMediaAge(String mediaAge) {
        return mediaAge + "岁";
    }

    /**
     * 跳转应用市场的广告打点
     */
    public static void sendUmeng4Market(String key, String adInfo) {
        BBUmengAnalytics.get().sendEvent(key, adInfo);
    }

    /**
     * 跳转广告包的广告打点
     */
    public static void sendUmeng4AdInfo(String key, String adInfo) {
        BBUmengAnalytics.get().sendEvent(key, adInfo);
    }

    /**
     * @return 本机已安装应用的包名
     */
    public static List<String> getInstalledList() {
        List<String> list = new ArrayList<>();
        // Flags 0 asks for basic package info; only the package names are collected.
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    /**
     * 本地保存的数值，没有或不是数字时为 0
     */
    public static long getLocalData4Long(String key) {
        // Values are stored as strings: a missing key yields "" and then 0, and "12x" also yields
        // 0.
        return str2Long(SpUtil.getString(key, ""));
    }

    /**
     * 本地保存的数值，没有或不是数字时为 0
     */
    public static int getLocalData4Integer(String key) {
        return IntegerUtil.str2Int(SpUtil.getString(key, ""));
    }

    /**
     * 保存本地数据
     */
    public static void saveLocalData(String key, String value) {
        SpUtil.putString(key, value);
    }

    /**
     * 现在是否在投放时间内（时间以秒计）
     */
    public static boolean inTime(String startTime, String endTime) {
        // The current time is in seconds and both bounds are inclusive. Example: start "100", end
        // "200" and now 150 give true. An unparsable start becomes 0 and never blocks, while an
        // unparsable end becomes 0 and puts every current time outside the range.
        long now = System.currentTimeMillis() / 1000;
        return now >= str2Long(startTime) && now <= str2Long(endTime);
    }

    /**
     * 投放是否还未开始（时间以秒计）
     */
    public static boolean notStarted(String startTime) {
        // An unparsable start becomes 0, so the result is false.
        return System.currentTimeMillis() / 1000 < str2Long(startTime);
    }

    /**
     * Null, malformed text and values beyond the long range all throw NumberFormatException here
     * and give 0.
     */
    private static long str2Long(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 请求广告列表失败的打点
     */
    public static void sendUmeng4RequestJsonFauilt(String errorMsg) {
        BBUmengAnalytics.get().sendEvent("bbad_request_json_fail", errorMsg);
    }

    /**
     * 黑名单轮转清空的打点：广告类型与黑名单存在的秒数
     */
    public static void sendUmeng4BList(int type, long time) {
        // Both numbers are sent as their decimal strings, e.g. type 3 as "3".
        BBUmengAnalytics.get().sendEventWithMap("bbad_black_list_clear", "" + type, "" + time);
    }

    /**
     * 广告资源下载失败的打点
     */
    public static void sendUmeng4DownloadImageFauilt(String errorCode) {
        BBUmengAnalytics.get().sendEvent("bbad_download_fail", errorCode);
    }
}
