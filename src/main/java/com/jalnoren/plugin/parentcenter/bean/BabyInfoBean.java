package com.jalnoren.plugin.parentcenter.bean;

/**
 * 宝宝信息（PCService 的返回类型）
 */
public class BabyInfoBean {
}
