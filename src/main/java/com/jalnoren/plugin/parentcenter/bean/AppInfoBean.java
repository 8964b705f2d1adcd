/*
 * Holds only the appid. LoginActivity reads it before it calls the login request.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 应用信息（PCService 的返回类型）
 */
public class AppInfoBean {
    private String appid;

    public String getAppid() {
        return appid;
    }
}
