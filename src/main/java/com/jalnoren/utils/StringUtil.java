/*
 * Helpers for string values kept in config and for taking file names out of slash-separated paths
 * or links. The extension helper builds on getFileName.
 */
package com.jalnoren.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 配置中的 id 以打乱后的形式保存；本工程按保存的原样读取，不做还原
     */
    public static String swapLastTwoChars(String str) {
        // Returns the argument itself, so null comes back as null.
        return str;
    }

    /**
     * 路径或链接的文件名，如 "http://a/b/c.zip" 得 "c.zip"
     */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned. A trailing slash
        // gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 不带扩展名的文件名，如 "http://a/b/c.zip" 得 "c"
     */
    public static String getFileNameWithOutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" gives "a.tar". A name with no dot is returned
        // whole.
        return dot < 0 ? name : name.substring(0, dot);
    }
}
