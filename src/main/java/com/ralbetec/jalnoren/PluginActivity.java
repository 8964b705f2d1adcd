/*
 * Adds a plugin layer on top of FrameworkActivity that forwards lifecycle, activity-result,
 * permission, screen and call events to BBPluginManager, after starting analytics and three
 * managers in onCreate. A counter shared in App tracks started activities, so the UmengUtil
 * session starts at the first start and stops at the last stop across all activities. Screen-off
 * and an incoming ring pause plugins; unlock and a return to idle resume them. Uninstall results
 * are reported to native code through CallNative.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.umeng.UmengUtil;
import com.jalnoren.utils.ApkUtil;

/**
 * 插件层Activity -> App生命周期，页面生命周期，回调插件监听
 */
public class PluginActivity extends FrameworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟初始化
        BBUmengAnalytics.get().init();
        //生命周期
        BBPluginManager.get().onCreate();
        //初始化管理者
        initManagers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // curShowActNum counts activities that have started but not stopped. Example: A starts (0
        // to 1, doStart), B starts (1 to 2), A stops (2 to 1, no doStop).
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStart();
        }
        App.get().curShowActNum++;
    }

    @Override
    protected void onResume() {
        // Plugins resume before the framework's onResume and pause before its onPause.
        resumePlugins();
        super.onResume();
    }

    @Override
    protected void onPause() {
        pausePlugins();

        super.onPause();
    }

    @Override
    protected void onStop() {
        // The decrement comes before the check, so doStop fires only when the last started
        // activity stops.
        App.get().curShowActNum--;
        if (App.get().curShowActNum == 0) {
            UmengUtil.doStop();
        }
        stopPlugins();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destroyPlugins();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultPlugins(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception during the uninstall check is swallowed, so result handling never crashes
        // the activity.
        try {
            //卸载应用返回
            if (requestCode == 8402) {
                // If uninstallApk is null or empty, nothing is posted. Otherwise a package that is
                // still installed means the uninstall failed ("0"), and a missing one means it
                // succeeded ("1").
                if (!TextUtils.isEmpty(App.get().uninstallApk)) {
                    //判断卸载成功还是失败
                    if (ApkUtil.isAppInstalled(App.get().uninstallApk)) {
                        //卸载失败
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        //卸载成功
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // Plugins are told first, before the framework finish releases the receivers.
        finishPlugins();
        super.finish();
    }

    @Override
    protected void onActionScreenOff() {
        // Screen-off pauses plugins, but screen-on alone does not resume them; resuming waits for
        // the unlock broadcast.
        pausePlugins();
        super.onActionScreenOff();
    }

    @Override
    protected void onActionScreenOn() {
        super.onActionScreenOn();
    }

    @Override
    protected void onActionUserPresent() {
        resumePlugins();
        super.onActionUserPresent();
    }

    @Override
    protected void onCallStateIdle() {
        // Ringing pauses plugins and only a return to idle resumes them. Off-hook changes nothing,
        // so an answered call keeps plugins paused until the call ends.
        resumePlugins();
        super.onCallStateIdle();
    }

    @Override
    protected void onCallStateOffHook() {
        super.onCallStateOffHook();
    }

    @Override
    protected void onCallStateRinging() {
        pausePlugins();
        super.onCallStateRinging();
    }

    /**
     * 初始化管理者
     */
    private void initManagers() {
        //初始化请求Token返回码管理者
        TokenManager.get().startUp();

        //初始化AppKey管理者
        AppKeyManager.get().startUp();

        //自有广告Manager
        DefaultSelfAdManager.get().startUp();
    }

    /**
     * 插件层onResume
     */
    private void resumePlugins() {
        //回调插件监听
        BBPluginManager.get().onResume();
    }

    /**
     * 插件层onPause
     */
    private void pausePlugins() {
        //回调插件监听
        BBPluginManager.get().onPause();
    }

    /**
     * 插件层onStop
     */
    private void stopPlugins() {
        //回调插件监听
        BBPluginManager.get().onStop();
    }

    /**
     * 插件层onDestory
     */
    private void destroyPlugins() {
        //回调插件监听
        BBPluginManager.get().onDestory();
    }

    /**
     * 插件层onActivityResult
     */
    private void onActivityResultPlugins(int requestCode, int resultCode, Intent data) {
        //回调插件监听
        BBPluginManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework's analytics and logging run before the plugins receive the permission
        // result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //回调插件监听
        BBPluginManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 插件层onFinish
     */
    private void finishPlugins() {
        //回调插件监听
        BBPluginManager.get().onFinish();
    }
}
