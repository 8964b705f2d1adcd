/*
 * Reads and writes the single private preferences file "jalnoren". Writes use apply, so the
 * in-memory value changes at once and the disk write happens in the background. A key must be read
 * with the same type it was written with; reading a string key with getInt throws
 * ClassCastException.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * SharedPreferences 工具
 */
public class SpUtil {

    private static SharedPreferences getSp() {
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
