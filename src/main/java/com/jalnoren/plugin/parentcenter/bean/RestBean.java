/*
 * Read-only rest-schedule settings deserialized from the server. Every value, including the minute
 * length and the on/off flag, is kept as a String for callers to parse.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 休息表设置（PCService 的返回类型）：夜间休息开关 "1"/"-1"，唤醒、入睡时间，单次使用时长（分钟）
 */
public class RestBean {
    private String night_state;
    private String day_time;
    private String night_time;
    private String use_length;

    public String getNight_state() {
        return night_state;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getNight_time() {
        return night_time;
    }

    public String getUse_length() {
        return use_length;
    }
}
