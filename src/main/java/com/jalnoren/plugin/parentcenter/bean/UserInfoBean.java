/*
 * Read-only user profile fields: phone, nickname and avatar URL. All are deserialized strings with
 * no setters.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 用户信息（PCService 的返回类型）
 */
public class UserInfoBean {
    private String phone;
    private String nickname;
    private String headimgurl;

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
