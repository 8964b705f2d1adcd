/*
 * Wraps Gson parsing so any exception is logged and becomes null. Callers must cast the returned
 * Object to the type they asked for.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.google.gson.Gson;
import com.jalnoren.utils.LogUtil;

import java.lang.reflect.Type;

/**
 * JSON 解析
 */
public class JsonHelper {

    /**
     * 解析为指定类型，空串或格式不对时为 null
     */
    public static Object fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
