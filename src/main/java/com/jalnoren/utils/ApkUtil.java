/*
 * Answers queries about installed packages and the build flavour. It also opens a url in an
 * external app through the main activity, so the result comes back to that activity.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 应用信息工具
 */
public class ApkUtil {

    /**
     * 是否为国际版（manifest 中 IS_INTERNATIONAL）
     */
    public static boolean isInternationalApp() {
        return App.get().METADATA.getBoolean("IS_INTERNATIONAL");
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        // getPackageInfo throws when the package is unknown, so any exception is read as not
        // installed.
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 应用是否已安装
     */
    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /**
     * 用浏览器打开链接，结果回到主Activity的 onActivityResult
     */
    public static void openBrowser(String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needs App.get().mainActivity to be set; if no app handles the intent, the exception from
        // startActivityForResult reaches the caller.
        App.get().mainActivity.startActivityForResult(intent, requestCode);
    }
}
