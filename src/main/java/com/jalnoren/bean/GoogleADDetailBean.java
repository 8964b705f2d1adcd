package com.jalnoren.bean;

/**
 * googlead 广告 json 中的一条广告
 */
public class GoogleADDetailBean {

}
