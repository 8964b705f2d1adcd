/*
 * adType can only be written and lastupdate only read; no setter fills lastupdate.
 */
package com.jalnoren.bean;

/**
 * 福利页的一条数据
 */
public class WelfareBean {

    private String adType;
    /**
     * 福利页最后更新时间
     */
    private String lastupdate;

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getLastupdate() {
        return lastupdate;
    }
}
