package com.jalnoren.interfaces;

/**
 * 插页广告接口，由各广告平台插件实现
 */
public interface IInterstitial {

    /**
     * 清单中是否配置了该平台的key
     */
    boolean check();

    /**
     * 初始化并加载广告，加载结果交给回调
     *
     * @param callback 回调
     * @param adType   广告类型，"2" 为插页
     * @param appId    应用id，为空时取清单中的配置
     * @param adId     广告位id，为空时取清单中的配置
     */
    void init(IInterstitialCallback callback, String adType, String appId, String adId);

    /**
     * 显示广告
     *
     * @param adId 广告位id
     */
    void show(String adId);

    /**
     * 广告是否已加载
     */
    boolean isLoaded();
}
