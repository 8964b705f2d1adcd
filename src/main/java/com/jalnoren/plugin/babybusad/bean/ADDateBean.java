/*
 * Carries one ad type's result split into a paid list and a self ad list; both start null and are
 * filled through the setters.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 一类广告整理后的数据：付费广告与自有广告
 */
public class ADDateBean {

    /**
     * 付费广告
     */
    private List<ADDetailBean> ad;
    /**
     * 自有广告
     */
    private List<ADDetailBean> selfad;

    public List<ADDetailBean> getAd() {
        return ad;
    }

    public void setAd(List<ADDetailBean> ad) {
        this.ad = ad;
    }

    public List<ADDetailBean> getSelfad() {
        return selfad;
    }

    public void setSelfad(List<ADDetailBean> selfad) {
        this.selfad = selfad;
    }
}
