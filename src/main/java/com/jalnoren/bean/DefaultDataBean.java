/*
 * Holds one default ad entry with getters only; DefaultSelfAdManager fills it with Gson, which
 * matches JSON keys to these field names.
 */
package com.jalnoren.bean;

/**
 * 默认自有广告
 */
public class DefaultDataBean {

    private String appKey;
    private String appName;
    private String image;
    private String openUrl;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getImage() {
        return image;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
