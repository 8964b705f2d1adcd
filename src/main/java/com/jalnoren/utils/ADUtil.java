package com.jalnoren.utils;

import com.jalnoren.umeng.BBUmengAnalytics;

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
}
