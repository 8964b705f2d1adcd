/*
 * Holds the lists of one ad json file, with getters only. Any list absent from the file stays
 * null, and BBADInfixBo reads only common and specage.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 广告 json 文件：付费广告、独立开屏、通龄（公用）与单龄广告
 */
public class ADJsonBean {

    private List<ADDetailBean> ad;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> common;
    private List<ADDetailBean> specage;

    public List<ADDetailBean> getAd() {
        return ad;
    }

    public List<ADDetailBean> getInde() {
        return inde;
    }

    public List<ADDetailBean> getCommon() {
        return common;
    }

    public List<ADDetailBean> getSpecage() {
        return specage;
    }
}
