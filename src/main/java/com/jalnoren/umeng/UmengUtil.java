/*
 * Wraps the Umeng SDK: sendStart reports an "app_start" event labelled with the app's channel, and
 * doStart and doStop open and close a session, so they are called in pairs.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟会话与启动回传
 */
public class UmengUtil {

    /**
     * 启动回传：记录本次启动的渠道
     */
    public static void sendStart() {
        BBUmengAnalytics.get().sendEvent("app_start", App.get().channel);
    }

    /**
     * 会话开始（第一个页面显示）
     */
    public static void doStart() {
        MobclickAgent.onResume(App.get());
    }

    /**
     * 会话结束（最后一个页面隐藏）
     */
    public static void doStop() {
        MobclickAgent.onPause(App.get());
    }
}
