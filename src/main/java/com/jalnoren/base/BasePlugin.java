/*
 * Turns BBPlugin's no-argument onResume into onResume(Activity) with mActivity; it does nothing
 * unless a subclass overrides it.
 */
package com.jalnoren.base;

import android.app.Activity;

import com.jalnoren.plugins.BBPlugin;

/**
 * 带Activity参数钩子的插件基类，把 BBPlugin 的回调转给子类重写的钩子
 */
public abstract class BasePlugin extends BBPlugin {

    @Override
    public void onResume() {
        onResume(mActivity);
    }

    /**
     * 页面恢复
     */
    public void onResume(Activity activity) {
    }
}
