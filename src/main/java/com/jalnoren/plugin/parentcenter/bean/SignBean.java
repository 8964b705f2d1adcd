/*
 * Holds the image signature string. ParentCenterActivity stores it in SpUtil.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 图片签名（PCService 的返回类型）
 */
public class SignBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
