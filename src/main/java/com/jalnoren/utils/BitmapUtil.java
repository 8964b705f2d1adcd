/*
 * Decodes an image file at full size into a Bitmap; BitmapFactory yields null when the file is
 * missing or cannot be decoded.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 读取图片文件，失败时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
