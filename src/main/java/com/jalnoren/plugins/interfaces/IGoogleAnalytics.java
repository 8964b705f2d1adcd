package com.jalnoren.plugins.interfaces;

/**
 * Google Analytics统计接口
 */
public interface IGoogleAnalytics {

    /**
     * 发送页面浏览
     *
     * @param trackClazz 页面名
     */
    void setScreenName(String trackClazz);

    /**
     * 发送事件
     */
    void sendEvent(String category, String action);

    /**
     * 发送带标签的事件
     */
    void sendEvent(String category, String action, String label);
}
