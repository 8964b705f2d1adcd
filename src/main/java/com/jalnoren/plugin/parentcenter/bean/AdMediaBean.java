/*
 * Read-only record for one media ad. Every field is a String with a getter but no setter or
 * constructor, so values can only be filled by reflection-based deserialization such as Gson.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 媒资广告（自有广告系统 getADData(3) 的数据）
 */
public class AdMediaBean {
    /**
     * Values that look numeric or time-like, such as appSize and updateTime, are kept as raw
     * strings; any parsing is left to the caller.
     */
    private String adID;
    private String appKey;
    private String appName;
    private String appLink;
    private String appImagePath;
    private String appSize;
    private String openType;
    private String mediatype;
    private String mediaage;
    private String updateTime;

    public String getAdID() {
        return adID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getOpenType() {
        return openType;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getMediaage() {
        return mediaage;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
