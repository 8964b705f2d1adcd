package com.jalnoren.plugin.parentcenter.ui.model;

/**
 * 领取福利Model层
 */
public interface BoonModel {

    /**
     * 获取活动列表（及广告）
     */
    void getActivityBoon();
}
