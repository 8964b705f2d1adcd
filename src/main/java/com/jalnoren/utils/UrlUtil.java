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
}
