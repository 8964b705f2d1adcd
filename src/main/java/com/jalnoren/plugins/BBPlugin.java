/*
 * Base class for plugins in which every lifecycle hook is empty, so subclasses override only what
 * they need. mActivity is null until setActivity is called, so any hook that uses it must run
 * after that call.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件基类，由 BBPluginManager 创建并转发主Activity的生命周期
 */
public abstract class BBPlugin {

    protected Activity mActivity;

    /**
     * 设置插件所属的Activity
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onFinish() {
    }
}
