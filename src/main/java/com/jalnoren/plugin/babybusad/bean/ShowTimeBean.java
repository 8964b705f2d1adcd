/*
 * Pairs an ad id with its count, both as strings, so adding one means parsing time, incrementing
 * it and storing the new text.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 一条广告的展示次数
 */
public class ShowTimeBean {

    private String id;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
