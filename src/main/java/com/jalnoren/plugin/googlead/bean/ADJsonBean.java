/*
 * Holds the "common" list of GoogleADDetailBean entries, exposed through a plain getter and
 * setter.
 */
package com.jalnoren.plugin.googlead.bean;

import com.jalnoren.bean.GoogleADDetailBean;

import java.util.List;

public class ADJsonBean {


    /**
     * common 公共
     */
    private List<GoogleADDetailBean> common;

    public List<GoogleADDetailBean> getCommon() {
        return common;
    }

    public void setCommon(List<GoogleADDetailBean> common) {
        this.common = common;
    }

}
