package com.jalnoren.plugin.parentcenter.bean;

/**
 * 休息表设置（PCService 的返回类型）
 */
public class RestBean {
}
