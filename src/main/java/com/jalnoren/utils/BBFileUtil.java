/*
 * File helpers for absolute paths and for paths relative to the SD root or the app's own
 * directory. Relative paths are joined by plain concatenation, so "/a/b" becomes SD_PATH + "/a/b".
 */
package com.jalnoren.utils;

import com.jalnoren.app.Const;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具；相对路径以 "/" 开头，放在 SD 卡根目录或应用私有目录下
 */
public class BBFileUtil {

    /**
     * 删除文件
     */
    public static void deleteFile(String path) {
        // The boolean from delete is dropped, so a missing file or a non-empty directory goes
        // unreported.
        new File(path).delete();
    }

    /**
     * 删除目录及其内容（也可删单个文件）
     */
    public static void removeDirectory(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, so those fall through to a
        // single delete.
        if (children != null) {
            for (File child : children) {
                // Children go first because delete fails on a non-empty directory.
                removeDirectory(child.getPath());
            }
        }
        file.delete();
    }

    public static boolean checkFileInSdcardDir(String relativePath) throws IOException {
        return new File(Const.SD_PATH + relativePath).exists();
    }

    public static boolean checkFileInFilesDir(String relativePath) throws IOException {
        return new File(Const.SELF_PATH + relativePath).exists();
    }

    public static void createFileToSdcardDir(String relativePath) {
        // mkdirs makes every segment a directory, including the last one.
        new File(Const.SD_PATH + relativePath).mkdirs();
    }

    public static void createFileToFilesDir(String relativePath) {
        new File(Const.SELF_PATH + relativePath).mkdirs();
    }
}
