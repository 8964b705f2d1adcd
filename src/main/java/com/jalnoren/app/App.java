/*
 * Application subclass that keeps one process-wide instance reachable through get() and, in
 * onCreate, reads manifest meta-data, screen shape and storage permission into public fields, then
 * fills the static paths in Const. Other classes read these fields later: BaseActivity locks
 * orientation from isScreenVertical, BBPluginManager hands mainActivity to new plugins and
 * ThirdPartyAdManager attaches banners to mainActivity's content. Until onCreate has run, get()
 * returns null and the Const paths are null.
 */
package com.jalnoren.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存全局状态与 manifest 配置
 */
public class App extends Application {

    private static App instance;

    /**
     * 是否有外部存储写权限，决定数据存SD卡还是私有目录
     */
    public static boolean writeSDCard;

    /**
     * manifest 中的 meta-data
     */
    public Bundle METADATA = new Bundle();

    /**
     * Not assigned in this class; BBPluginManager.onCreate and ThirdPartyAdManager.addAd read
     * mainActivity, so it has to be set before they run.
     */
    public Activity mainActivity;
    public Activity curActivity;
    private List<Activity> activities = new ArrayList<>();

    /**
     * Filled from meta-data in onCreate; a missing key reads as false.
     */
    public boolean debug;
    public boolean u3d;
    public boolean isScreenVertical;
    public boolean closeScreenRotate;
    public boolean isCloseBanner;

    /**
     * Stays empty when the channel meta-data key is missing.
     */
    public String channel = "";
    public String packName = "";
    /**
     * 正在卸载的应用包名
     */
    public String uninstallApk = "";

    /**
     * 当前显示的Activity数量
     */
    public int curShowActNum;
    /**
     * 调试日志序号
     */
    public int logId;

    /**
     * 画面高度与左右、上下留边
     */
    public float appHeight;
    public float appMLR;
    public float appMTB;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the remaining steps so anything they reach through App.get() already sees
        // this instance.
        instance = this;
        packName = getPackageName();
        try {
            // GET_META_DATA is needed for info.metaData to be filled; when the manifest has no
            // meta-data it is null and the empty Bundle default is kept.
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        debug = METADATA.getBoolean("DEBUG");
        u3d = METADATA.getBoolean("IS_U3D");
        channel = METADATA.getString("UMENG_CHANNEL", "");
        // Captured once at start and not updated on rotation; each BaseActivity locks itself to
        // this orientation.
        isScreenVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Shorter display side in pixels however the device is held, so 1080 x 1920 gives 1080.
        appHeight = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Checked once here; this class does not refresh it later.
        writeSDCard = PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Const.SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        Const.SELF_PATH = getFilesDir().getAbsolutePath();
        // Hidden folder under the external storage root, for example root /storage/emulated/0
        // gives /storage/emulated/0/.jalnoren/.
        Const.PUBLIC_PATH = Const.SD_PATH + "/.jalnoren/";
    }

    /**
     * 记录打开的Activity
     */
    public void addActivity(Activity activity) {
        // Activity does not override equals, so contains compares identity and the same Activity
        // added twice is kept once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }
}
