/*
 * Parses an int leniently: null, "", "12a" and out-of-range text such as "3000000000" all give 0.
 */
package com.jalnoren.utils;

/**
 * 数字工具
 */
public class IntegerUtil {

    /**
     * 字符串转 int，为空或不是数字时为 0
     */
    public static int str2Int(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
