/*
 * Closes a stream during cleanup: null is skipped and a failing close is logged instead of thrown,
 * so it can sit in finally blocks.
 */
package com.jalnoren.utils;

import java.io.Closeable;

/**
 * IO 工具
 */
public class IOUtil {

    /**
     * 关闭流，忽略 null 与异常
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
