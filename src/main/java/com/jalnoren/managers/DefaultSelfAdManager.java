package com.jalnoren.managers;

import com.jalnoren.utils.LogUtil;

/**
 * 自有广告默认数据管理者
 */
public class DefaultSelfAdManager {

    private static class DefaultSelfAdManagerHolder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();
    }

    public static DefaultSelfAdManager get() {
        return DefaultSelfAdManagerHolder.INSTANCE;
    }

    /**
     * 启动
     */
    public void startUp() {
        LogUtil.t("DefaultSelfAdManager startUp");
    }
}
