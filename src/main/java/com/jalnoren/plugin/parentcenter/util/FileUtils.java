/*
 * Returns the app's internal cache directory with a trailing separator, so callers can append a
 * file name directly.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;

import java.io.File;

/**
 * 家长中心文件路径
 */
public class FileUtils {

    /**
     * 缓存目录，以分隔符结尾
     */
    public static String getBaseCachePath() {
        return App.get().getCacheDir().getAbsolutePath() + File.separator;
    }
}
