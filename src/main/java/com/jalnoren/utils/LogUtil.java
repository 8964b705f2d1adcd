/*
 * Logs under the tag "jalnoren", with a separate "inter" tag for interstitial ads and a debug log
 * that is appended to a file in the app's files dir.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "jalnoren";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // An empty message with the throwable, so logcat prints its stack trace.
        Log.e(TAG, "", e);
    }

    /**
     * 流程日志
     */
    public static void t(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 插页广告日志
     */
    public static void inter(String msg) {
        Log.i("inter", msg);
    }

    /**
     * 调试日志追加到私有目录 log/{fileName}.txt
     */
    public static void addLog(String fileName, String msg) {
        File dir = new File(App.get().getFilesDir(), "log");
        dir.mkdirs();
        // true opens the file in append mode; msg is written as it is with no line break added, so
        // callers supply their own separators. Write failures are logged.
        try (FileWriter writer = new FileWriter(new File(dir, fileName + ".txt"), true)) {
            writer.write(msg);
        } catch (Exception e) {
            e(e);
        }
    }
}
