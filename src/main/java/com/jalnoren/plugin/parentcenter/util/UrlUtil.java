/*
 * Builds API request URLs by appending a formatted path to a base URL chosen by App's debug flag.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;

/**
 * <p>描述：URL拼接工具类</p>
 */
public class UrlUtil {

    public static final String getUrl(String url, Object... args) {
        String baseUrl = getBaseUrl();
        // url is a String.format pattern filled from args, so getUrl("user/%s", 5) appends user/5.
        baseUrl += String.format(url, args);
        return baseUrl;
    }

    public static final String getBaseUrl() {
        String baseUrl = "";
        if (App.get().debug) {
            baseUrl = "https://center-debug.example/index.php/api/";
        } else {
            baseUrl = "https://center.example/index.php/api/";
        }
        return baseUrl;
    }

}
