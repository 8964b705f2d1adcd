/*
 * Wraps the welfare reply; the entries sit at getData().getList(), and either level can be null,
 * so check status and data first.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.WelfareBean;

import java.util.List;

/**
 * 福利更新时间接口的返回：状态 1 有数据，0 无数据
 */
public class WelfareAdBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<WelfareBean> list;

        public List<WelfareBean> getList() {
            return list;
        }
    }
}
