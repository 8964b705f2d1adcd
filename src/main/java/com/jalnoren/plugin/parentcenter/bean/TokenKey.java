/*
 * Holds the login token. LoginHelper.login persists it and also posts the whole object on
 * EventBus.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 登录凭证（PCService 的返回类型）
 */
public class TokenKey {
    private String token;

    public String getToken() {
        return token;
    }
}
