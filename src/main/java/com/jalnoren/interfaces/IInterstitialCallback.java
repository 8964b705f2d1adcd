package com.jalnoren.interfaces;

/**
 * 插页广告回调：加载结果与打点
 */
public interface IInterstitialCallback {

    /**
     * 加载成功
     *
     * @param platformName 广告平台名
     */
    void loadSuccess(String platformName);

    /**
     * 加载失败
     *
     * @param platformName 广告平台名
     */
    void loadFailure(String platformName);

    /**
     * key使用情况打点
     *
     * @param platformName 广告平台名
     * @param info         使用情况
     */
    void sendUmAdKey(String platformName, String info);

    /**
     * 展示打点
     */
    void sendUmShowCb(String platformName);

    /**
     * 点击打点
     */
    void sendUmClickCb(String platformName);
}
