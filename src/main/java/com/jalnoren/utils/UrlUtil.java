/*
 * Supplies the base addresses for the ad system: its own ad server, the welfare update time
 * server, the ad json zip host and the ad resource host. Each getter returns a fixed string.
 */
package com.jalnoren.utils;

/**
 * 服务器地址
 */
public class UrlUtil {

    /**
     * 自有广告服务器
     */
    public static String getUrl4JalnorenAd() {
        return "http://ad.example/";
    }

    /**
     * 福利更新时间服务器
     */
    public static String getUrl4WelfareUpdateTime() {
        return "http://welfare.example/";
    }

    /**
     * 自有广告 json 压缩包地址
     */
    public static String getUrl4DefaultZip() {
        return "http://zip.example/";
    }

    /**
     * 自有广告资源（图片、视频、zip）地址
     */
    public static String getUrl4ResourceUrl() {
        return "http://res.example/";
    }
}
