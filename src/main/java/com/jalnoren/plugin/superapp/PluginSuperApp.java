/*
 * Exposes super-app features to the host through ISuperApp by handing each call to the
 * SuperAppManager and ShutdownManager singletons. onCreate loads the default super-app data and
 * starts the shutdown-screen request. onForeground reloads the cached app and group data, and
 * onBackground saves them back, so the cache is read and written around each foreground session.
 * saveChildPackageData records a child app and then logs the local-submit analytics event.
 */
package com.jalnoren.plugin.superapp;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.superapp.analysis.SuperAppAnalysis;
import com.jalnoren.plugin.superapp.manger.ShutdownManager;
import com.jalnoren.plugin.superapp.manger.SuperAppManager;
import com.jalnoren.plugins.interfaces.ISuperApp;
import com.jalnoren.plugins.pao.LogPao;

public class PluginSuperApp extends BasePlugin implements ISuperApp {
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化超级APP数据
        SuperAppManager.get().loadDefaultSuperAppData();

        // 初始化退屏管理
        ShutdownManager.get().startUp();
    }

    @Override
    public void onForeground() {
        super.onForeground();

        //读取超级APP缓存数据
        SuperAppManager.get().loadSuperAppData();
        //读取超级APP组数据
        SuperAppManager.get().loadSuperAppGroupData();
    }

    @Override
    public void onBackground() {
        super.onBackground();

        //保存超级APP缓存数据
        SuperAppManager.get().saveSuperAppData();
        //保存超级APP组数据
        SuperAppManager.get().saveSuperAppGroupData();
    }

    /**
     * 保存app内应用的数据
     */
    @Override
    public void saveChildPackageData(String childPackageName, String classForTrace) {
        // The child package is cached first, so the analytics event that follows fires after the
        // data is stored.
        SuperAppManager.get().setSuperAppDataToCache(childPackageName, classForTrace);
        //保存数据
        SuperAppAnalysis.sendSubmitDataLocal();
    }

    /**
     * 获取超级app内应用的数据
     */
    @Override
    public String getSuperAppDatas() {
        return SuperAppManager.get().getSuperAppDatas();
    }

    /**
     * 获取超级app组数据
     */
    @Override
    public String getSuperAppGroupData() {
        return SuperAppManager.get().getSuperAppGroupData();
    }

    /**
     * 保存超级app组数据
     */
    @Override
    public void setSuperAppGroupData(String json) {
        SuperAppManager.get().setSuperAppGroupData(json);
    }

    /**
     * 获取默认超级 APP 数据
     */
    @Override
    public String getDefaultSuperAppData() {
        return SuperAppManager.get().getDefaultSuperAppData();
    }

    /**
     * 获取退屏数据
     */
    @Override
    public String getShutdownData() {
        // The JSON is an empty string when no entry matches; debug builds also log it before
        // returning it.
        String jsonData = ShutdownManager.get().getShutdownData();
        if (App.get().debug){
            LogPao.addUmLog("超级app退屏获取数据 = "+jsonData);
        }

        return jsonData;
    }

    /**
     * 下载超级app
     */
    @Override
    public void downloadSuperApp(OpenAppBean openAppBean) {
        SuperAppManager.get().downloadSuperApp(openAppBean);
    }

    /**
     * 超级APP下载界面返回
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 验证成功
        if (84130 == requestCode) {
            // Verification success is recorded only when requestCode is 84130 and resultCode is 1;
            // any other pair is ignored.
            if (1 == resultCode) {
                SuperAppManager.get().setDownloadAppVerifySuccess();
            }
        }
    }
}
