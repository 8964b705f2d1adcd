package com.jalnoren.plugin.parentcenter.bean;

/**
 * 用户信息（PCService 的返回类型）
 */
public class UserInfoBean {
}
