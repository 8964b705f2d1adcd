/*
 * File checks on external storage: a test for a name in a directory, and recursive removal through
 * BBFileUtil.removeDirectory, which also handles a single file.
 */
package com.jalnoren.utils;

import java.io.File;

/**
 * SD卡文件工具
 */
public class SDCardUtil {

    /**
     * 目录 path 下是否有文件 fileName
     */
    public static boolean checkFileExist(String path, String fileName) {
        return new File(path, fileName).exists();
    }

    /**
     * 删除SD卡上的文件或目录
     */
    public static void deleteFile4SDCard(String path) {
        BBFileUtil.removeDirectory(path);
    }
}
