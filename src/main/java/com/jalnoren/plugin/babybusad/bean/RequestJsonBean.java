/*
 * Wraps the ad-list reply; status is compared as a string, and data is null when absent.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 广告列表接口的返回：状态 1 成功，0 无数据，1007-1009 Token 异常
 */
public class RequestJsonBean {

    private String status;
    private List<JsonInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<JsonInfoBean> getData() {
        return data;
    }
}
