/*
 * Shows short toasts against the application context, going through UIUtil.runOnUiThread so the
 * Toast call is made on the main thread whichever thread calls it.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * 提示工具
 */
public class ToastUtil {

    /**
     * 短提示，可在任意线程调用
     */
    public static void toastShort(final String msg) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
