/*
 * Checks and requests runtime permissions; requests go through the main activity, so results
 * arrive in its onRequestPermissionsResult.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;

/**
 * 运行时权限工具
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 由主Activity申请权限，结果回到 onRequestPermissionsResult
     */
    public static void requestPermission(String permission, int requestCode) {
        // Below Android 6.0 permissions are granted at install, so nothing is requested and no
        // result callback comes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            App.get().mainActivity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
