/*
 * Returns the app's own directory path as held in Const.SELF_PATH.
 */
package com.jalnoren.utils;

import com.jalnoren.app.Const;

/**
 * 路径工具
 */
public class PathUtil {

    /**
     * @return 应用私有目录
     */
    public static String getSelfPath() {
        return Const.SELF_PATH;
    }
}
