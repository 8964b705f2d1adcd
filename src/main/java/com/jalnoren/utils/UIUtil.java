/*
 * Runs tasks on the main thread and reads resources and configuration through the application
 * context. All posting goes through one Handler on the main Looper, so tasks from any thread run
 * there in post order. runOnUiThread skips the queue when the caller is already on the main
 * thread.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * 界面线程与资源工具
 */
public class UIUtil {

    /**
     * Bound to the main Looper when the class loads, so the first use may come from any thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 投递到主线程执行
     */
    public static void postTaskSafely(Runnable task) {
        // The task is queued behind messages already waiting and runs later, even when called from
        // the main thread.
        sHandler.post(task);
    }

    /**
     * 延迟投递到主线程执行
     */
    public static void postTaskDelay(Runnable task, long delayMillis) {
        // postDelayed counts delayMillis from now on the uptime clock, so time in deep sleep does
        // not count.
        sHandler.postDelayed(task, delayMillis);
    }

    /**
     * 在主线程执行：已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable task) {
        // Running inline keeps the call synchronous for main-thread callers. Otherwise the task
        // only runs after the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postTaskSafely(task);
        }
    }

    /**
     * 用资源图片作背景
     */
    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static String getString(int resId) {
        return App.get().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return App.get().getResources().getColor(resId);
    }

    /**
     * 是否平板（最小宽度 600dp 以上）
     */
    public static boolean isTablet() {
        // Uses the smallest width, so the answer is the same in portrait and landscape.
        return App.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 语言编号：1 简体中文，2 繁体中文，3 其他语言
     */
    public static int getLanguageInt() {
        // For example, zh-CN gives 1, zh-TW gives 2 and en-US gives 3.
        Locale locale = App.get().getResources().getConfiguration().locale;
        if (!"zh".equals(locale.getLanguage())) {
            return 3;
        }
        // A Chinese locale with any country other than CN, or with no country, counts as 2.
        return "CN".equals(locale.getCountry()) ? 1 : 2;
    }
}
