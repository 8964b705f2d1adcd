/*
 * Singleton whose startUp only writes a log line; it reads no keys itself.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.LogUtil;

/**
 * AppKey管理者。分享等插件的 key 由各插件从 manifest 读取，这些插件不在本工程内，
 * 启动时只记录一次
 */
public class AppKeyManager {

    private static class AppKeyManagerHolder {
        private static final AppKeyManager INSTANCE = new AppKeyManager();
    }

    public static AppKeyManager get() {
        return AppKeyManagerHolder.INSTANCE;
    }

    /**
     * 启动
     */
    public void startUp() {
        LogUtil.t("AppKeyManager startUp");
    }
}
